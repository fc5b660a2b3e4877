/*
 * Holds the views of one resolution list row so callers reach them without repeated lookups.
 * bind() searches the row view for eight required children in a fixed order and returns a binding
 * only when all of them are present. Otherwise it throws a NullPointerException naming the first
 * id not found. The constructor just stores what it is given, and bind() passes the row view
 * itself as both container and root.
 */
package app.resolution.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.brabetra.pixels.R;
import com.brabetra.pixels.ui._core.views.SafeConstraintLayout;

public final class ResoItemBinding {

    public final FrameLayout container;

    /**
     * When built by bind(), this is the same object as container, since both come from the row
     * view.
     */
    public final FrameLayout root;

    public final SafeConstraintLayout innerContainer;

    public final ImageView more;

    public final ImageView shortcutIndicator;

    public final ImageView tiledIndicator;

    public final TextView reso;

    public final TextView dpi;

    public final TextView name;

    public final TextView type;

    public ResoItemBinding(FrameLayout container, TextView reso, TextView dpi, TextView name,
                           TextView type, ImageView more, FrameLayout root,
                           SafeConstraintLayout innerContainer, ImageView shortcutIndicator,
                           ImageView tiledIndicator) {
        this.container = container;
        this.reso = reso;
        this.dpi = dpi;
        this.name = name;
        this.type = type;
        this.more = more;
        this.root = root;
        this.innerContainer = innerContainer;
        this.shortcutIndicator = shortcutIndicator;
        this.tiledIndicator = tiledIndicator;
    }

    /**
     * A rootView that is not a FrameLayout fails with ClassCastException, not the missing-view
     * exception. The cast runs only after the reso, dpi, name, type and more lookups succeed, so
     * an earlier missing view is still reported first.
     */
    public static ResoItemBinding bind(View rootView) {
        // Always holds the id of the lookup just tried, so after a failed check it names the
        // missing view. For example, if name is absent, id is still R.id.item_reso_name when
        // control falls through to the throw.
        int id;
        id = R.id.item_reso;
        TextView reso = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (reso != null) {
            id = R.id.item_reso_dpi;
            TextView dpi = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dpi != null) {
                id = R.id.item_reso_name;
                TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (name != null) {
                    id = R.id.item_reso_type;
                    TextView type = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (type != null) {
                        id = R.id.more;
                        ImageView more = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (more != null) {
                            FrameLayout root = (FrameLayout) rootView;
                            id = R.id.resoItemContainerInner;
                            SafeConstraintLayout innerContainer = (SafeConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (innerContainer != null) {
                                id = R.id.shortcutIndicator;
                                ImageView shortcutIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (shortcutIndicator != null) {
                                    id = R.id.tiledIndicator;
                                    ImageView tiledIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (tiledIndicator != null) {
                                        return new ResoItemBinding((FrameLayout) rootView, reso, dpi,
                                                name, type, more, root, innerContainer,
                                                shortcutIndicator, tiledIndicator);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
