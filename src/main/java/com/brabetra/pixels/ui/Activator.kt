package com.brabetra.pixels.ui

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.async.ResolutionRepository
import app.resolution2.ResolutionManager
import controller.ResolutionResult
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mc.BaseActivity
import support.message

/**
 * The app shortcuts' target: "ACTION_VALUE" holds the id of the resolution to apply, or
 * "reset_reso" to reset the display. It shows no screen of its own and closes once done.
 */
@AndroidEntryPoint
class Activator : BaseActivity() {

    @Inject
    lateinit var resolutionRepository: ResolutionRepository

    @Inject
    lateinit var resolutionManager: ResolutionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val value = intent.getStringExtra("ACTION_VALUE")
        lifecycleScope.launch {
            if (value == "reset_reso") {
                resolutionManager.resetForcedDisplayAsync()
                finish()
                return@launch
            }
            // A shortcut whose row was removed since it was published applies nothing.
            val details = value?.let { resolutionRepository.queryById(it) }
            if (details == null) {
                finish()
                return@launch
            }
            resolutionManager.applyResolutionAsync(resources, details, false, null, 0, { message, _ ->
                message?.let { Toast.makeText(applicationContext, it, Toast.LENGTH_SHORT).show() }
            }) { result ->
                lifecycleScope.launch(Dispatchers.IO) { onResult(result) }
            }
        }
    }

    private suspend fun onResult(result: ResolutionResult) {
        withContext(Dispatchers.Main) {
            result.message(this@Activator)?.let { Toast.makeText(applicationContext, it, Toast.LENGTH_SHORT).show() }
            finish()
        }
    }
}
