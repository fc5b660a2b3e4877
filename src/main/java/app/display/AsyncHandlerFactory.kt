/*
 * Builds Handlers for a given Looper whose messages are asynchronous, so they are not held back by
 * sync barriers. The API used depends on the platform level. A holder for a main-looper handler is
 * created once, when the object is initialised.
 */
package app.display

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object AsyncHandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * If creating the handler throws, the holder stays null and object initialisation does not
     * fail.
     */
    private val handlerHolder: HandlerHolder? = try {
        HandlerHolder(
            createHandler(Looper.getMainLooper()),
            false
        )
    } catch (e: Throwable) {
        null
    }

    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // From API 28, Handler.createAsync exists and is called through reflection.
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }

        // Older releases: use the hidden async constructor when it exists
        return try {
            val constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
            constructor.newInstance(looper, null, true)
        } catch (_: NoSuchMethodException) {
            // Without the hidden constructor, a plain Handler is returned and its messages are not
            // async. Other reflection errors are not caught here.
            Handler(looper)
        }
    }
}
