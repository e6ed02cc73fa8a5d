/*
 * Replaces the inline failure of BuildCachePackFinished_1_0 with failureId, a @HashId reference,
 * and requires each event to describe exactly one outcome.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion("4.1")
@PluginVersion(sinceVersion = "1.14")
public class BuildCachePackFinished_1_1 extends BuildCachePackFinished_1_0 {

    /** when the pack was successful */
    @Nullable("when the pack was successful")
    public final Long failureId;

    @JsonCreator
    public BuildCachePackFinished_1_1(@HashId long id, @Nullable Long archiveSize, @Nullable Long archiveEntryCount, @Nullable @HashId Long failureId) {
        // The inherited failure is always passed as null, so in this form a failure is expressed
        // only through failureId.
        super(id, archiveSize, archiveEntryCount, null);
        this.failureId = failureId;
        // Either failureId is set and both archive figures are null, or failureId is null and both
        // are set. For example, (null, 2048, 12) passes, while (7, 2048, null) fails with the
        // lazily built message "7, 2048, null". A lone archive figure is rejected in either
        // branch.
        Preconditions.checkArgument(
                //noinspection ConstantConditions
                (failureId != null && (archiveSize == null && archiveEntryCount == null)) ||
                        //noinspection ConstantConditions
                        (failureId == null && (archiveSize != null && archiveEntryCount != null)),
                () -> failureId + ", " + archiveSize + ", " + archiveEntryCount
        );
    }

    @Override
    public String toString() {
        return "BuildCachePackFinished_1_1{" +
                "failureId=" + failureId +
                ", id=" + id +
                ", archiveSize=" + archiveSize +
                ", archiveEntryCount=" + archiveEntryCount +
                ", failure=" + failure +
                '}';
    }
}
