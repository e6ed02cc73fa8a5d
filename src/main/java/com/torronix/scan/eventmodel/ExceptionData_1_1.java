/*
 * Event data carrying an id marked HashId and a required exception tree. Jackson builds it through
 * the JsonCreator constructor, which throws NullPointerException for a null tree and stores the id
 * unchecked, and toString prints both fields.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

public class ExceptionData_1_1 implements EventData {

    public final long id;
    public final ExceptionTree_1_0 exception;

    @JsonCreator
    public ExceptionData_1_1(@HashId long id, ExceptionTree_1_0 exception) {
        this.id = id;
        this.exception = Preconditions.checkNotNull(exception);
    }

    @Override
    public String toString() {
        return "ExceptionData_1_1{" +
            "id=" + id +
            ", exception=" + exception +
            '}';
    }
}
