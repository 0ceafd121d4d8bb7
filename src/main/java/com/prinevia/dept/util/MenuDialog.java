/*
 * A menu dialog with four entries; each click dismisses the menu and then calls one listener
 * method. The constructor's cancelable flag decides whether back or an outside touch may close the
 * menu with no choice made; passing false forces a pick.
 */
package com.prinevia.dept.util;

import android.content.Context;

import com.hjq.base.BaseDialog;
import com.prinevia.dept.R;

/**
 * The add menu: bulk cards, bulk debts, a private loan, a business debt.
 */
public final class MenuDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private OnListener mListener;

        public Builder(Context context, boolean cancelable) {
            super(context);
            setContentView(R.layout.dialog_menu);
            setCancelable(cancelable);
            // Every entry calls the listener with no null check, so setListener must run before
            // the menu is shown.
            findViewById(R.id.tvCard).setOnClickListener(view -> {
                dismiss();
                mListener.onSelectCard();
            });
            findViewById(R.id.tvDebt).setOnClickListener(view -> {
                dismiss();
                mListener.onSelectDept();
            });
            findViewById(R.id.tvFolk).setOnClickListener(view -> {
                dismiss();
                mListener.onFolkDept();
            });
            findViewById(R.id.tvBusiness).setOnClickListener(view -> {
                dismiss();
                mListener.onBusiness();
            });
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {
        void onSelectCard();

        void onSelectDept();

        void onFolkDept();

        void onBusiness();
    }
}
