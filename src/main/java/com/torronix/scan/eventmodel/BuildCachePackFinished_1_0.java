/*
 * Event closing a build cache pack step, keyed by a @HashId id. It carries an archive size and an
 * entry count, or an inline exception tree for a failure. Its @PluginVersion range ends at 1.13,
 * and BuildCachePackFinished_1_1, annotated from 1.14, extends it.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion("4.1")
@PluginVersion(sinceVersion = "1.9", untilVersion = "1.13")
public class BuildCachePackFinished_1_0 implements EventData {

    public final long id;
    /** when the pack failed */
    @Nullable("when the pack failed")
    public final Long archiveSize;
    /** when the pack failed */
    @Nullable("when the pack failed")
    public final Long archiveEntryCount;
    /** when the pack was successful */
    @Nullable("when the pack was successful")
    public final ExceptionTree_1_0 failure;

    /**
     * All three optional fields are stored as given, with no check on how they combine. The
     * subclass BuildCachePackFinished_1_1 adds that check.
     */
    @JsonCreator
    public BuildCachePackFinished_1_0(@HashId long id, @Nullable Long archiveSize, @Nullable Long archiveEntryCount, @Nullable ExceptionTree_1_0 failure) {
        this.id = id;
        this.archiveSize = archiveSize;
        this.archiveEntryCount = archiveEntryCount;
        this.failure = failure;
    }

    @Override
    public String toString() {
        return "BuildCachePackFinished_1_0{" +
                "id=" + id +
                ", archiveSize=" + archiveSize +
                ", archiveEntryCount=" + archiveEntryCount +
                ", failure=" + failure +
                '}';
    }
}
