/*
 * Gathers the resolution options sheet's views into one object built by bind(), which checks
 * twelve required children of the sheet in sequence and stops at the first absent one. The row at
 * the top of the sheet is bound through ResoItemBinding.bind and kept as a nested binding. The
 * names used by getBinding() callers in VisibilityToggler and StateCollectorContinuation, such as
 * statusText, statusProgress and resoItem.shortcutIndicator, match fields declared here.
 */
package app.resolution.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.viewbinding.ViewBindings;

import com.brabetra.pixels.R;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import dev.oneuiproject.oneui.widget.SwitchItemView;

/**
 * Views of the resolution options sheet, with the selected item's row held as a nested binding in
 * resoItem. Every field is final and set once by the constructor; bind() looks the views up.
 */
public final class ResoOptionsBinding {
    public final Button applyButton;

    public final ImageButton deleteButton;

    public final ImageButton editButton;

    public final Button keepButton;

    public final View divider;

    public final BottomSheetDragHandleView dragHandle;

    /**
     * Built from the child with id R.id.reso_item. A missing view inside that row throws from
     * ResoItemBinding.bind with the row's own id, not from this class's throw.
     */
    public final ResoItemBinding resoItem;

    /**
     * Its max and progress are set from PreferenceKeys in the last case of
     * StateCollectorContinuation.s().
     */
    public final SeslProgressBar statusProgress;

    /**
     * Bound from R.id.status_view, so its layout id differs from the field name.
     */
    public final TextView statusText;

    public final RelativeLayout statusViewFrame;

    /**
     * Bound from R.id.swAddToQs.
     */
    public final SwitchItemView qsSwitch;

    /**
     * Bound from R.id.sw_add_to_sc.
     */
    public final SwitchItemView shortcutSwitch;

    /**
     * Only stores the references it is given.
     */
    public ResoOptionsBinding(Button applyButton, ImageButton deleteButton,
                              ImageButton editButton, Button keepButton, View divider,
                              BottomSheetDragHandleView dragHandle, ResoItemBinding resoItem,
                              SeslProgressBar statusProgress, TextView statusText,
                              RelativeLayout statusViewFrame, SwitchItemView qsSwitch,
                              SwitchItemView shortcutSwitch) {
        this.applyButton = applyButton;
        this.deleteButton = deleteButton;
        this.editButton = editButton;
        this.keepButton = keepButton;
        this.divider = divider;
        this.dragHandle = dragHandle;
        this.resoItem = resoItem;
        this.statusProgress = statusProgress;
        this.statusText = statusText;
        this.statusViewFrame = statusViewFrame;
        this.qsSwitch = qsSwitch;
        this.shortcutSwitch = shortcutSwitch;
    }

    /**
     * Looks up each required child in a fixed order; the first one missing names the failure.
     */
    public static ResoOptionsBinding bind(View view) {
        // i is overwritten before each lookup, so when a check fails it still holds that lookup's
        // id for the message at the end. If applyButton is missing, the message names
        // R.id.btn_apply.
        int i = R.id.btn_apply;
        // findChildViewById returns null for an absent id, and each following if turns that into a
        // fall through to the throw. No cast is written because the generic return type is
        // inferred, so a view of the wrong type fails with ClassCastException at the assignment.
        Button applyButton = ViewBindings.findChildViewById(view, i);
        if (applyButton != null) {
            i = R.id.btnDelete;
            ImageButton deleteButton = ViewBindings.findChildViewById(view, i);
            if (deleteButton != null) {
                i = R.id.btnEdit;
                ImageButton editButton = ViewBindings.findChildViewById(view, i);
                if (editButton != null) {
                    i = R.id.btn_preview_keep;
                    Button keepButton = ViewBindings.findChildViewById(view, i);
                    if (keepButton != null) {
                        i = R.id.divider;
                        View divider = ViewBindings.findChildViewById(view, i);
                        if (divider != null) {
                            i = R.id.dragHandle;
                            BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(view, i);
                            if (dragHandle != null) {
                                i = R.id.reso_item;
                                // Kept as a plain View because only ResoItemBinding.bind needs it,
                                // and that method casts it to FrameLayout.
                                View resoItem = ViewBindings.findChildViewById(view, i);
                                if (resoItem != null) {
                                    // The row is wrapped in its own binding before the status
                                    // views are looked up.
                                    ResoItemBinding resoItemBinding = ResoItemBinding.bind(resoItem);
                                    i = R.id.status_progress;
                                    SeslProgressBar progress = ViewBindings.findChildViewById(view, i);
                                    if (progress != null) {
                                        i = R.id.status_view;
                                        TextView statusView = ViewBindings.findChildViewById(view, i);
                                        if (statusView != null) {
                                            i = R.id.status_view_frame;
                                            RelativeLayout frame = ViewBindings.findChildViewById(view, i);
                                            if (frame != null) {
                                                i = R.id.swAddToQs;
                                                SwitchItemView qsSwitch = ViewBindings.findChildViewById(view, i);
                                                if (qsSwitch != null) {
                                                    i = R.id.sw_add_to_sc;
                                                    SwitchItemView scSwitch = ViewBindings.findChildViewById(view, i);
                                                    if (scSwitch != null) {
                                                        // The constructor receives resoItemBinding, not the
                                                        // raw row view.
                                                        return new ResoOptionsBinding(applyButton, deleteButton, editButton, keepButton, divider, dragHandle, resoItemBinding, progress, statusView, frame, qsSwitch, scSwitch);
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
        }
        // Reached only through a failed null check, and i then names the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
