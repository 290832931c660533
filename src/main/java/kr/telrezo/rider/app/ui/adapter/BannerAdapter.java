/*
 * Feeds a view pager with one text-only page for each advertisement in the supplied list. Each
 * page is inflated fresh, filled with the entry's name and description, and given a click handler
 * that opens the entry's address in another app. The inflated view itself serves as the page key,
 * which isViewFromObject compares against and destroyItem removes from the container.
 */
package kr.telrezo.rider.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import kr.happycall.lib.api.resp.etc.Adv;
import kr.telrezo.rider.app.R;

public class BannerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Held by reference; a null list gives zero pages.
     */
    List<Adv> bannerList;
    /**
     * Overwritten by every instantiateItem call, so these refer only to the most recently built
     * page.
     */
    ImageView imgBanner;
    TextView txtBanner;

    public BannerAdapter(Context mContext, List<Adv> bannerList) {
        this.mContext = mContext;
        this.bannerList = bannerList;
    }

    @Override
    public int getCount() {
        // 화면에 보여질 페이지 개수 (몇장의 이미지를 보여줄 것인지 )
        if (bannerList == null) {
            return 0;
        }

        return bannerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // 반환값은 item을 대표할 수 있는 값이여야 함
        final Adv banner = bannerList.get(position);
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_banner, container, false);

        imgBanner = (ImageView) view.findViewById(R.id.img_banner);
        txtBanner = (TextView) view.findViewById(R.id.txt_banner);
        // Name and description are joined by a newline: name "A" with description "B" gives
        // "A\nB", an empty name with "B" gives "\nB", and both empty leave the text blank.
        String d = "";
        if (!TextUtils.isEmpty(banner.getName())) {
            d += banner.getName();
        }
        if (!TextUtils.isEmpty(banner.getDesc())) {
            d += "\n";
            d += banner.getDesc();
        }

        // The image view is always hidden, so the banner shows only text.
        imgBanner.setVisibility(View.GONE);
        txtBanner.setText(d);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A banner without an address, or one that no installed app can open, does nothing.
                if (TextUtils.isEmpty(banner.getUrl())) return;
                Intent itAdv = new Intent(Intent.ACTION_VIEW);
                itAdv.setData(Uri.parse(banner.getUrl()));
                if (itAdv.resolveActivity(mContext.getPackageManager()) != null) mContext.startActivity(itAdv);
            }
        });
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //  PagerAdapter가 더 이상 페이지를 생성할 필요가 없을 때 삭제함.
        //  화면에 보이지 않은 View는 파쾨시켜 메모리를 관리함.
        container.removeView((View) object);
    }
}
