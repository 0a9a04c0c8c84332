package com.amazonaws.services.datacatalog.model.transform;

import com.amazonaws.SdkClientException;
import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.MarshallLocation;
import com.amazonaws.protocol.MarshallingInfo;
import com.amazonaws.protocol.MarshallingType;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The shared marshalling path of the Data Catalog client for the shapes that have no marshaller of
 * their own: every instance field of the request or structure is written to the JSON payload under
 * its own name (the lowerCamelCase wire names the present marshallers use), read through its getter.
 * Nested structures marshall themselves (StructuredPojo), so a shape with a marshaller of its own
 * keeps using it.
 */
@SdkInternalApi
public class ReflectiveJsonMarshaller {

    private static final ReflectiveJsonMarshaller instance = new ReflectiveJsonMarshaller();

    private final Map<Class<?>, List<Binding>> bindings = new ConcurrentHashMap<>();

    public static ReflectiveJsonMarshaller getInstance() {
        return instance;
    }

    public void marshall(Object shape, ProtocolMarshaller protocolMarshaller) {
        if (shape == null) {
            throw new SdkClientException("Invalid argument passed to marshall(...)");
        }
        try {
            for (Binding b : bindings.computeIfAbsent(shape.getClass(), ReflectiveJsonMarshaller::bindingsOf)) {
                protocolMarshaller.marshall(b.field.get(shape), b.info);
            }
        } catch (Exception e) {
            throw new SdkClientException("Unable to marshall request to JSON: " + e.getMessage(), e);
        }
    }

    private static List<Binding> bindingsOf(Class<?> cls) {
        List<Binding> out = new ArrayList<>();
        for (Field f : cls.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            f.setAccessible(true);
            out.add(new Binding(f, MarshallingInfo.builder(typeOf(f.getType()))
                    .marshallLocation(MarshallLocation.PAYLOAD).marshallLocationName(f.getName()).build()));
        }
        return out;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static MarshallingType typeOf(Class<?> t) {
        if (t == String.class) return MarshallingType.STRING;
        if (t == Integer.class) return MarshallingType.INTEGER;
        if (t == Long.class) return MarshallingType.LONG;
        if (t == Boolean.class) return MarshallingType.BOOLEAN;
        if (t == Double.class) return MarshallingType.DOUBLE;
        if (Date.class.isAssignableFrom(t)) return MarshallingType.DATE;
        if (List.class.isAssignableFrom(t)) return MarshallingType.LIST;
        if (Map.class.isAssignableFrom(t)) return MarshallingType.MAP;
        if (StructuredPojo.class.isAssignableFrom(t)) return MarshallingType.STRUCTURED;
        throw new IllegalArgumentException("No marshalling type for " + t);
    }

    private static final class Binding {
        final Field field;
        final MarshallingInfo info;

        Binding(Field field, MarshallingInfo info) {
            this.field = field;
            this.info = info;
        }
    }
}
