/*
 * Holds the values the forked upload process needs and converts them to and from a hand-written
 * binary format over ObjectOutput and ObjectInput. writeUploadSpec and readUploadSpec walk the
 * fields in the same fixed order, delegating nested values to paired write and read helpers. The
 * stream carries no field tags, so any change on one side must be mirrored on the other. Strings
 * use writeUTF, nullable strings are preceded by a boolean flag, and lists and byte arrays by an
 * int count.
 */
package com.torronix.scan.plugin.internal.publish.backgroundupload;

import com.torronix.enterprise.version.buildagent.BuildAgentTool;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.ToolVersion;
import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.core.transport.ConnectionSpec;
import com.torronix.scan.agent.core.transport.ServerAddress;
import com.torronix.scan.agent.core.transport.request.ProxyConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data transfer object containing all the data required to start the forked background upload JVM.
 * This is serialized and sent to the forked process over {@link System#in}.
 */
@SuppressFBWarnings("PATH_TRAVERSAL_IN")
public final class UploadSpec {

    /**
     * Only the directory and base name of these files are serialized; the reader rebuilds the rest
     * through UploadFiles.of.
     */
    final UploadFiles files;
    final File globalFailureLog;
    final BuildAgentToolVersion buildAgentToolVersion;
    final ConnectionSpec connectionSpec;

    final String uploadUrl;
    final String uploadToken;
    /**
     * Passed on to the upload client together with the payload.
     */
    final byte[] payloadSha512;

    public UploadSpec(
        UploadFiles files,
        File globalFailureLog,
        BuildAgentToolVersion buildAgentToolVersion,
        ConnectionSpec connectionSpec,
        String uploadUrl,
        String uploadToken,
        byte[] payloadSha512
    ) {
        this.files = files;
        this.globalFailureLog = globalFailureLog;
        this.uploadUrl = uploadUrl;
        this.uploadToken = uploadToken;
        this.payloadSha512 = payloadSha512;
        this.buildAgentToolVersion = buildAgentToolVersion;
        this.connectionSpec = connectionSpec;
    }

    public static void writeUploadSpec(ObjectOutput out, UploadSpec uploadSpec) throws IOException {
        writeFiles(out, uploadSpec.files);
        out.writeUTF(uploadSpec.globalFailureLog.getAbsolutePath());
        writeToolVersion(out, uploadSpec.buildAgentToolVersion);
        writeConnectionSpec(out, uploadSpec.connectionSpec);
        // writeUTF takes a non-null string whose encoded form fits in 65535 bytes, so the URL and
        // token must be non-null. Only the proxy fields go through the null-aware helper.
        out.writeUTF(uploadSpec.uploadUrl);
        out.writeUTF(uploadSpec.uploadToken);
        writeBytes(out, uploadSpec.payloadSha512);
    }

    /**
     * Java evaluates constructor arguments left to right, so the nested reads consume the stream
     * in the same order writeUploadSpec produced it.
     */
    static UploadSpec readUploadSpec(ObjectInput in) throws IOException {
        return new UploadSpec(
            readFiles(in),
            new File(in.readUTF()),
            readToolVersion(in),
            readConnectionSpec(in),
            in.readUTF(),
            in.readUTF(),
            readBytes(in)
        );
    }

    private static void writeFiles(ObjectOutput out, UploadFiles files) throws IOException {
        out.writeUTF(files.directory.getAbsolutePath());
        out.writeUTF(files.baseName);
    }

    private static UploadFiles readFiles(ObjectInput in) throws IOException {
        return UploadFiles.of(
            new File(in.readUTF()),
            in.readUTF()
        );
    }

    private static void writeToolVersion(ObjectOutput out, BuildAgentToolVersion buildAgentToolVersion) throws IOException {
        // The tool is written as its enum constant name and read back with valueOf. Both versions
        // travel as strings and are re-parsed on read.
        out.writeUTF(buildAgentToolVersion.tool.name());
        out.writeUTF(buildAgentToolVersion.toolVersion.asString());
        out.writeUTF(buildAgentToolVersion.agentVersion.asString());
    }

    private static BuildAgentToolVersion readToolVersion(ObjectInput in) throws IOException {
        return new BuildAgentToolVersion(
            BuildAgentTool.valueOf(in.readUTF()),
            ToolVersion.parse(in.readUTF()),
            BuildAgentVersion.parse(in.readUTF())
        );
    }

    private static void writeConnectionSpec(ObjectOutput out, ConnectionSpec connectionSpec) throws IOException {
        out.writeUTF(connectionSpec.server.asString());
        writeProxies(out, connectionSpec.proxies);
        out.writeBoolean(connectionSpec.allowUntrustedServer);
        out.writeBoolean(connectionSpec.debugEnabled);
    }

    private static ConnectionSpec readConnectionSpec(ObjectInput in) throws IOException {
        // The two booleans are read positionally: allowUntrustedServer first, then debugEnabled,
        // as written.
        return new ConnectionSpec(
            ServerAddress.of(in.readUTF()),
            readProxies(in),
            in.readBoolean(),
            in.readBoolean()
        );
    }

    private static void writeProxies(ObjectOutput out, List<ProxyConfig> proxies) throws IOException {
        out.writeInt(proxies.size());
        for (ProxyConfig proxy : proxies) {
            writeProxy(out, proxy);
        }
    }

    private static List<ProxyConfig> readProxies(ObjectInput in) throws IOException {
        int numProxies = in.readInt();
        // A count of 0 gives an immutable empty list that the loop never adds to. For example, a
        // count of 2 gives an ArrayList of capacity 2 filled by two readProxy calls.
        List<ProxyConfig> proxies = numProxies == 0 ? Collections.emptyList() : new ArrayList<ProxyConfig>(numProxies);
        for (int i = 0; i < numProxies; i++) {
            proxies.add(readProxy(in));
        }
        return proxies;
    }

    private static void writeProxy(ObjectOutput out, ProxyConfig proxy) throws IOException {
        out.writeUTF(proxy.scheme);
        out.writeUTF(proxy.host);
        out.writeInt(proxy.port);
        writeNullableString(out, proxy.username);
        writeNullableString(out, proxy.password);
        // nonProxyHosts goes through the nullable helper, so a null from asString survives the
        // round trip and is passed to the ProxyConfig constructor as-is.
        writeNullableString(out, proxy.nonProxyHosts.asString());
    }

    private static ProxyConfig readProxy(ObjectInput in) throws IOException {
        return new ProxyConfig(
            in.readUTF(),
            in.readUTF(),
            in.readInt(),
            readNullableString(in),
            readNullableString(in),
            readNullableString(in)
        );
    }

    /**
     * A null is written as a single false flag; any other value is written as a true flag followed
     * by its UTF string.
     */
    private static void writeNullableString(ObjectOutput out, @Nullable String value) throws IOException {
        if (value == null) {
            out.writeBoolean(false);
        } else {
            out.writeBoolean(true);
            out.writeUTF(value);
        }
    }

    @Nullable
    private static String readNullableString(ObjectInput in) throws IOException {
        if (in.readBoolean()) {
            return in.readUTF();
        } else {
            return null;
        }
    }

    private static void writeBytes(ObjectOutput out, byte[] bytes) throws IOException {
        // A length prefix precedes the raw bytes; a 64-byte SHA-512 digest is written as the int
        // 64 followed by 64 bytes.
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static byte[] readBytes(ObjectInput in) throws IOException {
        // readFully blocks until every byte arrives or throws EOFException if the stream ends
        // early. A negative length prefix fails when the array is created.
        byte[] payloadSha512 = new byte[in.readInt()];
        in.readFully(payloadSha512);
        return payloadSha512;
    }
}
