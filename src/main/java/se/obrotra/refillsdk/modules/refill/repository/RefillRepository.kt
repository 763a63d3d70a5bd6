/*
 * Keeps the refill SDK's client-side state. The customer and the event list are stored as JSON
 * strings through the preferences manager and also cached in its in-memory maps; the other lists
 * and fields live only in this instance. Every customer change follows one path: read with
 * getCustomer, build a new phones list, and write it back with setCustomer, which updates both the
 * cache and the stored string. Most updates replace an entry with the same key in its old
 * position, or append it when it is new. invalidateSession clears session-bound state, and
 * validateAuthorizationDataIntegrity stops calls that lack a session token.
 */
package se.obrotra.refillsdk.modules.refill.repository

import android.util.Log
import kotlinx.serialization.builtins.ListSerializer
import se.obrotra.refillsdk.common.preferencemanager.SharedPreferencesManager
import se.obrotra.refillsdk.http.result.ErrorType
import se.obrotra.refillsdk.http.result.Result
import se.obrotra.refillsdk.http.result.getDefaultErrorMessage
import se.obrotra.refillsdk.http.result.triggerGlobalErrorListener
import se.obrotra.refillsdk.modules.refill.entity.schema.Agreement
import se.obrotra.refillsdk.modules.refill.entity.schema.Customer
import se.obrotra.refillsdk.modules.refill.entity.schema.Event
import se.obrotra.refillsdk.modules.refill.entity.schema.FeatureToggles
import se.obrotra.refillsdk.modules.refill.entity.schema.Invite
import se.obrotra.refillsdk.modules.refill.entity.schema.Order
import se.obrotra.refillsdk.modules.refill.entity.schema.OrderStatus
import se.obrotra.refillsdk.modules.refill.entity.schema.Phone
import se.obrotra.refillsdk.modules.refill.entity.schema.PhoneEsimInfo
import se.obrotra.refillsdk.modules.refill.entity.schema.Subscription
import se.obrotra.refillsdk.modules.refill.entity.schema.Voucher

/**
 * isTestMode only skips the session-token check in validateAuthorizationDataIntegrity, and
 * enableLog only turns on the Log.e output there.
 */
class RefillRepository(private val preferenceManager: SharedPreferencesManager, private val isTestMode: Boolean = false, private val enableLog: Boolean = false) {

    /**
     * This field and the lists below are never written to preferences, so a new instance starts
     * with null or empty values. Their setters are internal, so callers outside the module can
     * only read them.
     */
    var featureToggles: FeatureToggles? = null
        internal set
    var invite: Invite? = null
        internal set
    var orderStatuses: List<OrderStatus> = ArrayList()
        internal set
    var anonymousOrderStatuses: List<OrderStatus> = ArrayList()
        internal set
    var anonymousSubscriptions: List<Subscription> = ArrayList()
        internal set
    var agreements: List<Agreement> = ArrayList()
        internal set
    var bonusStatuses: List<String> = ArrayList()
        internal set
    var vouchers: List<Voucher> = ArrayList()
        internal set

    /**
     * Keeps the entry's position. For ids [a,b,c], updating b finds index 1, filtering gives
     * [a,c], and inserting at 1 restores [a,b,c]. A new id d gives -1 and is appended at index 2
     * of the filtered list, giving [a,b,c,d].
     */
    internal fun addOrUpdateAnonymousSubscription(subscription: Subscription) {
        val index = anonymousSubscriptions.indexOfFirst { it.id == subscription.id }
        val subscriptions = anonymousSubscriptions.filter { it.id != subscription.id }.toMutableList()
        subscriptions.add(if (index == -1) subscriptions.size else index, subscription)
        anonymousSubscriptions = subscriptions
    }

    /**
     * The phone is matched by phoneNumber rather than id. The order replaces any order with the
     * same id, but it is appended at the end, and the updated phone also moves to the end of the
     * phones list. When no stored phone has that number, the phones are written back unchanged.
     */
    internal fun addOrUpdateOrder(order: Order) {
        val storedCustomer = getCustomer()
        val storedPhone = storedCustomer?.phones?.firstOrNull { it.phoneNumber == order.phoneNumber }

        val orders: MutableList<Order> = if (storedPhone?.orders != null) {
            val mutableOrders = ArrayList(storedPhone.orders.filter { it.id != order.id })
            mutableOrders.add(order)
            mutableOrders
        } else mutableListOf(order)

        val newPhone = storedPhone?.copy(orders = orders)

        val updatedPhones = getCustomer()?.phones?.filter {
            it.phoneNumber != order.phoneNumber
        }?.toMutableList()
        newPhone?.let {
            updatedPhones?.add(it)
        }
        // The second apply runs on the nullable result, so when no customer is stored,
        // setCustomer(null) is called.
        getCustomer()?.apply { phones = updatedPhones }.apply {
            setCustomer(this)
        }
    }

    /**
     * The anonymous flag selects which list is read and written. Entries are keyed by
     * refillOrderId, and an existing entry keeps its position.
     */
    internal fun addOrUpdateOrderStatus(status: OrderStatus, anonymous: Boolean) {
        val index = if (anonymous) anonymousOrderStatuses.indexOfFirst { it.refillOrderId == status.refillOrderId } else orderStatuses.indexOfFirst { it.refillOrderId == status.refillOrderId }
        val statuses: MutableList<OrderStatus> = if (anonymous) {
            anonymousOrderStatuses.filter {
                it.refillOrderId != status.refillOrderId
            }.toMutableList()
        } else orderStatuses.filter { it.refillOrderId != status.refillOrderId }.toMutableList()
        statuses.add(if (index == -1) statuses.size else index, status)
        if (anonymous) {
            anonymousOrderStatuses = statuses
        } else {
            orderStatuses = statuses
        }
    }

    /**
     * A null buckets, orders or subscriptions value in the incoming phone falls back to the stored
     * phone's value, so a partial phone does not wipe nested data. The phone keeps its index, or
     * is appended when its id is new.
     */
    internal fun addOrUpdatePhone(phone: Phone) {
        var phones = getCustomer()?.phones?.toMutableList()
        val savedPhone = phones?.firstOrNull { it.id == phone.id }

        val index = phones?.indexOfFirst { it.id == phone.id } ?: -1
        phones = phones?.filter { it.id != phone.id }?.toMutableList() ?: mutableListOf()
        phones.add(if (index == -1) phones.size else index, phone.copy(
            buckets = phone.buckets ?: savedPhone?.buckets,
            orders = phone.orders ?: savedPhone?.orders,
            subscriptions = phone.subscriptions ?: savedPhone?.subscriptions
        ))
        getCustomer()?.apply { this.phones = phones }.apply {
            setCustomer(this)
        }
    }

    /**
     * Replaces the whole phones list with the given phones, so any stored phone missing from the
     * input is dropped. Each phone's null nested lists are filled from the stored phone with the
     * same id.
     */
    internal fun addOrUpdatePhones(phones: List<Phone>) {
        val updatedPhones = phones.map { newPhone ->
            val savedPhone = getCustomer()?.phones?.firstOrNull { it.id == newPhone.id }
            newPhone.copy(
                buckets = newPhone.buckets ?: savedPhone?.buckets,
                orders = newPhone.orders ?: savedPhone?.orders,
                subscriptions = newPhone.subscriptions ?: savedPhone?.subscriptions
            )
        }.toMutableList()
        getCustomer()?.apply { this.phones = updatedPhones }.apply {
            setCustomer(this)
        }
    }

    /**
     * Does nothing when no stored phone has subscription.phoneId. Otherwise the subscription keeps
     * its index within the phone, and the phone is written back through addOrUpdatePhone.
     */
    internal fun addOrUpdateSubscription(subscription: Subscription) {
        val phone = getCustomer()?.phones?.firstOrNull { it.id == subscription.phoneId }
        if (phone != null) {
            val index = phone.subscriptions?.indexOfFirst { it.id == subscription.id } ?: -1
            val newSubscriptions = phone.subscriptions?.filter { it.id != subscription.id }?.toMutableList() ?: mutableListOf()
            newSubscriptions.add(if (index == -1) newSubscriptions.size else index, subscription)
            addOrUpdatePhone(phone.copy(subscriptions = newSubscriptions))
        }
    }

    /**
     * Stores the passed-in agreement, not the stored one, with needsApproval set to false, and
     * keeps list order. If no agreementId matches, the list is copied unchanged.
     */
    internal fun approveAgreement(agreement: Agreement) {
        val customerAgreements = mutableListOf<Agreement>()
        agreements.forEach {
            if (it.agreementId == agreement.agreementId) customerAgreements.add(agreement.copy(needsApproval = false))
            else customerAgreements.add(it)
        }
        agreements = customerAgreements
    }

    internal fun deleteAnonymousSubscription(id: String) {
        val subscriptions = anonymousSubscriptions.filter { it.id != id }.toMutableList()
        anonymousSubscriptions = subscriptions
    }

    /**
     * A stored customer with null phones ends up with an empty list; with no stored customer,
     * setCustomer(null) is called.
     */
    internal fun deletePhone(id: String) {
        setCustomer(getCustomer()?.apply { phones = phones?.filter { it.id != id } ?: listOf() })
    }

    /**
     * Stops after the first phone that holds the id, so any other phone holding the same
     * subscription id is left alone.
     */
    internal fun deleteSubscription(id: String) {
        val customer = getCustomer() ?: return
        customer.phones?.forEach { phone ->
            if (phone.subscriptions?.any { it.id == id } == true) {
                // The non-null use of phone.subscriptions relies on the any check above having
                // returned true.
                val subscriptions = phone.subscriptions.filter { it.id != id }.toMutableList()
                addOrUpdatePhone(phone.copy(subscriptions = subscriptions))
                return@deleteSubscription
            }
        }
    }

    /**
     * The JvmName gives this property's getter a different JVM name from the getCustomer()
     * function, which has the same signature.
     */
    val customer: Customer?
        @JvmName("getCustomerProperty") get() = getCustomer()

    /**
     * Reads the cache first; if the cached value is not a Customer, the cast throws, and the
     * exception goes to errorListener with null returned. Otherwise the stored JSON is decoded and
     * cached. If decoding fails, nothing is cached, so the next call decodes again.
     */
    fun getCustomer(): Customer? {
        return if (preferenceManager.cachedObjects.containsKey(PREF_KEY_CUSTOMER)) {
            try {
                preferenceManager.cachedObjects[PREF_KEY_CUSTOMER] as Customer?
            } catch (e: Exception) {
                preferenceManager.errorListener?.invoke(e)
                null
            }
        } else {
            preferenceManager.getString(PREF_KEY_CUSTOMER, null)?.let {
                try {
                    preferenceManager.json.decodeFromString(Customer.serializer(), it).also { value -> preferenceManager.cachedObjects[PREF_KEY_CUSTOMER] = value }
                } catch (e: Exception) {
                    preferenceManager.errorListener?.invoke(e)
                    null
                }
            }
        }
    }

    /**
     * The cached value is cast without a check. A cached null, a missing string or a decode
     * failure all end in the elvis and return an empty list.
     */
    fun getEvents(): List<Event> {
        return if (preferenceManager.cachedLists.containsKey(PREF_KEY_EVENTS)) {
            preferenceManager.cachedLists[PREF_KEY_EVENTS] as List<Event>?
        } else {
            preferenceManager.getString(PREF_KEY_EVENTS, null)?.let {
                try {
                    preferenceManager.json.decodeFromString(ListSerializer(Event.serializer()), it).also { value -> preferenceManager.cachedLists[PREF_KEY_EVENTS] = value }
                } catch (e: Exception) {
                    preferenceManager.errorListener?.invoke(e)
                    null
                }
            }
        } ?: emptyList()
    }

    /**
     * By default this keeps the customer but clears its sessionToken and phones. With
     * clearCustomer it removes the customer completely. The events are stored as an empty list.
     * featureToggles, the anonymous lists and anonymousSubscriptions are not touched.
     */
    internal fun invalidateSession(clearCustomer: Boolean = false) {
        if (clearCustomer) {
            setCustomer(null)
        } else {
            setCustomer(getCustomer()?.apply { sessionToken = null; phones = null })
        }
        orderStatuses = listOf()
        bonusStatuses = listOf()
        setEvents(listOf())
        invite = null
        vouchers = listOf()
        agreements = listOf()
    }

    /**
     * Only UNAUTHORIZED failures clear the session, and the customer itself is kept.
     */
    internal fun invalidateSessionOnUnauthorized(failure: Result.Failure) {
        if (failure.errorType == ErrorType.UNAUTHORIZED) {
            invalidateSession()
        }
    }

    /**
     * The cache is written both before and after setString, so a non-null customer ends up cached.
     * If encoding fails, the stored string is set to null while the cache still holds the
     * customer.
     */
    internal fun setCustomer(customer: Customer?) {
        if (customer != null) {
            preferenceManager.cachedObjects[PREF_KEY_CUSTOMER] = customer
        } else {
            preferenceManager.cachedObjects.remove(PREF_KEY_CUSTOMER)
        }
        preferenceManager.setString(PREF_KEY_CUSTOMER, customer?.let {
            try {
                preferenceManager.json.encodeToString(Customer.serializer(), customer)
            } catch (e: Exception) {
                preferenceManager.errorListener?.invoke(e)
                null
            }
        })
        if (customer != null) {
            preferenceManager.cachedObjects[PREF_KEY_CUSTOMER] = customer
        }
    }

    /**
     * @param customer [Customer] object. Mandatory
     * @param keepPhones Boolean. Default is true and keeps the phones of the stored customer. False takes the phones of [customer]
     */
    internal fun setCustomer(customer: Customer, keepPhones: Boolean = true) {
        // With keepPhones true and no stored customer, the new customer is saved with null phones.
        val phones = if (keepPhones) {
            getCustomer()?.phones
        } else {
            customer.phones
        }
        // The nullable type selects the single-argument overload
        setCustomer(customer.copy(phones = phones) as Customer?)
    }

    /**
     * Changes isRead on the Event objects in place, then saves the whole list. An unknown id
     * rewrites the list unchanged.
     */
    fun setEventRead(id: String, read: Boolean) {
        val events = getEvents()
        events.forEach {
            if (it.id == id) it.isRead = read
        }
        setEvents(events)
    }

    /**
     * The cache is updated before encoding. If encoding fails, the stored string is set to null
     * but the cached list stays.
     */
    internal fun setEvents(list: List<Event>) {
        preferenceManager.cachedLists[PREF_KEY_EVENTS] = list
        preferenceManager.setString(PREF_KEY_EVENTS, try {
            preferenceManager.json.encodeToString(ListSerializer(Event.serializer()), list)
        } catch (e: Exception) {
            preferenceManager.errorListener?.invoke(e)
            null
        })
    }

    /**
     * Orders are grouped by phoneNumber. A phone with no matching orders keeps its existing
     * orders, and orders whose number matches no stored phone are dropped.
     */
    internal fun setOrders(orders: List<Order>) {
        val phones = getCustomer()?.phones?.map {
            val phoneOrders = orders.filter { order -> order.phoneNumber == it.phoneNumber }
            it.copy(orders = phoneOrders.ifEmpty { it.orders })
        }?.toMutableList()
        getCustomer()?.apply { this.phones = phones }.apply {
            setCustomer(this)
        }
    }

    internal fun setSubscriptions(subscriptions: List<Subscription>, phoneId: String? = null) {
        val phones = getCustomer()?.phones?.map {
            val phoneSubscriptions = subscriptions.filter { s -> s.phoneId == it.id }
            // Unlike setOrders, a phone with no matching subscriptions ends up with an empty list;
            // a list fetched for one phone (phoneId) leaves the other phones' lists as they were.
            if (phoneId != null && it.id != phoneId) it else it.copy(subscriptions = phoneSubscriptions)
        }?.toMutableList()
        getCustomer()?.apply { this.phones = phones }.apply {
            setCustomer(this)
        }
    }

    /**
     * Carries read flags across a refresh. If stored event 5 is read and the incoming event 5 has
     * isRead false, it is set to true. Flags are only ever set, never cleared, and stored events
     * missing from the new list are lost.
     */
    internal fun setupEvents(list: List<Event>) {
        val storedReadEvents = getEvents().filter { e -> e.isRead }
        list.forEach { event ->
            if (storedReadEvents.any { it.id == event.id }) {
                event.isRead = true
            }
        }
        setEvents(list)
    }

    /**
     * Only the phone with phoneId gets the new info, and a null info clears it. If no id matches,
     * the phones are saved unchanged.
     */
    internal fun updatePhoneEsimInfo(phoneId: String, info: PhoneEsimInfo?) {
        val customer = getCustomer()
        setCustomer(customer?.copy(phones = getCustomer()?.phones?.map {
            if (it.id == phoneId) {
                it.copy(phoneEsimInfo = info)
            } else {
                it
            }
        }))
    }

    /**
     * Returns null when a call may proceed. Otherwise it builds an UNAUTHORIZED failure, fires the
     * global error listener, and returns the failure so the caller can return it instead of making
     * the request.
     */
    internal fun validateAuthorizationDataIntegrity(tag: String): Result.Failure? {
        if (!isTestMode && getCustomer()?.sessionToken == null) {
            val reason = if (getCustomer() == null) "Customer does not exist" else "Customer isn't logged in"
            val warningMessage = "$reason, ErrorType.UNAUTHORIZED will be thrown. Check for data integrity before calling this method!"
            if (enableLog) {
                Log.e(tag, warningMessage)
            }
            return Result.Failure(getDefaultErrorMessage(ErrorType.UNAUTHORIZED), "$reason. Error was generated before attempting to make a call", ErrorType.UNAUTHORIZED).apply {
                triggerGlobalErrorListener(errorType, errorMessage)
            }
        }
        return null
    }

    /**
     * These keys name both the cache entries and the stored strings; changing them would leave
     * previously saved data unread.
     */
    companion object {
        const val FILE_KEY = "se.obrotra.refillsdk.refill.repository.SAVED_PREFERENCES"
        private const val PREF_KEY_CUSTOMER = "PREF_KEY_CUSTOMER"
        private const val PREF_KEY_EVENTS = "PREF_KEY_READ_EVENTS"
    }
}
