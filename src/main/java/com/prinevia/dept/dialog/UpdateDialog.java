/*
 * The new-version dialog is filled through its setters: version name, update log, download URL and
 * force flag. The update button only starts the ACTION_VIEW intent and leaves the dialog open. The
 * cancel button dismisses the dialog and then tells the listener, if one is set.
 */
package com.prinevia.dept.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.prinevia.dept.R;

/**
 * Offers a new version. The update button hands the download URL on to the phone; a forced update
 * has no cancel button and can't be dismissed.
 */
public final class UpdateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mNameView;
        private final TextView mContentView;
        private final View mCancelView;
        private String mDownloadUrl;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_update);
            mNameView = findViewById(R.id.tvName);
            mContentView = findViewById(R.id.tvContent);
            mCancelView = findViewById(R.id.btnCancel);
            findViewById(R.id.btnUpdate).setOnClickListener(view ->
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mDownloadUrl))));
            mCancelView.setOnClickListener(view -> {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            });
        }

        public Builder setVersionName(CharSequence name) {
            // The fixed new-version prefix and a space come before the given name.
            mNameView.setText("发现新版本 " + name);
            return this;
        }

        public Builder setForceUpdate(boolean force) {
            // With force true the cancel button is removed and cancelling is switched off, so the
            // update button is the only way forward. The setCancelable result is returned so the
            // setter chain continues.
            mCancelView.setVisibility(force ? View.GONE : View.VISIBLE);
            return setCancelable(!force);
        }

        public Builder setUpdateLog(CharSequence text) {
            mContentView.setText(text);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        /**
         * Optional: only the cancel button uses the listener, and it checks for null first.
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {
        void onCancel(BaseDialog dialog);
    }
}
