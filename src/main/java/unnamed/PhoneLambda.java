/*
 * Navigation destination content for two screens, chosen by kind. Kind 0 decodes a phone-product
 * route and shows a subscription screen; any other value decodes a refill-receipt route and shows
 * a receipt screen. Each branch looks up data through ServiceLocator's product and refill modules.
 * It caches the derived values and callbacks in the composer's remembered slots and passes them to
 * the screen renderer. Remembered slots are read in call order, so the sequence of rememberedValue
 * calls must stay the same on every run.
 */
package unnamed;

import android.text.format.DateUtils;

import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import se.obrotra.refillsdk.modules.product.entity.Product;
import se.obrotra.refillsdk.modules.product.entity.extension.CatalogListKt;
import se.obrotra.refillsdk.modules.refill.entity.schema.Customer;
import se.obrotra.refillsdk.modules.refill.entity.schema.Phone;
import se.obrotra.refillsdk.modules.refill.entity.schema.Subscription;
import se.talrimex.refill.android.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Reflection;

public final class PhoneLambda implements Function4 {
    public final int kind;
    public final Navigator navigator;

    public PhoneLambda(final Navigator navigator, final int kind) {
        this.kind = kind;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke(final Object scope, final Object entryArgument, final Object composerArgument, final Object changedArgument) {
        final int kind = this.kind;
        final Unit unit = Unit.INSTANCE;
        final EmptyMarker empty = ComposerConstants.EMPTY;
        final Navigator navigator = this.navigator;
        final BackStackEntry entry = (BackStackEntry)entryArgument;
        final UiComposer composer = (UiComposer)composerArgument;
        switch (kind) {
            case 0: {
                final PhoneProductRoute route = (PhoneProductRoute)RouteDecoder.toRoute(entry, Reflection.getOrCreateKotlinClass(PhoneProductRoute.class));
                // The product name is computed on first composition only, and later runs reuse the
                // stored string.
                Object nameValue = composer.rememberedValue();
                if (nameValue == empty) {
                    final Product product = CatalogListKt.getProductByReference(ServiceLocator.productModule().getAllCatalogs(), route.productReference);
                    // A missing product and a null name both store "" instead, so the String cast
                    // below never sees the empty marker.
                    if (product == null || (nameValue = product.getName()) == null) {
                        nameValue = "";
                    }
                    composer.updateRememberedValue(nameValue);
                }
                final String productName = (String)nameValue;
                Object subscriptionValue = composer.rememberedValue();
                // The first subscription of the route's phone is mapped. A missing customer, phone
                // or subscription list, or an empty list, leaves info null.
                if (subscriptionValue == empty) {
                    SubscriptionInfo info = null;
                    final Customer customer = ServiceLocator.refillModule().getCustomer();
                    if (customer != null) {
                        final Phone phoneById = customer.getPhoneById(route.phoneId);
                        if (phoneById != null) {
                            final List<Subscription> subscriptions = phoneById.getSubscriptions();
                            if (subscriptions != null) {
                                final Subscription subscription = (Subscription)CollectionsKt.firstOrNull(subscriptions);
                                if (subscription != null) {
                                    info = SubscriptionMapper.toSubscriptionInfo(subscription);
                                }
                            }
                        }
                    }
                    // Null is stored too, so later runs read null rather than the empty marker and
                    // do not repeat the lookup.
                    composer.updateRememberedValue(info);
                    subscriptionValue = info;
                }
                final SubscriptionInfo subscriptionInfo = (SubscriptionInfo)subscriptionValue;
                // The non-short-circuit | makes both change checks run every time. The dispatcher
                // is rebuilt when either the navigator instance or the route changes.
                final boolean changed = composer.changedInstance(navigator) | composer.changed(route);
                Object onAction = composer.rememberedValue();
                if (changed || onAction == empty) {
                    onAction = new LambdaDispatcher(25, navigator, route);
                    composer.updateRememberedValue(onAction);
                }
                SubscriptionScreen.renderSubscription(productName, subscriptionInfo, (Function1)onAction, composer, 54);
                return unit;
            }
            default: {
                // Receipt branch: the message text is built once and remembered, then resolved to
                // a string on each run.
                final RefillReceiptRoute route = (RefillReceiptRoute)RouteDecoder.toRoute(entry, Reflection.getOrCreateKotlinClass(RefillReceiptRoute.class));
                Object text = composer.rememberedValue();
                if (text == empty) {
                    final String phoneId = route.phoneId;
                    final String productReference = route.productReference;
                    final Long timestamp = route.timestamp;
                    // These getClass calls throw NullPointerException if the route has no phone id
                    // or product reference, before any lookup happens.
                    phoneId.getClass();
                    productReference.getClass();
                    final Customer customer = ServiceLocator.refillModule().getCustomer();
                    Phone phoneById;
                    PhoneInfo phone;
                    if (customer != null && (phoneById = customer.getPhoneById(phoneId)) != null) {
                        phone = PhoneMapperKt.toPhoneInfo(phoneById);
                    } else {
                        phone = null;
                    }
                    final Product productByReference = CatalogListKt.getProductByReference(ServiceLocator.productModule().getAllCatalogs(), productReference);
                    ProductInfo product = null;
                    if (productByReference != null) {
                        product = TimeUtils.toProductInfo(productByReference);
                    }
                    // No product or no phone gives EmptyText, and no timestamp gives
                    // receipt_no_time. A timestamp from today gives receipt_today, and any other
                    // timestamp gives receipt_other_day with the formatted date.
                    if (product != null) {
                        final String detail = product.detail;
                        final String title = product.title;
                        if (phone != null) {
                            final String label = phone.label;
                            if (timestamp != null) {
                                // DateUtils.isToday checks against the current local day. A
                                // receipt from yesterday evening therefore takes the other-day
                                // string, whose arguments are ordered title, detail, label,
                                // formatted date.
                                if (DateUtils.isToday(timestamp)) {
                                    text = new ResourceText(R.string.receipt_today, new Object[] { label, title, detail });
                                } else {
                                    text = new ResourceText(R.string.receipt_other_day, new Object[] { title, detail, label, DateFormats.formatDate(new Date(timestamp.longValue())) });
                                }
                            } else {
                                text = new ResourceText(R.string.receipt_no_time, new Object[] { label, title, detail });
                            }
                        } else {
                            text = EmptyText.INSTANCE;
                        }
                    } else {
                        text = EmptyText.INSTANCE;
                    }
                    composer.updateRememberedValue(text);
                }
                // The string is resolved again on every run, while the UiText behind it stays
                // fixed after the first run.
                final String message = UiTexts.resolve((UiText)text, composer);
                final boolean completed = route.completed;
                // Only the navigator instance keys the dismiss callback, so a changed route keeps
                // the existing NavigatorCallback.
                final boolean changed = composer.changedInstance(navigator);
                Object onDismiss = composer.rememberedValue();
                if (changed || onDismiss == empty) {
                    onDismiss = new NavigatorCallback(navigator, 2);
                    composer.updateRememberedValue(onDismiss);
                }
                ReceiptScreen.renderReceipt(message, completed, (Function0)onDismiss, composer, 0);
                return unit;
            }
        }
    }
}
