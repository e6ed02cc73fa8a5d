/*
 * Tests the forked background upload and the server's upload checks without running a build.
 * Before each test a local ScanServer is started, and a publish is requested from it to obtain an
 * upload URL and token. A three-byte payload is then written into the upload files named scan.
 * fork() launches the upload process for that payload with its SHA-512 checksum and a chosen
 * token, and the tests check where the payload and any failure text end up.
 */
package com.torronix.scan.plugin.internal.publish.backgroundupload;

import com.torronix.enterprise.version.buildagent.BuildAgentTool;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.ToolVersion;
import com.torronix.scan.agent.core.publish.model.PublishResponse;
import com.torronix.scan.agent.core.transport.ConnectionSpec;
import com.torronix.scan.agent.core.transport.ServerAddress;
import com.torronix.scan.agent.core.transport.request.RequestBody;
import com.torronix.scan.agent.core.transport.response.RequestResult;
import com.torronix.scan.plugin.internal.logging.PrintStreamLogger;
import com.torronix.scan.plugin.internal.publish.UploadClient;
import com.torronix.scan.server.ScanServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Collections;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BackgroundUploadTest {

    /**
     * These are the uploaded bytes; each upload sends their SHA-512 digest as its checksum.
     */
    private static final byte[] PAYLOAD = {1, 2, 3};
    private static final BuildAgentToolVersion VERSION = new BuildAgentToolVersion(BuildAgentTool.GRADLE, ToolVersion.parse("8.5"), BuildAgentVersion.parse("3.3"));

    @TempDir
    Path dir;

    /**
     * The client's log output is discarded.
     */
    private final UploadClient client = new UploadClient(PrintStreamLogger.discarding());
    private ScanServer server;
    private ConnectionSpec connection;
    private PublishResponse publish;
    private File failureLog;
    private UploadFiles files;

    @BeforeEach
    void requestUpload() throws Exception {
        server = ScanServer.start(0, null, dir.resolve("scans").toFile(), new PrintStream(new ByteArrayOutputStream()));
        connection = new ConnectionSpec(ServerAddress.of(server.url()), Collections.emptyList(), false, false);
        // Gives the upload URL and the token the server accepts for it.
        publish = client.requestPublish(connection, null, VERSION).value();
        failureLog = dir.resolve("upload-failure.log").toFile();
        files = UploadFiles.of(dir.resolve("upload").toFile(), "scan");
        // The upload directory is created so the payload file can be written into it before any
        // fork starts.
        Files.createDirectories(files.directory.toPath());
        Files.write(files.payloadFile().toPath(), PAYLOAD);
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    /**
     * Returns what forkUpload reports: true for the wrong-token fork below, and false when the
     * synthetic error makes the fork fail.
     */
    private boolean fork(String uploadToken) throws Exception {
        byte[] sha512 = MessageDigest.getInstance("SHA-512").digest(PAYLOAD);
        UploadSpec spec = new UploadSpec(files, failureLog, VERSION, connection, publish.uploadUrl, uploadToken, sha512);
        return UploadProcessLauncher.forkUpload(PrintStreamLogger.discarding(), failureLog, dir.resolve("data").toFile(), spec);
    }

    @Test
    void aServerErrorOfTheForkedUploadEndsUpInTheGlobalFailureLog() throws Exception {
        // The server answers a token it did not issue with HTTP 403, and the forked process
        // receives that answer.
        assertTrue(fork("wrong token"));
        // Polls for up to 10 s until the fork's output file is gone.
        for (int i = 0; i < 100 && files.processOutputFile().exists(); i++) {
            Thread.sleep(100);
        }
        // By now the payload has been taken and the server error has been written to the global
        // failure log.
        assertFalse(files.payloadFile().exists());
        assertTrue(new String(Files.readAllBytes(failureLog.toPath()), "UTF-8").contains("HTTP 403"));

        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        // reportAndDelete shows the logged error and removes the log, so the error is reported
        // once.
        UploadFailureLog.reportAndDelete(new PrintStreamLogger(new PrintStream(shown, true)), failureLog);
        assertTrue(shown.toString().contains("HTTP 403"));
        assertFalse(failureLog.exists());
    }

    @Test
    void theSyntheticErrorMakesTheForkFailBeforeItTakesThePayload() throws Exception {
        // Set only around the fork call and cleared in finally, since system properties are shared
        // by the whole JVM.
        System.setProperty(BackgroundUploadMain.SYNTHETIC_ERROR_PROPERTY, "true");
        try {
            assertFalse(fork(publish.uploadToken));
        } finally {
            System.clearProperty(BackgroundUploadMain.SYNTHETIC_ERROR_PROPERTY);
        }
        // The payload is still there, and the fork's output file holds the error.
        assertTrue(files.payloadFile().exists());
        assertTrue(new String(Files.readAllBytes(files.processOutputFile().toPath()), "UTF-8").contains("Synthetic error"));
    }

    @Test
    void theServerRejectsAWrongTokenOrChecksum() throws Exception {
        // A body of exactly the payload bytes, with the matching length.
        RequestBody body = new RequestBody() {
            @Override
            public int contentLength() {
                return PAYLOAD.length;
            }

            @Override
            public void writeTo(OutputStream outputStream) throws java.io.IOException {
                outputStream.write(PAYLOAD);
            }
        };
        URL uploadUrl = new URL(publish.uploadUrl);
        byte[] sha512 = MessageDigest.getInstance("SHA-512").digest(PAYLOAD);
        RequestResult<?> wrongToken = client.upload(connection, uploadUrl, "wrong token", sha512, body);
        // 64 zero bytes have the size of a SHA-512 digest but not this payload's value.
        RequestResult<?> wrongChecksum = client.upload(connection, uploadUrl, publish.uploadToken, new byte[64], body);
        // A wrong token is refused with 403, and the right token with a wrong checksum is refused
        // with 400.
        assertEquals(403, wrongToken.failure().errorResponse.statusCode);
        assertEquals(400, wrongChecksum.failure().errorResponse.statusCode);
    }
}
