/*
 * Models lineage operations as records. Each operation holds shared properties: a node id, a name,
 * and input and output node ids. Operations come in two kinds: a plain one, and a read/write one
 * that also names the destination type, database and table. An enumeration lists the operation
 * kinds.
 */
package com.amazonaws.services.glue.lineage.model

import java.util.UUID

/**
 * Inputs and output are both sequences of node ids, so an operation can refer to several nodes on
 * either side.
 */
case class OperationProps(nodeId: UUID, name: String, inputs: Seq[UUID], output: Seq[UUID])

/**
 * Each value's name equals its identifier, so withName on that string returns the matching value.
 */
private[glue] object OperationType extends Enumeration {
  val DynamicFrameRead = Value("DynamicFrameRead")
  val DynamicFrameWrite = Value("DynamicFrameWrite")
  val Map = Value("Map")
  val Filter = Value("Filter")
  val Spigot = Value("Spigot")
  val Unbox = Value("Unbox")
  val Unnest = Value("Unnest")
  val SelectFields = Value("SelectFields")
  val SelectField = Value("SelectField")
  val Join = Value("Join")
  val DropFields = Value("DropFields")
  val RenamePath = Value("RenamePath")
  val RenameField = Value("RenameField")
  val ApplyMapping = Value("ApplyMapping")
  val ResolveChoice = Value("ResolveChoice")
  val DropNulls = Value("DropNulls")
  val Relationalize = Value("Relationalize")
  val SplitFields = Value("SplitFields")
  val SplitRows = Value("SplitRows")
}

trait Operation {
  val mainProps: OperationProps
  // An operation is identified by the node id of its main properties
  val id: UUID = mainProps.nodeId
}

case class SimpleOperation(mainProps: OperationProps) extends Operation
/**
 * Adds the target of a read or write to the common properties.
 */
case class ReadAndWrite(mainProps: OperationProps, destinationType: String, databaseName: String, tableName: String) extends Operation
