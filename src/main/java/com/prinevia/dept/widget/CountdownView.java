/*
 * Runs a 60-second countdown by reposting itself as a Runnable every second on the view's own
 * message queue. start() saves the current text and begins the chain; each run() either shows the
 * next number or ends the chain.
 */
package com.prinevia.dept.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A send-code button that, once started, disables itself and counts the seconds down on its text,
 * then restores its text and enables itself.
 */
public class CountdownView extends TextView implements Runnable {

    private static final int TOTAL_SECOND = 60;

    private CharSequence mText;
    private int mSecond;
    private boolean mRun;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        mText = getText();
        mSecond = TOTAL_SECOND;
        mRun = true;
        setEnabled(false);
        run();
    }

    public boolean isRun() {
        return mRun;
    }

    @Override
    public void run() {
        // Starting from 60, the chain shows 60 down to 1, one per second; the call after showing 1
        // finds 0 and restores the saved text.
        if (mSecond == 0) {
            mRun = false;
            setText(mText);
            setEnabled(true);
        } else {
            setText(mSecond-- + "秒后重发");
            postDelayed(this, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any pending tick so no callback runs on a detached view.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
