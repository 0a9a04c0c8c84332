package com.amazonaws.services.glue.schema.builders;

import com.amazonaws.services.glue.schema.SchemaMerger;
import com.amazonaws.services.glue.schema.SchemaMergerConfiguration;
import com.amazonaws.services.glue.schema.TypeCode;
import com.amazonaws.services.glue.schema.types.ChoiceType;
import com.amazonaws.services.glue.schema.types.DataType;
import com.amazonaws.services.glue.schema.types.Entity;
import com.amazonaws.services.glue.schema.types.EntityType;

import java.util.HashMap;
import java.util.Map;

/**
 * ChoiceBuilder provides the ability for users to construct a Choice type, resolving duplicate choices
 * based on the ChoiceConflictPolicy of the provided SchemaMergerConfiguration.
 * With the FAIL policy, the ChoiceBuilder::withChoices method throws if a data type of a kind that was already added is provided again.
 * With the MERGE policy, the duplicate data types are merged with a SchemaMerger.
 * Nested choice types are not supported; a SchemaMerger should be used instead.
 * EntityTypes are kept separately per entity, so several EntityTypes may be added.
 */

public class ChoiceBuilder extends AbstractDataTypeBuilder{
    /**
     * Keyed by TypeCode, so each non-entity kind holds at most one choice; a second one of the
     * same kind goes through the conflict policy.
     */
    private final Map<TypeCode, DataType> choices;
    /**
     * Keyed by Entity, so two EntityTypes with different entities can both be held, while a second
     * one for the same entity replaces the first.
     */
    private final Map<Entity, DataType> entities;
    private SchemaMergerConfiguration mergerConfig;

    public ChoiceBuilder() {
        this(SchemaMergerConfiguration.getDefault());
    }

    /**
     * @param mergerConfig the configuration whose ChoiceConflictPolicy determines what to do if a data type that has already been added is reinserted; FAIL will throw a SchemaBuilderException, MERGE will merge both data types.
     */
    public ChoiceBuilder(SchemaMergerConfiguration mergerConfig) {
        this.choices = new HashMap<>();
        this.entities = new HashMap<>();
        this.mergerConfig = mergerConfig;
    }

    /**
     * Add a collection of choices so that the ChoiceBuilder will be constructed properly
     */
    public ChoiceBuilder withChoices(DataType... choices) {
        for (DataType choice : choices) {
            //Handle entity types separately as they have the same type code but they can have different entity names
            if (choice.getType() == TypeCode.ENTITY) {
                // Entity types skip the conflict policy and the CHOICE, NULL and UNKNOWN checks,
                // and the last one given for an entity wins. Any ENTITY-coded type is assumed to
                // be an EntityType.
                entities.put(((EntityType) choice).getEntity(), choice);
                continue;
            }
            else if (this.choices.containsKey(choice.getType())) {
                //We're trying to insert two of the same type
                //Based on the ChoiceConflictPolicy, either throw a SchemaBuilderException or merge
                switch (mergerConfig.getChoiceConflictPolicy()) {
                    case FAIL:
                        // Choices taken earlier in the same call stay in the builder when this
                        // throws.
                        throw new SchemaBuilderException("Unable to insert duplicate choice " + choice.getType().getName());
                    case MERGE:
                        // The incoming choice is passed first and the stored one second; the
                        // merged result replaces the stored entry under the same type code.
                        DataType merged = SchemaMerger.mergeDataTypes(mergerConfig, choice, this.choices.get(choice.getType()));
                        this.choices.put(choice.getType(), merged);
                        break;
                    default:
                        throw new SchemaBuilderException("Unknown ChoiceConflictPolicy " + mergerConfig.getChoiceConflictPolicy().name());
                }
            }
            else {
                //This was our first time inserting this type, so add it to our choices
                //We also need to ensure we don't create a nested choice, as those aren't supported
                if (choice.getType() == TypeCode.CHOICE) {
                    // A CHOICE is never stored, so the duplicate branch never sees one, and every
                    // CHOICE argument ends here.
                    throw new SchemaBuilderException("Nested choice types are not supported. Try merge schemas instead. ");
                }
                else if (!choice.getType().equals(TypeCode.NULL) && !choice.getType().equals(TypeCode.UNKNOWN)) {
                    // NULL and UNKNOWN are dropped without an error, so they never become choices.
                    this.choices.put(choice.getType(), choice);
                }
            }
        }

        return this;
    }

    @Override
    public DataType build() {
        // If withChoices was never called, both maps are passed empty.
        return new ChoiceType(choices, entities, getSchemaProperties());
    }
}
