/*
 * Builds a SetType whose element type is the SchemaMerger merge of every element type given so
 * far, carrying this builder's schema properties.
 */
package com.amazonaws.services.glue.schema.builders;

import com.amazonaws.services.glue.schema.SchemaMerger;
import com.amazonaws.services.glue.schema.SchemaMergerConfiguration;
import com.amazonaws.services.glue.schema.types.DataType;
import com.amazonaws.services.glue.schema.types.SetType;

/**
 * Convenience class for building a SetType.
 *
 */
public class SetBuilder extends AbstractDataTypeBuilder {

   private SchemaMerger merger;

   /**
    * The configuration goes to the merger, so it governs how successive element types are
    * combined.
    */
   public SetBuilder(SchemaMergerConfiguration mergerConfig) {
      this.merger = new SchemaMerger(mergerConfig);
   }
   
   public SetBuilder() {
      this.merger = new SchemaMerger();
   }
   
   public SetBuilder withElementType(DataType elementType) {
      // Each call merges into the running element type rather than replacing it.
      this.merger.mergeDataType(elementType);
      return this;
   }

   @Override
   public DataType build() {
      return new SetType(this.merger.getMergedDataType(), getSchemaProperties());
   }
}
