// Stand-in for the app's HTTP backend (its /CM/api endpoints and the files they point at), on
// loopback only. install() routes the JVM's HTTP to it (http.proxyHost/http.proxyPort) and its
// HTTPS too (https.proxyHost/https.proxyPort: a CONNECT front that speaks TLS with a certificate
// made here by the JDK's keytool, which install() makes the JVM's default trust). Every answer is
// computed from the request and from what the server holds: the splash image, the firmware file with
// its real size, banners, tutorial and recommendation lists and messages by language, SMS login
// codes per phone (1011 issues, 1012 checks), avatars uploaded per mail (1007) and their URLs (1008),
// the contact file (CONTACTUS: its address and size) and the instructions PDFs (/pdf/).
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * An HttpServer on a free loopback port hands each request to handle, which serves a stored file
 * in CHUNK-sized writes, a small HTML page, or the JSON answer that api picks by the action and t
 * parameters. A second loopback socket, read by a daemon thread, answers CONNECT, wraps the
 * connection in TLS from the context tls() builds once, and pipes the decrypted bytes both ways
 * through a plain socket to the same HttpServer. The files map holds both the fixed files and the
 * avatars that action 1007 adds. The closed flag ends the accept loop and stops a file that is
 * still being sent. install() sets the proxy properties and the default HTTPS socket factory, and
 * close() puts back the saved properties.
 */
public class BackendServer implements Closeable {
    public static final String FIRMWARE_VERSION = "2.1.0";
    /** Files are sent in chunks of this size, one every chunkPauseMillis, like a slow network. */
    private static final int CHUNK = 16 * 1024;
    /** The pause between two chunks of a file; a test makes the network slower with it. */
    public volatile long chunkPauseMillis = 10;
    /** While set, the API answers 503 (out of service); files are still served. */
    public volatile boolean offline;
    private static final String[] PROPERTIES = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};

    private final Gson gson = new Gson();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> avatars = new ConcurrentHashMap<>();
    /** The API actions that came in the clear (plain HTTP through the proxy), not through the TLS tunnel. */
    public final Set<String> plainActions = ConcurrentHashMap.newKeySet();
    private final Map<String, String> savedProperties = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ServerSocket connectFront;
    private SSLContext tls;
    private volatile boolean closed;

    public BackendServer() throws IOException {
        files.put("splash.png", png(new Color(0x1E88E5), 360, 640));
        files.put("banner1.png", png(new Color(0x43A047), 320, 160));
        files.put("banner2.png", png(new Color(0xFB8C00), 320, 160));
        files.put("thumbnail.png", png(new Color(0x8E24AA), 160, 90));
        byte[] firmware = new byte[640 * 1024];
        new Random(FIRMWARE_VERSION.hashCode()).nextBytes(firmware);
        files.put(FIRMWARE_VERSION + ".BRN", firmware);
        files.put("contact.json", gson.toJson(contacts()).getBytes(StandardCharsets.UTF_8));
        files.put("vcam_cn_instructions.pdf", pdf(2));
        files.put("vcam_en_instructions.pdf", pdf(3));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        connectFront = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptConnects, "backend-connect");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Where a served file is fetched: straight on loopback, so no proxy is needed. */
    public String fileUrl(String name) {
        return "http://127.0.0.1:" + port() + "/files/" + name;
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    /** The SMS code issued last by action 1011 for this phone, as the phone would receive it. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Routes the JVM's HTTP and HTTPS to this server and trusts its certificate; close() undoes it. */
    public synchronized BackendServer install() throws Exception {
        for (String key : PROPERTIES) savedProperties.put(key, System.getProperty(key));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(connectFront.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
        return this;
    }

    @Override
    public synchronized void close() {
        closed = true;
        server.stop(0);
        try {
            connectFront.close();
        } catch (IOException ignored) {
        }
        for (Map.Entry<String, String> entry : savedProperties.entrySet()) {
            if (entry.getValue() == null) System.clearProperty(entry.getKey());
            else System.setProperty(entry.getKey(), entry.getValue());
        }
        savedProperties.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/") || path.startsWith("/pdf/")) {
                sendFile(exchange, path.substring(path.indexOf('/', 1) + 1));
            } else if (path.startsWith("/pages/")) {
                String title = path.substring("/pages/".length());
                send(exchange, 200, "text/html; charset=utf-8",
                        ("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/CM/api") && offline) {
                send(exchange, 503, "text/plain", "out of service".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/CM/api")) {
                Map<String, Object> params = params(exchange);
                Object answer = api(exchange, params);
                int status = answer == null ? 404 : 200;
                if (answer == null) answer = result(404, "unknown action " + params.get("action"), null);
                send(exchange, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", ("no " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private Object api(HttpExchange exchange, Map<String, Object> params) {
        String action = text(params, "action");
        if ("http".equals(exchange.getRequestURI().getScheme())) {
            plainActions.add(action);
        }
        String t = text(params, "t");
        String language = "0".equals(text(params, "l")) || "CH".equals(text(params, "l")) ? "zh" : "en";
        if ("1009".equals(action)) {
            Map<String, Object> splash = new LinkedHashMap<>();
            splash.put("local_path", fileUrl("splash.png"));
            splash.put("version", "1");
            splash.put("file_size", files.get("splash.png").length);
            return result(200, "ok", list(splash));
        }
        if ("3001".equals(action) && "BRNCONF".equals(t)) {
            Map<String, Object> notes = new LinkedHashMap<>();
            notes.put("update_note_cn", "固件 " + FIRMWARE_VERSION);
            notes.put("update_note_en", "Firmware " + FIRMWARE_VERSION);
            notes.put("update_note_ja", "ファームウェア " + FIRMWARE_VERSION);
            Map<String, Object> firmware = new LinkedHashMap<>();
            firmware.put("version", FIRMWARE_VERSION);
            firmware.put("desc_ch", fileUrl(FIRMWARE_VERSION + ".BRN"));
            firmware.put("file_size", files.get(FIRMWARE_VERSION + ".BRN").length);
            firmware.put("remark", gson.toJson(notes));
            return result(200, "ok", list(firmware));
        }
        if ("3001".equals(action) && "CONTACTUS".equals(t)) {
            Map<String, Object> contact = new LinkedHashMap<>();
            contact.put("build", contacts().get("build"));
            contact.put("local_path", fileUrl("contact.json"));
            contact.put("file_size", files.get("contact.json").length);
            return result(200, "ok", list(contact));
        }
        if ("3001".equals(action) && "BANNER".equals(t)) {
            return result(200, "ok", list(video("Banner 1", "banner1.png", "banner-1"), video("Banner 2", "banner2.png", "banner-2")));
        }
        if ("7001".equals(action)) {
            String kind = "zh".equals(language) ? "教程" : "Tutorial";
            return result(200, "ok", list(video(kind + " 1", "thumbnail.png", language + "-video-1"),
                    video(kind + " 2", "thumbnail.png", language + "-video-2")));
        }
        if ("6001".equals(action)) {
            String title = "zh".equals(language) ? "消息" : "Message";
            return result(200, "ok", list(video(title + " 1", "thumbnail.png", language + "-message-1")));
        }
        if ("1011".equals(action)) {
            String phone = text(params, "phone");
            if (phone == null || phone.isEmpty()) return result(400, "no phone", null);
            smsCodes.put(phone, String.format("%04d", random.nextInt(10000)));
            return result(200, "code sent", null);
        }
        if ("1012".equals(action)) {
            String expected = smsCodes.get(String.valueOf(text(params, "phone")));
            boolean match = expected != null && expected.equals(text(params, "code"));
            return match ? result(200, "ok", null) : result(468, "wrong code", null);
        }
        if ("1008".equals(action)) {
            return result(200, avatars.get(String.valueOf(text(params, "mail"))), null);
        }
        if ("1007".equals(action)) {
            Object file = params.get("file");
            String mail = text(params, "mailaddress");
            if (!(file instanceof byte[]) || mail == null) return result(400, "no file or mail", null);
            String name = "avatar-" + Integer.toHexString(mail.hashCode()) + "-" + System.nanoTime() + ".png";
            files.put(name, (byte[]) file);
            avatars.put(mail, fileUrl(name));
            return result(200, fileUrl(name), null);
        }
        return null;
    }

    /** The contact file: one service desk per language. */
    private static Map<String, Object> contacts() {
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("build", 1);
        file.put("data_cn", list(contact("客服中心", "400-000-0000", "zh")));
        file.put("data_en", list(contact("Service desk", "+1-555-0100", "en"), contact("Repairs", "+1-555-0101", "en")));
        return file;
    }

    private static Map<String, Object> contact(String name, String telephone, String language) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("name", name);
        item.put("telephone", telephone);
        item.put("email", "service@" + language + ".invalid");
        item.put("workday", "Mon-Fri");
        item.put("workhour", "9:00-18:00");
        item.put("timezone", "UTC+8");
        item.put("language", language);
        return item;
    }

    /** A PDF of the given number of blank A4 pages, each with its MediaBox, and its xref table. */
    private static byte[] pdf(int pages) {
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) kids.append(3 + i).append(" 0 R ");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        for (int i = 0; i < pages; i++) objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>");
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private Map<String, Object> video(String title, String thumbnail, String page) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("title", title);
        item.put("thumbnail", fileUrl(thumbnail));
        item.put("local_path", fileUrl(thumbnail));
        item.put("url", "http://127.0.0.1:" + port() + "/pages/" + page);
        item.put("remark", "http://127.0.0.1:" + port() + "/pages/" + page);
        item.put("description", title);
        return item;
    }

    private static List<Object> list(Object... items) {
        List<Object> list = new ArrayList<>();
        for (Object item : items) list.add(item);
        return list;
    }

    private static Map<String, Object> result(int code, String message, Object result) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        if (result != null) answer.put("result", result);
        return answer;
    }

    private static String text(Map<String, Object> params, String key) {
        Object value = params.get(key);
        return value instanceof String ? (String) value : null;
    }

    /** Parameters from the query, a form body or a multipart body (file parts as byte[]). */
    private static Map<String, Object> params(HttpExchange exchange) throws IOException {
        Map<String, Object> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).trim(), params);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, Object> params) throws IOException {
        if (form == null) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "utf-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, Object> params) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String head = new String(body, partStart, headEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) break;
            params.put(name.group(1), head.contains("filename=") ? content : new String(content, StandardCharsets.UTF_8));
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A served file with its real length; "Range: bytes=N-" gets the rest from N (206). */
    private void sendFile(HttpExchange exchange, String name) throws IOException {
        byte[] data = files.get(name);
        if (data == null) {
            send(exchange, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        int from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-")) from = Integer.parseInt(range.substring(6, range.length() - 1));
        if (from > data.length) from = data.length;
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "application/octet-stream");
        if (from > 0) exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, data.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int offset = from; offset < data.length && !closed; offset += CHUNK) {
                out.write(data, offset, Math.min(CHUNK, data.length - offset));
                out.flush();
                Thread.sleep(chunkPauseMillis);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static byte[] png(Color color, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A key pair and self-signed certificate for every *.example host and the app's hosts one level below, made by the JDK's keytool. */
    private synchronized SSLContext tls() throws Exception {
        if (tls != null) return tls;
        File dir = Files.createTempDirectory("backend-tls").toFile();
        File store = new File(dir, "backend.p12");
        char[] password = "backend".toCharArray();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=api.example",
                "-ext", "SAN=dns:api.example,dns:*.example,dns:*.vendor.example,dns:*.service.example,dns:*.camera-host.example", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", "backend", "-keypass", "backend").redirectErrorStream(true).start();
        String output = new String(readAll(keytool.getInputStream()), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) throw new IOException("keytool failed: " + output);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        store.delete();
        dir.delete();
        return tls;
    }

    /** The HTTPS proxy: answers CONNECT, then speaks TLS and hands the plain requests to the server. */
    private void acceptConnects() {
        while (!closed) {
            try {
                Socket client = connectFront.accept();
                Thread tunnel = new Thread(() -> tunnel(client), "backend-tunnel");
                tunnel.setDaemon(true);
                tunnel.start();
            } catch (IOException e) {
                if (closed) return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (Socket raw = client) {
            InputStream in = raw.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) return;
                head.append((char) b);
            }
            String[] request = head.toString().split(" ");
            OutputStream rawOut = raw.getOutputStream();
            if (!"CONNECT".equals(request[0])) {
                rawOut.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            rawOut.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            rawOut.flush();
            String host = request[1].substring(0, request[1].lastIndexOf(':'));
            SSLSocket tlsSocket = (SSLSocket) tls().getSocketFactory().createSocket(raw, host, raw.getPort(), true);
            tlsSocket.setUseClientMode(false);
            try (SSLSocket secure = tlsSocket; Socket plain = new Socket(InetAddress.getLoopbackAddress(), port())) {
                Thread back = new Thread(() -> pipe(plain, secure), "backend-tunnel-back");
                back.setDaemon(true);
                back.start();
                pipe(secure, plain);
                back.join();
            }
        } catch (Exception ignored) {
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.close();
        } catch (Exception ignored) {
        }
    }
}
