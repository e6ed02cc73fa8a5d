/*
 * Builds a server-to-access-key registry from properties-format text read through a Reader, or
 * from one semicolon-separated string, and wraps the outcome in a ParseResult. Both paths let one
 * entry name several comma-separated servers that share the same key. When a server appears more
 * than once, the last entry wins. Empty input gives the default registry. Any blank server, blank
 * key or entry without '=' fails the whole parse with an error message and drops the entries
 * already read.
 */
package com.torronix.enterprise.agent.accesskey;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

public final class AccessKeyParser {

    /**
     * A null reader fails at once with NullPointerException, before any reading.
     */
    public static ParseResult parse(Reader stream) throws IOException {
        return buildRegistry(readEntries(Objects.requireNonNull(stream)));
    }

    private static ParseResult buildRegistry(List<Entry> fileEntries) {
        if (fileEntries.isEmpty()) {
            return ParseResult.ofDefault();
        }

        Map<String, String> map = new HashMap<>();
        for (Entry entry : fileEntries) {
            String serversJoined = entry.key.trim();
            String accessKey = entry.value.trim();

            if (serversJoined.isEmpty() || accessKey.isEmpty()) {
                return malformedEntry(entry);
            }

            // split drops trailing empty strings, so "a,b," passes as a and b, while "a,,b" or
            // ",a" yields an empty server and is rejected.
            for (String server : serversJoined.split(",")) {
                server = server.trim();
                if (server.isEmpty()) {
                    return malformedEntry(entry);
                }
                // put overwrites, so a server repeated in a later entry takes that entry's key.
                map.put(server, accessKey);
            }
        }
        return ParseResult.of(new MapAccessKeyRegistry(map));
    }

    public static ParseResult parseString(String value) {
        // Example: "h1,h2=k1;h3=k2" maps h1 and h2 to k1 and h3 to k2.
        value = Objects.requireNonNull(value).trim();

        if (value.isEmpty()) {
            return ParseResult.ofDefault();
        }

        Map<String, String> map = new HashMap<>();
        // A trailing ";" is dropped by split, but "a=k;;b=c" gives an empty entry, which has no
        // '=' and makes the whole value malformed.
        String[] entries = value.split(";");
        for (String entry : entries) {
            // The limit of 2 splits only at the first '=', so "h=ab=c" maps h to "ab=c".
            String[] parts = Objects.requireNonNull(entry).split("=", 2);
            if (parts.length < 2) {
                return malformedValue();
            }

            String serversJoined = parts[0].trim();
            String accessKey = parts[1].trim();

            if (serversJoined.isEmpty() || accessKey.isEmpty()) {
                return malformedValue();
            }

            for (String server : serversJoined.split(",")) {
                server = server.trim();
                if (server.isEmpty()) {
                    return malformedValue();
                }
                map.put(server, accessKey);
            }
        }
        return ParseResult.of(new MapAccessKeyRegistry(map));
    }

    /**
     * Exactly one of registry and error is non-null. isError tests only the registry, and each
     * getter throws IllegalStateException when called on the wrong kind of result.
     */
    public static class ParseResult {
        @Nullable
        private final AccessKeyRegistry registry;

        @Nullable
        private final String error;

        private ParseResult(@Nullable AccessKeyRegistry registry, @Nullable String error) {
            this.registry = registry;
            this.error = error;
        }

        public static ParseResult ofDefault() {
            return of(AccessKeyRegistry.DEFAULT);
        }

        public static ParseResult of(AccessKeyRegistry registry) {
            return new ParseResult(registry, null);
        }

        private static ParseResult ofError(String error) {
            return new ParseResult(null, error);
        }

        public boolean isError() {
            return registry == null;
        }

        public AccessKeyRegistry getRegistry() {
            if (registry == null) {
                throw new IllegalStateException();
            }
            return registry;
        }

        public String getError() {
            if (error == null) {
                throw new IllegalStateException();
            }
            return error;
        }
    }

    private static final class Entry {
        private final int lineNumber;
        private final String key;
        private final String value;

        private Entry(int lineNumber, String key, String value) {
            this.lineNumber = lineNumber;
            this.key = key;
            this.value = value;
        }
    }

    /**
     * num is the 1-based position in orderedEntries() and is reported as the entry number in error
     * messages.
     */
    private static List<Entry> readEntries(Reader reader) throws IOException {
        OrderedProperties properties = new OrderedProperties();
        List<Entry> entries = new ArrayList<>();
        properties.load(reader);

        int num = 0;
        for (Map.Entry<String, String> propertiesEntry : properties.orderedEntries()) {
            num++;
            entries.add(new Entry(num, propertiesEntry.getKey(), propertiesEntry.getValue()));
        }

        return entries;
    }


    private static ParseResult malformedEntry(Entry entry) {
        return ParseResult.ofError("entry " + entry.lineNumber + " is malformed (expected format: 'server-host=access-key')");
    }

    private static ParseResult malformedValue() {
        return ParseResult.ofError("value is malformed (expected format: 'server-host=access-key' or 'server-host1=access-key1;server-host2=access-key2')");
    }

}
