/*
 * Works as one FlowCollector whose emit acts as one of several flow operators, chosen by
 * attachCount. collectorB and genericArg hold whatever the chosen mode needs: a downstream
 * collector, a predicate, an action, a state holder, a key entry or a Context. They are cast at
 * each use, so they must match the mode the constructor set, or the first emit throws
 * ClassCastException. Modes 2 and 3 end collection by throwing an AbortFlowException that this
 * instance owns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.async

import android.content.Context
import android.os.LocaleList
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.Preferences
import com.brabetra.pixels.R
import defaults.PreferenceDefaults
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.NULL
import selsabex.LangPrefs
import preference.PreferenceEntry
import util.findActivity

/**
 * Collector shared by several flow operators; [attachCount] selects the behaviour.
 */
class SettingsCollector : FlowCollector<Any?> {

    val attachCount: Int
    /**
     * This is the downstream FlowCollector in every mode except 3, where it is the predicate
     * instead.
     */
    val collectorB: Any?
    val genericArg: Any?

    constructor(attachCount: Int, collectorB: Any?, genericArg: Any?) {
        this.attachCount = attachCount
        this.collectorB = collectorB
        this.genericArg = genericArg
    }

    constructor(upstream: Flow<*>, previous: Ref.ObjectRef<Any?>, downstream: FlowCollector<Any?>) {
        attachCount = 1
        genericArg = previous
        collectorB = downstream
    }

    constructor(genericArg: Serializable, downstream: FlowCollector<Any?>, attachCount: Int) {
        this.attachCount = attachCount
        this.genericArg = genericArg
        this.collectorB = downstream
    }

    // Emits START once, as soon as there is at least one subscriber
    suspend fun emitStartOnFirstSubscriber(count: Int) {
        // A count of zero or less changes nothing, so START goes out only on the first positive
        // count. Later counts, including drops back to zero, send nothing. For counts 0, 2, 1, 0,
        // 3, exactly one START is sent, at 2.
        if (count > 0) {
            val started = genericArg as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (collectorB as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }

    override suspend fun emit(value: Any?) {

        when(attachCount) {
            0 -> {
                // Stored int value, or the default when the key is absent
                val key = (genericArg as PreferenceEntry).key as Preferences.Key<Int>
                val count = (value as Preferences)[key] ?: PreferenceDefaults.defaultInt()
                (collectorB as FlowCollector<Any?>).emit(count)
            }
            1 -> {
                // Forwards only values that differ from the previous one
                val penultimate = genericArg as Ref.ObjectRef<Any?>
                val previous = penultimate.element
                // NULL marks that nothing has been forwarded yet, so the first value always
                // passes. Values are compared with equals. For 1, 1, 2, 1 the downstream sees 1,
                // 2, 1.
                if (previous === NULL || previous != value) {
                    penultimate.element = value
                    (collectorB as FlowCollector<Any?>).emit(value)
                }
            }
            2 -> {
                // Forwards values while the predicate holds, then stops the flow
                if ((genericArg as suspend (Any?) -> Boolean)(value)) {
                    (collectorB as FlowCollector<Any?>).emit(value)
                } else {
                    // The exception names this collector as its owner, so the operator collecting
                    // with it can tell its own abort apart from one thrown further downstream.
                    throw AbortFlowException(this)
                }
            }
            // In this mode the fields swap roles: collectorB is the predicate and genericArg holds
            // the result. Values that don't match are dropped without any emit.
            3 -> {
                // Keeps the first value matching the predicate and stops the flow
                if ((collectorB as suspend (Any?) -> Boolean)(value)) {
                    (genericArg as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            4 -> {
                // Runs the action, then forwards the value
                (genericArg as suspend (Any?) -> Any?)(value)
                (collectorB as FlowCollector<Any?>).emit(value)
            }
            5 -> emitStartOnFirstSubscriber((value as Number).toInt())
            else -> {
                // Display name of the selected language, or the system default label
                val name = try {
                    val tag = (value as LangPrefs).tag
                    if (tag.isEmpty()) {
                        val ctx = genericArg as Context
                        // The Context is used directly only if it is an AppCompatActivity;
                        // otherwise findActivity is asked for one. If none is found, the !! throws
                        // NullPointerException, which the catch below turns into an empty name.
                        val safeContext: Context? = (ctx as? AppCompatActivity) ?: findActivity(ctx)
                        safeContext!!.getString(R.string.system_default)
                    } else {
                        val list = LocaleList.forLanguageTags(tag)
                        // The name is given in the locale's own language, so tag "fr" gives
                        // "français". A list with no locale at index 0 also ends in the caught
                        // NullPointerException.
                        val locale = list[0]!!
                        locale.getDisplayName(list[0]!!)
                    }
                } catch (e: NullPointerException) { "" }
                (collectorB as FlowCollector<Any?>).emit(name)
            }
        }
    }
}
