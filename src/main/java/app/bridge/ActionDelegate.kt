/*
 * Implements many unrelated interfaces in one class and routes each call to `delegate`, an object
 * whose expected type depends on the integer `kind` fixed at construction. Constructors either
 * take a delegate directly or build one: createDelegate picks an empty collection or a main-looper
 * Handler by kind, and buildGraph wires a chain of providers. Each override casts `delegate` to
 * the type it needs, so a method must only be called on an instance whose kind stored a matching
 * object; otherwise the cast throws ClassCastException. Only K and a_4 branch on kind themselves;
 * every other method assumes the right delegate.
 */
package app.bridge

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.picker.widget.SeslNumberPicker
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.material.behavior.SwipeDismissBehavior

import java.io.File
import java.lang.reflect.InvocationTargetException
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Objects

import kotlin.coroutines.coroutineContext

/**
 * The default for delegate is computed from kind, so constructing with only a kind yields whatever
 * createDelegate returns for it.
 */
class ActionDelegate @JvmOverloads constructor(
    @JvmField val kind: Int,
    @JvmField var delegate: Any? = createDelegate(kind)
) : ai.g_2, b2.u_2, x0.n_2, e.b_2, g9.c_2, fh.e_2, w0.o_2, o.t_2, m2.l0, w0.h_2, lg.l_2, n7.k0_2, i7.n51, p9.n_2 {

        /**
         * The flag is not stored, and delegate starts as null instead of the kind-based default.
         */
        constructor(kind: Int, flag: Boolean) : this(kind, null)

        /**
         * Kind 9 stores source.A, which must be a p7.q_2 or the cast throws here.
         */
        constructor(source: a5.d_2) : this(9, source.A as p7.q_2)

        /**
         * Kind 29 stores the outermost provider built by buildGraph from the component.
         */
        constructor(component: u3.j) : this(29, buildGraph(component))

        /**
         * Kind 2 stores a suspend block, which K runs for any kind other than 1.
         */
        constructor(block: suspend (ai.h_2) -> Unit) : this(2, block)

        override fun E(name: sg.f_2, value: xg.f_2) {}

        /**
         * For kind 1 the delegate is another flow, and collection is forwarded with the collector
         * wrapped in ac.m_2. Every other kind treats the delegate as a suspend block and runs it
         * directly.
         */
        override suspend fun K(collector: ai.h_2) {
            if (kind == 1) {
                val flow = delegate as ai.g_2
                flow.K(ac.m_2(collector, 0))
                return
            }
            // The block emits through a collector bound to the caller's context
            val safeCollector = bi.w_2(collector, coroutineContext)
            try {
                @Suppress("UNCHECKED_CAST")
                val block = delegate as suspend (ai.h_2) -> Unit
                block(safeCollector)
            } finally {
                // The finally block calls t() on the wrapped collector even when the block throws
                // or is cancelled.
                safeCollector.t()
            }
        }

        override fun Q(picker: SeslNumberPicker, oldValue: Int, newValue: Int) {
            delegate as b2.p0_2
        }

        /**
         * Stores new insets on the CoordinatorLayout and returns the same insets unchanged, so
         * they stay available to later listeners.
         */
        override fun S(view: View, insets: w0.t1_2): w0.t1_2 {
            val impl = insets.a
            val layout = delegate as CoordinatorLayout

            // Equal insets skip the whole update, so repeated dispatches with the same value
            // request no layout.
            if (!Objects.equals(layout.O, insets)) {
                layout.O = insets
                val hasTopInset = insets.d() > 0
                layout.P = hasTopInset
                // With no positive d() inset and no background the layout is marked as not
                // drawing, which lets the framework skip its draw pass.
                layout.setWillNotDraw(!hasTopInset && layout.background == null)
                if (!impl.m()) {
                    val childCount = layout.childCount
                    for (index in 0 until childCount) {
                        val child = layout.getChildAt(index)
                        if (child.fitsSystemWindows && (child.layoutParams as h0.f_2).a != null && impl.m()) {
                            break
                        }
                    }
                }
                layout.requestLayout()
            }
            return insets
        }

        override fun T(classId: sg.b_2, name: sg.f_2): lg.l_2? {
            return null
        }

        /**
         * Kind 11 unwraps a g9.c_2 provider, 23 and 24 wrap an Application, and every other kind
         * reads the app's metadata through an a5.c_2 config.
         */
        override fun a_4(): Any? {
            when (kind) {
                11 -> {
                    val provider = delegate as g9.c_2
                    // A null from the wrapped provider becomes a NullPointerException instead of
                    // being returned.
                    return provider.a_4() as f9.d_2?
                        ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }

                23 -> {
                    return n7.d_2((delegate as u3.j).A as Application)
                }

                24 -> {
                    return n7.o_2((delegate as n7.l0).a_4() as Application)
                }

                else -> {
                    val config = delegate as a5.c_2
                    val context = (config.A as u3.j).A as Context
                    return try {
                        // Returns null when there is no metadata bundle, when the
                        // local_testing_dir key is absent, or when the package is not found. If
                        // getExternalFilesDir returns null, File(null, name) yields a path made of
                        // just the name.
                        val metaData = context.packageManager.getApplicationInfo(
                            context.packageName,
                            PackageManager.GET_META_DATA
                        ).metaData ?: return null
                        metaData.getString("local_testing_dir")?.let {
                            File(context.getExternalFilesDir(null), it)
                        }
                    } catch (ex: PackageManager.NameNotFoundException) {
                        null
                    }
                }
            }
        }

        /**
         * b, e, g and j forward their range arguments unchanged to the a_3 object of the m2.k0_2
         * delegate, calling c, e, f and d respectively.
         */
        override fun b(position: Int, count: Int) {
            (delegate as m2.k0_2).a_3.c(position, count)
        }

        /**
         * Only the menu is forwarded; allMenusAreClosing is not used.
         */
        override fun c(menu: o.j, allMenusAreClosing: Boolean) {
            (delegate as i.v_2).v(menu)
        }

        /**
         * Dismisses the view at once when behavior.x accepts it; returns false and changes nothing
         * otherwise.
         */
        override fun d(view: View): Boolean {
            val behavior = delegate as SwipeDismissBehavior<*>
            if (!behavior.x(view)) {
                return false
            }
            val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val direction = behavior.e
            // The view moves by its full width, and the sign depends on swipe direction and layout
            // direction. For a 300-pixel view, START_TO_END in RTL or END_TO_START in LTR gives
            // -300; the opposite pairs and any other direction give +300.
            val offset =
                if ((direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl) || (direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl)) {
                    -view.width
                } else {
                    view.width
                }
            view.offsetLeftAndRight(offset)
            view.alpha = 0.0f
            val listener = behavior.b
            // With no listener the view is still shifted and made transparent, and true is
            // returned.
            listener?.e(view)
            return true
        }

        override fun e(position: Int, count: Int) {
            (delegate as m2.k0_2).a_3.e(position, count)
        }

        override fun f(result: Any?) {
            val activity = delegate as ProxyBillingActivityV2
            val activityResult = result as e.a_2
            val intent = activityResult.A
            val resultCode = activityResult.z
            var bundle: Bundle? = intent?.extras

            // -1 is Activity.RESULT_OK. Any other code attaches error details to the bundle,
            // creating one when the result intent had no extras.
            if (resultCode != -1) {
                if (bundle == null) {
                    bundle = Bundle()
                }
                bundle.putInt("INTERNAL_LOG_ERROR_REASON", 134)
                bundle.putString(
                    "INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "External offer flow finished with error resultCode: $resultCode"
                )
            }
            // The code sent back comes from the result intent through p7.t_2.e, regardless of
            // resultCode.
            val responseCode = p7.t_2.e(intent, "ProxyBillingActivityV2").a
            // If X is null nothing is sent, but the activity still finishes.
            activity.X?.send(responseCode, bundle)
            activity.finish()
        }

        override fun g(fromPosition: Int, toPosition: Int) {
            (delegate as m2.k0_2).a_3.f(fromPosition, toPosition)
        }

        /**
         * Velocity goes to one axis only: to velocityX when E1.e() is true, else to velocityY when
         * E1.d() is true. For example, 1200.7 with E1.e() gives velocityX 1200 after truncation
         * and velocityY 0. If neither check passes, or the value truncates to 0, false is returned
         * without calling Q0 or T.
         */
        override fun i(velocity: Float): Boolean {
            val recyclerView = delegate as RecyclerView
            var velocityY = 0
            var velocityX = 0

            if (recyclerView.E1.e()) {
                velocityX = velocity.toInt()
            } else if (recyclerView.E1.d()) {
                velocityY = velocity.toInt()
            }
            if (velocityY == 0 && velocityX == 0) {
                return false
            }
            recyclerView.Q0()
            return recyclerView.T(velocityY, velocityX, 0, Int.MAX_VALUE)
        }

        override fun j(position: Int, count: Int, payload: Any?) {
            (delegate as m2.k0_2).a_3.d(position, count, payload)
        }

        /**
         * Returns the negated factor for the active axis, for example o2 = 64 gives -64, and 0.0
         * when neither E1 check passes.
         */
        override fun k(): Float {
            val recyclerView = delegate as RecyclerView
            val scrollFactor: Float
            if (recyclerView.E1.e()) {
                scrollFactor = recyclerView.o2
            } else if (recyclerView.E1.d()) {
                scrollFactor = recyclerView.n2
            } else {
                return 0.0f
            }
            return -scrollFactor
        }

        override fun l(menu: o.j): Boolean {
            // Returns true even when the window callback is null and nothing is notified.
            val callback = (delegate as i.v_2).K.callback
            callback?.onMenuOpened(108, menu)
            return true
        }

        override fun m() {}

        override fun n() {
            (delegate as RecyclerView).Q0()
        }

        /**
         * Looks up the fragments for classId.a and returns the first non-null o(classId) result
         * among those that are gh.c_2. Other fragment types are skipped, and null is returned when
         * none match.
         */
        override fun o(classId: sg.b_2): fh.d_2? {
            @Suppress("UNCHECKED_CAST")
            val fragments = tf.v_2.i(delegate as tf.g_2, classId.a) as ArrayList<tf.d0_2>
            for (fragment in fragments) {
                if (fragment is gh.c_2) {
                    val classData = fragment.I.o(classId)
                    if (classData != null) {
                        return classData
                    }
                }
            }
            return null
        }

        fun release() {
            (delegate as o1.s_2).C.R()
        }

        fun dispatchEvent(event: f5.f_2?) {
            val target = delegate as xh.n_2
            // Although the parameter is nullable, a null event throws NullPointerException at the
            // !! before R is reached.
            target.R(event!!)
        }

        /**
         * Copies every entry into the delegate map, turning primitive arrays into boxed object
         * arrays. For example, IntArray [1, 2] is stored as Array<Int> [1, 2]. An unsupported type
         * throws IllegalArgumentException, and entries copied before it stay in the target.
         */
        fun copyWithBoxedArrays(inputMap: HashMap<String, Any?>) {
            inputMap.forEach { (k: String, v: Any?) ->
                @Suppress("UNCHECKED_CAST")
                val target = delegate as HashMap<String, Any?>
                // A null value still creates the key in the target, mapped to null.
                if (v == null) {
                    target[k] = null
                    return@forEach
                }
                // Matching is by exact runtime class, so an Object[] holding strings, or any
                // subclass, reaches the else branch and throws.
                when (val valClass: Class<*> = v.javaClass) {
                    java.lang.Boolean::class.java, java.lang.Byte::class.java, java.lang.Integer::class.java, java.lang.Long::class.java,
                            java.lang.Float::class.java, java.lang.Double::class.java, String::class.java, Array<Boolean>::class.java,
                            Array<Byte>::class.java, Array<Int>::class.java, Array<Long>::class.java, Array<Float>::class.java,
                            Array<Double>::class.java, Array<String>::class.java -> target[k] = v

                    BooleanArray::class.java -> target[k] = (v as BooleanArray).toTypedArray()
                    ByteArray::class.java -> target[k] = (v as ByteArray).toTypedArray()
                    IntArray::class.java -> target[k] = (v as IntArray).toTypedArray()
                    LongArray::class.java -> target[k] = (v as LongArray).toTypedArray()
                    FloatArray::class.java -> target[k] = (v as FloatArray).toTypedArray()
                    DoubleArray::class.java -> target[k] = (v as DoubleArray).toTypedArray()
                    else -> throw IllegalArgumentException("Key $k has invalid type $valClass")
                }
            }
        }

        /**
         * Returns mg.b_2 with index 0 for d1 and index 1 for d2, and null for any other name.
         */
        override fun s(name: sg.f_2): lg.m_2? {
            val input = name.b()
            if ("d1" == input) {
                return mg.b_2(this, 0)
            }
            return if ("d2" == input) {
                mg.b_2(this, 1)
            } else null
        }

        @Synchronized
        fun addAssetPaths(context: Context, files: HashSet<File>) {
            val assets = context.assets
            for (file in files) {
                // The result is cast to Int and then discarded; a non-Int or null result throws
                // and stops the loop.
                a.a_2.T(
                    assets,
                    "addAssetPath",
                    Int::class.javaObjectType,
                    String::class.java,
                    file.path
                ) as Int
            }
        }

        /**
         * Sets a header field by name: k, mv, xs and xi. A value of the wrong type is ignored
         * silently.
         */
        override fun u(name: sg.f_2, value: Any?) {
            val header = delegate as mg.d_2
            val n = name.b()
            if ("k" == n) {
                if (value !is Int) {
                    return
                }
                // The Int indexes mg.a_2.B, and a null lookup result falls back to UNKNOWN.
                header.F = (mg.a_2.B[value] as mg.a_2?) ?: mg.a_2.UNKNOWN
                return
            }
            if ("mv" == n) {
                if (value !is IntArray) {
                    return
                }
                header.z = value
                return
            }
            if ("xs" == n) {
                if (value is String) {
                    // An empty string leaves the previous A value in place.
                    if (!value.isEmpty()) {
                        header.A = value
                    }
                }
                return
            }
            // Names other than k, mv, xs and xi leave the header unchanged.
            if ("xi" != n) {
                "pn" == n
                return
            }
            if (value is Int) {
                header.B = value
            }
        }

        override fun w(name: sg.f_2, enumClassId: sg.b_2, enumEntryName: sg.f_2) {}

        override fun a_6(): v9.b_2 {
            val loader = delegate as o6.j
            // Passes the loader's own B, the string BANNER and an empty Bundle to j4, then casts
            // b.d() of the result to v9.b_2.
            return loader.j4(loader.B, null, "BANNER", null, null, 0, null, Bundle(), null).b.d() as v9.b_2
        }

        companion object {
            @JvmField
            @Volatile
            var instance: ActionDelegate? = null

            /**
             * secondSourceProvider and selfProvider are each created once and passed to two
             * downstream providers, so both consumers share the same wrapped object. The kind-28
             * instance holds config, which is what a_4's fallback branch casts to a5.c_2.
             */
            private fun buildGraph(component: u3.j): Any? {
                val config = a5.c_2(29, component)
                val sourceProvider = p9.m_2.c(o9.j(config, 0))
                val componentProvider = p9.m_2.c(n4.f_2(24, component))
                val secondSourceProvider = p9.m_2.c(o9.j(config, 1))
                val switchingProvider = p9.m_2.c(a5.d_2(26, config))
                val combinedProvider = p9.m_2.c(o9.f_2(sourceProvider, componentProvider, secondSourceProvider, switchingProvider, 0))
                val selfProvider = p9.m_2.c(ActionDelegate(28, config))
                val deferredSwitching = a5.d_2(25, selfProvider)
                val mergedProvider = p9.m_2.c(o9.f_2(config, selfProvider, secondSourceProvider, deferredSwitching))
                val graphProvider = p9.m_2.c(n7.a_2(combinedProvider, mergedProvider, selfProvider, 8))
                return p9.m_2.c(u3.j(27, graphProvider))
            }

            /**
             * Kind 5 gives a HashMap, 18 a LinkedHashMap, 6 a main-looper Handler, and every other
             * kind a HashSet.
             */
            private fun createDelegate(kind: Int): Any? {
                when (kind) {
                    5 -> return HashMap<Any?, Any?>()
                    6 -> {
                        val mainLooper = Looper.getMainLooper()
                        val handler: Handler
                        if (Build.VERSION.SDK_INT >= 28) {
                            handler = c2.r_2.c(mainLooper)
                        } else {
                            // Below API 28, Handler's three-argument constructor is reached by
                            // reflection, with a null callback and the boolean set to true.
                            handler = try {
                                Handler::class.java.getDeclaredConstructor(
                                    Looper::class.java,
                                    Handler.Callback::class.java,
                                    java.lang.Boolean.TYPE
                                ).newInstance(
                                    mainLooper,
                                    null,
                                    true
                                )
                            } catch (ex: IllegalAccessException) {
                                // If that constructor can't be found, accessed or instantiated, a
                                // plain Handler on the main looper is used instead.
                                Handler(mainLooper)
                            } catch (ex2: InstantiationException) {
                                Handler(mainLooper)
                            } catch (ex3: NoSuchMethodException) {
                                Handler(mainLooper)
                            } catch (ex4: InvocationTargetException) {
                                // An exception thrown inside the constructor is rethrown as is
                                // when it is a RuntimeException or Error, and wrapped in
                                // RuntimeException otherwise.
                                val cause = ex4.cause
                                if (cause is RuntimeException) {
                                    throw cause
                                }
                                if (cause is Error) {
                                    throw cause
                                }
                                throw RuntimeException(cause)
                            }
                        }
                        return handler
                    }
                    18 -> return LinkedHashMap<Any?, Any?>()
                    else -> return HashSet<Any?>()
                }
            }
        }
    }
