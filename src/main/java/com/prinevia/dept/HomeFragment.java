/*
 * Home tab page whose only behaviour is its add button. A click asks the hosting activity to show
 * its add menu, so this page must live inside MainAppActivity, because the click casts the host to
 * that type.
 */
package com.prinevia.dept;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The home page; its add entry opens the main screen's add menu.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        view.findViewById(R.id.btnAdd).setOnClickListener(v -> ((MainAppActivity) requireActivity()).showDialog());
        return view;
    }
}
