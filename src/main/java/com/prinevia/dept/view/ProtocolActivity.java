/*
 * Loads an agreement's text from the server by its type number and shows it in the page's content
 * view.
 */
package com.prinevia.dept.view;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.prinevia.dept.R;
import com.prinevia.dept.app.BaseAppActivity;
import com.prinevia.dept.http.HttpModule;

/**
 * Shows an agreement fetched from the server: extra "type" 1 the user agreement, 0 the privacy
 * policy.
 */
public class ProtocolActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page);
        // Any value other than 1, including a missing extra, picks the privacy title; the raw
        // number is sent to the server as a string.
        int type = getIntent().getIntExtra("type", 0);
        setTitle(type == 1 ? "用户协议" : "隐私政策");
        setToolBar();
        TextView contentView = findViewById(R.id.tvContent);
        // On error the failure is only logged, and tvContent keeps its empty text.
        HttpModule.getInstance().getProtocol(String.valueOf(type))
                .subscribe(baseResponse -> contentView.setText(baseResponse.getData()),
                        throwable -> Log.e("baseResponse", throwable.toString()));
    }
}
