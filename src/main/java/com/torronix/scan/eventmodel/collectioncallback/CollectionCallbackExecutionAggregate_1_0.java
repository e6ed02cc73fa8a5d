package com.torronix.scan.eventmodel.collectioncallback;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Time spent in callbacks of one owner during one participant. A null index means the same as in
 * the previous aggregate.
 */
public class CollectionCallbackExecutionAggregate_1_0 {

    /**
     * Boxed so it can be null, which means the index is the same as in the previous aggregate.
     */
    @Nullable
    public final Integer during;
    @Nullable
    public final Integer owner;
    public final long duration;

    /**
     * Nothing is validated. Both indexes may be null and any duration is accepted, so an aggregate
     * that repeats an index depends on the one before it.
     */
    @JsonCreator
    public CollectionCallbackExecutionAggregate_1_0(@Nullable Integer during, @Nullable Integer owner, long duration) {
        this.during = during;
        this.owner = owner;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "CollectionCallbackExecutionAggregate_1_0{" +
            "during=" + during +
            ", owner=" + owner +
            ", duration=" + duration +
            '}';
    }
}
