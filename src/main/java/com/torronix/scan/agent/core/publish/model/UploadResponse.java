/*
 * Normalizes an optional server message: null or blank input means no message, and anything else
 * is kept trimmed. Callers should check hasMessage before calling message, which throws when there
 * is none.
 */
package com.torronix.scan.agent.core.publish.model;

import com.torronix.nullability.Nullable;

/**
 * The server's answer to an upload: possibly a message for the user.
 */
public final class UploadResponse {

    @Nullable
    private final Message message;

    public UploadResponse(@Nullable String message) {
        // Example: "  Done " is stored as "Done", while "   " is stored as no message.
        this.message = message == null || message.trim().isEmpty() ? null : new Message(message.trim());
    }

    public boolean hasMessage() {
        return message != null;
    }

    public Message message() {
        if (message == null) {
            throw new IllegalStateException("No message");
        }
        return message;
    }

    public static final class Message {

        public final String text;

        Message(String text) {
            this.text = text;
        }
    }
}
