/*
 * Declares one enter and one exit callback for each rule of the Hive schema parser, on top of
 * ANTLR's ParseTreeListener hooks for terminals, error nodes and every rule. A tree walker calls
 * the enter method when it reaches a node of that rule and the exit method after all of its
 * children are done. An implementation that builds nested types can therefore push on enter and
 * pop on exit. Implementations that need only a few callbacks can extend HiveSchemaBaseListener
 * instead.
 */
package com.amazonaws.services.glue.schema.io.grammar;

import org.antlr.v4.runtime.tree.ParseTreeListener;

public interface HiveSchemaListener extends ParseTreeListener {

	void enterDataType(HiveSchemaParser.DataTypeContext ctx);
	void exitDataType(HiveSchemaParser.DataTypeContext ctx);

	void enterArrayType(HiveSchemaParser.ArrayTypeContext ctx);

	void exitArrayType(HiveSchemaParser.ArrayTypeContext ctx);
	void enterSetType(HiveSchemaParser.SetTypeContext ctx);
	void exitSetType(HiveSchemaParser.SetTypeContext ctx);
	void enterMapType(HiveSchemaParser.MapTypeContext ctx);
	void exitMapType(HiveSchemaParser.MapTypeContext ctx);
	void enterMapKey(HiveSchemaParser.MapKeyContext ctx);
	void exitMapKey(HiveSchemaParser.MapKeyContext ctx);
	void enterStructType(HiveSchemaParser.StructTypeContext ctx);
	void exitStructType(HiveSchemaParser.StructTypeContext ctx);

	void enterEnumType(HiveSchemaParser.EnumTypeContext ctx);
	void exitEnumType(HiveSchemaParser.EnumTypeContext ctx);

	void enterChoiceType(HiveSchemaParser.ChoiceTypeContext ctx);
	void exitChoiceType(HiveSchemaParser.ChoiceTypeContext ctx);

	void enterEntityType(HiveSchemaParser.EntityTypeContext ctx);
	void exitEntityType(HiveSchemaParser.EntityTypeContext ctx);

	/**
	 * List rules get their own callbacks, so a listener sees a list node entered before any of its
	 * elements and exited after the last one.
	 */
	void enterColTypeList(HiveSchemaParser.ColTypeListContext ctx);
	void exitColTypeList(HiveSchemaParser.ColTypeListContext ctx);

	void enterStringList(HiveSchemaParser.StringListContext ctx);
	void exitStringList(HiveSchemaParser.StringListContext ctx);

	void enterIdentifierList(HiveSchemaParser.IdentifierListContext ctx);
	void exitIdentifierList(HiveSchemaParser.IdentifierListContext ctx);

	void enterDataTypeList(HiveSchemaParser.DataTypeListContext ctx);
	void exitDataTypeList(HiveSchemaParser.DataTypeListContext ctx);

	void enterColType(HiveSchemaParser.ColTypeContext ctx);
	void exitColType(HiveSchemaParser.ColTypeContext ctx);

	void enterForgivingIdentifier(HiveSchemaParser.ForgivingIdentifierContext ctx);
	void exitForgivingIdentifier(HiveSchemaParser.ForgivingIdentifierContext ctx);

	void enterPrimitiveType(HiveSchemaParser.PrimitiveTypeContext ctx);
	void exitPrimitiveType(HiveSchemaParser.PrimitiveTypeContext ctx);
}
