/*
 * Tests the plugin end to end against a local ScanServer started for each test. settings() applies
 * the plugin to a build under the temporary directory, points it at that server, sets foreground
 * upload and then runs the test's own configuration. After the example build or a hand-built
 * operation tree runs, publishedEvents() decodes the single payload the server stored under scans
 * into events for the assertions. The background-upload tests instead poll the server's printed
 * output and the build's upload directory, because that upload goes on after the build call
 * returns.
 */
package com.torronix.example;

import com.torronix.enterprise.gradleplugin.internal.extension.BuildScanExtensionFacade;
import com.torronix.enterprise.gradleplugin.internal.extension.GradleEnterpriseExtension;
import com.torronix.scan.agent.serialization.scan.serializer.EventPayload;
import com.torronix.scan.agent.serialization.scan.serializer.KryoInput;
import com.torronix.scan.eventmodel.BuildAgent_1_0;
import com.torronix.scan.eventmodel.BuildScanUploadSettings_1_0;
import com.torronix.scan.eventmodel.CollectionCallbackData_1_0;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.ExceptionData_1_1;
import com.torronix.scan.eventmodel.LifecycleListenerExecutionFinished_1_0;
import com.torronix.scan.eventmodel.LifecycleListenerExecutionStarted_1_0;
import com.torronix.scan.eventmodel.TestFinished_1_1;
import com.torronix.scan.eventmodel.TestOutput_1_0;
import com.torronix.scan.eventmodel.TestStarted_1_0;
import com.torronix.scan.eventmodel.UserLink_1_0;
import com.torronix.scan.eventmodel.UserNamedValue_1_0;
import com.torronix.scan.eventmodel.UserTag_1_0;
import com.torronix.scan.plugin.PublishedBuildScan;
import com.torronix.scan.plugin.internal.publish.backgroundupload.BackgroundUploadMain;
import com.torronix.scan.plugin.internal.publish.backgroundupload.UploadProcessLauncher;
import com.torronix.scan.server.ScanServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.gradle.api.internal.tasks.execution.ExecuteTaskBuildOperationType;
import org.gradle.api.internal.tasks.testing.DefaultTestDescriptor;
import org.gradle.api.internal.tasks.testing.operations.ExecuteTestBuildOperationType;
import org.gradle.api.tasks.testing.TestDescriptor;
import org.gradle.initialization.DefaultSettings;
import org.gradle.internal.operations.DefaultBuildOperationListenerManager;
import org.gradle.internal.operations.OperationIdentifier;
import org.gradle.invocation.DefaultGradle;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ExampleBuildTest {

    /**
     * Passed as the build's failure so the build ends as failed; the same instance serves every
     * test.
     */
    private static final RuntimeException BUILD_FAILURE = new RuntimeException("Execution failed for task ':test'.");

    /**
     * A fresh directory for each test holds the server's scans, the build directory and its Gradle
     * user home.
     */
    @TempDir
    Path dir;

    private final ByteArrayOutputStream serverOutput = new ByteArrayOutputStream();
    /**
     * Not final, because one test swaps in a slower stream, and that swap must happen before
     * settings() hands the stream to the server.
     */
    private PrintStream serverStream = new PrintStream(serverOutput, true);
    private ScanServer server;

    @AfterEach
    void stopServer() {
        // The server is still null when a test fails before calling settings().
        if (server != null) {
            server.stop();
        }
    }

    private File scans() {
        // The server writes one file here for each stored payload.
        return dir.resolve("scans").toFile();
    }

    /**
     * With a null accessKey the server takes builds that have no key, as the other tests show;
     * with "secret" a build without the key gets HTTP 401.
     */
    private DefaultSettings settings(String accessKey, Consumer<BuildScanExtensionFacade> configuration) throws IOException {
        server = ScanServer.start(0, accessKey, scans(), serverStream);
        DefaultSettings settings = ExampleBuild.applyPlugin(dir.resolve("build").toFile());
        GradleEnterpriseExtension gradleEnterprise = settings.getExtensions().getByType(GradleEnterpriseExtension.class);
        gradleEnterprise.setServer(server.url());
        // Foreground upload is set before the test's configuration runs, so a configuration can
        // still switch it back to background.
        gradleEnterprise.getBuildScanFacade().setUploadInBackground(false);
        configuration.accept(gradleEnterprise.getBuildScanFacade());
        return settings;
    }

    private int publishedCount() {
        File[] payloads = scans().listFiles();
        // listFiles gives null when the scans directory does not exist, which counts as nothing
        // published.
        return payloads == null ? 0 : payloads.length;
    }

    private List<EventData> publishedEvents() throws IOException {
        // Reading the events requires exactly one stored payload.
        assertEquals(1, publishedCount(), "published scans");
        File[] payloads = scans().listFiles();
        List<EventData> events = new ArrayList<>();
        try (KryoInput input = new KryoInput(new FileInputStream(payloads[0]))) {
            // EventPayload.read returns null at the end of the payload, which ends the loop.
            for (EventPayload.Entry entry = EventPayload.read(input); entry != null; entry = EventPayload.read(input)) {
                events.add(entry.event);
            }
        }
        return events;
    }

    private static <T> List<T> ofType(List<EventData> events, Class<T> type) {
        // Keeps the events that are instances of type, in payload order, cast to that type.
        return events.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    @Test
    void recordsTheBuildAndPublishesItInTheForeground() throws Exception {
        List<PublishedBuildScan> published = new ArrayList<>();
        DefaultSettings settings = settings(null, buildScan -> {
            buildScan.publishAlways();
            buildScan.tag("CI");
            buildScan.value("branch", "main");
            buildScan.link("docs", "https://docs.example.com");
            // This runs on a background thread; finishBuild waits for it, so its tag still lands
            // in the payload.
            buildScan.background(scan -> scan.tag("from the background"));
            // The replaced user name, host name and addresses are what BuildAgent_1_0 must report
            // below, instead of the machine's own.
            buildScan.obfuscation(obfuscation -> {
                obfuscation.username(name -> "user");
                obfuscation.hostname(host -> "host");
                obfuscation.ipAddresses(addresses -> Collections.singletonList("0.0.0.0"));
            });
            buildScan.buildScanPublished(published::add);
        });
        ExampleBuild.runBuild(settings, BUILD_FAILURE);

        List<EventData> events = publishedEvents();
        assertEquals("greets, greetsLoudly", ofType(events, TestStarted_1_0.class).stream()
            .filter(test -> !test.composite).map(test -> test.name).collect(Collectors.joining(", ")));
        TestOutput_1_0 output = ofType(events, TestOutput_1_0.class).get(0);
        // Both tests printed a line, but only the failing test's output is published, so there is
        // exactly one output event.
        assertEquals("greeting greetsLoudly", output.message);
        assertEquals(1, ofType(events, TestOutput_1_0.class).size());
        // The output event's test field is the id of its test; it leads to that test's finish
        // event and, through failureId, to the exception.
        TestFinished_1_1 failed = ofType(events, TestFinished_1_1.class).stream().filter(test -> test.id == output.test).findFirst().get();
        ExceptionData_1_1 exception = ofType(events, ExceptionData_1_1.class).get(0);
        // The cast makes both sides compare as long.
        assertEquals(exception.id, (long) failed.failureId);
        assertEquals("java.lang.AssertionError", exception.exception.className);

        LifecycleListenerExecutionStarted_1_0 listener = ofType(events, LifecycleListenerExecutionStarted_1_0.class).get(0);
        assertEquals("Project.afterEvaluate", listener.registrationPoint);
        assertEquals(listener.id, ofType(events, LifecycleListenerExecutionFinished_1_0.class).get(0).id);
        // The example build ran two collection callbacks, and the first callback event holds two
        // aggregates.
        assertEquals(2, ofType(events, CollectionCallbackData_1_0.class).get(0).aggregates.size());

        // The tags are sorted because the background tag is written from another thread, so its
        // place among the events is not fixed.
        assertEquals("[CI, from the background]", ofType(events, UserTag_1_0.class).stream().map(tag -> tag.tag).sorted().collect(Collectors.toList()).toString());
        assertEquals("main", ofType(events, UserNamedValue_1_0.class).get(0).value);
        assertEquals("https://docs.example.com", ofType(events, UserLink_1_0.class).get(0).url);
        BuildAgent_1_0 agent = ofType(events, BuildAgent_1_0.class).get(0);
        assertEquals("user host [0.0.0.0]", agent.username + " " + agent.localHostname + " " + agent.ipAddresses);
        // settings() asked for foreground upload, and this test kept it.
        assertEquals(false, ofType(events, BuildScanUploadSettings_1_0.class).get(0).uploadInBackground);

        // The published action got the scan's address on this server, under /s/.
        assertTrue(published.get(0).getBuildScanUri().toString().startsWith(server.url() + "/s/"));
        // The server prints the names of the event types it received.
        assertTrue(serverOutput.toString().contains("USER_TAG_1_0"));
    }

    @Test
    void writesTheOutputOfAFailedTestAndOfItsFirstSuccessAfterwards() throws Exception {
        // publishAlways makes even this successful build publish.
        DefaultSettings settings = settings(null, BuildScanExtensionFacade::publishAlways);
        DefaultGradle gradle = (DefaultGradle) settings.getGradle();
        DefaultBuildOperationListenerManager operations = gradle.getBuildOperations();
        OperationIdentifier task = operations.start(null, new ExecuteTaskBuildOperationType.Details(ExampleBuild.ExampleTest.class, 7));
        TestDescriptor root = new DefaultTestDescriptor("root", null, true, null);
        OperationIdentifier rootOperation = operations.start(task, new ExecuteTestBuildOperationType.Details(root));
        // Four runs of one test, with only the first failing. The two expected outputs come from
        // the failed run and from the first successful run after it; the output of the last two
        // runs is left out.
        for (int run = 0; run < 4; run++) {
            ExampleBuild.runTest(operations, rootOperation, new DefaultTestDescriptor("flaky", "FlakyTest", false, root), run == 0 ? new AssertionError() : null);
        }
        operations.finish(rootOperation, null);
        operations.finish(task, null);
        // The build ends successfully here.
        gradle.finishBuild(null);

        List<EventData> events = publishedEvents();
        // All four runs have a finish event in the scan.
        assertEquals(4, ofType(events, TestFinished_1_1.class).size());
        assertEquals(2, ofType(events, TestOutput_1_0.class).size());
    }

    @Test
    void publishesFromAForkedJvm() throws Exception {
        ExampleBuild.runBuild(settings(null, buildScan -> {
            buildScan.publishAlways();
            buildScan.setUploadInBackground(true);
        }), BUILD_FAILURE);

        // The upload finishes after runBuild returns, so the test polls for up to 10 s (100 times
        // 100 ms) until the server has printed the upload-settings event.
        for (int i = 0; i < 100 && !serverOutput.toString().contains("BUILD_SCAN_UPLOAD_SETTINGS_1_0"); i++) {
            Thread.sleep(100);
        }
        assertEquals(true, ofType(publishedEvents(), BuildScanUploadSettings_1_0.class).get(0).uploadInBackground);
        // The test then waits up to 5 s for the build's upload directory to become empty.
        for (int i = 0; i < 50 && new File(dir.toFile(), "build/.torronix/build-scan-upload").list().length > 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, new File(dir.toFile(), "build/.torronix/build-scan-upload").list().length);
    }

    @Test
    void aForkThatReportsTooLateLeavesThePayloadToTheBuildsOwnUpload() throws Exception {
        // The server answers the upload slowly, while the late fork looks for the payload.
        serverStream = new PrintStream(serverOutput, true) {
            @Override
            public void println(String line) {
                // Only lines starting with "Build scan " are held back for 3 s; all other lines
                // print at once.
                if (line.startsWith("Build scan ")) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        // Keeps the interrupt flag set and still prints the line.
                        Thread.currentThread().interrupt();
                    }
                }
                super.println(line);
            }
        };
        // System properties are shared by the whole JVM, so these are cleared in finally even if
        // the build throws, keeping them out of the other tests.
        System.setProperty(UploadProcessLauncher.FORK_WAIT_MILLIS_PROPERTY, "1");
        System.setProperty(BackgroundUploadMain.SYNTHETIC_SLEEP_PROPERTY, "300");
        try {
            ExampleBuild.runBuild(settings(null, buildScan -> {
                buildScan.publishAlways();
                buildScan.setUploadInBackground(true);
            }), BUILD_FAILURE);
        } finally {
            System.clearProperty(UploadProcessLauncher.FORK_WAIT_MILLIS_PROPERTY);
            System.clearProperty(BackgroundUploadMain.SYNTHETIC_SLEEP_PROPERTY);
        }

        File uploadDir = new File(dir.toFile(), "build/.torronix/build-scan-upload");
        // Waits up to 10 s for the fork's .out files to disappear before checking the outcome.
        for (int i = 0; i < 100 && uploadDir.list((parent, name) -> name.endsWith(".out")).length > 0; i++) {
            Thread.sleep(100);
        }
        // One stored payload means the scan was not uploaded twice.
        assertEquals(1, publishedCount());
        // The failure log lives in the Gradle user home that applyPlugin placed under the build
        // directory.
        assertFalse(new File(dir.toFile(), "build/gradle-user-home/torronix/build-scan-data/upload-failure.log").exists(), "the fork sent the payload again");
    }

    @Test
    void serverErrorsReachTheOnErrorActions() throws Exception {
        List<String> errors = new ArrayList<>();
        DefaultSettings settings = settings("secret", buildScan -> {
            buildScan.publishAlways();
            buildScan.onError(errors::add);
        });
        ExampleBuild.runBuild(settings, BUILD_FAILURE);

        // The server requires the key "secret" and the build has none, so the error message names
        // HTTP 401 and nothing is stored.
        assertTrue(errors.get(0).contains("HTTP 401"), errors.toString());
        assertEquals(0, publishedCount());
    }

    /**
     * Each row gives a mode, an option and the expected number of published scans, and an empty
     * option arrives as null. For example "onFailure,,0" publishes only on failure but runs a
     * successful build, so nothing is published, while "onFailure,fail,1" passes BUILD_FAILURE and
     * publishes one scan.
     */
    @ParameterizedTest
    @CsvSource({"always,,1", "onFailure,fail,1", "onFailure,,0", "ifAuthenticated,,0", "ifAuthenticated,key,1",
        "terms,,0", "terms,yes,1", "noServer,,0", "publish,,1"})
    void publishesOnlyWhenAskedAndAllowed(String mode, String option, int published) throws Exception {
        // Only the key option makes the server require the key "secret".
        DefaultSettings settings = settings("key".equals(option) ? "secret" : null, buildScan -> {
            if (mode.equals("onFailure")) {
                buildScan.publishOnFailure();
            } else if (mode.equals("ifAuthenticated")) {
                buildScan.publishIfAuthenticated();
            } else if (mode.equals("publish")) {
                buildScan.publish();
            } else {
                // The terms and noServer modes also use publishAlways, so only their extra setting
                // decides the outcome.
                buildScan.publishAlways();
            }
            if (mode.equals("terms")) {
                buildScan.setTermsOfServiceUrl("https://example.com/terms");
                // The agreement is the option itself: "yes" in one row and null in the other.
                buildScan.setTermsOfServiceAgree(option);
            } else if (mode.equals("noServer")) {
                // Clears the server URL that settings() set, leaving nowhere to publish.
                buildScan.setServer(null);
            }
        });
        if ("key".equals(option)) {
            // The key file sits in the Gradle user home under the build directory and maps the
            // host localhost to the server's key; it is written after the plugin is applied but
            // before the build runs.
            Path keys = dir.resolve("build/gradle-user-home/torronix/keys.properties");
            Files.createDirectories(keys.getParent());
            Files.write(keys, "localhost=secret\n".getBytes("UTF-8"));
        }
        // Only the fail option makes the build fail.
        ExampleBuild.runBuild(settings, "fail".equals(option) ? BUILD_FAILURE : null);
        assertEquals(published, publishedCount());
    }
}
