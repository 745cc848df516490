/*
 * Stand-in for the hive, the remote REST server that the SDK calls (paths under /v1). The real one
 * can't be had here: this small server keeps its state in memory and checks what it is sent as
 * the SDK expects the hive to (the SDK key on every call, known accounts, right passwords,
 * session tokens, the app's access key to the crops). It also serves the collect and report URLs
 * that a subscription gives, and keeps what crops send there. Run it with `mvn -q exec:java` (see README) or start it in-process in tests.
 */
package hive;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HiveServer {

    /** Header that carries the SDK key on every call. */
    public static final String SDK_KEY_HEADER = "SdkKey";

    /** What a route answers: an HTTP status and a body that is sent as JSON (none when null). */
    static final class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    /** One call as a route sees it. */
    final class Call {
        final HttpExchange exchange;
        final Matcher path;
        final byte[] raw;
        final String body;

        Call(HttpExchange exchange, Matcher path, byte[] raw) {
            this.exchange = exchange;
            this.path = path;
            this.raw = raw;
            this.body = new String(raw, StandardCharsets.UTF_8);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String query(String name) {
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv[0].equals(name)) {
                        return kv.length > 1 ? kv[1] : "";
                    }
                }
            }
            return null;
        }

        <T> T json(Class<T> type) {
            return gson.fromJson(body, type);
        }

        /** The account whose session token is the Authorization header, or null. */
        Account bee() {
            String email = sessions.get(String.valueOf(header("Authorization")));
            return email == null ? null : accounts.get(email);
        }

        /** Whether the call comes from a session (a bee's or the application's) with the access key. */
        boolean mayReadCrops() {
            return sessions.containsKey(String.valueOf(header("Authorization")))
                    && accessKey.equals(header("CropAccessToken"));
        }
    }

    interface Route {
        Reply handle(Call call) throws IOException;
    }

    /** A bee account. */
    static final class Account {
        String email;
        String password;
        String gender;
        int age;
        String country;
        String city;
    }

    /** A bee's subscription to a crop. */
    static final class Subscription {
        final String id = UUID.randomUUID().toString();
        final String dataToken = UUID.randomUUID().toString();
        final String email;
        final Catalogue.Crop crop;

        Subscription(String email, Catalogue.Crop crop) {
            this.email = email;
            this.crop = crop;
        }

        String url() {
            return "subscriptions/" + id;
        }
    }

    private static final class Binding {
        final String method;
        final Pattern path;
        final Route route;

        Binding(String method, String path, Route route) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.route = route;
        }
    }

    final Gson gson = new Gson();
    private HttpServer server;
    private int port;
    private final String sdkKey;
    private final String accessKey;
    private final String applicationId;
    private final List<Binding> bindings = new ArrayList<>();
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Session token to the account's email (or the application id for an application login). */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final List<String> passwordResets = new CopyOnWriteArrayList<>();
    private final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    /** The records crops uploaded, by "slug/version". */
    private final Map<String, List<JsonObject>> records = new ConcurrentHashMap<>();
    /** The media files crops uploaded, by "slug/media id". */
    private final Map<String, byte[]> media = new ConcurrentHashMap<>();
    /** Larger uploads are refused with 413, as a server's body size limit does. */
    public static final int MAX_UPLOAD_BYTES = 64 * 1024;
    final Map<String, Catalogue.Crop> crops = Catalogue.crops();
    /** Subscriptions by id. */
    final Map<String, Subscription> subscriptions = new ConcurrentHashMap<>();
    /** Privacy preferences by bee email, as the bee last saved them. */
    final Map<String, JsonObject> preferences = new ConcurrentHashMap<>();

    /**
     * Listens on 127.0.0.1; port 0 takes a free one.
     */
    public HiveServer(int port, String sdkKey, String accessKey, String applicationId) throws IOException {
        this.sdkKey = sdkKey;
        this.accessKey = accessKey;
        this.applicationId = applicationId;
        bindAccounts();
        bindCrops();
        bindPreferences();
        bindCropData();
        listen(port);
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::dispatch);
        server.start();
        this.port = server.getAddress().getPort();
    }

    /**
     * After stop(), listens again on the same port, as a hive that was out of reach comes back
     * with the state it had.
     */
    public void restart() throws IOException {
        listen(port);
    }

    public int port() {
        return port;
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** The exception reports crops sent, oldest first. */
    public List<JsonObject> reports() {
        return reports;
    }

    /** The records uploaded for a version of a crop, oldest first. */
    public List<JsonObject> records(String slug, int version) {
        List<JsonObject> kept = records.get(slug + "/" + version);
        return kept == null ? new ArrayList<JsonObject>() : kept;
    }

    /** The content of a media file a crop uploaded, or null. */
    public byte[] media(String slug, String mediaId) {
        return media.get(slug + "/" + mediaId);
    }

    /** The emails a password reset was asked for, oldest first. */
    public List<String> passwordResets() {
        return passwordResets;
    }

    void bind(String method, String path, Route route) {
        bindings.add(new Binding(method, path, route));
    }

    static Reply reply(int status, Object body) {
        return new Reply(status, body);
    }

    static Reply error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return new Reply(status, error);
    }

    private void bindAccounts() {
        bind("POST", "/v1/bee", call -> {
            Account account = call.json(Account.class);
            if (account == null || isBlank(account.email) || isBlank(account.password)) {
                return error(400, "email and password are required");
            }
            if (accounts.putIfAbsent(account.email, account) != null) {
                return error(409, "account exists already");
            }
            return reply(201, profile(account));
        });
        bind("POST", "/v1/login", call -> {
            String[] credentials = credentials(call.header("Authorization"));
            if (credentials == null) {
                return error(401, "unknown login scheme");
            }
            String user;
            if (credentials[0].equals("Application")) {
                if (!credentials[1].equals(applicationId) || !credentials[2].equals(sdkKey)) {
                    return error(401, "wrong application credentials");
                }
                user = applicationId;
            } else {
                Account account = accounts.get(credentials[1]);
                if (account == null || !account.password.equals(credentials[2])) {
                    return error(401, "wrong email or password");
                }
                user = account.email;
            }
            String token = UUID.randomUUID().toString();
            sessions.put(token, user);
            JsonObject session = new JsonObject();
            session.addProperty("token", token);
            return reply(200, session);
        });
        bind("GET", "/v1/logout", call -> sessions.remove(String.valueOf(call.header("Authorization"))) == null
                ? error(401, "not logged in") : reply(200, null));
        bind("GET", "/v1/bee", call -> {
            Account account = call.bee();
            return account == null ? error(401, "not logged in") : reply(200, profile(account));
        });
        bind("GET", "/v1/bee/([^/]+)/reset", call -> {
            String email = call.path.group(1);
            if (!accounts.containsKey(email)) {
                return error(404, "unknown account");
            }
            passwordResets.add(email);
            return reply(200, null);
        });
    }

    private void bindCrops() {
        bind("GET", "/v1/crops", call -> {
            if (!call.mayReadCrops()) {
                return error(401, "no session or wrong access key");
            }
            String stings = call.query("stings");
            String name = call.query("name");
            List<String> offered = stings == null ? null : java.util.Arrays.asList(stings.split(","));
            List<JsonObject> found = new ArrayList<>();
            for (Catalogue.Crop crop : crops.values()) {
                boolean runs = offered == null || offered.containsAll(crop.usedStings);
                boolean named = name == null || crop.name.toLowerCase().contains(decode(name).toLowerCase());
                if (runs && named) {
                    found.add(describe(crop, "true".equals(call.query("deep"))));
                }
            }
            return reply(200, found);
        });
        bind("GET", "/v1/crops/([^/]+)", call -> {
            if (!call.mayReadCrops()) {
                return error(401, "no session or wrong access key");
            }
            Catalogue.Crop crop = crops.get(call.path.group(1));
            return crop == null ? error(404, "unknown crop") : reply(200, describe(crop, "true".equals(call.query("deep"))));
        });
        bind("POST", "/v1/crops/([^/]+)", call -> {
            Account bee = call.bee();
            Catalogue.Crop crop = crops.get(call.path.group(1));
            if (bee == null || !call.mayReadCrops()) {
                return error(401, "not logged in");
            }
            if (crop == null) {
                return error(404, "unknown crop");
            }
            for (Subscription existing : subscriptions.values()) {
                if (existing.email.equals(bee.email) && existing.crop == crop) {
                    return error(409, "subscribed already");
                }
            }
            Subscription subscription = new Subscription(bee.email, crop);
            subscriptions.put(subscription.id, subscription);
            crop.subscribers++;
            return reply(201, key(subscription));
        });
        bind("GET", "/v1/bee/crops", call -> {
            Account bee = call.bee();
            if (bee == null) {
                return error(401, "not logged in");
            }
            List<JsonObject> keys = new ArrayList<>();
            for (Subscription subscription : subscriptions.values()) {
                if (subscription.email.equals(bee.email)) {
                    keys.add(key(subscription));
                }
            }
            return reply(200, keys);
        });
        bind("GET", "/v1/subscriptions/([^/]+)", call -> {
            Subscription subscription = owned(call);
            if (subscription == null) {
                return error(404, "unknown subscription");
            }
            JsonObject subscribed = new JsonObject();
            subscribed.addProperty("collectUrl", url() + "/collect/" + subscription.id);
            subscribed.addProperty("reportUrl", url() + "/report/" + subscription.id);
            subscribed.addProperty("script", subscription.crop.script);
            subscribed.addProperty("scriptVersion", subscription.crop.version);
            return reply(200, subscribed);
        });
        bind("DELETE", "/v1/subscriptions/([^/]+)", call -> {
            Subscription subscription = owned(call);
            if (subscription == null) {
                return error(404, "unknown subscription");
            }
            subscriptions.remove(subscription.id);
            subscription.crop.subscribers--;
            return reply(200, null);
        });
    }

    private void bindPreferences() {
        bind("GET", "/v1/bee/preferences", call -> {
            Account bee = call.bee();
            if (bee == null) {
                return error(401, "not logged in");
            }
            JsonObject saved = preferences.get(bee.email);
            return reply(200, saved != null ? saved : gson.fromJson(
                    "{\"privacyPreferences\":{\"disabledSensors\":[],\"captureAreas\":[],\"captureIntervals\":[]}}",
                    JsonObject.class));
        });
        bind("PUT", "/v1/bee/preferences", call -> {
            Account bee = call.bee();
            if (bee == null) {
                return error(401, "not logged in");
            }
            JsonObject sent = call.json(JsonObject.class);
            if (sent == null || !sent.has("privacyPreferences") || !sent.get("privacyPreferences").isJsonObject()) {
                return error(400, "privacyPreferences are required");
            }
            preferences.put(bee.email, sent);
            return reply(200, null);
        });
    }

    /** What crops send to the URLs of their subscriptions, with its data token. */
    private void bindCropData() {
        bind("POST", "/collect/([^/]+)/(\\d+)", call -> {
            Subscription subscription = subscriptions.get(call.path.group(1));
            if (subscription == null || !("dataToken " + subscription.dataToken).equals(call.header("Authorization"))) {
                return error(401, "unknown subscription or data token");
            }
            if (call.raw.length > MAX_UPLOAD_BYTES) {
                return error(413, "upload too large");
            }
            String key = subscription.crop.slug + "/" + call.path.group(2);
            String type = String.valueOf(call.header("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                byte[] content = filePart(new String(call.raw, StandardCharsets.ISO_8859_1), type);
                String mediaId = call.header("mediaID");
                if (content == null || mediaId == null) {
                    return error(400, "a file part and its mediaID are required");
                }
                media.put(subscription.crop.slug + "/" + mediaId, content);
                return reply(201, null);
            }
            JsonObject dataSet = call.json(JsonObject.class);
            if (dataSet == null || !dataSet.has("body") || !dataSet.get("body").isJsonArray()) {
                return error(400, "a data set with a body is required");
            }
            List<JsonObject> kept = records.computeIfAbsent(key, k -> new CopyOnWriteArrayList<JsonObject>());
            for (com.google.gson.JsonElement record : dataSet.getAsJsonArray("body")) {
                kept.add(record.getAsJsonObject());
            }
            return reply(201, null);
        });
        bind("POST", "/report/([^/]+)", call -> {
            Subscription subscription = subscriptions.get(call.path.group(1));
            if (subscription == null || !("dataToken " + subscription.dataToken).equals(call.header("Authorization"))) {
                return error(401, "unknown subscription or data token");
            }
            JsonObject report = call.json(JsonObject.class);
            if (report == null) {
                return error(400, "a report is required");
            }
            report.addProperty("crop", subscription.crop.slug);
            reports.add(report);
            return reply(201, null);
        });
    }

    /** The content of the first part of a multipart body, or null when there is none. */
    private static byte[] filePart(String body, String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length()).split(";")[0].trim();
        int start = body.indexOf(boundary);
        int headersEnd = start < 0 ? -1 : body.indexOf("\r\n\r\n", start);
        int end = headersEnd < 0 ? -1 : body.indexOf("\r\n" + boundary, headersEnd);
        return end < 0 ? null : body.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The subscription of the path, when it belongs to the calling bee. */
    private Subscription owned(Call call) {
        Account bee = call.bee();
        Subscription subscription = subscriptions.get(call.path.group(1));
        return bee == null || subscription == null || !subscription.email.equals(bee.email) ? null : subscription;
    }

    private static JsonObject key(Subscription subscription) {
        JsonObject key = new JsonObject();
        key.addProperty("subscriptionUrl", subscription.url());
        key.addProperty("dataToken", subscription.dataToken);
        key.addProperty("cropLocation", subscription.crop.location());
        return key;
    }

    /** A crop as the store describes it; the long description only when deep. */
    private static JsonObject describe(Catalogue.Crop crop, boolean deep) {
        JsonObject description = new JsonObject();
        description.addProperty("slug", crop.slug);
        description.addProperty("location", crop.location());
        description.addProperty("name", crop.name);
        description.addProperty("owner", Catalogue.OWNER);
        description.addProperty("shortDescription", crop.shortDescription);
        if (deep) {
            description.addProperty("longDescription", crop.longDescription);
        }
        description.addProperty("version", crop.version);
        description.addProperty("begin", Catalogue.BEGIN);
        description.addProperty("end", Catalogue.END);
        com.google.gson.JsonArray stings = new com.google.gson.JsonArray();
        for (String sting : crop.usedStings) {
            stings.add(sting);
        }
        description.add("usedStings", stings);
        description.addProperty("state", "ON");
        JsonObject statistics = new JsonObject();
        statistics.addProperty("numberOfSubscribers", crop.subscribers);
        statistics.addProperty("updatedAt", Catalogue.BEGIN);
        description.add("statistics", statistics);
        return description;
    }

    private static String decode(String value) {
        try {
            return java.net.URLDecoder.decode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The profile as the SDK reads it: everything but the password. */
    private JsonObject profile(Account account) {
        JsonObject profile = gson.toJsonTree(account).getAsJsonObject();
        profile.remove("password");
        return profile;
    }

    /** "Scheme base64(user:password)" as {scheme, user, password}, or null when malformed. */
    private static String[] credentials(String authorization) {
        if (authorization == null) {
            return null;
        }
        String[] parts = authorization.split(" ", 2);
        if (parts.length < 2 || !(parts[0].equals("Basic") || parts[0].equals("Application"))) {
            return null;
        }
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(parts[1]), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = decoded.indexOf(':');
        return colon < 0 ? null : new String[] {parts[0], decoded.substring(0, colon), decoded.substring(colon + 1)};
    }

    static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(exchange);
        } catch (RuntimeException e) {
            reply = error(400, String.valueOf(e.getMessage()));
        }
        byte[] body = reply.body == null ? new byte[0] : gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        if (path.startsWith("/v1/") && !sdkKey.equals(exchange.getRequestHeaders().getFirst(SDK_KEY_HEADER))) {
            return error(403, "unknown SDK key");
        }
        boolean pathKnown = false;
        for (Binding binding : bindings) {
            Matcher matcher = binding.path.matcher(path);
            if (matcher.matches()) {
                pathKnown = true;
                if (binding.method.equals(exchange.getRequestMethod())) {
                    return binding.route.handle(new Call(exchange, matcher, read(exchange.getRequestBody())));
                }
            }
        }
        return pathKnown ? error(405, "method not allowed") : error(404, "no such resource");
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream body = in) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = body.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Starts the stand-in: arguments port, SDK key, access key and application id (defaults 8080,
     * "sdk-key", "access-key", "bee-app").
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String key = args.length > 1 ? args[1] : "sdk-key";
        String access = args.length > 2 ? args[2] : "access-key";
        String app = args.length > 3 ? args[3] : "bee-app";
        HiveServer hive = new HiveServer(port, key, access, app);
        System.out.println("Hive stand-in listening on " + hive.url());
    }
}
