/*
 * Holds an immutable set of named schema properties whose Key objects compare by name alone, so
 * the type parameter only steers the cast in get. Builder gathers entries in its own map and hands
 * a copy to the constructor; withFallback merges two instances the same way.
 */
package com.amazonaws.services.glue.schema;

import com.amazonaws.services.glue.schema.io.JsonObjectMapper;

import java.beans.ConstructorProperties;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;

import lombok.Data;
import lombok.NonNull;

@Data
public class SchemaProperties implements Iterable<Map.Entry<SchemaProperties.Key<?>, Object>>, Serializable {
    private static final long serialVersionUID = 2660640530021974164L;

    @Data
    public static final class Key<ValueType> implements Serializable {
        private static final long serialVersionUID = -5737352140455917175L;
        private final String name;
        @ConstructorProperties({"name"})
        public Key(String name) {
            this.name = name;
        }
    }

    private final Map<Key<?>, Object> properties;
    protected SchemaProperties() {
        this(empty());
    }
    public SchemaProperties(@NonNull Map<Key<?>, Object> properties) {
        // The map is wrapped, not copied; Builder.build passes a fresh HashMap so nothing else
        // holds it.
        this.properties = Collections.unmodifiableMap(properties);
    }
    public SchemaProperties(@NonNull SchemaProperties other) {
        this.properties = other.properties;
    }
    public static Builder builder() {
        return new Builder();
    }
    public static SchemaProperties empty() {
        return new SchemaProperties(Collections.emptyMap());
    }
    public boolean contains(Key<?> key) {
        return properties.containsKey(key);
    }
    /**
     * The cast is unchecked, so a value of the wrong type surfaces as ClassCastException only
     * where the caller uses it; a missing key gives null.
     */
    public <ValueType> ValueType get(Key<ValueType> key) {
        @SuppressWarnings("unchecked") ValueType value = (ValueType) properties.get(key);
        return value;
    }
    public <ValueType> Optional<ValueType> getOptional(Key<ValueType> key) {
        return Optional.ofNullable(get(key));
    }
    public boolean isEmpty() {
        return properties.isEmpty();
    }
    /**
     * Other goes in first and this second, so this wins: {a:1} with fallback {a:2, b:3} gives
     * {a:1, b:3}.
     */
    public SchemaProperties withFallback(SchemaProperties other) {
        return builder().putAll(other).putAll(this).build();
    }
    /**
     * Unboxing throws NullPointerException for an absent key, and a value of another type throws
     * ClassCastException.
     */
    boolean getBool(String key) {
        return get(new Key<Boolean>(key));
    }
    int getInt(String key) {
        return get(new Key<Integer>(key));
    }
    double getDouble(String key) {
        return get(new Key<Double>(key));
    }
    String getString(String key) {
        return get(new Key<String>(key));
    }
    @Override
    public Iterator<Map.Entry<Key<?>, Object>> iterator() {
        return properties.entrySet().iterator();
    }
    @Override
    public String toString() {
        try {
            return JsonObjectMapper.get().writeValueAsString(this);
        } catch(IOException e) {
            throw new RuntimeException("Unable to write SchemaProperties to string", e);
        }
    }

    public static class Builder {
        private final Map<Key<?>, Object> properties = new HashMap<>();

        public SchemaProperties build() {
            // Copying lets the builder keep taking puts without changing instances already built.
            return new SchemaProperties(new HashMap<>(properties));
        }

        public <ValueType> Builder put(Key<ValueType> key, ValueType value) {
            properties.put(key, value);
            return this;
        }
        public Builder putBool(String key, boolean value) {
            return put(new Key<Boolean>(key), value);
        }
        public Builder putInt(String key, int value) {
            return put(new Key<Integer>(key), value);
        }
        public Builder putDouble(String key, double value) {
            return put(new Key<Double>(key), value);
        }
        public Builder putString(String key, String value) {
            return put(new Key<String>(key), value);
        }
        public Builder putAll(SchemaProperties other) {
            this.properties.putAll(other.properties);
            return this;
        }
    }
}
