/*
 * Wraps a PopupWindow in a fluent builder. build inflates a layout as the content view and sets an
 * animation style. The chained setters then configure the window, and buildView lets the caller
 * bind views in the inflated layout. dropdown finally shows the popup below an anchor view.
 */
package com.zenrolia.android.worker.func.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.zenrolia.android.R;

/**
 * <B>类名称：PopupWindowBuilder</B>
 * <P>描       述：popup 管理器<p/>
 *
 *
 */
public class PopupWindowBuilder {

    private PopupWindow popupWindow;

    /**
     * The private constructor means instances come only from build, which always assigns
     * popupWindow.
     */
    private PopupWindowBuilder() {

    }

    public static PopupWindowBuilder build(Context context, int layoutId) {
        PopupWindowBuilder popupWindowBuilder = new PopupWindowBuilder();
        popupWindowBuilder.popupWindow = new PopupWindow(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        popupWindowBuilder.popupWindow.setContentView(
                layoutInflater.inflate(layoutId, null));
        popupWindowBuilder.popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        return popupWindowBuilder;
    }

    public interface PopupWindowViewBuilder {
        public void buildView(View view);
    }

    public PopupWindowBuilder setOutsideTouchable(boolean isTouchable) {
        if (popupWindow != null) {
            popupWindow.setOutsideTouchable(isTouchable);
        }
        return this;
    }

    public PopupWindowBuilder setBackgroundDrawable(Drawable drawable) {
        if (popupWindow != null) {
            popupWindow.setBackgroundDrawable(drawable);
        }
        return this;
    }

    public PopupWindowBuilder buildView(PopupWindowViewBuilder viewBuilder) {
        if (viewBuilder != null && popupWindow != null) {
            // The caller receives the inflated root so it can look up child views and attach
            // listeners, normally before dropdown.
            viewBuilder.buildView(popupWindow.getContentView());
        }
        return this;
    }

    public PopupWindowBuilder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(onDismissListener);
        }
        return this;
    }

    public void dropdown(View parent) {
        // The isShowing check makes a second call while the popup is visible do nothing.
        if (popupWindow != null && !popupWindow.isShowing())
            popupWindow.showAsDropDown(parent);
    }

    public void dropdown(View parent, int xoff, int yoff) {
        // The offsets are pixels relative to the anchor's bottom-left corner.
        if (popupWindow != null && !popupWindow.isShowing())
            popupWindow.showAsDropDown(parent, xoff, yoff);
    }

    public void update(int width, int height) {
        // Resizes an already shown window; -1 for a dimension leaves it unchanged.
        popupWindow.update(width, height);
    }

    public void dismiss() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    public int getWidth() {
        if (popupWindow != null)
            return popupWindow.getWidth();
        // Returns 0 when no window exists.
        return 0;
    }

    public PopupWindowBuilder setWidth(int width) {
        if (popupWindow != null)
            popupWindow.setWidth(width);
        return this;

    }

    public int getHeight() {
        if (popupWindow != null)
            return popupWindow.getHeight();
        return 0;
    }

    public PopupWindowBuilder setHeight(int height) {
        if (popupWindow != null)
            popupWindow.setHeight(height);
        return this;
    }

    public View getContentView() {
        if (popupWindow != null)
            return popupWindow.getContentView();
        return null;
    }

    public PopupWindowBuilder setFocusable(boolean focus) {
        // A changed focus setting takes effect on the next show or update.
        if (popupWindow != null)
            popupWindow.setFocusable(focus);
        return this;
    }

}
