/*
 * A ViewPager whose page-change animation can be slowed down or sped up. After construction it
 * uses reflection to replace ViewPager's private scroller with a subclass that multiplies every
 * requested scroll duration by a factor. The factor is set later through setScrollDurationFactor.
 * The pager also asks its parent not to intercept touches whenever it checks whether a child can
 * scroll.
 */
package kr.telrezo.rider.app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class SlowViewPager extends ViewPager {

    /**
     * Stays null if the reflective swap fails, because the exception is swallowed.
     */
    private ScrollerCustomDuration mScroller = null;

    public SlowViewPager(Context context) {
        super(context);
        postInitViewPager();
    }

    public SlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }

    private void postInitViewPager() {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            // sInterpolator is static, so get(null) reads it, which keeps ViewPager's own easing
            // curve while changing only the duration.
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            mScroller = new ScrollerCustomDuration(getContext(), (Interpolator) interpolator.get(null));
            // From here on ViewPager's own scroll calls go through the custom scroller.
            scroller.set(this, mScroller);
        } catch (Exception e) {
        }
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Besides blocking interception by the parent, returning false tells ViewPager that no
        // child scrolls horizontally, so drags are taken by the pager itself.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    public void setScrollDurationFactor(double scrollFactor) {
        mScroller.setScrollDurationFactor(scrollFactor);
    }

    public class ScrollerCustomDuration extends Scroller {
        /**
         * A factor of 1 leaves durations unchanged until the caller sets another value.
         */
        private double mScrollFactor = 1;

        public ScrollerCustomDuration(Context context) {
            super(context);
        }

        public ScrollerCustomDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @SuppressLint("NewApi")
        public ScrollerCustomDuration(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        public void setScrollDurationFactor(double scrollFactor) {
            mScrollFactor = scrollFactor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy,
                                int duration) {
            // A factor of 3 turns a 250 ms scroll into 750 ms, and 1.5 turns it into 375; the cast
            // truncates any fraction toward zero.
            super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
        }
    }
}
