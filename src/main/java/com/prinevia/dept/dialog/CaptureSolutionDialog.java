/*
 * A dialog with a name field, a phone field and a submit button. The button checks the fields in
 * order: a blank name first, then the phone through PhoneUtil. Each failure shows a toast and
 * leaves the dialog open. On success the dialog dismisses first and then hands both trimmed values
 * to the listener.
 */
package com.prinevia.dept.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.hjq.base.BaseDialog;
import com.prinevia.dept.R;
import com.prinevia.dept.util.PhoneUtil;

/**
 * Takes a name and a phone number for a debt help request. It stays open until both are valid.
 */
public final class CaptureSolutionDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_capture_solution);
            EditText nameView = findViewById(R.id.etName);
            EditText phoneView = findViewById(R.id.etPhone);
            findViewById(R.id.btnSubmit).setOnClickListener(view -> {
                // Both values are trimmed before checking, so a name of only spaces counts as
                // empty. A phone typed with surrounding spaces is validated and passed on without
                // them.
                String name = nameView.getText().toString().trim();
                String phone = phoneView.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(context, "请输入姓名", Toast.LENGTH_SHORT).show();
                } else if (!PhoneUtil.isPhoneNumber(phone)) {
                    Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    dismiss();
                    // The null check lets the dialog work without setListener. On a valid submit
                    // the values are then dropped and the dialog simply closes.
                    if (mListener != null) {
                        mListener.onGet(name, phone);
                    }
                }
            });
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {
        void onGet(String name, String phone);
    }
}
