/*
 * Decides at the end of the build whether to publish the build scan and, if so, carries out the
 * publication. publish runs a chain of checks, each of which logs its reason and returns: whether
 * publishing was requested, the server, the terms, the server address and the access key. It then
 * serializes the recorded events, hashes them, asks the server for an upload target and hands the
 * upload to a forked process or performs it here under a file lock. Success is logged with the
 * scan URL and reported through buildScan.published. Failures from the server and I/O errors are
 * turned into a message for buildScan.publishFailed.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.enterprise.agent.accesskey.AccessKeyParser;
import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.gradleplugin.internal.extension.FunctionalBuildScanExtension;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.agent.core.publish.model.PublishResponse;
import com.torronix.scan.agent.core.publish.model.UploadResponse;
import com.torronix.scan.agent.core.transport.ConnectionSpec;
import com.torronix.scan.agent.core.transport.ServerAddress;
import com.torronix.scan.agent.core.transport.request.ProxyConfig;
import com.torronix.scan.agent.core.transport.request.RequestBody;
import com.torronix.scan.agent.core.transport.response.RequestFailure;
import com.torronix.scan.agent.core.transport.response.RequestResult;
import com.torronix.scan.agent.serialization.scan.serializer.EventPayload;
import com.torronix.scan.agent.serialization.scan.serializer.KryoOutput;
import com.torronix.scan.plugin.BuildScanPlugin;
import com.torronix.scan.plugin.internal.BuildScanSummary;
import com.torronix.scan.plugin.internal.config.buildscan.BuildScanSettings;
import com.torronix.scan.plugin.internal.event.EventSink;
import com.torronix.scan.plugin.internal.logging.Logger;
import com.torronix.scan.plugin.internal.publish.backgroundupload.UploadFailureLog;
import com.torronix.scan.plugin.internal.publish.backgroundupload.UploadFiles;
import com.torronix.scan.plugin.internal.publish.backgroundupload.UploadProcessLauncher;
import com.torronix.scan.plugin.internal.publish.backgroundupload.UploadSpec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

/**
 * Decides at the end of the build whether the build scan is published, and publishes it: writes
 * the payload, asks the server where to upload it, and uploads it in the background or in the
 * foreground.
 */
public final class PublishController {

    /**
     * Environment variable read by accessKeys. It takes precedence over the keys file in the
     * Gradle user home.
     */
    public static final String ACCESS_KEY_ENV = "TORRONIX_ACCESS_KEY";

    private final BuildScanSettings settings;
    private final FunctionalBuildScanExtension buildScan;
    private final EventSink eventSink;
    private final Logger logger;
    private final BuildAgentToolVersion toolVersion;
    /**
     * Directory for this publication's payload and lock files, named by the random id chosen in
     * publish.
     */
    private final File uploadDir;
    /**
     * Base for the build-scan-data directory, the global upload failure log and the keys file.
     */
    private final File gradleUserHome;

    public PublishController(BuildScanSettings settings, FunctionalBuildScanExtension buildScan, EventSink eventSink, Logger logger,
                             BuildAgentToolVersion toolVersion, File uploadDir, File gradleUserHome) {
        this.settings = settings;
        this.buildScan = buildScan;
        this.eventSink = eventSink;
        this.logger = logger;
        this.toolVersion = toolVersion;
        this.uploadDir = uploadDir;
        this.gradleUserHome = gradleUserHome;
    }

    public void publish(@Nullable Throwable buildFailure) {
        // For example, with only publishOnFailure set and buildFailure null this is false.
        // Publishing then goes on only if publishIfAuthenticated is set and a key is found below.
        boolean requested = settings.publishAlways || settings.publishRequested || (settings.publishOnFailure && buildFailure != null);
        if (!requested && !settings.publishIfAuthenticated) {
            return;
        }
        if (settings.server == null) {
            logger.lifecycle("The build scan was not published: no build scan server is configured.");
            return;
        }
        // Checked only when a terms URL is set. The agreement must equal "yes" exactly, so "Yes"
        // or "true" are refused.
        if (settings.termsOfServiceUrl != null && !"yes".equals(settings.termsOfServiceAgree)) {
            logger.lifecycle("The build scan was not published: the terms of service at " + settings.termsOfServiceUrl + " have not been agreed to (set termsOfServiceAgree to 'yes').");
            return;
        }
        ConnectionSpec connection;
        try {
            // An invalid server address surfaces as an IllegalArgumentException while the
            // connection is built, and its message is logged as an error. The connection enables
            // its debug mode when the logger has debug enabled.
            connection = new ConnectionSpec(ServerAddress.of(settings.server), ProxyConfig.fromSystemProperties(), settings.allowUntrustedServer, logger.isDebugEnabled());
        } catch (IllegalArgumentException e) {
            logger.error("The build scan was not published: " + e.getMessage());
            return;
        }
        // Keys are looked up by the server's host name. The result is null when no key matches.
        String accessKey = accessKeys().find(connection.server.host());
        // An explicitly requested publication goes on without a key. Only the
        // publishIfAuthenticated path needs one.
        if (!requested && accessKey == null) {
            logger.debug("No access key for " + connection.server.host() + ": the build scan is not published.");
            return;
        }

        File dataDir = new File(gradleUserHome, "torronix/build-scan-data");
        File globalFailureLog = new File(dataDir, "upload-failure.log");
        // The same log file is passed on to UploadSpec and forkUpload below.
        UploadFailureLog.reportAndDelete(logger, globalFailureLog);
        // A random UUID per publication keeps the payload and lock files of concurrent or earlier
        // builds apart within uploadDir.
        UploadFiles files = UploadFiles.of(uploadDir, UUID.randomUUID().toString());
        try {
            // The payload is written to the file and also kept in memory. The SHA-512 digest
            // covers the same bytes the file holds.
            byte[] payload = writePayload(files.payloadFile());
            byte[] payloadSha512 = MessageDigest.getInstance("SHA-512").digest(payload);
            UploadClient client = new UploadClient(logger);
            // The access key may be null here when the publication was explicitly requested.
            RequestResult<PublishResponse> publishResult = client.requestPublish(connection, accessKey, toolVersion);
            if (publishResult.isFailure()) {
                // No upload will follow, so the payload file written above is removed before the
                // failure is reported.
                Files.delete(files.payloadFile().toPath());
                failed(publishResult, connection);
                return;
            }
            PublishResponse response = publishResult.value();
            // Everything the forked upload needs, including the file paths, the server's upload
            // target and token, and the payload digest.
            UploadSpec uploadSpec = new UploadSpec(files, globalFailureLog, toolVersion, connection, response.uploadUrl, response.uploadToken, payloadSha512);
            // Short-circuits: with background upload disabled, forkUpload is never called. If the
            // fork cannot be started, this side performs the upload in the foreground.
            if (!settings.uploadInBackground || !UploadProcessLauncher.forkUpload(logger, globalFailureLog, new File(dataDir, BuildScanPlugin.VERSION), uploadSpec)) {
                // The same protocol as the forked upload, which may still start: whoever holds the
                // lock and finds the payload file sends it and deletes it, so it is sent once.
                URL uploadUrl = new URL(response.uploadUrl);
                // The outer Optional is empty when the lock is held elsewhere. The inner Optional
                // is empty when the payload file was already gone. In both cases the upload is not
                // sent from here.
                Optional<Optional<RequestResult<UploadResponse>>> resultOptOpt = FileLocking.withLock(files.lockFile(), ignored -> {
                    if (!files.payloadFile().exists()) {
                        return Optional.empty();
                    }
                    try {
                        // Sends the in-memory bytes, not the file. The finally block deletes the
                        // file even if the upload throws, so the other side will not send it
                        // again.
                        return Optional.of(client.upload(connection, uploadUrl, response.uploadToken, payloadSha512, body(payload)));
                    } finally {
                        Files.delete(files.payloadFile().toPath());
                    }
                });
                // The lock file is deleted only when this side obtained the lock.
                if (resultOptOpt.isPresent()) {
                    // best effort clean up, as on the forked side
                    files.lockFile().delete();
                }
                // Empty when the forked upload has the payload in hand.
                Optional<RequestResult<UploadResponse>> resultOpt = resultOptOpt.flatMap(result -> result);
                // When the fork handles the payload, there is no result to check and execution
                // falls through to the success message.
                if (resultOpt.isPresent()) {
                    RequestResult<UploadResponse> uploadResult = resultOpt.get();
                    if (uploadResult.isFailure()) {
                        failed(uploadResult, connection);
                        return;
                    }
                    // A message from the server is shown as a warning, but the publication still
                    // counts as successful.
                    if (uploadResult.value().hasMessage()) {
                        logger.warn(uploadResult.value().message().text);
                    }
                }
            }
            // Reached on the background path as well, where the upload's outcome is not known at
            // this point.
            logger.lifecycle(System.lineSeparator() + "Publishing build scan..." + System.lineSeparator() + response.buildScanUrl + System.lineSeparator());
            buildScan.published(new BuildScanSummary(response.buildScanId, URI.create(response.buildScanUrl)));
        } catch (IOException | NoSuchAlgorithmException e) {
            buildScan.publishFailed(new PublishControllerLogger(logger, toolVersion).logException(e, connection));
        }
    }

    /**
     * The keys of the environment variable, else of the keys file in the Gradle user home; a
     * malformed source is reported and ignored.
     */
    private AccessKeyRegistry accessKeys() {
        // A valid environment variable means the keys file is never read. A malformed one is
        // reported and the keys file is tried next.
        String value = System.getenv(ACCESS_KEY_ENV);
        if (value != null) {
            AccessKeyParser.ParseResult result = AccessKeyParser.parseString(value);
            if (!result.isError()) {
                return result.getRegistry();
            }
            logger.warn("The " + ACCESS_KEY_ENV + " environment variable is ignored: its " + result.getError() + ".");
        }
        File keysFile = new File(gradleUserHome, "torronix/keys.properties");
        // A missing file, or a path that is not a regular file, falls straight through to the
        // default registry.
        if (keysFile.isFile()) {
            try (Reader reader = Files.newBufferedReader(keysFile.toPath())) {
                AccessKeyParser.ParseResult result = AccessKeyParser.parse(reader);
                if (!result.isError()) {
                    return result.getRegistry();
                }
                logger.warn("The access key file " + keysFile + " is ignored: its " + result.getError() + ".");
            } catch (IOException e) {
                logger.warn("The access key file " + keysFile + " could not be read: " + e.getMessage());
            }
        }
        // Used when neither source is present or valid.
        return AccessKeyRegistry.DEFAULT;
    }

    private byte[] writePayload(File payloadFile) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Serializes a snapshot of the events in write order. The output is closed before the
        // bytes are read below.
        try (KryoOutput output = new KryoOutput(bytes)) {
            for (EventPayload.Entry entry : eventSink.events()) {
                EventPayload.write(output, entry.timestamp, entry.event);
            }
        }
        // Parent directories are created first, so uploadDir need not exist beforehand.
        Files.createDirectories(payloadFile.getParentFile().toPath());
        Files.write(payloadFile.toPath(), bytes.toByteArray());
        // A second toByteArray call returns a new copy, separate from the array written to the
        // file.
        return bytes.toByteArray();
    }

    /**
     * Wraps the payload array as a request body. Each writeTo call writes the whole array again,
     * and the length is the array's length.
     */
    private static RequestBody body(byte[] payload) {
        return new RequestBody() {
            @Override
            public int contentLength() {
                return payload.length;
            }

            @Override
            public void writeTo(OutputStream outputStream) throws IOException {
                outputStream.write(payload);
            }
        };
    }

    /**
     * Picks the most specific description available: an HTTP error response first, then an error
     * message, then the exception. Each case is logged through PublishControllerLogger, and the
     * returned text goes to publishFailed.
     */
    private void failed(RequestResult<?> result, ConnectionSpec connection) {
        PublishControllerLogger publishLogger = new PublishControllerLogger(logger, toolVersion);
        RequestFailure failure = result.failure();
        String message;
        if (failure.errorResponse != null) {
            message = publishLogger.logErrorResponse(result.requestUrl, failure.errorResponse.statusCode, connection);
        } else if (failure.errorMessage != null) {
            message = publishLogger.logErrorMessage(result.requestUrl, failure.errorMessage, connection);
        } else {
            message = publishLogger.logException(failure.exception, connection);
        }
        buildScan.publishFailed(message);
    }
}
