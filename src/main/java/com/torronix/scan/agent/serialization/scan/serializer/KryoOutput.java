/*
 * Subclasses Kryo's Output to write to a stream, giving the serializers their own output type to
 * declare.
 */
package com.torronix.scan.agent.serialization.scan.serializer;

import com.esotericsoftware.kryo.io.Output;

import java.io.OutputStream;

public class KryoOutput extends Output {

    public KryoOutput(OutputStream outputStream) {
        super(outputStream);
    }
}
