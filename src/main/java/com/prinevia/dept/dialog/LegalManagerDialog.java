/*
 * A contact dialog with an image fetched from a URL and a phone number text. setIcon starts the
 * download at once and returns without waiting. The bitmap is set later on the main thread, when
 * the dialog may already be showing or even dismissed.
 */
package com.prinevia.dept.dialog;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.prinevia.dept.R;

import java.io.InputStream;
import java.net.URL;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The service contact: an image (e.g. a QR code) loaded from its URL, and a phone number.
 */
public final class LegalManagerDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final ImageView mIconView;
        private final TextView mPhoneView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_legal_manager);
            mIconView = findViewById(R.id.ivIcon);
            mPhoneView = findViewById(R.id.tvPhone);
        }

        public Builder setIcon(String url) {
            // The download and decode run on the io scheduler, and the result is delivered on the
            // main thread because views may only be touched there. If decodeStream returns null,
            // RxJava 2 reports it as an error, so undecodable data is logged just like a malformed
            // URL or a network failure. The stream is closed in every case.
            Observable.fromCallable(() -> {
                try (InputStream in = new URL(url).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mIconView::setImageBitmap, throwable -> Log.e("LegalManagerDialog", throwable.toString()));
            return this;
        }

        public Builder setPhone(String phone) {
            mPhoneView.setText(phone);
            return this;
        }
    }
}
