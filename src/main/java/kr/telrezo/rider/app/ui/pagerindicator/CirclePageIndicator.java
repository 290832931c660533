/*
 * Draws one dot per page of the attached ViewPager and a filled dot that marks the current page.
 * setViewPager registers the view as the pager's page listener. Scroll and selection events then
 * update three position fields and trigger a redraw, and each event is forwarded to the listener
 * set with setOnPageChangeListener. onMeasure and onDraw both size the row from the adapter's page
 * count, the radius and the stroke width. Setters that change the size call requestLayout; those
 * that only change colour just invalidate.
 */
package kr.telrezo.rider.app.ui.pagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per ViewPager page, with the current page's dot filled. It listens to the
 * pager itself and passes the pager's events on to the listener set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Drawing order in onDraw: every page dot with mPagePaint, then an optional ring with
     * mStrokePaint, then one dot with mFillPaint, drawn last so it lies on top.
     */
    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private float mRadius;
    // true: the fill jumps to the selected page; false: it follows the scrolling
    private boolean mSnap = false;
    /**
     * mScrollPage and mScrollOffset hold the last onPageScrolled values, and mSelectedPage holds
     * the last onPageSelected page; onDraw reads one or the other depending on mSnap.
     */
    private int mScrollPage;
    private float mScrollOffset;
    private int mSelectedPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three density-independent pixels converted to pixels, so at density 2 the radius is 6
        // px.
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mPagePaint.setStyle(Paint.Style.FILL);
        mPagePaint.setColor(0xffa2a2a2);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        // Fully transparent with width 0, so onDraw skips the ring until setStrokeWidth and
        // setStrokeColor both give visible values.
        mStrokePaint.setColor(0x00ffffff);
        mStrokePaint.setStrokeWidth(0);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(0xfff6543f);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from an earlier pager so its events stop moving the dots; viewPager itself must
        // not be null, or the next call throws.
        if (mViewPager != null) mViewPager.removeOnPageChangeListener(this);
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        // Both positions start at the pager's current page with no offset, so the fill is right
        // before any scroll event arrives.
        mScrollPage = mSelectedPage = mViewPager.getCurrentItem();
        mScrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    public void setSnap(boolean snap) {
        mSnap = snap;
        invalidate();
    }

    public void setRadius(float radius) {
        mRadius = radius;
        requestLayout();
        invalidate();
    }

    public void setPageColor(int color) {
        mPagePaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        mFillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        mStrokePaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(float width) {
        mStrokePaint.setStrokeWidth(width);
        requestLayout();
        invalidate();
    }

    private int getCount() {
        // Without a pager or adapter the count is 0: onMeasure then sizes for a single dot and
        // onDraw draws nothing.
        if (mViewPager == null || mViewPager.getAdapter() == null) return 0;
        return mViewPager.getAdapter().getCount();
    }

    // distance between two dot centres
    private float getGap() {
        // Centres 3 radii apart leave one radius of space between neighbouring dots of diameter 2
        // radii.
        return mRadius * 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        float stroke = mStrokePaint.getStrokeWidth();
        // Example: 5 pages, radius 6, stroke 0, no padding gives 4 × 18 + 12 = 84 px wide and 12
        // px high, before resolveSize applies the parent's limits.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + (count > 0 ? (count - 1) * getGap() : 0) + 2 * mRadius + stroke);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * mRadius + stroke);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) return;

        float gap = getGap();
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Centres the row in the padded area; with 100 px inside, 5 pages and a gap of 18, the
        // first centre is at (100 − 72) / 2 = 14.
        float startX = getPaddingLeft() + (innerWidth - (count - 1) * gap) / 2f;
        float cy = getPaddingTop() + innerHeight / 2f;

        for (int i = 0; i < count; i++) {
            float cx = startX + i * gap;
            // A paint with alpha 0 draws nothing, so the call is skipped.
            if (mPagePaint.getAlpha() > 0) canvas.drawCircle(cx, cy, mRadius, mPagePaint);
            if (mStrokePaint.getStrokeWidth() > 0 && mStrokePaint.getAlpha() > 0) canvas.drawCircle(cx, cy, mRadius, mStrokePaint);
        }

        // Snap gives a whole page; otherwise page 1 with offset 0.5 gives 1.5, and the fill sits
        // halfway between dots 1 and 2.
        float position = mSnap ? mSelectedPage : mScrollPage + mScrollOffset;
        canvas.drawCircle(startX + position * gap, cy, mRadius, mFillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollPage = position;
        mScrollOffset = positionOffset;
        invalidate();
        // Redraw first, then forward the event so the outside listener gets the pager's values
        // unchanged.
        if (mListener != null) mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        mSelectedPage = position;
        invalidate();
        if (mListener != null) mListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) mListener.onPageScrollStateChanged(state);
    }
}
