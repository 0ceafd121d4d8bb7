/*
 * Inflates the main screen layout and caches its views: the pager, the bottom bar, the two tab
 * cells with their text, icon and indicator views, and homeDialog. Build it with inflate() and
 * hand getRoot() to setContentView before using any field.
 */
package com.prinevia.dept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prinevia.dept.R;

/**
 * View binding over res/layout/activity_main.xml.
 */
public final class ActivityMainBinding {

    private final RelativeLayout rootView;
    public final ViewPager mainPager;
    public final LinearLayout llBottom;
    public final LinearLayout llOne;
    public final LinearLayout llTwo;
    public final TextView homeDialog;
    public final View viewOne;
    public final View viewTwo;
    public final TextView itemOne;
    public final TextView itemTwo;
    public final ImageView itemImgOne;
    public final ImageView itemImgTwo;

    /**
     * Every id is resolved once, here. Any id missing from the layout leaves its final field null
     * for the binding's whole life.
     */
    private ActivityMainBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        mainPager = rootView.findViewById(R.id.mainPager);
        llBottom = rootView.findViewById(R.id.llBottom);
        llOne = rootView.findViewById(R.id.llOne);
        llTwo = rootView.findViewById(R.id.llTwo);
        homeDialog = rootView.findViewById(R.id.homeDialog);
        viewOne = rootView.findViewById(R.id.viewOne);
        viewTwo = rootView.findViewById(R.id.viewTwo);
        itemOne = rootView.findViewById(R.id.itemOne);
        itemTwo = rootView.findViewById(R.id.itemTwo);
        itemImgOne = rootView.findViewById(R.id.itemImgOne);
        itemImgTwo = rootView.findViewById(R.id.itemImgTwo);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's own layout_ attributes are dropped until it is attached.
        // The cast throws ClassCastException unless the layout's root element is a RelativeLayout.
        return new ActivityMainBinding((RelativeLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
