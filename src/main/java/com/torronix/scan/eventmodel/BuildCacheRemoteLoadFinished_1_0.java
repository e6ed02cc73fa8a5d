/*
 * Event closing a remote build cache load, keyed by id, with a hit flag, an archive size and an
 * inline exception tree for failures. The constructor stores every field as given, so any mix of
 * nulls is accepted. The class is annotated for plugin versions up to 1.13;
 * BuildCacheRemoteLoadFinished_1_1, annotated from 1.14, extends it and checks how the fields
 * combine.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion("4.1")
@PluginVersion(sinceVersion = "1.9", untilVersion = "1.13")
public class BuildCacheRemoteLoadFinished_1_0 implements EventData {

    public final long id;
    /** when the load failed */
    @Nullable("when the load failed")
    public final Boolean hit;
    /** when the load was a miss or failed */
    @Nullable("when the load was a miss or failed")
    public final Long archiveSize;
    /** when the load was successful */
    @Nullable("when the load was successful")
    public final ExceptionTree_1_0 failure;

    @JsonCreator
    public BuildCacheRemoteLoadFinished_1_0(@HashId long id, @Nullable Boolean hit, @Nullable Long archiveSize, @Nullable ExceptionTree_1_0 failure) {
        this.id = id;
        this.hit = hit;
        this.archiveSize = archiveSize;
        this.failure = failure;
    }

    @Override
    public String toString() {
        return "BuildCacheRemoteLoadFinished_1_0{" +
                "id=" + id +
                ", hit=" + hit +
                ", archiveSize=" + archiveSize +
                ", failure=" + failure +
                '}';
    }
}
