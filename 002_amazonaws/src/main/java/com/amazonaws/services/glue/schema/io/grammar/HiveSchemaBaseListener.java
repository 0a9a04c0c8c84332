/*
 * Supplies a do-nothing implementation of every HiveSchemaListener callback, so a listener can
 * extend it and override only the rule callbacks it needs. An ANTLR ParseTreeWalker drives it
 * depth first. For each rule node it calls enterEveryRule, then the rule-specific enter method,
 * then walks the children, then calls the rule-specific exit method and finally exitEveryRule.
 * Token leaves arrive through visitTerminal, and error-recovery tokens through visitErrorNode. The
 * class holds no state, so one instance can be reused across walks.
 */
package com.amazonaws.services.glue.schema.io.grammar;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ErrorNode;
import org.antlr.v4.runtime.tree.TerminalNode;

public class HiveSchemaBaseListener implements HiveSchemaListener {
	/**
	 * Each enter/exit pair below fires around one parser rule node. Nested types, such as an array
	 * inside a struct, therefore produce strictly nested enter and exit calls, and none of them
	 * has any effect unless a subclass overrides it.
	 */
	@Override public void enterDataType(HiveSchemaParser.DataTypeContext ctx) { }
	@Override public void exitDataType(HiveSchemaParser.DataTypeContext ctx) { }
	@Override public void enterArrayType(HiveSchemaParser.ArrayTypeContext ctx) { }
	@Override public void exitArrayType(HiveSchemaParser.ArrayTypeContext ctx) { }
	@Override public void enterSetType(HiveSchemaParser.SetTypeContext ctx) { }
	@Override public void exitSetType(HiveSchemaParser.SetTypeContext ctx) { }
	@Override public void enterMapType(HiveSchemaParser.MapTypeContext ctx) { }

	@Override public void exitMapType(HiveSchemaParser.MapTypeContext ctx) { }
	@Override public void enterMapKey(HiveSchemaParser.MapKeyContext ctx) { }
	@Override public void exitMapKey(HiveSchemaParser.MapKeyContext ctx) { }

	@Override public void enterStructType(HiveSchemaParser.StructTypeContext ctx) { }
	@Override public void exitStructType(HiveSchemaParser.StructTypeContext ctx) { }
	@Override public void enterEnumType(HiveSchemaParser.EnumTypeContext ctx) { }

	@Override public void exitEnumType(HiveSchemaParser.EnumTypeContext ctx) { }
	@Override public void enterChoiceType(HiveSchemaParser.ChoiceTypeContext ctx) { }

	@Override public void exitChoiceType(HiveSchemaParser.ChoiceTypeContext ctx) { }
	@Override public void enterEntityType(HiveSchemaParser.EntityTypeContext ctx) { }

	@Override public void exitEntityType(HiveSchemaParser.EntityTypeContext ctx) { }
	@Override public void enterColTypeList(HiveSchemaParser.ColTypeListContext ctx) { }

	@Override public void exitColTypeList(HiveSchemaParser.ColTypeListContext ctx) { }
	@Override public void enterStringList(HiveSchemaParser.StringListContext ctx) { }

	@Override public void exitStringList(HiveSchemaParser.StringListContext ctx) { }
	@Override public void enterIdentifierList(HiveSchemaParser.IdentifierListContext ctx) { }

	@Override public void exitIdentifierList(HiveSchemaParser.IdentifierListContext ctx) { }
	@Override public void enterDataTypeList(HiveSchemaParser.DataTypeListContext ctx) { }

	@Override public void exitDataTypeList(HiveSchemaParser.DataTypeListContext ctx) { }
	@Override public void enterColType(HiveSchemaParser.ColTypeContext ctx) { }

	@Override public void exitColType(HiveSchemaParser.ColTypeContext ctx) { }
	@Override public void enterForgivingIdentifier(HiveSchemaParser.ForgivingIdentifierContext ctx) { }

	@Override public void exitForgivingIdentifier(HiveSchemaParser.ForgivingIdentifierContext ctx) { }
	@Override public void enterPrimitiveType(HiveSchemaParser.PrimitiveTypeContext ctx) { }

	@Override public void exitPrimitiveType(HiveSchemaParser.PrimitiveTypeContext ctx) { }

	/**
	 * Called for every rule node before that rule's specific enter callback, which makes it the
	 * place for logic shared by all rules; exitEveryRule is called after the specific exit
	 * callback.
	 */
	@Override public void enterEveryRule(ParserRuleContext ctx) { }

	@Override public void exitEveryRule(ParserRuleContext ctx) { }

	/**
	 * Called once per token leaf. visitErrorNode instead receives the tokens the parser inserted
	 * or skipped while recovering from a syntax error.
	 */
	@Override public void visitTerminal(TerminalNode node) { }
	@Override public void visitErrorNode(ErrorNode node) { }
}
