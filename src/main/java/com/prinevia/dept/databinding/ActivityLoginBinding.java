/*
 * Inflates the login layout and resolves each named child view once into final fields, so screens
 * use the fields instead of repeated findViewById calls. Create it with inflate() and pass
 * getRoot() to setContentView.
 */
package com.prinevia.dept.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinevia.dept.R;
import com.prinevia.dept.widget.CountdownView;
import com.prinevia.dept.widget.TitleBar;

/**
 * View binding over res/layout/activity_login.xml.
 */
public final class ActivityLoginBinding {

    private final LinearLayout rootView;
    public final TitleBar titleBar;
    public final EditText edPhone;
    public final EditText edNum;
    public final CheckBox checkbox;
    public final Button btnLogin;
    public final CountdownView tvSendCode;
    public final LinearLayout llUser;
    public final LinearLayout llInfo;
    public final TextView tvError;

    /**
     * Each lookup runs exactly once per inflation. A lookup returns null if the layout has no view
     * with that id, and the final field then stays null.
     */
    private ActivityLoginBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.titleBar);
        edPhone = rootView.findViewById(R.id.edPhone);
        edNum = rootView.findViewById(R.id.edNum);
        checkbox = rootView.findViewById(R.id.checkbox);
        btnLogin = rootView.findViewById(R.id.btnLogin);
        tvSendCode = rootView.findViewById(R.id.tvSendCode);
        llUser = rootView.findViewById(R.id.llUser);
        llInfo = rootView.findViewById(R.id.llInfo);
        tvError = rootView.findViewById(R.id.tvError);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent, so its root's layout_ attributes are not turned
        // into layout params. setContentView(View) then sizes it to match the window. The cast
        // requires the layout's root element to be a LinearLayout.
        return new ActivityLoginBinding((LinearLayout) inflater.inflate(R.layout.activity_login, null, false));
    }
}
