/*
 * Wraps the inflated activity_preference layout. inflate inflates it with no parent and hands the
 * root to bind. bind looks up the fragment container and casts the root to ToolbarLayout. That one
 * root object then serves as both getRoot and RichToolbarBackground.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brabetra.pixels.R;

import dev.oneuiproject.oneui.layout.ToolbarLayout;

/**
 * View references of activity_preference: the toolbar layout whose content area holds the settings
 * fragment.
 */
public final class ActivityPreferenceBinding implements ViewBinding {

    private final ToolbarLayout rootView;

    public final ToolbarLayout RichToolbarBackground;

    public final FrameLayout fragContainer;

    private ActivityPreferenceBinding(ToolbarLayout rootView, ToolbarLayout RichToolbarBackground,
                                      FrameLayout fragContainer) {
        this.rootView = rootView;
        this.RichToolbarBackground = RichToolbarBackground;
        this.fragContainer = fragContainer;
    }

    @Override
    public ToolbarLayout getRoot() {
        return rootView;
    }

    public static ActivityPreferenceBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_preference, null, false));
    }

    public static ActivityPreferenceBinding bind(View rootView) {
        int id = R.id.frag_container;
        // The search runs under the root. A layout without frag_container falls through to the
        // exception below, which names the missing ID by its resource name.
        FrameLayout fragContainer = ViewBindings.findChildViewById(rootView, id);
        if (fragContainer != null) {
            // The root of this layout must be a ToolbarLayout, or this cast throws
            // ClassCastException.
            ToolbarLayout RichToolbarBackground = (ToolbarLayout) rootView;
            return new ActivityPreferenceBinding((ToolbarLayout) rootView, RichToolbarBackground,
                    fragContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
