/*
 * Writes and reads an exception tree recursively and depth-first. Each node is its header, class
 * name, optional message, stack trace and cause count, followed by each cause written in full. All
 * strings in the tree share one cache, so the reader's list must start in the same state as the
 * writer's map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.KryoInput;
import com.torronix.scan.agent.serialization.scan.serializer.KryoOutput;
import com.torronix.scan.eventmodel.exception.ExceptionTree_1_0;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ExceptionTreeSerializer {

    private ExceptionTreeSerializer() {
    }

    public static void write(ExceptionTree_1_0 tree, KryoOutput output, Map<String, Integer> stringsCache) {
        // Only bit 0 is used, to flag a non-null message; className is written unconditionally.
        byte header = PrimitiveWriter.writeHeader(HeaderFlags.combine(PrimitiveWriter.isNonNull(tree.message)), output);
        PrimitiveWriter.writeString(tree.className, output, stringsCache);
        if (HeaderFlags.isSet(header, 0)) {
            PrimitiveWriter.writeString(tree.message, output, stringsCache);
        }
        PrimitiveWriter.writeStrings(tree.stackTrace, output, stringsCache);
        PrimitiveWriter.writeVarInt(tree.causes.size(), output);
        for (ExceptionTree_1_0 cause : tree.causes) {
            // Recursion depth equals the depth of the cause tree, and each cause is written
            // completely before its next sibling.
            write(cause, output, stringsCache);
        }
    }

    public static ExceptionTree_1_0 read(KryoInput input, List<String> stringCache) {
        byte header = PrimitiveReader.readHeader(input);
        String className = PrimitiveReader.readString(input, stringCache);
        String message = HeaderFlags.isSet(header, 0) ? PrimitiveReader.readString(input, stringCache) : null;
        List<String> stackTrace = PrimitiveReader.readStrings(input, stringCache);
        List<ExceptionTree_1_0> causes = new ArrayList<>();
        // A node with zero causes reads the count 0 and gets an empty list, which ends that
        // branch.
        for (int i = PrimitiveReader.readVarInt(input); i > 0; i--) {
            causes.add(read(input, stringCache));
        }
        return new ExceptionTree_1_0(className, message, stackTrace, causes);
    }
}
