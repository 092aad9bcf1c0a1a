// Stand-in for the more-apps server behind Constant.ad_main, which can't be had here. It runs on
// the JDK's HTTP server on a free loopback port, reads its apps from a data file (one app a line:
// name, package and icon file, split by tabs; # starts a comment) and answers a POST of pid with
// the apps whose package is not pid, or {"success":0} when none is left. It serves the icons that
// icon_url names from the icons/ folder beside the data file.
package moreapps;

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
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class MoreAppsServer {

    public static final Path APPS = Paths.get("stubs/server/moreapps/apps.txt");
    private static final String PATH = "/swag_status/first_swag_status.php";

    private final Path icons;
    private final List<String[]> apps = new ArrayList<>();
    private final HttpServer server;

    public MoreAppsServer(Path dataFile) throws IOException {
        icons = dataFile.resolveSibling("icons");
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                apps.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::answer);
        server.createContext("/icons/", this::icon);
        server.start();
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The address that Constant.ad_main is pointed at. */
    public String url() {
        return base() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        String pid = "";
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2 && field[0].equals("pid")) {
                pid = URLDecoder.decode(field[1], StandardCharsets.UTF_8);
            }
        }
        StringBuilder list = new StringBuilder();
        for (String[] app : apps) {
            if (app[1].equals(pid)) {
                continue;
            }
            list.append(list.length() == 0 ? "" : ",")
                    .append("{\"app_name\":").append(quote(app[0]))
                    .append(",\"package_name\":").append(quote(app[1]))
                    .append(",\"icon_url\":").append(quote(base() + "/icons/" + app[2])).append('}');
        }
        String json = list.length() == 0 ? "{\"success\":0}" : "{\"success\":1,\"app_list\":[" + list + "]}";
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private void icon(HttpExchange exchange) throws IOException {
        Path file = icons.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file)) {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
