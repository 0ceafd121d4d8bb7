/*
 * Builds a vertical bar in code: a 48dp-tall FrameLayout holding the back text at the left and the
 * title centred over the whole width, then a 1-pixel light-gray line. Callers only set the title,
 * the back listener and the line height.
 */
package com.prinevia.dept.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title bar: back control on the left, title in the middle, a divider line below.
 */
public class TitleBar extends LinearLayout {

    private final TextView mBack;
    private final TextView mTitle;
    private final View mLine;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 48dp in pixels: at density 2.0 that is 96, used for the bar height and, divided by 3,
        // for the back padding of 32 on each side.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        FrameLayout bar = new FrameLayout(context);
        mBack = new TextView(context);
        mBack.setText("返回");
        mBack.setGravity(Gravity.CENTER);
        mBack.setPadding(height / 3, 0, height / 3, 0);
        bar.addView(mBack, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height));
        mTitle = new TextView(context);
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.BLACK);
        // Centred in the FrameLayout, so the title stays in the middle no matter how wide the back
        // text is.
        bar.addView(mTitle, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(bar, LayoutParams.MATCH_PARENT, height);
        mLine = new View(context);
        mLine.setBackgroundColor(Color.LTGRAY);
        addView(mLine, LayoutParams.MATCH_PARENT, 1);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    /**
     * Height of the divider line in pixels; 0 hides it.
     */
    public void setLineSize(int size) {
        // The cast holds because addView with a width and height gives the line LinearLayout
        // params.
        LayoutParams params = (LayoutParams) mLine.getLayoutParams();
        params.height = size;
        mLine.setLayoutParams(params);
    }
}
