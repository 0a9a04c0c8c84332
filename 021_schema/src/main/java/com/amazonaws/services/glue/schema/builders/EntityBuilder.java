/*
 * Collects an Entity and a base DataType through constructors or chained setters, then build wraps
 * them with the inherited schema properties in a new EntityType. Each build reads the fields as
 * they are at that moment, so setters called between builds change later results.
 */
package com.amazonaws.services.glue.schema.builders;

import com.amazonaws.services.glue.schema.types.DataType;
import com.amazonaws.services.glue.schema.types.Entity;
import com.amazonaws.services.glue.schema.types.EntityType;

public class EntityBuilder extends AbstractDataTypeBuilder {

    private Entity entity;
    private DataType baseType;

    public EntityBuilder(Entity entity) {
        this.entity = entity;
    }

    public EntityBuilder withEntity(Entity entity) {
        this.entity = entity;
        return this;
    }

    public EntityBuilder withBaseType(DataType baseType) {
        this.baseType = baseType;
        return this;
    }

    @Override
    public DataType build() {
        return new EntityType(entity, baseType, getSchemaProperties());
    }

    /**
     * Leaves both entity and base type null until a setter supplies them; build passes them on as
     * they are.
     */
    public EntityBuilder() {
    }

    public EntityBuilder(Entity entity, DataType baseType) {
        this.entity = entity;
        this.baseType = baseType;
    }

    public Entity getEntity() {
        return entity;
    }

    public DataType getBaseType() {
        return baseType;
    }
}
