package com.amazonaws.services.glue.schema;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.Value;

/**
 * Configurations for SchemaMerger
 */
@Value
@Builder
@NoArgsConstructor(access = AccessLevel.PRIVATE, force = true)
public class SchemaMergerConfiguration implements Serializable {

    /**
     * Enable automatic merging of the following numeric type pairs:
     * <ul>
     *     <li>Byte and Short</li>
     *     <li>Byte and Int</li>
     *     <li>Byte and Long</li>
     *     <li>Short and Int</li>
     *     <li>Short and Long</li>
     *     <li>Int and Long</li>
     *     <li>Float and Double</li>
     * </ul>
     */
    boolean mergeNumericTypes;

    /**
     * Enable case-insensitive merging of struct fields
     */
    boolean ignoreCaseInFieldNames;

    /**
     * Enable merging decimal values that would result in invalid precisions as unknown types instead of failing
     */
    boolean convertDecimalOverflowToUnknown;

    /**
     * Enable decimal datatype validation based on maximum supported precision
     */
    boolean validateDecimalPrecisionLimit;

    /**
     * Policy to be used for choice node conflicts, FAIL by default.
     */
    CHOICE_CONFLICT_POLICY choiceConflictPolicy;


    /**
     * Numeric merging and case-insensitive field matching are off, the decimal precision limit is
     * enforced, an overflowing decimal merge throws, and choice conflicts use FAIL.
     */
    public static SchemaMergerConfiguration getDefault(){
        return SchemaMergerConfiguration.builder().build();
    }

    /**
     * Lombok's builder uses this constructor, so the parameter order must match the field
     * declaration order.
     */
    SchemaMergerConfiguration(boolean mergeNumericTypes, boolean ignoreCaseInFieldNames, boolean convertDecimalOverflowToUnknown,
                              boolean validateDecimalPrecisionLimit, CHOICE_CONFLICT_POLICY choiceConflictPolicy) {
        this.mergeNumericTypes = mergeNumericTypes;
        this.ignoreCaseInFieldNames = ignoreCaseInFieldNames;
        this.convertDecimalOverflowToUnknown = convertDecimalOverflowToUnknown;
        this.validateDecimalPrecisionLimit = validateDecimalPrecisionLimit;
        this.choiceConflictPolicy = choiceConflictPolicy;
    }

    /**
     * Builder with the default values of the configuration
     */
    public static class SchemaMergerConfigurationBuilder {

        /**
         * Lombok keeps these initial values as the builder defaults. The two fields not listed,
         * mergeNumericTypes and ignoreCaseInFieldNames, default to false.
         */
        boolean convertDecimalOverflowToUnknown = false;
        boolean validateDecimalPrecisionLimit = true;
        CHOICE_CONFLICT_POLICY choiceConflictPolicy = CHOICE_CONFLICT_POLICY.FAIL;
    }

    /**
     * FAIL is the default when the builder is not given a policy.
     */
    public enum CHOICE_CONFLICT_POLICY {
        FAIL,
        MERGE
    }
}
