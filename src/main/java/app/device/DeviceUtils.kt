/*
 * Answers device questions from an Activity or Resources: the isDexModeEnabled checks, whether the
 * smallest screen width exceeds a threshold, and whether the device counts as a tablet. isTablet
 * computes its answer once and stores it in cachedTablet, so every later call returns the first
 * result.
 */
package app.device

import android.app.Activity
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics

import java.lang.reflect.InvocationTargetException

import o7.b4_2
import o7.h4_2

object DeviceUtils {

    @JvmField
    var cachedTablet: Boolean? = null

    /**
     * Returns false unless b4_2.t() is true. On API 31 and above, a successful isDexMode call
     * decides the answer even when it is false; h4_2.v is reached only below 31 or when that call
     * throws.
     */
    @JvmStatic
    fun isDexModeEnabled(resources: Resources): Boolean {
        if (b4_2.t()) {
            try {
                if (Build.VERSION.SDK_INT >= 34 && resources.configuration.isNewDexMode()) {
                    return true
                }
            } catch (e: Throwable) {
            }
            try {
                if (Build.VERSION.SDK_INT >= 31) {
                    return resources.configuration.isDexMode()
                }
            } catch (e: Throwable) {
            }
            return h4_2.v(resources.configuration)
        }
        return false
    }

    @JvmStatic
    fun isScreenWidthAbove(activity: Activity, sw: Int): Boolean {
        val smallestWidth: Float = activity.resources.configuration.smallestScreenWidthDp.toFloat()
        val displayMetrics: DisplayMetrics = activity.resources.displayMetrics
        // Example: configuration densityDpi 480, metrics densityDpi 320 and smallest width 400
        // give 1.5 × 400 = 600. With sw 600 that returns false, since the comparison is strict.
        return (activity.resources.configuration.densityDpi.toFloat() / displayMetrics.densityDpi * smallestWidth).toInt() > sw
    }

    @JvmStatic
    fun isTablet(activity: Activity): Boolean {
        if (cachedTablet == null) {
            val z: Boolean
            val packageManager: PackageManager? = activity.packageManager

            // The feature check comes first. Otherwise, any of the four caught reflection failures
            // leaves Unknown, which yields false.
            if (packageManager != null && packageManager.hasSystemFeature("com.samsung.feature.device_category_tablet")) {
                z = true
            } else {
                var value = "Unknown"
                try {
                    val cls: Class<*> = Class.forName("android.os.SystemProperties")
                    val method = cls.getMethod("get", String::class.java)

                    val characteristics = method.invoke(null, "ro.build.characteristics")
                    value = characteristics as String
                } catch (e: IllegalAccessException) {
                } catch (e2: InvocationTargetException) {
                } catch (e3: NoSuchMethodException) {
                } catch (e4: ClassNotFoundException) {
                }
                // Only an exact match of the property value counts as a tablet.
                z = value == "tablet"
            }
            cachedTablet = z
        }
        return cachedTablet!!
    }
}
