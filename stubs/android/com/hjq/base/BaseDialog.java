// Stand-in for the dialog base class of an outside library that no registry serves: a plain
// Dialog with a chained Builder, holding only the members this app calls.
package com.hjq.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

public class BaseDialog extends Dialog {

    public static final int ANIM_BOTTOM = android.R.style.Animation_InputMethod;
    public static final int ANIM_IOS = android.R.style.Animation_Dialog;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        private View mContentView;
        private int mGravity = Gravity.CENTER;
        private int mAnimStyle = ANIM_IOS;
        private boolean mCancelable = true;
        private BaseDialog mDialog;

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(int layoutId) {
            mContentView = LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setAnimStyle(int animStyle) {
            mAnimStyle = animStyle;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (B) this;
        }

        public <V extends View> V findViewById(int id) {
            return mContentView.findViewById(id);
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        public BaseDialog create() {
            mDialog = new BaseDialog(mContext);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            mDialog.getWindow().setGravity(mGravity);
            mDialog.getWindow().setWindowAnimations(mAnimStyle);
            return mDialog;
        }

        public BaseDialog show() {
            if (mDialog == null) {
                create();
            }
            mDialog.show();
            return mDialog;
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }
}
