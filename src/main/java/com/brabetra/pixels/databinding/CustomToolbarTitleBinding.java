/*
 * Wraps the custom toolbar title layout, whose only bound view is its LinearLayout root; bind just
 * casts the root, so it does no lookups and never reports a missing view.
 */
package com.brabetra.pixels.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.brabetra.pixels.R;

/**
 * View references of custom_toolbar_title, the title view of the main screen's toolbar.
 */
public final class CustomToolbarTitleBinding implements ViewBinding {

    private final LinearLayout rootView;

    private CustomToolbarTitleBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CustomToolbarTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent gives the root layout parameters that fit it; it is added by
        // hand only when attachToParent is set, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.custom_toolbar_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CustomToolbarTitleBinding bind(View rootView) {
        return new CustomToolbarTitleBinding((LinearLayout) rootView);
    }
}
