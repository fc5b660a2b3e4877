/*
 * Holds references to the main screen's views: the ad container, the bottom navigation, the reset
 * button, the progress bar, the list, the scroll view and the toolbar layout, which is also the
 * root. bind looks the six children up one after another beneath an inflated root. The first
 * absent one ends the search and is named in the thrown NullPointerException, so a layout that
 * drops or renames any of them fails at bind time rather than later.
 */
package com.brabetra.pixels.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabetra.pixels.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import dev.oneuiproject.oneui.layout.ToolbarLayout;

/**
 * View references of activity_main: the toolbar layout with the list, the reset button, the ad
 * container and the bottom navigation.
 */
public final class ActivityMainBinding implements ViewBinding {

    private final ToolbarLayout rootView;

    public final FrameLayout adContainer;

    public final BottomNavigationView bottomNav;

    public final Button btnReset;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final NestedScrollView scrollView;

    public final ToolbarLayout toolbarLayout;

    private ActivityMainBinding(ToolbarLayout rootView, FrameLayout adContainer, BottomNavigationView bottomNav, Button btnReset,
                                ProgressBar progressBar, RecyclerView recyclerView,
                                NestedScrollView scrollView, ToolbarLayout toolbarLayout) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.bottomNav = bottomNav;
        this.btnReset = btnReset;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    public ToolbarLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's XML layout parameters are not applied until the caller
        // attaches it.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    public static ActivityMainBinding bind(View rootView) {
        // The lookups nest so each found view stays in scope for the constructor; their order
        // fixes which id is reported when several are absent, ad_container first.
        int id = R.id.ad_container;
        FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
        if (adContainer != null) {
            id = R.id.bottom_nav;
            BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
            if (bottomNav != null) {
                id = R.id.btn_reset;
                Button btnReset = ViewBindings.findChildViewById(rootView, id);
                if (btnReset != null) {
                    id = R.id.progress_bar;
                    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        id = R.id.recycler_view;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            id = R.id.scroll_view;
                            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                            if (scrollView != null) {
                                // The root view is stored twice, as root and as the toolbar layout.
                                ToolbarLayout toolbarLayout = (ToolbarLayout) rootView;
                                return new ActivityMainBinding((ToolbarLayout) rootView, adContainer, bottomNav, btnReset,
                                        progressBar, recyclerView, scrollView, toolbarLayout);
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a failed lookup, with id left at that view; for example, an absent
        // btn_reset gives a message ending in its resource name, ...:id/btn_reset.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
