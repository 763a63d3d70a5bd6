/*
 * Implements the SIM registration service on top of a status API, a shared repository cache and a
 * portal handler. A status lookup goes through the API, and each successful result is stored in
 * the repository under its phone number before being returned. Registration suspends the caller
 * while the portal is shown. The portal listener then hands the continuation to
 * Util.invokePredicate: on cancel with an empty failure, and on a result with the same status
 * lookup, so that lookup also updates the repository.
 */
package se.obrotra.refillsdk.modules.simregistration.service

import android.content.Context
import android.util.Log
import kotlinx.coroutines.suspendCancellableCoroutine
import se.obrotra.refillsdk.common.Util
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.http.result.getResult
import se.obrotra.refillsdk.modules.simregistration.api.SimStatusApi
import se.obrotra.refillsdk.modules.simregistration.entity.SimRegistrationStatus
import se.obrotra.refillsdk.modules.simregistration.entity.ValidationMethod
import se.obrotra.refillsdk.modules.simregistration.portal.SimRegistrationPortalHandler
import se.obrotra.refillsdk.modules.simregistration.portal.SimRegistrationPortalResultListener
import se.obrotra.refillsdk.modules.simregistration.repository.SimRegistrationRepository

internal class SimRegistrationServiceImpl(
    private val portalHandler: SimRegistrationPortalHandler,
    private val api: SimStatusApi,
    private val repository: SimRegistrationRepository,
    private val enableLog:Boolean,
) : SimRegistrationService  {

    /**
     * Gets the status of the specified phoneNumber
     *
     * @param[phoneNumber]
     * The phone number to check the status for.
     *
     * the result is also stored in the repository.
     */
    override suspend fun getSimRegistrationStatus(phoneNumber:String): Result<SimRegistrationStatus> =
        when (val result = api.getSimRegistrationStatus(phoneNumber).getResult()) {
            is Result.Success -> {
                // The status payload is body.data, and that same object is both cached and
                // returned.
                val data = result.body.data
                // A later lookup for the same number overwrites the earlier cached entry.
                repository.simRegistrationStatus[phoneNumber] = data
                Result.Success(data)
            }
            is Result.Failure -> {
                // Logging happens only when enableLog is set, and the failure is returned
                // unchanged either way.
                if(enableLog)Log.e(TAG, "Failed to fetch sim registration status for $phoneNumber: ${result.errorMessage}")
                result
            }
        }

    /**
     * Launches the sim registration portal for the specified phone number
     * to online register the sim card.
     *
     * @param[phoneNumber]
     * The phone number to checking the status for
     *
     * @param[validationInfo]
     * Optional User info
     */
    override suspend fun registerPhoneNumber(
        context: Context,
        phoneNumber: String,
        validationInfo: ValidationMethod?,
    ): Result<SimRegistrationStatus> = suspendCancellableCoroutine { cont ->

        portalHandler.launchSimRegistrationPortal(
            context = context,
            phoneNumber = phoneNumber,
            validationInfo = validationInfo,
            portalResultListener= object : SimRegistrationPortalResultListener{
                override fun onCancelled() {
                    // Closing the portal without finishing produces an empty failure, not a
                    // status.
                    Util.invokePredicate(cont) { Result.createEmptyFailure(null) }
                }

                override fun onResult() {
                    // onResult carries no status of its own, so the status is queried again, which
                    // also refreshes the repository.
                    Util.invokePredicate(cont) { getSimRegistrationStatus(phoneNumber) }
                }
            }
        )
    }



    private companion object {
        private const val TAG = "SimService"
    }

}
