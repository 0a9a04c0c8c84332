package com.amazonaws.services.glue.schema.builders;

import com.amazonaws.services.glue.schema.SchemaMerger;
import com.amazonaws.services.glue.schema.SchemaMergerConfiguration;
import com.amazonaws.services.glue.schema.types.DataType;
import com.amazonaws.services.glue.schema.types.MapType;
import com.amazonaws.services.glue.schema.types.StringType;

/**
 * The MapBuilder is a special data type builder used to help construct MapType's.  MapType's
 * require both a ValueType and a KeyType attribute in order to be successfully constructed.
 *
 * The MapBuilder is compatible with other builders in order to help construct the key and the value types
 * properly.
 * If an object is inserted using the withValueType() method, we will use a SchemaMerger to insert.
 * If multiple values are inserted into the KeyType, we will also use a SchemaMerger to insert.
 */
public class MapBuilder extends AbstractDataTypeBuilder {
    /**
     * Value types are merged here, apart from key types, so the two never affect each other.
     */
    private SchemaMerger merger;

    /**
     * A separate merger keeps key types from being merged with value types.
     */
    private SchemaMerger keyMerger;
    public DataType keyType = new StringType();
    private boolean keyTypeMerged = false;

    /**
     * Both mergers share the given configuration.
     */
    public MapBuilder(SchemaMergerConfiguration mergerConfig) {
        this.keyMerger = new SchemaMerger(mergerConfig);
        this.merger = new SchemaMerger(mergerConfig);
    }

    /**
     * Create a MapBuilder with the key and the value being built with a SchemaMerger
     */
    public MapBuilder() {
        // Both mergers are created with no configuration argument.
        this.keyMerger = new SchemaMerger();
        this.merger = new SchemaMerger();
    }

    public MapBuilder withValueType(DataType valueType) {
        // Each call merges into the value type collected so far instead of replacing it, so two
        // different types end up merged.
        this.merger.mergeDataType(valueType);
        return this;
    }

    public MapBuilder withKeyType(DataType keyType) {
        // Each call merges into the key type collected so far instead of replacing it.
        this.keyMerger.mergeDataType(keyType);
        this.keyTypeMerged = true;
        return this;
    }
    @Override
    public DataType build() {
        // The value is taken from its merger's current result; the key likewise, or the default key type if none was given.
        DataType key = keyTypeMerged ? keyMerger.getMergedDataType() : keyType;
        return new MapType(key, merger.getMergedDataType(), getSchemaProperties());
    }
}
