/*
 * Shows a bundled HTML licence page in a WebView built in code. On create, a coroutine on the IO
 * dispatcher copies the asset licenses.html into a file under filesDir when that file is absent,
 * then switches to Main to load it; a failed copy only hides the progress bar. loadContent reuses
 * an existing WebView or builds one and adds it to the container, and shows an explanatory
 * TextView if that throws. onDestroy detaches and destroys the WebView and clears the field.
 */
package com.brabetra.pixels.ui.about

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.brabetra.pixels.R
import com.brabetra.pixels.databinding.CommonToolbarLayoutBinding
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mc.BaseActivity

@AndroidEntryPoint
class OSLActivity : BaseActivity() {
    private var webView: WebView? = null
    private lateinit var binding: CommonToolbarLayoutBinding
    /**
     * Lazy without locking: it is first read on the IO dispatcher and later on Main, one after the
     * other within the same coroutine.
     */
    private val licenseFile by lazy(LazyThreadSafetyMode.NONE) {
        File(this.filesDir.absolutePath, "oneui_oss_licences.html")
    }

    /**
     * Visibility is written only when it differs from the requested state; hidden means GONE, so
     * the bar takes no space.
     */
    private fun setProgressVisible(visible: Boolean) {
        binding.progressBar.apply {
            if ((visibility == View.VISIBLE) != visible) {
                visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    private fun loadContent(){
        // With a WebView already present, only the URL is reloaded and no second view is added.
        webView?.let {
            it.loadUrl("file://${licenseFile.path}")
            return
        }

        try {
            val wv = WebView(applicationContext).apply webViewSetup@{
                setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                settings.allowFileAccess = true
                settings.defaultFontSize = 9
                settings.defaultFixedFontSize = 9
                binding.fragContainer.apply {
                    // Converts 10dp to pixels; at density 2.0 this gives 20px of horizontal
                    // padding.
                    val padPx = (10 * this@OSLActivity.resources.displayMetrics.density).toInt()
                    setPadding(padPx, 0, padPx, 0)
                    addView(this@webViewSetup)
                }
            }
            wv.loadUrl("file://${licenseFile.path}")
            // The field is set only after loading starts, so any throw above leaves it null and
            // onDestroy skips the teardown.
            webView = wv
            setProgressVisible(false)
        } catch (e: Throwable) {
            e.printStackTrace()
            binding.fragContainer.apply {
                // Removes anything already in the container, such as a WebView added before the
                // failure, so only the message is shown.
                removeAllViews()
                addView(
                    TextView(this@OSLActivity).apply {
                        text =
                            "Could not display content because the Android WebView component is missing or disabled on your device. Please install or enable it from the Play Store."
                        val padPx = (16 * resources.displayMetrics.density).toInt()
                        setPadding(padPx, padPx, padPx, padPx)
                        gravity = Gravity.CENTER
                    }
                )
            }
            // The progress bar is hidden on failure too.
            setProgressVisible(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(CommonToolbarLayoutBinding.inflate(layoutInflater).also { binding = it }.root)
        binding.toolbar.setTitle(getString(R.string.osl))

        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // The copy runs only when the file is absent; later launches reuse the file
                // already written under filesDir.
                if (!licenseFile.exists()){
                    runCatching {
                        val licenseContent = this@OSLActivity.assets.open("licenses.html").use {
                            it.readBytes()
                        }
                        licenseFile.writeBytes(licenseContent)
                    }.onFailure {
                        // On a failed copy the block returns before loadContent, so the page is
                        // never loaded and only the progress bar is hidden.
                        if (webView == null){
                            withContext(Dispatchers.Main){
                                setProgressVisible(false)
                            }
                        }
                        return@withContext
                    }
                }

                withContext(Dispatchers.Main){
                    loadContent()
                }
            }
        }
    }

    override fun onDestroy() {
        webView?.let{
            // The view is removed from the container before destroy is called on it.
            binding.fragContainer.removeView(it)
            it.clearCache(true)
            it.destroy()
        }
        webView = null
        super.onDestroy()
    }
}
