/*
 * Builds and hands out one Jackson ObjectMapper that can read and write the schema model. It
 * learns the model's JSON shape from mix-in classes, whose annotations it applies to the model
 * types without changing those types. The nested holder class is initialized only when get() first
 * touches it, so setup runs once, on first use. The JVM's class-initialization rules make the
 * finished mapper visible to every thread without explicit locking. JsonSerializer and
 * JsonDeserializer both go through get(), so a change here affects reading and writing alike.
 */
package com.amazonaws.services.glue.schema.io;

import com.amazonaws.services.glue.schema.Schema;
import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.io.jackson.ArrayTypeMixIn;
import com.amazonaws.services.glue.schema.io.jackson.ChoiceTypeMixIn;
import com.amazonaws.services.glue.schema.io.jackson.DataTypeMixIn;
import com.amazonaws.services.glue.schema.io.jackson.EntityTypeMixIn;
import com.amazonaws.services.glue.schema.io.jackson.EnumTypeMixIn;
import com.amazonaws.services.glue.schema.io.jackson.FieldMixIn;
import com.amazonaws.services.glue.schema.io.jackson.MapTypeMixIn;
import com.amazonaws.services.glue.schema.io.jackson.SchemaMixIn;
import com.amazonaws.services.glue.schema.io.jackson.SchemaPropertiesMixIn;
import com.amazonaws.services.glue.schema.io.jackson.SetTypeMixIn;
import com.amazonaws.services.glue.schema.io.jackson.StructTypeMixIn;
import com.amazonaws.services.glue.schema.types.ArrayType;
import com.amazonaws.services.glue.schema.types.ChoiceType;
import com.amazonaws.services.glue.schema.types.DataType;
import com.amazonaws.services.glue.schema.types.EntityType;
import com.amazonaws.services.glue.schema.types.EnumType;
import com.amazonaws.services.glue.schema.types.Field;
import com.amazonaws.services.glue.schema.types.MapType;
import com.amazonaws.services.glue.schema.types.SetType;
import com.amazonaws.services.glue.schema.types.StructType;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonObjectMapper {

    /**
     * Initialization-on-demand holder: loading this class is what triggers setupObjectMapper, and
     * that happens at most once.
     */
    private static class ObjectMapperHolder {
        static final ObjectMapper instance = setupObjectMapper();

        private static ObjectMapper setupObjectMapper() {
            ObjectMapper mapper = new ObjectMapper();

            // Each call copies the mix-in's annotations onto the model class named first. A model
            // type with no entry here gets none of those creator, naming or type-tag rules.
            mapper.addMixIn(ArrayType.class, ArrayTypeMixIn.class);
            mapper.addMixIn(SetType.class, SetTypeMixIn.class);
            mapper.addMixIn(ChoiceType.class, ChoiceTypeMixIn.class);
            mapper.addMixIn(DataType.class, DataTypeMixIn.class);
            mapper.addMixIn(EntityType.class, EntityTypeMixIn.class);
            mapper.addMixIn(EnumType.class, EnumTypeMixIn.class);
            mapper.addMixIn(MapType.class, MapTypeMixIn.class);
            mapper.addMixIn(Schema.class, SchemaMixIn.class);
            mapper.addMixIn(SchemaProperties.class, SchemaPropertiesMixIn.class);
            mapper.addMixIn(Field.class, FieldMixIn.class);
            mapper.addMixIn(StructType.class, StructTypeMixIn.class);
            // Lets a single value stand where a collection is expected. For example, "fields":
            // {...} holding one object is read as a one-element list of fields.
            mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);

            return mapper;
        }
    }

    /**
     * Returns the same instance on every call, so reconfiguring it here changes behavior for every
     * other caller too.
     */
    public static ObjectMapper get() {
        return ObjectMapperHolder.instance;
    }

}
