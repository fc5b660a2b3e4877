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
    public final Button cancelButton;

    public final ImageButton backButton;

    public final ImageButton closeButton;

    public final Button saveButton;

    public final View dimView;

    public final BottomSheetDragHandleView dragHandle;

    public final ResoItemBinding resoItem;

    public final SeslProgressBar statusProgress;

    public final TextView statusText;

    public final RelativeLayout statusViewFrame;

    public final SwitchItemView option1Switch;

    public final SwitchItemView option2Switch;

    /**
     * Only stores the references it is given. The parameter order differs from the field order, so
     * callers must match arguments by name.
     */
    public ResoOptionsBinding(Button cancelButton, ImageButton backButton,
                              ImageButton closeButton, Button saveButton, View dimView,
                              BottomSheetDragHandleView dragHandle, ResoItemBinding resoItem,
                              SeslProgressBar statusProgress, TextView statusText,
                              RelativeLayout statusViewFrame, SwitchItemView option1Switch,
                              SwitchItemView option2Switch) {
        this.cancelButton = cancelButton;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.saveButton = saveButton;
        this.dimView = dimView;
        this.dragHandle = dragHandle;
        this.resoItem = resoItem;
        this.statusProgress = statusProgress;
        this.statusText = statusText;
        this.statusViewFrame = statusViewFrame;
        this.option1Switch = option1Switch;
        this.option2Switch = option2Switch;
    }

    /**
     * Looks up each required child in a fixed order; the first one missing names the failure.
     */
    public static ResoOptionsBinding bind(View view) {
        int i = R.id.btn_apply;
        Button button = ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = R.id.btnDelete;
            ImageButton deleteButton = ViewBindings.findChildViewById(view, i);
            if (deleteButton != null) {
                i = R.id.btnEdit;
                ImageButton editButton = ViewBindings.findChildViewById(view, i);
                if (editButton != null) {
                    i = R.id.btn_preview_keep;
                    Button button2 = ViewBindings.findChildViewById(view, i);
                    if (button2 != null) {
                        i = R.id.divider;
                        View divider = ViewBindings.findChildViewById(view, i);
                        if (divider != null) {
                            i = R.id.dragHandle;
                            BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(view, i);
                            if (dragHandle != null) {
                                i = R.id.reso_item;
                                View resoItem = ViewBindings.findChildViewById(view, i);
                                if (resoItem != null) {
                                    // The row is wrapped in its own binding before the status
                                    // views are looked up.
                                    ResoItemBinding bind = ResoItemBinding.bind(resoItem);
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
                                                        return new ResoOptionsBinding(button, deleteButton, editButton, button2, divider, dragHandle, bind, progress, statusView, frame, qsSwitch, scSwitch);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
