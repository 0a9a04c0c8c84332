package com.amazonaws.services.glue.types

import com.amazonaws.services.glue.RecordToRow
import com.amazonaws.services.glue.ResolveOption
import com.amazonaws.services.glue.schema.Schema
import com.amazonaws.services.glue.schema.TypeCode
import org.apache.spark.sql.Row

/**
 * This is the abstract base class for the parts of a DynamicRecord.
 */
abstract class DynamicNode extends Serializable with Cloneable {

  /** Gets the value of the node as a Java Object */
  def getValue: Any

  /** The type of the DynamicNode */
  def nodeType(): TypeCode

  /** Convert to its JSON representation */
  def toJson: String

  /**
   * Converts the DynamicNode to a Spark SQL compatable type
   * @param schema: The corresponding schema for this node.
   * @param options: A map of resolve options.
   * @return A Row conforming to the given schema.
   */
  def toRow(schema: Schema,
            options: Map[String, ResolveOption]): Row = {
    RecordToRow(this, schema, options)
  }

  /**
   * Gets the name of this type as would be shown in a printSchema output.
   */
  def typeName: String =
    // Scala object classes end in "$", so it is stripped first. For the NullNode object the result
    // is "null".
    this.getClass.getSimpleName.stripSuffix("$").stripSuffix("Node").toLowerCase
}
object DynamicNode extends Serializable {
  def quote(field: String, useQuotes: Boolean): String = {
    // The field name is wrapped as is, without escaping.
    if (useQuotes) {
      "\"" + field + "\""
    } else {
      field
    }
  }
  def quote(node: DynamicNode, useQuotes: Boolean): String = node match {
    case scalar: ScalarNode
      // Only string scalars are wrapped in quotes. Numbers, booleans and null stay bare literals,
      // and nested nodes supply their own JSON.
      if (useQuotes && scalar.nodeType == TypeCode.STRING) => "\"" + node.toJson + "\""
    case _ => node.toJson
  }

}
