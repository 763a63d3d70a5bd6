/*
 * Fetches bonus statuses, events, an invite and vouchers for the current customer, sending the
 * customer's session token and the company value. Each fetch first runs the repository's
 * authorization integrity check and returns early if that check gives a result. On success the
 * data is stored in the repository before it is returned. On failure the call is logged when
 * enabled, and the repository is allowed to react to an unauthorized failure before the failure is
 * returned. setEventRead only delegates to the repository.
 */
package se.obrotra.refillsdk.modules.refill.service

import android.util.Log

import se.obrotra.refillsdk.config.CompanyConfig
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.http.result.getResult
import se.obrotra.refillsdk.modules.refill.api.RewardsApi
import se.obrotra.refillsdk.modules.refill.entity.schema.Event
import se.obrotra.refillsdk.modules.refill.entity.schema.Invite
import se.obrotra.refillsdk.modules.refill.entity.schema.Voucher
import se.obrotra.refillsdk.modules.refill.repository.RefillRepository

import se.obrotra.refillsdk.common.Logger

internal class RewardsServiceImpl(
    private val company: CompanyConfig,
    private val rewardsApi: RewardsApi,
    private val repository: RefillRepository,
    private val enableLog: Boolean
) : RewardsService {

    override suspend fun getBonusStatuses(): Result<List<String>> {
        // A non-null value from the integrity check ends the call at once and becomes this
        // method's result. Only null lets the request go out.
        repository.validateAuthorizationDataIntegrity(TAG)?.let { return it }

        // customer?.sessionToken passes null when the repository holds no customer. The token is
        // sent as it is.
        val statuses = rewardsApi.getBonusStatus(
            repository.customer?.sessionToken,
            company.value
        ).getResult()

        return when (statuses) {
            is Result.Success -> {
                if (enableLog) {
                    Log.d(TAG, "Bonus statuses: ${statuses.body.data}")
                }
                // The statuses are cached in the repository before returning, so later reads there
                // match what the caller received.
                repository.bonusStatuses = statuses.body.data
                Result.Success(statuses.body.data)
            }

            is Result.Failure -> {
                if (enableLog) {
                    Logger.e("Could not fetch bonus statues: ", statuses.errorMessage, TAG)
                }
                // This is called for every failure, and the repository decides from the failure
                // itself whether the session is affected.
                repository.invalidateSessionOnUnauthorized(failure = statuses)

                statuses
            }
        }
    }

    override suspend fun getEvents(): Result<List<Event>> {
        repository.validateAuthorizationDataIntegrity(TAG)?.let { return it }

        val events = rewardsApi.getEvents(
            repository.customer?.sessionToken,
            company.value
        ).getResult()

        return when (events) {
            is Result.Success -> {
                if (enableLog) {
                    Log.d(TAG, "Events: ${events.body.data}")
                }
                // Unlike the other fetches, events go through setupEvents. The returned list is
                // then read back with repository.getEvents(), so the caller gets the repository's
                // version rather than the raw response body.
                repository.setupEvents(list = events.body.data)
                Result.Success(repository.getEvents())
            }
            is Result.Failure -> {
                if (enableLog) {
                    Logger.e("Could not fetch events: ", events.errorMessage, TAG)
                }
                repository.invalidateSessionOnUnauthorized(failure = events)
                events
            }
        }
    }

    override suspend fun getInvite(): Result<Invite> {
        repository.validateAuthorizationDataIntegrity(TAG)?.let { return it }

        val invite = rewardsApi.getInvite(
            repository.customer?.sessionToken,
            company.value
        ).getResult()

        return when (invite) {
            is Result.Success -> {
                if (enableLog) {
                    Log.d(TAG, "Invite: ${invite.body.data}")
                }
                // The invite replaces whatever invite the repository held before.
                repository.invite = invite.body.data
                Result.Success(invite.body.data)
            }

            is Result.Failure -> {
                if (enableLog) {
                    Logger.e("Could not get an invite: ", invite.errorMessage, TAG)
                }
                repository.invalidateSessionOnUnauthorized(failure = invite)
                invite
            }
        }
    }

    override suspend fun getVouchers(): Result<List<Voucher>> {
        repository.validateAuthorizationDataIntegrity(TAG)?.let { return it }

        val vouchers = rewardsApi.getVouchers(
            repository.customer?.sessionToken,
            company.value
        ).getResult()

        return when (vouchers) {
            is Result.Success -> {
                if (enableLog) {
                    Log.d(TAG, "Vouchers: ${vouchers.body.data}")
                }
                // The vouchers list replaces the repository's stored list, even when the new list
                // is empty.
                repository.vouchers = vouchers.body.data
                Result.Success(vouchers.body.data)
            }
            is Result.Failure -> {
                if (enableLog) {
                    Logger.e("Could not fetch vouchers: ", vouchers.errorMessage, TAG)
                }
                repository.invalidateSessionOnUnauthorized(failure = vouchers)
                vouchers
            }
        }
    }

    /**
     * This changes only the repository's state; no request is sent from here.
     */
    override fun setEventRead(eventId: String, read: Boolean) =
        repository.setEventRead(id = eventId, read = read)

    companion object {
        // The same tag labels the log lines and is passed to the authorization integrity check.
        private const val TAG = "RewardsService"
    }

}
