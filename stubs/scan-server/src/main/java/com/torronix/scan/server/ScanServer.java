package com.torronix.scan.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.serialization.scan.eventtype.VersionedEventType;
import com.torronix.scan.agent.serialization.scan.serializer.EventPayload;
import com.torronix.scan.agent.serialization.scan.serializer.KryoInput;
import com.torronix.scan.plugin.internal.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the build scan server: a small HTTP server on 127.0.0.1 that accepts build scans from
 * the plugin, stores their payloads and prints their events, decoded with the plugin's serializers.
 * <ul>
 * <li>{@code POST /scans/publish}: answers {@code key=value} lines with buildScanId, buildScanUrl, uploadUrl
 * and uploadToken; 401 when the server has an access key and the request's {@code Authorization: Bearer}
 * header does not carry it.</li>
 * <li>{@code PUT /scans/upload/<id>} with headers {@code X-Upload-Token} and {@code X-Payload-SHA512}
 * (hex): 403 for a wrong token, 400 for a wrong SHA-512 or a payload that cannot be decoded, else 200.</li>
 * </ul>
 */
public final class ScanServer {

    private final HttpServer server;
    @Nullable
    private final String accessKey;
    private final File storageDir;
    private final PrintStream out;
    private final Map<String, String> tokensById = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private ScanServer(HttpServer server, @Nullable String accessKey, File storageDir, PrintStream out) {
        this.server = server;
        this.accessKey = accessKey;
        this.storageDir = storageDir;
        this.out = out;
    }

    /**
     * Arguments: {@code <port> [accessKey] [storageDir]}; payloads go to {@code ./scan-server-data} by default.
     */
    public static void main(String[] args) throws IOException {
        if (args.length < 1 || args.length > 3) {
            System.err.println("Usage: ScanServer <port> [accessKey] [storageDir]");
            System.exit(2);
        }
        String accessKey = args.length > 1 && !args[1].isEmpty() ? args[1] : null;
        File storageDir = new File(args.length > 2 ? args[2] : "scan-server-data");
        ScanServer server = start(Integer.parseInt(args[0]), accessKey, storageDir, System.out);
        System.out.println("Scan server listening on " + server.url());
    }

    /**
     * Starts the server on the port, a free one for 0.
     */
    public static ScanServer start(int port, @Nullable String accessKey, File storageDir, PrintStream out) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ScanServer scanServer = new ScanServer(httpServer, accessKey, storageDir, out);
        httpServer.createContext("/scans/publish", exchange -> scanServer.handle(exchange, true));
        httpServer.createContext("/scans/upload/", exchange -> scanServer.handle(exchange, false));
        httpServer.start();
        return scanServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://localhost:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange, boolean publish) throws IOException {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            StreamUtils.copy(exchange.getRequestBody(), body);
            if (!exchange.getRequestMethod().equals(publish ? "POST" : "PUT")) {
                respond(exchange, 405, "");
            } else if (publish) {
                publish(exchange);
            } else {
                upload(exchange, body.toByteArray());
            }
        } catch (RuntimeException e) {
            out.println("Request to " + exchange.getRequestURI() + " failed: " + e);
            respond(exchange, 500, e.toString());
        } finally {
            exchange.close();
        }
    }

    private void publish(HttpExchange exchange) throws IOException {
        if (accessKey != null && !("Bearer " + accessKey).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            respond(exchange, 401, "A valid access key is required");
            return;
        }
        String id = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
        String token = UUID.randomUUID().toString();
        tokensById.put(id, token);
        respond(exchange, 200, "buildScanId=" + id + "\n"
            + "buildScanUrl=" + url() + "/s/" + id + "\n"
            + "uploadUrl=" + url() + "/scans/upload/" + id + "\n"
            + "uploadToken=" + token + "\n");
    }

    private void upload(HttpExchange exchange, byte[] payload) throws IOException {
        String id = exchange.getRequestURI().getPath().substring("/scans/upload/".length());
        String token = tokensById.get(id);
        if (token == null) {
            respond(exchange, 404, "Unknown build scan " + id);
        } else if (!token.equals(exchange.getRequestHeaders().getFirst("X-Upload-Token"))) {
            respond(exchange, 403, "Wrong upload token");
        } else if (!sha512Hex(payload).equalsIgnoreCase(String.valueOf(exchange.getRequestHeaders().getFirst("X-Payload-SHA512")))) {
            respond(exchange, 400, "The payload does not match its SHA-512");
        } else {
            if (!storageDir.mkdirs() && !storageDir.isDirectory()) {
                throw new IOException("Could not create " + storageDir);
            }
            Files.write(new File(storageDir, id + ".payload").toPath(), payload);
            List<String> events;
            try {
                events = decode(payload);
            } catch (RuntimeException e) {
                out.println("Build scan " + id + ": could not decode the payload: " + e);
                respond(exchange, 400, "Could not decode the payload: " + e);
                return;
            }
            tokensById.remove(id);
            synchronized (out) {
                out.println("Build scan " + id + " uploaded (" + payload.length + " bytes, " + events.size() + " events):");
                for (String event : events) {
                    out.println(event);
                }
            }
            respond(exchange, 200, "");
        }
    }

    /**
     * One line per event: timestamp, event type and the event.
     */
    private static List<String> decode(byte[] payload) {
        List<String> events = new ArrayList<>();
        KryoInput in = new KryoInput(new ByteArrayInputStream(payload));
        for (EventPayload.Entry entry = EventPayload.read(in); entry != null; entry = EventPayload.read(in)) {
            events.add(entry.timestamp + " " + VersionedEventType.forEventClass(entry.event.getClass()) + " " + entry.event);
        }
        return events;
    }

    private static String sha512Hex(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-512").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void respond(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(bytes);
            }
        }
    }
}
