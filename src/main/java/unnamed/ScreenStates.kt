package unnamed

// The states ScreenContentLambda's bodies read, in the shapes the bodies use (field reads from
// Java).

/** An error box with a retry (body 0): the message, or null for the general text, and a retry running. */
class ErrorState(@JvmField val message: String?, @JvmField val loading: Boolean)

/** The SIM registration form (body 7): the chosen entry, the entries to choose from, an error, a registration running. */
class FieldFormState(@JvmField val selected: Option, @JvmField val options: List<Option>, @JvmField val error: String?, @JvmField val loading: Boolean) {
    /**
     * This is a plain class, so equality is by identity. selected matches an entry of options only
     * if it is the same instance.
     */
    class Option(@JvmField val label: String)
}

/** A refreshable list with a "more" button (body 8). */
class ListScreenState(@JvmField val refreshing: Boolean, @JvmField val finished: Boolean)

/** A titled section (the default body). */
class SectionState(@JvmField val title: String?)

/**
 * Has no members. ExtraCallback carries one alongside its section.
 */
class SectionHandler

/** The eSIM information (body 3): the phone it is for. */
class PhoneInfoState(@JvmField val info: PhoneInfo?)

/** The payment of a receipt (body 1). */
class PaymentDetails

/** What the eSIM information's plan footer acts on (body 3). */
class ActionScope
