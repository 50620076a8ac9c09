/*
 * Stand-in for the game's own server, which can't be had: the control switches, the activity
 * status, the lottery, the contact info and the redeem codes. It reads data.properties beside it;
 * used codes and contact info are kept while it runs.
 * Start from the project's root: java stubs/server/Server.java [data file] [port]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Server {
    static final Properties data = new Properties();
    static final Set<String> usedCodes = ConcurrentHashMap.newKeySet();
    static final Map<String, String> contacts = new ConcurrentHashMap<>();
    static final Random random = new Random();

    public static void main(String[] args) throws Exception {
        try (Reader in = new InputStreamReader(new FileInputStream(args.length > 0 ? args[0] : "stubs/server/data.properties"), StandardCharsets.UTF_8)) {
            data.load(in);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 18080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", Server::handle);
        server.start();
        System.out.println("game server stand-in on port " + port);
    }

    static void handle(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String body = null;
        switch (exchange.getRequestURI().getPath()) {
        case "/switch":
            StringBuilder json = new StringBuilder("{");
            for (String name : "syriTo a1 c1 d1 d2 g1 h1 j1 v1".split(" ")) {
                json.append(json.length() > 1 ? "," : "").append('"').append(name).append("\":").append(data.getProperty(name, "0"));
            }
            body = json.append('}').toString();
            break;
        case "/req_zj":
            body = data.getProperty("zj." + q.get("type"));
            break;
        case "/lottery":
            String[] prizes = data.getProperty("prizes").split(",");
            body = prizes[random.nextInt(prizes.length)];
            break;
        case "/contact":
            contacts.put(q.get("user"), q.get("phone"));
            body = "{\"user\":\"" + q.get("user") + "\",\"phone\":\"" + contacts.get(q.get("user")) + "\"}";
            break;
        case "/code":
            String code = q.getOrDefault("code", "");
            String id = data.getProperty("code." + code);
            int codeId = id == null ? 992 : usedCodes.add(code) ? Integer.parseInt(id) : 990;
            body = "[{\"codeID\":" + codeId + "}]";
            break;
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
