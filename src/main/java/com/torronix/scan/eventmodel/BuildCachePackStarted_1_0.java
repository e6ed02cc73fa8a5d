/*
 * Event opening a build cache pack step, tying a task and a step id, both @HashId values, to a
 * cache key. Only cacheKey is checked, and it must not be null.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion("4.1")
@PluginVersion(sinceVersion = "1.9")
public class BuildCachePackStarted_1_0 implements EventData {

    public final long task;
    public final long id;
    public final String cacheKey;

    @JsonCreator
    public BuildCachePackStarted_1_0(@HashId long task, @HashId long id, String cacheKey) {
        this.task = task;
        this.id = id;
        this.cacheKey = Preconditions.checkNotNull(cacheKey);
    }

    @Override
    public String toString() {
        return "BuildCachePackStarted_1_0{" +
                "task=" + task +
                ", id=" + id +
                ", cacheKey='" + cacheKey + '\'' +
                '}';
    }
}
