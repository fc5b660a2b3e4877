/*
 * Implements the view model's background jobs as one resumable state machine selected by caseId.
 * Case 0 is a collector that turns each mode value into modeEnabled, and cases 1 to 4 collect
 * flows: mode, product details, list state, and combined resolution details with offset. Cases 5,
 * 6 and 12 read the current AdSettings and write an adjusted counter. Cases 7 to 9, 11, 13 and 15
 * write TimerTicked codes, and cases 10 and 14 show history or start an upscale. The last case
 * writes through a CallbackHandler once the list is complete; l creates the instance that k runs,
 * and label records where s resumes.
 */
package app.pixels.sync

import app.async.AdSettings
import app.tasks.TimerTicked
import app.tasks.j0_2
import app.tasks.o0_2
import app.tasks.y0_2
import app.ads.ProductDetailsCollector
import app.compat.CallbackHandler
import ui.state.ListState
import o7.y3_2
import app.billing.ProductStore
import xb.AppConfig

/**
 * caseId is fixed per instance and owner supplies every repository used. l maps any caseId outside
 * 0 to 15 to 16, the list-completion case.
 */
class SyncContinuation(val caseId: Int, completion: se.c_2?,
    val owner: SyncViewModel
) : ue.h_2(2, completion),
    cf.c_2 {
    /**
     * Resume point for every case except 0, where it carries the collected Int instead. Most cases
     * accept only 0 and 1; cases 5, 6 and 12 also accept 2, and anything else throws.
     */
    var label: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun s(result: Any?): Any? {
        val suspended = te.a_2.COROUTINE_SUSPENDED
        when(caseId){
            0 -> {
                // in this case label holds the collected value, not a state
                val value = label
                y3_2.Z(result)
                val modeEnabled = owner.modeEnabled
                // If the collected value equals AppConfig's onValue, true is passed; any other
                // value gives false. This case has no suspension point, so it returns after one
                // step.
                val enabled: Boolean = value == AppConfig.Companion.onValue()
                modeEnabled.j(null, enabled)
                return oe.n_2.a
            }
            1 -> {
                val viewModel = owner
                when(label){
                    0 -> {
                        y3_2.Z(result)
                        val modeFlow = viewModel.modeRepository.modeFlow as a0.f_2
                        // A case 0 instance is the collector, so each emitted mode value goes
                        // through l, which stores it in label, and then through s.
                        val collector = SyncContinuation(0, null, viewModel)
                        label = 1
                        if (o0_2.f(modeFlow, collector, this) == suspended) {return suspended}
                    }
                    1 -> {
                        y3_2.Z(result)
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // Reached only after the collection call returns, either directly or on resume, so
                // the billing refresh waits for the mode collection to end.
                viewModel.billingRepository.refreshIfNeeded()
                return oe.n_2.a
            }
            2 -> {
                when(l@ label){
                    0 -> {
                        y3_2.Z(result)
                        val viewModel = owner
                        val billing = viewModel.billingRepository
                        val productId = AppConfig.Companion.productId()
                        // The !! throws NullPointerException if productFlows has no entry for
                        // AppConfig's product id, so that flow must be registered before this case
                        // runs.
                        val productFlow = (billing.productStore as ProductStore).productFlows[productId]!! as j0_2
                        val flow = r9.h_2(6, productFlow)
                        val collector = ProductDetailsCollector(viewModel, null)
                        label = 1
                        if (o0_2.f(flow, collector, this) == suspended) {return suspended}
                    }
                    1 -> {
                        y3_2.Z(result)
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }
            3 -> {
                when (label) {
                    0 -> {
                        y3_2.Z(result)
                        val viewModel = owner
                        val listState = viewModel.listState
                        val collector = SyncCollectContinuation(0, null, viewModel)
                        label = 1
                        if (o0_2.f(listState, collector, this) == suspended) {return suspended}
                    }
                    1 -> y3_2.Z(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            4 -> {
                when(label){
                    0 -> {
                        y3_2.Z(result)

                        val viewModel = owner
                        val detailsFlow = viewModel.resolutionDetails
                        val offset = viewModel.offset
                        val combiner = ResolutionCombiner(3, null, 0)
                        // detailsFlow and offset are combined through k7.e_2 with a
                        // ResolutionCombiner, and each combined value goes to a case 1
                        // SyncCollectContinuation. Case 3 above hands list states to a case 0 one
                        // instead.
                        val combined = k7.e_2(detailsFlow, offset, combiner)
                        val collector = SyncCollectContinuation(1, null, viewModel)
                        label = 1
                        if (o0_2.f(combined, collector, this) == suspended) {return suspended}

                    }
                    1 -> {
                        y3_2.Z(result)
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }
            5 -> {
                val settingsRepository = owner.settingsRepository
                // current starts as the resumed result, so when label is 1 it already holds the
                // settings read during step 0.
                var current = result
                when (label) {
                    0 -> {
                        y3_2.Z(result)

                        val settingsFlow = settingsRepository.settings
                        label = 1
                        // Reads one AdSettings value from the settings flow. If the read suspends,
                        // the value arrives later as result and branch 1 picks it up.
                        current = o0_2.i(settingsFlow, this)
                        if (current == suspended) {return suspended}

                    }1 -> {
                        y3_2.Z(result)

                    }
                    2 -> {
                        y3_2.Z(result)

                        return oe.n_2.a
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }

                val settings = (current as AdSettings)
                label = 2
                // counter 4 is written as CounterUpdate(5, 0). label is set to 2 first, so
                // resuming after the write returns at once.
                if (settingsRepository.update(CounterUpdate(settings.counter + 1, 0), this) == suspended) {return suspended}

            }
            6 -> {
                val settingsRepository = owner.settingsRepository
                var current = result
                when (label) {
                    0 -> {
                        y3_2.Z(result)


                        val settingsFlow = settingsRepository.settings
                        label = 1
                        current = o0_2.i(settingsFlow, this)
                        if (current == suspended) {return suspended}

                    }
                    1 -> {
                        y3_2.Z(result)

                    }
                    2 -> {
                        y3_2.Z(result)

                        return oe.n_2.a
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                label = 2
                // Same read-then-write as case 5, but it subtracts 3 and tags the update 1.
                // counter 7 becomes 4; nothing here keeps the value at or above zero, so 1 becomes
                // -2.
                if (settingsRepository.update(CounterUpdate((current as AdSettings).counter - 3, 1), this) == suspended) {return suspended}

            }
            7-> {
                when(label){
                    0 -> {
                        y3_2.Z(result)

                        label = 1
                        // Cases 7, 8, 9, 11 and 13 differ only in the TimerTicked code passed to
                        // edit: 19, 20, 21, 22 and 23. Case 15 passes 24 to update instead.
                        if (owner.settingsRepository.edit(TimerTicked(19), this) == suspended) {return suspended}

                    }1 -> {
                    y3_2.Z(result)


                }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }
            8 -> {
                when(label){
                    0 -> {
                        y3_2.Z(result)

                        label = 1
                        if (owner.settingsRepository.edit(TimerTicked(20), this) == suspended) {return suspended}

                    }1 -> {
                    y3_2.Z(result)


                }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }
            9-> {
                when(label){
                    0 -> {
                        y3_2.Z(result)

                        label = 1
                        if (owner.settingsRepository.edit(TimerTicked(21), this) == suspended) {return suspended}

                    }1 -> {
                    y3_2.Z(result)


                }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }
            10-> {
                val viewModel = owner
                when (label) {
                    0 -> {
                        y3_2.Z(result)

                        val handle = viewModel.savedStateHandle
                        val handleImpl = handle.b
                        // Lookup order: when flows has an openedFragment entry, its value is used,
                        // falling back to the regular map when that value is null or no flow
                        // exists.
                        val regular = handleImpl.z as LinkedHashMap<Any?, Any?>
                        val flows = handleImpl.C as LinkedHashMap<Any?, Any?>
                        val value: Any? = try {
                            val flow = flows["openedFragment"] as j0_2?
                            if (flow != null) {
                                (flow as y0_2).value ?: regular["openedFragment"]
                            } else {
                                regular["openedFragment"]
                            }
                        } catch (ex: ClassCastException) {
                            // An entry of the wrong type is removed from all three maps and
                            // treated as absent, so it cannot fail the same way on the next read.
                            regular.remove("openedFragment")
                            (handleImpl.B as LinkedHashMap<Any?, Any?>).remove("openedFragment")
                            flows.remove("openedFragment")
                            null
                        }
                        // History calls showHistory without suspending, Upscale awaits
                        // startUpscale, and no stored value does nothing.
                        when(value as OpenedFragment?){
                            OpenedFragment.History->{
                                SyncViewModel.showHistory(viewModel)
                            }
                            OpenedFragment.Upscale->{
                                label = 1
                                if (SyncViewModel.startUpscale(viewModel, this) == suspended) {return suspended}
                            }
                            null->{}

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
            11-> {
                when(label){
                    0 -> {
                        y3_2.Z(result)

                        label = 1
                        if (owner.settingsRepository.edit(TimerTicked(22), this) == suspended) {return suspended}

                    }1 -> {
                    y3_2.Z(result)


                }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }
            12-> {
                val settingsRepository = owner.settingsRepository
                var current = result
                when(label){
                    0 -> {
                        y3_2.Z(result)

                        val settingsFlow = settingsRepository.settings
                        label = 1
                        current = o0_2.i(settingsFlow, this)
                        if (current == suspended) {return suspended}

                    }1 -> {
                    y3_2.Z(result)

                }
                    2 -> {
                        y3_2.Z(result)

                        return oe.n_2.a
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                label = 2
                // Increments secondaryCounter and tags the update 3: secondaryCounter 0 writes
                // CounterUpdate(1, 3).
                if (settingsRepository.update(CounterUpdate((current as AdSettings).secondaryCounter + 1, 3), this) == suspended) {return suspended}

            }
            13-> {
                when(label){
                    0 -> {
                        y3_2.Z(result)

                        label = 1
                        if (owner.settingsRepository.edit(TimerTicked(23), this) == suspended) {return suspended}

                    }1 -> {
                    y3_2.Z(result)


                }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }

            }
            14 -> {
                when(label){
                    0 -> {
                        y3_2.Z(result)

                        label = 1
                        // Starts an upscale unconditionally, unlike case 10, which does so only
                        // when openedFragment is Upscale.
                        if (SyncViewModel.startUpscale(owner, this) == suspended) {return suspended}

                    }1 -> {
                    y3_2.Z(result)


                }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }
            15 -> {
                when(label){
                    0 -> {
                        y3_2.Z(result)

                        label = 1
                        // Unlike cases 7 to 13, this passes the TimerTicked to update rather than
                        // edit.
                        if (owner.settingsRepository.update(TimerTicked(24), this) == suspended) {return suspended}

                    }1 -> {
                    y3_2.Z(result)


                }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }
            else-> {
                val viewModel = owner
                val listState = viewModel.listState
                when(label){
                    0 -> {
                        y3_2.Z(result)
                        // Complete means no pending item and an itemCount equal to the
                        // repository's current item count. itemCount 3 with 3 items and no pending
                        // item runs the transform; 2 against 3, or any pending item, skips it and
                        // finishes.
                        val listComplete = (listState.z.value as ListState).pendingItem == null &&
                                (listState.z.value as ListState).itemCount == viewModel.itemRepository.currentItems().size
                        if(listComplete) {
                            val settingsRepository = viewModel.settingsRepository
                            label = 1
                            if(settingsRepository.transform(CallbackHandler(14, viewModel), this) == suspended){
                                return suspended
                            }
                        }
                    }1 -> {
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

    override fun l(value: Any?, completion: se.c_2?): se.c_2 {

        return when(caseId){
            // Stores the emitted number in the new instance's label; a value that is not a Number
            // throws ClassCastException.
            0-> SyncContinuation(0, completion, owner).apply {
                // the collected value is carried in label
                label = (value as Number).toInt()
            }
            // Cases 1 to 15 keep their caseId and start at label 0. Any other value, including a
            // negative one, becomes case 16.
            1,3-> SyncContinuation(caseId, completion, owner)
            2 -> SyncContinuation(2, completion, owner)
            in 4..15 -> SyncContinuation(caseId, completion, owner)
            else-> SyncContinuation(16, completion, owner)
        }
    }

    override fun k(p1: Any?, p2: Any?): Any? {

        return when(caseId){
            0-> {
                (l((p1 as Number).toInt(), p2 as se.c_2) as SyncContinuation).s(oe.n_2.a)
                // Case 0 discards what s returns and yields oe.n_2.a; that case has no suspension
                // point. Other cases return the result of s, which may be the suspension marker.
                oe.n_2.a
            }

            1,2,3,4-> (l(p1, p2 as se.c_2) as SyncContinuation).s(oe.n_2.a)
            else-> (l(p1, p2 as se.c_2) as SyncContinuation).s(oe.n_2.a)

        }
    }
}
