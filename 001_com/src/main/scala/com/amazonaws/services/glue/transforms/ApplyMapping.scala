/*
 * Derives the output schema of a field mapping from its target paths, without reading any records.
 * computeSchema is the entry point: it gives up early when some mapping lacks a simple atomic
 * target type and the frame has no computed schema, and otherwise calls schemaFromTargets. That
 * method grows a tree of mutable nodes, one nested struct per target-path segment with a typed
 * leaf at the end. It then replays the tree through SchemaBuilder's begin/end calls to build an
 * immutable Schema. Any leaf whose type cannot be resolved makes the whole result None.
 */
package com.amazonaws.services.glue.transforms

import com.amazonaws.services.glue.schema._
import com.amazonaws.services.glue.schema.builders.SchemaBuilder
import com.amazonaws.services.glue.schema.types.DataType
import com.amazonaws.services.glue.{DynamicFrame, MappingSpec}

import scala.collection.mutable

private[glue] object ApplyMapping {
  // Schema is immutable. It's easier to build a mutable one and convert to Schema
  trait MutableSchema {
    def toDataType(builder: SchemaBuilder): Unit
  }

  /**
   * A LinkedHashMap keeps insertion order, so output fields appear in the order the mappings first
   * name them.
   */
  case class MutableStruct(fields: mutable.LinkedHashMap[String, MutableSchema] = mutable.LinkedHashMap.empty) extends MutableSchema {
    override def toDataType(builder: SchemaBuilder): Unit = {
      builder.beginStruct()
      fields.foreach { case (k, v) =>
        builder.fieldName(k)
        v.toDataType(builder)
      }
      builder.endStruct()
    }

    def toSchema() : Schema = {
      val builder = new SchemaBuilder()
      toDataType(builder)
      new Schema(builder.build())
    }
  }

  case class MutableArray(var elementType: MutableSchema) extends MutableSchema {
    override def toDataType(builder: SchemaBuilder): Unit = {
      builder.beginArray()
      elementType.toDataType(builder)
      builder.endArray()
    }
  }

  case class MutableMap(var valueType: MutableSchema) extends MutableSchema {
    override def toDataType(builder: SchemaBuilder): Unit = {
      builder.beginMap()
      valueType.toDataType(builder)
      builder.endMap()
    }
  }

  case class MutableChoice(choices: mutable.ArrayBuffer[MutableSchema] = mutable.ArrayBuffer.empty) extends MutableSchema {
    override def toDataType(builder: SchemaBuilder): Unit = {
      builder.beginChoice()
      choices.foreach(_.toDataType(builder))
      builder.endChoice()
    }
  }

  case class MutableDataType(var dataType: DataType) extends MutableSchema {
    override def toDataType(builder: SchemaBuilder): Unit = {
      builder.dataType(dataType)
    }
  }

  private[this] def schemaFromTargets(mappings: Seq[MappingSpec], sourceSchemaOpt: Option[Schema]): Option[Schema] = {
    val root = MutableStruct()
    mappings foreach {
      mapping =>
      var path = mapping.targetPath
      var prev = root
      // Walks every segment but the last, reusing or creating a struct per segment: target "a.b.c"
      // ensures a and a.b, leaving path at "c". If a leaf already occupies one of those keys, the
      // cast throws ClassCastException.
      while (!path.tail.isEmpty) {
        if (path.matchesStruct) {
          prev = prev.fields.getOrElseUpdate(
            path.getMatchingStructKey(), MutableStruct()).asInstanceOf[MutableStruct]
          path = path.tail
        } else {
          throw new IllegalArgumentException("Unexpected target type in applyMapping. path=" + path)
        }
      }

      // Two mappings aimed at the same final key are rejected.
      if (prev.fields.contains(path.getMatchingStructKey())) {
        throw new IllegalArgumentException("Duplicate value for path " + path)
      }

      val schemaVal: java.util.Optional[DataType] = sourceSchemaOpt.fold(
        java.util.Optional.empty[DataType]())(s => s.atPath(mapping.sourcePath))

      // An explicit target type is used only when it is simple atomic; otherwise the source type
      // at sourcePath is copied.
      val leafOpt: Option[MutableSchema] = mapping.targetType match {
        case Some(targetType) if targetType.getType.isSimpleAtomic => Some(MutableDataType(targetType))
        case _ if schemaVal.isPresent => Some(MutableDataType(schemaVal.get()))
        case _ => None
      }

      leafOpt match {
        case Some(leaf) => prev.fields.put(path.getMatchingStructKey(), leaf)
        // This return exits schemaFromTargets itself, not just the foreach closure, so one
        // unresolvable mapping discards the whole schema.
        case None => return None
      }
    }
    Some(root.toSchema())
  }

  def computeSchema(frame: DynamicFrame, mappings: Seq[MappingSpec]) : Option[Schema] = {
    val schemaOpt = frame.getSchemaIfComputed

    // Without a known source schema, targets lacking a simple atomic type can't be resolved
    if (mappings.exists(m => !(m.targetType.exists(dt => dt.getType.isSimpleAtomic)))
      && schemaOpt.isEmpty) {
      None
    } else {
      schemaFromTargets(mappings, schemaOpt)
    }
  }
}
