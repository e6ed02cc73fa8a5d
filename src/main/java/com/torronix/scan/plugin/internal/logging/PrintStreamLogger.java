/*
 * Logger that writes every message, at any level, as a plain line to a PrintStream with no level
 * marker. Callers cannot tell levels apart in its output.
 */
package com.torronix.scan.plugin.internal.logging;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Prints the messages of every level, debug included, to a stream.
 */
public final class PrintStreamLogger implements Logger {

    private final PrintStream out;

    public PrintStreamLogger(PrintStream out) {
        this.out = out;
    }

    /**
     * A stream whose writes are all dropped, so every message is discarded while the Logger
     * contract is still met.
     */
    public static PrintStreamLogger discarding() {
        return new PrintStreamLogger(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
            }

            @Override
            public void write(byte[] b, int off, int len) {
            }
        }));
    }

    @Override
    public boolean isDebugEnabled() {
        // Always true, so callers that check before building debug messages will always build
        // them, even with the discarding stream.
        return true;
    }

    @Override
    public void debug(String message) {
        out.println(message);
    }

    @Override
    public void info(String message) {
        out.println(message);
    }

    @Override
    public void lifecycle(String message) {
        out.println(message);
    }

    @Override
    public void warn(String message) {
        out.println(message);
    }

    @Override
    public void error(String message) {
        out.println(message);
    }
}
