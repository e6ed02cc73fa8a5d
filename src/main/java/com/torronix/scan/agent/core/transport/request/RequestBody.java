package com.torronix.scan.agent.core.transport.request;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The body of a request, of a length known in advance.
 */
public interface RequestBody {

    /**
     * The body's length, available before writeTo is called.
     */
    int contentLength();

    void writeTo(OutputStream outputStream) throws IOException;
}
