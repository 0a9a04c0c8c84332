/*
 * Holds one column resolution choice: a column name, an action (Project, KeepAsStruct or Cast) and
 * a target type for the action.
 */
package com.amazonaws.services.glue

import com.amazonaws.services.glue.schema.types.DataType
import com.amazonaws.services.glue.schema.types.NullType

private[glue] object ResolveAction extends Enumeration {
  type ResolveAction = Value
  val Project, KeepAsStruct, Cast = Value
}

private[glue] class ResolveOption(
    name: String,
    action: ResolveAction.ResolveAction,
    target: DataType)
  extends Serializable {
  
  def this(name: String, action: String) {
    // The action string must match a ResolveAction name exactly, or withName throws. The target
    // defaults to NullType.
    this(name, ResolveAction.withName(action), new NullType)
  }
  
  def this (name: String, action: String, target: DataType) =
    this(name, ResolveAction.withName(action), target) 

  def getName = this.name
  def getAction = this.action
  def getTarget = this.target

}
