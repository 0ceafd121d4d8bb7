/*
 * Opens the bulk entry screen on the shared page layout and titles it by the type extra.
 */
package com.prinevia.dept.view;

import android.os.Bundle;

import com.prinevia.dept.R;
import com.prinevia.dept.app.BaseAppActivity;

/**
 * Bulk entry: extra "type" 0 credit cards, 1 online loans.
 */
public class BulkAddActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page);
        // A missing extra counts as 0; every nonzero value gets the loan title.
        setTitle(getIntent().getIntExtra("type", 0) == 0 ? "批量添加信用卡" : "批量添加网贷");
        setToolBar();
    }
}
