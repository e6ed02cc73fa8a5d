/*
 * Keeps a shared append-only file of background upload problems. logFailure warns through the
 * logger and appends a message with an optional stack trace. write frames each entry with a
 * timestamp header and appends it while holding both a JVM-wide monitor and an OS file lock.
 * reportAndDelete reads the whole file under the same two guards, deletes it and shows its content
 * as one warning. The monitor keeps threads of one JVM apart, and the file lock keeps separate
 * processes apart.
 */
package com.torronix.scan.plugin.internal.publish.backgroundupload;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Instant;

/**
 * The global log of background upload problems, shared by builds and forked uploads, and shown at
 * the next publish. Entries are appended under a file lock.
 */
public final class UploadFailureLog {

    private static final String NL = System.lineSeparator();

    @FunctionalInterface
    public interface EntryWriter {

        void write(OutputStream out) throws IOException;
    }

    public static void logFailure(Logger logger, File log, String message) {
        logFailure(logger, log, message, null);
    }

    /**
     * Logs the failure and appends it to the log; never throws.
     */
    public static void logFailure(Logger logger, File log, String message, @Nullable Throwable failure) {
        // The warning reaches the logger before the file is touched, so it is shown even if
        // appending fails.
        logger.warn(failure == null ? message : message + ": " + failure);
        // Any Throwable from writing, Errors included, is caught and only warned about; this is
        // what lets the method never throw.
        try {
            write(log, out -> {
                PrintStream printStream = new PrintStream(out, true, "UTF-8");
                printStream.println(message);
                if (failure != null) {
                    failure.printStackTrace(printStream);
                }
            });
        } catch (Throwable t) {
            logger.warn("Could not write to " + log + ": " + t);
        }
    }

    /**
     * Appends a timestamped entry with what the writer writes, creating the log and its directory
     * when missing.
     */
    public static void write(File log, EntryWriter writer) throws IOException {
        File parent = log.getAbsoluteFile().getParentFile();
        // mkdirs returns false when the directory already exists, so the isDirectory check keeps
        // that case from counting as an error.
        if (!parent.mkdirs() && !parent.isDirectory()) {
            throw new IOException("Could not create directory " + parent);
        }
        // The whole entry is built in memory before locking. The lock is held only for the append,
        // and a writer that throws leaves the file unchanged.
        ByteArrayOutputStream entry = new ByteArrayOutputStream();
        entry.write(("--- " + Instant.now() + " ---" + NL).getBytes(StandardCharsets.UTF_8));
        writer.write(entry);
        // The class monitor is taken before the file lock because a second overlapping lock from
        // the same JVM throws OverlappingFileLockException instead of waiting.
        synchronized (UploadFailureLog.class) {
            try (FileChannel channel = FileChannel.open(log.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.APPEND);
                 FileLock ignored = channel.lock()) {
                ByteBuffer buffer = ByteBuffer.wrap(entry.toByteArray());
                // One write call may append fewer bytes than remain, so it loops until the buffer
                // is drained.
                while (buffer.hasRemaining()) {
                    channel.write(buffer);
                }
            }
        }
    }

    /**
     * Shows what the log holds as a warning, then deletes it. Does nothing when there is no log.
     */
    public static void reportAndDelete(Logger logger, File log) {
        if (!log.isFile()) {
            return;
        }
        try {
            String content;
            synchronized (UploadFailureLog.class) {
                try (FileChannel channel = FileChannel.open(log.toPath(), StandardOpenOption.READ, StandardOpenOption.WRITE);
                     FileLock ignored = channel.lock()) {
                    // The size is taken while the lock is held, so no locked append can grow the
                    // file between sizing and reading.
                    ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
                    // Reads until the buffer is full or the end of the file is reached. Decoding
                    // up to position means a short read decodes only the bytes that arrived.
                    while (buffer.hasRemaining() && channel.read(buffer) >= 0) {
                        continue;
                    }
                    content = new String(buffer.array(), 0, buffer.position(), StandardCharsets.UTF_8);
                }
                // The delete runs after the lock is released but still inside the monitor, so no
                // thread of this JVM can append between the read and the delete.
                Files.deleteIfExists(log.toPath());
            }
            // Trimming drops the trailing line separator and any leading blank space.
            logger.warn("A background build scan upload of an earlier build reported problems:" + NL + content.trim());
        } catch (IOException e) {
            logger.warn("Could not read " + log + ": " + e);
        }
    }

    private UploadFailureLog() {
    }
}
