/*
 * Turns each value from an upstream flow into a derived value and forwards it to delegate, with
 * the transformation fixed by caseId when the adapter is built. Cases 0 to 6 read a Preferences
 * snapshot, case 7 unwraps a DataState, case 8 filters and the rest produce booleans. Each emit
 * forwards at most one value, and a wrong input type fails at the cast.
 */
package app.async

import androidx.datastore.preferences.core.Preferences
import app.billing.PurchaseState
import app.datastore.DataState
import app.datastore.DataValue
import app.datastore.EmptyState
import app.datastore.ErrorState
import app.datastore.InitialState
import app.datastore.ReadError
import com.brabetra.pixels.data.room.model.ResolutionDetails
import kotlinx.coroutines.flow.FlowCollector

// Maps each collected value according to caseId and passes the result on to delegate.
class SuspendDispatchAdapter(
    val delegate: FlowCollector<Any?>,
    val caseId: Int
) : FlowCollector<Any?> {

    // The keys holder is accepted but not used.
    constructor(delegate: FlowCollector<Any?>, keys: PreferenceKeys, caseId: Int) : this(delegate, caseId)

    override suspend fun emit(value: Any?) {
        when (caseId) {
            0 -> {
                // Emits the value stored under ResoRepository.key, which is null when the key is
                // absent.
                delegate.emit((value as Preferences).get(ResoRepository.key))
            }
            1 -> {
                val preferences = value as Preferences
                // Missing keys default to false here and to true for resolutionFlag; the raw
                // last-working string is passed to ResolutionDetails.parse even when null.
                val restoreLastWorking = preferences.get(PreferenceKeys.restoreLastWorkingKey) ?: false
                val lastWorkingReso = ResolutionDetails.parse(preferences.get(PreferenceKeys.lastWorkingResoKey))
                val resolutionFlag = preferences.get(PreferenceKeys.resolutionFlagKey) ?: true
                delegate.emit(
                    ResolutionState(restoreLastWorking, lastWorkingReso, resolutionFlag)
                )
            }
            2 -> {
                val preferences = value as Preferences
                // Same default as case 1, but the parsed resolution goes first into
                // LastWorkingReso.
                val restoreLastWorking = preferences.get(PreferenceKeys.restoreLastWorkingKey) ?: false
                delegate.emit(
                    LastWorkingReso(
                        ResolutionDetails.parse(preferences.get(PreferenceKeys.lastWorkingResoKey)),
                        restoreLastWorking
                    )
                )
            }
            3 -> {
                val preferences = value as Preferences
                val overrideValue = preferences.get(PreferenceKeys.overrideValueKey)
                val auto = preferences.get(PreferenceKeys.overrideAutoKey) ?: true
                // "0" and "1" only take effect when automatic mode is off.
                var mode = OverrideMode.AUTO
                // A missing auto key counts as true, giving AUTO; with auto false, "0" gives
                // DISABLED and any value other than "0" or "1" stays AUTO.
                if (!auto) {
                    if (overrideValue == "0") {
                        mode = OverrideMode.DISABLED
                    } else if (overrideValue == "1") {
                        mode = OverrideMode.ENABLED
                    }
                }
                delegate.emit(mode)
            }
            4 -> {
                delegate.emit(
                    PreferenceKeys.readAdSettings(value as Preferences)
                )
            }
            5 -> {
                delegate.emit(
                    PreferenceKeys.readFeatureFlags(value as Preferences)
                )
            }

            6 -> {
                delegate.emit(
                    PreferenceKeys.readEvent(value as Preferences)
                )
            }

            7 -> {
                // ReadError rethrows its exception to the collector; only DataValue forwards a
                // value, and the other three states end in error.
                when (val state = value as DataState) {
                    is ReadError -> throw state.exception
                    is DataValue -> {
                        delegate.emit(state.value)
                    }
                    is EmptyState, is ErrorState, is InitialState ->
                        error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
            }

            8 -> {
                // Nulls are dropped, so downstream sees only non-null values.
                if (value != null) delegate.emit(value)
            }

            9 -> {
                // For example, 3 emits true, while 0 or -1 emit false.
                delegate.emit(value as Int > 0)
            }

            else -> {
                // Any caseId outside 0 to 9 lands here and emits true only for
                // PurchaseState.PURCHASED.
                delegate.emit(value == PurchaseState.PURCHASED)
            }
        }
    }
}
