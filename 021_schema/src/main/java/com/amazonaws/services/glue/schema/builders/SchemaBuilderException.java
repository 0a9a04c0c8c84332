/*
 * Unchecked exception raised for malformed build call sequences and for builder construction
 * failures, optionally wrapping a cause.
 */
package com.amazonaws.services.glue.schema.builders;

/**
 * Exception when building a schema.
 *
 */
public class SchemaBuilderException extends RuntimeException {
   public SchemaBuilderException(String msg) {
      super(msg);
   }

   public SchemaBuilderException(String msg, Throwable t) {
      super(msg, t);
   }
}
