/*
 * Shows the about screen. It adds two optional text views to the app info layout and fills one
 * with each version the view model's appVersion flow emits. Clicks on the main button, the button
 * that calls rateApp and the OSL button go to the log report, rateApp and the licence screen.
 */
package com.brabetra.pixels.ui.about

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.brabetra.pixels.databinding.ActivityAboutAppBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import mc.BaseActivity
import app.about.MainViewModel

@AndroidEntryPoint
class AboutActivity : BaseActivity() {

    private val viewModel: MainViewModel by viewModels()
    private lateinit var binding: ActivityAboutAppBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityAboutAppBinding.inflate(layoutInflater).also {
            binding = it
        }.root)

        // Both views are created before collection starts, so the collector can write into them on
        // every emitted version.
        val statusText = binding.appInfoLayout.addOptionalText()
        val versionText = binding.appInfoLayout.addOptionalText()
        // Collection runs in lifecycleScope, so it ends when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.appVersion.collect { version ->
                versionText.text = version
                statusText.contentDescription = version
            }
        }

        binding.appInfoLayout.apply {
            setMainButtonClickListener {
                viewModel.createLogReport(this@AboutActivity)
            }
        }

        binding.btnOneUIDesign.setOnClickListener {
            viewModel.rateApp()
        }

        binding.btnOsl.setOnClickListener {
            startActivity(Intent(this, OSLActivity::class.java))
        }

    }
}
