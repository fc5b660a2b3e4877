/*
 * Runs one of four suspendable actions chosen by caseId; l builds a fresh instance and k starts
 * it. Case 0 applies fullRefresh as usePrefRes to the current ResolutionDetails, publishes the
 * copy and upserts it. Case 1 passes fullRefresh to setEnabled, and case 2 runs a Screenshotter or
 * DefaultModeTask for the mode repository. Case 3 refreshes a ProductStore at most once every four
 * hours. label records the step reached: 0 on first entry, 1 after a suspended call resumes, and
 * any other value throws.
 */
package app.pixels.sync

import app.async.DefaultModeTask
import app.async.Screenshotter

import android.content.Context
import android.os.SystemClock

import com.brabetra.pixels.data.room.model.ResolutionDetails

import java.util.Objects

import jd.DisplayDefaults

import o7.y3_2

import app.billing.ProductStore

import app.flags.FlagBridge

import xb.AppConfig

/**
 * caseId and state are fixed at construction. state holds a SyncViewModel for cases 0 to 2 and a
 * ProductStore for case 3, and s casts it to match, so a mismatched pair throws
 * ClassCastException.
 */
class ResolutionUpdateContinuation : ue.h_2, cf.c_2 {
    var label: Int = 0
    val caseId: Int
    var fullRefresh: Boolean = false
    val state: Any

    constructor(completion: se.c_2?, viewModel: SyncViewModel, fullRefresh: Boolean) : super(2, completion) {
        caseId = 0
        this.fullRefresh = fullRefresh
        state = viewModel
    }

    override fun s(result: Any?): Any? {
        val suspended = te.a_2.COROUTINE_SUSPENDED

        when(caseId){
            0 -> {
                val viewModel = state as SyncViewModel
                // Because the copy below is null-safe, an empty detailsFlow skips both the publish
                // and the upsert, and the method finishes with label still 0. The copy is
                // published before the database write, so observers see the new usePrefRes while
                // the upsert is still pending.
                val detailsFlow = viewModel.resolutionDetails
                when(label){
                    0 -> {
                        y3_2.Z(result)

                        (detailsFlow.value as ResolutionDetails?)?.copy(
                            usePrefRes  =fullRefresh
                        )?.also {
                            detailsFlow.g(it)
                            Objects.toString(it)
                            // label is set before the call so that, if upsert suspends, the next
                            // call to s lands in branch 1 and finishes.
                            label = 1
                            if (viewModel.resolutionDao.upsert(arrayOf(it), this) == suspended) {return suspended}
                        }

                    }
                    1 -> {
                        y3_2.Z(result)


                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }
            1-> {
                when(label){
                    0 -> {
                        y3_2.Z(result)
                        val settingsRepository = (state as SyncViewModel).settingsRepository
                        label = 1
                        if (settingsRepository.setEnabled(fullRefresh, this) == suspended) {return suspended}
                    }1 -> {
                    y3_2.Z(result)
                }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }
            2 -> {
                when(label){
                    0 -> {
                        y3_2.Z(result)
                        val repository = (state as SyncViewModel).modeRepository
                        // fullRefresh chooses which of the two AppConfig values reaches
                        // Screenshotter; DefaultModeTask does not receive it.
                        val type = if (fullRefresh) AppConfig.Companion.onValue() else AppConfig.Companion.offValue()
                        label = 1
                        val dispatcher = repository.dispatcher as d1.i_2
                        val defaultMode = DisplayDefaults.MODE
                        val context = repository.context as Context
                        val applicationContext = context.applicationContext
                        // FlagBridge.c14 on the application context decides which task is built.
                        // Either task goes to f7.a_2.u with the repository's dispatcher and this
                        // instance.
                        val outcome = if (FlagBridge.c14(applicationContext)) {
                            f7.a_2.u(dispatcher, Screenshotter(repository, type, null, 0), this)
                        } else {
                            f7.a_2.u(dispatcher, DefaultModeTask(repository, null, 0), this)
                        }
                        if (outcome == suspended) {return suspended}
                    }1 -> {
                    y3_2.Z(result)
                }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }
            else-> {
                val store = (state as ProductStore)
                // Shadows the state field, so below state is the flag and store is the field's
                // value.
                val state = fullRefresh

                when(label){
                    0 -> {
                        y3_2.Z(result)

                        //don't do full refresh within 4hrs
                        if(state && SystemClock.elapsedRealtime() - store.lastRefreshTime > 4 * 60 * 60 * 1000) {
                            // 4 h is 14,400,000 ms, so with lastRefreshTime at 1,000,000, a call
                            // at 10,000,000 is skipped and a call at 15,500,000 refreshes. The
                            // stamp is taken before refresh runs, so a second call inside the
                            // window is skipped even while that refresh is pending or after it
                            // threw. When fullRefresh is false, nothing happens.
                            store.lastRefreshTime = SystemClock.elapsedRealtime()
                            fullRefresh = state
                            label = 1
                            if (ProductStore.refresh(store, this) == suspended) {return suspended}
                        }

                    }
                    1 -> {
                        y3_2.Z(result)
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }
        }
        return oe.n_2.a
    }

    override fun k(p1: Any?, p2: Any?): Any? {
        return when(caseId){
            0,1,2->(l(p1, p2 as se.c_2) as ResolutionUpdateContinuation).s(oe.n_2.a)
            else -> (l((p1 as Boolean), p2 as se.c_2) as ResolutionUpdateContinuation).s(oe.n_2.a)
        }
    }

    override fun l(value: Any?, completion: se.c_2?): se.c_2 {
        return when(caseId){
            0-> ResolutionUpdateContinuation(completion, state as SyncViewModel, fullRefresh)
            // Cases 1 and 2 keep their caseId. Any other caseId is built as case 3 and takes
            // fullRefresh from value, not from this instance.
            1,2-> ResolutionUpdateContinuation(state as SyncViewModel, fullRefresh, completion, caseId)
            else /*3*/-> ResolutionUpdateContinuation(state as ProductStore, completion).apply {
                fullRefresh = value as Boolean
            }
        }
    }

    constructor(store: ProductStore, completion: se.c_2?) : super(2, completion) {
        caseId = 3
        state = store
    }

    constructor(viewModel: SyncViewModel, fullRefresh: Boolean, completion: se.c_2?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        state = viewModel
        this.fullRefresh = fullRefresh
    }
}
