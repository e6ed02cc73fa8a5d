/*
 * Event closing a remote build cache store, keyed by id, with a stored flag and an inline
 * exception tree for a failure. No combination of null and non-null fields is rejected here. The
 * 1_1 subclass, annotated from plugin version 1.14 while this class stops at 1.13, adds that
 * check.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion("4.1")
@PluginVersion(sinceVersion = "1.9", untilVersion = "1.13")
public class BuildCacheRemoteStoreFinished_1_0 implements EventData {

    public final long id;
    /** when the store failed */
    @Nullable("when the store failed")
    public final Boolean stored;
    /** when the store was successful */
    @Nullable("when the store was successful")
    public final ExceptionTree_1_0 failure;

    @JsonCreator
    public BuildCacheRemoteStoreFinished_1_0(@HashId long id, @Nullable Boolean stored, @Nullable ExceptionTree_1_0 failure) {
        this.id = id;
        this.stored = stored;
        this.failure = failure;
    }

    @Override
    public String toString() {
        return "BuildCacheRemoteStoreFinished_1_0{" +
                "id=" + id +
                ", stored=" + stored +
                ", failure=" + failure +
                '}';
    }
}
