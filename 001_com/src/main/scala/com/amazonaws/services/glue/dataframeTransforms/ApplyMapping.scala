/*
 * Reshapes a DataFrame by building a tree of nodes from mapping specs keyed by target path, then
 * selecting that tree as nested struct columns. setDataFrame is called with the frame before any
 * spec is processed.
 */
package com.amazonaws.services.glue.dataframeTransforms

import org.apache.spark.sql.{functions, Column, DataFrame}
import Helper._
import com.amazonaws.services.glue.MappingSpec

object ApplyMapping {
  def apply(
    frame: DataFrame,
    mappings: Seq[Product]
  ): DataFrame = {
    setDataFrame(frame)
    val mappingSpecs = mappings.map(MappingSpec(_))
    val root = new StructNode()
    mappingSpecs.foreach { spec =>
      var target = spec.targetPath
      var prev: Node = root
      var curr: Option[Node] = Some(root)

      // Walk down the existing tree as far as the target path already exists
      while (!curr.isEmpty && !target.tail.isEmpty) {
        require(target.matchesStruct, s"Unexpected target type in applyMapping. path=${target}")
        require(prev.isInstanceOf[StructNode], "Attempting to select field from non-struct node")
        curr = prev.asInstanceOf[StructNode].get(target.getMatchingStructKey())
        if (!curr.isEmpty) {
          target = target.tail
          prev = curr.get
        }
      }
      // The walk stops at the first missing key or at the last segment, so target still starts
      // with that key; createPath gets only the rest, and None adds nothing.
      createPath(target.tail, spec) match {
        case Some(x) => prev.asInstanceOf[StructNode].put(target.getMatchingStructKey(), x)
        case None =>
      }
    }
    // Struct nodes become nested struct columns; any other node must hold a Column, which is
    // aliased with its key.
    def toColumn(pair: (String, Node)): Column = {
      pair match {
        case (colName, structNode: StructNode) => 
          functions.struct(structNode.getValue.map(toColumn).toSeq:_*).as(colName)
        case (colName, node) =>
          node.getValue.asInstanceOf[Column].as(colName)
      }
    }
    val columnList = root.getValue.map(toColumn).toSeq
    frame.select(columnList:_*)
  }
}
