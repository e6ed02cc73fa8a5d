/*
 * Event closing a build cache unpack step, keyed by id, with an archive entry count and an inline
 * exception tree for a failure. The constructor stores both optional fields unchecked, so both,
 * either or neither may be set. BuildCacheUnpackFinishedSerializer writes each of them only when
 * it is non-null and decodes an omitted one back to null.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion("4.1")
@PluginVersion(sinceVersion = "1.9", untilVersion = "1.13")
public class BuildCacheUnpackFinished_1_0 implements EventData {

    public final long id;
    /** when the unpack failed */
    @Nullable("when the unpack failed")
    public final Long archiveEntryCount;
    /** when the unpack was successful */
    @Nullable("when the unpack was successful")
    public final ExceptionTree_1_0 failure;

    @JsonCreator
    public BuildCacheUnpackFinished_1_0(@HashId long id, @Nullable Long archiveEntryCount, @Nullable ExceptionTree_1_0 failure) {
        this.id = id;
        this.archiveEntryCount = archiveEntryCount;
        this.failure = failure;
    }

    @Override
    public String toString() {
        return "BuildCacheUnpackFinished_1_0{" +
                "id=" + id +
                ", archiveEntryCount=" + archiveEntryCount +
                ", failure=" + failure +
                '}';
    }
}
