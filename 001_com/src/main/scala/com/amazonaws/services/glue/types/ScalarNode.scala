/*
 * Holds the base for single-value nodes, plus helpers that build nodes from plain values, escape
 * text for JSON and compare values. ScalarNode.apply picks a node class from a value's runtime
 * type. Each node's compare hands its held value to compareAny, which matches the pair of types
 * and then calls the operator switch in compare.
 */
package com.amazonaws.services.glue.types

import java.sql.Date
import java.sql.Timestamp

import com.amazonaws.services.glue.schema.TypeCode

/**
 * The abstract base class for all single value types.
 * Subclasses of ScalarNode are wrappers around native types, with a given TypeCode.
 */
abstract class ScalarNode(value: Any, scalarType: TypeCode) extends DynamicNode {
  protected type InternalType

  private[glue] val ordering: Ordering[InternalType]

  override def getValue: Any = value

  override def nodeType: TypeCode = scalarType

  /**
   * Only backslash and double quote are escaped, so a"b becomes a\"b. Backslashes are replaced
   * first so that the ones added before quotes are not doubled again.
   */
  override def toJson: String = {
    ScalarNode.withEscapedSpecialCharacters(value.toString)
  }

  /**
   * Returns a hash code value for the underlying value.
   */
  override def hashCode(): Int = value.hashCode()

  /**
   * Compare scalar node value with another of the same node value type.
   * Or compare with a scalar type directly (e.g. String).
   */
  def compare(other: Any, operator: String): Boolean =
    ScalarNode.compareAny(value, other, operator)
}

object ScalarNode extends Serializable {
  def withEscapedSpecialCharacters(jsonToEscape: String): String = {
    jsonToEscape.replace("\\", "\\\\").replace("\"", "\\\"")
  }

  /**
   * An unknown operator throws IllegalArgumentException, but only after compareAny has matched a
   * pair of the same or widened type.
   */
  def compare[T](tv: Ordered[T], other: T, operator: String): Boolean = {
    operator match {
      case "!=" => tv.compare(other) != 0
      case "=" => tv.compare(other) == 0
      case "<=" => tv <= other
      case "<" => tv < other
      case ">=" => tv >= other
      case ">" => tv > other
      case _ =>
        throw new IllegalArgumentException(s"comparison operator ${operator} not supported")
    }
  }

  /**
   * Int and Long mix by widening to Long, so (3, 5L) with "<" gives true. Any other pair, such as
   * Int with Double or a null, gives false instead of throwing.
   */
  def compareAny(v: Any, y: Any, o: String): Boolean = (v, y) match {
    case (x: String, w: String) => compare[String](x, w, o)
    case (x: Int, w: Int) => compare[Int](x, w, o)
    case (x: Int, w: Long) => compare[Long](x.toLong, w, o)
    case (x: Long, w: Int) => compare[Long](x, w.toLong, o)
    case (x: Double, w: Double) => compare[Double](x, w, o)
    case (x: Short, w: Short) => compare[Short](x, w, o)
    case (x: Long, w: Long) => compare[Long](x, w, o)
    case (x: Float, w: Float) => compare[Float](x, w, o)
    case (x: Boolean, w: Boolean) => compare[Boolean](x, w, o)
    case _ => false
  }

  /**
   * BigDecimal here is Scala's, so a java.math.BigDecimal, like any unlisted type, throws
   * IllegalArgumentException.
   */
  def apply(v: Any): DynamicNode = {
    v match {
      case null => NullNode
      case i: Byte => ByteNode(i)
      case b: Array[Byte] => BinaryNode(b)
      case b: Boolean => BooleanNode(b)
      case s: Short => ShortNode(s)
      case i: Int => IntegerNode(i)
      case l: Long => LongNode(l)
      case f: Float => FloatNode(f)
      case d: Double => DoubleNode(d)
      case d: BigDecimal => DecimalNode(d)
      case s: String => StringNode(s)
      case d: Date => DateNode(d)
      case t: Timestamp => TimestampNode(t)
      case _ =>
        throw new IllegalArgumentException(s"Value " +
          s"${v} of type ${v.getClass.getTypeName}not supported")
    }
  }
}
