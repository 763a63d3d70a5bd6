package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import se.obrotra.refillsdk.modules.refill.entity.schema.Subscription

/**
 * ViewModel for a phone detail.
 *
 * @constructor
 * Creates an instance of a [PhoneDetailViewModel]
 * with following parameters.
 * @param navigator Navigator to handle navigation to other views
 * @param errors Reporter for messages shown to the user
 * @param handle Saved state holding the navigation arguments with the phone ID
 */
class PhoneDetailViewModel(
    val navigator: Navigator,
    val errors: ErrorReporter,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * The phone id in these navigation arguments is what findPhone looks up.
     */
    private val args = handle.navArgs<PhoneDetailArgs>()
    private var selectedSubscriptionId: String? = null

    /**
     * State of the view
     */
    private val state = MutableStateFlow(
        PhoneDetailState(
            phoneInfo = findPhone()?.toPhoneInfo(),
            maxSubscriptionsReached = isSubscriptionLimitReached(),
            loading = true,
            noCardRegistered = !(ServiceLocator.session().customer?.hasCard ?: false),
            selectedDate = Date(),
            showDateDialog = false,
            divisionSelected = false,
            subscriptionSelected = false
        )
    )

    fun findPhone() = ServiceLocator
        .session()
        .customer
        ?.getPhoneById(args.id)

    /**
     * A fetch is started as soon as the view model is created; Refresh starts another through the
     * same block.
     */
    init {
        viewModelScope.launch(block = SubscriptionFetcher(this@PhoneDetailViewModel))
    }

    /**
     * Called when a choice has been made in the UI.
     *
     * @param action A UI action from [PhoneDetailAction]
     */
    fun onAction(action: PhoneDetailAction) {
        when (action) {
            Refresh -> viewModelScope.launch(block = SubscriptionFetcher(this@PhoneDetailViewModel))
            Retry -> {
                viewModelScope.launch(block = RetryLambda(this@PhoneDetailViewModel))
            }
            is SelectSubscription -> {
                selectedSubscriptionId = action.id
                // The date dialog starts from the chosen subscription's date, or today when the
                // subscription or its date is not found.
                val newSelectedDate =
                    getState().phoneInfo?.subscriptions?.find { it.id == selectedSubscriptionId }?.date ?: Date()
                setState(
                    getState().copy(
                        selectedDate = newSelectedDate,
                        subscriptionSelected = true
                    )
                )
            }
            is SelectSubscriptionId -> {
                // Unlike SelectSubscription, this only records the id and leaves selectedDate
                // unchanged.
                selectedSubscriptionId = action.id
                setState(
                    getState().copy(
                        divisionSelected = true
                    )
                )
            }
            Deselect -> {
                selectedSubscriptionId = null
                setState(
                    getState().copy(
                        showDateDialog = false,
                        divisionSelected = false,
                        subscriptionSelected = false
                    )
                )
            }
            is SelectDate -> {
                // The selection flag is cleared before the update; with no selected id, only this
                // state change happens.
                setState(
                    getState().copy(
                        subscriptionSelected = false
                    )
                )

                // The id is copied to a local before launching, so a later Deselect does not
                // change the target of this update.
                val targetId = selectedSubscriptionId
                if (targetId != null) {
                    viewModelScope.launch(block = SetDateLambda(this@PhoneDetailViewModel, action.date, targetId))
                }
            }
            Confirm -> {
                setState(
                    getState().copy(
                        divisionSelected = false
                    )
                )

                // A null id means nothing was selected, so Confirm only clears divisionSelected.
                val targetId = selectedSubscriptionId
                if (targetId != null) {
                    viewModelScope.launch(block = SubscribeLambda(this@PhoneDetailViewModel, targetId))
                }
            }
            ClearSelection -> setState(
                getState().copy(
                    showDateDialog = true
                )
            )
        }
    }

    /**
     * A phone that is not found gives a limit of 0 and zero subscriptions, and 0 <= 0 counts as
     * reached. For example, a limit of 3 with 3 subscriptions is reached.
     */
    fun isSubscriptionLimitReached() = (findPhone()?.maxSubscriptions ?: 0) <= (findPhone()?.subscriptions ?: emptyList<Subscription>()).size

    /**
     * Returns the current state.
     *
     * @return State of type [PhoneDetailState]
     */
    fun getState(): PhoneDetailState = state.value

    /** The state as it changes (the host shows it). */
    val states: StateFlow<PhoneDetailState> get() = state

    /**
     * Updates the current state.
     *
     * @param value New state of type [PhoneDetailState]
     */
    fun setState(value: PhoneDetailState) {
        state.value = value
    }

    /**
     * Updates the current state after [delayMs].
     *
     * @param value New state of type [PhoneDetailState]
     * @param delayMs Amount of delay in milliseconds before the state is updated
     */
    suspend fun setStateAfterDelay(value: PhoneDetailState, delayMs: Long) {
        // Cancellation during the delay skips the update, because delay is cancellable.
        delay(delayMs)

        setState(value)
    }

}
