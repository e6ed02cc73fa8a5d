/*
 * Checks that UploadSpec.writeUploadSpec and readUploadSpec carry every part of an upload spec
 * through Java object streams. That covers the upload files, failure log, tool and agent versions,
 * connection settings with their proxies, upload URL, token and payload digest. The read side goes
 * through a stream that returns at most 16 bytes per call, so the reader must keep reading until
 * each value is complete. The test also pins that files come back absolute and that null proxy
 * fields stay null.
 */
package com.torronix.scan.plugin.internal.publish.backgroundupload;

import com.torronix.enterprise.version.buildagent.BuildAgentTool;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.ToolVersion;
import com.torronix.scan.agent.core.transport.ConnectionSpec;
import com.torronix.scan.agent.core.transport.ServerAddress;
import com.torronix.scan.agent.core.transport.request.ProxyConfig;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UploadSpecTest {

    @Test
    void readsBackWhatWasWritten() throws Exception {
        // 64 bytes is the length of a SHA-512 digest, and every byte holds the same value, so any
        // truncation of the array shows up.
        byte[] sha = new byte[64];
        Arrays.fill(sha, (byte) 0xab);
        UploadSpec written = new UploadSpec(
            UploadFiles.of(new File("/tmp/uploads"), "scan-1"),
            new File("/tmp/logs/failures.log"),
            new BuildAgentToolVersion(BuildAgentTool.GRADLE, ToolVersion.parse("3.3"), BuildAgentVersion.parse("8.6-rc-1")),
            new ConnectionSpec(ServerAddress.of("https://scans.example.com"), Arrays.asList(
                new ProxyConfig("https", "proxy", 3128, "user", "secret", "localhost|*.example.com"),
                new ProxyConfig("http", "proxy2", 8080, null, null, null)
            ), true, false),
            "https://scans.example.com/scans/upload/1", "token", sha);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the ObjectOutputStream in try-with-resources flushes its buffered data into
        // bytes before they are read.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            UploadSpec.writeUploadSpec(out, written);
        }
        // a pipe may hand the bytes over a few at a time
        InputStream pipe = new FilterInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                // With each read capped at 16 bytes, a reader that expects one call to fill its
                // buffer gets short data and fails.
                return super.read(b, off, Math.min(len, 16));
            }
        };
        UploadSpec read = UploadSpec.readUploadSpec(new ObjectInputStream(pipe));

        // Files come back absolute, so the expected values are made absolute the same way.
        assertEquals(new File("/tmp/uploads").getAbsoluteFile(), read.files.directory);
        assertEquals("scan-1", read.files.baseName);
        assertEquals(new File("/tmp/logs/failures.log").getAbsoluteFile(), read.globalFailureLog);
        assertEquals(BuildAgentTool.GRADLE, read.buildAgentToolVersion.tool);
        assertEquals("3.3", read.buildAgentToolVersion.toolVersion.asString());
        assertEquals("8.6-rc-1", read.buildAgentToolVersion.agentVersion.asString());
        assertEquals("https://scans.example.com", read.connectionSpec.server.asString());
        assertTrue(read.connectionSpec.allowUntrustedServer);
        assertFalse(read.connectionSpec.debugEnabled);
        assertEquals("https://scans.example.com/scans/upload/1", read.uploadUrl);
        assertEquals("token", read.uploadToken);
        assertArrayEquals(sha, read.payloadSha512);

        // The proxy list keeps its order and length, and the second proxy has no user, password or
        // non-proxy hosts.
        assertEquals(2, read.connectionSpec.proxies.size());
        ProxyConfig full = read.connectionSpec.proxies.get(0);
        assertEquals(Arrays.asList("https", "proxy", 3128, "user", "secret", "localhost|*.example.com"),
            Arrays.asList(full.scheme, full.host, full.port, full.username, full.password, full.nonProxyHosts.asString()));
        ProxyConfig bare = read.connectionSpec.proxies.get(1);
        assertEquals(Arrays.asList("http", "proxy2", 8080), Arrays.asList(bare.scheme, bare.host, bare.port));
        assertNull(bare.username);
        assertNull(bare.password);
        // Absent non-proxy hosts come back as an object whose asString is null, not as a null
        // field.
        assertNull(bare.nonProxyHosts.asString());
    }
}
