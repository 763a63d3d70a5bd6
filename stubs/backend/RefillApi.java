package backend;

import static backend.StandInBackend.EMPTY;
import static backend.StandInBackend.GSON;
import static backend.StandInBackend.digits;
import static backend.StandInBackend.encode;
import static backend.StandInBackend.error;
import static backend.StandInBackend.token;

import backend.StandInBackend.Handler;
import backend.StandInBackend.Redirect;
import backend.StandInBackend.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The refill REST API under /Api/ (customers, sessions, OTP codes, phones, orders, subscriptions, cards,
 * agreements, rewards, receipts) and the payment portal that completes orders, subscriptions and card
 * registrations. JSON field names are those of the SDK's DTOs; transient fields stay in the backend.
 */
final class RefillApi {
    private static final List<String> COMPANIES = List.of("telia", "teliano", "halebop", "telenor");
    private static final long OTP_TTL_MS = 10 * 60_000L;
    private static final String SESSION_HEADER = "x-obrotra-sessiontoken";

    static final class Customer {
        String id, name, email, phoneNumber, username, emailUsername, maskedPAN;
        Integer birthDay, birthMonth;
        boolean passwordUpdateRequired, isEmailAuthentication, verifiedForRecurringTransactions, cardRegistrationRequired;
        int maxPhones;
        transient String password, inviteCode;
        transient final List<Phone> phones = new ArrayList<>();
        transient final Set<String> approvedAgreements = new HashSet<>();
        transient JsonArray events;
    }

    /** A customer's phone; what the network knows of the number (balance, points, eSIM) is in numbers. */
    static final class Phone {
        String id, phoneNumber, alias;
        int order;
        boolean primary;
        Boolean isVerifiedOwnership;
    }

    static final class Order {
        String id, phoneNumber, articleId, reference;
        Boolean finished, success;
        Integer earnedPoints, pointsDebitAmount;
        transient String paymentOrderId, productName, status, paymentMethod;
        transient double price;
        transient int points;
        transient boolean newEsim;
        transient String customerId;
    }

    static final class Subscription {
        String id, phoneId, nextTopupDate;
        transient String customerId, phoneNumber, productReference;
        transient Double topupAmount;
        transient boolean active;
    }

    /** A code sent for one purpose to one address (or a change-email token), with its owner and expiry. */
    private record Otp(String code, long expires, String owner) {}

    private final StandInBackend backend;
    private final Map<String, Customer> customers = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, Otp> changeEmailTokens = new HashMap<>();
    private final Map<String, JsonObject> numbers = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Subscription> subscriptions = new LinkedHashMap<>();
    private final Map<String, String> cardRegistrations = new HashMap<>();
    private int seq;

    RefillApi(StandInBackend backend) { this.backend = backend; }

    void register() {
        on("GET", "/v1/agreements", this::agreements);
        on("PUT", "/v1/agreements/{agreementId}", this::approveAgreement);
        on("POST", "/v1/customers", this::registerWithPassword);
        on("POST", "/v1/authentications", this::loginWithPassword);
        on("DELETE", "/v1/session/{sessionToken}", this::logout);
        on("POST", "/v1/passwords/{phoneNumber}", this::requestPassword);
        on("PUT", "/v1/customers/{customerId}", this::updateCustomer);
        on("POST", "/v1/validations/password", this::validatePassword);
        on("GET", "/v3/customers/{customerId}", r -> customerJson(own(r), tokenOf(r)));
        on("DELETE", "/v1/customers/{customerId}", this::deleteCustomer);
        on("GET", "/v1/students/{personNumber}", this::student);
        on("GET", "/v1/feature_toggles", r -> object("featureToggles", backend.data.get("featureToggles")));
        on("POST", "/otp/register/send", this::registerRequestOtp);
        on("POST", "/otp/register/create", this::registerWithOtp);
        on("POST", "/otp/login/send", this::loginRequestOtp);
        on("POST", "/otp/login", this::loginWithOtp);
        on("POST", "/otp/email-verifications/send", this::verifyEmailRequestOtp);
        on("PUT", "/otp/email-migrations/verify-and-enable-passwordless", this::enablePasswordless);
        on("POST", "/otp/email-change/send-verification", this::changeEmailCurrentRequestOtp);
        on("PUT", "/otp/email-change/verify", this::changeEmailCurrentVerify);
        on("POST", "/otp/email-change/send-change", this::changeEmailNewRequestOtp);
        on("PUT", "/otp/email-change/change", this::changeEmail);
        on("POST", "/cardregistration", this::registerCard);
        on("DELETE", "/cardregistration/{customerId}", this::removeCard);
        on("GET", "/v2/mobileinformation", this::mobileInformation);
        on("GET", "/v1/phones", this::phones);
        on("POST", "/v1/phones", this::addPhone);
        on("GET", "/v1/phones/{phoneId}", r -> phoneJson(phone(r, "phoneId")));
        on("PUT", "/v1/phones/{phoneId}", this::updatePhone);
        on("DELETE", "/v1/phones/{phoneId}", this::deletePhone);
        on("POST", "/v1/phones/{phoneID}/verify-ownership/send-otp", this::ownershipRequestOtp);
        on("POST", "/v1/phones/{phoneID}/verify-ownership/submit", this::ownershipSubmit);
        on("GET", "/v1/phones/{phoneID}/esim-info", r -> esimInfo(phone(r, "phoneID").phoneNumber));
        on("POST", "/v1/phones/{phoneID}/sim-change", this::simChange);
        on("POST", "/orders", this::createOrder);
        on("GET", "/orders", this::orders);
        on("GET", "/orders/{refillOrderId}", this::order);
        on("GET", "/orders/status/{paymentOrderId}", this::paymentOrderStatus);
        on("PUT", "/orders/topuprewards/{topupRewardId}", this::rewardOrder);
        on("POST", "/receipts", this::sendReceipt);
        on("GET", "/v1/bonusstatuses", r -> { auth(r); return backend.data.get("bonusStatuses"); });
        on("GET", "/v1/events", r -> auth(r).events);
        on("GET", "/v1/vouchers", r -> { auth(r); return backend.data.get("vouchers"); });
        on("GET", "/v1/invite", r -> object("inviteCode", auth(r).inviteCode));
        on("GET", "/subscriptions", this::subscriptions);
        on("POST", "/subscriptions", this::createSubscription);
        on("GET", "/subscriptions/{subscriptionId}", r -> ownSubscription(r));
        on("PUT", "/subscriptions/{subscriptionId}", r -> applySubscription(r, ownSubscription(r)));
        on("DELETE", "/subscriptions/{subscriptionId}", r -> { subscriptions.remove(ownSubscription(r).id); return EMPTY; });
        on("POST", "/subscriptions/anonymous", this::createAnonymousSubscription);
        on("GET", "/subscriptions/anonymous/{tokenId}", this::anonymousSubscription);
        on("DELETE", "/subscriptions/anonymous/{tokenId}", r -> subscriptions.remove(anonymousSubscription(r).id) != null);
        backend.on("GET", "/webapps/payment-portal", this::paymentPortal);
    }

    private void on(String method, String path, Handler handler) {
        backend.on(method, "/Api/api/{company}" + path, r -> {
            if (!COMPANIES.contains(r.path("company"))) throw error(404, "Unknown company " + r.path("company"));
            return handler.handle(r);
        });
    }

    private static JsonObject object(String key, Object value) {
        JsonObject j = new JsonObject();
        j.add(key, GSON.toJsonTree(value));
        return j;
    }

    // ---- sessions and customers

    private static String tokenOf(Req r) {
        String t = r.header(SESSION_HEADER);
        return t == null || t.isBlank() ? null : t;
    }

    /** The session's customer, or null without a token; an unknown token is refused. */
    private Customer optionalAuth(Req r) {
        String t = tokenOf(r);
        if (t == null) return null;
        String id = sessions.get(t);
        if (id == null) throw error(401, "Unknown session token");
        return customers.get(id);
    }

    private Customer auth(Req r) {
        Customer c = optionalAuth(r);
        if (c == null) throw error(401, "A session token is required");
        return c;
    }

    /** The session's customer, which must be the one named by {customerId}. */
    private Customer own(Req r) {
        Customer c = auth(r);
        String id = r.path("customerId");
        if (!customers.containsKey(id)) throw error(404, "Unknown customer " + id);
        if (!c.id.equals(id)) throw error(403, "Not the session's customer");
        return c;
    }

    private String newSession(Customer c) {
        String t = token();
        sessions.put(t, c.id);
        return t;
    }

    private JsonObject customerJson(Customer c, String token) {
        JsonObject j = GSON.toJsonTree(c).getAsJsonObject();
        j.addProperty("sessionToken", token);
        JsonArray phones = new JsonArray();
        for (Phone p : c.phones) phones.add(phoneJson(p));
        j.add("phones", phones);
        return j;
    }

    private JsonObject customerResponse(Customer c, String token) { return object("customer", customerJson(c, token)); }

    private Customer newCustomer() {
        Customer c = new Customer();
        c.id = "C" + ++seq;
        c.maxPhones = backend.data.get("maxPhones").getAsInt();
        c.inviteCode = token().substring(0, 8).toUpperCase();
        c.events = backend.data.getAsJsonArray("events").deepCopy();
        customers.put(c.id, c);
        return c;
    }

    /** The customer whose username, e-mail or phone number this is. */
    private Customer byLogin(String login) {
        String number = Numbers.normalize(login);
        for (Customer c : customers.values())
            if (login.equalsIgnoreCase(c.username) || login.equalsIgnoreCase(c.email) || Numbers.isPlausible(number) && number.equals(c.phoneNumber)) return c;
        return null;
    }

    private void checkEmail(String email, Customer self) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw error(400, "OTP_VALIDATION_ERROR_EMAIL", "Not an e-mail address");
        Customer other = byLogin(email);
        if (other != null && other != self) throw error(400, "OTP_VALIDATION_ERROR_EMAIL", "The e-mail address is already in use");
    }

    /** Applies the CustomerMutable fields present in the body. */
    private void apply(Customer c, Req r) {
        String email = r.str("email");
        if (email != null && !email.equalsIgnoreCase(c.email)) {
            if (c.isEmailAuthentication) throw error(400, "The e-mail of a passwordless customer changes through the e-mail change flow");
            checkEmail(email, c);
            c.email = email;
        }
        if (r.has("username")) {
            Customer other = byLogin(r.str("username"));
            if (other != null && other != c) throw error(400, "The username is already in use");
            c.username = r.str("username");
        }
        if (r.has("phoneNumber")) {
            String number = Numbers.normalize(r.str("phoneNumber"));
            if (!Numbers.isPlausible(number)) throw error(400, "Not a phone number");
            c.phoneNumber = number;
        }
        if (r.has("name")) c.name = r.str("name");
        Integer day = r.integer("birthDay"), month = r.integer("birthMonth");
        if (day != null && (day < 1 || day > 31) || month != null && (month < 1 || month > 12)) throw error(400, "Invalid birth day or month");
        if (day != null) c.birthDay = day;
        if (month != null) c.birthMonth = month;
    }

    private Object registerWithPassword(Req r) {
        String password = r.required("password");
        String username = r.str("username") != null ? r.str("username") : r.str("email");
        if (username == null) throw error(400, "A username or e-mail is required");
        if (byLogin(username) != null) throw error(400, "The username is already in use");
        if (r.str("email") != null) checkEmail(r.str("email"), null);
        Customer c = newCustomer();
        c.username = username;
        c.password = password;
        apply(c, r);
        return customerJson(c, newSession(c));
    }

    private Object loginWithPassword(Req r) {
        Customer c = byLogin(r.required("username"));
        if (c == null || c.password == null || !c.password.equals(r.str("password"))) throw error(400, "Wrong username or password");
        return customerJson(c, newSession(c));
    }

    private Object logout(Req r) {
        auth(r);
        if (!tokenOf(r).equals(r.path("sessionToken"))) throw error(403, "Not the session of this token");
        sessions.remove(tokenOf(r));
        return EMPTY;
    }

    /** Sends a new password to the number or address the customer is known by. */
    private Object requestPassword(Req r) {
        String login = r.path("phoneNumber");
        Customer c = byLogin(login);
        if (c == null) throw error(404, "No customer with this username");
        c.password = token().substring(0, 10);
        c.passwordUpdateRequired = true;
        backend.send(login.contains("@") ? "email" : "sms", login, "Your new password is " + c.password, c.password);
        return EMPTY;
    }

    /** Both the password change ({currentPassword, password}) and the CustomerMutable update. */
    private Object updateCustomer(Req r) {
        Customer c = own(r);
        if (r.has("password")) {
            if (c.password != null && !c.password.equals(r.str("currentPassword"))) throw error(400, "Wrong current password");
            c.password = r.required("password");
            c.passwordUpdateRequired = false;
        }
        apply(c, r);
        return customerJson(c, tokenOf(r));
    }

    /** Checks a password against the rules: 8 characters or more, a letter and a digit, not the customer's username or e-mail. */
    private Object validatePassword(Req r) {
        Customer c = auth(r);
        if (!c.id.equals(r.str("id"))) throw error(403, "Not the session's customer");
        String password = r.required("password");
        if (password.length() < 8 || !password.matches(".*\\p{L}.*") || !password.matches(".*\\d.*")) throw error(400, "A password needs 8 characters or more, a letter and a digit");
        if (password.equalsIgnoreCase(c.username) || password.equalsIgnoreCase(c.email)) throw error(400, "A password must not be the username or e-mail");
        return EMPTY;
    }

    private Object deleteCustomer(Req r) {
        Customer c = own(r);
        customers.remove(c.id);
        sessions.values().removeIf(c.id::equals);
        subscriptions.values().removeIf(s -> c.id.equals(s.customerId));
        cardRegistrations.values().removeIf(c.id::equals);
        return "Customer deleted";
    }

    private Object student(Req r) {
        String number = r.path("personNumber").replaceAll("[-+]", "");
        if (!number.matches("\\d{10}|\\d{12}")) throw error(400, "Not a personal identity number");
        boolean student = false;
        for (JsonElement s : backend.data.getAsJsonArray("students")) student |= s.getAsString().endsWith(number);
        return object("isStudent", student);
    }

    // ---- OTP codes: 6 random digits, valid for 10 minutes, used once

    private JsonObject sendOtp(String purpose, String owner, String channel, String to, String deepLink) {
        String code = digits(6);
        otps.put(purpose + "|" + owner + "|" + to.toLowerCase(), new Otp(code, System.currentTimeMillis() + OTP_TTL_MS, owner));
        backend.send(channel, to, "Your code is " + code + (deepLink == null ? "" : ", or open " + deepLink + code), code);
        return object("expectedOtpLength", 6);
    }

    private void checkOtp(String purpose, String owner, String to, String code, String invalid, String expired) {
        String key = purpose + "|" + owner + "|" + to.toLowerCase();
        Otp otp = otps.get(key);
        if (otp == null || !otp.code().equals(code)) throw error(400, invalid, "Wrong code");
        otps.remove(key);
        if (otp.expires() < System.currentTimeMillis()) throw error(400, expired, "The code has expired");
    }

    private void checkOtp(String purpose, String owner, String to, String code) {
        checkOtp(purpose, owner, to, code, "OTP_INVALID_FOR_EMAIL_AND_ACTION", "OTP_EXPIRED");
    }

    private Object registerRequestOtp(Req r) {
        String email = r.required("email");
        checkEmail(email, null);
        return sendOtp("register", "-", "email", email, r.str("otpDeepLink"));
    }

    private Object registerWithOtp(Req r) {
        String email = r.required("email");
        checkOtp("register", "-", email, r.str("otp"));
        checkEmail(email, null);
        Customer c = newCustomer();
        c.email = c.username = c.emailUsername = email;
        c.isEmailAuthentication = true;
        return customerResponse(c, newSession(c));
    }

    private Object loginRequestOtp(Req r) {
        String email = r.required("email");
        Customer c = byLogin(email);
        if (c == null || !email.equalsIgnoreCase(c.email)) throw error(404, "OTP_CUSTOMER_NOT_FOUND_FOR_ID", "No customer with this e-mail address");
        return sendOtp("login", c.id, "email", email, r.str("otpDeepLink"));
    }

    private Object loginWithOtp(Req r) {
        String email = r.required("email");
        Customer c = byLogin(email);
        checkOtp("login", c == null ? "-" : c.id, email, r.str("otp"));
        return customerResponse(c, newSession(c));
    }

    private Object verifyEmailRequestOtp(Req r) {
        Customer c = auth(r);
        String email = r.required("email");
        checkEmail(email, c);
        return sendOtp("verify", c.id, "email", email, r.str("otpDeepLink"));
    }

    private Object enablePasswordless(Req r) {
        Customer c = auth(r);
        String email = r.required("email");
        checkOtp("verify", c.id, email, r.str("otp"));
        checkEmail(email, c);
        c.email = c.emailUsername = email;
        c.isEmailAuthentication = true;
        return customerResponse(c, tokenOf(r));
    }

    private Object changeEmailCurrentRequestOtp(Req r) {
        Customer c = auth(r);
        String email = r.required("email");
        if (!email.equalsIgnoreCase(c.email)) throw error(400, "OTP_EMAIL_CANNOT_BE_VERIFIED", "This is not the customer's e-mail address");
        return sendOtp("change-current", c.id, "email", email, r.str("otpDeepLink"));
    }

    private Object changeEmailCurrentVerify(Req r) {
        Customer c = auth(r);
        checkOtp("change-current", c.id, r.required("email"), r.str("otp"));
        String t = token();
        changeEmailTokens.put(t, new Otp(t, System.currentTimeMillis() + OTP_TTL_MS, c.id));
        return object("changeEmailToken", t);
    }

    private Object changeEmailNewRequestOtp(Req r) {
        Customer c = auth(r);
        Otp t = changeEmailTokens.get(r.required("changeEmailToken"));
        if (t == null || !t.owner().equals(c.id) || t.expires() < System.currentTimeMillis()) throw error(400, "OTP_EMAIL_CHANGE_EXPIRED", "The e-mail change has expired");
        String email = r.required("newEmail");
        checkEmail(email, c);
        return sendOtp("change-new", c.id, "email", email, r.str("otpDeepLink"));
    }

    private Object changeEmail(Req r) {
        Customer c = auth(r);
        String email = r.required("newEmail");
        checkOtp("change-new", c.id, email, r.str("otp"));
        checkEmail(email, c);
        if (c.username != null && c.username.equalsIgnoreCase(c.email)) c.username = email;
        c.email = c.emailUsername = email;
        changeEmailTokens.values().removeIf(t -> t.owner().equals(c.id));
        return customerResponse(c, tokenOf(r));
    }

    // ---- agreements and card registration

    private Object agreements(Req r) {
        Customer c = optionalAuth(r);
        JsonArray result = new JsonArray();
        for (JsonElement e : backend.data.getAsJsonArray("agreements")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            if (c != null) {
                a.addProperty("needsApproval", a.get("needsApproval").getAsBoolean() && !c.approvedAgreements.contains(a.get("agreementId").getAsString()));
                a.addProperty("customerId", c.id);
            }
            result.add(a);
        }
        return result;
    }

    private Object approveAgreement(Req r) {
        Customer c = auth(r);
        String id = r.path("agreementId");
        boolean known = false;
        for (JsonElement e : backend.data.getAsJsonArray("agreements")) known |= e.getAsJsonObject().get("agreementId").getAsString().equals(id);
        if (!known) throw error(404, "Unknown agreement " + id);
        c.approvedAgreements.add(id);
        return EMPTY;
    }

    private Object registerCard(Req r) {
        Customer c = auth(r);
        String id = "CR" + token().substring(0, 12);
        cardRegistrations.put(id, c.id);
        return object("cardRegistrationId", id);
    }

    private Object removeCard(Req r) {
        Customer c = own(r);
        if (c.maskedPAN == null) throw error(404, "No card registered");
        c.maskedPAN = null;
        c.verifiedForRecurringTransactions = false;
        return EMPTY;
    }

    // ---- phones and what the network knows of their numbers

    /** The network's state of a number, Phone-shaped: data.json's entry over defaults. */
    private JsonObject net(String number) {
        return numbers.computeIfAbsent(number, n -> {
            JsonObject j = new JsonObject();
            j.addProperty("mobileType", Numbers.isSwedishMobile(n) ? 1 : 3);
            j.addProperty("isPrepaid", true);
            j.addProperty("balanceAmount", 0.0);
            j.addProperty("balanceCurrency", "SEK");
            j.addProperty("balanceStatus", 1);
            j.addProperty("balanceAllowed", true);
            j.addProperty("pointsBalance", 0);
            JsonObject known = backend.data.getAsJsonObject("numbers").getAsJsonObject(n);
            if (known != null) known.deepCopy().entrySet().forEach(e -> j.add(e.getKey(), e.getValue()));
            return j;
        });
    }

    private List<Subscription> activeSubscriptions(String phoneId) {
        List<Subscription> result = new ArrayList<>();
        for (Subscription s : subscriptions.values()) if (s.active && phoneId.equals(s.phoneId)) result.add(s);
        return result;
    }

    private JsonObject phoneJson(Phone p) {
        JsonObject j = net(p.phoneNumber).deepCopy();
        boolean prepaid = j.remove("isPrepaid").getAsBoolean();
        GSON.toJsonTree(p).getAsJsonObject().entrySet().forEach(e -> j.add(e.getKey(), e.getValue()));
        List<Subscription> subs = activeSubscriptions(p.id);
        int max = backend.data.get("maxSubscriptions").getAsInt();
        j.add("subscriptions", GSON.toJsonTree(subs));
        j.addProperty("maxSubscriptions", max);
        j.addProperty("subscriptionAllowed", prepaid && subs.size() < max);
        j.add("orders", GSON.toJsonTree(ordersOf(List.of(p.phoneNumber), 5, false)));
        return j;
    }

    private Phone phone(Req r, String param) {
        Customer c = auth(r);
        for (Phone p : c.phones) if (p.id.equals(r.path(param))) return p;
        throw error(404, "Unknown phone " + r.path(param));
    }

    private static String validNumber(String raw) {
        String number = Numbers.normalize(raw);
        if (!Numbers.isPlausible(number)) throw error(400, "Not a phone number");
        return number;
    }

    private Object mobileInformation(Req r) {
        auth(r);
        JsonObject net = net(validNumber(r.q("phoneNumber")));
        JsonObject j = new JsonObject();
        j.add("mobileType", net.get("mobileType"));
        j.add("isPrepaid", net.get("isPrepaid"));
        return j;
    }

    private Object phones(Req r) {
        Customer c = auth(r);
        if (r.q("customerId") != null && !c.id.equals(r.q("customerId"))) throw error(403, "Not the session's customer");
        JsonArray result = new JsonArray();
        for (Phone p : c.phones) result.add(phoneJson(p));
        return result;
    }

    private Phone addPhone(Customer c, String number, String alias, boolean verified) {
        Phone p = new Phone();
        p.id = "P" + ++seq;
        p.phoneNumber = number;
        p.alias = alias;
        p.order = c.phones.size();
        p.primary = c.phones.isEmpty();
        p.isVerifiedOwnership = verified;
        c.phones.add(p);
        return p;
    }

    private void checkNewNumber(Customer c, String number) {
        for (Phone p : c.phones) if (p.phoneNumber.equals(number)) throw error(400, "The customer already has this phone");
    }

    private Object addPhone(Req r) {
        Customer c = auth(r);
        String number = validNumber(r.required("phoneNumber"));
        checkNewNumber(c, number);
        if (c.phones.size() >= c.maxPhones) throw error(400, "The customer has the most phones allowed");
        return phoneJson(addPhone(c, number, r.str("alias"), false));
    }

    private Object updatePhone(Req r) {
        Phone p = phone(r, "phoneId");
        if (r.has("phoneID") && !p.id.equals(r.str("phoneID"))) throw error(400, "phoneID differs from the path");
        String number = r.has("phoneNumber") ? validNumber(r.str("phoneNumber")) : p.phoneNumber;
        if (!number.equals(p.phoneNumber)) {
            checkNewNumber(auth(r), number);
            p.phoneNumber = number;
            p.isVerifiedOwnership = false;
        }
        if (r.has("alias")) p.alias = r.str("alias");
        return phoneJson(p);
    }

    private boolean esimPending(String number) {
        JsonObject info = net(number).getAsJsonObject("phoneEsimInfo");
        String status = info == null || !info.has("esimInstallationStatus") ? "" : info.get("esimInstallationStatus").getAsString();
        return status.equals("READY_TO_INSTALL") || status.equals("INSTALLATION_IN_PROGRESS");
    }

    private Object deletePhone(Req r) {
        Customer c = auth(r);
        Phone p = phone(r, "phoneId");
        if (esimPending(p.phoneNumber)) throw error(400, "INVALID_PHONE_REMOVAL_FOR_PENDING_ESIM_INSTALLATION", "The eSIM of this phone is not installed yet");
        c.phones.remove(p);
        subscriptions.values().removeIf(s -> p.id.equals(s.phoneId));
        for (int i = 0; i < c.phones.size(); i++) {
            c.phones.get(i).order = i;
            c.phones.get(i).primary = i == 0;
        }
        return "Phone removed";
    }

    private Object ownershipRequestOtp(Req r) {
        Customer c = auth(r);
        Phone p = phone(r, "phoneID");
        if (esimPending(p.phoneNumber)) throw error(400, "MSISDN_OWNERSHIP_SEND_SMS_PENDING_ESIM_INSTALLATION", "The eSIM of this phone is not installed yet");
        return sendOtp("ownership", c.id, "sms", p.phoneNumber, null);
    }

    private Object ownershipSubmit(Req r) {
        Customer c = auth(r);
        Phone p = phone(r, "phoneID");
        checkOtp("ownership", c.id, p.phoneNumber, r.str("otp"), "MSISDN_OWNERSHIP_OTP_DOESNT_EXIST", "MSISDN_OWNERSHIP_OTP_EXPIRED");
        p.isVerifiedOwnership = true;
        return phoneJson(p);
    }

    private JsonObject esimInfo(String number) {
        JsonObject info = net(number).getAsJsonObject("phoneEsimInfo");
        return info == null ? new JsonObject() : info;
    }

    void esimInstalled(String number) { esimStatus(number, "INSTALLED_AND_ENABLED"); }

    void esimStatus(String number, String status) {
        JsonObject info = net(number).getAsJsonObject("phoneEsimInfo");
        if (info == null) throw new IllegalStateException("No eSIM was ordered for " + number);
        info.addProperty("esimInstallationStatus", status);
    }

    private static JsonObject newEsimInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("lpaString", "LPA:1$smdp.stand-in.invalid$" + token().substring(0, 16).toUpperCase());
        info.addProperty("esimInstallationStatus", "READY_TO_INSTALL");
        return info;
    }

    private Object simChange(Req r) {
        Phone p = phone(r, "phoneID");
        if (!Boolean.TRUE.equals(p.isVerifiedOwnership)) throw error(400, "SIM_CHANGE_NO_SIM_OWNERSHIP", "Verify the ownership of the number first");
        if (esimPending(p.phoneNumber)) throw error(400, "SIM_CHANGE_ALREADY_EXISTS", "A SIM change is already in progress");
        net(p.phoneNumber).add("phoneEsimInfo", newEsimInfo());
        return phoneJson(p);
    }

    // ---- orders: paid through the payment portal unless points (1 point = 1 crown) cover the price

    private JsonObject orderStatus(Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("paymentOrderId", o.paymentOrderId);
        j.addProperty("refillOrderId", o.id);
        j.addProperty("finished", o.finished);
        j.addProperty("success", o.success);
        j.addProperty("reference", o.reference);
        j.addProperty("earnedPoints", o.earnedPoints);
        j.addProperty("pointsDebitAmount", o.pointsDebitAmount);
        JsonObject article = new JsonObject();
        article.addProperty("productName", o.productName);
        article.addProperty("productReference", o.articleId);
        j.add("article", article);
        j.addProperty("status", o.status);
        return j;
    }

    private JsonObject product(String reference) {
        JsonObject product = StandInBackend.findProduct(backend.data, reference);
        if (product == null) throw error(400, "Unknown product " + reference);
        return product;
    }

    private static JsonElement property(JsonObject item, String name) {
        JsonObject props = item.getAsJsonObject("properties");
        return props == null || !props.has(name) ? null : props.get(name);
    }

    private Object createOrder(Req r) {
        Customer c = optionalAuth(r);
        JsonObject product = product(r.required("productReference"));
        Order o = new Order();
        o.newEsim = r.bool("isRequestNewEsim");
        o.phoneNumber = o.newEsim && !r.has("phoneNumber") ? null : validNumber(r.required("phoneNumber"));
        JsonElement listPrice = property(product, "actualAmount");
        o.price = r.number("amount") != null ? r.number("amount") : listPrice == null ? 0 : listPrice.getAsDouble();
        o.points = r.integer("pointsAmount") == null ? 0 : r.integer("pointsAmount");
        if (o.price < 0 || o.points < 0) throw error(400, "Negative amount");
        if (o.points > 0 && (o.phoneNumber == null || net(o.phoneNumber).get("pointsBalance").getAsInt() < o.points)) throw error(400, "Not enough points");
        o.id = "RO" + ++seq;
        o.articleId = product.get("reference").getAsString();
        o.productName = product.has("name") ? product.get("name").getAsString() : null;
        o.customerId = c == null ? null : c.id;
        o.finished = o.success = false;
        orders.put(o.id, o);
        if (o.price - o.points <= 0) complete(o, true);
        else o.paymentOrderId = "PO" + token().substring(0, 16);
        return orderStatus(o);
    }

    private void complete(Order o, boolean ok) {
        o.finished = true;
        o.success = ok;
        if (!ok) {
            o.status = "952"; // the refill status code of a cancelled order
            return;
        }
        o.reference = "R" + digits(8);
        if (o.newEsim) {
            if (o.phoneNumber == null) do o.phoneNumber = "+4673" + digits(7); while (numbers.containsKey(o.phoneNumber));
            net(o.phoneNumber).add("phoneEsimInfo", newEsimInfo());
            Customer c = o.customerId == null ? null : customers.get(o.customerId);
            if (c != null && c.phones.stream().noneMatch(p -> p.phoneNumber.equals(o.phoneNumber))) addPhone(c, o.phoneNumber, null, true);
        }
        JsonObject net = net(o.phoneNumber);
        int balance = net.get("pointsBalance").getAsInt();
        if (o.points > 0) o.pointsDebitAmount = o.points;
        o.earnedPoints = (int) (Math.max(0, o.price - o.points) / 10);
        net.addProperty("pointsBalance", balance - o.points + o.earnedPoints);
    }

    /** Finished orders of these numbers, newest first; failed ones only when asked for. */
    private List<Order> ordersOf(Collection<String> numbers, int limit, boolean includeFailed) {
        List<Order> result = new ArrayList<>();
        List<Order> all = new ArrayList<>(orders.values());
        for (int i = all.size() - 1; i >= 0 && result.size() < limit; i--) {
            Order o = all.get(i);
            if (o.finished && numbers.contains(o.phoneNumber) && (o.success || includeFailed)) result.add(o);
        }
        return result;
    }

    private Object orders(Req r) {
        Customer c = optionalAuth(r);
        List<String> wanted = new ArrayList<>();
        if (r.q("phoneNumber") != null) wanted.add(validNumber(r.q("phoneNumber")));
        else if (c != null) c.phones.forEach(p -> wanted.add(p.phoneNumber));
        else throw error(400, "phoneNumber is required");
        int pageSize = r.q("pageSize") == null ? 20 : Integer.parseInt(r.q("pageSize"));
        return ordersOf(wanted, pageSize, "true".equals(r.q("includeFailedOrders")));
    }

    private Object order(Req r) {
        optionalAuth(r);
        Order o = orders.get(r.path("refillOrderId"));
        if (o == null) throw error(404, "Unknown order " + r.path("refillOrderId"));
        return o;
    }

    private Order byPaymentOrderId(String id) {
        for (Order o : orders.values()) if (id.equals(o.paymentOrderId)) return o;
        return null;
    }

    /** Polled by the SDK until the order is finished (Swish). */
    private Object paymentOrderStatus(Req r) {
        optionalAuth(r);
        Order o = byPaymentOrderId(r.path("paymentOrderId"));
        if (o == null) throw error(404, "Unknown payment order " + r.path("paymentOrderId"));
        return orderStatus(o);
    }

    /** Uses a reward event of the customer: a free order of the event's product. */
    private Object rewardOrder(Req r) {
        Customer c = auth(r);
        int rewardId;
        try {
            rewardId = Integer.parseInt(r.path("topupRewardId"));
        } catch (NumberFormatException e) {
            throw error(400, "The reward id is a number");
        }
        JsonObject props = null;
        for (JsonElement e : c.events) {
            JsonElement id = property(e.getAsJsonObject(), "topupRewardId");
            if (id != null && id.getAsInt() == rewardId) props = e.getAsJsonObject().getAsJsonObject("properties");
        }
        if (props == null) throw error(404, "Unknown reward " + rewardId);
        if (props.has("isUsed") && props.get("isUsed").getAsBoolean()) throw error(400, "The reward is already used");
        if (props.has("expires") && Instant.parse(props.get("expires").getAsString()).isBefore(Instant.now())) throw error(400, "The reward has expired");
        JsonObject product = product(props.get("productReference").getAsString());
        Order o = new Order();
        o.id = "RO" + ++seq;
        o.phoneNumber = validNumber(r.required("phoneNumber"));
        o.articleId = product.get("reference").getAsString();
        o.productName = product.has("name") ? product.get("name").getAsString() : null;
        o.customerId = c.id;
        orders.put(o.id, o);
        complete(o, true);
        props.addProperty("isUsed", true);
        JsonObject j = new JsonObject();
        j.addProperty("refillOrderId", o.id);
        j.addProperty("status", 0);
        j.addProperty("finished", true);
        j.addProperty("success", true);
        JsonObject net = net(o.phoneNumber);
        j.addProperty("subscriptionAllowed", net.get("isPrepaid").getAsBoolean());
        j.addProperty("receiptEnabled", true);
        j.addProperty("earnedPoints", o.earnedPoints);
        return j;
    }

    private Object sendReceipt(Req r) {
        Order o = orders.get(r.required("id"));
        if (o == null) throw error(404, "Unknown order " + r.str("id"));
        if (!o.finished || !o.success) throw error(400, "The order is not completed");
        String email = r.required("email");
        if (!email.contains("@")) throw error(400, "Not an e-mail address");
        backend.send("email", email, "Receipt " + o.reference + ": " + o.productName + " for " + o.phoneNumber + ", " + o.price + " SEK", o.reference);
        return "Receipt sent to " + email;
    }

    // ---- subscriptions: pending until the payment portal completes them

    private Subscription applySubscription(Req r, Subscription s) {
        // A blank reference names no product: the subscription keeps its own.
        if (r.has("productReference") && !r.str("productReference").isBlank()) {
            JsonElement auto = property(product(r.str("productReference")), "autoRefill");
            if (auto == null || !auto.getAsBoolean()) throw error(400, "The product can not be subscribed to");
            s.productReference = r.str("productReference");
        }
        if (r.has("topupAmount")) {
            if (r.number("topupAmount") < 0) throw error(400, "Negative amount");
            s.topupAmount = r.number("topupAmount");
        }
        if (r.has("nextTopupDate")) {
            try {
                if (LocalDate.parse(r.str("nextTopupDate")).isBefore(LocalDate.now())) throw error(400, "The date has passed");
            } catch (DateTimeParseException e) {
                throw error(400, "nextTopupDate is yyyy-MM-dd");
            }
            s.nextTopupDate = r.str("nextTopupDate");
        }
        if (s.productReference == null || s.nextTopupDate == null) throw error(400, "productReference and nextTopupDate are required");
        return s;
    }

    private Subscription newSubscription(Req r, String id) {
        Subscription s = new Subscription();
        s.id = id;
        s.phoneNumber = validNumber(r.required("phoneNumber"));
        applySubscription(r, s);
        subscriptions.put(s.id, s);
        return s;
    }

    private Object createSubscription(Req r) {
        Customer c = auth(r);
        String number = validNumber(r.required("phoneNumber"));
        Phone phone = c.phones.stream().filter(p -> p.phoneNumber.equals(number)).findFirst().orElseThrow(() -> error(400, "The customer has no phone with this number"));
        if (!phoneJson(phone).get("subscriptionAllowed").getAsBoolean()) throw error(400, "No more subscriptions allowed for this phone");
        Subscription s = newSubscription(r, "S" + ++seq);
        s.customerId = c.id;
        s.phoneId = phone.id;
        return s;
    }

    private Object subscriptions(Req r) {
        Customer c = auth(r);
        String phoneId = r.q("phoneId");
        if (phoneId != null && c.phones.stream().noneMatch(p -> p.id.equals(phoneId))) throw error(404, "Unknown phone " + phoneId);
        List<Subscription> result = new ArrayList<>();
        for (Phone p : c.phones) if (phoneId == null || p.id.equals(phoneId)) result.addAll(activeSubscriptions(p.id));
        return result;
    }

    private Subscription ownSubscription(Req r) {
        Customer c = auth(r);
        Subscription s = subscriptions.get(r.path("subscriptionId"));
        if (s == null || !c.id.equals(s.customerId)) throw error(404, "Unknown subscription " + r.path("subscriptionId"));
        return s;
    }

    private Object createAnonymousSubscription(Req r) {
        if (r.has("company") && !r.str("company").equals(r.path("company"))) throw error(400, "company differs from the path");
        return newSubscription(r, token());
    }

    private Subscription anonymousSubscription(Req r) {
        Subscription s = subscriptions.get(r.path("tokenId"));
        if (s == null || s.customerId != null) throw error(404, "Unknown subscription");
        return s;
    }

    // ---- the payment portal page: completes (or with outcome=cancel cancels) the transaction and
    // sends the browser back to the app's callback scheme

    private Object paymentPortal(Req r) {
        String callback = r.q("callback"), id = r.q("transactionId");
        if (callback == null || id == null || r.q("company") == null) throw error(400, "company, transactionId and callback are required");
        boolean ok = !"cancel".equals(r.q("outcome"));
        String problem = switch (String.valueOf(r.q("action"))) {
            case "topup" -> finishOrder(id, ok, r.q("paymentMethod"));
            case "subscription" -> finishSubscription(id, ok);
            case "cardRegistration" -> finishCard(id, ok);
            default -> "Unknown action";
        };
        if (problem == null && ok) return new Redirect(callback + "success");
        return new Redirect(callback + "failure?message=" + encode(problem != null ? problem : "The payment was cancelled"));
    }

    private String finishOrder(String paymentOrderId, boolean ok, String method) {
        Order o = byPaymentOrderId(paymentOrderId);
        if (o == null) return "Unknown transaction";
        if (o.finished) return "The order is already finished";
        o.paymentMethod = method;
        complete(o, ok);
        return null;
    }

    private String finishSubscription(String id, boolean ok) {
        Subscription s = subscriptions.get(id);
        if (s == null) return "Unknown transaction";
        if (s.active) return "The subscription is already active";
        if (ok) s.active = true;
        else subscriptions.remove(id);
        return null;
    }

    private String finishCard(String id, boolean ok) {
        Customer c = customers.get(cardRegistrations.getOrDefault(id, ""));
        cardRegistrations.remove(id);
        if (c == null) return "Unknown transaction";
        if (ok) {
            c.maskedPAN = "**** **** **** " + digits(4);
            c.verifiedForRecurringTransactions = true;
            c.cardRegistrationRequired = false;
        }
        return null;
    }
}
