/*
 * Shows a language list in a Sesl RecyclerView and drives downloads through LanguageViewModel.
 * Each state emission sets the bottom bar's visibility, passes isAnyItemDownloadStarted to the
 * LogStore held in backCallbackHolder, and submits the item list to the adapter. Each effect
 * either registers a DownloadEventHandler on BeginDownload or shows a toast on failure. The bottom
 * menu either rescans device languages and submits Refresh, or enables the holder and starts a
 * download. Item taps reach the view model through the adapter listener, which onDestroy clears
 * along with the pending download listener.
 */
package com.brabetra.pixels.ui.lang

import android.os.Bundle
import android.widget.SectionIndexer
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.seslSetFastScrollerEnabled
import androidx.recyclerview.widget.seslSetFillBottomEnabled
import androidx.recyclerview.widget.seslSetGoToTopEnabled
import androidx.recyclerview.widget.seslSetIndexTipEnabled
import androidx.recyclerview.widget.seslSetLastRoundedCorner
import androidx.recyclerview.widget.seslSetSmoothScrollEnabled
import com.brabetra.pixels.R
import com.brabetra.pixels.databinding.ActivityLangBinding
import dagger.hilt.android.AndroidEntryPoint
import app.device.DividerItemDecoration
import javax.inject.Inject
import kotlinx.coroutines.launch
import mc.BaseActivity
import o9.LogStore
import app.locale.BeginDownload
import app.locale.DeviceLanguageScanner
import app.locale.DownloadEventHandler
import app.locale.DownloadFailedToast
import app.locale.LangEvent.Installed
import app.locale.LanguageViewModel
import app.locale.Refresh
import language.LanguageAdapter

@AndroidEntryPoint
class LanguageActivity : BaseActivity() {

    val viewModel: LanguageViewModel by viewModels()
    private lateinit var binding: ActivityLangBinding
    @Inject
    lateinit var adapter: LanguageAdapter
    private var pendingListener: DownloadEventHandler? = null
    /**
     * Created lazily on first access, which is the first state emission or an apply tap, whichever
     * comes first.
     */
    private val backCallbackHolder = lazy {
        LogStore(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On a restored instance, a current item at -2 (while visible) or 100 is submitted as installed
        if (savedInstanceState != null){
           viewModel.state.value.apply {
               // find returns the first item marked current; if there is none, currentIndex is
               // null and nothing is submitted.
               val currentIndex = items.find { it.current }?.selectedIndex
               if (currentIndex != null
                   && ((visible && currentIndex == -2) || currentIndex == 100)){
                   viewModel.submit(Installed)
               }
           }
        }

        setContentView(ActivityLangBinding.inflate(layoutInflater).also { binding = it }.root)

        //UI
        binding.toolbar.apply {
            val title = context.getString(R.string.language)
            setExpandedTitle(title)
            setCollapsedTitle(title)
            setShowNavigationButtonAsBack(true)
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@LanguageActivity)
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(context))
            // Inside apply, a bare adapter names the RecyclerView's own property, so the injected
            // adapter needs the qualified reference.
            adapter = this@LanguageActivity.adapter
            // Sesl RecyclerView extras; the index tip only applies to a SectionIndexer adapter
            val hasSectionIndexer = adapter is SectionIndexer
            if (layoutManager is LinearLayoutManager) {
                seslSetFillBottomEnabled(true)
            }
            seslSetLastRoundedCorner(true)
            seslSetFastScrollerEnabled(true)
            seslSetGoToTopEnabled(true)
            seslSetSmoothScrollEnabled(true)
            if (hasSectionIndexer) {
                seslSetIndexTipEnabled(true)
            }
        }
        // The listener is set after the adapter is attached; onDestroy sets it back to null.
        adapter.listener = { item -> viewModel.onItemSelected(item) }

        binding.bottomNavApply.setOnItemSelectedListener {
            when(it.itemId){
                R.id.menu_retry -> {
                    viewModel.apply {
                        // Scans all languages, not only installed codes, and replaces the list
                        // through Refresh.
                        val refreshedList = DeviceLanguageScanner(this@LanguageActivity).scan(useInstalledCodesOnly = false)
                        submit(Refresh(languages = refreshedList))
                    }
                    // Returning true marks the item as handled; any other id returns false.
                    true
                }

                R.id.menu_apply -> {
                    // The holder is enabled before startDownload runs; later state emissions also
                    // pass the download flag to it through onStateChange.
                    backCallbackHolder.value.apply {
                        isEnabled = true
                        startDownload(viewModel)
                    }
                    true
                }
                else -> false
            }
        }

        //Launch flows
        lifecycleScope.launch {
            // Each show or hide animation runs only when the visibility actually changes, so
            // repeated equal states do not restart it.
            viewModel.state.collect { state ->
                if (state.visible) {
                    if(!binding.bottomNavApply.isVisible) binding.bottomNavApply.animateShow()
                }else {
                    if(binding.bottomNavApply.isVisible) binding.bottomNavApply.animateHide()
                }
                backCallbackHolder.value.onStateChange(state.isAnyItemDownloadStarted)
                adapter.submitList(state.items)
            }
        }
        lifecycleScope.launch {
            viewModel.effect.collect { effect ->
                when (effect) {
                    is BeginDownload -> {

                        // Any earlier listener is unregistered first, so at most one listener from
                        // this activity stays registered with the holder.
                        removePendingListener()
                        // The listener is kept and registered with the holder; it removes itself
                        // when the download ends.
                        val listener = DownloadEventHandler(this@LanguageActivity)
                        pendingListener = listener
                        backCallbackHolder.value.addListener(listener)
                    }

                    is DownloadFailedToast -> Toast.makeText(this@LanguageActivity, "Language download failed. Please try again.", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Does nothing when no listener is pending; otherwise it unregisters the listener and clears
     * the field, so a second call does nothing.
     */
    fun removePendingListener() {
        pendingListener?.let { listener ->
            backCallbackHolder.value.removeListener(listener)
            pendingListener = null
        }
    }

    override fun onDestroy() {
        // The adapter is injected, so its listener is cleared here to drop the lambda that
        // captures this activity's view model.
        adapter.listener = null
        removePendingListener()
        super.onDestroy()
    }
}
