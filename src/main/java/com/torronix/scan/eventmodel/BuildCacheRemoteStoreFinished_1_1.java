/*
 * The event form that BuildCacheRemoteStoreFinishedSerializer writes and reads: id, the stored
 * flag and failureId, with the inherited failure always passed as null.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion("4.1")
@PluginVersion(sinceVersion = "1.14")
public class BuildCacheRemoteStoreFinished_1_1 extends BuildCacheRemoteStoreFinished_1_0 {

    /** when the store was successful */
    @Nullable("when the store was successful")
    public final Long failureId;

    @JsonCreator
    public BuildCacheRemoteStoreFinished_1_1(@HashId long id, @Nullable Boolean stored, @Nullable @HashId Long failureId) {
        super(id, stored, null);
        this.failureId = failureId;
        // Exactly one of stored and failureId must be set. For example, (5, null, 9) passes as a
        // failure and (5, true, null) as a completed store. Both null fails with the message
        // "null, null", and both set also fails.
        Preconditions.checkArgument(
                //noinspection ConstantConditions
                (failureId != null && stored == null) ||
                        //noinspection ConstantConditions
                        (failureId == null && stored != null),
                () -> failureId + ", " + stored
        );
    }

    @Override
    public String toString() {
        return "BuildCacheRemoteStoreFinished_1_1{" +
                "failureId=" + failureId +
                ", id=" + id +
                ", stored=" + stored +
                ", failure=" + failure +
                '}';
    }
}
