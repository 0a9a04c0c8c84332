/*
 * Round-trips Hive type strings through HiveFormatDeserializer into a Schema type tree and back
 * through HiveFormatSerializer. The first test parses nested struct, array, map and decimal types,
 * plus an escaped field name, and requires the serializer to reproduce the input exactly. The
 * second parses the extended choice, enum and entity forms and checks that each is written as a
 * plain Hive type. The third checks that a decimal with an out-of-range precision and an unclosed
 * struct are both rejected with exceptions.
 */
package com.amazonaws.services.glue.schema.io;

import com.amazonaws.services.glue.schema.Schema;
import com.amazonaws.services.glue.schema.TypeCode;
import com.amazonaws.services.glue.schema.types.ArrayType;
import com.amazonaws.services.glue.schema.types.ChoiceType;
import com.amazonaws.services.glue.schema.types.DecimalType;
import com.amazonaws.services.glue.schema.types.EntityType;
import com.amazonaws.services.glue.schema.types.EnumType;
import com.amazonaws.services.glue.schema.types.MapType;
import com.amazonaws.services.glue.schema.types.StructType;
import com.amazonaws.services.glue.schema.utils.exceptions.InvalidDecimalPrecisionException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

import org.antlr.v4.runtime.misc.ParseCancellationException;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class HiveFormatTest {

    private final HiveFormatDeserializer deserializer = new HiveFormatDeserializer();
    private final HiveFormatSerializer serializer = new HiveFormatSerializer();

    @Test
    void typeStringRoundTrip() {
        // In the Java literal, "x\\:y z" is the text x\:y z. The backslash escapes the colon, so
        // the field is named "x:y z", space included. The field named date shows that a type
        // keyword can also serve as a field name.
        String hive = "struct<a:int,b:array<string>,c:map<string,decimal(10,2)>,date:date,x\\:y z:boolean>";

        Schema schema = deserializer.deserialize(new ByteArrayInputStream(hive.getBytes(StandardCharsets.UTF_8)));

        StructType root = (StructType) schema.getRoot();
        assertEquals(TypeCode.INT, root.getField("a").getTypeCode());
        assertEquals(TypeCode.STRING, ((ArrayType) root.getField("b").getType()).getElementType().getType());
        assertEquals(new DecimalType(10, 2), ((MapType) root.getField("c").getType()).getValueType());
        assertEquals(TypeCode.DATE, root.getField("date").getTypeCode());
        assertEquals(TypeCode.BOOLEAN, root.getField("x:y z").getTypeCode());
        // The serializer must restore the escape and the lowercase keywords for the output to
        // equal the input string exactly.
        assertEquals(hive, serializer.serializeToString(schema));
    }

    @Test
    void choiceEnumAndEntityForms() {
        // The uppercase STRUCT keyword is accepted.
        StructType root = (StructType) deserializer.deserializeDataTypeFromString(
                "STRUCT<v:choice<int,string>,color:enum<red,green>,home:entity<url,string>>");

        ChoiceType v = (ChoiceType) root.getField("v").getType();
        // Both members of the choice are kept, not just the first.
        assertTrue(v.hasChoice(TypeCode.INT) && v.hasChoice(TypeCode.STRING));
        assertEquals(new HashSet<>(Arrays.asList("red", "green")), ((EnumType) root.getField("color").getType()).getOptions());
        assertEquals("url", ((EntityType) root.getField("home").getType()).getEntity().getName());
        // A choice is written as its most general member, an enum and an entity as their base.
        assertEquals("struct<v:string,color:string,home:string>", serializer.serializeToString(new Schema(root)));
        // a byte is the narrowest member: a choice of tinyint and int is written as int
        assertEquals("struct<n:int>", serializer.serializeToString(new Schema(
                deserializer.deserializeDataTypeFromString("struct<n:choice<tinyint,int>>"))));
    }

    @Test
    void rejectsBadInput() {
        // A precision of 40 is rejected even when the decimal is nested inside an array.
        assertThrows(InvalidDecimalPrecisionException.class,
                () -> deserializer.deserializeDataTypeFromString("array<decimal(40,2)>"));
        // The missing closing ">" is reported as ANTLR's ParseCancellationException rather than as
        // a partial schema.
        assertThrows(ParseCancellationException.class,
                () -> deserializer.deserializeDataTypeFromString("struct<a:int"));
    }
}
