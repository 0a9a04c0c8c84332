/*
 * Holds an immutable pair of enum choices, one for updates and one for deletes, with a default of
 * UPDATE_IN_NAMESPACE and DEPRECATE_IN_NAMESPACE that replaces any null argument. Values come in
 * through the create factories, either from strings or from a DynamoDB Item. They go out as enum
 * names in an Item, or as a small JSON string that says DATABASE where the enums say NAMESPACE.
 * Serialization and deserialization share the attribute names UpdateBehavior and DeleteBehavior,
 * so the two must change together.
 */
package com.amazonaws.services.glue.mds;

import com.amazonaws.services.dynamodbv2.document.Item;

import java.beans.ConstructorProperties;

import lombok.NonNull;
import lombok.Value;

/**
 * Controls how crawlers should act when their view of the world changes.
 */
@Value
public class SchemaChangePolicy implements Cloneable {
    public enum UpdateBehavior {LOG, UPDATE_IN_NAMESPACE}
    public enum DeleteBehavior {LOG, DELETE_FROM_NAMESPACE, DEPRECATE_IN_NAMESPACE}

    /**
     * Shared default that both create overloads read to replace null inputs.
     */
    public static final SchemaChangePolicy DEFAULT
        = new SchemaChangePolicy(UpdateBehavior.UPDATE_IN_NAMESPACE, DeleteBehavior.DEPRECATE_IN_NAMESPACE);

    @NonNull private final UpdateBehavior updateBehavior;
    @NonNull private final DeleteBehavior deleteBehavior;

    /**
     * A null string takes the default, and a non-null string goes through Enum.valueOf, which
     * throws IllegalArgumentException for any name not in the enum; for example, create(null,
     * "LOG") gives UPDATE_IN_NAMESPACE and LOG.
     */
    public static SchemaChangePolicy create(String updateBehavior, String deleteBehavior) {
        return create((updateBehavior == null)
                ? DEFAULT.getUpdateBehavior()
                : UpdateBehavior.valueOf(updateBehavior),
            (deleteBehavior == null)
                ? DEFAULT.getDeleteBehavior()
                : DeleteBehavior.valueOf(deleteBehavior));
    }

    public static SchemaChangePolicy create(UpdateBehavior updateBehavior, DeleteBehavior deleteBehavior) {
        return new SchemaChangePolicy(
                (updateBehavior == null) ? DEFAULT.updateBehavior : updateBehavior,
                (deleteBehavior == null) ? DEFAULT.deleteBehavior : deleteBehavior);
    }

    /**
     * If getString returns null for either attribute, create substitutes the default for that
     * side.
     */
    static SchemaChangePolicy deserializeSchemaChangePolicy(Item item) {
        return SchemaChangePolicy.create(
            item.getString("UpdateBehavior"),
            item.getString("DeleteBehavior"));
    }

    static Item setSchemaChangePolicySerialization(Item item, SchemaChangePolicy schemaChangePolicy) {
        return item.withString("UpdateBehavior", schemaChangePolicy.getUpdateBehavior().name())
                .withString("DeleteBehavior", schemaChangePolicy.getDeleteBehavior().name());
    }

    @Override
    public SchemaChangePolicy clone() {
        // Builds a new instance through create instead of calling super.clone, and the result
        // equals this one by value.
        return SchemaChangePolicy.create(updateBehavior, deleteBehavior);
    }

    /**
     * For DEFAULT this yields
     * {"UpdateBehavior":"UPDATE_IN_DATABASE","DeleteBehavior":"DEPRECATE_IN_DATABASE"}. Any enum
     * constant without a case in the helpers below throws IllegalArgumentException.
     */
    public String toCustomerString() {
        return String.format("{\"UpdateBehavior\":\"%s\",\"DeleteBehavior\":\"%s\"}",
                toCustomerString(updateBehavior),
                toCustomerString(deleteBehavior));
    }

    private String toCustomerString(@NonNull DeleteBehavior deleteBehavior) {
        switch (deleteBehavior) {
            case LOG: {
                return "LOG";
            }

            case DELETE_FROM_NAMESPACE:
                return "DELETE_FROM_DATABASE";

            case DEPRECATE_IN_NAMESPACE:
                return "DEPRECATE_IN_DATABASE";

            default:
                throw new IllegalArgumentException(String.format("Unhandled DeleteBehavior: %s",
                    deleteBehavior.name()));
        }
    }

    private String toCustomerString(@NonNull UpdateBehavior updateBehavior) {
        switch (updateBehavior) {
            case LOG: {
                return "LOG";
            }

            case UPDATE_IN_NAMESPACE:
                return "UPDATE_IN_DATABASE";

            default:
                throw new IllegalArgumentException(String.format("Unhandled UpdateBehavior: %s",
                    updateBehavior.name()));
        }
    }

    @ConstructorProperties({"updateBehavior", "deleteBehavior"})
    public SchemaChangePolicy(@NonNull UpdateBehavior updateBehavior, @NonNull DeleteBehavior deleteBehavior) {
        this.updateBehavior = updateBehavior;
        this.deleteBehavior = deleteBehavior;
    }
}
