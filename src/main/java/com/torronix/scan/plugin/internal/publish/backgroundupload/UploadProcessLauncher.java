/*
 * Starts the background upload JVM from the current process. It finds the java executable under
 * java.home and extracts the embedded upload JAR into the data directory once. It then runs java
 * -jar with stdout and stderr merged into the spec's process output file, writes the UploadSpec to
 * the child's stdin, and polls for the sentinel file the child creates. forkUpload returns true
 * only when the sentinel appears or the wait is interrupted; every setup failure is logged to the
 * global failure log and yields false.
 */
package com.torronix.scan.plugin.internal.publish.backgroundupload;

import com.torronix.scan.plugin.bootstrap.PluginBootstrap;
import com.torronix.scan.plugin.internal.StreamUtils;
import com.torronix.scan.plugin.internal.logging.Logger;
import com.torronix.scan.plugin.internal.platform.os.OperatingSystem;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.gradle.internal.classpath.Instrumented;

public final class UploadProcessLauncher {

    /**
     * The time to wait for the process to fork in milliseconds.
     */
    public static final String FORK_WAIT_MILLIS_PROPERTY = "com.torronix.backgroundUpload.forkedProcessWaitMillis";

    /**
     * Allow debugger to attach to forked JVM on port 5006.
     */
    public static final String DEBUG_PROPERTY = "com.torronix.backgroundUpload.debug";

    @SuppressFBWarnings(justification = "Forked process command is controlled")
    public static boolean forkUpload(Logger logger, File globalUploadFailureLog, File dataDir, UploadSpec uploadSpec) {
        try {
            // Empty when java.home is unset or the java binary is not under its bin directory.
            Optional<Path> javaExec = findJavaExecutable();
            if (!javaExec.isPresent()) {
                UploadFailureLog.logFailure(logger, globalUploadFailureLog, "Cannot find path to java executable.");
                return false;
            }

            Optional<Path> backgroundUploadJar = unpackUploadJar(logger, globalUploadFailureLog, dataDir);
            if (!backgroundUploadJar.isPresent()) {
                return false;
            }

            // Merging stderr into stdout sends all child output to the one file that the child
            // deletes when it finishes.
            Process uploadProcess = new ProcessBuilder()
                .command(buildForkCommand(logger, javaExec.get(), backgroundUploadJar.get()))
                .redirectErrorStream(true)
                .redirectOutput(uploadSpec.files.processOutputFile())
                .start();

            // The spec is written after the process has started. Closing the stream closes the
            // child's stdin, which ends the input the child reads from.
            try (ObjectOutputStream out = new ObjectOutputStream(uploadProcess.getOutputStream())) {
                UploadSpec.writeUploadSpec(out, uploadSpec);
            }

            // The child creates the sentinel only after it has read the spec, so the wait has to
            // come after the write.
            return waitForSentinel(uploadProcess, uploadSpec.files.sentinelFile());
        } catch (Exception e) {
            // This catches failures from starting the process or writing the spec, which would
            // otherwise escape forkUpload.
            UploadFailureLog.logFailure(logger, globalUploadFailureLog, "Problem forking build scan upload", e);
            return false;
        }
    }

    /**
     * Waits up to the number of milliseconds given by {@link #FORK_WAIT_MILLIS_PROPERTY} (5000 by default)
     * for the <code>sentinelFile</code> to exist. Returns early if the process terminates.
     *
     * @return <code>true</code> if the "sentinel file" exists indicating forking succeeded, or if the wait
     * is interrupted. <code>false</code> if the process is not alive or the wait times out.
     */
    private static boolean waitForSentinel(Process uploadProcess, File sentinelFile) {
        long nanoStart = System.nanoTime();
        // Defaults to 5000 ms when the property is unset. With that default the loop polls about
        // every 100 ms, roughly 50 times, before giving up.
        Duration forkWaitDuration = Duration.ofMillis(
            Instrumented.getLong(FORK_WAIT_MILLIS_PROPERTY, 5000, UploadProcessLauncher.class.getName())
        );

        Duration elapsed = Duration.ZERO;
        // Elapsed time comes from System.nanoTime, which measures intervals independently of
        // wall-clock changes.
        while (elapsed.compareTo(forkWaitDuration) < 0) {
            if (sentinelFile.exists()) {
                // Deleting the sentinel consumes the signal. The return value of delete is
                // ignored.
                sentinelFile.delete();
                return true;
            }
            // The sentinel is checked before liveness, so a child that created it and then exited
            // quickly still counts as forked.
            if (!uploadProcess.isAlive()) {
                return false;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // The interrupt flag is restored, and the interrupted wait is treated as success.
                return true;
            }
            elapsed = Duration.ofNanos(System.nanoTime() - nanoStart);
        }

        return false;
    }

    private static List<String> buildForkCommand(Logger logger, Path javaExecutable, Path backgroundUploadJar) {
        List<String> command = new ArrayList<>();

        command.add(javaExecutable.toFile().getAbsolutePath());
        if (Instrumented.getBoolean(DEBUG_PROPERTY, UploadProcessLauncher.class.getName())) {
            logger.info("Waiting for debugger to attach on port 5006");
            // With suspend=y the child waits until a debugger attaches, so the sentinel cannot
            // appear before then and the wait may time out.
            command.add("-agentlib:jdwp=transport=dt_socket,server=y,suspend=y,address=*:5006");
        }

        // pass the synthetic error and sleep properties on to the forked process
        if (Instrumented.getBoolean(BackgroundUploadMain.SYNTHETIC_ERROR_PROPERTY, UploadProcessLauncher.class.getName())) {
            command.add("-D" + BackgroundUploadMain.SYNTHETIC_ERROR_PROPERTY + "=true");
        }
        Long syntheticSleepMillis = Instrumented.getLong(BackgroundUploadMain.SYNTHETIC_SLEEP_PROPERTY, UploadProcessLauncher.class.getName());
        if (syntheticSleepMillis != null) {
            // The launcher's own value is forwarded, so the child sleeps for the same number of
            // milliseconds.
            command.add("-D" + BackgroundUploadMain.SYNTHETIC_SLEEP_PROPERTY + "=" + syntheticSleepMillis);
        }

        // JVM options must come before -jar, because arguments after the JAR path are passed to
        // the program.
        command.add("-jar");
        command.add(backgroundUploadJar.toFile().getAbsolutePath());
        return command;
    }

    private static Optional<Path> findJavaExecutable() {
        String javaHome = Instrumented.systemProperty("java.home", UploadProcessLauncher.class.getName());
        if (javaHome == null) {
            return Optional.empty();
        }
        // On Windows the binary is java.exe; other systems use a bare java.
        String exeSuffix = OperatingSystem.current().isWindows() ? ".exe" : "";
        Path javaExe = Paths.get(javaHome, "bin", "java" + exeSuffix);
        if (!javaExe.toFile().exists()) {
            return Optional.empty();
        }
        return Optional.of(javaExe);
    }

    @SuppressFBWarnings("PATH_TRAVERSAL_IN")
    private static Optional<Path> unpackUploadJar(Logger logger, File globalUploadFailureLog, File dataDir) {
        // A file already at this fixed name is reused as is, so extraction happens only when it is
        // absent.
        Path unpackedJar = new File(dataDir, "gradle-build-scan-background-upload.jar").toPath();

        if (Files.exists(unpackedJar)) {
            return Optional.of(unpackedJar);
        }

        URL resource = PluginBootstrap.class.getResource("/com/torronix/scan/background-upload.jar.embed");
        if (resource == null) {
            UploadFailureLog.logFailure(logger, globalUploadFailureLog, "Could not find background upload JAR.");
            return Optional.empty();
        }

        // mkdirs returns false when the directory already exists, so isDirectory separates that
        // case from a real failure.
        if (!dataDir.mkdirs() && !dataDir.isDirectory()) {
            UploadFailureLog.logFailure(logger, globalUploadFailureLog, "Could not create directory " + dataDir.getAbsolutePath() + ".");
            return Optional.empty();
        }

        // A random UUID suffix gives each concurrent unpacker its own temporary file, so writers
        // never share a partly written JAR.
        Path tmpUnpackedJar = new File(unpackedJar.toAbsolutePath() + "." + UUID.randomUUID().toString()).toPath();

        try (InputStream in = resource.openStream(); OutputStream out = Files.newOutputStream(tmpUnpackedJar)) {
            StreamUtils.copy(in, out);
        } catch (IOException e) {
            UploadFailureLog.logFailure(logger, globalUploadFailureLog, "Failed to unpack background upload JAR", e);
            return Optional.empty();
        }

        try {
            // The atomic move means other processes see either no JAR or a complete one at the
            // final path.
            Files.move(tmpUnpackedJar, unpackedJar, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            // moving can fail if another process has moved it in the meantime, that's ok.
            if (!Files.exists(unpackedJar)) {
                // Reaching here means the move failed and no other process produced the JAR
                // either.
                UploadFailureLog.logFailure(logger, globalUploadFailureLog, "Failed to move tmp background upload JAR", e);
                try {
                    Files.deleteIfExists(tmpUnpackedJar);
                } catch (IOException deleteFailure) {
                    UploadFailureLog.logFailure(logger, globalUploadFailureLog, "Failed to delete tmp background upload JAR", deleteFailure);
                }
                return Optional.empty();
            }
        }

        return Optional.of(unpackedJar);
    }
}
