// Stand-in for the app's content servers, which cannot be had: downloads.example (sticker,
// background, frame and font packs and their pictures, served from a data folder by path) and the
// sticker-group listing of www.sticker-api.example (GET) and s<N>.material.example (POST), built
// from the group packs the folder holds. The app reaches it through the JVM's standard proxy
// settings (http.proxyHost/http.proxyPort), so it answers by the request's Host and path.
// Run: java -cp <classes> contentserver.ContentServer [port] [dataDir]; in tests: start(0, dir).
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ContentServer implements HttpHandler {
    public static final String FILES_BASE = "http://downloads.example/";
    private static final Pattern LISTING_HOST = Pattern.compile("www\\.sticker-api\\.example|s\\d+\\.material\\.example");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final File dataDir;
    private final HttpServer server;
    private final ExecutorService executor;

    private ContentServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "ContentServer");
            thread.setDaemon(true);
            return thread;
        });
        server.createContext("/", this);
        server.setExecutor(executor);
    }

    /** Starts serving dataDir on 127.0.0.1:port (0 picks a free port; see getPort()). */
    public static ContentServer start(int port, String dataDir) throws IOException {
        ContentServer contentServer = new ContentServer(port, new File(dataDir));
        contentServer.server.start();
        return contentServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = exchange.getRequestURI().getHost();
            }
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            if (LISTING_HOST.matcher(host).matches() && path.endsWith("/getGroupStickers")) {
                byte[] body = groupListing().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                send(exchange, 200, body);
            } else if (host.equals("downloads.example")) {
                serveFile(exchange, path);
            } else {
                send(exchange, 502, ("no route to " + host).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /** The listing the app parses: one "conf" entry per groups/<name>.zip, in name order. */
    String groupListing() throws IOException {
        File[] zips = new File(dataDir, "groups").listFiles((dir, name) -> name.endsWith(".zip"));
        zips = zips == null ? new File[0] : zips;
        Arrays.sort(zips);
        StringBuilder json = new StringBuilder("{\"data\":[{\"conf\":[");
        for (int i = 0; i < zips.length; i++) {
            String name = zips[i].getName().substring(0, zips[i].getName().length() - 4);
            String pictures = FILES_BASE + "groups/" + name + "/";
            json.append(i == 0 ? "" : ",").append("{\"material\":{")
                    .append("\"name\":").append(quote(name))
                    .append(",\"image\":").append(quote(pictures + "image.png"))
                    .append(",\"data_size\":").append(zips[i].length())
                    .append(",\"data_zip\":").append(quote(FILES_BASE + "groups/" + name + ".zip"))
                    .append(",\"icon\":").append(quote(pictures + "icon.png"))
                    .append(",\"banner\":").append(quote(pictures + "banner.png"))
                    .append(",\"thumbs\":").append(quote(pictures + "thumbs/"))
                    .append(",\"data_number\":").append(countStickers(zips[i]))
                    .append("},\"is_h_banner\":\"").append(i == 0 ? 1 : 0)
                    .append("\",\"sort_num\":\"").append(i + 1)
                    .append("\",\"is_h_cell\":\"").append(i == 0 ? 1 : 0).append("\"}");
        }
        return json.append("]}]}").toString();
    }

    private static int countStickers(File zip) throws IOException {
        int count = 0;
        try (ZipFile zipFile = new ZipFile(zip)) {
            for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements(); ) {
                if (e.nextElement().getName().endsWith(".data")) {
                    count++;
                }
            }
        }
        return count;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        if (!exchange.getRequestMethod().equals("GET")) {
            send(exchange, 405, new byte[0]);
            return;
        }
        File file = new File(dataDir, path).getCanonicalFile();
        if (!file.getPath().startsWith(dataDir.getPath() + File.separator) || !file.isFile()) {
            send(exchange, 404, ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        long length = file.length();
        long start = 0;
        long end = length - 1;
        int code = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher matcher = range == null ? null : RANGE.matcher(range.trim());
        if (matcher != null && matcher.matches()) {
            start = Long.parseLong(matcher.group(1));
            if (!matcher.group(2).isEmpty()) {
                end = Math.min(end, Long.parseLong(matcher.group(2)));
            }
            if (start > end) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                send(exchange, 416, new byte[0]);
                return;
            }
            code = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        long count = end - start + 1;
        exchange.sendResponseHeaders(code, count == 0 ? -1 : count);
        try (InputStream in = new FileInputStream(file); OutputStream out = exchange.getResponseBody()) {
            in.skip(start);
            byte[] buffer = new byte[8192];
            int n;
            while (count > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, count))) != -1) {
                out.write(buffer, 0, n);
                count -= n;
            }
        }
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".zip")) return "application/zip";
        if (lower.endsWith(".json")) return "application/json";
        if (lower.endsWith(".png")) return "image/png";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        String dir = args.length > 1 ? args[1] : "stubs/contentserver/data";
        ContentServer contentServer = start(port, dir);
        System.out.println("Content server on 127.0.0.1:" + contentServer.getPort() + " serving "
                + contentServer.dataDir + " (set http.proxyHost=127.0.0.1 http.proxyPort="
                + contentServer.getPort() + ")");
        Thread.currentThread().join();
    }
}
