/*
 * Event opening a remote build cache store, holding a @HashId task and step id, a cache key and an
 * archiveSize. Only cacheKey is null-checked. archiveSize is a primitive long, so it always has a
 * value, and BuildCacheRemoteStoreStartedSerializer leaves it out of the stream when it is 0.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion("4.1")
@PluginVersion(sinceVersion = "1.9")
public class BuildCacheRemoteStoreStarted_1_0 implements EventData {

    public final long task;
    public final long id;
    public final String cacheKey;
    public final long archiveSize;

    @JsonCreator
    public BuildCacheRemoteStoreStarted_1_0(@HashId long task, @HashId long id, String cacheKey, long archiveSize) {
        this.task = task;
        this.id = id;
        this.cacheKey = Preconditions.checkNotNull(cacheKey);
        this.archiveSize = archiveSize;
    }

    @Override
    public String toString() {
        return "BuildCacheRemoteStoreStarted_1_0{" +
                "task=" + task +
                ", id=" + id +
                ", cacheKey='" + cacheKey + '\'' +
                ", archiveSize=" + archiveSize +
                '}';
    }
}
