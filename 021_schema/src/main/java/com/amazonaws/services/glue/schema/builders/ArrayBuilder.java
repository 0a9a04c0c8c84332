/*
 * Collects an array's element types. Each withElementType call merges its type into one
 * SchemaMerger, and build wraps the merged result, with the properties from withProperties, in an
 * ArrayType.
 */
package com.amazonaws.services.glue.schema.builders;

import com.amazonaws.services.glue.schema.SchemaMerger;
import com.amazonaws.services.glue.schema.SchemaMergerConfiguration;
import com.amazonaws.services.glue.schema.types.ArrayType;
import com.amazonaws.services.glue.schema.types.DataType;

/**
 * ArrayBuilder returns an ArrayType that is built using a SchemaMerger.
 */
public class ArrayBuilder extends AbstractDataTypeBuilder {
  private SchemaMerger merger;

  public ArrayBuilder(SchemaMergerConfiguration mergerConfig) {
    this.merger = new SchemaMerger(mergerConfig);
  }

  public ArrayBuilder() {
    this.merger = new SchemaMerger();
  }

  /**
   * Merges in an additional DataType.
   */
  public ArrayBuilder withElementType(DataType elementType) {
    // Calls add up, so several element types end up as one merged type.
    this.merger.mergeDataType(elementType);
    return this;
  }

  @Override
  public DataType build() {
    return new ArrayType(this.merger.getMergedDataType(), getSchemaProperties());
  }

}
