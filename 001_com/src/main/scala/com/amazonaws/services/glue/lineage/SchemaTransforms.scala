/*
 * Derives the output schema of record operations (join, select, field drop, unnest, rename) from
 * their input schemas. Each transform takes Option[Schema] values, returns None when an input is
 * empty, and otherwise builds a new Schema over a rebuilt StructType. Dotted names are split by
 * RecordUtils.parseAttributeName and walked one level per segment. dropFields applies dropField
 * once per name, and join calls renameField on the second schema before appending its fields.
 */
package com.amazonaws.services.glue.lineage

import com.amazonaws.services.glue.RecordUtils
import com.amazonaws.services.glue.schema.Schema
import com.amazonaws.services.glue.schema.types.{Field, StructType}

import scala.collection.JavaConverters._

object SchemaTransforms {
  def join(schema1: Option[Schema], schema2: Option[Schema], primaryKeys: Seq[String]): Option[Schema] = {
    if (!schema1.isEmpty && !schema2.isEmpty) {
      val fieldList1 = schema1.get.asFieldList.asScala
      var renamedSchema2 = schema2
      // Each field name from schema1 is renamed in schema2 with a leading dot, so "id" in both
      // becomes "id" and ".id" in the joined list.
      fieldList1.foreach(f => renamedSchema2 = SchemaTransforms.renameField(renamedSchema2, f.getName, "." + f.getName))
      val fieldList = fieldList1 ++ renamedSchema2.get.asFieldList.asScala
      Some(new Schema(new StructType(fieldList.asJava)))
    }
    else {
      None
    }
  }

  def select(schema: Option[Schema], selectedCols: Seq[String]): Option[Schema] = {
    if (schema.isEmpty) {
      None
    }
    else {
      // Fields keep schema order, not selectedCols order. Only top-level names match, and names
      // that are not found are skipped.
      val fieldList = schema.get.asFieldList.asScala.filter(
        fieldList => selectedCols.contains(fieldList.getName)
      )
      Some(new Schema(new StructType(fieldList.asJava)))
    }
  }

  def dropField(schema: Option[Schema], fieldName: String): Option[Schema] = {
    // the child must be StructType for drop field
    if (schema.isEmpty) {
      None
    }
    else {
      val nameParsed = RecordUtils.parseAttributeName(fieldName)
      def traverse(fieldList: Seq[Field], level: Int): Seq[Field] = {
        // On the last path segment, every field with that name is removed. On earlier segments the
        // matching field is rebuilt around its filtered children, so "a.b" keeps a and removes b
        // inside it.
        if (level == nameParsed.size - 1) {
          fieldList.filter(field => field.getName != nameParsed(level))
        }
        else {
          fieldList.map(
            f => {
              if (f.getName == nameParsed(level)) {
                // An intermediate segment must name a StructType, or this cast throws.
                val nestChild = f.getType.asInstanceOf[StructType]
                new Field(f.getName, new StructType(traverse(nestChild.getFields.asScala, level + 1).asJava), f.getProperties)
              }
              else {
                f
              }
            }
          )
        }
      }
      Some(new Schema(new StructType(traverse(schema.get.asFieldList.asScala, 0).asJava)))
    }
  }

  def dropFields(schema: Option[Schema], fieldNames: Seq[String]): Option[Schema] = {
    if (schema.isEmpty) {
      None
    }
    else {
      var result: Option[Schema] = schema
      fieldNames.foreach(
        name => {
          // Each drop works on the previous result, so later names see the schema with the earlier
          // fields already removed.
          result = SchemaTransforms.dropField(result, name)
        }
      )
      result
    }
  }

  def unnest(schema: Option[Schema]): Option[Schema] = {
    if (schema.isEmpty) {
      None
    }
    else if (!schema.get.getRoot.isInstanceOf[StructType]) {
      // A non-struct root has nothing to flatten and is returned as is.
      schema
    }
    else {
      // Only leaf fields survive, named by their full dotted path, so a{b{c}} yields a single
      // field "a.b.c". An empty struct contributes no fields.
      def flatten(prefix: String, struct: StructType): List[Field] = {
        val result = struct.getFields.asScala flatMap {
          field => {
            if (!field.getType.isInstanceOf[StructType]) {
              var name = field.getName
              // The empty prefix at the top level avoids a leading dot.
              if (!(prefix == "")) name = prefix + "." + name
              List(new Field(name, field.getType, field.getProperties))
            }
            else {
              var newPrefix = field.getName
              if (!(prefix == "")) newPrefix = prefix + "." + field.getName
              flatten(newPrefix, field.getType.asInstanceOf[StructType])
            }
          }
        }
        result.toList
      }
      Some(new Schema(new StructType(flatten("", schema.get.getRoot.asInstanceOf[StructType]).asJava)))
    }
  }

  def renameField(schema: Option[Schema], oldName: String, newName: String): Option[Schema] = {
    if (schema.isEmpty) {
      None
    }
    else {
      val oldNameParsed = RecordUtils.parseAttributeName(oldName)
      def traverse(fieldList: Seq[Field], level: Int): Seq[Field] = {
        // newName is used verbatim, not parsed, so the renamed field stays at the same depth and
        // keeps its type and properties.
        if (level == oldNameParsed.size - 1) {
          return fieldList.map(
            f => {
              if (f.getName == oldNameParsed(level)) {
                new Field(newName, f.getType, f.getProperties)
              }
              else {
                f
              }
            }
          )
        }
        else {
          return fieldList.map(
            f => {
              if (f.getName == oldNameParsed(level)) {
                // As in dropField, an intermediate segment must be a StructType for the cast to
                // succeed.
                val nestChild = f.getType.asInstanceOf[StructType]
                new Field(f.getName, new StructType(traverse(nestChild.getFields.asScala, level + 1).asJava), f.getProperties)
              }
              else {
                f
              }
            }
          )
        }
      }
      Some(new Schema(new StructType(traverse(schema.get.asFieldList.asScala, 0).asJava)))
    }
  }
}
