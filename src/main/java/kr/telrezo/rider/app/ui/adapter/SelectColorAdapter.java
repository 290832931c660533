/*
 * Shows a grid of color swatches from a list of color strings and reports the chosen string to a
 * ColorClick listener. onBindViewHolder fills each holder's view_color with the parsed color and
 * attaches a click handler. The handler looks up the listener when the tap happens, so
 * setColorClick may be called before or after the grid is shown.
 */
package kr.telrezo.rider.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kr.telrezo.rider.app.R;

/**
 * 색상 선택 격자. 각 칸은 색상 문자열(#RRGGBB)의 색으로 칠한다.
 */
public class SelectColorAdapter extends RecyclerView.Adapter<SelectColorAdapter.ColorHolder> {

    private String TAG = SelectColorAdapter.class.getSimpleName();
    private Context mContext;
    private List<String> mList;
    /**
     * May stay null; taps are then ignored.
     */
    private ColorClick colorClick;

    public SelectColorAdapter(Context c, List<String> list) {
        this.mContext = c;
        this.mList = list;
    }

    public void setColorClick(ColorClick colorClick) {
        this.colorClick = colorClick;
    }

    @NonNull
    @Override
    public ColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_color, parent, false);
        return new ColorHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorHolder holder, int position) {
        final String color = mList.get(position);
        // Each string must be one that Color.parseColor accepts, or binding throws.
        holder.view_color.setBackgroundColor(Color.parseColor(color));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (colorClick != null)
                    colorClick.click(color);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids follow the list order rather than the color
        // values.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid.
        return mList == null ? 0 : mList.size();
    }

    class ColorHolder extends RecyclerView.ViewHolder {
        View view_color;

        ColorHolder(View itemView) {
            super(itemView);
            view_color = itemView.findViewById(R.id.view_color);
        }
    }

    public interface ColorClick {
        void click(String color);
    }
}
