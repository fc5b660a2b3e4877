/*
 * Keeps the sheet's eleven child views and its root as fields, so callers read them directly
 * instead of searching the tree again. bind is the only factory, so a caller inflates the layout
 * itself and passes the root in. bind looks up each child in a fixed order, custom_parent first
 * and custom_apply last, and stops at the first that is absent, throwing a NullPointerException
 * that carries that view's resource name.
 */
package com.brabetra.pixels.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabetra.pixels.R;
import com.google.android.material.textfield.TextInputEditText;

import dev.oneuiproject.oneui.widget.SwitchItemView;

/**
 * View references of frag_custom_reso: the size, dpi and name fields, the aspect-ratio and
 * default-dpi switches, and the sheet's buttons.
 */
public final class FragFenmeViaBinding implements ViewBinding {

    /**
     * The root itself, returned by getRoot; customParent is a separate LinearLayout found inside
     * it.
     */
    private final LinearLayout rootView;

    public final LinearLayout customParent;

    public final TextInputEditText etImgWidth;

    public final TextInputEditText etImgHeight;

    public final TextInputEditText etImgDpi;

    public final TextInputEditText etName;

    public final SwitchItemView cbKeepAr;

    public final SwitchItemView useVd;

    public final TextView restore;

    public final Button customReset;

    public final Button customRestore;

    public final Button customApply;

    /**
     * The constructor is private, so every instance comes from bind with all eleven children
     * already checked non-null.
     */
    private FragFenmeViaBinding(LinearLayout rootView, LinearLayout customParent,
                                TextInputEditText etImgWidth, TextInputEditText etImgHeight,
                                TextInputEditText etImgDpi, TextInputEditText etName,
                                SwitchItemView cbKeepAr, SwitchItemView useVd, TextView restore,
                                Button customReset, Button customRestore, Button customApply) {
        this.rootView = rootView;
        this.customParent = customParent;
        this.etImgWidth = etImgWidth;
        this.etImgHeight = etImgHeight;
        this.etImgDpi = etImgDpi;
        this.etName = etName;
        this.cbKeepAr = cbKeepAr;
        this.useVd = useVd;
        this.restore = restore;
        this.customReset = customReset;
        this.customRestore = customRestore;
        this.customApply = customApply;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById, which searches the root's descendants and
     * returns null when no view has that id; the root itself is never matched.
     */
    public static FragFenmeViaBinding bind(View rootView) {
        // id always names the lookup in progress; when, say, et_img_dpi is absent, the width and
        // height have already been found, id equals R.id.et_img_dpi, and control falls through to
        // the throw.
        int id = R.id.custom_parent;
        LinearLayout customParent = ViewBindings.findChildViewById(rootView, id);
        if (customParent != null) {
            id = R.id.et_img_width;
            TextInputEditText etImgWidth = ViewBindings.findChildViewById(rootView, id);
            if (etImgWidth != null) {
                id = R.id.et_img_height;
                TextInputEditText etImgHeight = ViewBindings.findChildViewById(rootView, id);
                if (etImgHeight != null) {
                    id = R.id.et_img_dpi;
                    TextInputEditText etImgDpi = ViewBindings.findChildViewById(rootView, id);
                    if (etImgDpi != null) {
                        id = R.id.et_name;
                        TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
                        if (etName != null) {
                            id = R.id.cb_keep_ar;
                            // The result is cast to SwitchItemView on assignment, so a layout with
                            // another view type under this id fails here with ClassCastException,
                            // not the missing-view error.
                            SwitchItemView cbKeepAr = ViewBindings.findChildViewById(rootView, id);
                            if (cbKeepAr != null) {
                                id = R.id.use_vd;
                                SwitchItemView useVd = ViewBindings.findChildViewById(rootView, id);
                                if (useVd != null) {
                                    id = R.id.restore;
                                    TextView restore = ViewBindings.findChildViewById(rootView, id);
                                    if (restore != null) {
                                        id = R.id.custom_reset;
                                        Button customReset = ViewBindings.findChildViewById(rootView, id);
                                        if (customReset != null) {
                                            id = R.id.custom_restore;
                                            Button customRestore = ViewBindings.findChildViewById(rootView, id);
                                            if (customRestore != null) {
                                                id = R.id.custom_apply;
                                                Button customApply = ViewBindings.findChildViewById(rootView, id);
                                                if (customApply != null) {
                                                    // The root cast happens only after all eleven
                                                    // lookups succeed, so a wrong root type shows up as
                                                    // ClassCastException only when every child is
                                                    // present.
                                                    return new FragFenmeViaBinding((LinearLayout) rootView,
                                                            customParent, etImgWidth, etImgHeight, etImgDpi,
                                                            etName, cbKeepAr, useVd, restore, customReset,
                                                            customRestore, customApply);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached through any failed lookup; getResourceName turns the numeric id into its
        // package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
