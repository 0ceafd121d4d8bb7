/*
 * Builds a bottom tab in code whose icon and title colour switch between two stored states
 * whenever the tab strip calls setChecked. Callers set the two colours and call initialize with
 * the drawables and title; setChecked then only reads the stored fields. Both padding helpers
 * share one 24dp width.
 */
package com.prinevia.dept.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * A bottom tab: icon over text, each in its default or checked form. The start or end margin
 * leaves room for a centre button.
 */
public class SpecialTab extends BaseTabItem {

    private final ImageView mIcon;
    private final TextView mTitle;
    private int mDefaultDrawable;
    private int mCheckedDrawable;
    /**
     * Both colours stay 0 until their setters run, and setChecked uses whatever is stored at that
     * moment.
     */
    private int mDefaultTextColor;
    private int mCheckedTextColor;

    public SpecialTab(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        mTitle = new TextView(context);
        content.addView(mIcon);
        content.addView(mTitle);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initialize(int drawableRes, int checkedDrawableRes, String title) {
        mDefaultDrawable = drawableRes;
        mCheckedDrawable = checkedDrawableRes;
        mTitle.setText(title);
        // Shows the unchecked state at once; if setTextDefaultColor has not run yet, the title
        // gets colour 0 here.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        mIcon.setImageResource(checked ? mCheckedDrawable : mDefaultDrawable);
        mTitle.setTextColor(checked ? mCheckedTextColor : mDefaultTextColor);
    }

    public void setTextDefaultColor(int color) {
        mDefaultTextColor = color;
        // Also applies the colour immediately, so calling this after initialize still colours an
        // unchecked tab.
        mTitle.setTextColor(color);
    }

    public void setTextCheckedColor(int color) {
        mCheckedTextColor = color;
    }

    public void setStartMargin() {
        setPaddingRelative(margin(), 0, 0, 0);
    }

    public void setEndMargin() {
        setPaddingRelative(0, 0, margin(), 0);
    }

    private int margin() {
        // 24dp converted to pixels and truncated to int: at density 2.0 this is 48, at 1.5 it is
        // 36.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
    }
}
