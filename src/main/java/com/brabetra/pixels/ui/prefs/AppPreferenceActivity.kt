/*
 * Shows the settings screen: it inflates a layout whose collapsing toolbar gets the settings title
 * in both states, then hosts a SettingsFragment in its fragment container.
 */
package com.brabetra.pixels.ui.prefs

import android.os.Bundle
import androidx.fragment.app.commitNow
import mc.BaseActivity
import com.brabetra.pixels.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityPreferenceBinding
import app.settings2.SettingsFragment

@AndroidEntryPoint
class AppPreferenceActivity : BaseActivity() {

    private lateinit var binding: ActivityPreferenceBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPreferenceBinding.inflate(layoutInflater)
        setContentView(binding.RichToolbarBackground)

        binding.RichToolbarBackground.apply {
            val title = context.getString(R.string.settings)
            setExpandedTitle(title)
            setCollapsedTitle(title)
        }

        // Only a fresh start adds the fragment, because after recreation the fragment manager
        // restores the existing one.
        if (savedInstanceState == null) {
            supportFragmentManager.commitNow { replace(binding.fragContainer.id, SettingsFragment()) }
        }
    }
}
