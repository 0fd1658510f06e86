// Stand-in for the pet data API, which can't be had here: a small HTTP server on this machine's
// loopback that pages pets.tsv (name, kind 0 or 1, picture) by type, page and pagesize, answers
// status 1 when the app key is missing, and serves the pictures in pics/.
// Run from the project's root: java stubs/petapi/PetServer.java [port, 8090 by default]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;

public class PetServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        Path dir = Path.of("stubs", "petapi");
        List<String[]> pets = Files.readAllLines(dir.resolve("pets.tsv")).stream()
            .filter(line -> !line.isBlank()).map(line -> line.split("\t")).collect(Collectors.toList());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/pet/byclass", exchange -> {
            Map<String, String> query = query(exchange);
            String body;
            if (query.getOrDefault("appkey", "").isEmpty()) {
                body = "{\"status\":1,\"msg\":\"missing appkey\"}";
            } else {
                String type = query.getOrDefault("type", "1");
                int page = Integer.parseInt(query.getOrDefault("page", "1"));
                int size = Integer.parseInt(query.getOrDefault("pagesize", "10"));
                List<String[]> kind = pets.stream().filter(pet -> pet[1].equals(type)).collect(Collectors.toList());
                StringJoiner list = new StringJoiner(",");
                String host = exchange.getRequestHeaders().getFirst("Host");
                for (int i = Math.max(0, (page - 1) * size); i < Math.min(kind.size(), page * size); i++) {
                    list.add("{\"name\":\"" + kind.get(i)[0] + "\",\"pic\":\"http://" + host + "/pics/" + kind.get(i)[2] + "\"}");
                }
                body = "{\"status\":0,\"result\":{\"page\":" + page + ",\"total\":" + kind.size() + ",\"list\":[" + list + "]}}";
            }
            send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/pics/", exchange -> {
            Path file = dir.resolve("pics").resolve(Path.of(exchange.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(file)) {
                send(exchange, 200, "image/png", Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        });
        server.start();
        System.out.println("Pet API stand-in on http://127.0.0.1:" + port + "/");
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
