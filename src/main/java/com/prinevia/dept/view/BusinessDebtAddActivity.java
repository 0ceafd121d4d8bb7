/*
 * Shows the business-debt entry screen: the shared page layout plus the toolbar, with no title set
 * in this class.
 */
package com.prinevia.dept.view;

import android.os.Bundle;

import com.prinevia.dept.R;
import com.prinevia.dept.app.BaseAppActivity;

public class BusinessDebtAddActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page);
        setToolBar();
    }
}
