// Stand-in: a small replacement for the cloud server the app talks to (test scope).
package com.pririrex.guardian.testhost;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the cloud server the app talks to over HTTPS (the whitelist file and the
 * "/api/connect/v1" account and upload API). A replacement for tests and the start command: it
 * serves loopback only, with the certificate the app pins (assets/certificates/server.crt; the
 * key is in cloud-server.p12 next to this file), and answers only with what the caller has set.
 * <p>
 * Endpoints, as the app's clients build and parse them (app.signin.task, WhitelistChecker2):
 * <ul>
 * <li>GET /whitelist.json, no auth: the text set by {@link #setWhitelist}, 404 while none is set.</li>
 * <li>GET /api/connect/v1/patient/profile, basic auth: the account's profile JSON.</li>
 * <li>GET /api/connect/v1/gm/counter/{deviceId}, basic auth: {"value": n}, n the snapshotCounter of
 * the last snapshot accepted from that device (0 before any), or what {@link #setCounter} set.</li>
 * <li>POST /api/connect/v1/cgm/periodic and /api/connect/v1/cgm/snapshot, basic auth, body JSON,
 * gzip when Content-Encoding says so: kept for {@link #periodicUploads()} / {@link #snapshotUploads()};
 * 400 if it is not JSON of kind "gm3_periodic" / "gm3_snapshot".</li>
 * </ul>
 * Missing or wrong credentials get 401 with a Basic challenge (OkHttp's Authenticator then sends
 * them); other paths 404, other methods 405.
 */
public final class CloudServer implements Closeable {

    public static final String WHITELIST_PATH = "/whitelist.json";
    public static final String PROFILE_PATH = "/api/connect/v1/patient/profile";
    public static final String COUNTER_PATH = "/api/connect/v1/gm/counter/";
    public static final String PERIODIC_PATH = "/api/connect/v1/cgm/periodic";
    public static final String SNAPSHOT_PATH = "/api/connect/v1/cgm/snapshot";

    /** Keystore with the server's key and certificate (alias "server"), and its password. */
    public static final String KEYSTORE_FILE = "cloud-server.p12";
    private static final char[] KEYSTORE_PASSWORD = "guardian".toCharArray();

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /** One accepted upload: who sent it, its headers and its (decompressed) body. */
    public static final class Upload {
        public final String user;
        public final Map<String, List<String>> headers;
        public final String body;
        public final JsonNode json;

        Upload(String user, Map<String, List<String>> headers, String body, JsonNode json) {
            this.user = user;
            this.headers = headers;
            this.body = body;
            this.json = json;
        }
    }

    private final HttpsServer server;
    private final ExecutorService executor;
    private volatile byte[] whitelist;
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> profiles = new ConcurrentHashMap<>();
    private final Map<String, Integer> counters = new ConcurrentHashMap<>();
    private final List<Upload> periodicUploads = new CopyOnWriteArrayList<>();
    private final List<Upload> snapshotUploads = new CopyOnWriteArrayList<>();
    private final List<String> requestLog = new CopyOnWriteArrayList<>();

    /** Binds 127.0.0.1 on the given port (0: any free one) and starts serving. */
    public CloudServer(int port) throws IOException {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "CloudServer");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The host string the app's host list takes: protocol, host and port, no trailing slash. */
    public String baseUrl() {
        return "https://localhost:" + getPort();
    }

    /** The whitelist file's text (JSON: app version to WhitelistVersion); null serves 404. */
    public void setWhitelist(String json) {
        whitelist = json == null ? null : json.getBytes(StandardCharsets.UTF_8);
    }

    /** An account whose profile is {"countryCode": countryCode}. */
    public void addAccount(String username, String password, String countryCode) {
        ObjectNode profile = MAPPER.createObjectNode();
        profile.put("countryCode", countryCode);
        addAccount(username, password, profile);
    }

    /** An account answering the profile request with the given JSON. */
    public void addAccount(String username, String password, JsonNode profile) {
        passwords.put(username, password);
        profiles.put(username, profile.toString());
    }

    public void removeAccount(String username) {
        passwords.remove(username);
        profiles.remove(username);
    }

    public void setCounter(String deviceId, int value) {
        counters.put(deviceId, value);
    }

    public int getCounter(String deviceId) {
        return counters.getOrDefault(deviceId, 0);
    }

    public List<Upload> periodicUploads() {
        return Collections.unmodifiableList(new ArrayList<>(periodicUploads));
    }

    public List<Upload> snapshotUploads() {
        return Collections.unmodifiableList(new ArrayList<>(snapshotUploads));
    }

    /** Every request as "METHOD path status", in order. */
    public List<String> requestLog() {
        return Collections.unmodifiableList(new ArrayList<>(requestLog));
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] request = readAll(exchange.getRequestBody());
        int status;
        try {
            if (path.equals(WHITELIST_PATH)) {
                status = !method.equals("GET") ? reply(exchange, 405, null)
                        : whitelist == null ? reply(exchange, 404, null)
                        : reply(exchange, 200, whitelist);
            } else if (path.equals(PROFILE_PATH) || path.startsWith(COUNTER_PATH)
                    || path.equals(PERIODIC_PATH) || path.equals(SNAPSHOT_PATH)) {
                status = handleApi(exchange, method, path, request);
            } else {
                status = reply(exchange, 404, null);
            }
        } catch (RuntimeException e) {
            status = reply(exchange, 500, null);
        }
        requestLog.add(method + " " + path + " " + status);
        exchange.close();
    }

    private int handleApi(HttpExchange exchange, String method, String path, byte[] request) throws IOException {
        boolean upload = path.equals(PERIODIC_PATH) || path.equals(SNAPSHOT_PATH);
        if (!method.equals(upload ? "POST" : "GET")) {
            return reply(exchange, 405, null);
        }
        String user = authenticatedUser(exchange.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"connect\"");
            return reply(exchange, 401, null);
        }
        if (path.equals(PROFILE_PATH)) {
            return reply(exchange, 200, profiles.get(user).getBytes(StandardCharsets.UTF_8));
        }
        if (!upload) {
            String deviceId = path.substring(COUNTER_PATH.length());
            if (deviceId.isEmpty() || deviceId.contains("/")) {
                return reply(exchange, 404, null);
            }
            ObjectNode counter = MAPPER.createObjectNode();
            counter.put("value", getCounter(deviceId));
            return reply(exchange, 200, counter.toString().getBytes(StandardCharsets.UTF_8));
        }

        String body;
        JsonNode json;
        try {
            boolean gzip = "gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"));
            body = new String(gzip ? readAll(new GZIPInputStream(new ByteArrayInputStream(request))) : request,
                    StandardCharsets.UTF_8);
            json = MAPPER.readTree(body);
        } catch (IOException e) {
            return reply(exchange, 400, null);
        }
        boolean periodic = path.equals(PERIODIC_PATH);
        if (json == null || !json.path("kind").asText().equals(periodic ? "gm3_periodic" : "gm3_snapshot")) {
            return reply(exchange, 400, null);
        }
        Upload received = new Upload(user, new ConcurrentHashMap<>(exchange.getRequestHeaders()), body, json);
        if (periodic) {
            periodicUploads.add(received);
        } else {
            snapshotUploads.add(received);
            // The device's counter becomes the snapshot's, so the next counter request tells the
            // app this snapshot arrived.
            JsonNode deviceUid = json.path("source").path("device").path("deviceUID");
            JsonNode snapshotCounter = json.path("settings").path("snapshotCounter");
            if (deviceUid.isTextual() && snapshotCounter.canConvertToInt()) {
                counters.put(deviceUid.asText(), snapshotCounter.asInt());
            }
        }
        return reply(exchange, 200, null);
    }

    /** The user whose stored password the Basic credentials carry, else null. */
    private String authenticatedUser(String authorization) {
        if (authorization == null || !authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(authorization.substring(6).trim()),
                    StandardCharsets.ISO_8859_1);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = decoded.indexOf(':');
        if (colon < 0) {
            return null;
        }
        String user = decoded.substring(0, colon);
        String password = passwords.get(user);
        return password != null && password.equals(decoded.substring(colon + 1)) ? user : null;
    }

    private static int reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        if (body != null) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        }
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        return status;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    /**
     * TLS from Conscrypt when it is on the class path (as under Robolectric, which puts it first
     * among the providers, at any point of a run: the JDK's own engine then fails its handshakes),
     * else from the JDK. The keystore is read from the file the system property
     * guardian.testhost.keystore names, else from the class path next to this class, else from
     * stubs/host/... under the working directory (the project root under Maven).
     */
    private static SSLContext serverContext() throws IOException {
        try (InputStream in = openKeystore()) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, KEYSTORE_PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, KEYSTORE_PASSWORD);
            Provider conscrypt = Security.getProvider("Conscrypt");
            if (conscrypt == null) {
                try {
                    conscrypt = org.conscrypt.Conscrypt.newProvider();
                } catch (LinkageError | RuntimeException e) {
                    // No Conscrypt here: the JDK's engine serves.
                }
            }
            SSLContext context = conscrypt != null
                    ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot set up the server's TLS key", e);
        }
    }

    private static InputStream openKeystore() throws IOException {
        String named = System.getProperty("guardian.testhost.keystore");
        if (named != null) {
            return new FileInputStream(named);
        }
        InputStream resource = CloudServer.class.getResourceAsStream(KEYSTORE_FILE);
        if (resource != null) {
            return resource;
        }
        return new FileInputStream(new File("stubs/host/com/pririrex/guardian/testhost", KEYSTORE_FILE));
    }

    /**
     * A whitelist file for one app version that lists the model (upper case, as the checkers
     * compare) as tested on the OS versions, e.g. "9.*": the phone is SUPPORTED on those.
     */
    public static String whitelistSupporting(String appVersion, String model, String... osVersions) {
        ObjectNode section = whitelistSection();
        device(section.with("WHITELIST").putObject(upper(model)), osVersions);
        return wrap(appVersion, section);
    }

    /** As above, but the manufacturer's model (or "*") is blacklisted on the OS versions ("*": all). */
    public static String whitelistBlacklisting(String appVersion, String manufacturer, String model, String... osVersions) {
        ObjectNode section = whitelistSection();
        device(section.with("BLACKLIST").with(upper(manufacturer)).putObject(upper(model)), osVersions);
        return wrap(appVersion, section);
    }

    /** As above, but models of the manufacturer not listed are graylisted on the OS major versions. */
    public static String whitelistGraylisting(String appVersion, String manufacturer, int... osMajorVersions) {
        ObjectNode section = whitelistSection();
        ArrayNode majors = section.with("GRAYLIST").putArray(upper(manufacturer));
        for (int major : osMajorVersions) {
            majors.add(major);
        }
        return wrap(appVersion, section);
    }

    /** The file's keys are upper case: the checkers upper-case the phone's names before the lookup. */
    private static String upper(String name) {
        return name.toUpperCase(Locale.US).trim();
    }

    /** A whitelist section with an empty WHITELIST to fill. */
    private static ObjectNode whitelistSection() {
        ObjectNode section = MAPPER.createObjectNode();
        section.putObject("WHITELIST");
        return section;
    }

    private static void device(ObjectNode device, String... osVersions) {
        device.put("description", "test device");
        ArrayNode supported = device.putArray("supportedOS");
        for (String os : osVersions) {
            supported.add(os);
        }
    }

    private static String wrap(String appVersion, ObjectNode section) {
        ObjectNode file = MAPPER.createObjectNode();
        file.set(appVersion, section);
        return file.toString();
    }
}
