package unnamed;

import java.util.List;

import se.obrotra.refillsdk.RefillSDK;
import se.obrotra.refillsdk.modules.product.entity.Catalog;
import se.obrotra.refillsdk.modules.refill.entity.schema.Customer;
import se.obrotra.refillsdk.modules.refill.service.AuthenticationService;
import se.obrotra.refillsdk.modules.refill.service.PhoneService;

/**
 * The app's access to the SDK: its services, the customer it holds (session) and the catalogs it
 * holds (catalogs), and translated texts. The other names the screens use for the same providers
 * hand on to session() and catalogs().
 */
public final class ServiceLocator {

    /** The customer the SDK holds; Java getters, so Kotlin reads both customer and getCustomer(). */
    public static final class Session {
        /**
         * Asks the SDK on every call, so there is no cached copy. The result is null while the SDK
         * holds no customer.
         */
        public Customer getCustomer() {
            return RefillSDK.Companion.getInstance().getRefillModule().getRepository().getCustomer();
        }
    }

    /** The catalogs the SDK holds. */
    public static final class Catalogs {
        public List<Catalog> getAllCatalogs() {
            // Each call goes to the SDK repository, so it reflects the repository's current state.
            return RefillSDK.Companion.getInstance().getProductModule().getRepository().getAllCatalogs();
        }

        public List<Catalog> getCatalogs(String key) {
            return RefillSDK.Companion.getInstance().getProductModule().getRepository().getCatalogs(key);
        }
    }

    /**
     * One shared holder of each kind. Every alias below returns one of these same instances.
     */
    private static final Session SESSION = new Session();
    private static final Catalogs CATALOGS = new Catalogs();

    public static AuthenticationService authenticationService() {
        return RefillSDK.Companion.getInstance().getRefillModule().getAuthenticationService();
    }

    public static PhoneService phoneService() {
        return RefillSDK.Companion.getInstance().getRefillModule().getPhoneService();
    }

    public static Session session() {
        return SESSION;
    }

    /**
     * Alias of session(): returns the same Session.
     */
    public static Session customerRepository() {
        return session();
    }

    public static Session instance() {
        return session();
    }

    public static Session refillModule() {
        return session();
    }

    public static Catalogs catalogs() {
        return CATALOGS;
    }

    /**
     * Alias of catalogs(): returns the same Catalogs.
     */
    public static Catalogs products() {
        return catalogs();
    }

    public static Catalogs productModule() {
        return catalogs();
    }

    public static Catalogs productService() {
        return catalogs();
    }

    public static Catalogs getInstance() {
        return catalogs();
    }

    /**
     * Whether the profile card offers its options (ComposeLambdaImpl case 3) or a notice instead: the
     * options need the customer the SDK holds.
     */
    public static boolean isAvailable(SlotComposer composer) {
        // Checked on every call, so it turns false as soon as the SDK drops its customer.
        return SESSION.getCustomer() != null;
    }

    /** The text the SDK's content holds under key; null for a null key or an unknown one. */
    public static String translate(String key) {
        // A null key returns before the SDK is touched.
        return key == null ? null : RefillSDK.Companion.getInstance().getContentModule().getRepository().getString(key);
    }
}
