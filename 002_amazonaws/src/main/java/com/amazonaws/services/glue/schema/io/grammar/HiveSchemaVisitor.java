/*
 * Declares one visit method per Hive schema parser rule, each returning a value of type T. A
 * caller walks the tree by calling visit on the root, and each method decides which children to
 * visit and how to combine their results. HiveSchemaBaseVisitor supplies defaults that simply
 * visit all children.
 */
package com.amazonaws.services.glue.schema.io.grammar;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public interface HiveSchemaVisitor<T> extends ParseTreeVisitor<T> {
	T visitDataType(HiveSchemaParser.DataTypeContext ctx);

	T visitArrayType(HiveSchemaParser.ArrayTypeContext ctx);

	T visitSetType(HiveSchemaParser.SetTypeContext ctx);

	T visitMapType(HiveSchemaParser.MapTypeContext ctx);

	T visitMapKey(HiveSchemaParser.MapKeyContext ctx);

	T visitStructType(HiveSchemaParser.StructTypeContext ctx);

	T visitEnumType(HiveSchemaParser.EnumTypeContext ctx);

	T visitChoiceType(HiveSchemaParser.ChoiceTypeContext ctx);

	T visitEntityType(HiveSchemaParser.EntityTypeContext ctx);

	T visitColTypeList(HiveSchemaParser.ColTypeListContext ctx);

	T visitStringList(HiveSchemaParser.StringListContext ctx);

	T visitIdentifierList(HiveSchemaParser.IdentifierListContext ctx);

	T visitDataTypeList(HiveSchemaParser.DataTypeListContext ctx);

	T visitColType(HiveSchemaParser.ColTypeContext ctx);

	T visitForgivingIdentifier(HiveSchemaParser.ForgivingIdentifierContext ctx);

	T visitPrimitiveType(HiveSchemaParser.PrimitiveTypeContext ctx);
}
