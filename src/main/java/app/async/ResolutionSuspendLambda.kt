/*
 * Runs one of several coroutine bodies on receiver, chosen by caseIndex. Each case casts receiver
 * to the type it needs, so a mismatched receiver throws ClassCastException. Indexes outside 0 to 7
 * fall to the else branch.
 */
package app.async

import androidx.datastore.preferences.core.edit
import app.locale.EventSource
import app.prefs.EditScope
import app.settings2.SettingsFragment
import app.tasks.EventCollector
import app.uri.UriHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import w2.h_2
import w2.n0_2
import xh.n_2

/**
 * Coroutine bodies of several components; [caseIndex] selects which one runs on [receiver].
 */
class ResolutionSuspendLambda(
    val receiver: Any?,
    val caseIndex: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(p1: CoroutineScope): Any? {

        return when (caseIndex) {
            0 -> {
                with(receiver as SettingsStore){
                    // The install time is written only when none is stored, so later runs keep the
                    // first value.
                    if (dataStore.data.first()[SettingsStore.installDate] == null) {
                        dataStore.edit { it[SettingsStore.installDate] = System.currentTimeMillis() }
                    }
                }
            }
            // Suspends, collecting and discarding every element until the flow completes.
            1 -> (receiver as Flow<*>).collect()
            2 -> (receiver as UriHandler).delegate.removeAll()

            3 -> {
                with(receiver as SettingsFragment){
                    // Waits 400 ms before rebuilding shortcuts through the fragment's sharedStore.
                    delay(400L)
                    sharedStore.updateShortcuts(requireContext())
                }
            }
            // Returns a snapshot of all preferences, or an empty map if the data flow ends without
            // emitting.
            4 -> (receiver as EditScope).run { dataStore.data.firstOrNull()?.asMap() ?: emptyMap() }
            5 -> {
                with(receiver as EventSource){
                    // Suspends while it passes each event to an EventCollector built with 2 and
                    // this source.
                    events.collect(EventCollector(2, this))
                }
            }
            6 -> (receiver as h_2).b.f()
            7 -> {
                (receiver as n0_2).f()
                // Returns Unit whatever f returns.
                Unit
            }
            else -> (receiver as n_2).e0()
        }
    }
}
