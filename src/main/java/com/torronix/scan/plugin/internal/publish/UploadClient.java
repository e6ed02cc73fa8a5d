/*
 * Performs the two HTTP exchanges of publishing. First it POSTs the agent and tool versions to the
 * server's /scans/publish path, whose key=value reply gives the scan id, scan URL, upload URL and
 * upload token. Then it PUTs the payload to that upload URL, sending the token and a hex SHA-512
 * of the payload as headers. Both go through one private send method, which opens a connection
 * through a chosen proxy, streams the body with a fixed length and maps the outcome to a
 * RequestResult. That result is either success with the parsed value, or failure carrying an HTTP
 * status, a parse message or an exception. Debug lines appear only when the connection spec
 * enables them.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.core.publish.model.PublishResponse;
import com.torronix.scan.agent.core.publish.model.UploadResponse;
import com.torronix.scan.agent.core.transport.ConnectionSpec;
import com.torronix.scan.agent.core.transport.request.ProxyConfig;
import com.torronix.scan.agent.core.transport.request.RequestBody;
import com.torronix.scan.agent.core.transport.response.ErrorResponse;
import com.torronix.scan.agent.core.transport.response.RequestFailure;
import com.torronix.scan.agent.core.transport.response.RequestResult;
import com.torronix.scan.plugin.internal.StreamUtils;
import com.torronix.scan.plugin.internal.logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpRetryException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Talks to the build scan server over HTTP: asks to publish a scan, then uploads its payload.
 */
public final class UploadClient {

    /**
     * Connecting gives up after 30 seconds, and each read from the response may wait up to two
     * minutes.
     */
    private static final int CONNECT_TIMEOUT_MILLIS = 30_000;
    private static final int READ_TIMEOUT_MILLIS = 120_000;

    private final Logger logger;

    public UploadClient(Logger logger) {
        this.logger = logger;
    }

    public RequestResult<PublishResponse> requestPublish(ConnectionSpec connectionSpec, @Nullable String accessKey, BuildAgentToolVersion version) {
        URL url;
        try {
            url = new URL(connectionSpec.server.asString() + "/scans/publish");
        } catch (MalformedURLException e) {
            // A malformed server address is thrown as IllegalArgumentException, not returned as a
            // failed RequestResult like the errors handled in send.
            throw new IllegalArgumentException(e);
        }
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", "text/plain; charset=utf-8");
        // Without an access key no Authorization header is sent, and a 401 reply then comes back
        // as an error-response failure.
        if (accessKey != null) {
            headers.put("Authorization", "Bearer " + accessKey);
        }
        // The body is two newline-terminated key=value lines in UTF-8. It is built once, so
        // contentLength and writeTo report and write exactly the same bytes.
        byte[] body = ("agentVersion=" + version.agentVersion.asString() + "\ngradleVersion=" + version.toolVersion.asString() + "\n").getBytes(StandardCharsets.UTF_8);
        return send(connectionSpec, url, "POST", headers, new RequestBody() {
            @Override
            public int contentLength() {
                return body.length;
            }

            @Override
            public void writeTo(OutputStream outputStream) throws IOException {
                outputStream.write(body);
            }
        }, UploadClient::toPublishResponse);
    }

    /**
     * The caller passes the raw digest bytes and a body whose writeTo must write exactly
     * contentLength bytes, because send streams in fixed-length mode.
     */
    public RequestResult<UploadResponse> upload(ConnectionSpec connectionSpec, URL uploadUrl, String uploadToken, byte[] payloadSha512, RequestBody body) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", "application/octet-stream");
        headers.put("X-Upload-Token", uploadToken);
        // Each byte becomes two lowercase hex digits. A negative byte such as (byte) 0xAB is
        // formatted as its unsigned value "ab", so a 64-byte digest gives a 128-character header.
        StringBuilder hex = new StringBuilder();
        for (byte b : payloadSha512) {
            hex.append(String.format("%02x", b));
        }
        headers.put("X-Payload-SHA512", hex.toString());
        return send(connectionSpec, uploadUrl, "PUT", headers, body, UploadResponse::new);
    }

    private <T> RequestResult<T> send(ConnectionSpec spec, URL url, String method, Map<String, String> headers, RequestBody body, Function<String, T> parser) {
        HttpURLConnection connection = null;
        try {
            connection = open(spec, url);
            // Method, timeouts, streaming mode and headers are all set before getOutputStream,
            // because that call opens the connection and later changes are rejected.
            connection.setRequestMethod(method);
            connection.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
            connection.setReadTimeout(READ_TIMEOUT_MILLIS);
            connection.setDoOutput(true);
            // Fixed-length streaming sends the body without buffering it all in memory, but the
            // request fails with an IOException if writeTo writes a different number of bytes than
            // contentLength reports.
            connection.setFixedLengthStreamingMode(body.contentLength());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            debug(spec, method + " " + url + " (" + body.contentLength() + " bytes)");
            try (OutputStream out = connection.getOutputStream()) {
                body.writeTo(out);
            }
            int status = connection.getResponseCode();
            debug(spec, "HTTP " + status + " from " + url);
            // Statuses of 400 and above become error-response failures without the response body
            // being read.
            if (status >= 400) {
                return RequestResult.failure(url, RequestFailure.ofErrorResponse(new ErrorResponse(status)));
            }
            String text;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                StreamUtils.copy(in, bytes);
                text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
            // Only an IllegalArgumentException from the parser, such as a missing publish key,
            // becomes an error-message failure. Any other parser exception falls through to the
            // generic handler below.
            try {
                return RequestResult.success(url, parser.apply(text));
            } catch (IllegalArgumentException e) {
                return RequestResult.failure(url, RequestFailure.ofErrorMessage(e.getMessage()));
            }
        } catch (HttpRetryException e) {
            // In streaming mode the connection cannot resend the body, so an authentication or
            // redirect challenge arrives as HttpRetryException. Its status is then reported like
            // any other error response.
            return RequestResult.failure(url, RequestFailure.ofErrorResponse(new ErrorResponse(e.responseCode())));
        } catch (Exception e) {
            debug(spec, method + " " + url + " failed: " + e);
            // Timeouts, TLS errors, I/O errors and anything else thrown above are returned as an
            // exception failure rather than rethrown.
            return RequestResult.failure(url, RequestFailure.ofException(e));
        } finally {
            // Disconnect runs on every path, early returns included. The connection is null only
            // when open itself threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static HttpURLConnection open(ConnectionSpec spec, URL url) throws Exception {
        ProxyConfig proxy = null;
        // The first proxy whose scheme matches the URL protocol, ignoring case, and whose
        // non-proxy hosts do not match the URL host is used. For example, an http-scheme proxy is
        // skipped for an https URL. With no match, Proxy.NO_PROXY bypasses any JVM-wide proxy
        // settings.
        for (ProxyConfig candidate : spec.proxies) {
            if (candidate.scheme.equalsIgnoreCase(url.getProtocol()) && !candidate.nonProxyHosts.matches(url.getHost())) {
                proxy = candidate;
                break;
            }
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection(proxy == null
            ? Proxy.NO_PROXY
            : new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.host, proxy.port)));
        if (proxy != null && proxy.username != null) {
            // Proxy credentials are sent up front as Basic authentication. A missing password
            // becomes empty, so user "u" is encoded as "u:".
            String credentials = proxy.username + ":" + (proxy.password == null ? "" : proxy.password);
            connection.setRequestProperty("Proxy-Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        }
        if (spec.allowUntrustedServer && connection instanceof HttpsURLConnection) {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new TrustAllManager()}, new SecureRandom());
            ((HttpsURLConnection) connection).setSSLSocketFactory(context.getSocketFactory());
            ((HttpsURLConnection) connection).setHostnameVerifier((host, session) -> true);
        }
        return connection;
    }

    private void debug(ConnectionSpec spec, String message) {
        if (spec.debugEnabled) {
            logger.debug(message);
        }
    }

    /**
     * Reads the {@code key=value} lines of a publish response.
     */
    private static PublishResponse toPublishResponse(String text) {
        // Lines without '=', or starting with it, are skipped. Only the first '=' splits a line,
        // so values may contain '='. Keys and values are trimmed, and a repeated key keeps its
        // last value.
        Map<String, String> values = new HashMap<>();
        for (String line : text.split("\r?\n")) {
            int equals = line.indexOf('=');
            if (equals > 0) {
                values.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
            }
        }
        // All four keys must be present and non-empty, otherwise required throws
        // IllegalArgumentException, which send turns into an error-message failure.
        return new PublishResponse(required(values, "buildScanId"), required(values, "buildScanUrl"), required(values, "uploadUrl"), required(values, "uploadToken"));
    }

    private static String required(Map<String, String> values, String key) {
        String value = values.get(key);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("The server's response lacks '" + key + "'");
        }
        return value;
    }

    private static final class TrustAllManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
