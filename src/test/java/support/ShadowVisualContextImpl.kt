package support

import android.content.Context
import android.view.Display
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowContextImpl

/**
 * Robolectric gives an activity a base context of the application's kind, whose getDisplay()
 * throws; on a device an activity's context has a display. This shadow answers it the way a
 * visual context does.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
class ShadowVisualContextImpl : ShadowContextImpl() {
    @RealObject
    private lateinit var context: Context

    @Implementation
    fun getDisplay(): Display =
        context.javaClass.getDeclaredMethod("getDisplayNoVerify").apply { isAccessible = true }.invoke(context) as Display
}
