/*
 * Checks that the access-key parser builds a registry that maps server hosts to keys, from either
 * line-based reader input or a semicolon-separated string. Both forms return a ParseResult that
 * holds either a registry or an error text. Blank or comment-only input must give the shared
 * DEFAULT registry, and later entries must win over earlier ones. Malformed reader input is
 * reported by entry number, while a malformed string is reported as a whole.
 */
package com.torronix.enterprise.agent.accesskey;

import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.io.StringReader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AccessKeyParserTest {

    /**
     * Wraps the text in a StringReader so file-form tests need no real file; IOException is
     * declared only because parse reads from a Reader.
     */
    private static AccessKeyParser.ParseResult parse(String file) throws IOException {
        return AccessKeyParser.parse(new StringReader(file));
    }

    @Test
    void readsKeysForSeveralServersFromFileAndString() throws IOException {
        // The same expectations run over both forms: a file with a '#' comment line and spaces
        // around '=', and a string with leading and trailing spaces and a space after a comma, so
        // both paths must trim and split host lists on commas.
        for (AccessKeyParser.ParseResult result : new AccessKeyParser.ParseResult[]{
            parse("# keys\na.com=k1\nb.com,c.com = k2\n"),
            AccessKeyParser.parseString(" a.com=k1;b.com, c.com=k2; ")
        }) {
            AccessKeyRegistry registry = result.getRegistry();
            assertEquals("k1", registry.find("a.com"));
            assertEquals("k2", registry.find("b.com"));
            assertEquals("k2", registry.find("c.com"));
            // A host that appears in no entry gives null, not an error.
            assertNull(registry.find("d.com"));
        }
    }

    @Test
    void emptyInputGivesDefaultRegistry() throws IOException {
        // assertSame demands the DEFAULT instance itself for empty, comment-only or blank input,
        // not an equal new registry.
        assertSame(AccessKeyRegistry.DEFAULT, parse("").getRegistry());
        assertSame(AccessKeyRegistry.DEFAULT, parse("# only a comment\n").getRegistry());
        assertSame(AccessKeyRegistry.DEFAULT, AccessKeyParser.parseString("  ").getRegistry());
        assertNull(AccessKeyRegistry.DEFAULT.find("a.com"));
    }

    @Test
    void laterEntriesOverrideEarlierOnes() throws IOException {
        // Example: "a.com=k1" followed by "b.com,a.com=k2" leaves a.com mapped to k2, whether the
        // override comes alone or inside a host list.
        assertEquals("k2", parse("a.com=k1\nb.com,a.com=k2\n").getRegistry().find("a.com"));
        assertEquals("k2", parse("a.com=k1\na.com=k2\n").getRegistry().find("a.com"));
        assertEquals("k2", AccessKeyParser.parseString("a.com=k1;a.com=k2").getRegistry().find("a.com"));
    }

    @Test
    void reportsMalformedFileEntryByPosition() throws IOException {
        // Each text has a valid first line and a bad second one (empty key, empty host, empty host
        // between commas, no '='), so the report must name entry 2.
        String[] malformed = {"a.com=k\nb.com=\n", "a.com=k\n=k\n", "a.com=k\nb.com,,c.com=k\n", "a.com=k\nb.com\n"};
        for (String file : malformed) {
            AccessKeyParser.ParseResult result = parse(file);
            assertTrue(result.isError(), file);
            assertTrue(result.getError().startsWith("entry 2 is malformed"), result.getError());
        }
    }

    @Test
    void reportsMalformedString() {
        // A missing '=', an empty key or host, an empty entry between two semicolons, or an empty
        // host before a comma all fail, though the trailing "; " in the first test is accepted.
        String[] malformed = {"a.com", "a.com=", "=k", "a.com=k;;b.com=k", "a.com,,b.com=k", " ,a.com=k"};
        for (String value : malformed) {
            AccessKeyParser.ParseResult result = AccessKeyParser.parseString(value);
            assertTrue(result.isError(), value);
            assertTrue(result.getError().startsWith("value is malformed"), result.getError());
        }
    }
}
