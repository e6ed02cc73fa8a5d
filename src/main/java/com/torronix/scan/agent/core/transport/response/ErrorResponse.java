package com.torronix.scan.agent.core.transport.response;

/**
 * An HTTP response with an error status.
 */
public final class ErrorResponse {

    public final int statusCode;

    public ErrorResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        // For example "HTTP 503"; RequestFailure.toString uses this text.
        return "HTTP " + statusCode;
    }
}
