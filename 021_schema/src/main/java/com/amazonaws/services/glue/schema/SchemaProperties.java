/*
 * Holds a read-only map of named schema properties, keyed by Key objects whose type parameter
 * types the values that get returns. Builder collects entries in its own HashMap and hands a copy
 * to the constructor, and withFallback merges two instances through a builder.
 */
package com.amazonaws.services.glue.schema;

import com.amazonaws.services.glue.schema.io.JsonObjectMapper;

import java.io.IOException;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.Value;

@Getter
@EqualsAndHashCode
public class SchemaProperties implements Iterable<Map.Entry<SchemaProperties.Key<?>, Object>>, Serializable {

    private static final long serialVersionUID = 2660640530021974164L;
    private final Map<Key<?>, Object> properties;

    public static Builder builder() {
        return new Builder();
    }

    public static SchemaProperties empty() {
        return new SchemaProperties(Collections.emptyMap());
    }

    protected SchemaProperties() {
        this(empty());
    }

    /**
     * Wraps the given map in a read-only view without copying, so changes to that map show
     * through; build passes a fresh copy so later puts on a builder leave instances it already
     * made untouched.
     */
    public SchemaProperties(@NonNull final Map<Key<?>, Object> properties) {
        this.properties = Collections.unmodifiableMap(properties);
    }

    public SchemaProperties(@NonNull final SchemaProperties other) {
        this.properties = other.properties;
    }

    public boolean contains(final Key<?> key) {
        return properties.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <ValueType> ValueType get(final Key<ValueType> key) {
        return (ValueType) properties.get(key);
    }

    /**
     * A key stored with a null value and a missing key both give an empty Optional; contains tells
     * them apart.
     */
    public <ValueType> Optional<ValueType> getOptional(final Key<ValueType> key) {
        return Optional.ofNullable(get(key));
    }

    public boolean isEmpty() {
        return properties.isEmpty();
    }

    // keys missing here are taken from the provided properties
    public SchemaProperties withFallback(final SchemaProperties other) {
        // other goes in first and this second, so on a shared key this instance's value overwrites
        // the fallback's.
        return SchemaProperties.builder()
                .putAll(other)
                .putAll(this)
                .build();
    }

    /**
     * For a missing key the null result fails to unbox and throws NullPointerException, in this
     * and the int and double getters.
     */
    boolean getBool(String key) {
        return get(new Key<>(key));
    }

    int getInt(String key) {
        return get(new Key<>(key));
    }

    double getDouble(String key) {
        return get(new Key<>(key));
    }

    String getString(String key) {
        return get(new Key<>(key));
    }

    @Override
    public Iterator<Map.Entry<Key<?>, Object>> iterator() {
        return properties.entrySet().iterator();
    }

    @Override
    public String toString() {
        try {
            return JsonObjectMapper.get().writeValueAsString(this);
        }  catch (IOException e) {
            throw new RuntimeException("Unable to write SchemaProperties to string", e);
        }
    }

    @Value
    public static final class Key<ValueType> implements Serializable {

        private static final long serialVersionUID = -5737352140455917175L;
        private final String name;

        public Key(final String name) {
            this.name = name;
        }

        private Key() {
            this.name = null;
        }
    }

    public static class Builder {

        private final Map<Key<?>, Object> properties = new HashMap<>();

        public SchemaProperties build() {
            return new SchemaProperties(new HashMap<>(properties));
        }

        public <ValueType> Builder put(final Key<ValueType> key, final ValueType value) {
            properties.put(key, value);
            return this;
        }

        public Builder putBool(String key, boolean value) {
            return put(new Key<>(key), value);
        }

        public Builder putInt(String key, int value) {
            return put(new Key<>(key), value);
        }

        public Builder putDouble(String key, double value) {
            return put(new Key<>(key), value);
        }

        public Builder putString(String key, String value) {
            return put(new Key<>(key), value);
        }

        public Builder putAll(final SchemaProperties other) {
            properties.putAll(other.properties);
            return this;
        }
    }
}
