/*
 * Wires event type enums to serializers by reflection. register creates each listed serializer
 * through its public no-argument constructor and keys it by the return type of its
 * readEvent(KryoInput) method. Then, for every enum constant, it builds a descriptor of the given
 * class and sets it on the constant, wrapped with the agent type in a new registry instance.
 */
package com.torronix.scan.agent.serialization.scan.eventtype;

import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.scan.agent.serialization.scan.serializer.KryoInput;
import com.torronix.scan.agent.serialization.scan.serializer.kryo.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventTypeRegistry<D> {

    /**
     * register only knows the serializers listed here. Each needs a public no-argument constructor
     * and a public readEvent(KryoInput) whose declared return type is its event class.
     */
    private static final List<Class<? extends KryoSerializer>> SERIALIZERS = Arrays.asList(
        BuildAgentSerializer.class, BuildCacheRemoteStoreFinishedSerializer.class, BuildCacheRemoteStoreStartedSerializer.class,
        BuildCacheUnpackFinishedSerializer.class, BuildScanUploadSettingsSerializer.class, CollectionCallbackDataSerializer.class,
        ExceptionDataSerializer.class, LifecycleListenerExecutionFinishedSerializer.class, LifecycleListenerExecutionStartedSerializer.class,
        TestFinishedSerializer.class, TestOutputSerializer.class, TestStartedSerializer.class,
        UserLinkSerializer.class, UserNamedValueSerializer.class, UserTagSerializer.class);

    public final D descriptor;
    public final BuildAgentType agentType;

    private EventTypeRegistry(D descriptor, BuildAgentType agentType) {
        this.descriptor = descriptor;
        this.agentType = agentType;
    }

    /**
     * Gives every constant a descriptor made by the descriptor class's (Class, KryoSerializer)
     * constructor; the serializer is the one whose readEvent returns the constant's class, if any.
     */
    public static <E extends Enum<E> & DescribedEventType<D>, D> void register(Class<E> enumClass, Class<D> descriptorClass, BuildAgentType agentType) {
        try {
            Map<Class<?>, KryoSerializer> serializers = new HashMap<>();
            for (Class<? extends KryoSerializer> serializerClass : SERIALIZERS) {
                // getMethod finds only public methods and reports the declared return type, so
                // BuildAgentSerializer is keyed by BuildAgent_1_0.
                Class<?> eventClass = serializerClass.getMethod("readEvent", KryoInput.class).getReturnType();
                // If two serializers declare the same readEvent return type, the later one in the
                // list replaces the earlier in the map.
                serializers.put(eventClass, serializerClass.getConstructor().newInstance());
            }
            for (E type : enumClass.getEnumConstants()) {
                D descriptor = descriptorClass.getConstructor(Class.class, KryoSerializer.class)
                    .newInstance(type.getEventDataClass(), serializers.get(type.getEventDataClass()));
                type.setDescriptor(new EventTypeRegistry<>(descriptor, agentType));
            }
        } catch (ReflectiveOperationException e) {
            // A missing method or constructor, or a constructor that throws, is wrapped with the
            // enum's name; the constants already handled keep their new descriptors.
            throw new IllegalStateException("Cannot register the event types of " + enumClass.getName(), e);
        }
    }
}
