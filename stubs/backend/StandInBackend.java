package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the SDK maker's backend, which can't be had. One loopback HTTP server serves the five
 * base paths the SDK builds (/Api/ refill REST, /Cms/, /Pms/, /statusservice/, /telemetry-service/public/api/)
 * and the two browser pages (the payment portal and the SIM ID portal). All state is in memory; what the
 * backend holds of its own (catalogs, CMS content, agreements, toggles, rewards) comes from data.json.
 * A code the real backend would send by e-mail or SMS goes into outbox(), which tests read.
 */
public final class StandInBackend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    /** A message the real backend would have sent: channel "email" or "sms", the address, the text and the code in it. */
    public record Message(String channel, String to, String text, String code) {}

    /** A telemetry user event as the SDK sent it. */
    public record UserEvent(String tenant, String eventName, String clientTrace, Map<String, String> metadata) {}

    /** A failure answer: the HTTP status and the SDK's error body. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String errorCode;

        ApiError(int status, String errorCode, String message) {
            super(message);
            this.status = status;
            this.errorCode = errorCode;
        }
    }

    static ApiError error(int status, String message) { return new ApiError(status, null, message); }

    static ApiError error(int status, String errorCode, String message) { return new ApiError(status, errorCode, message); }

    /** Answer with no body (Call<Void>). */
    static final Object EMPTY = new Object();

    record Redirect(String location) {}

    record Html(int status, String text) {}

    interface Handler { Object handle(Req r); }

    private record Route(String method, Pattern pattern, Handler handler) {}

    /** One request: path groups, query, headers and the JSON body. */
    static final class Req {
        final HttpExchange ex;
        final Matcher m;
        final Map<String, String> query = new HashMap<>();
        private JsonObject body;

        Req(HttpExchange ex, Matcher m) {
            this.ex = ex;
            this.m = m;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) query.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
                else if (!pair.isEmpty()) query.put(decode(pair), "");
            }
        }

        String path(String name) { return decode(m.group(name).replace("+", "%2B")); }

        String q(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        JsonObject body() {
            if (body == null) {
                try (InputStream in = ex.getRequestBody()) {
                    String s = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                    body = s.isEmpty() ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
                } catch (IOException | RuntimeException e) {
                    throw error(400, "The body is not a JSON object");
                }
            }
            return body;
        }

        boolean has(String key) { return body().has(key) && !body().get(key).isJsonNull(); }

        String str(String key) { return has(key) ? body().get(key).getAsString() : null; }

        String required(String key) {
            String v = str(key);
            if (v == null || v.isBlank()) throw error(400, "Missing field " + key);
            return v;
        }

        Integer integer(String key) { return has(key) ? body().get(key).getAsInt() : null; }

        Double number(String key) { return has(key) ? body().get(key).getAsDouble() : null; }

        boolean bool(String key) { return has(key) && body().get(key).getAsBoolean(); }
    }

    final JsonObject data;
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final List<Message> outbox = new ArrayList<>();
    private final List<UserEvent> userEvents = new ArrayList<>();
    private final Map<String, String> simStatuses = new HashMap<>();
    private final RefillApi refill;
    private Map<String, String> lastHeaders = Map.of();
    /** Maintenance and end of life are states of the real backend that no request sets; these stand for them. */
    private volatile boolean maintenance;
    private volatile long minimumAppVersion;

    private StandInBackend(int port) throws IOException {
        try (InputStream in = StandInBackend.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IOException("data.json is not on the class path next to StandInBackend");
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        data.getAsJsonObject("simStatuses").entrySet().forEach(e -> simStatuses.put(Numbers.normalize(e.getKey()), e.getValue().getAsString()));
        refill = new RefillApi(this);
        refill.register();
        on("GET", "/Cms/api/v1/texts", r -> cms(r, "texts"));
        on("GET", "/Cms/api/v1/medias", r -> cms(r, "medias"));
        on("GET", "/Pms/api/v1/catalogs", this::catalogs);
        on("GET", "/statusservice/status/{phoneNumber}", this::simStatus);
        on("POST", "/telemetry-service/public/api/v1/user-event", this::userEvent);
        on("GET", "/", this::simPortal);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(Executors.newCachedThreadPool(run -> {
            Thread t = new Thread(run, "stand-in-backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static StandInBackend start(int port) throws IOException { return new StandInBackend(port); }

    public int port() { return server.getAddress().getPort(); }

    /** "http://127.0.0.1:PORT", without a trailing slash. */
    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() { server.stop(0); }

    /** Every e-mail and SMS sent so far, oldest first. */
    public synchronized List<Message> outbox() { return List.copyOf(outbox); }

    /** The code in the last message sent to this e-mail address or phone number, or null. */
    public synchronized String lastCode(String to) {
        String key = key(to);
        for (int i = outbox.size() - 1; i >= 0; i--) if (key(outbox.get(i).to()).equals(key)) return outbox.get(i).code();
        return null;
    }

    /**
     * What the network sees when the device has installed a number's eSIM profile (no SDK call does this):
     * the number's eSIM turns INSTALLED_AND_ENABLED, so it no longer counts as pending.
     */
    public synchronized void esimInstalled(String phoneNumber) { refill.esimInstalled(Numbers.normalize(phoneNumber)); }

    /** What the network sees when the device starts downloading a number's eSIM profile: INSTALLATION_IN_PROGRESS. */
    public synchronized void esimInstalling(String phoneNumber) { refill.esimStatus(Numbers.normalize(phoneNumber), "INSTALLATION_IN_PROGRESS"); }

    /** What the network sees when the device turns an installed eSIM profile off: INSTALLED_AND_DISABLED. */
    public synchronized void esimDisabled(String phoneNumber) { refill.esimStatus(Numbers.normalize(phoneNumber), "INSTALLED_AND_DISABLED"); }

    /** The headers of the last request, names in lower case. */
    public synchronized Map<String, String> lastHeaders() { return lastHeaders; }

    /** While on, every request is answered 503, as the real backend answers while it is down for maintenance. */
    public void maintenance(boolean on) { maintenance = on; }

    /** The lowest app version (header x-obrotra-version) still served; an older app is past its end of life and gets 410. */
    public void minimumAppVersion(long version) { minimumAppVersion = version; }

    /** The telemetry user events received so far, oldest first. */
    public synchronized List<UserEvent> userEvents() { return List.copyOf(userEvents); }

    public static void main(String[] args) throws IOException {
        StandInBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(backend.baseUrl());
    }

    synchronized void send(String channel, String to, String text, String code) {
        outbox.add(new Message(channel, to, text, code));
        System.out.println("[stand-in backend] " + channel + " to " + to + ": " + text);
    }

    private static String key(String address) {
        return address.contains("@") ? address.trim().toLowerCase() : Numbers.normalize(address);
    }

    /** Adds a route; {name} in the path matches one path segment, read with Req.path(name). */
    void on(String method, String path, Handler handler) {
        String regex = path.replaceAll("\\{(\\w+)}", "(?<$1>[^/]+)");
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    private void dispatch(HttpExchange ex) {
        try (ex) {
            String path = ex.getRequestURI().getRawPath();
            Object result;
            try {
                result = route(ex, path);
            } catch (ApiError e) {
                JsonObject body = new JsonObject();
                if (e.errorCode != null) body.addProperty("errorCode", e.errorCode);
                body.addProperty("message", e.getMessage());
                body.addProperty("developerMessage", ex.getRequestMethod() + " " + path + ": " + e.getMessage());
                write(ex, e.status, "application/json", GSON.toJson(body));
                return;
            } catch (RuntimeException e) {
                e.printStackTrace();
                write(ex, 500, "application/json", "{\"message\":\"Internal error\",\"developerMessage\":" + GSON.toJson(String.valueOf(e)) + "}");
                return;
            }
            if (result == EMPTY) {
                ex.sendResponseHeaders(204, -1);
            } else if (result instanceof Redirect redirect) {
                ex.getResponseHeaders().add("Location", redirect.location());
                ex.sendResponseHeaders(302, -1);
            } else if (result instanceof Html html) {
                write(ex, html.status(), "text/html; charset=utf-8", "<html><body><p>" + html.text() + "</p></body></html>");
            } else {
                JsonObject envelope = new JsonObject();
                envelope.addProperty("message", "OK");
                envelope.addProperty("developerMessage", ex.getRequestMethod() + " " + path);
                envelope.add("data", result instanceof JsonElement json ? json : GSON.toJsonTree(result));
                write(ex, 200, "application/json", GSON.toJson(envelope));
            }
        } catch (IOException e) {
            System.err.println("[stand-in backend] " + e);
        }
    }

    private Object route(HttpExchange ex, String path) {
        Map<String, String> headers = new HashMap<>();
        ex.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), String.join(",", values)));
        synchronized (this) { lastHeaders = headers; }
        if (maintenance) throw error(503, "Down for maintenance");
        String version = headers.get("x-obrotra-version");
        if (version != null && version.matches("\\d+") && Long.parseLong(version) < minimumAppVersion) throw error(410, "This app version is no longer supported");
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern().matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method().equals(ex.getRequestMethod())) continue;
            synchronized (this) {
                return route.handler().handle(new Req(ex, m));
            }
        }
        throw error(pathKnown ? 405 : 404, pathKnown ? "Method not allowed" : "No such resource");
    }

    private static void write(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static String encode(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20"); }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    static String token() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) sb.append(Character.forDigit(RANDOM.nextInt(16), 16));
        return sb.toString();
    }

    // ---- CMS: texts and medias of one language, narrowed to those carrying one of the tags asked for

    private Object cms(Req r, String kind) {
        String language = r.q("language");
        if (language == null || r.q("company") == null || r.q("environment") == null) throw error(400, "language, company and environment are required");
        JsonArray all = data.getAsJsonObject(kind).getAsJsonArray(language);
        if (all == null) throw error(404, "No " + kind + " in language " + language);
        String tags = r.q("tags");
        if (tags == null) return all;
        List<String> wanted = List.of(tags.split(","));
        JsonArray result = new JsonArray();
        for (JsonElement item : all) {
            JsonArray itemTags = item.getAsJsonObject().getAsJsonArray("tags");
            if (itemTags != null) for (JsonElement tag : itemTags) {
                JsonObject t = tag.getAsJsonObject();
                if (t.has("name") && wanted.contains(t.get("name").getAsString()) || t.has("id") && wanted.contains(t.get("id").getAsString())) {
                    result.add(item);
                    break;
                }
            }
        }
        return result;
    }

    // ---- PMS: the catalogs, without those limited to other countries (the data's own "countryCodes")

    private Object catalogs(Req r) {
        if (r.q("company") == null) throw error(400, "company is required");
        String country = r.q("countryCode");
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("catalogs")) {
            JsonObject catalog = e.getAsJsonObject().deepCopy();
            JsonArray countries = catalog.getAsJsonArray("countryCodes");
            catalog.remove("countryCodes");
            boolean shown = countries == null;
            if (!shown && country != null) for (JsonElement c : countries) shown |= c.getAsString().equalsIgnoreCase(country);
            if (shown) result.add(catalog);
        }
        return result;
    }

    static JsonObject findProduct(JsonObject data, String reference) {
        for (JsonElement catalog : data.getAsJsonArray("catalogs")) {
            JsonObject found = findProduct(catalog.getAsJsonObject().getAsJsonArray("groups"), reference);
            if (found != null) return found;
        }
        return null;
    }

    private static JsonObject findProduct(JsonArray groups, String reference) {
        if (groups == null) return null;
        for (JsonElement g : groups) {
            JsonObject group = g.getAsJsonObject();
            if (group.has("products")) for (JsonElement p : group.getAsJsonArray("products"))
                if (reference.equals(p.getAsJsonObject().get("reference").getAsString())) return p.getAsJsonObject();
            JsonObject nested = findProduct(group.getAsJsonArray("groups"), reference);
            if (nested != null) return nested;
        }
        return null;
    }

    // ---- SIM registration status and the SIM ID portal

    private String simState(String raw) {
        String number = Numbers.normalize(raw);
        String known = simStatuses.get(number);
        if (known != null) return known;
        return Numbers.isSwedishMobile(number) ? "IMMEDIATE_IDENTIFICATION_REQUIRED" : "INVALID_PHONE_NUMBER";
    }

    private Object simStatus(Req r) {
        JsonObject status = new JsonObject();
        status.addProperty("state", simState(r.path("phoneNumber")));
        return status;
    }

    private Object simPortal(Req r) {
        String number = r.q("phoneNumber"), callback = r.q("callback");
        if (number == null || callback == null || r.q("company") == null) throw error(400, "company, phoneNumber and callback are required");
        if ("cancel".equals(r.q("outcome"))) return new Html(200, "Identification cancelled. You can close this page.");
        if (!simState(number).equals("INVALID_PHONE_NUMBER")) simStatuses.put(Numbers.normalize(number), "ALREADY_REGISTERED");
        return new Redirect(callback + "done");
    }

    // ---- Telemetry

    private Object userEvent(Req r) {
        Map<String, String> metadata = new LinkedHashMap<>();
        if (r.has("metadata")) r.body().getAsJsonObject("metadata").entrySet().forEach(e -> metadata.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString()));
        UserEvent event = new UserEvent(r.required("tenant"), r.required("eventName"), r.required("clientTrace"), metadata);
        userEvents.add(event);
        return EMPTY;
    }
}
