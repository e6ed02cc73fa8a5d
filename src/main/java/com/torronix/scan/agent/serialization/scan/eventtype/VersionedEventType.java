/*
 * Lists the versioned scan event types as enum constants, each bound to the EventData class that
 * carries its payload, with a separate constant for each version of a payload class. During class
 * initialization the constants are created first. The static block then registers the enum with
 * EventTypeRegistry, tagged with BuildAgentType.GRADLE. After that, a read-only map from data
 * class to constant is built from values(). forEventClass uses that map to turn a payload class
 * back into its constant, and each constant also carries a descriptor that getDescriptor returns
 * and setDescriptor replaces.
 */
package com.torronix.scan.agent.serialization.scan.eventtype;

import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.scan.eventmodel.AndroidPluginApplied_1_0;
import com.torronix.scan.eventmodel.AnnotationProcessorExecutionData_1_0;
import com.torronix.scan.eventmodel.AnnotationProcessor_1_0;
import com.torronix.scan.eventmodel.BasicMemoryStats_1_0;
import com.torronix.scan.eventmodel.BasicMemoryStats_1_1;
import com.torronix.scan.eventmodel.BuildAgent_1_0;
import com.torronix.scan.eventmodel.BuildCacheConfiguration_1_0;
import com.torronix.scan.eventmodel.BuildCachePackFinished_1_0;
import com.torronix.scan.eventmodel.BuildCachePackFinished_1_1;
import com.torronix.scan.eventmodel.BuildCachePackStarted_1_0;
import com.torronix.scan.eventmodel.BuildCacheRemoteLoadFinished_1_0;
import com.torronix.scan.eventmodel.BuildCacheRemoteLoadFinished_1_1;
import com.torronix.scan.eventmodel.BuildCacheRemoteLoadStarted_1_0;
import com.torronix.scan.eventmodel.BuildCacheRemoteStoreFinished_1_0;
import com.torronix.scan.eventmodel.BuildCacheRemoteStoreFinished_1_1;
import com.torronix.scan.eventmodel.BuildCacheRemoteStoreStarted_1_0;
import com.torronix.scan.eventmodel.BuildCacheUnpackFinished_1_0;
import com.torronix.scan.eventmodel.BuildCacheUnpackFinished_1_1;
import com.torronix.scan.eventmodel.BuildCacheUnpackStarted_1_0;
import com.torronix.scan.eventmodel.BuildFinished_1_0;
import com.torronix.scan.eventmodel.BuildFinished_1_1;
import com.torronix.scan.eventmodel.BuildModes_1_0;
import com.torronix.scan.eventmodel.BuildModes_1_1;
import com.torronix.scan.eventmodel.BuildRequestedTasks_1_0;
import com.torronix.scan.eventmodel.BuildScanUploadSettings_1_0;
import com.torronix.scan.eventmodel.BuildSrcBuildFinished_1_0;
import com.torronix.scan.eventmodel.BuildSrcBuildStarted_1_0;
import com.torronix.scan.eventmodel.BuildStarted_1_0;
import com.torronix.scan.eventmodel.CollectionCallbackData_1_0;
import com.torronix.scan.eventmodel.ConfigurationCacheSettings_1_0;
import com.torronix.scan.eventmodel.ConfigurationResolutionData_1_0;
import com.torronix.scan.eventmodel.ConfigurationResolutionData_1_1;
import com.torronix.scan.eventmodel.ConfigurationResolutionData_1_2;
import com.torronix.scan.eventmodel.ConfigurationResolutionData_1_3;
import com.torronix.scan.eventmodel.ConfigurationResolutionData_2_0;
import com.torronix.scan.eventmodel.ConfigurationResolutionFinished_1_0;
import com.torronix.scan.eventmodel.ConfigurationResolutionFinished_2_0;
import com.torronix.scan.eventmodel.ConfigurationResolutionFinished_3_0;
import com.torronix.scan.eventmodel.ConfigurationResolutionStarted_1_0;
import com.torronix.scan.eventmodel.ConfigurationResolutionStarted_1_1;
import com.torronix.scan.eventmodel.ConfigurationResolutionStarted_1_2;
import com.torronix.scan.eventmodel.ConfigurationResolutionStarted_1_3;
import com.torronix.scan.eventmodel.DaemonState_1_0;
import com.torronix.scan.eventmodel.DaemonState_1_1;
import com.torronix.scan.eventmodel.DaemonUnhealthy_1_0;
import com.torronix.scan.eventmodel.DeprecatedUsageTraceData_1_0;
import com.torronix.scan.eventmodel.DeprecatedUsageTraceData_1_1;
import com.torronix.scan.eventmodel.DeprecatedUsage_1_0;
import com.torronix.scan.eventmodel.DeprecatedUsage_1_1;
import com.torronix.scan.eventmodel.DeprecationNotice_1_0;
import com.torronix.scan.eventmodel.DeprecationNotice_1_1;
import com.torronix.scan.eventmodel.Encoding_1_0;
import com.torronix.scan.eventmodel.EvaluateSettingsFinished_1_0;
import com.torronix.scan.eventmodel.EvaluateSettingsStarted_1_0;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.ExceptionData_1_0;
import com.torronix.scan.eventmodel.ExceptionData_1_1;
import com.torronix.scan.eventmodel.FileRefRoots_1_0;
import com.torronix.scan.eventmodel.FileSystemWatchingSettings_1_0;
import com.torronix.scan.eventmodel.GradleLoaded_1_0;
import com.torronix.scan.eventmodel.Hardware_1_0;
import com.torronix.scan.eventmodel.JvmArgs_1_0;
import com.torronix.scan.eventmodel.Jvm_1_0;
import com.torronix.scan.eventmodel.LifecycleListenerExecutionFinished_1_0;
import com.torronix.scan.eventmodel.LifecycleListenerExecutionStarted_1_0;
import com.torronix.scan.eventmodel.LoadBuildFinished_1_0;
import com.torronix.scan.eventmodel.LoadBuildStarted_1_0;
import com.torronix.scan.eventmodel.LoadBuildStarted_1_1;
import com.torronix.scan.eventmodel.LoadProjectsFinished_1_0;
import com.torronix.scan.eventmodel.LoadProjectsStarted_1_0;
import com.torronix.scan.eventmodel.Locality_1_0;
import com.torronix.scan.eventmodel.NetworkDownloadActivityFinished_1_0;
import com.torronix.scan.eventmodel.NetworkDownloadActivityFinished_1_1;
import com.torronix.scan.eventmodel.NetworkDownloadActivityFinished_1_2;
import com.torronix.scan.eventmodel.NetworkDownloadActivityStarted_1_0;
import com.torronix.scan.eventmodel.NetworkDownloadActivityStarted_1_1;
import com.torronix.scan.eventmodel.NetworkDownloadActivityStarted_1_2;
import com.torronix.scan.eventmodel.Os_1_0;
import com.torronix.scan.eventmodel.OutputLogEvent_1_0;
import com.torronix.scan.eventmodel.OutputLogEvent_1_1;
import com.torronix.scan.eventmodel.OutputLogEvent_1_2;
import com.torronix.scan.eventmodel.OutputStyledTextEvent_1_0;
import com.torronix.scan.eventmodel.OutputStyledTextEvent_1_1;
import com.torronix.scan.eventmodel.PlannedTask_1_0;
import com.torronix.scan.eventmodel.PluginApplicationFinished_1_0;
import com.torronix.scan.eventmodel.PluginApplicationStarted_1_0;
import com.torronix.scan.eventmodel.PluginApplied_1_0;
import com.torronix.scan.eventmodel.ProjectAfterEvaluateExecutionFinished_1_0;
import com.torronix.scan.eventmodel.ProjectAfterEvaluateExecutionStarted_1_0;
import com.torronix.scan.eventmodel.ProjectBeforeEvaluateExecutionFinished_1_0;
import com.torronix.scan.eventmodel.ProjectBeforeEvaluateExecutionStarted_1_0;
import com.torronix.scan.eventmodel.ProjectEvaluationFinished_1_0;
import com.torronix.scan.eventmodel.ProjectEvaluationFinished_1_1;
import com.torronix.scan.eventmodel.ProjectEvaluationFinished_1_2;
import com.torronix.scan.eventmodel.ProjectEvaluationStarted_1_0;
import com.torronix.scan.eventmodel.ProjectEvaluationStarted_1_1;
import com.torronix.scan.eventmodel.ProjectStructure_1_0;
import com.torronix.scan.eventmodel.ProjectStructure_1_1;
import com.torronix.scan.eventmodel.ProjectStructure_1_2;
import com.torronix.scan.eventmodel.ProjectsEvaluatedExecutionFinished_1_0;
import com.torronix.scan.eventmodel.ProjectsEvaluatedExecutionStarted_1_0;
import com.torronix.scan.eventmodel.ProjectsEvaluated_1_0;
import com.torronix.scan.eventmodel.ProjectsLoadedExecutionFinished_1_0;
import com.torronix.scan.eventmodel.ProjectsLoadedExecutionStarted_1_0;
import com.torronix.scan.eventmodel.ProjectsLoaded_1_0;
import com.torronix.scan.eventmodel.Repository_1_0;
import com.torronix.scan.eventmodel.ResolvedRequestedTasks_1_0;
import com.torronix.scan.eventmodel.ScopeIds_1_0;
import com.torronix.scan.eventmodel.ScriptApplicationFinished_1_0;
import com.torronix.scan.eventmodel.ScriptApplicationStarted_1_0;
import com.torronix.scan.eventmodel.ScriptCompilationFinished_1_0;
import com.torronix.scan.eventmodel.ScriptCompilationStarted_1_0;
import com.torronix.scan.eventmodel.SettingsEvaluated_1_0;
import com.torronix.scan.eventmodel.TaskActionFinished_1_0;
import com.torronix.scan.eventmodel.TaskActionStarted_1_0;
import com.torronix.scan.eventmodel.TaskFinished_1_0;
import com.torronix.scan.eventmodel.TaskFinished_1_1;
import com.torronix.scan.eventmodel.TaskFinished_1_2;
import com.torronix.scan.eventmodel.TaskFinished_1_3;
import com.torronix.scan.eventmodel.TaskFinished_1_4;
import com.torronix.scan.eventmodel.TaskFinished_1_5;
import com.torronix.scan.eventmodel.TaskFinished_1_6;
import com.torronix.scan.eventmodel.TaskGraphCalculationFinished_1_0;
import com.torronix.scan.eventmodel.TaskGraphCalculationFinished_1_1;
import com.torronix.scan.eventmodel.TaskGraphCalculationStarted_1_0;
import com.torronix.scan.eventmodel.TaskGraphCalculationStarted_1_1;
import com.torronix.scan.eventmodel.TaskGraphWhenReadyExecutionFinished_1_0;
import com.torronix.scan.eventmodel.TaskGraphWhenReadyExecutionStarted_1_0;
import com.torronix.scan.eventmodel.TaskInputsFilePropertyRoot_1_0;
import com.torronix.scan.eventmodel.TaskInputsFileProperty_1_0;
import com.torronix.scan.eventmodel.TaskInputsFileSnapshotSetting_1_0;
import com.torronix.scan.eventmodel.TaskInputsImplementation_1_0;
import com.torronix.scan.eventmodel.TaskInputsPropertyNames_1_0;
import com.torronix.scan.eventmodel.TaskInputsSnapshottingFinished_1_0;
import com.torronix.scan.eventmodel.TaskInputsSnapshottingStarted_1_0;
import com.torronix.scan.eventmodel.TaskInputsSummary_1_0;
import com.torronix.scan.eventmodel.TaskInputsValueProperties_1_0;
import com.torronix.scan.eventmodel.TaskRealizationFinished_1_0;
import com.torronix.scan.eventmodel.TaskRealizationStarted_1_0;
import com.torronix.scan.eventmodel.TaskRegistrationFinished_1_0;
import com.torronix.scan.eventmodel.TaskRegistrationStarted_1_0;
import com.torronix.scan.eventmodel.TaskStarted_1_0;
import com.torronix.scan.eventmodel.TaskStarted_1_1;
import com.torronix.scan.eventmodel.TaskStarted_1_2;
import com.torronix.scan.eventmodel.TaskStarted_1_3;
import com.torronix.scan.eventmodel.TaskStarted_1_4;
import com.torronix.scan.eventmodel.TaskStarted_1_5;
import com.torronix.scan.eventmodel.TestFinished_1_0;
import com.torronix.scan.eventmodel.TestFinished_1_1;
import com.torronix.scan.eventmodel.TestOutput_1_0;
import com.torronix.scan.eventmodel.TestStarted_1_0;
import com.torronix.scan.eventmodel.UserLink_1_0;
import com.torronix.scan.eventmodel.UserNamedValue_1_0;
import com.torronix.scan.eventmodel.UserTag_1_0;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Implementing DescribedEventType with EventDescriptor ties every constant to the getDescriptor,
 * setDescriptor and getEventDataClass overrides below. No constant has its own body, so all
 * constants share those implementations. They differ only in the class passed to the constructor
 * and in the descriptor later stored on them.
 */
public enum VersionedEventType implements DescribedEventType<EventDescriptor> {
    /**
     * Declaration order sets each constant's ordinal() and the order in which values() returns
     * them. The block up to USER_TAG_1_0 is mostly alphabetical, and the later entries follow in
     * further groups. Inserting or reordering a constant shifts the ordinal of every constant
     * after it.
     */
    ANDROID_PLUGIN_APPLIED_1_0(AndroidPluginApplied_1_0.class),

    BASIC_MEMORY_STATS_1_0(BasicMemoryStats_1_0.class),

    BUILD_AGENT_1_0(BuildAgent_1_0.class),

    BUILD_FINISHED_1_0(BuildFinished_1_0.class),

    BUILD_MODES_1_0(BuildModes_1_0.class),

    BUILD_REQUESTED_TASKS_1_0(BuildRequestedTasks_1_0.class),

    BUILD_STARTED_1_0(BuildStarted_1_0.class),

    CONFIGURATION_RESOLUTION_FINISHED_1_0(ConfigurationResolutionFinished_1_0.class),

    CONFIGURATION_RESOLUTION_STARTED_1_0(ConfigurationResolutionStarted_1_0.class),

    DAEMON_STATE_1_0(DaemonState_1_0.class),

    DAEMON_UNHEALTHY_1_0(DaemonUnhealthy_1_0.class),

    GRADLE_LOADED_1_0(GradleLoaded_1_0.class),

    HARDWARE_1_0(Hardware_1_0.class),

    JVM_ARGS_1_0(JvmArgs_1_0.class),

    JVM_1_0(Jvm_1_0.class),

    LOCALITY_1_0(Locality_1_0.class),

    OS_1_0(Os_1_0.class),

    OUTPUT_LOG_EVENT_1_0(OutputLogEvent_1_0.class),

    OUTPUT_STYLED_TEXT_EVENT_1_0(OutputStyledTextEvent_1_0.class),

    PLUGIN_APPLIED_1_0(PluginApplied_1_0.class),

    PROJECT_EVALUATION_FINISHED_1_0(ProjectEvaluationFinished_1_0.class),

    PROJECT_EVALUATION_STARTED_1_0(ProjectEvaluationStarted_1_0.class),

    PROJECT_STRUCTURE_1_0(ProjectStructure_1_0.class),

    PROJECTS_EVALUATED_1_0(ProjectsEvaluated_1_0.class),

    PROJECTS_LOADED_1_0(ProjectsLoaded_1_0.class),

    SETTINGS_EVALUATED_1_0(SettingsEvaluated_1_0.class),

    TASK_FINISHED_1_0(TaskFinished_1_0.class),

    TASK_STARTED_1_0(TaskStarted_1_0.class),

    TEST_FINISHED_1_0(TestFinished_1_0.class),

    TEST_OUTPUT_1_0(TestOutput_1_0.class),

    TEST_STARTED_1_0(TestStarted_1_0.class),

    /**
     * TASK_FINISHED_1_1 sits apart from TASK_FINISHED_1_0 in the list, but it binds its own class.
     * forEventClass(TaskFinished_1_1.class) returns this constant, while TaskFinished_1_0.class
     * still returns TASK_FINISHED_1_0.
     */
    TASK_FINISHED_1_1(TaskFinished_1_1.class),

    USER_LINK_1_0(UserLink_1_0.class),

    USER_NAMED_VALUE_1_0(UserNamedValue_1_0.class),

    USER_TAG_1_0(UserTag_1_0.class),

    /**
     * From here the constants run in further groups, in which a name can reappear with a higher
     * version suffix, such as BUILD_MODES_1_1 alongside BUILD_MODES_1_0 above. Both constants stay
     * in the enum, and both payload classes are separate keys in the lookup map.
     */
    BUILD_MODES_1_1(BuildModes_1_1.class),

    CONFIGURATION_RESOLUTION_DATA_1_0(ConfigurationResolutionData_1_0.class),

    /**
     * A change in the first version number is handled like any other:
     * ConfigurationResolutionFinished_2_0 is a separate class with its own constant.
     * CONFIGURATION_RESOLUTION_FINISHED_3_0 further down adds a third, so three payload classes
     * for this event resolve to three different constants.
     */
    CONFIGURATION_RESOLUTION_FINISHED_2_0(ConfigurationResolutionFinished_2_0.class),

    TASK_FINISHED_1_2(TaskFinished_1_2.class),

    TASK_STARTED_1_1(TaskStarted_1_1.class),

    TASK_STARTED_1_2(TaskStarted_1_2.class),

    NETWORK_DOWNLOAD_ACTIVITY_FINISHED_1_0(NetworkDownloadActivityFinished_1_0.class),

    NETWORK_DOWNLOAD_ACTIVITY_STARTED_1_0(NetworkDownloadActivityStarted_1_0.class),

    TASK_FINISHED_1_3(TaskFinished_1_3.class),

    BASIC_MEMORY_STATS_1_1(BasicMemoryStats_1_1.class),

    BUILD_CACHE_CONFIGURATION_1_0(BuildCacheConfiguration_1_0.class),

    NETWORK_DOWNLOAD_ACTIVITY_FINISHED_1_1(
            NetworkDownloadActivityFinished_1_1.class),

    NETWORK_DOWNLOAD_ACTIVITY_STARTED_1_1(
            NetworkDownloadActivityStarted_1_1.class),

    RESOLVED_REQUESTED_TASKS_1_0(ResolvedRequestedTasks_1_0.class),

    SCOPE_IDS_1_0(ScopeIds_1_0.class),

    TASK_FINISHED_1_4(TaskFinished_1_4.class),

    TASK_INPUTS_SUMMARY_1_0(TaskInputsSummary_1_0.class),

    TASK_STARTED_1_3(TaskStarted_1_3.class),

    BUILD_CACHE_PACK_FINISHED_1_0(BuildCachePackFinished_1_0.class),

    BUILD_CACHE_PACK_STARTED_1_0(BuildCachePackStarted_1_0.class),

    BUILD_CACHE_REMOTE_LOAD_FINISHED_1_0(
            BuildCacheRemoteLoadFinished_1_0.class),

    BUILD_CACHE_REMOTE_LOAD_STARTED_1_0(BuildCacheRemoteLoadStarted_1_0.class),

    BUILD_CACHE_REMOTE_STORE_FINISHED_1_0(
            BuildCacheRemoteStoreFinished_1_0.class),

    BUILD_CACHE_REMOTE_STORE_STARTED_1_0(
            BuildCacheRemoteStoreStarted_1_0.class),

    BUILD_CACHE_UNPACK_FINISHED_1_0(BuildCacheUnpackFinished_1_0.class),

    BUILD_CACHE_UNPACK_STARTED_1_0(BuildCacheUnpackStarted_1_0.class),

    FILE_REF_ROOTS_1_0(FileRefRoots_1_0.class),

    PLUGIN_APPLICATION_FINISHED_1_0(PluginApplicationFinished_1_0.class),

    PLUGIN_APPLICATION_STARTED_1_0(PluginApplicationStarted_1_0.class),

    PROJECT_STRUCTURE_1_1(ProjectStructure_1_1.class),

    SCRIPT_APPLICATION_FINISHED_1_0(ScriptApplicationFinished_1_0.class),

    SCRIPT_APPLICATION_STARTED_1_0(ScriptApplicationStarted_1_0.class),

    TASK_GRAPH_CALCULATION_FINISHED_1_0(TaskGraphCalculationFinished_1_0.class),

    TASK_GRAPH_CALCULATION_STARTED_1_0(TaskGraphCalculationStarted_1_0.class),

    DAEMON_STATE_1_1(DaemonState_1_1.class),

    ENCODING_1_0(Encoding_1_0.class),

    PROJECT_STRUCTURE_1_2(ProjectStructure_1_2.class),

    CONFIGURATION_RESOLUTION_STARTED_1_1(ConfigurationResolutionStarted_1_1.class),

    PROJECT_EVALUATION_FINISHED_1_1(ProjectEvaluationFinished_1_1.class),

    PROJECT_EVALUATION_STARTED_1_1(ProjectEvaluationStarted_1_1.class),

    TASK_STARTED_1_4(TaskStarted_1_4.class),

    TASK_FINISHED_1_5(TaskFinished_1_5.class),

    TASK_GRAPH_CALCULATION_FINISHED_1_1(TaskGraphCalculationFinished_1_1.class),

    TASK_GRAPH_CALCULATION_STARTED_1_1(TaskGraphCalculationStarted_1_1.class),

    EVALUATE_SETTINGS_FINISHED_1_0(EvaluateSettingsFinished_1_0.class),

    EVALUATE_SETTINGS_STARTED_1_0(EvaluateSettingsStarted_1_0.class),

    LOAD_BUILD_FINISHED_1_0(LoadBuildFinished_1_0.class),

    LOAD_BUILD_STARTED_1_0(LoadBuildStarted_1_0.class),

    LOAD_PROJECTS_FINISHED_1_0(LoadProjectsFinished_1_0.class),

    LOAD_PROJECTS_STARTED_1_0(LoadProjectsStarted_1_0.class),

    OUTPUT_LOG_EVENT_1_1(OutputLogEvent_1_1.class),

    OUTPUT_STYLED_TEXT_EVENT_1_1(OutputStyledTextEvent_1_1.class),

    BUILD_CACHE_PACK_FINISHED_1_1(BuildCachePackFinished_1_1.class),

    BUILD_CACHE_REMOTE_LOAD_FINISHED_1_1(
            BuildCacheRemoteLoadFinished_1_1.class),

    BUILD_CACHE_REMOTE_STORE_FINISHED_1_1(
            BuildCacheRemoteStoreFinished_1_1.class),

    BUILD_CACHE_UNPACK_FINISHED_1_1(BuildCacheUnpackFinished_1_1.class),

    BUILD_FINISHED_1_1(BuildFinished_1_1.class),

    BUILD_SRC_BUILD_FINISHED_1_0(BuildSrcBuildFinished_1_0.class),

    BUILD_SRC_BUILD_STARTED_1_0(BuildSrcBuildStarted_1_0.class),

    CONFIGURATION_RESOLUTION_DATA_1_1(ConfigurationResolutionData_1_1.class),

    EXCEPTION_DATA_1_0(ExceptionData_1_0.class),

    NETWORK_DOWNLOAD_ACTIVITY_FINISHED_1_2(
            NetworkDownloadActivityFinished_1_2.class),

    OUTPUT_LOG_EVENT_1_2(OutputLogEvent_1_2.class),

    PROJECT_AFTER_EVALUATE_EXECUTION_FINISHED_1_0(
            ProjectAfterEvaluateExecutionFinished_1_0.class),

    PROJECT_AFTER_EVALUATE_EXECUTION_STARTED_1_0(
            ProjectAfterEvaluateExecutionStarted_1_0.class),

    PROJECT_BEFORE_EVALUATE_EXECUTION_FINISHED_1_0(
            ProjectBeforeEvaluateExecutionFinished_1_0.class),

    PROJECT_BEFORE_EVALUATE_EXECUTION_STARTED_1_0(
            ProjectBeforeEvaluateExecutionStarted_1_0.class),

    PROJECT_EVALUATION_FINISHED_1_2(ProjectEvaluationFinished_1_2.class),

    PROJECTS_EVALUATED_EXECUTION_FINISHED_1_0(
            ProjectsEvaluatedExecutionFinished_1_0.class),

    PROJECTS_EVALUATED_EXECUTION_STARTED_1_0(
            ProjectsEvaluatedExecutionStarted_1_0.class),

    PROJECTS_LOADED_EXECUTION_FINISHED_1_0(
            ProjectsLoadedExecutionFinished_1_0.class),

    PROJECTS_LOADED_EXECUTION_STARTED_1_0(
            ProjectsLoadedExecutionStarted_1_0.class),

    TASK_GRAPH_WHEN_READY_EXECUTION_FINISHED_1_0(
            TaskGraphWhenReadyExecutionFinished_1_0.class),

    TASK_GRAPH_WHEN_READY_EXECUTION_STARTED_1_0(
            TaskGraphWhenReadyExecutionStarted_1_0.class),

    TASK_REALIZATION_FINISHED_1_0(TaskRealizationFinished_1_0.class),

    TASK_REALIZATION_STARTED_1_0(TaskRealizationStarted_1_0.class),

    TASK_REGISTRATION_FINISHED_1_0(TaskRegistrationFinished_1_0.class),

    TASK_REGISTRATION_STARTED_1_0(TaskRegistrationStarted_1_0.class),

    TEST_FINISHED_1_1(TestFinished_1_1.class),

    CONFIGURATION_RESOLUTION_DATA_1_2(ConfigurationResolutionData_1_2.class),

    CONFIGURATION_RESOLUTION_STARTED_1_2(ConfigurationResolutionStarted_1_2.class),

    DEPRECATED_USAGE_TRACE_DATA_1_0(DeprecatedUsageTraceData_1_0.class),

    DEPRECATED_USAGE_1_0(DeprecatedUsage_1_0.class),

    DEPRECATION_NOTICE_1_0(DeprecationNotice_1_0.class),

    EXCEPTION_DATA_1_1(ExceptionData_1_1.class),

    LIFECYCLE_LISTENER_EXECUTION_FINISHED_1_0(
            LifecycleListenerExecutionFinished_1_0.class),

    LIFECYCLE_LISTENER_EXECUTION_STARTED_1_0(
            LifecycleListenerExecutionStarted_1_0.class),

    LOAD_BUILD_STARTED_1_1(LoadBuildStarted_1_1.class),

    REPOSITORY_1_0(Repository_1_0.class),

    SCRIPT_COMPILATION_FINISHED_1_0(ScriptCompilationFinished_1_0.class),

    SCRIPT_COMPILATION_STARTED_1_0(ScriptCompilationStarted_1_0.class),

    /**
     * TaskFinished has the most versions in the list: seven constants, 1_0 through 1_6, placed at
     * different points. Each one is found only by its exact class, so no constant stands in for
     * another version.
     */
    TASK_FINISHED_1_6(TaskFinished_1_6.class),

    TASK_INPUTS_FILE_PROPERTY_ROOT_1_0(TaskInputsFilePropertyRoot_1_0.class),

    TASK_INPUTS_FILE_PROPERTY_1_0(TaskInputsFileProperty_1_0.class),

    TASK_INPUTS_FILE_SNAPSHOT_SETTING_1_0(
            TaskInputsFileSnapshotSetting_1_0.class),

    TASK_INPUTS_IMPLEMENTATION_1_0(TaskInputsImplementation_1_0.class),

    TASK_INPUTS_PROPERTY_NAMES_1_0(TaskInputsPropertyNames_1_0.class),

    TASK_INPUTS_SNAPSHOTTING_FINISHED_1_0(
            TaskInputsSnapshottingFinished_1_0.class),

    TASK_INPUTS_SNAPSHOTTING_STARTED_1_0(
            TaskInputsSnapshottingStarted_1_0.class),

    TASK_INPUTS_VALUE_PROPERTIES_1_0(TaskInputsValueProperties_1_0.class),

    TASK_STARTED_1_5(TaskStarted_1_5.class),

    COLLECTION_CALLBACK_DATA_1_0(CollectionCallbackData_1_0.class),

    DEPRECATED_USAGE_TRACE_DATA_1_1(DeprecatedUsageTraceData_1_1.class),

    DEPRECATED_USAGE_1_1(DeprecatedUsage_1_1.class),

    ANNOTATION_PROCESSOR_EXECUTION_DATA_1_0(AnnotationProcessorExecutionData_1_0.class),

    ANNOTATION_PROCESSOR_1_0(AnnotationProcessor_1_0.class),

    CONFIGURATION_RESOLUTION_DATA_1_3(ConfigurationResolutionData_1_3.class),

    CONFIGURATION_RESOLUTION_STARTED_1_3(ConfigurationResolutionStarted_1_3.class),

    NETWORK_DOWNLOAD_ACTIVITY_STARTED_1_2(NetworkDownloadActivityStarted_1_2.class),

    TASK_ACTION_FINISHED_1_0(TaskActionFinished_1_0.class),

    TASK_ACTION_STARTED_1_0(TaskActionStarted_1_0.class),

    /**
     * ConfigurationResolutionData ends up with five constants, 1_0 to 1_3 and this 2_0. Each is
     * keyed by its own class in the lookup map, so a 2_0 payload is never reported as one of the
     * 1_x constants.
     */
    CONFIGURATION_RESOLUTION_DATA_2_0(ConfigurationResolutionData_2_0.class),

    CONFIGURATION_RESOLUTION_FINISHED_3_0(ConfigurationResolutionFinished_3_0.class),

    PLANNED_TASK_1_0(PlannedTask_1_0.class),

    DEPRECATION_NOTICE_1_1(DeprecationNotice_1_1.class),

    BUILD_SCAN_UPLOAD_SETTINGS_1_0(BuildScanUploadSettings_1_0.class),

    CONFIGURATION_CACHE_SETTINGS_1_0(ConfigurationCacheSettings_1_0.class),

    /**
     * Each class may appear in at most one constant. The map built below uses Collectors.toMap
     * without a merge function, which throws IllegalStateException on a duplicate key. That
     * failure during class initialization leaves the whole enum unusable.
     */
    FILE_SYSTEM_WATCHING_SETTINGS_1_0(FileSystemWatchingSettings_1_0.class),

    /**
     * The lone semicolon closes the constant list and is required because fields, a constructor
     * and methods follow. It also lets the last constant keep its trailing comma, so a new
     * constant can be appended above this line without editing the previous one.
     */
    ;

    /**
     * Set once by the constructor and never changed afterwards. It is the key under which the
     * constant is stored in eventTypesByClass.
     */
    private final Class<? extends EventData> eventDataClass;

    /**
     * The only mutable state in the enum: one value per constant, null at first and changed only
     * through setDescriptor. An enum constant is a single instance, so whatever is stored here is
     * seen by every caller holding that constant, not by one caller alone.
     */
    private EventTypeRegistry<EventDescriptor> descriptor;

    <T extends EventData> VersionedEventType(Class<T> eventDataClass) {
        // The type parameter only requires the argument to be an EventData subclass, and the class
        // object is stored as given. A constant's payload type can therefore be read without
        // creating any event instance.
        this.eventDataClass = eventDataClass;
    }

    /**
     * Returns whatever setDescriptor last stored for this constant, or null if setDescriptor has
     * not been called for it yet.
     */
    @Override
    public EventTypeRegistry<EventDescriptor> getDescriptor() {
        return descriptor;
    }

    /**
     * Replaces the descriptor for this constant only; other constants keep their own. A second
     * call overwrites the first, and passing null puts the constant back in its initial empty
     * state.
     */
    @Override
    public void setDescriptor(EventTypeRegistry<EventDescriptor> descriptor) {
        this.descriptor = descriptor;
    }

    /**
     * Returns the class fixed at construction, which is also the key for this constant in
     * eventTypesByClass. For any constant X, forEventClass(X.getEventDataClass()) returns X, for
     * example BUILD_AGENT_1_0 for BuildAgent_1_0.class.
     */
    @Override
    public Class<? extends EventData> getEventDataClass() {
        return eventDataClass;
    }

    // Registration runs before the lookup map is built.
    static {
        // Static initializers run in textual order after the enum constants are created, so
        // register receives an enum whose values() are already built. It is passed the enum class,
        // the descriptor type EventDescriptor and BuildAgentType.GRADLE as its three arguments.
        EventTypeRegistry.register(VersionedEventType.class, EventDescriptor.class, BuildAgentType.GRADLE);
    }

    /**
     * Built once from values(): each constant becomes a value keyed by its getEventDataClass(),
     * for example BuildModes_1_1.class to BUILD_MODES_1_1. The result is wrapped read-only, so put
     * or remove calls on it fail. Because this initializer comes after the static block, register
     * has already run when the map is filled.
     */
    private static final Map<? extends Class<? extends EventData>, VersionedEventType> eventTypesByClass = Collections.unmodifiableMap(Arrays.stream(values()).collect(Collectors.toMap(type -> type.getEventDataClass(), type -> type)));

    /**
     * Finds the constant for an exact payload class with one map lookup. Class keys compare by
     * identity, so a subclass of a listed class does not match. A class with no constant yields
     * null rather than an exception, and callers must handle that missing result.
     */
    public static VersionedEventType forEventClass(Class<? extends EventData> eventClass) {
        return eventTypesByClass.get(eventClass);
    }
}
