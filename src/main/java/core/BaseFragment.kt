package core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A bottom sheet whose content is the given layout, with a view binding delegate and a click
 * listener that ignores repeated taps.
 */
abstract class BaseFragment(@LayoutRes private val layoutRes: Int) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutRes, container, false)

    /** Binds the fragment's view on first use and again whenever the view is recreated. */
    protected fun <T> binding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> = ViewBindingDelegate(bind)

    /**
     * Runs [action] only when more than 1000 ms have passed since the previous tap. The time is
     * stored on every tap, ignored ones too.
     */
    protected fun View.setOnSingleClickListener(action: (View) -> Unit) {
        var lastClick = 0L
        setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastClick > 1000L) action(it)
            lastClick = now
        }
    }

    private class ViewBindingDelegate<T>(private val bind: (View) -> T) : ReadOnlyProperty<Fragment, T> {
        private var view: View? = null
        private var value: T? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            val root = thisRef.requireView()
            if (view !== root) {
                value = bind(root)
                view = root
            }
            @Suppress("UNCHECKED_CAST")
            return value as T
        }
    }
}
