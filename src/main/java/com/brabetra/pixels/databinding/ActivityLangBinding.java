/*
 * Holds references to the language screen's views: the Apply navigation bar, the list and the
 * toolbar layout. bind looks them up in that order beneath an inflated root and casts the root to
 * LinearLayout only after all three are found, so a missing view is reported before a wrong root
 * type.
 */
package com.brabetra.pixels.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabetra.pixels.R;
import com.brabetra.pixels.ui._core.views.AnimatedBottomNavigationView;

import dev.oneuiproject.oneui.layout.ToolbarLayout;

/**
 * View references of activity_lang: the toolbar layout holding the language list, over the Apply
 * bar.
 */
public final class ActivityLangBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final AnimatedBottomNavigationView bottomNavApply;

    public final RecyclerView recyclerView;

    public final ToolbarLayout toolbar;

    private ActivityLangBinding(LinearLayout rootView, AnimatedBottomNavigationView bottomNavApply,
                                RecyclerView recyclerView, ToolbarLayout toolbar) {
        this.rootView = rootView;
        this.bottomNavApply = bottomNavApply;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityLangBinding inflate(LayoutInflater inflater) {
        // The root is inflated without a parent, so its XML layout parameters apply only once the
        // caller attaches it.
        return bind(inflater.inflate(R.layout.activity_lang, null, false));
    }

    public static ActivityLangBinding bind(View rootView) {
        // findChildViewById searches the root's descendants, not the root itself; a failed lookup
        // leaves id at that view, so with no recycler_view the exception names recycler_view.
        int id = R.id.bottom_nav_apply;
        AnimatedBottomNavigationView bottomNavApply = ViewBindings.findChildViewById(rootView, id);
        if (bottomNavApply != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.toolbar;
                ToolbarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    return new ActivityLangBinding((LinearLayout) rootView, bottomNavApply,
                            recyclerView, toolbar);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
