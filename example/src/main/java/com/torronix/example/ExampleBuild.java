/*
 * Runs one scripted build against the enterprise plugin from a plain main method, and its steps
 * are reused by the tests. applyPlugin creates the settings with the plugin applied. main
 * configures the gradleEnterprise extension from command-line pairs. runBuild then feeds a fixed
 * tree of build operations to the build's listener manager and finishes the build. Each operation
 * is started with its parent's identifier and finished before that parent; the test operations
 * form a run, a class and two leaf tests, the second of which fails.
 */
package com.torronix.example;

import com.torronix.enterprise.gradleplugin.GradleEnterprisePlugin;
import com.torronix.enterprise.gradleplugin.internal.extension.GradleEnterpriseExtension;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.gradle.api.internal.ExecuteDomainObjectCollectionCallbackBuildOperationType;
import org.gradle.api.internal.plugins.ApplyPluginBuildOperationType;
import org.gradle.api.internal.tasks.execution.ExecuteTaskBuildOperationType;
import org.gradle.api.internal.tasks.testing.DefaultTestDescriptor;
import org.gradle.api.internal.tasks.testing.DefaultTestOutputEvent;
import org.gradle.api.internal.tasks.testing.DefaultTestResult;
import org.gradle.api.internal.tasks.testing.operations.ExecuteTestBuildOperationType;
import org.gradle.api.tasks.testing.Test;
import org.gradle.api.tasks.testing.TestDescriptor;
import org.gradle.api.tasks.testing.TestOutputEvent;
import org.gradle.api.tasks.testing.TestResult;
import org.gradle.configuration.ApplyScriptPluginBuildOperationType;
import org.gradle.configuration.internal.ExecuteListenerBuildOperationType;
import org.gradle.initialization.DefaultSettings;
import org.gradle.internal.operations.DefaultBuildOperationListenerManager;
import org.gradle.internal.operations.OperationIdentifier;
import org.gradle.invocation.DefaultGradle;

/**
 * Does the host's part for one build, through the Gradle stand-in: applies the plugin to the
 * settings, configures it from the command line and drives a build whose test task fails.
 * Arguments (all optional): --server URL, --upload background|foreground, --tag T, --value NAME=VALUE,
 * --link NAME=URL.
 */
public final class ExampleBuild {

    public static void main(String[] args) throws IOException, InterruptedException {
        Map<String, String> options = new HashMap<>();
        // Arguments are read as flag-value pairs, so a trailing flag without a value is dropped
        // and a repeated flag keeps its last value; for example "--tag a --tag b --upload" gives
        // only the tag b.
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i], args[i + 1]);
        }
        DefaultSettings settings = applyPlugin(Files.createTempDirectory("example-build").toFile());
        GradleEnterpriseExtension gradleEnterprise = (GradleEnterpriseExtension) settings.getExtensions().getByName("gradleEnterprise");
        // Without --server the build publishes to a server on localhost port 8765.
        gradleEnterprise.setServer(options.getOrDefault("--server", "http://localhost:8765"));
        gradleEnterprise.buildScan(buildScan -> {
            buildScan.publishAlways();
            // Only the exact word foreground turns background upload off; no --upload, or any
            // other value such as "Foreground", leaves it on.
            buildScan.setUploadInBackground(!"foreground".equals(options.get("--upload")));
            buildScan.tag(options.getOrDefault("--tag", "example"));
            String[] value = options.getOrDefault("--value", "branch=main").split("=", 2);
            buildScan.value(value[0], value[1]);
            String[] link = options.getOrDefault("--link", "docs=https://docs.example.com").split("=", 2);
            buildScan.link(link[0], link[1]);
        });
        // The given failure makes the build end as failed, which decides the outcome for settings
        // that publish only on failure.
        runBuild(settings, new RuntimeException("Execution failed for task ':test'."));
    }

    /**
     * The settings of a build in the given directory, with the plugin applied.
     */
    public static DefaultSettings applyPlugin(File settingsDir) {
        // The Gradle user home sits inside the settings directory; the tests rely on this, writing
        // keys.properties and looking for upload-failure.log under settingsDir/gradle-user-home.
        DefaultGradle gradle = new DefaultGradle("8.5", new File(settingsDir, "gradle-user-home"));
        DefaultSettings settings = new DefaultSettings(gradle, settingsDir);
        // This must happen before anything reads the gradleEnterprise extension from these
        // settings, as main and the tests do right after this returns.
        settings.getPlugins().apply(GradleEnterprisePlugin.class);
        return settings;
    }

    /**
     * A plugin and a script applied to the root project, a listener and collection callbacks, a
     * test task whose second test fails with output, and the end of the build.
     */
    public static void runBuild(DefaultSettings settings, Throwable buildFailure) throws InterruptedException {
        DefaultGradle gradle = (DefaultGradle) settings.getGradle();
        gradle.loadRootProject();
        DefaultBuildOperationListenerManager operations = gradle.getBuildOperations();

        // A null parent starts a top-level operation; the returned identifier is both the parent
        // for nested operations and the handle used to finish it.
        OperationIdentifier plugin = operations.start(null, new ApplyPluginBuildOperationType.Details(1));
        OperationIdentifier callback = operations.start(plugin, new ExecuteDomainObjectCollectionCallbackBuildOperationType.Details(1));
        // Keeps the callback's start and finish at least 5 ms apart.
        Thread.sleep(5);
        // The child is finished first, then the plugin it ran under; the same nesting repeats for
        // the listener below.
        operations.finish(callback, new ExecuteDomainObjectCollectionCallbackBuildOperationType.Result());
        operations.finish(plugin, new ApplyPluginBuildOperationType.Result());
        OperationIdentifier script = operations.start(null, new ApplyScriptPluginBuildOperationType.Details(2));
        operations.finish(script, new ApplyScriptPluginBuildOperationType.Result());
        // The registration point given here is what the published listener event reports, as the
        // test checks.
        OperationIdentifier listener = operations.start(null, new ExecuteListenerBuildOperationType.Details(1, "Project.afterEvaluate"));
        callback = operations.start(listener, new ExecuteDomainObjectCollectionCallbackBuildOperationType.Details(2));
        Thread.sleep(5);
        operations.finish(callback, new ExecuteDomainObjectCollectionCallbackBuildOperationType.Result());
        operations.finish(listener, new ExecuteListenerBuildOperationType.Result());

        OperationIdentifier task = operations.start(null, new ExecuteTaskBuildOperationType.Details(ExampleTest.class, 100));
        // The run and the test class are composite descriptors; only the two leaf tests below are
        // non-composite, which is how the tests tell them apart.
        TestDescriptor root = new DefaultTestDescriptor("Gradle Test Run :test", null, true, null);
        TestDescriptor testClass = new DefaultTestDescriptor("com.example.GreetingTest", "com.example.GreetingTest", true, root);
        OperationIdentifier rootOperation = operations.start(task, new ExecuteTestBuildOperationType.Details(root));
        OperationIdentifier classOperation = operations.start(rootOperation, new ExecuteTestBuildOperationType.Details(testClass));
        // Both leaf tests print one line of output; the first passes, and the second fails with
        // the assertion error.
        runTest(operations, classOperation, new DefaultTestDescriptor("greets", "com.example.GreetingTest", false, testClass), null);
        runTest(operations, classOperation, new DefaultTestDescriptor("greetsLoudly", "com.example.GreetingTest", false, testClass), new AssertionError("expected HELLO but was hello"));
        // Composite results carry no exception of their own; the failure stays on the failing leaf
        // test.
        operations.finish(classOperation, new ExecuteTestBuildOperationType.Result(new DefaultTestResult(TestResult.ResultType.FAILURE, null)));
        operations.finish(rootOperation, new ExecuteTestBuildOperationType.Result(new DefaultTestResult(TestResult.ResultType.FAILURE, null)));
        operations.finish(task, new ExecuteTaskBuildOperationType.Result());

        // Ends the build with the given failure, or as successful when it is null; with foreground
        // upload the tests read the published scan straight after this returns.
        gradle.finishBuild(buildFailure);
    }

    /**
     * Runs one leaf test under parent: a start, one standard-output progress event "greeting
     * <name>", and a finish. A null failure gives a SUCCESS result, and any other throwable gives
     * a FAILURE that carries it.
     */
    static void runTest(DefaultBuildOperationListenerManager operations, OperationIdentifier parent, TestDescriptor test, Throwable failure) {
        OperationIdentifier operation = operations.start(parent, new ExecuteTestBuildOperationType.Details(test));
        operations.progress(operation, new ExecuteTestBuildOperationType.Output(new DefaultTestOutputEvent(TestOutputEvent.Destination.StdOut, "greeting " + test.getName())));
        TestResult result = new DefaultTestResult(failure == null ? TestResult.ResultType.SUCCESS : TestResult.ResultType.FAILURE, failure);
        operations.finish(operation, new ExecuteTestBuildOperationType.Result(result));
    }

    /**
     * The class of the example's test task.
     */
    abstract static class ExampleTest extends Test {
    }

    private ExampleBuild() {
    }
}
