/*
 * Subclasses Kryo's Input to read from a stream, giving the serializers their own input type to
 * declare.
 */
package com.torronix.scan.agent.serialization.scan.serializer;

import com.esotericsoftware.kryo.io.Input;

import java.io.InputStream;

public class KryoInput extends Input {

    public KryoInput(InputStream inputStream) {
        super(inputStream);
    }
}
