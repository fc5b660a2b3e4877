package main

import app.async.ResolutionRepository
import com.brabetra.pixels.PixelsApp
import com.brabetra.pixels.ui.main.MainActivity
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import ui.state.ResoItem

/**
 * The snackbar of a removed row. Undo (the action) leaves Room alone; any other end of the
 * snackbar (timeout, swipe, a newer snackbar) removes the row from Room for good. The delete runs
 * in the app's scope, so it also happens after the activity is gone.
 */
class UndoSnackbarCallback(
    private val activity: MainActivity,
    private val item: ResoItem
) : Snackbar.Callback() {

    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        if (event == DISMISS_EVENT_ACTION) return
        val app = activity.application as PixelsApp
        val repository = app.component.remoteSource.get() as ResolutionRepository
        app.launch { repository.deleteById(item.id) }
    }
}
