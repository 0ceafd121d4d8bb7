/*
 * A dialog with three buttons. Each click dismisses the dialog and then calls the matching
 * listener method with the BaseDialog from getDialog(), so one listener can serve all three
 * choices.
 */
package com.prinevia.dept.dialog;

import android.content.Context;

import com.hjq.base.BaseDialog;
import com.prinevia.dept.R;

/**
 * First-run dialog: three kinds of debt to choose from.
 */
public final class HomeDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_home);
            findViewById(R.id.btnOne).setOnClickListener(view -> {
                // setListener must be called before the user can press a button, because each
                // handler calls the listener with no null check. The listener always receives an
                // already dismissed dialog.
                dismiss();
                mListener.onOne(getDialog());
            });
            findViewById(R.id.btnTwo).setOnClickListener(view -> {
                dismiss();
                mListener.onTwo(getDialog());
            });
            findViewById(R.id.btnThree).setOnClickListener(view -> {
                dismiss();
                mListener.onThree(getDialog());
            });
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {
        void onOne(BaseDialog dialog);

        void onTwo(BaseDialog dialog);

        void onThree(BaseDialog dialog);
    }
}
