/*
 * Turns a choice-option string into a resolver for fields whose values have more than one type.
 * Each resolver pairs resolveNode, applied to each value, with resolveSchema, applied to the
 * field's type, so that values and schema stay consistent. Casting converts values to a target
 * type, making columns keeps values as they are, making a struct keys each value by its type name,
 * and projecting keeps only values of one type.
 */
package com.amazonaws.services.glue

import com.amazonaws.services.glue.schema.{ExtendedTypeName, SchemaProperties}
import com.amazonaws.services.glue.schema.types._
import com.amazonaws.services.glue.types._

private[glue] object ChoiceResolver extends Serializable {
  /**
   * Options without a resolver, including MATCH_CATALOG, throw instead of returning one.
   */
  def apply(choice: String): ChoiceResolver = {
    ChoiceOption(choice) match {
      case choiceOption: ChoiceOptionWithResolver => choiceOption.choiceResolver
      case MatchCatalogSchemaChoiceOption() => throw new Exception("Internal error: MATCH_CATALOG don't have choice resolver")
      case _ => throw new IllegalArgumentException("Unknown choice option")
    }
  }
}

private[glue] trait ChoiceResolver extends Serializable {
  /**
   * UnknownType unless overridden; the cast and project resolvers return their target type.
   */
  def getType: DataType = new UnknownType
  def resolveNode(dynamicNode: DynamicNode): Option[DynamicNode]
  def resolveSchema(dataType: DataType): DataType
}

private[glue] case class CastChoiceResolver(dataType: DataType) extends ChoiceResolver {

  override def getType = dataType
  /**
   * The source type comes from the node's type code, and Option turns a null cast result into
   * None.
   */
  def resolveNode(dynamicNode: DynamicNode) = Option(
    TypeCast.cast(
      ExtendedTypeName.toDataType(
        ExtendedTypeName.fromTypeCode(dynamicNode.nodeType)
      ), getType, dynamicNode)
  )
  def resolveSchema(dataType: DataType): DataType = getType
}

private[glue] case class MakeColsChoiceResolver() extends ChoiceResolver {
  def resolveNode(dynamicNode: DynamicNode) = Option(dynamicNode)
  /**
   * An existing choice passes through unchanged, and any other type becomes a one-entry choice.
   */
  def resolveSchema(dataType: DataType): DataType = dataType match {
    case choiceType: ChoiceType => identity(choiceType)
    case _ =>
      val types = new java.util.ArrayList[DataType]
      types.add(dataType)
      new ChoiceType(types, SchemaProperties.empty())
  }
}

private[glue] case class MakeStructChoiceResolver() extends ChoiceResolver {
  // Wraps a non-null node in an object keyed by its type name
  override def resolveNode(dynamicNode: DynamicNode): Option[DynamicNode] = {
    if (dynamicNode == NullNode) {
      None
    } else {
      val objectNode = new ObjectNode()
      objectNode.put(dynamicNode.nodeType.getName, dynamicNode)
      Option(objectNode)
    }
  }

  /**
   * The field name is the type's name, the same key resolveNode uses for the value.
   */
  override def resolveSchema(dataType: DataType): DataType = dataType match {
    case choiceType: ChoiceType => choiceType.toStruct
    case _ =>
      val fields = new java.util.ArrayList[Field]
      fields.add(new Field(dataType.getType().getName, dataType, SchemaProperties.empty()))
      new StructType(fields)
  }
}

private[glue] case class ProjectChoiceResolver(dataType: DataType) extends ChoiceResolver {
  override def getType = dataType
  def resolveNode(dynamicNode: DynamicNode): Option[DynamicNode] = {
    if (dynamicNode.nodeType != dataType.getType) {
      None
    } else {
      Option(dynamicNode)
    }
  }

  override def resolveSchema(dataType: DataType): DataType = dataType match {
    // This throws if the choice has no entry for the projected type.
    case ct: ChoiceType => ct.getChoice(getType.getType).get
    case _ => getType
  }
}
