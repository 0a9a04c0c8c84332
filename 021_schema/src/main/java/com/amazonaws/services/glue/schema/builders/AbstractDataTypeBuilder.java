/*
 * Holds the SchemaProperties given to withProperties so that subclasses can attach them in
 * build(). Until withProperties is called, getSchemaProperties returns null.
 */
package com.amazonaws.services.glue.schema.builders;

import com.amazonaws.services.glue.schema.SchemaProperties;

public abstract class AbstractDataTypeBuilder implements DataTypeBuilder {
  private SchemaProperties schemaProperties;

  @Override
  public AbstractDataTypeBuilder withProperties(SchemaProperties other) {
    this.schemaProperties = other;

    return this;
  }

  public SchemaProperties getSchemaProperties() {
    return this.schemaProperties;
  }
}
