/*
 * Shows the phone number that login stored in utilcode's SharedPreferences, or a not-logged-in
 * text when there is none.
 */
package com.prinevia.dept;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;

/**
 * The person page: the phone number that login stored.
 */
public class PersonFragment extends Fragment {

    private TextView mPhoneView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person, container, false);
        mPhoneView = view.findViewById(R.id.tvPhone);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The value is read again on every resume, not once at creation, so a login or logout made
        // on another screen shows as soon as the user comes back.
        String phone = SPUtils.getInstance().getString("phone");
        // TextUtils.isEmpty treats null and "" alike, so a missing key and an empty stored value
        // both show the placeholder. mPhoneView is always set here because onCreateView runs
        // before onResume.
        mPhoneView.setText(TextUtils.isEmpty(phone) ? "未登录" : phone);
    }
}
