/*
 * Event describing the build cache setup as a pair of connectors, one for the local cache and one
 * for the remote.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.buildcache.BuildCacheConnector_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion("4.0")
@PluginVersion(sinceVersion = "1.8")
public class BuildCacheConfiguration_1_0 implements EventData {

    public final BuildCacheConnector_1_0 local;
    public final BuildCacheConnector_1_0 remote;

    @JsonCreator
    public BuildCacheConfiguration_1_0(BuildCacheConnector_1_0 local, BuildCacheConnector_1_0 remote) {
        this.local = local;
        this.remote = remote;
    }

    @Override
    public String toString() {
        return "BuildCacheConfiguration_1_0{" +
                "local=" + local +
                ", remote=" + remote +
                '}';
    }
}
