// Stands in for the app's backend server, which can't be had: the API paths of UrlConfig (form POSTs answered {code,msg,data}), the Qiniu form upload at "/", and the uploaded files and the seed's own under /media/<key>.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/** Serves one Backend over HTTP: API calls, Qiniu-style form uploads and the stored files. */
public class StubServer {
    private final int requestedPort;
    private final PrintStream console;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, byte[][]> media = new ConcurrentHashMap<>();
    private Backend backend;
    private HttpServer http;
    private ExecutorService executor;

    public StubServer(int port, PrintStream console) {
        this.requestedPort = port;
        this.console = console;
    }

    /**
     * Loads the seed (System property stubserver.seed, default stubs/stubserver/seed.json) and the files in media/
     * beside it, and starts listening.
     */
    public StubServer start() {
        String seed = System.getProperty("stubserver.seed", "stubs/stubserver/seed.json");
        try {
            backend = new Backend(new Gson().fromJson(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8),
                    Backend.Seed.class), console);
            // The seed's own files (its posts' pictures, clips and covers) lie in media/ beside it.
            Path files = Paths.get(seed).resolveSibling("media");
            if (Files.isDirectory(files)) {
                try (Stream<Path> list = Files.list(files)) {
                    for (Path f : (Iterable<Path>) list::iterator) {
                        String type = URLConnection.guessContentTypeFromName(f.toString());
                        media.put(f.getFileName().toString(), new byte[][]{Files.readAllBytes(f),
                                (type == null ? "application/octet-stream" : type).getBytes(StandardCharsets.UTF_8)});
                    }
                }
            }
            http = HttpServer.create(new InetSocketAddress(requestedPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        console.println("Stand-in server listening on http://127.0.0.1:" + port() + "/ (seed " + seed + ")");
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8123, System.out).start();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if ("GET".equals(method) && path.startsWith("/media/")) {
                byte[][] file = media.get(path.substring("/media/".length()));
                if (file == null) send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, new String(file[1], StandardCharsets.UTF_8), file[0]);
            } else if ("POST".equals(method) && "/".equals(path) && type.startsWith("multipart/form-data")) {
                upload(ex, type);
            } else if ("POST".equals(method) && backend.has(path.substring(1))) {
                api(ex, path.substring(1));
            } else {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Map<String, String> params = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), params);
        form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        Backend.Req req = new Backend.Req(params, ex.getRequestHeaders().getFirst("token"), base(ex));
        Map<String, Object> answer;
        try {
            answer = Backend.obj("code", 0, "msg", "操作成功", "data", backend.call(path, req));
        } catch (Backend.Fail f) {
            answer = Backend.obj("code", f.code, "msg", f.getMessage(), "data", null);
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** Qiniu's form upload: parts token, key and file; answers {"key","hash"} as Qiniu's upload host does. */
    private void upload(HttpExchange ex, String type) throws IOException {
        Map<String, byte[][]> parts = multipart(read(ex.getRequestBody()), type);
        String token = parts.containsKey("token") ? new String(parts.get("token")[0], StandardCharsets.UTF_8) : null;
        ex.getResponseHeaders().set("X-Reqid", Backend.hex(sha1(String.valueOf(System.nanoTime()).getBytes(StandardCharsets.UTF_8))));
        int status;
        Map<String, Object> answer;
        synchronized (backend) {
            status = backend.validUploadToken(token) ? 200 : 401;
        }
        if (status != 200) {
            answer = Backend.obj("error", "invalid upload token");
        } else if (!parts.containsKey("file")) {
            status = 400;
            answer = Backend.obj("error", "file is missing");
        } else {
            byte[][] file = parts.get("file");
            // The hash here is the URL-safe Base64 of the plain SHA-1 of the file, whereas Qiniu's
            // hash is its etag, which for a file of up to 4 MB puts a 0x16 byte before that SHA-1,
            // so the two strings differ for the same file.
            String hash = java.util.Base64.getUrlEncoder().encodeToString(sha1(file[0]));
            String key = parts.containsKey("key") ? new String(parts.get("key")[0], StandardCharsets.UTF_8) : hash;
            // An existing key is overwritten here, while Qiniu refuses an upload to a key already
            // in use unless the token's scope names that key.
            media.put(key, file);
            // The answer always has just key and hash, while Qiniu answers with the returnBody of
            // the token's upload policy when that policy sets one.
            answer = Backend.obj("key", key, "hash", hash);
        }
        send(ex, status, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The parts of a multipart/form-data body by name: {content, content type}. */
    private static Map<String, byte[][]> multipart(byte[] body, String contentType) {
        Map<String, byte[][]> parts = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!b.find()) return parts;
        byte[] delimiter = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // Starting with a CRLF lets the first delimiter match like the others.
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        int at = indexOf(all, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(all, delimiter, start);
            int headEnd = indexOf(all, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(all, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"").matcher(head);
            Matcher ctype = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
            if (name.find()) {
                parts.put(name.group(1), new byte[][]{Arrays.copyOfRange(all, headEnd + blank.length, next),
                        (ctype.find() ? ctype.group(1).trim() : "application/octet-stream").getBytes(StandardCharsets.UTF_8)});
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static void form(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** The URL the client reached this server by, for the media URLs in answers. */
    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
