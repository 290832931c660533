/*
 * Registers itself as a global layout listener on a layout. On each layout pass it compares the
 * root view's height with the bottom of the visible window frame to decide whether a keyboard is
 * up. It remembers the last state and calls the show or hide callback only when that state flips.
 * setSoftKeyboardCallback starts the watching and unRegisterSoftKeyboardCallback stops it.
 */
package kr.telrezo.lib.app.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Watches the root layout's visible height: when the window shrinks by more than a quarter, the
 * soft keyboard is taken as shown.
 */
public class SoftKeyboard implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardChanged {
        void onSoftKeyboardHide();
        void onSoftKeyboardShow();
    }

    private ViewGroup mLayout;
    private InputMethodManager mIm;
    private SoftKeyboardChanged mCallback;
    private boolean isKeyboardShow = false;

    public SoftKeyboard(ViewGroup layout, InputMethodManager im) {
        mLayout = layout;
        mIm = im;
    }

    public void setSoftKeyboardCallback(SoftKeyboardChanged callback) {
        mCallback = callback;
        mLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void unRegisterSoftKeyboardCallback() {
        mLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mCallback = null;
    }

    @Override
    public void onGlobalLayout() {
        View root = mLayout.getRootView();
        Rect r = new Rect();
        mLayout.getWindowVisibleDisplayFrame(r);
        // Example: a root height of 2000 with a visible bottom of 1400 leaves a gap of 600, which
        // is above 500, so the keyboard counts as shown. The input method must also report active.
        boolean show = mIm.isActive() && root.getHeight() - r.bottom > root.getHeight() / 4;
        // With no callback set, the state is not updated either. The first change after a callback
        // is set is therefore still reported.
        if (show == isKeyboardShow || mCallback == null) return;
        isKeyboardShow = show;
        if (show) {
            mCallback.onSoftKeyboardShow();
        } else {
            mCallback.onSoftKeyboardHide();
        }
    }
}
