/*
 * Exercises the schema library end to end. The tests cover merging two struct schemas with and
 * without numeric widening and case-insensitive names, decimal precision limits and partition
 * checks, and relationalizing nested fields into separate tables. They also cover dropping fields
 * by path, a JSON round trip across every kind of type, and parsing Avro and JSON Schema
 * documents. Each test builds its input with SchemaBuilder or the type constructors and reads
 * results back through atPath.
 */
package com.amazonaws.services.glue.schema;

import com.amazonaws.services.glue.schema.builders.AvroSchemaParser;
import com.amazonaws.services.glue.schema.builders.JsonSchemaParser;
import com.amazonaws.services.glue.schema.builders.SchemaBuilder;
import com.amazonaws.services.glue.schema.io.JsonObjectMapper;
import com.amazonaws.services.glue.schema.types.ArrayType;
import com.amazonaws.services.glue.schema.types.ChoiceType;
import com.amazonaws.services.glue.schema.types.DataType;
import com.amazonaws.services.glue.schema.types.DecimalType;
import com.amazonaws.services.glue.schema.types.Entity;
import com.amazonaws.services.glue.schema.types.EnumType;
import com.amazonaws.services.glue.schema.types.StructType;
import com.amazonaws.services.glue.schema.utils.exceptions.InvalidDecimalPrecisionException;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SchemaTest {

    /**
     * Builds a four-field struct in the order id, the named field, price, score; only the spelling
     * of the name field and the four types vary between calls.
     */
    private static Schema record(TypeCode id, TypeCode name, DecimalType price, TypeCode score, String nameField) {
        return new Schema(new SchemaBuilder()
                .beginStruct()
                .atomicField("id", id)
                .atomicField(nameField, name)
                .atomicField("price", price)
                .atomicField("score", score)
                .endStruct()
                .build());
    }

    @Test
    void mergesTwoSchemas() {
        Schema left = record(TypeCode.INT, TypeCode.STRING, new DecimalType(10, 2), TypeCode.FLOAT, "Name");
        Schema right = record(TypeCode.LONG, TypeCode.INT, new DecimalType(8, 5), TypeCode.DOUBLE, "name");
        SchemaMergerConfiguration config = SchemaMergerConfiguration.builder()
                .mergeNumericTypes(true).ignoreCaseInFieldNames(true).build();

        // With both options on, INT and LONG widen to LONG, FLOAT and DOUBLE widen to DOUBLE, and
        // Name matches name, so four fields remain.
        Schema merged = SchemaMerger.mergeSchemas(config, left, right);

        StructType root = (StructType) merged.getRoot();
        assertEquals(4, root.size());
        assertEquals(TypeCode.LONG, merged.atPath("id").get().getType());
        assertEquals(TypeCode.DOUBLE, merged.atPath("score").get().getType());
        // Integer digits are max(10-2, 8-5) = 8 and the scale is max(2, 5) = 5, so the merged
        // decimal has precision 8+5 = 13 and scale 5.
        assertEquals(new DecimalType(13, 5), merged.atPath("price").get());
        // STRING and INT are not both numeric, so the matched name field becomes a choice of the
        // two.
        ChoiceType name = (ChoiceType) root.getField("name").getType();
        assertTrue(name.hasChoice(TypeCode.STRING) && name.hasChoice(TypeCode.INT));
        assertTrue(merged.containsChoice());

        // Without the options the numeric pairs become choices and the names stay apart.
        Schema strict = SchemaMerger.mergeSchemas(left, right);
        // Name and name stay separate here, giving five fields.
        assertEquals(5, ((StructType) strict.getRoot()).size());
        assertEquals(TypeCode.CHOICE, strict.atPath("id").get().getType());
    }

    @Test
    void caseInsensitiveMergeKeepsFieldPosition() {
        Schema left = record(TypeCode.INT, TypeCode.STRING, new DecimalType(10, 2), TypeCode.FLOAT, "Name");
        Schema right = record(TypeCode.INT, TypeCode.STRING, new DecimalType(10, 2), TypeCode.FLOAT, "name");
        SchemaMergerConfiguration config = SchemaMergerConfiguration.builder().ignoreCaseInFieldNames(true).build();

        StructType root = (StructType) SchemaMerger.mergeSchemas(config, left, right).getRoot();

        // Lowercased because only the position is asserted: the merged name field stays second,
        // where both inputs had it.
        assertEquals("name", root.getFields().get(1).getName().toLowerCase());
    }

    @Test
    void decimalMergeBeyondMaximumPrecision() {
        Schema a = new Schema(new StructType(Arrays.asList(
                new com.amazonaws.services.glue.schema.types.Field("d", new DecimalType(38, 0), SchemaProperties.empty()))));
        Schema b = new Schema(new StructType(Arrays.asList(
                new com.amazonaws.services.glue.schema.types.Field("d", new DecimalType(38, 10), SchemaProperties.empty()))));

        // Keeping 38 integer digits and 10 scale digits would need precision 48, which the merge
        // rejects.
        assertThrows(InvalidDecimalPrecisionException.class, () -> SchemaMerger.mergeSchemas(a, b));
        // isPartition finds no result for these schemas at 0.5, yet asPartition still builds one
        // and gives the conflicting field d the UNKNOWN type.
        assertFalse(SchemaAnalyzer.isPartition(a, b, 0.5).isPresent());
        assertEquals(TypeCode.UNKNOWN, SchemaAnalyzer.asPartition(a, b).get().atPath("d").get().getType());
    }

    @Test
    void relationalizesNestedSchema() {
        Schema schema = new Schema(new SchemaBuilder()
                .beginStruct()
                .beginStructField("a").atomicField("b", TypeCode.INT).endStruct()
                .beginArrayField("items").atomicType(TypeCode.STRING).endArray()
                .endStruct()
                .build());

        // Flattening gives the root table a column named a.b, backquoted so that atPath reads it
        // as one name, and replaces the array with a LONG column. The array's elements move to a
        // table named root_items.
        Map<String, Schema> tables = SchemaTransformer.relationalize(schema, "root");

        assertEquals(TypeCode.INT, tables.get("root").atPath("`a.b`").get().getType());
        assertEquals(TypeCode.LONG, tables.get("root").atPath("items").get().getType());
        Schema items = tables.get("root_items");
        // The child table carries id and index columns beside the element column `items.val`.
        assertTrue(items.containsField("id") && items.containsField("index"));
        assertEquals(TypeCode.STRING, items.atPath("`items.val`").get().getType());
    }

    @Test
    void dropsEmptiedCollectionFields() {
        Schema schema = new Schema(new SchemaBuilder()
                .beginStruct()
                .beginStructField("outer")
                .atomicField("keep", TypeCode.INT)
                .beginArrayField("items").beginStruct().atomicField("x", TypeCode.INT).endStruct().endArray()
                .endStruct()
                .endStruct()
                .build());

        // Mapping the path outer.items.x to an empty string drops x. That leaves the items element
        // struct empty, so the whole items field goes too, while outer.keep stays.
        Schema dropped = SchemaTransformer.updateFields(schema, Collections.singletonMap("outer.items.x", ""));

        assertEquals(TypeCode.INT, dropped.atPath("outer.keep").get().getType());
        assertFalse(dropped.atPath("outer.items").isPresent());
        // endArrayIfNotEmpty adds nothing for an array that was given no element type, so only b
        // is left.
        StructType built = (StructType) new SchemaBuilder().beginStruct()
                .beginArrayField("a").endArrayIfNotEmpty()
                .atomicField("b", TypeCode.INT)
                .endStruct().build();
        assertEquals(1, built.size());
    }

    @Test
    void jsonRoundTrip() throws Exception {
        // Non-empty properties on id make the round trip prove that properties are written and
        // read back, not only types.
        SchemaProperties props = SchemaProperties.builder().putString("comment", "key").build();
        Schema schema = new Schema(new SchemaBuilder()
                .beginStruct()
                .atomicField("id", TypeCode.LONG, SchemaProperties.empty(), props)
                .atomicField("amount", new DecimalType(12, 4))
                .beginArrayField("tags").atomicType(TypeCode.STRING).endArray()
                .beginSetField("codes").atomicType(TypeCode.INT).endSet()
                .beginMapField("attrs").atomicType(TypeCode.DOUBLE).endMap()
                .beginChoiceField("value").atomicType(TypeCode.INT).atomicType(TypeCode.STRING).endChoice()
                .beginEntityField("home", Entity.URL).atomicType(TypeCode.STRING).endEntity()
                .atomicField("color", new EnumType(Arrays.asList("red", "green")))
                .endStruct()
                .build());

        // Serializes to JSON and parses it back. Equality compares type codes, properties and
        // nested parts, so a loss in either direction fails the next assertion.
        Schema back = Schema.fromString(schema.jsonString());

        assertEquals(schema, back);
        assertEquals(props, back.atPath("id").get().getProperties());
    }

    @Test
    void parsesAvroAndJsonSchema() throws Exception {
        String avro = "{\"type\":\"record\",\"name\":\"r\",\"namespace\":\"n\",\"fields\":["
                + "{\"name\":\"id\",\"type\":\"long\"},"
                + "{\"name\":\"tags\",\"type\":{\"type\":\"array\",\"items\":\"string\"}},"
                + "{\"name\":\"note\",\"type\":[\"null\",\"string\"]}]}";
        SchemaBuilder builder = new SchemaBuilder();
        // Avro long maps to LONG, and an array of string maps to an ArrayType with a STRING
        // element.
        AvroSchemaParser.parseSchemaObject(builder, JsonObjectMapper.get().readTree(avro));
        Schema fromAvro = new Schema(builder.build());
        assertEquals(TypeCode.LONG, fromAvro.atPath("id").get().getType());
        assertEquals(TypeCode.STRING, ((ArrayType) fromAvro.atPath("tags").get()).getElementType().getType());
        // The union of null and string yields plain STRING, not a choice.
        assertEquals(TypeCode.STRING, fromAvro.atPath("note").get().getType());

        String jsonSchema = "{\"type\":\"object\",\"properties\":{"
                + "\"n\":{\"type\":\"integer\"},"
                + "\"at\":{\"type\":\"string\",\"format\":\"date-time\"},"
                + "\"xs\":{\"type\":\"array\",\"items\":{\"type\":\"number\"}}}}";
        builder = new SchemaBuilder();
        // JSON Schema integer maps to INT, a string with format date-time maps to TIMESTAMP, and
        // number maps to FLOAT.
        JsonSchemaParser.parseSchemaObject(builder, JsonObjectMapper.get().readTree(jsonSchema), false);
        DataType fromJson = builder.build();
        Schema schema = new Schema(fromJson);
        assertEquals(TypeCode.INT, schema.atPath("n").get().getType());
        assertEquals(TypeCode.TIMESTAMP, schema.atPath("at").get().getType());
        assertEquals(TypeCode.FLOAT, ((ArrayType) schema.atPath("xs").get()).getElementType().getType());
    }
}
