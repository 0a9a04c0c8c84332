/*
 * Models null as one shared object whose value is null, whose type is NULL and whose JSON is the
 * word null.
 */
package com.amazonaws.services.glue.types

import com.amazonaws.services.glue.schema.TypeCode

class NullNode private () extends DynamicNode {
  override def getValue: Null = null

  override def nodeType: TypeCode = TypeCode.NULL

  override def toJson: String = "null"
}

/**
 * A node representing the Null datatype
 */
case object NullNode extends NullNode
