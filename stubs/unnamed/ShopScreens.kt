package unnamed

// Stand-ins for the app's design-system screens the shop's destinations (PhoneLambda) call under
// lost names. Plain: each records on the composer (StubComposer) what a user would see and press.

object SubscriptionScreen {
    /** The offer: the product's name, the phone's next renewal if it has a subscription, and the two choices given to onChoice (subscribe or not). */
    @JvmStatic fun renderSubscription(productName: String, subscription: SubscriptionInfo?, onChoice: (Any?) -> Any?, composer: UiComposer, changed: Int) {
        val recorder = composer as StubComposer
        recorder.text(productName)
        subscription?.date?.let { recorder.text(DateFormats.format(it)) }
        recorder.button("Subscribe", true) { onChoice.invoke(true) }
        recorder.button("Order once", true) { onChoice.invoke(false) }
    }
}

object ReceiptScreen {
    /** The receipt: its message, whether the order was completed, and the dismiss button. */
    @JvmStatic fun renderReceipt(message: String, completed: Boolean, onDismiss: () -> Any?, composer: UiComposer, changed: Int) {
        val recorder = composer as StubComposer
        recorder.text(message)
        recorder.text(if (completed) "Completed" else "Not completed")
        recorder.button("Close", true, onDismiss)
    }
}
