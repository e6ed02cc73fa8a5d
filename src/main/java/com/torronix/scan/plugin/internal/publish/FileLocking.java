package com.torronix.scan.plugin.internal.publish;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.StandardOpenOption;
import java.util.Optional;

public final class FileLocking {

    @FunctionalInterface
    public interface LockedAction<T> {

        /**
         * Runs while the lock is held; must not return null.
         */
        T run(FileChannel lockChannel) throws IOException;
    }

    /**
     * Runs the action holding an exclusive lock on the lock file (created when missing). Returns empty,
     * without running the action, when the lock is held elsewhere.
     */
    public static <T> Optional<T> withLock(File lockFile, LockedAction<T> action) throws IOException {
        // Opened for writing because an exclusive lock needs a writable channel. The lock file is
        // never deleted here.
        try (FileChannel channel = FileChannel.open(lockFile.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE)) {
            FileLock lock;
            try {
                lock = channel.tryLock();
            } catch (OverlappingFileLockException e) {
                lock = null;
            }
            if (lock == null) {
                return Optional.empty();
            }
            try {
                // Optional.of throws on null, which is why the action must not return null.
                return Optional.of(action.run(channel));
            } finally {
                // Released before the channel is closed, even when the action throws.
                lock.release();
            }
        }
    }

    private FileLocking() {
    }
}
