package com.amazonaws.services.glue.schema.io;

import com.amazonaws.services.glue.schema.ExtendedTypeName;
import com.amazonaws.services.glue.schema.TypeCode;
import com.amazonaws.services.glue.schema.builders.SchemaBuilder;
import com.amazonaws.services.glue.schema.io.grammar.HiveSchemaBaseListener;
import com.amazonaws.services.glue.schema.io.grammar.HiveSchemaParser;
import com.amazonaws.services.glue.schema.types.ArrayType;
import com.amazonaws.services.glue.schema.types.DataType;
import com.amazonaws.services.glue.schema.types.DecimalType;
import com.amazonaws.services.glue.schema.types.Entity;
import com.amazonaws.services.glue.schema.types.EnumType;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * A listener for schema parsing events.
 * This pushes builder events to a SchemaBuilder
 * object, which can then build the parsed data type.
 */
public class DynamicSchemaListener extends HiveSchemaBaseListener {

    /**
     * The builder receiving events. It is swapped out while inside an entity and restored when the
     * entity closes.
     */
    private SchemaBuilder builder = new SchemaBuilder();

    /**
     * Holds the outer builders while an entity's inner type is parsed. There is one entry per open
     * entity, so nested entities unwind innermost first.
     */
    private Stack<SchemaBuilder> entityStack = new Stack<SchemaBuilder>();

    public SchemaBuilder getBuilder() {
        return builder;
    }

    @Override
    public void enterArrayType(HiveSchemaParser.ArrayTypeContext ctx) {
        builder.beginArray();
    }

    @Override
    public void exitArrayType(HiveSchemaParser.ArrayTypeContext ctx) {
        builder.endArray();
    }

    @Override
    public void enterSetType(HiveSchemaParser.SetTypeContext ctx) {
        builder.beginSet();
    }

    @Override
    public void exitSetType(HiveSchemaParser.SetTypeContext ctx) {
        builder.endSet();
    }

    @Override
    public void enterMapType(HiveSchemaParser.MapTypeContext ctx) {
        builder.beginMap();
    }

    @Override
    public void exitMapType(HiveSchemaParser.MapTypeContext ctx) {
        builder.endMap();
    }

    @Override
    public void enterStructType(HiveSchemaParser.StructTypeContext ctx) {
        builder.beginStruct();
    }

    @Override
    public void exitStructType(HiveSchemaParser.StructTypeContext ctx) {
        builder.endStruct();
    }

    @Override
    public void exitForgivingIdentifier(HiveSchemaParser.ForgivingIdentifierContext ctx) {
        builder.fieldName(removeFieldNameSanitation(ctx.getText()));
    }

    // If there are escaped reserved characters remove escape (esc) characters
    // before interpreting the field name.
    private String removeFieldNameSanitation(String fieldName) {
        // if there are not reserved characters found, just return the field name.
        if (!fieldName.chars().mapToObj(c -> (char)c).anyMatch(HiveTypes.RESERVED_CHARACTERS::contains))
            return fieldName;

        StringBuilder stringBuilder = new StringBuilder();
        boolean isAddedEscapeCharacter = false;
        for(int i = 0; i < fieldName.length(); ++i) {
            char character = fieldName.charAt(i);
            // True only for an escape character that is not itself escaped; that character is
            // dropped and the next one kept as is. Example: a\:b gives a:b, and a\\b gives a\b.
            isAddedEscapeCharacter = !isAddedEscapeCharacter && character == HiveTypes.ESC_CHARACTER;

            if (!isAddedEscapeCharacter) {
                stringBuilder.append(character);
            }
        }

        return stringBuilder.toString();
    }

    @Override
    public void exitEnumType(HiveSchemaParser.EnumTypeContext ctx) {
        List<String> enumList = new ArrayList<String>();
        // Enum values keep their declaration order.
        for (TerminalNode tn : ctx.identifierList().IDENTIFIER()) {
            enumList.add(tn.getText());
        }
        builder.atomicType(new EnumType(enumList));
    }


    @Override
    public void enterChoiceType(HiveSchemaParser.ChoiceTypeContext ctx) {
        builder.beginChoice();
    }

    @Override
    public void exitChoiceType(HiveSchemaParser.ChoiceTypeContext ctx) {
        builder.endChoice();
    }

    @Override
    public void enterEntityType(HiveSchemaParser.EntityTypeContext ctx) {
        // for entities, we create a new builder for the subtype so we can
        // "intercept" the type and later wrap it in an entity.
        entityStack.push(builder);
        // The inner type goes into a fresh builder wrapped in an array, so that exitEntityType can
        // read back exactly one type as the array's element.
        builder = new SchemaBuilder();
        builder.beginArray();
    }

    @Override
    public void exitEntityType(HiveSchemaParser.EntityTypeContext ctx) {
        // for entities we start processing the part inside the braces as
        // a new data type, just like maps and arrays. so then when we
        // close the brace we take that subtype and generate the entity part
        // around it.
        if (entityStack.isEmpty()) {
            throw new RuntimeException("Entity stack empty!");
        }
        // Closes the array opened in enterEntityType. build() then yields the entity's inner type
        // as its element.
        builder.endArray();
        ArrayType array = (ArrayType) builder.build();
        DataType baseType = array.getElementType();

        // The outer builder must be restored before the entity is added, so the entity lands in
        // the enclosing type.
        builder = entityStack.pop();
        builder.beginEntity(Entity.fromName(ctx.IDENTIFIER().getText()));
        builder.dataType(baseType);
        builder.endEntity();
    }

    @Override
    public void exitPrimitiveType(HiveSchemaParser.PrimitiveTypeContext ctx) {
         // Precision and scale are taken from the token text.
         if (ctx.DECIMAL_WITH_DATA() != null) {
                // For decimals with prescribed precision and scale
                DecimalType decimalType = (DecimalType) ExtendedTypeName.parseDecimal(
                        ctx.DECIMAL_WITH_DATA().getText());
                builder.atomicType(decimalType);
        } else {
            if (ctx.VARCHAR_WITH_LENGTH() != null || ctx.CHAR_WITH_LENGTH() != null) {
                // For VARCHAR or CHAR with length. The length is dropped and
                // the type is treated as a string.
                builder.atomicType(TypeCode.STRING);
            } else {
                // For primitive types that don't require special handling.
                builder.atomicType(HiveTypes.getTypeCode(ctx.getText()));
            }
        }
    }

}
