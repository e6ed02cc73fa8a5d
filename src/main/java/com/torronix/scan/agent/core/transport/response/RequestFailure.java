/*
 * Records one of three failure causes, chosen by the static factory that built it; the private
 * constructor leaves the other two fields null. The factories do not reject null arguments.
 */
package com.torronix.scan.agent.core.transport.response;

import com.torronix.nullability.Nullable;

/**
 * Why a request failed: an error response, an unusable response (error message) or an exception.
 * Exactly one is set.
 */
public final class RequestFailure {

    @Nullable
    public final ErrorResponse errorResponse;
    @Nullable
    public final String errorMessage;
    @Nullable
    public final Throwable exception;

    private RequestFailure(@Nullable ErrorResponse errorResponse, @Nullable String errorMessage, @Nullable Throwable exception) {
        this.errorResponse = errorResponse;
        this.errorMessage = errorMessage;
        this.exception = exception;
    }

    public static RequestFailure ofErrorResponse(ErrorResponse errorResponse) {
        return new RequestFailure(errorResponse, null, null);
    }

    public static RequestFailure ofErrorMessage(String errorMessage) {
        return new RequestFailure(null, errorMessage, null);
    }

    public static RequestFailure ofException(Throwable exception) {
        return new RequestFailure(null, null, exception);
    }

    @Override
    public String toString() {
        // Picks the error response first, then the message, then the exception; with all three
        // null it yields the text null via String.valueOf.
        return errorResponse != null ? errorResponse.toString() : errorMessage != null ? errorMessage : String.valueOf(exception);
    }
}
