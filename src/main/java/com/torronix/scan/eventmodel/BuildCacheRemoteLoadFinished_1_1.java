/*
 * Carries a failure as failureId instead of an inline exception tree, always passing null for the
 * inherited failure. It rejects any field combination that does not describe a single outcome.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion("4.1")
@PluginVersion(sinceVersion = "1.14")
public class BuildCacheRemoteLoadFinished_1_1 extends BuildCacheRemoteLoadFinished_1_0 {

    /** when the load was successful */
    @Nullable("when the load was successful")
    public final Long failureId;

    @JsonCreator
    public BuildCacheRemoteLoadFinished_1_1(@HashId long id, @Nullable Boolean hit, @Nullable Long archiveSize, @Nullable @HashId Long failureId) {
        super(id, hit, archiveSize, null);
        this.failureId = failureId;
        // Three shapes pass, all others fail: a failure (failureId set, hit and archiveSize null);
        // a miss (hit false, archiveSize null); or a hit (hit true, archiveSize set). The miss and
        // hit shapes both have no failureId. For example, (id, true, 512, null) passes, while (id,
        // true, null, null) fails with "null, true, null". Because hit != null is tested first,
        // hit is never unboxed while null.
        Preconditions.checkArgument(
                //noinspection ConstantConditions
                (failureId != null && hit == null && archiveSize == null) ||
                        //noinspection ConstantConditions
                        (failureId == null && hit != null && ((!hit && archiveSize == null) || (hit && archiveSize != null))),
                () -> failureId + ", " + hit + ", " + archiveSize
        );
    }

    @Override
    public String toString() {
        return "BuildCacheRemoteLoadFinished_1_1{" +
                "failureId=" + failureId +
                ", id=" + id +
                ", hit=" + hit +
                ", archiveSize=" + archiveSize +
                ", failure=" + failure +
                '}';
    }
}
