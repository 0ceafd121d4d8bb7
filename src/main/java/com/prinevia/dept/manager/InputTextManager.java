/*
 * Keeps a main view enabled only while its inputs are valid. The chained add calls collect text
 * views, phone views and checkboxes, and setMain names the view to control. build() registers the
 * manager on all inputs and evaluates once, so the state is right before any typing. After that,
 * every edit or check change re-runs the whole check.
 */
package com.prinevia.dept.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.prinevia.dept.util.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables the main view only while every added view has text, every phone view holds a valid
 * number and every checkbox is checked; it follows each change.
 */
public final class InputTextManager implements TextWatcher, CompoundButton.OnCheckedChangeListener {

    private final List<TextView> mViews = new ArrayList<>();
    private final List<TextView> mPhoneViews = new ArrayList<>();
    private final List<CompoundButton> mCheckBoxes = new ArrayList<>();
    private View mMainView;

    public static InputTextManager with(Activity activity) {
        return new InputTextManager();
    }

    public InputTextManager addView(TextView view) {
        mViews.add(view);
        return this;
    }

    public InputTextManager addPhoneView(TextView view) {
        mPhoneViews.add(view);
        return this;
    }

    public InputTextManager addCheckBox(CompoundButton checkBox) {
        mCheckBoxes.add(checkBox);
        return this;
    }

    /**
     * Must be called before build(), because build() ends with notifyChanged, which calls
     * setEnabled on this view.
     */
    public InputTextManager setMain(View view) {
        mMainView = view;
        return this;
    }

    public InputTextManager build() {
        for (TextView view : mViews) {
            view.addTextChangedListener(this);
        }
        for (TextView view : mPhoneViews) {
            view.addTextChangedListener(this);
        }
        for (CompoundButton checkBox : mCheckBoxes) {
            // This replaces any checked-change listener the checkbox already had. Text watchers,
            // by contrast, are added alongside existing ones.
            checkBox.setOnCheckedChangeListener(this);
        }
        notifyChanged();
        return this;
    }

    private void notifyChanged() {
        // Starts at true and ANDs in every condition, so with nothing added the main view is
        // enabled. For example, a filled text view, an invalid phone and a checked box give true &
        // false & true = false.
        boolean enabled = true;
        for (TextView view : mViews) {
            enabled &= !TextUtils.isEmpty(view.getText());
        }
        for (TextView view : mPhoneViews) {
            enabled &= PhoneUtil.isPhoneNumber(view.getText().toString());
        }
        for (CompoundButton checkBox : mCheckBoxes) {
            enabled &= checkBox.isChecked();
        }
        mMainView.setEnabled(enabled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        notifyChanged();
    }
}
