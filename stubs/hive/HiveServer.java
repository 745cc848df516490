/*
 * Stand-in for the hive, the remote REST server that the SDK calls (paths under /v1). The real one
 * can't be had here: this small server keeps its state in memory and checks what it is sent as
 * the SDK expects the hive to (the SDK key on every call, known accounts, right passwords,
 * session tokens). Run it with `mvn -q exec:java` (see README) or start it in-process in tests.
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
        final String body;

        Call(HttpExchange exchange, Matcher path, String body) {
            this.exchange = exchange;
            this.path = path;
            this.body = body;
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
    private final HttpServer server;
    private final String sdkKey;
    private final String applicationId;
    private final List<Binding> bindings = new ArrayList<>();
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Session token to the account's email (or the application id for an application login). */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final List<String> passwordResets = new CopyOnWriteArrayList<>();

    /**
     * Listens on 127.0.0.1; port 0 takes a free one.
     */
    public HiveServer(int port, String sdkKey, String applicationId) throws IOException {
        this.sdkKey = sdkKey;
        this.applicationId = applicationId;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::dispatch);
        bindAccounts();
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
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
        if (!sdkKey.equals(exchange.getRequestHeaders().getFirst(SDK_KEY_HEADER))) {
            return error(403, "unknown SDK key");
        }
        String path = exchange.getRequestURI().getRawPath();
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

    private static String read(InputStream in) throws IOException {
        try (InputStream body = in) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = body.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Starts the stand-in: arguments port, SDK key and application id (defaults 8080, "sdk-key",
     * "bee-app").
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String key = args.length > 1 ? args[1] : "sdk-key";
        String app = args.length > 2 ? args[2] : "bee-app";
        HiveServer hive = new HiveServer(port, key, app);
        System.out.println("Hive stand-in listening on " + hive.url());
    }
}
