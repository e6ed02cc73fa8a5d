/*
 * Pairs the requested URL with either a value or a failure, set through success or failure.
 * isFailure tests the failure field. value and failure each throw IllegalStateException when their
 * side is absent.
 */
package com.torronix.scan.agent.core.transport.response;

import com.torronix.nullability.Nullable;

import java.net.URL;

/**
 * The outcome of a request to a URL: a value or a failure.
 */
public final class RequestResult<T> {

    public final URL requestUrl;
    @Nullable
    private final T value;
    @Nullable
    private final RequestFailure failure;

    private RequestResult(URL requestUrl, @Nullable T value, @Nullable RequestFailure failure) {
        this.requestUrl = requestUrl;
        this.value = value;
        this.failure = failure;
    }

    public static <T> RequestResult<T> success(URL requestUrl, T value) {
        return new RequestResult<>(requestUrl, value, null);
    }

    public static <T> RequestResult<T> failure(URL requestUrl, RequestFailure failure) {
        return new RequestResult<>(requestUrl, null, failure);
    }

    public boolean isFailure() {
        return failure != null;
    }

    public T value() {
        // Tests the value rather than the failure, so a success built with a null value throws
        // here even though isFailure returns false.
        if (value == null) {
            throw new IllegalStateException("Request failed: " + failure);
        }
        return value;
    }

    public RequestFailure failure() {
        // Callers are expected to check isFailure first; calling this on a success throws.
        if (failure == null) {
            throw new IllegalStateException("Request succeeded");
        }
        return failure;
    }

    @Override
    public String toString() {
        // Shows exactly one side, chosen by whether failure is null.
        return "RequestResult{" + requestUrl + ", " + (failure == null ? "value=" + value : "failure=" + failure) + '}';
    }
}
