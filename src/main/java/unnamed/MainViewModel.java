package unnamed;

import se.obrotra.refillsdk.modules.refill.entity.schema.Customer;

/**
 * The activity's view model, which MainActivity's lazyDelegate gets from Koin. It picks the first
 * destination: home when the SDK holds a logged-in customer, the log-in screen otherwise. The code
 * gives no start destination; this is a choice (README). The splash stays until it has picked.
 */
public final class MainViewModel {
    private boolean ready;

    public MainViewModel(AppNavigator navigator) {
        if (navigator.getCurrent() == null) {
            Customer customer = ServiceLocator.session().getCustomer();
            navigator.navigate(customer != null && customer.isLoggedInLocally() ? HomeNavigation.INSTANCE : LoginRoute.INSTANCE);
        }
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }
}
