/*
 * Stand-in of the school's API server, for the tests and for trying the app here: the endpoints
 * of HttpClient that the app calls, on the JDK's HTTP server, over the data in seed.json. It is
 * not the school's server; it does the same work on its own small data.
 */
package school;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class SchoolServer {
    /** One endpoint: the answer's data, or an ApiError for a refusal. */
    public interface Endpoint {
        Object handle(Request request) throws ApiError;
    }

    /** A refusal: code 0 with the message. */
    public static class ApiError extends Exception {
        public ApiError(String message) {
            super(message);
        }
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;
    public Store store = new Store();

    public SchoolServer() {
        AuthApi.register(this);
        EvaluationApi.register(this);
        ClassDataApi.register(this);
        LectureApi.register(this);
        WrongBookApi.register(this);
        HomeApi.register(this);
        ModuleApi.register(this);
        HomeworkApi.register(this);
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Starts on 127.0.0.1 at the port (0: any free one) and returns the base URL. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            if (path.startsWith("files/")) {
                byte[] file = store.files.get(path.substring(6));
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, null);
                return;
            }
            Request request = new Request(exchange, store);
            Endpoint endpoint = endpoints.get(path);
            JsonObject answer = new JsonObject();
            if (endpoint == null) {
                answer.addProperty("code", 0);
                answer.addProperty("message", "未知接口: " + path);
            } else {
                try {
                    Object data;
                    synchronized (store) {
                        data = endpoint.handle(request);
                    }
                    answer.addProperty("code", 1);
                    answer.addProperty("message", "成功");
                    answer.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
                } catch (ApiError e) {
                    answer.addProperty("code", 0);
                    answer.addProperty("message", e.getMessage());
                }
            }
            send(exchange, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, new byte[0], null);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its parameters (query, form or multipart text), files, session and own host. */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Store.Session session;
        /** GET, POST, ... */
        public final String method;
        /** http://host:port/ as the client called it, for the URLs of served files. */
        public final String base;

        Request(HttpExchange exchange, Store store) throws IOException {
            base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            method = exchange.getRequestMethod();
            session = store.sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("access-token")));
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            }
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    files.put(name, content);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
        }

        public String get(String name) {
            return params.get(name);
        }

        public int getInt(String name, int otherwise) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        /** The session, or a refusal when the token is missing or unknown. */
        public Store.Session session() throws ApiError {
            if (session == null) {
                throw new ApiError("请先登录");
            }
            return session;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Runs the server alone: java school.SchoolServer [port]. */
    public static void main(String[] args) throws IOException {
        String url = new SchoolServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("School API stand-in at " + url);
    }
}
