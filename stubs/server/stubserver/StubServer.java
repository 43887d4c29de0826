/**
 * Stand-in for the app's backend (not available here): a small working server on the JDK's
 * com.sun.net.httpserver. Answers are {"code":0,"msg":"...","data":{...}}, a non-zero code on errors.
 * SMS codes are printed on standard output ("SMS <phone> <code>") instead of being sent.
 * Run: java stubs/server/stubserver/StubServer.java [port [lockSeconds]]  (data dir stubs/server/data)
 */

package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class StubServer {
    private final int port;
    private final int lockSeconds;  // lockTime answered with each code: seconds the app waits before it resends
    private final File dataDir;  // version.json, files/, h5/
    private final Map<String, String> codes = new ConcurrentHashMap<String, String>();  // phone -> code
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private ExecutorService executor;

    public StubServer(int port, int lockSeconds, File dataDir) {
        this.port = port;
        this.lockSeconds = lockSeconds;
        this.dataDir = dataDir;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    dispatch(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendJson(exchange, 500, "服务器错误", "null");
                } finally {
                    exchange.close();
                }
            }
        });
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The code last sent to this phone, or null (for tests, which cannot read an SMS). */
    public String getSentCode(String phone) {
        return codes.get(phone);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.equals("/api/sms/send")) {
            String phone = readForm(exchange).get("phone");
            if (phone == null || !phone.matches("\\d{11}")) {
                sendJson(exchange, 1, "手机号格式错误", "null");
                return;
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            System.out.println("SMS " + phone + " " + code);
            System.out.flush();
            sendJson(exchange, 0, "验证码已发送", "{\"lockTime\":" + lockSeconds + "}");
        } else if (path.equals("/api/login/phone")) {
            Map<String, String> form = readForm(exchange);
            String code = form.get("code");
            if (code == null || !code.equals(codes.get(form.get("phone")))) {
                sendJson(exchange, 1, "验证码错误", "null");
                return;
            }
            codes.remove(form.get("phone"));
            String token = UUID.randomUUID().toString().replace("-", "");
            sendJson(exchange, 0, "登录成功", "{\"tokenName\":\"token\",\"tokenValue\":\"" + token + "\"}");
        } else if (path.equals("/api/login/oneKey")) {
            readForm(exchange);
            sendJson(exchange, 1, "一键登录不可用：没有运营商网关", "null");
        } else if (path.equals("/api/version/check")) {
            String version = new String(Files.readAllBytes(new File(dataDir, "version.json").toPath()),
                    StandardCharsets.UTF_8).trim();
            sendJson(exchange, 0, "成功", version);
        } else if (path.equals("/api/file/upload")) {
            upload(exchange);
        } else if (path.startsWith("/files/")) {
            sendFile(exchange, new File(new File(dataDir, "files"), name), null);
        } else if (path.startsWith("/h5/")) {
            sendFile(exchange, new File(new File(dataDir, "h5"), name), "text/html; charset=utf-8");
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
    }

    /** Stores the multipart part "file" under a new unique name in files/. */
    private void upload(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = contentType == null ? null
                : contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        // ISO-8859-1 maps each byte to one char, so the file bytes come back unchanged
        String body = new String(readBody(exchange), StandardCharsets.ISO_8859_1);
        if (boundary != null) {
            for (String part : body.split(Pattern.quote("--" + boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"file\"")) continue;
                String fileName = part.substring(0, headerEnd).replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                int dot = fileName.lastIndexOf('.');
                String ext = dot >= 0 && !fileName.contains("\r") ? fileName.substring(dot) : "";
                String name = UUID.randomUUID().toString().replace("-", "") + ext;
                File dir = new File(dataDir, "files");
                dir.mkdirs();
                // the part ends with CRLF before the next boundary
                byte[] data = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                Files.write(new File(dir, name).toPath(), data);
                String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + name;
                sendJson(exchange, 0, "上传成功", "{\"url\":\"" + url + "\"}");
                return;
            }
        }
        sendJson(exchange, 1, "没有上传文件", "null");
    }

    private void sendFile(HttpExchange exchange, File file, String contentType) throws IOException {
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        if (contentType == null) contentType = URLConnection.guessContentTypeFromName(file.getName());
        exchange.getResponseHeaders().set("Content-Type", contentType == null ? "application/octet-stream" : contentType);
        exchange.sendResponseHeaders(200, file.length());
        OutputStream os = exchange.getResponseBody();
        Files.copy(file.toPath(), os);
        os.close();
    }

    private void sendJson(HttpExchange exchange, int code, String msg, String data) throws IOException {
        byte[] bytes = ("{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        InputStream is = exchange.getRequestBody();
        byte[] bytes = is.readAllBytes();
        is.close();
        return bytes;
    }

    /** Parses an application/x-www-form-urlencoded body. */
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : new String(readBody(exchange), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        int lockSeconds = args.length > 1 ? Integer.parseInt(args[1]) : 60;
        new StubServer(port, lockSeconds, new File("stubs/server/data")).start();
        System.out.println("StubServer on http://localhost:" + port + "/");
    }
}
