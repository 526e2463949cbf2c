package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the app's server, on 127.0.0.1 at the port that the app's encrypted addresses
 * name. Everything is computed from one folder: images/ (the drawings), logos/ (the promoted
 * apps' logos) and apps.json (the promoted apps list).
 * <ul>
 * <li>/api/records[?page=N]: the drawings, PAGE_SIZE a page, with the paging header as strings;</li>
 * <li>/images/NAME and /logos/NAME: a file, with its Content-Length;</li>
 * <li>/apps: the promoted apps list.</li>
 * </ul>
 */
public final class StubServer {
    public static final int PORT = 38917;
    public static final int PAGE_SIZE = 5;

    private final HttpServer server;
    private final File folder;

    private StubServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/api/records", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                send(exchange, 200, records(exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/apps", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                sendFile(exchange, new File(StubServer.this.folder, "apps.json"));
            }
        });
        for (final String dir : new String[]{"images", "logos"}) {
            server.createContext("/" + dir + "/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    String name = exchange.getRequestURI().getPath().substring(dir.length() + 2);
                    sendFile(exchange, new File(new File(StubServer.this.folder, dir), new File(name).getName()));
                }
            });
        }
    }

    /** Starts a server over the given folder. */
    public static StubServer start(File folder) throws IOException {
        StubServer stub = new StubServer(folder);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    private List<String> drawings() {
        String[] names = new File(folder, "images").list();
        if (names == null) {
            return new ArrayList<>();
        }
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    private String records(String query) {
        List<String> drawings = drawings();
        int pages = (drawings.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int page = 1;
        if (query != null && query.startsWith("page=")) {
            try {
                page = Integer.parseInt(query.substring(5));
            } catch (NumberFormatException e) {
                page = 1;
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("Total Records", String.valueOf(drawings.size()));
        json.addProperty("Records/page", String.valueOf(PAGE_SIZE));
        json.addProperty("Total Pages", String.valueOf(pages));
        json.addProperty("Current Page", String.valueOf(page));
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < Math.min(drawings.size(), page * PAGE_SIZE); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("ID", String.valueOf(i + 1));
            item.addProperty("Image", drawings.get(i));
            data.add(item);
        }
        json.add("Data", data);
        return json.toString();
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
