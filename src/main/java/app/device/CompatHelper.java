package app.device;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.Insets;
import android.graphics.drawable.Drawable;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.widget.AppCompatSeslCheckedTextView;
import androidx.appcompat.widget.SeslDropDownItemTextView;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.SeslSeekBar;

import com.brabetra.pixels.R;

/**
 * Static wrappers around platform window, drawable and view calls.
 */
public abstract class CompatHelper
{

    /**
     * Disables the Enforced Navigation bar contrast.
     *
     * @param window The window to disable it on
     */
    public static void disableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }

    /**
     * Creates a Builder object for Insets.
     *
     * @return The Insets Builder object
     */
    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    /**
     * Creates a TouchDelegateInfo object.
     *
     * @param delegateMap the map of regions to delegate views.
     * @return The TouchDelegateInfo object
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo newTouchDelegateInfo(ArrayMap delegateMap) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(delegateMap);
    }

    /**
     * Sets the tint blend mode for the {@link Drawable} to SRC_IN.
     *
     * @param drawable The {@link Drawable} which will modify its tint blend mode.
     */
    public static void setTintBlendModeSrcIn(Drawable drawable) {
        drawable.setTintBlendMode(BlendMode.SRC_IN);
    }

    /**
     * Disables the Enforced Status bar contrast
     *
     * @param window The window to disable it on
     */
    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    /**
     * Sets the system window insets on the builder.
     *
     * @param builder The Insets Builder Object
     * @param insets is the desired insets
     */
    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    /**
     * Saves attributes' data used in the creation of the view.
     *
     * @param checkedTextView  The view object
     * @param context          The context for view creation
     * @param set              The styleable attribute array
     * @param attrs            The attribute set used in the creation of the view
     * @param defStyleAttrs    The obtained styled attributes
     */
    public static void saveCheckedTextViewAttributes(AppCompatSeslCheckedTextView checkedTextView, Context context, int[] set, AttributeSet attrs, TypedArray defStyleAttrs) {
        checkedTextView.saveAttributeDataForStyleable(context, set, attrs, defStyleAttrs, R.attr.checkedTextViewStyle, 0);
    }

    /**
     * Saves attributes' data used in the creation of the view.
     *
     * @param seslDropDownItemTextView The view object
     * @param context                  The context for view creation
     * @param set                      The styleable attribute array
     * @param attrs                    The attribute set used in the creation of the view
     * @param defStyleAttrs            The obtained styled attributes
     */
    public static void saveDropDownAttributes(SeslDropDownItemTextView seslDropDownItemTextView, Context context, int[] set, AttributeSet attrs, TypedArray defStyleAttrs) {
        seslDropDownItemTextView.saveAttributeDataForStyleable(context, set, attrs, defStyleAttrs, android.R.attr.textViewStyle, 0);
    }

    /**
     * Saves attributes' data used in the creation of the view.
     *
     * @param progressBar   The view object
     * @param context       The context for view creation
     * @param set           The styleable attribute array
     * @param attrs         The attribute set used in the creation of the view
     * @param defStyleAttrs The obtained styled attributes
     * @param defStyle      An attribute in the current theme that contains a reference to the view's default style.
     */
    public static void saveProgressBarAttributes(SeslProgressBar progressBar, Context context, int[] set, AttributeSet attrs, TypedArray defStyleAttrs, int defStyle) {
        progressBar.saveAttributeDataForStyleable(context, set, attrs, defStyleAttrs, defStyle, 0);
    }

    /**
     * Saves attributes' data used in the creation of the view.
     *
     * @param seslSeekBar   The view object
     * @param context       The context for view creation
     * @param set           The styleable attribute array
     * @param attrs         The attribute set used in the creation of the view
     * @param defStyleAttrs The obtained styled attributes
     */
    public static void saveSeekBarAttributes(SeslSeekBar seslSeekBar, Context context, int[] set, AttributeSet attrs, TypedArray defStyleAttrs) {
        seslSeekBar.saveAttributeDataForStyleable(context, set, attrs, defStyleAttrs, R.attr.seekBarStyle, 0);
    }

}
