/*
 * Provides a default HiveSchemaVisitor in which every rule method just delegates to visitChildren,
 * so a subclass overrides only the rules it needs to turn into results of type T. visitChildren
 * comes from ANTLR's AbstractParseTreeVisitor. It visits the children left to right and combines
 * their results with aggregateResult. By default that keeps the last child's result, starting from
 * defaultResult, which is null.
 */
package com.amazonaws.services.glue.schema.io.grammar;

import org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;

public class HiveSchemaBaseVisitor<T> extends AbstractParseTreeVisitor<T> implements HiveSchemaVisitor<T> {
	/**
	 * A rule that is not overridden is transparent. For a data type node that wraps a struct node,
	 * this returns whatever visiting the struct child returns.
	 */
	@Override public T visitDataType(HiveSchemaParser.DataTypeContext ctx) { return visitChildren(ctx); }
	@Override public T visitArrayType(HiveSchemaParser.ArrayTypeContext ctx) { return visitChildren(ctx); }
	@Override public T visitSetType(HiveSchemaParser.SetTypeContext ctx) { return visitChildren(ctx); }
	@Override public T visitMapType(HiveSchemaParser.MapTypeContext ctx) { return visitChildren(ctx); }
	@Override public T visitMapKey(HiveSchemaParser.MapKeyContext ctx) { return visitChildren(ctx); }
	@Override public T visitStructType(HiveSchemaParser.StructTypeContext ctx) {
		return visitChildren(ctx);
	}

	@Override public T visitEnumType(HiveSchemaParser.EnumTypeContext ctx) {
		return visitChildren(ctx);
	}

	@Override public T visitChoiceType(HiveSchemaParser.ChoiceTypeContext ctx) {
		return visitChildren(ctx);
	}

	@Override public T visitEntityType(HiveSchemaParser.EntityTypeContext ctx) {
		return visitChildren(ctx);
	}

	@Override public T visitColTypeList(HiveSchemaParser.ColTypeListContext ctx) {
		return visitChildren(ctx);
	}

	@Override public T visitStringList(HiveSchemaParser.StringListContext ctx) {
		return visitChildren(ctx);
	}

	@Override public T visitIdentifierList(HiveSchemaParser.IdentifierListContext ctx) {
		return visitChildren(ctx);
	}

	@Override public T visitDataTypeList(HiveSchemaParser.DataTypeListContext ctx) {
		return visitChildren(ctx);
	}

	@Override public T visitColType(HiveSchemaParser.ColTypeContext ctx) {
		return visitChildren(ctx);
	}

	@Override public T visitForgivingIdentifier(HiveSchemaParser.ForgivingIdentifierContext ctx) {
		return visitChildren(ctx);
	}

	@Override public T visitPrimitiveType(HiveSchemaParser.PrimitiveTypeContext ctx) {
		return visitChildren(ctx);
	}
}
