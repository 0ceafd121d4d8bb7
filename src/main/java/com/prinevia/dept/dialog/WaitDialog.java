/*
 * A loading dialog made non-cancelable at construction, so the caller must dismiss it when its
 * work ends. setMessage can replace the text at any time.
 */
package com.prinevia.dept.dialog;

import android.content.Context;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.prinevia.dept.R;

/**
 * Loading dialog: a spinner and a message; it can't be cancelled by the user.
 */
public final class WaitDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mMessageView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_wait);
            setCancelable(false);
            mMessageView = findViewById(R.id.tvMessage);
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }
    }
}
