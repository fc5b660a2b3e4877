/*
 * Holds references to a toolbar, a progress bar and a frame container for content, all found
 * beneath an inflated LinearLayout root. bind searches for the container, then the progress bar,
 * then the toolbar, and throws naming the first one absent; the root cast comes last.
 */
package com.brabetra.pixels.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabetra.pixels.R;

/**
 * View references of common_toolbar_layout: a toolbar over a progress bar and a content area.
 */
public final class CommonToolbarLayoutBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final FrameLayout fragContainer;

    public final ProgressBar progressBar;

    public final Toolbar toolbar;

    private CommonToolbarLayoutBinding(LinearLayout rootView, FrameLayout fragContainer,
                                       ProgressBar progressBar, Toolbar toolbar) {
        this.rootView = rootView;
        this.fragContainer = fragContainer;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CommonToolbarLayoutBinding inflate(LayoutInflater inflater) {
        // The root is inflated without a parent, so its XML layout parameters apply only once the
        // caller attaches it.
        return bind(inflater.inflate(R.layout.common_toolbar_layout, null, false));
    }

    public static CommonToolbarLayoutBinding bind(View rootView) {
        // id is reassigned before each lookup, so the error message below always names the lookup
        // that returned null.
        int id = R.id.frag_container;
        FrameLayout fragContainer = ViewBindings.findChildViewById(rootView, id);
        if (fragContainer != null) {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = R.id.toolbar;
                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    return new CommonToolbarLayoutBinding((LinearLayout) rootView, fragContainer,
                            progressBar, toolbar);
                }
            }
        }
        // Reached only when a lookup failed; the missing id's resource name is appended to the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
