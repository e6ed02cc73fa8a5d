/*
 * Round-trips events through hand-written serializers and pins byte counts that show their
 * encoding. Writers fill a byte array through a KryoOutput, readers read it back through a
 * KryoInput, and results are compared through toString. Some serializers take a shared map when
 * writing and a shared list when reading, so a string that repeats costs only a few bytes. That
 * map and list must live across all events of one stream and be passed in the same order on both
 * sides.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.KryoInput;
import com.torronix.scan.agent.serialization.scan.serializer.KryoOutput;
import com.torronix.scan.eventmodel.BuildCacheRemoteStoreFinished_1_1;
import com.torronix.scan.eventmodel.BuildCacheRemoteStoreStarted_1_0;
import com.torronix.scan.eventmodel.BuildCacheUnpackFinished_1_0;
import com.torronix.scan.eventmodel.exception.ExceptionTree_1_0;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ExistingSerializersTest {

    /**
     * Flushing before the array is taken matters, because bytes still buffered would be missing
     * and the length checks would fail.
     */
    private static byte[] write(Consumer<KryoOutput> writer) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        KryoOutput output = new KryoOutput(bytes);
        writer.accept(output);
        output.flush();
        return bytes.toByteArray();
    }

    private static KryoInput input(byte[] bytes) {
        return new KryoInput(new ByteArrayInputStream(bytes));
    }

    private static void assertRoundTrip(KryoSerializer serializer, Object event) {
        byte[] bytes = write(out -> serializer.writeValue(event, out));
        assertEquals(event.toString(), serializer.readValue(input(bytes)).toString());
    }

    @Test
    void remoteStoreFinishedRoundTripsWithAbsentFields() {
        BuildCacheRemoteStoreFinishedSerializer serializer = new BuildCacheRemoteStoreFinishedSerializer();
        assertRoundTrip(serializer, new BuildCacheRemoteStoreFinished_1_1(7, false, null));
        assertRoundTrip(serializer, new BuildCacheRemoteStoreFinished_1_1(0, null, -3L));
        // The size is pinned at 1 + 8 bytes for an event with the boolean absent and a zero long,
        // so a layout change shows up here even if the round trip still passes.
        assertEquals(1 + 8, write(out -> serializer.writeValue(new BuildCacheRemoteStoreFinished_1_1(0, null, 0L), out)).length);
    }

    @Test
    void remoteStoreStartedRoundTripsAndSharesRepeatedStrings() {
        BuildCacheRemoteStoreStarted_1_0 first = new BuildCacheRemoteStoreStarted_1_0(1, 2, "cache-key-0123456789", 300);
        BuildCacheRemoteStoreStarted_1_0 second = new BuildCacheRemoteStoreStarted_1_0(0, 3, "cache-key-0123456789", 0);
        // once holds only the first event, and both holds the two events written with one shared
        // string map, so their difference is what the second event costs.
        byte[] once = write(out -> BuildCacheRemoteStoreStartedSerializer.writeEvent(first, out, new HashMap<>()));
        byte[] both = write(out -> {
            Map<String, Integer> shared = new HashMap<>();
            BuildCacheRemoteStoreStartedSerializer.writeEvent(first, out, shared);
            BuildCacheRemoteStoreStartedSerializer.writeEvent(second, out, shared);
        });
        // Example: the second event costs 1 + 8 + 1 bytes, so its repeated 20-character cache key
        // must go out as a short reference and not as the text again.
        assertEquals(1 + 8 + 1, both.length - once.length);

        KryoInput in = input(both);
        List<String> strings = new ArrayList<>();
        assertEquals(first.toString(), BuildCacheRemoteStoreStartedSerializer.decodeEvent(in, strings).toString());
        assertEquals(second.toString(), BuildCacheRemoteStoreStartedSerializer.decodeEvent(in, strings).toString());
        // Decoding records each new string once, so the key appears a single time even though two
        // events carried it.
        assertEquals(Collections.singletonList("cache-key-0123456789"), strings);

        BuildCacheRemoteStoreStarted_1_0 empty = new BuildCacheRemoteStoreStarted_1_0(0, 0, "", 0);
        assertRoundTrip(new BuildCacheRemoteStoreStartedSerializer(), empty);
        // An all-zero event with an empty key writes a single byte.
        assertEquals(1, write(out -> new BuildCacheRemoteStoreStartedSerializer().writeValue(empty, out)).length);
    }

    @Test
    void unpackFinishedRoundTripsExceptionTree() {
        // The first two frames are equal, and the cause reuses the same frame list, so the strings
        // list must gain each distinct text only once.
        List<String> frames = Arrays.asList("a.B.c(B.java:1)", "a.B.c(B.java:1)", "a.D.e(D.java:2)");
        ExceptionTree_1_0 cause = new ExceptionTree_1_0("java.io.IOException", null, frames, Collections.<ExceptionTree_1_0>emptyList());
        ExceptionTree_1_0 failure = new ExceptionTree_1_0("java.lang.RuntimeException", "boom", frames, Collections.singletonList(cause));
        assertRoundTrip(new BuildCacheUnpackFinishedSerializer(), new BuildCacheUnpackFinished_1_0(9, null, failure));
        assertRoundTrip(new BuildCacheUnpackFinishedSerializer(), new BuildCacheUnpackFinished_1_0(9, 0L, null));
        List<String> strings = new ArrayList<>();
        ExceptionTreeSerializer.read(input(write(out -> ExceptionTreeSerializer.write(failure, out, new HashMap<>()))), strings);
        // The order is the outer class, its message, the two distinct frames, then the cause's
        // class; the cause's null message and its repeated frames add nothing.
        assertEquals(Arrays.asList("java.lang.RuntimeException", "boom", frames.get(0), frames.get(2), "java.io.IOException"), strings);
    }
}
