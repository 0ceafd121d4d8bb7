/*
 * Subclasses call setToolBar() only after setContentView, since it looks up R.id.titleBar in the
 * inflated layout. The title shown is whatever getTitle() returns for the screen.
 */
package com.prinevia.dept.app;

import androidx.fragment.app.FragmentActivity;

import com.prinevia.dept.R;
import com.prinevia.dept.widget.TitleBar;

/**
 * Base of every screen. setToolBar() titles the layout's titleBar with the screen's title and lets
 * its back control close the screen.
 */
public class BaseAppActivity extends FragmentActivity {

    protected void setToolBar() {
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle(getTitle());
        titleBar.setOnBackClickListener(view -> finish());
    }
}
