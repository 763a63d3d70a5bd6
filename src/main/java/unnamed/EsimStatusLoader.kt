/*
 * Loads the eSIM installation status of one phone and emits it as an EsimState into a flow
 * collector. The collector arrives through create and is kept in scope while the status request is
 * pending. A Success body is mapped to a state and emitted, while a Failure shows its error
 * through ErrorNotifier and emits nothing. label marks the resume points: 1 after the request, 2
 * after the error message and 4 after the emit.
 */
package unnamed

import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.modules.refill.entity.enum_.EsimInstallationStatus
import se.obrotra.refillsdk.modules.refill.entity.schema.PhoneEsimInfo
import se.obrotra.refillsdk.modules.refill.service.PhoneService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import se.talrimex.refill.android.R
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class EsimStatusLoader(
    val owner: EsimViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var state: EsimState? = null
    var label: Int = 0
    /**
     * Holds the collector between suspensions and is cleared once it is no longer needed.
     */
    var scope: Any? = null

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p2 as Continuation<*>, p1 as FlowCollector<Any?>) as EsimStatusLoader).invokeSuspend(Unit)

    override fun create(completion: Continuation<*>, value: Any?): Continuation<*> =
        EsimStatusLoader(owner, completion as Continuation<Any?>).also { it.scope = value }

    override fun invokeSuspend(result: Any?): Any? {
        val collector = scope as FlowCollector<Any?>?
        var currentState: EsimState?
        val unit = Unit
        val currentOwner = owner
        val suspended = COROUTINE_SUSPENDED
        var labelValue: Int
        currentState = null
        labelValue = label
        if (labelValue == 0) {
            ResultKt.throwOnFailure(result)
            val service: PhoneService = ServiceLocator.phoneService()
            val arguments: EsimArguments? = currentOwner.arguments
            // When the owner has no arguments or no phoneId, the request is still sent, with the
            // fallback value as the id.
            val phoneId: String = arguments?.phoneId ?: ""
            // Saving the collector here lets the label 1 resumption, which starts by reading
            // scope, still reach it.
            scope = collector
            label = 1
            val response = SuspendCalls.getPhoneEsimInfo(service, phoneId, this)
            if (response == suspended) {
                return suspended
            }
            return handleResult(response as Result<*>, collector, suspended, unit, currentOwner)
        }
        if (labelValue != 1) {
            if (labelValue != 2) {
                if (labelValue == 3) {
                    currentState = state
                    ResultKt.throwOnFailure(result)
                } else if (labelValue == 4) {
                    ResultKt.throwOnFailure(result)
                    return unit
                } else {
                    error("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            } else {
                ResultKt.throwOnFailure(result)
                return unit
            }
        } else {
            ResultKt.throwOnFailure(result)
            return handleResult(result as Result<*>, collector, suspended, unit, currentOwner)
        }
        return handleResultTail(collector, currentState, suspended, unit)
    }

    private fun handleResult(
        result: Result<*>,
        collector: FlowCollector<Any?>?,
        suspended: Any,
        unit: Unit,
        currentOwner: EsimViewModel,
    ): Any? {
        if (result is Result.Failure) {
            val messenger = currentOwner.messenger
            val errorMessage = result.errorMessage
            // The failure path needs no collector afterwards, so scope is dropped before the error
            // is shown.
            scope = null
            label = 2
            if (ErrorNotifier.showError(messenger, errorMessage, this) == suspended) {
                return suspended
            }
            return unit
        } else if (result is Result.Success) {
            val status = (result.body as PhoneEsimInfo).esimInstallationStatusValue
            // Example: INSTALLED_AND_CONNECTED gives the same state as INSTALLED_AND_ENABLED, the
            // installed text with 24, while any status not listed here falls through to
            // EsimState(null, 31).
            state = when (status) {
                EsimInstallationStatus.INSTALLATION_IN_PROGRESS -> EsimState(null, 30)
                EsimInstallationStatus.INSTALLED_AND_ENABLED,
                EsimInstallationStatus.INSTALLED_AND_CONNECTED,
                -> EsimState(TextResource(R.string.esim_status_installed), 24)
                EsimInstallationStatus.INSTALLED_AND_DISABLED -> EsimState(TextResource(R.string.esim_status_disabled), 24)
                else -> EsimState(null, 31)
            }
            return handleResultTail(collector, state, suspended, unit)
        } else {
            throw NoWhenBranchMatchedException()
            return null
        }
    }

    private fun handleResultTail(collector: FlowCollector<Any?>?, value: EsimState?, suspended: Any, unit: Unit): Any? {
        // Both fields are cleared before emitting, so the instance holds no collector or state
        // while suspended; the collector and the value travel as arguments instead, and the label
        // 4 resumption just returns unit.
        scope = null
        state = null
        label = 4
        // The collector must be non-null here; it comes from the value given to create.
        if (SuspendCalls.emit(collector!!, value, this) != suspended) {
            return unit
        }
        return suspended
    }
}
