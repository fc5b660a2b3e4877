/*
 * Drives AppPreferenceActivity's SettingsFragment under Robolectric and checks that its
 * preferences round-trip through the app component's preference DataStore and the
 * ObservablePrefStore over the same keys. Each test calls open(), which builds and sets up the
 * activity, runs the main looper and takes the fragment from the container. Preferences are then
 * changed through the UI objects or through the store. DataStore writes finish off the main
 * thread, so awaitStored polls the store while idling the looper, and the checks run only once the
 * write has landed. The controller field keeps the last opened activity, so a test can pause and
 * resume it.
 */
package com.brabetra.pixels.ui.prefs

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import androidx.room.Room
import app.async.ResolutionRepository
import app.settings2.SettingsFragment
import app.settings2.SettingsViewModel
import app.settings3.LanguageSettings
import app.ui.support.ServiceHolder
import com.brabetra.pixels.PixelsApp
import com.brabetra.pixels.R
import com.brabetra.pixels.data.room.ResoRoomDatabase
import com.brabetra.pixels.ui.about.AboutActivity
import com.brabetra.pixels.ui.lang.LanguageActivity
import dev.oneuiproject.oneui.preference.HorizontalRadioPreference
import dev.oneuiproject.oneui.preference.SeekBarPreferencePro
import dev.oneuiproject.oneui.widget.RelativeLinksCard
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import prefs.store.ObservablePrefStore

@RunWith(RobolectricTestRunner::class)
class AppPreferenceActivityTest {
    /**
     * The Robolectric application, cast to PixelsApp below to reach its component; each store is
     * taken lazily, so the component is asked for it only once a test uses it.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /** The "settings" and "app_rating" stores of the app's component, which the screen uses. */
    @Suppress("UNCHECKED_CAST")
    private val settings by lazy { (context as PixelsApp).component.dataStoreProvider.get() as DataStore<Preferences> }
    @Suppress("UNCHECKED_CAST")
    private val appRating by lazy { (context as PixelsApp).component.bitmapCache.get() as DataStore<Preferences> }

    /**
     * Reads and writes the same keys as the settings DataStore without going through the UI; after
     * each awaited write, its getters are checked against the stored value.
     */
    private val prefs by lazy { (context as PixelsApp).component.preferencesDataSourceProvider.get() as ObservablePrefStore }

    /**
     * Reassigned by every open(), so it always refers to the most recently opened activity; an
     * earlier activity is left as it was.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<AppPreferenceActivity>

    /**
     * setup() creates, starts and resumes the activity, and idle() lets queued work run before the
     * fragment is looked up; the cast throws if R.id.frag_container holds any other fragment type.
     */
    private fun open(): Pair<AppPreferenceActivity, SettingsFragment> {
        controller = Robolectric.buildActivity(AppPreferenceActivity::class.java)
        val activity = controller.setup().get()
        idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.frag_container) as SettingsFragment
        return activity to fragment
    }

    /**
     * Runs the main looper 20 times with 10 ms sleeps in between, about 200 ms of wall time, so
     * background work can post back to the main thread; it checks nothing and only gives time.
     */
    private fun idle() {
        repeat(20) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /**
     * Polls the settings store until key holds expected or 10 seconds pass, idling the main looper
     * each turn; the final assertEquals reads once more, so a timeout fails with the actual value
     * instead of hanging.
     */
    private fun <T> awaitStored(key: Preferences.Key<T>, expected: T) {
        val deadline = System.currentTimeMillis() + 10_000
        while (runBlocking { settings.data.first()[key] } != expected && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertEquals(expected, runBlocking { settings.data.first()[key] })
    }

    /**
     * Changes a switch, a radio and a seek bar, waits for each value to reach both stores, then
     * opens a second activity to see each control start from the stored value.
     */
    @Test
    fun switchRadioAndSeekBarStoreAndReadBack() {
        val (_, fragment) = open()
        val shortcut = fragment.findPreference<SwitchPreferenceCompat>("show_reset_sc")!!
        // The click must turn the switch from unchecked to checked, which is why true is the
        // expected stored value.
        shortcut.performClick()
        awaitStored(androidx.datastore.preferences.core.booleanPreferencesKey("show_reset_sc"), true)
        assertTrue(prefs.getBoolean("show_reset_sc", false))

        val radio = fragment.findPreference<HorizontalRadioPreference>("darkMode")!!
        // Assigning value persists it under the darkMode key as the string "1", which both stores
        // must then report.
        radio.value = "1"
        awaitStored(stringPreferencesKey("darkMode"), "1")
        assertEquals("1", prefs.getString("darkMode", null))

        val seekBar = fragment.findPreference<SeekBarPreferencePro>("previewDuration")!!
        seekBar.value = 9
        awaitStored(androidx.datastore.preferences.core.intPreferencesKey("previewDuration"), 9)
        assertEquals(9, prefs.getInt("previewDuration", 0))
        // The seek bar's label for 9 must equal R.string.seconds_value formatted with 9, so a
        // change to either the formatter or the resource breaks this check.
        assertEquals(fragment.getString(R.string.seconds_value, 9), seekBar.valueFormatter!!(9))

        // A fresh screen reads the stored values back.
        val (_, reopened) = open()
        assertTrue(reopened.findPreference<SwitchPreferenceCompat>("show_reset_sc")!!.isChecked)
        assertEquals("1", reopened.findPreference<HorizontalRadioPreference>("darkMode")!!.value)
        assertEquals(9, reopened.findPreference<SeekBarPreferencePro>("previewDuration")!!.value)
    }

    /**
     * With darkMode seeded as "1", the darkModeAuto switch must start checked; the first click
     * (unchecked) must set MODE_NIGHT_YES and the second (checked again) MODE_NIGHT_FOLLOW_SYSTEM.
     */
    @Test
    fun darkModeSwitchAppliesTheNightMode() {
        runBlocking { settings.edit { it[stringPreferencesKey("darkMode")] = "1" } }
        val (_, fragment) = open()
        val auto = fragment.findPreference<SwitchPreferenceCompat>("darkModeAuto")!!
        assertTrue(auto.isChecked)
        auto.performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        auto.performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    /**
     * Writes "fr" under LanguageSettings.LANGUAGE_KEY into the appRating store; the lang summary
     * must then show "français", and the lang and about preferences must start LanguageActivity
     * and AboutActivity.
     */
    @Test
    fun languageAndAboutOpenTheirScreens() {
        runBlocking { appRating.edit { it[LanguageSettings.LANGUAGE_KEY] = "fr" } }
        val (activity, fragment) = open()
        val language = fragment.findPreference<Preference>("lang")!!
        val deadline = System.currentTimeMillis() + 10_000
        // The summary is filled in after the store is read, so the loop idles until it is non-null
        // or 10 seconds pass.
        while (language.summary == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertEquals("français", language.summary)
        language.performClick()
        assertEquals(LanguageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // nextStartedActivity removes the intent it returns, so the check after this click sees
        // only the about intent.
        fragment.findPreference<Preference>("about")!!.performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * Seeds advert_apps with one name||package entry and one with no separator; the test requires
     * only that exactly one link reads Foo and that clicking it starts a VIEW intent with the
     * market details URI for that package.
     */
    @Test
    fun otherAppsLinksOpenTheStorePage() {
        runBlocking { settings.edit { it[stringSetPreferencesKey("advert_apps")] = setOf("Foo||com.example.foo", "broken") } }
        val (activity, fragment) = open()
        val listView = fragment.listView
        // Measuring and laying out the list at 1080x1920 makes the RecyclerView bind the visible
        // preference rows, including the layout preference whose view holds the card.
        listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        listView.layout(0, 0, 1080, 1920)
        // single() requires exactly one top-level LayoutPreference on the screen, and its view
        // must be the RelativeLinksCard.
        val card = fragment.preferenceScreen.let { screen ->
            (0 until screen.preferenceCount).map { screen.getPreference(it) }
                .filterIsInstance<dev.oneuiproject.oneui.preference.LayoutPreference>().single().view as RelativeLinksCard
        }
        assertEquals(fragment.getString(R.string.other_apps), card.titleView.text)
        val foo = (0 until card.linkContainer.childCount).map { card.linkContainer.getChildAt(it) as TextView }.single { it.text == "Foo" }
        foo.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=com.example.foo", started.dataString)
    }

    /**
     * A value written to ObservablePrefStore while the activity is paused must not show until
     * resume; once resumed, a write must show after the looper runs.
     */
    @Test
    fun valuesWrittenElsewhereReachTheScreenOnceResumed() {
        val (_, fragment) = open()
        val shortcut = fragment.findPreference<SwitchPreferenceCompat>("show_reset_sc")!!
        controller.pause()
        prefs.putBoolean("show_reset_sc", true)
        awaitStored(androidx.datastore.preferences.core.booleanPreferencesKey("show_reset_sc"), true)
        idle()
        // The value is already in the DataStore and the looper has run, yet the paused screen must
        // still show the old state.
        assertEquals(false, shortcut.isChecked)
        // resume() alone must apply the stored value, because isChecked is read right after it
        // with no idling.
        controller.resume()
        assertTrue(shortcut.isChecked)

        // While resumed, a written value is applied at once.
        prefs.putString("darkMode", "1")
        awaitStored(stringPreferencesKey("darkMode"), "1")
        idle()
        assertEquals("1", fragment.findPreference<HorizontalRadioPreference>("darkMode")!!.value)
    }
}
