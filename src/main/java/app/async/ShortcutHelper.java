/*
 * Static one-line wrappers over ShortcutInfo.Builder creation and setters,
 * ShortcutManager.setDynamicShortcuts and EditorInfo.contentMimeTypes.
 */
package app.async;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.view.inputmethod.EditorInfo;

import java.util.List;

public abstract class ShortcutHelper {
    public static ShortcutInfo.Builder newShortcutBuilder(Context context) {
        // Always uses the fixed id reset_reso, so every shortcut built here shares one id.
        return new ShortcutInfo.Builder(context, "reset_reso");
    }

    public static ShortcutInfo.Builder newShortcutBuilderWithId(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }

    // Intentionally empty.
    public static void noOp() {}

    public static void setShortcutIntent(ShortcutInfo.Builder builder, Intent intent) {
        builder.setIntent(intent);
    }

    public static void setShortcutIcon(ShortcutInfo.Builder builder, Icon icon) {
        builder.setIcon(icon);
    }

    public static void setShortcutLabel(ShortcutInfo.Builder builder, String label) {
        builder.setShortLabel(label);
    }

    /**
     * Replaces the app's whole set of dynamic shortcuts with this list; the raw List is passed
     * unchecked.
     */
    public static void setDynamicShortcuts(ShortcutManager manager, List shortcuts) {
        //noinspection unchecked
        manager.setDynamicShortcuts(shortcuts);
    }

    public static void setContentMimeTypes(EditorInfo info, String[] contentMimeTypes) {
        // Stores the array reference itself, so later edits to the array show through.
        info.contentMimeTypes = contentMimeTypes;
    }
}
