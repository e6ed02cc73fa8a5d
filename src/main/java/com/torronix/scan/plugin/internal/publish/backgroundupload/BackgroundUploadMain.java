/*
 * Runs inside a separate JVM to upload one build payload. It reads an UploadSpec from standard
 * input and creates a sentinel file that tells the launching process it has started. Then, under a
 * file lock, it sends the payload file if it still exists and deletes it. Request failures and
 * server messages are written to the global failure log, and any other error is logged through
 * UploadFailureLog. At the end it closes the standard streams and deletes the process output file,
 * leaving the sentinel for the parent to find.
 */
package com.torronix.scan.plugin.internal.publish.backgroundupload;

import com.torronix.scan.agent.core.publish.model.UploadResponse;
import com.torronix.scan.agent.core.transport.ConnectionSpec;
import com.torronix.scan.agent.core.transport.request.RequestBody;
import com.torronix.scan.agent.core.transport.response.RequestFailure;
import com.torronix.scan.agent.core.transport.response.RequestResult;
import com.torronix.scan.plugin.internal.StreamUtils;
import com.torronix.scan.plugin.internal.logging.Logger;
import com.torronix.scan.plugin.internal.logging.PrintStreamLogger;
import com.torronix.scan.plugin.internal.publish.FileLocking;
import com.torronix.scan.plugin.internal.publish.PublishControllerLogger;
import com.torronix.scan.plugin.internal.publish.UploadClient;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Optional;

import org.gradle.internal.classpath.Instrumented;

/**
 * The entrypoint driving the forked background upload process.
 */
@SuppressFBWarnings("INFORMATION_EXPOSURE_THROUGH_AN_ERROR_MESSAGE")
public final class BackgroundUploadMain {

    /**
     * If this property is set to true, an exception will be thrown to simulate a failure in the background upload process.
     */
    public static final String SYNTHETIC_ERROR_PROPERTY = "com.torronix.backgroundUpload.forkedProcessSyntheticError";

    /**
     * If this property is set, the forked process will sleep for that many ms before starting its upload logic.
     */
    public static final String SYNTHETIC_SLEEP_PROPERTY = "com.torronix.backgroundUpload.forkedProcessSyntheticSleepMillis";

    public static void main(String[] args) throws Throwable {
        runForkedUpload();
    }

    public static void runForkedUpload() throws Throwable {
        // The spec is read first because the launcher writes it to stdin right after starting this
        // process. If reading fails, or the synthetic error below is thrown, the exception escapes
        // before the try block, so the output file is not deleted and no sentinel is created.
        UploadSpec uploadSpec = readUploadSpec();

        if (Instrumented.getBoolean(SYNTHETIC_ERROR_PROPERTY, BackgroundUploadMain.class.getName())) {
            throw new RuntimeException("Synthetic error");
        }

        // A null result means the property is unset, so no delay is applied.
        Long syntheticSleepMillis = Instrumented.getLong(SYNTHETIC_SLEEP_PROPERTY, BackgroundUploadMain.class.getName());
        if (syntheticSleepMillis != null) {
            Thread.sleep(syntheticSleepMillis);
        }

        try {
            // createNewFile returns false when the file already exists, so a leftover sentinel
            // counts as a failure and no upload is attempted. The parent's wait succeeds only once
            // this file appears.
            if (!uploadSpec.files.sentinelFile().createNewFile()) {
                throw new IOException("Couldn't create sentinel file " + uploadSpec.files.sentinelFile());
            }
            uploadPayload(uploadSpec);
        } catch (Throwable t) {
            // Any throwable, including one from the upload itself, is reported with a logger on
            // stdout, which the launcher redirects into the process output file.
            UploadFailureLog.logFailure(new PrintStreamLogger(System.out), uploadSpec.globalFailureLog, "Upload process failed", t);
        } finally {
            // Both streams are closed before the redirected output file is deleted, so this
            // process no longer holds it open.
            System.err.close();
            System.out.close();

            // delete the process output redirection file, but not the sentinel file.
            // the sentinel file is the signal to the parent process to proceed.
            Files.delete(uploadSpec.files.processOutputFile().toPath());
        }
    }

    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    private static void uploadPayload(UploadSpec uploadSpec) throws IOException, InterruptedException {
        // An empty outer Optional from FileLocking.withLock skips both the lock-file cleanup and
        // the reporting. An empty inner Optional means no payload file was found while holding the
        // lock.
        Optional<Optional<RequestResult<UploadResponse>>> resultOptOpt = FileLocking.withLock(uploadSpec.files.lockFile(), ignored -> {
            File payloadFile = uploadSpec.files.payloadFile();
            if (!payloadFile.exists()) {
                return Optional.empty();
            } else {
                try {
                    return Optional.of(sendPayload(uploadSpec, payloadFile));
                } finally {
                    // The payload is deleted whether sending returned or threw, so a later holder
                    // of the lock finds no file and does not send it again.
                    Files.delete(payloadFile.toPath());
                }
            }
        });

        if (resultOptOpt.isPresent()) {

            // best effort clean up, not a big deal if it fails
            try {
                // The lock file is deleted after withLock has returned, so this runs outside the
                // lock.
                Files.delete(uploadSpec.files.lockFile().toPath());
            } catch (IOException ignored) {
            }

            Optional<RequestResult<UploadResponse>> resultOpt = resultOptOpt.get();
            if (resultOpt.isPresent()) {
                reportResult(uploadSpec, resultOpt.get());
            }
        }
    }

    /**
     * The client's own logging is discarded; outcomes are reported from the returned result by
     * reportResult. A MalformedURLException from new URL reaches the catch in runForkedUpload.
     */
    private static RequestResult<UploadResponse> sendPayload(UploadSpec uploadSpec, File payloadFile) throws MalformedURLException {
        return new UploadClient(PrintStreamLogger.discarding())
            .upload(
                uploadSpec.connectionSpec,
                new URL(uploadSpec.uploadUrl),
                uploadSpec.uploadToken,
                uploadSpec.payloadSha512,
                toPayloadEntity(payloadFile)
            );
    }

    private static RequestBody toPayloadEntity(final File payloadFile) {
        return new RequestBody() {

            @Override
            public int contentLength() {
                return (int) payloadFile.length();
            }

            @Override
            public void writeTo(OutputStream outputStream) throws IOException {
                // The file is reopened on every writeTo call, so the body can be written more than
                // once, and each stream is closed after copying.
                try (InputStream inputStream = new FileInputStream(payloadFile)) {
                    StreamUtils.copy(inputStream, outputStream);
                }
            }
        };
    }

    private static void reportResult(UploadSpec uploadSpec, RequestResult<UploadResponse> response) throws IOException, InterruptedException {
        // A success without a server message writes nothing to the failure log.
        if (response.isFailure() || response.value().hasMessage()) {

            UploadFailureLog.write(uploadSpec.globalFailureLog, out -> {
                // Autoflush is on, so each logged line reaches the failure log stream as soon as
                // it is printed.
                Logger logger = new PrintStreamLogger(new PrintStream(out, true));
                PublishControllerLogger publishControllerLogger = new PublishControllerLogger(logger, uploadSpec.buildAgentToolVersion);

                ConnectionSpec connectionSpec = uploadSpec.connectionSpec;
                if (response.isFailure()) {
                    RequestFailure failure = response.failure();
                    // Failure details are checked in this order: error response status, then error
                    // message, then exception. A failure with none of them set throws inside the
                    // write callback.
                    if (failure.errorResponse != null) {
                        publishControllerLogger.logErrorResponse(response.requestUrl, failure.errorResponse.statusCode, connectionSpec);
                    } else if (failure.errorMessage != null) {
                        publishControllerLogger.logErrorMessage(response.requestUrl, failure.errorMessage, connectionSpec);
                    } else if (failure.exception != null) {
                        publishControllerLogger.logException(failure.exception, connectionSpec);
                    } else {
                        throw new IllegalStateException("unexpected request result state: " + response);
                    }
                } else if (response.value().hasMessage()) {
                    logger.warn(response.value().message().text);
                }
            });
        }
    }

    private static UploadSpec readUploadSpec() {
        // This ObjectInputStream pairs with the ObjectOutputStream the launcher writes to the
        // child's stdin. Closing it also closes System.in, and any exception is wrapped so it ends
        // runForkedUpload.
        try (ObjectInputStream in = new ObjectInputStream(System.in)) {
            return UploadSpec.readUploadSpec(in);
        } catch (Exception e) {
            throw new RuntimeException("Failed to deserialize input", e);
        }
    }

    private BackgroundUploadMain() {
        // not for public use
    }
}
