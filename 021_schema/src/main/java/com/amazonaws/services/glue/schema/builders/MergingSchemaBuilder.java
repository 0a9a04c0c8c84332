/*
 * Adapts SchemaBuilder to the fluent GenericSchemaBuilder interface while feeding its results into
 * a SchemaMerger. Every structural and field call is forwarded unchanged to the held
 * SchemaBuilder, and the wrapper returns itself so chains stay on this type. merge passes the
 * builder's current build output to the merger, and build runs merge and then returns the root of
 * the merger's schema. The builder is never reset here, so each merge or build call merges the
 * whole accumulated structure again.
 */
package com.amazonaws.services.glue.schema.builders;

import com.amazonaws.services.glue.schema.SchemaMerger;
import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.types.DataType;
import com.amazonaws.services.glue.schema.types.Entity;

/**
 * Builder that mostly wraps the SchemaMerger class
 */
public class MergingSchemaBuilder implements GenericSchemaBuilder<MergingSchemaBuilder> {
    /**
     * Accumulates every DataType passed in by merge; its schema root is what build returns.
     */
    private SchemaMerger merger;
    /**
     * Receives all forwarded calls; its build output is the input to each merge.
     */
    private SchemaBuilder builder;

    public MergingSchemaBuilder(SchemaMerger merger) {
        this(merger, new SchemaBuilder());
    }

    /**
     * Passing in a builder lets the caller share it, and calls made on it directly are also
     * included in the next merge.
     */
    public MergingSchemaBuilder(SchemaMerger merger, SchemaBuilder builder) {
        this.merger = merger;
        this.builder = builder;
    }

    /**
     * Forwarding methods return this rather than the inner builder's result, so chained calls keep
     * going through the wrapper and its build still merges.
     */
    @Override
    public MergingSchemaBuilder beginArray(SchemaProperties props) {
        builder.beginArray(props);
        return this;
    }

    @Override
    public MergingSchemaBuilder beginArrayField(String name, SchemaProperties fieldProps, SchemaProperties dataTypeProps) {
        builder.beginArrayField(name, fieldProps, dataTypeProps);
        return this;
    }

    @Override
    public MergingSchemaBuilder endArray() {
        builder.endArray();
        return this;
    }

    @Override
    public MergingSchemaBuilder beginSet(SchemaProperties props) {
        builder.beginSet(props);
        return this;
    }

    @Override
    public MergingSchemaBuilder beginSetField(String name, SchemaProperties fieldProps, SchemaProperties dataTypeProps) {
        builder.beginSetField(name, fieldProps, dataTypeProps);
        return this;
    }

    @Override
    public MergingSchemaBuilder endSet() {
        builder.endSet();
        return this;
    }

    @Override
    public MergingSchemaBuilder beginMap(SchemaProperties props) {
        builder.beginMap(props);
        return this;
    }

    @Override
    public MergingSchemaBuilder beginMapField(String name, SchemaProperties fieldProps, SchemaProperties dataTypeProps) {
        builder.beginMapField(name, fieldProps, dataTypeProps);
        return this;
    }

    @Override
    public MergingSchemaBuilder endMap() {
        builder.endMap();
        return this;
    }

    @Override
    public MergingSchemaBuilder mapKey(DataType key) {
        builder.mapKey(key);
        return this;
    }

    @Override
    public MergingSchemaBuilder beginStruct(SchemaProperties props) {
        builder.beginStruct(props);
        return this;
    }

    @Override
    public MergingSchemaBuilder beginStructField(String name, SchemaProperties fieldProps, SchemaProperties dataTypeProps) {
        builder.beginStructField(name, fieldProps, dataTypeProps);
        return this;
    }

    @Override
    public MergingSchemaBuilder endStruct() {
        builder.endStruct();
        return this;
    }

    /**
     * Does the same as the interface default, routing to beginChoice(SchemaProperties) with empty
     * properties.
     */
    @Override
    public MergingSchemaBuilder beginChoice() {
        return beginChoice(SchemaProperties.empty());
    }

    @Override
    public MergingSchemaBuilder beginChoice(SchemaProperties props) {
        this.builder.beginChoice(props);
        return this;
    }

    @Override
    public MergingSchemaBuilder beginChoiceField(String name) {
        return beginChoiceField(name, SchemaProperties.empty(), SchemaProperties.empty());
    }

    @Override
    public MergingSchemaBuilder beginChoiceField(String name, SchemaProperties fieldProps) {
        return beginChoiceField(name, fieldProps, SchemaProperties.empty());
    }

    @Override
    public MergingSchemaBuilder beginChoiceField(String name, SchemaProperties fieldProps, SchemaProperties dataTypeProps) {
        this.builder.beginChoiceField(name, fieldProps, dataTypeProps);
        return this;
    }

    @Override
    public MergingSchemaBuilder endChoice() {
        this.builder.endChoice();
        return this;
    }

    /**
     * There is no beginEntityField override: the interface default calls fieldName and then
     * beginEntity on this wrapper, so both calls reach the inner builder.
     */
    @Override
    public MergingSchemaBuilder beginEntity(Entity entity, SchemaProperties props) {
        this.builder.beginEntity(entity, props);
        return this;
    }

    @Override
    public MergingSchemaBuilder endEntity() {
        this.builder.endEntity();
        return this;
    }

    @Override
    public MergingSchemaBuilder fieldName(String name, SchemaProperties fieldProperties) {
        builder.fieldName(name, fieldProperties);
        return this;
    }

    /**
     * The atomicType, atomicField and dataTypeField defaults all end in this call, so primitives
     * reach the inner builder through it.
     */
    @Override
    public MergingSchemaBuilder dataType(DataType dataType) {
        builder.dataType(dataType);
        return this;
    }

    /**
     * Merges first so the returned root includes the latest collected state; calling it again
     * merges the same builder output once more.
     */
    @Override
    public DataType build() {
        merge();
        return merger.getSchema().getRoot();
    }

    /**
     * Merge the current state of what had been collected
     */
    public void merge() {
        // Can be called between batches of forwarded calls to merge intermediate states.
        merger.mergeDataType(builder.build());
    }
}
