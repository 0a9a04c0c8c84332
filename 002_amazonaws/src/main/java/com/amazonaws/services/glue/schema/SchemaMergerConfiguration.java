package com.amazonaws.services.glue.schema;

import java.io.Serializable;

import lombok.Builder;
import lombok.Value;

/**
 * Configurations for schema merging.
 *
 */
@Value
@Builder
public class SchemaMergerConfiguration implements Serializable {
  /**
   * Defaults: both boolean flags are false, decimal overflow throws, and the conflict policy is
   * FAIL.
   */
  public static SchemaMergerConfiguration getDefault() {
    return SchemaMergerConfiguration.builder().build();
  }
  
  /**
   * FAIL is the default value of choiceConflictPolicy.
   */
  public enum CHOICE_CONFLICT_POLICY {
    FAIL, MERGE
  }

  /**
   * When true, when two numeric types is presented, the type with a higher precision is used.
   */
  boolean mergeNumericTypes;

  /**
   * When true, field names are ignored in case.
   */
  boolean ignoreCaseInFieldNames;
  
  /**
   * When true, merging of two decimals whose merged precision is invalid results in UnknownType. 
   * When false, an exception is thrown when overflown decimal precision is encountered.
   */
  @Builder.Default
  boolean convertDecimalOverflowToUnknown = false;
      
  /**
   * Type code conflict policy. Default is FAIL.
   */
  @Builder.Default
  CHOICE_CONFLICT_POLICY choiceConflictPolicy = CHOICE_CONFLICT_POLICY.FAIL;
    
}
