package com.torronix.scan.plugin.internal;

public final class MessageFormatter {

    /**
     * Joins the lines of a multi-line message with newlines.
     */
    public static String format(String[] lines) {
        // Always joins with "\n" rather than the platform separator, and adds no trailing newline.
        return String.join("\n", lines);
    }

    private MessageFormatter() {
    }
}
