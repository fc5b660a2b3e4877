package app.resolution.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import dev.oneuiproject.oneui.widget.SwitchItemView;

/**
 * Views of the resolution options sheet, with the selected item's row held as a nested binding in
 * resoItem. Every field is final and set once by the constructor; nothing here looks views up or
 * checks them for null.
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
}
