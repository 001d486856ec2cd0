/*
 * Stand-in server for the app's outside web services, for tests and local runs only (it is a TEST source,
 * never shipped). It stands in for:
 *   - the dress feed           https://dressapp.example/assets/api/user_api/47  (FragmentApi.URL_Test)
 *   - the more-apps feed       https://moreapps.example/api/user_api/44         (SaveAndShare.moreapps())
 *   - the dress list feed      https://www.androidbegin.com/tutorial/jsonparsetutorial.txt
 *                                                                              (DressSelectionActivityApi)
 *   - the Unsplash photo API   https://api.unsplash.com/photos/random and /search/photos
 *                              (the com.kc.unsplash stand-in, called by BgChangedActivity.search())
 *   - an image host            https://images.example/img/<name>.png (every picture the feeds name)
 * It answers over HTTPS from its data files (feeds and photos) and draws the PNG pictures itself.
 * Routing is by path only; the Host header is only logged. A hosts file maps the five host names to
 * 127.0.0.1 (-Djdk.net.hosts.file=...) and a trust store holds its certificate (-Djavax.net.ssl.trustStore=...).
 *
 * Data directory: the system property "stubserver.data", else "stubs/server/data" relative to the
 * working directory (the project root when Maven runs the tests).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Loads four JSON arrays from the data directory through its own small JSON reader when start()
 * builds it. It keeps them unchanged afterwards, so the pool threads only read them. Every request
 * goes through handle(), which has route() pick an answer by path, turns any RuntimeException into
 * a 500 JSON error, logs the request with its status and closes the exchange. Each answer passes
 * through send(), which sets the content type and leaves out the body for HEAD. Pictures are not
 * read from files but drawn as solid squares whose colour follows the hash of the name.
 */
public class StubServer {

    private static final Pattern IMAGE_PATH = Pattern.compile("/img/([A-Za-z0-9_-]+)\\.png");
    private static final int IMAGE_SIZE = 128;

    private final List<Object> dresses;
    private final List<Object> moreApps;
    private final List<Object> flags;
    private final List<Object> photos;

    private StubServer(File dataDir) throws IOException {
        dresses = readList(new File(dataDir, "dresses.json"));
        moreApps = readList(new File(dataDir, "moreapps.json"));
        flags = readList(new File(dataDir, "flags.json"));
        photos = readList(new File(dataDir, "photos.json"));
    }

    /** Starts a running HTTPS server on the port, with the key (alias "stub") from the PKCS12 keystore. */
    public static StubServer start(int port, File keystore, char[] password) throws Exception {
        System.setProperty("java.awt.headless", "true");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress(port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        StubServer stub = new StubServer(dataDir());
        https.createContext("/", stub::handle);
        https.setExecutor(executor);
        https.start();
        return stub;
    }

    /** Args: port (443), keystore (target/stub-server.p12), password (changeit). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        File keystore = new File(args.length > 1 ? args[1] : "target/stub-server.p12");
        char[] password = (args.length > 2 ? args[2] : "changeit").toCharArray();
        start(port, keystore, password);
        System.out.println("Stub server listening on https://localhost:" + port + "/ (data: "
                + dataDir().getAbsolutePath() + ")");
    }

    private static File dataDir() {
        return new File(System.getProperty("stubserver.data", "stubs/server/data"));
    }

    // ---- requests ----

    private void handle(HttpExchange ex) throws IOException {
        int status;
        try {
            status = route(ex);
        } catch (RuntimeException e) {
            status = send(ex, 500, json(error(String.valueOf(e))));
        }
        System.out.println("stub-server: " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
                + ex.getRequestURI() + " -> " + status);
        ex.close();
    }

    private int route(HttpExchange ex) throws IOException {
        if (!"GET".equals(ex.getRequestMethod()) && !"HEAD".equals(ex.getRequestMethod())) {
            return send(ex, 405, json(error("Method not allowed")));
        }
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = query(ex.getRequestURI().getRawQuery());
        Matcher image = IMAGE_PATH.matcher(path);
        if (image.matches()) {
            return send(ex, 200, png(image.group(1)), "image/png");
        }
        switch (path) {
            case "/assets/api/user_api/47":
                return send(ex, 200, json(object("apps", dresses)));
            case "/api/user_api/44":
                return send(ex, 200, json(object("apps", moreApps)));
            case "/tutorial/jsonparsetutorial.txt":
                return send(ex, 200, json(object("worldpopulation", flags)).getBytes(StandardCharsets.UTF_8),
                        "text/plain; charset=utf-8");
            case "/photos/random":
            case "/search/photos":
                return unsplash(ex, path, params);
            default:
                return send(ex, 404, json(error("Not found")));
        }
    }

    /** The two Unsplash calls: a Client-ID is required, photos are matched against the query words. */
    private int unsplash(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        // The real Unsplash API also accepts the access key as a client_id query parameter or a
        // Bearer token. Here only a Client-ID header with a non-blank key passes, and every other
        // request gets 401.
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Client-ID ") || auth.substring(10).trim().isEmpty()) {
            return send(ex, 401, json(error("OAuth error: The access token is invalid")));
        }
        String query = params.get("query");
        List<Object> found = matching(query);
        if (path.equals("/photos/random")) {
            Collections.shuffle(found);
            if (!params.containsKey("count")) {
                // Without count the real API answers a single photo object.
                return found.isEmpty() ? send(ex, 404, json(error("No photos found.")))
                        : send(ex, 200, json(photoJson(found.get(0))));
            }
            int count = Math.max(1, Math.min(30, intParam(params, "count", 1)));
            List<Object> out = new ArrayList<>();
            for (Object photo : found.subList(0, Math.min(count, found.size()))) {
                out.add(photoJson(photo));
            }
            return send(ex, 200, json(out));
        }
        if (query == null || query.trim().isEmpty()) {
            return send(ex, 400, json(error("query is missing")));
        }
        // Unsplash search also reads order_by and other filters and ranks its results by
        // relevance. Here those parameters are ignored, and the matches keep the order of
        // photos.json.
        int perPage = Math.max(1, Math.min(30, intParam(params, "per_page", 10)));
        int page = Math.max(1, intParam(params, "page", 1));
        List<Object> results = new ArrayList<>();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            results.add(photoJson(found.get(i)));
        }
        Map<String, Object> body = object("total", found.size());
        body.put("total_pages", (found.size() + perPage - 1) / perPage);
        body.put("results", results);
        return send(ex, 200, json(body));
    }

    /** Photos whose tags or description hold every word of the query (all photos for no query). */
    private List<Object> matching(String query) {
        List<Object> found = new ArrayList<>();
        for (Object o : photos) {
            Map<?, ?> photo = (Map<?, ?>) o;
            List<String> words = words(String.valueOf(photo.get("description")));
            for (Object tag : (List<?>) photo.get("tags")) {
                words.addAll(words(String.valueOf(tag)));
            }
            if (query == null || words.containsAll(words(query))) {
                found.add(photo);
            }
        }
        return found;
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        return words;
    }

    /** The photo as the API gives it: id, description and urls (the tags are the server's own). */
    private static Map<String, Object> photoJson(Object o) {
        Map<?, ?> photo = (Map<?, ?>) o;
        Map<String, Object> out = object("id", photo.get("id"));
        out.put("description", photo.get("description"));
        out.put("urls", photo.get("urls"));
        return out;
    }

    /** A solid-colour square PNG whose colour comes from the name. */
    private static byte[] png(String name) throws IOException {
        float hue = (name.hashCode() & 0xffff) / 65536f;
        int rgb = Color.HSBtoRGB(hue, 0.55f, 0.85f);
        BufferedImage img = new BufferedImage(IMAGE_SIZE, IMAGE_SIZE, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < IMAGE_SIZE; y++) {
            for (int x = 0; x < IMAGE_SIZE; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static int send(HttpExchange ex, int status, String body) throws IOException {
        return send(ex, status, body.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static int send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        return status;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static int intParam(Map<String, String> params, String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static Map<String, Object> object(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static Map<String, Object> error(String message) {
        return object("errors", Collections.singletonList(message));
    }

    // ---- a small JSON reader and writer (the JDK has none) ----

    private static List<Object> readList(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        Json reader = new Json(text);
        Object value = reader.value();
        reader.skipSpace();
        if (!(value instanceof List) || reader.pos != text.length()) {
            throw new IOException(file + ": expected one JSON array");
        }
        @SuppressWarnings("unchecked")
        List<Object> list = (List<Object>) value;
        return list;
    }

    static String json(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object value) {
        if (value instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                sb.append(sep);
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (value instanceof List) {
            sb.append('[');
            String sep = "";
            for (Object item : (List<?>) value) {
                sb.append(sep);
                write(sb, item);
                sep = ",";
            }
            sb.append(']');
        } else if (value instanceof String) {
            sb.append('"');
            for (char c : ((String) value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        } else {
            sb.append(value); // Number, Boolean or null
        }
    }

    private static final class Json {
        private final String s;
        private int pos;

        Json(String s) {
            this.s = s;
        }

        void skipSpace() {
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
                pos++;
            }
        }

        Object value() {
            skipSpace();
            if (pos >= s.length()) {
                throw fail("unexpected end");
            }
            char c = s.charAt(pos);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                pos++;
                skipSpace();
                if (consume('}')) {
                    return map;
                }
                do {
                    skipSpace();
                    String key = string();
                    skipSpace();
                    expect(':');
                    map.put(key, value());
                    skipSpace();
                } while (consume(','));
                expect('}');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                pos++;
                skipSpace();
                if (consume(']')) {
                    return list;
                }
                do {
                    list.add(value());
                    skipSpace();
                } while (consume(','));
                expect(']');
                return list;
            }
            if (c == '"') {
                return string();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, pos)) {
                    pos += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = pos;
            while (pos < s.length() && "+-0123456789.eE".indexOf(s.charAt(pos)) >= 0) {
                pos++;
            }
            if (start == pos) {
                throw fail("unexpected '" + c + "'");
            }
            String num = s.substring(start, pos);
            return num.matches("-?\\d+") ? (Object) Long.valueOf(num) : (Object) Double.valueOf(num);
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                if (pos >= s.length()) {
                    throw fail("unterminated string");
                }
                char c = s.charAt(pos++);
                if (c == '"') {
                    return sb.toString();
                }
                if (c != '\\') {
                    sb.append(c);
                    continue;
                }
                char e = s.charAt(pos++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 't': sb.append('\t'); break;
                    case 'r': sb.append('\r'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u':
                        sb.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16));
                        pos += 4;
                        break;
                    default: sb.append(e); // " \ /
                }
            }
        }

        private boolean consume(char c) {
            if (pos < s.length() && s.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!consume(c)) {
                throw fail("expected '" + c + "'");
            }
        }

        private IllegalArgumentException fail(String what) {
            return new IllegalArgumentException("JSON: " + what + " at " + pos);
        }
    }
}
