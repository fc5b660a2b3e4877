/*
 * Holds direct references to the About screen's views, found once so callers read fields instead
 * of searching the tree. bind expects an inflated view whose root is the app info layout, finds
 * the two buttons beneath it, and on the first one it cannot find throws with that view's resource
 * name.
 */
package com.brabetra.pixels.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabetra.pixels.R;

import dev.oneuiproject.oneui.layout.AppInfoLayout;

/**
 * View references of activity_about_app: the app info layout, which is the root, and its two
 * buttons.
 */
public final class ActivityAboutAppBinding implements ViewBinding {

    private final AppInfoLayout rootView;

    public final AppInfoLayout appInfoLayout;

    public final Button btnOneUIDesign;

    public final Button btnOsl;

    private ActivityAboutAppBinding(AppInfoLayout rootView, AppInfoLayout appInfoLayout,
                                    Button btnOneUIDesign, Button btnOsl) {
        this.rootView = rootView;
        this.appInfoLayout = appInfoLayout;
        this.btnOneUIDesign = btnOneUIDesign;
        this.btnOsl = btnOsl;
    }

    @Override
    public AppInfoLayout getRoot() {
        return rootView;
    }

    public static ActivityAboutAppBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's XML layout parameters are not applied; the caller attaches
        // the root, for example through setContentView.
        return bind(inflater.inflate(R.layout.activity_about_app, null, false));
    }

    public static ActivityAboutAppBinding bind(View rootView) {
        // The root is the app info layout itself.
        AppInfoLayout appInfoLayout = (AppInfoLayout) rootView;
        // The root cast above runs before any lookup, so a wrong root type fails with
        // ClassCastException; after that, id always holds the id being looked up, so a failed
        // lookup is named in the exception below.
        int id = R.id.btnOneUIDesign;
        Button btnOneUIDesign = ViewBindings.findChildViewById(rootView, id);
        if (btnOneUIDesign != null) {
            id = R.id.btnOsl;
            Button btnOsl = ViewBindings.findChildViewById(rootView, id);
            if (btnOsl != null) {
                return new ActivityAboutAppBinding((AppInfoLayout) rootView, appInfoLayout,
                        btnOneUIDesign, btnOsl);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
