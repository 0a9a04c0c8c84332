/*
 * Flattens nested records into a root table plus one child table per array or map column, linked
 * by numeric join keys. RelationalizeJoinkeyRecordTraverser counts the arrays and maps met at each
 * path in each partition. Relationalize.getJoinkeyMap turns those counts into the first join key
 * each partition may use. RelationalizeRecordTraverser starts from those keys and replaces every
 * array or map in its parent with a fresh key. It writes each element or map value as its own row,
 * carrying that key as id plus its index or map key, to the writer of that column's table. Both
 * traversers build path strings with the same handler code, so the counted paths match the index
 * keys of the second pass.
 */
package com.amazonaws.services.glue.transforms

import java.sql.Date
import java.sql.Timestamp

import scala.collection.JavaConversions._
import scala.collection.JavaConverters._
import scala.collection.immutable.TreeSet
import scala.collection.mutable
import scala.collection.mutable.ArraySeq
import com.amazonaws.services.glue.ArrayEntry
import com.amazonaws.services.glue.DynamicRecord
import com.amazonaws.services.glue.MapEntry
import com.amazonaws.services.glue.PathTraverser
import com.amazonaws.services.glue.RecordUtils
import com.amazonaws.services.glue.StructEntry
import com.amazonaws.services.glue.schema.Schema
import com.amazonaws.services.glue.schema.TypeCode
import com.amazonaws.services.glue.schema.types.ArrayType
import com.amazonaws.services.glue.schema.types.ChoiceType
import com.amazonaws.services.glue.schema.types.DataType
import com.amazonaws.services.glue.schema.types.MapType
import com.amazonaws.services.glue.schema.types.StructType
import com.amazonaws.services.glue.types.IntegerNode
import com.amazonaws.services.glue.types.LongNode
import com.amazonaws.services.glue.types.NullNode
import com.amazonaws.services.glue.types.ObjectNode
import com.amazonaws.services.glue.types.ScalarNode
import com.amazonaws.services.glue.types.SetNode
import com.amazonaws.services.glue.types.StringNode
import com.amazonaws.services.glue.util.FatalException
import com.amazonaws.services.glue.util.NonFatalException
import com.amazonaws.services.glue.writers.DynamicRecordStreamWriter
import org.apache.spark.sql.glue.util.SchemaUtils

import annotation.tailrec

/**
 * Count key: the dotted path of an array or map column, paired with the partition it was seen in.
 */
private[glue] case class AccumulatorKey(colName: String, partition: Long)

/**
 * Traverses a record and counts the arrays and maps found at each path, per partition.
 *
 * @param joinkeyMap A mutable hashMap from path and partition to the number of arrays or maps seen there.
 */
private[glue] class RelationalizeJoinkeyRecordTraverser(
  partition: Int,
  joinkeyMap: mutable.HashMap[AccumulatorKey, Long]) extends PathTraverser {

  /**
   * Starts with an empty count map, so the counts come from this traverser alone.
   */
  def this(partition: Int) = this(partition, mutable.HashMap.empty[AccumulatorKey, Long])

  /**
   * Returns the live mutable map, so the counts reflect every record traversed so far.
   */
  def getJoinkeyMap: mutable.HashMap[AccumulatorKey, Long] = joinkeyMap

  /**
   * Build a string with path components seperated by '.'
   *
   * @param struct the struct entry whose key is appended
   * @param sb a string builder with path components
   * @return a string builder with structname appended to current path
   */
  override protected def handleStruct(struct: StructEntry, sb: mutable.StringBuilder): mutable.StringBuilder = {
    // The separator goes only between components, so the root component has no leading dot.
    if (sb.nonEmpty) {
      sb.append('.')
    }

    // A struct entry without a key cannot be placed in a path, so the record fails with a
    // non-fatal error.
    val key = struct.key.getOrElse(throw new NonFatalException("Invalid StructEntry"))
    // Each level adds a name and type pair, such as `a` followed by the struct type name, which
    // getPivotPathFromFrame later reads two tokens at a time.
    sb.append(RecordUtils.quoteName(key) + "." + TypeCode.STRUCT.toString)
    sb
  }

  /**
   * Build a string with path components seperated by '.'
   *
   * @param sb a string builder with path components
   * @return a string builder with mapname appended to current path
   */
  override protected def handleMap(map: MapEntry, sb: mutable.StringBuilder): mutable.StringBuilder = {
    if (sb.nonEmpty) {
      sb.append('.')
    }
    // Every map value shares the one fixed name, so all values of one map column fall under a
    // single path whatever their keys.
    sb.append(Relationalize.MAP_COLNAME + "." + TypeCode.MAP.toString)
    sb
  }

  /**
   * Build a string with path components seperated by '.'
   *
   * @param sb a string builder with path components
   * @return a string builder with arrayname appended to current path
   */
  override protected def handleArray(array: ArrayEntry, sb: mutable.StringBuilder): mutable.StringBuilder = {
    if (sb.nonEmpty) {
      sb.append('.')
    }
    // Array elements likewise share the fixed element name, so an array's path does not depend on
    // element position.
    sb.append(Relationalize.ARRAY_COLNAME + "." + TypeCode.ARRAY.toString)
    sb
  }

  /**
   * Collect an accumulator value indicating a MapNode in current path
   */
  override def mapStart(length: Int) {
    // The map entry is pushed before the path is read, so the count goes to the path that includes
    // the map segment, the same path RelationalizeRecordTraverser.mapStart looks up after its own
    // push.
    stack.push(new MapEntry(None))
    val path = getPath
    // The first map at a path records 1 and each later one adds 1; the total is the number of join
    // keys the second pass will draw for this path and partition.
    joinkeyMap.get(AccumulatorKey(path, partition)) match {
      case Some(jk) => joinkeyMap.put(AccumulatorKey(path, partition), jk + 1)
      case None => joinkeyMap.put(AccumulatorKey(path, partition), 1)
    }
  }

  /**
   * Collect an accumulator value indicating an ArrayNode in current path
   */
  override def arrayStart(length: Int) {
    // The parent pushes the array entry, so getPath below ends in the array segment, matching the
    // path used in RelationalizeRecordTraverser.arrayStart.
    super.arrayStart(length)
    val path = getPath
    joinkeyMap.get(AccumulatorKey(path, partition)) match {
      case Some(jk) => joinkeyMap.put(AccumulatorKey(path, partition), jk + 1)
      case None => joinkeyMap.put(AccumulatorKey(path, partition), 1)
    }
  }

  /**
   * Any set in a record stops the traversal with an error, since no table layout exists for sets.
   */
  override def setStart(set: SetNode) {
    throw new NotImplementedError("Set type does not support Relationalize")
  }

  override def setEnd() {
    throw new NotImplementedError("Set type does not support Relationalize")
  }

  /** Ignore all remaining scalar values */
  override def nullValue { }
  /**
   * Scalars carry no arrays or maps, so this pass ignores them.
   */
  override def booleanValue(value: Boolean) { }
  override def longValue(value: Long) { }
  override def stringValue(value: java.lang.String) { }
  override def dateValue(value: Date) { }
  override def byteValue(value: Byte) { }
  override def timestampValue(value: Timestamp) { }
  override def decimalValue(value: BigDecimal) { }
  override def binaryValue(value: Array[Byte]) { }
  override def floatValue(value: Float) { }
  override def shortValue(value: Short) { }
  override def intValue(value: Int) { }
  override def doubleValue(value: Double) { }

}

/**
 * Column names and path helpers shared by the relationalize traversers.
 *
 */
private[glue] object Relationalize {

  /**
   * Element name used in array paths; getPivotPathFromFrame turns an array segment into "val"
   * whatever this name is.
   */
  val ARRAY_COLNAME = "awsglueval"

  /**
   * Value name used in map paths; getPivotPathFromFrame turns a map segment into "map".
   */
  val MAP_COLNAME = "awsgluemapval"

  val TABLE_COLNAME = "AWSGlueRelationalizedTable"

  val INTERMEDIATE_TABLE_NAME = "IntermediateRelationalizedTable"


  /**
   * Build the pivoted column path for a parsed attribute name (name and type pairs) against the given type.
   */
  // Not @tailrec: scalac 2.12 does not take the `return` calls below for tail calls. The depth is
  // that of the column path.
  def getPivotPathFromFrame(colName: Seq[String], dt: DataType, sb: mutable.StringBuilder): String = {
    // An empty or fully consumed list ends the recursion with the path built so far.
    if (colName.isEmpty) {
      return sb.toString
    }

    // The list holds pairs: index 0 is a field name and index 1 names the type of the container
    // that holds it.
    val fieldName = colName.get(0)
    val fieldParentDataType = TypeCode.fromName(colName.get(1))
    // No dot goes before a map segment because that branch appends ".map" with its own dot.
    if (sb.nonEmpty && fieldParentDataType != TypeCode.MAP) {
      sb.append(".")
    }

    fieldParentDataType match {
      case TypeCode.ARRAY => {
        // Array elements get the fixed segment "val". For [a, STRUCT, awsglueval, ARRAY] the
        // struct step gives "a", then this step gives "a.val".
        sb.append("val")

        dt.asInstanceOf[ArrayType].getElementType() match {
          case c: ChoiceType => {

            // The type at index 3 picks the branch of the choice. Its name is appended after a
            // dot, and recursion goes on from index 2 with that branch as the type.
            if (colName.length >= 4) {
              val ctCode = TypeCode.fromName(colName.get(3))
              val ct = c.getChoices.get(ctCode)
              // add type to path string
              return getPivotPathFromFrame(colName.drop(2), ct, sb.append("." + ctCode.getName))
            }

            // no type provided in the colName
            sb.toString()
          }
          // Non-choice elements recurse on the next pair. For [a, STRUCT, awsglueval, ARRAY, b,
          // STRUCT, awsglueval, ARRAY] the result is "a.val.b.val".
          case elementType => getPivotPathFromFrame(colName.drop(2), elementType, sb)
        }

      }
      // Choice and entity types never hold a field directly in these paths, so a pair naming them
      // as parent stops the job.
      case TypeCode.CHOICE => throw new RuntimeException("Unexpected choice type in colname from joinkey map")
      case TypeCode.MAP => {
        // For [m, STRUCT, awsgluemapval, MAP] the struct step gives "m" and this step gives
        // "m.map".
        sb.append(".map")

        dt.asInstanceOf[MapType].getValueType() match {
          case c: ChoiceType => {

            if (colName.length >= 4) {
              val ctCode = TypeCode.fromName(colName.get(3))
              val ct = c.getChoices.get(ctCode)
              // add type to path string
              return getPivotPathFromFrame(colName.drop(2), ct, sb.append("." + ctCode.getName))
            }

            // no type provided in the colName
            sb.toString()
          }
          case valueType => getPivotPathFromFrame(colName.drop(2), valueType, sb)
        }
      }
      case TypeCode.ENTITY => throw new RuntimeException("Unexpected entity type in colname from joinkey map")
      case TypeCode.STRUCT => {
        // Struct fields keep their own name, so nested struct fields read as "outer.inner".
        sb.append(fieldName)

        // A name missing from the struct means the path does not fit the schema. The message
        // carries the prefix built so far and the schema tree at this level.
        val fieldType = dt.asInstanceOf[StructType].getField(fieldName) match {
          case null => throw new RuntimeException("Relationalize Exception: path is missing.\n" +
            s"current path prefix is ${sb.toString}\n" +
            s"current data type is:\n${new Schema(dt).treeString}")
          case field => field.getType
        }

        // A choice-typed field gets a type suffix only when the list has the type token; without
        // it the path ends at the field name.
        fieldType match {
          case c: ChoiceType => {

            if (colName.length >= 4) {
              val ctCode = TypeCode.fromName(colName.get(3))
              val ct = c.getChoices.get(ctCode)
              // add type to path string
              return getPivotPathFromFrame(colName.drop(2), ct, sb.append("." + ctCode.getName))
            }

            // no type provided in the colName
            sb.toString()
          }
          case x => getPivotPathFromFrame(colName.drop(2), x, sb)
        }

      }
    }

  }

  /**
   * Build a string containing path components separated by '.'
   *
   * @param currKey a string containing current key name
   * @param pathStack a stack containing path components
   * @return the string containing the path
   */
  def getPath(currKey: String, pathStack: mutable.ArrayStack[String]): String = {
    // foldRight starts from the bottom of the stack, so components come out in push order. Pushing
    // "`x`" then a struct type name gives "`x`.<struct name>".
    val tmpPath = pathStack.foldRight(new mutable.StringBuilder) {
      (key, sb) =>
        if (sb.nonEmpty) {
          sb.append(".")
          sb.append(key)
        }
        else {
          sb.append(key)
        }
    }.toString()

    // An empty current key leaves the stacked path as is, which traverseCollection relies on.
    if (currKey.isEmpty) {
      tmpPath
    }
    else {
      tmpPath + "." + currKey
    }
  }

  /**
   * Gives, for each column seen in this partition, its first join key. With counts 3 in partition
   * 0 and 5 in partition 1 and an initial 10, partition 2 starts at 10 + 3 + 5 = 18, and since
   * keys are incremented before use its first array gets 19.
   */
  def getJoinkeyMap(initJoinkeyMap: Map[String, Long], accumulatedJoinkeyMap: Map[AccumulatorKey, Long], partition: Int) = {

    // Only columns counted in this partition come out; the traverser starts any other column at 0.
    accumulatedJoinkeyMap.filter(mapEntry => mapEntry._1.partition == partition).map { mapEntry =>
      val colName = mapEntry._1.colName
      // The offset is the sum of the counts of all earlier partitions for this column
      // plus the initial id for this column.
      // The key to the accumulated joinkey map is col name and partition id.
      val offset = (0 until partition).map(partition => {
        accumulatedJoinkeyMap.getOrElse(AccumulatorKey(colName, partition), 0L)
      }).sum + initJoinkeyMap.getOrElse(colName, 0L)
      colName -> offset
    }
  }

  /**
   * Sets the counter of path by its slot; a path with no slot is fatal because every counted path
   * must have one.
   */
  def updateJoinkey(path: String, key: Long, colnameIndex: Map[String, Int],
                    joinkeyArr: ArraySeq[Long]): Unit = {
    colnameIndex.get(path) match {
      case Some(index) => joinkeyArr(index) = key
      case None => throw new FatalException(s"index into joinkeyarr not found for array $path")
    }
  }

  /**
   * Reads the current counter for path without changing it; unknown paths are fatal.
   */
  def getJoinkey(path: String, colnameIndex: Map[String, Int],
                 joinkeyArr: ArraySeq[Long]): Long = {
    colnameIndex.get(path) match {
      case Some(index) => joinkeyArr(index)
      case None => throw new FatalException(s"index into joinkeyarr not found for array $path")
    }
  }

  def incrementAndGetJoinkey(path: String, colnameIndex: Map[String, Int],
                             joinkeyArr: ArraySeq[Long]): Long = {
    colnameIndex.get(path) match {
      case Some(index) => {
        // Pre-increment: the returned key is the new value, so a counter holding an offset of 18
        // yields 19 first.
        val incrKey = joinkeyArr(index) + 1
        joinkeyArr(index) = incrKey
        incrKey
      }
      case None => throw new FatalException(s"index into joinkeyarr not found for array $path")
    }
  }

  /**
   * Write an entry into the staging path from provided schema/value info
   *
   * @param key prefix of the column to write an entry to
   * @param v the value
   * @param targetType type of v
   * @param objNode an ObjectNode for the record being processed
   * @return Some(()) if key is a choice column, else None
   */
  def resolveChoice(
                     key: String,
                     v: Any,
                     targetType: String,
                     objNode: ObjectNode,
                     choices: Map[List[String], ChoiceType],
                     schema: Schema): Option[Unit] = {

    // Every choice branch gets written, so all branch columns of a choice exist in every row, with
    // null in the branches whose type name differs from targetType.
    def setChoices(choiceType: ChoiceType) = {
      // A struct choice is expanded by traverseCollection into null entries; every other choice
      // gets the value (or null if its type is not targetType) under the key suffixed with its type.
      choiceType.getChoices.values.asScala.foreach { choice =>
        // Branches are matched by type name, so targetType must be the same text as the schema's
        // type names.
        val value = if (choice.getType.getName == targetType) v else null
        // A struct branch has no column of its own; its leaf columns are filled with nulls.
        if (choice.getType == TypeCode.STRUCT) {
          assert(value == null)
          if (value != null) {
            throw new RuntimeException(s"${getClass.getName}: value is not null for a StructType choice in setChoices")
          }
          traverseCollection(choice, schema, key, pathStack = mutable.ArrayStack[String](), objNode)
        }
        else {
          // ChoiceType splits column `key` by types, the name directly reflects that.
          val objKey = getPivotPathFromFrame(RecordUtils.parseAttributeName(key), schema.getRoot, new mutable.StringBuilder)
          // Non-struct branches are stored as "<pivot path>.<type name>", such as "c.long" when
          // column c is a choice.
          objNode.put(objKey + "." + choice.getType.getName, ScalarNode(value))
        }
      }
    }

    // Choice paths are stored as lists and compared as dotted text, so the key is first turned
    // into pivot form, such as "a.val".
    val keyInChoices = getPivotPathFromFrame(RecordUtils.parseAttributeName(key), schema.getRoot, new mutable.StringBuilder)
    // Only the first matching choice column is used; the for-comprehension yields Some only when a
    // match exists.
    val res = for { (_, ct) <- choices.find { case (path, _) => path.mkString(".") == keyInChoices } }
      yield setChoices(ct)
    // A plain column stores the value under its pivot path. For a nested array or map this value
    // is the join key.
    if (!res.isDefined) {
      val objKey = getPivotPathFromFrame(RecordUtils.parseAttributeName(key), schema.getRoot, new mutable.StringBuilder)
      objNode.put(objKey, ScalarNode(v))
    }
    // The result tells the caller whether the column was split by type.
    res
  }

  /**
   * Write an entry into the staging path of key with null value
   *
   * @param collection a collection to traverse and generate corresponding staging path entry
   * @param colnameIndexKey prefix of the column name to be combined with current key to get the index into joinkeyarr
   * @param pathStack a stack containing path components
   * @param objNode an ObjectNode for the record being processed
   */
  def traverseCollection(collection: DataType, schema: Schema, colnameIndexKey: String,
                    pathStack: mutable.ArrayStack[String], objNode: ObjectNode): Unit =
    // Only a struct can be expanded; the other cases below reject atomic, array and map types.
    collection.getType match {
      case TypeCode.STRUCT =>
        // Each field pushes its quoted name and the struct type name, two entries, and exactly two
        // pops follow on every branch.
        collection.asInstanceOf[StructType].foreach { field =>
          pathStack.push(RecordUtils.quoteName(field.getName))
          pathStack.push(TypeCode.STRUCT.getName)
          field.getType.getType match {
            // Null checks on the type code guard the isAtomic call.
            case n if n != null && n.isAtomic =>
              // Backticks are stripped so the folded path can be joined to colnameIndexKey and
              // parsed as one attribute name.
              val foldedPathStack = getPath("", pathStack).replaceAll("`", "")
              val builderPath = getPivotPathFromFrame(RecordUtils.parseAttributeName(colnameIndexKey + "." + foldedPathStack),
                schema.getRoot, new mutable.StringBuilder)
              objNode.put(builderPath, NullNode)
              pathStack.pop()
            // Nested structs recurse with the same stack, so deeper leaves get the full dotted
            // path under this choice column.
            case TypeCode.STRUCT =>
              traverseCollection(field.getType, schema, colnameIndexKey, pathStack, objNode)
              pathStack.pop()
            // Array and map fields are not expanded; they get a single null where their join key
            // would go.
            case TypeCode.ARRAY | TypeCode.MAP =>
              val foldedPathStack = getPath("", pathStack).replaceAll("`", "")
              val colnameIndexPath = colnameIndexKey + "." + foldedPathStack
              val builderPath = getPivotPathFromFrame(RecordUtils.parseAttributeName(colnameIndexPath),
                schema.getRoot, new mutable.StringBuilder)
              objNode.put(builderPath, NullNode)
              pathStack.pop()
          }
          // Matches the quoted-name push of this field; the case above already popped the
          // type-name entry.
          pathStack.pop()
        }
      // Expanding a non-struct at the top level is an error; only fields inside a struct reach the
      // cases above.
      case s if s != null && s.isAtomic =>
        throw new RuntimeException("Cannot traverse a atomic type")
      case TypeCode.ARRAY =>
        throw new RuntimeException("Cannot traverse a atomic type")
      case TypeCode.MAP =>
        throw new RuntimeException("Cannot traverse a atomic type")
    }
}

/**
 * Frames of the second pass: the root record or the array or map whose elements are being written.
 */
private[this] trait RelationalizeStackEntry

/**
 * Bottom frame; values seen under it go into the root record.
 */
private[this] case class RootEntry(tblName: String) extends RelationalizeStackEntry

/**
 * An open array. index is the position of the next element to write; nestedStruct counts objects
 * still open inside the current element, and while it is above zero values build up instead of
 * being written.
 */
private[this] case class PivotArrEntry(tblName: String, node: ObjectNode, joinkey: Long, var index: Int=0, var nestedStruct: Int=0) extends RelationalizeStackEntry

/**
 * An open map. key is the map key of the value being built, set by mapKey before its value
 * arrives.
 */
private[this] case class PivotMapEntry(tblName: String, node: ObjectNode, joinkey: Long, var key: String="", var nestedStruct: Int=0) extends RelationalizeStackEntry

/**
 * Traverses a record, putting its top-level values into the root record and writing every
 * array element and map value as a pivoted record to the writer of its table.
 */
private[glue] class RelationalizeRecordTraverser(
  partition: Int,
  joinkeyMap: Map[String, Long],
  choices: Map[List[String], ChoiceType] = Map(),
  schema: Schema,
  rootTableName: String,
  tableWriterMap: Map[String,DynamicRecordStreamWriter]) extends PathTraverser {

  private def newObjNode = new ObjectNode()
  /**
   * Set by startNewRecord; until then root values have no node to go into.
   */
  private var rootObjNode: ObjectNode = _

  /**
   * Row writes for an element or map value. The node is cleared after the call and reused for the
   * next element.
   */
  private def writePivotedRecord(tblName: String, pivotedRecNode: ObjectNode) {
    // The stored frame path pivots to a form ending in ".val" or ".map", so dropping four
    // characters leaves the column path, such as "a.val.b.val" becoming "a.val.b".
    val cleanTblName = Relationalize.getPivotPathFromFrame(RecordUtils.parseAttributeName(tblName),
       schema.getRoot, new mutable.StringBuilder).dropRight(4) //remove .val or .map
    val pivotedRec = new DynamicRecord
    pivotedRec.setRecord(pivotedRecNode)
    // Child tables are found by root table name, underscore and column path, such as "root_a"; a
    // missing writer makes Map.apply throw.
    val writer = tableWriterMap(rootTableName + "_" + cleanTblName)
    writer.write(pivotedRec)
  }

  /**
   * Holds a root frame from construction; startNewRecord rebuilds it for each record.
   */
  private val relStack = mutable.ArrayStack[RelationalizeStackEntry](RootEntry(rootTableName))

  /**
   * Sorting the column paths gives each a fixed slot in partitionJoinKeyArr.
   */
  private val colnameIndexMap: Map[String, Int] =
    TreeSet.empty[String].++(joinkeyMap.keySet).zipWithIndex.toMap

  /**
   * Current join key per column, seeded with this partition's offsets; columns without an offset
   * start at 0.
   */
  private val partitionJoinKeyArr: ArraySeq[Long] = {
    val arr = ArraySeq.fill(colnameIndexMap.keySet.size)(0L)
    colnameIndexMap.foreach { colIndex =>
      arr(colIndex._2) = joinkeyMap.getOrElse(colIndex._1, 0L)
    }
    arr
  }

  /**
   * This handler and the two below must build the same strings as the counting traverser, or the
   * slot lookups in mapStart and arrayStart fail.
   */
  override protected def handleStruct(struct: StructEntry, sb: mutable.StringBuilder): mutable.StringBuilder = {
    if (sb.nonEmpty) {
      sb.append('.')
    }

    val key = struct.key.getOrElse(throw new NonFatalException("Invalid StructEntry"))
    sb.append(RecordUtils.quoteName(key) + "." + TypeCode.STRUCT.toString)
    sb
  }

  override protected def handleMap(map: MapEntry, sb: mutable.StringBuilder): mutable.StringBuilder = {
    if (sb.nonEmpty) {
      sb.append('.')
    }
    sb.append(Relationalize.MAP_COLNAME + "." + TypeCode.MAP.toString)
    sb
  }

  override protected def handleArray(array: ArrayEntry, sb: mutable.StringBuilder): mutable.StringBuilder = {
    if (sb.nonEmpty) {
      sb.append('.')
    }
    sb.append(Relationalize.ARRAY_COLNAME + "." + TypeCode.ARRAY.toString)
    sb
  }

  override def mapStart(length: Int) {
    // Read before the parent pushes the map entry, so this is the path of the column holding the
    // map, which is where its join key goes.
    val path = getPath
    super.mapStart(length)
    val mapPath = getPath
    // The key is incremented before use, so it continues from the partition offset and matches the
    // count the first pass made for this path.
    val joinkey = colnameIndexMap.get(mapPath) match {
      case Some(index) => {
        partitionJoinKeyArr(index) += 1
        partitionJoinKeyArr(index)
      }
      case None => throw new RuntimeException(s"index into joinkey array not found for map $mapPath")
    }
    // The parent frame decides where the key is stored: in the root record, or in the current
    // element of an enclosing array or map.
    relStack.top match {
      case RootEntry(_) =>
        Relationalize.resolveChoice(path, joinkey, TypeCode.MAP.getName, rootObjNode, choices, schema)
      case PivotArrEntry(tblName, pivotedNode, id, index, nestedStruct) => {
        pivotedNode.put("id", LongNode(id))
        pivotedNode.put("index", IntegerNode(index))
        Relationalize.resolveChoice(path, joinkey, TypeCode.MAP.getName, pivotedNode, choices, schema)
        // With no open object in the enclosing element, this map is the whole element, so the row
        // is written now and the array moves to its next index.
        if (nestedStruct == 0) {
          writePivotedRecord(tblName, pivotedNode)
          relStack.top.asInstanceOf[PivotArrEntry].index += 1
          // Cleared through the top frame, the same node bound above, so the next element starts
          // empty.
          relStack.top.asInstanceOf[PivotArrEntry].node.value.clear
        }
      }
      case PivotMapEntry(tblName, pivotedNode, id, key, nestedStruct) => {
        pivotedNode.put("id", LongNode(id))
        pivotedNode.put("key", StringNode(key))
        Relationalize.resolveChoice(path, joinkey, TypeCode.MAP.getName, pivotedNode, choices, schema)
        if (nestedStruct == 0) {
          writePivotedRecord(tblName, pivotedNode)
          relStack.top.asInstanceOf[PivotMapEntry].node.value.clear
        }
      }
    }
    // Pushed last, so values inside the map go to rows of this map's table, all carrying this join
    // key as id.
    relStack.push(PivotMapEntry(mapPath, newObjNode, joinkey))
  }

  /**
   * Only string keys can fill the key column. A StringNode is unwrapped and handled as its string.
   */
  override def mapKey(key: Any) {
    key match {
      case ks:String => {
        super.mapKey(key)
        if (!relStack.top.isInstanceOf[PivotMapEntry]) throw new RuntimeException(s"${getClass.getName}: Top of RelationalizeStack is not a PivotMapEntry")
        relStack.top.asInstanceOf[PivotMapEntry].key = key.asInstanceOf[String]
      }
      // The recursive call takes the String branch, so super.mapKey runs once for the unwrapped
      // key.
      case kn:StringNode => {
        val ks = kn.getValue
        mapKey(ks)
      }
      // Keys of any other type stop the record.
      case _ => throw new IllegalArgumentException("Cannot Relationalize non String key: "+key.toString)
    }

  }

  /**
   * The popped frame must be a map; any other frame means starts and ends came out of order.
   */
  override def mapEnd() {
    super.mapEnd()
    relStack.top match {
      case PivotMapEntry(_, _, _, _, _) => relStack.pop()
      case _ => throw new RuntimeException(s"${getClass.getName}: Top of RelationalizeStack is not a PivotMapEntry")
    }
  }

  /**
   * Same order as mapStart: parent path first, then the pushed element path used for the slot and
   * the table name.
   */
  override def arrayStart(length: Int) {
    val path = getPath
    super.arrayStart(length)
    val arrayPath = getPath
    // Pre-increments the column's counter, so every array at this path in this partition gets a
    // distinct id.
    val joinkey = colnameIndexMap.get(arrayPath) match {
      case Some(index) => {
        partitionJoinKeyArr(index) += 1
        partitionJoinKeyArr(index)
      }
      case None => throw new RuntimeException(s"index into joinkey array not found for array $arrayPath")
    }
    // Stores the key in the parent and writes the parent row if this array is a whole element, as
    // in mapStart.
    relStack.top match {
      case RootEntry(_) =>
        Relationalize.resolveChoice(path, joinkey, TypeCode.ARRAY.getName, rootObjNode, choices, schema)
      case PivotArrEntry(tblName, pivotedNode, id, index, nestedStruct) => {
        pivotedNode.put("id", LongNode(id))
        pivotedNode.put("index", IntegerNode(index))
        Relationalize.resolveChoice(path, joinkey, TypeCode.ARRAY.getName, pivotedNode, choices, schema)
        if (nestedStruct == 0) {
          writePivotedRecord(tblName, pivotedNode)
          relStack.top.asInstanceOf[PivotArrEntry].index += 1
          relStack.top.asInstanceOf[PivotArrEntry].node.value.clear
        }
      }
      case PivotMapEntry(tblName, pivotedNode, id, key, nestedStruct) => {
        pivotedNode.put("id", LongNode(id))
        pivotedNode.put("key", StringNode(key))
        Relationalize.resolveChoice(path, joinkey, TypeCode.ARRAY.getName, pivotedNode, choices, schema)
        if (nestedStruct == 0){
          writePivotedRecord(tblName, pivotedNode)
          relStack.top.asInstanceOf[PivotMapEntry].node.value.clear
        }
      }
    }
    // Elements after this call write rows to this array's table under its key.
    relStack.push(PivotArrEntry(arrayPath, newObjNode, joinkey))
  }

  /**
   * Closes the array frame after the parent has popped its own entry.
   */
  override def arrayEnd() {
    super.arrayEnd()
    relStack.top match {
      case PivotArrEntry(tblName, pivotedNode, id, index, _) => {
        // index stays 0 when no element row was written, which covers empty arrays and arrays of
        // only nulls, since nulls are ignored.
        if (index == 0) {
        // Array was empty, pivot it anyway.
           pivotedNode.put("id", LongNode(id))
           writePivotedRecord(tblName, pivotedNode)
           relStack.top.asInstanceOf[PivotArrEntry].node.value.clear
        }
        // The frame is popped in every case, so the enclosing frame is back on top.
        relStack.pop()
      }
      case _ => throw new RuntimeException(s"${getClass.getName}: Top of RelationalizeStack is not a PivotArrEntry")
    }
  }

  override def setStart(set: SetNode) {
    throw new NotImplementedError("Set type does not support Relationalize")
  }

  override def setEnd() {
    throw new NotImplementedError("Set type does not support Relationalize")
  }

  /**
   * Handles every non-null scalar: into the root record, or as an element or map value of the top
   * frame.
   */
  override def addVal(v: Any) {
    super.addVal(())
    // The runtime type name chooses the branch of a choice column in resolveChoice.
    val vType = SchemaUtils.getTypeString(v)
    // headOption lets an empty stack give a clear error rather than failing on top.
    relStack.headOption match {
      case Some(RootEntry(_)) =>
        Relationalize.resolveChoice(getPath, v, vType, rootObjNode, choices, schema)
      case Some(PivotArrEntry(tblName, pivotedNode, id, index, nestedStruct)) => {
        pivotedNode.put("id", LongNode(id))
        pivotedNode.put("index", IntegerNode(index))
        Relationalize.resolveChoice(getPath, v, vType, pivotedNode, choices, schema)
        // A scalar outside any open object is a whole element, so its row is written now with id,
        // index or key, and value.
        if (nestedStruct == 0) {
          writePivotedRecord(tblName, pivotedNode)
          relStack.top.asInstanceOf[PivotArrEntry].index += 1
          relStack.top.asInstanceOf[PivotArrEntry].node.value.clear
        }
      }
      case Some(PivotMapEntry(tblName, pivotedNode, id, key, nestedStruct)) => {
        pivotedNode.put("id", LongNode(id))
        pivotedNode.put("key", StringNode(key))
        Relationalize.resolveChoice(getPath, v, vType, pivotedNode, choices, schema)
        if (nestedStruct == 0) {
          writePivotedRecord(tblName, pivotedNode)
          relStack.top.asInstanceOf[PivotMapEntry].node.value.clear
        }
      }
      case None => {
        throw new RuntimeException("RelationalizeRootRecordTraverser stack is empty after starting root record")
      }
    }
  }

  /**
   * Opening an object inside an element increases nestedStruct, so its fields build up in one row;
   * objects under the root frame need no tracking.
   */
  override def objectStart(length: Int) {
    super.objectStart(length)
    relStack.headOption match {
      case Some(RootEntry(_)) =>
      case Some(PivotArrEntry(tblName, node, joinkey, index, nestedStruct)) =>
          relStack.top.asInstanceOf[PivotArrEntry].nestedStruct += 1
      case Some(PivotMapEntry(tblName, node, joinkey, key, nestedStruct)) =>
        relStack.top.asInstanceOf[PivotMapEntry].nestedStruct += 1
      case None => {
        throw new RuntimeException("RelationalizeRootRecordTraverser stack is empty after starting root record")
      }
    }
  }

  /**
   * Closing the outermost object of an element writes that element's row, advances the index and
   * clears the node.
   */
  override def objectEnd() {
    super.objectEnd()
    relStack.headOption match {
      case Some(RootEntry(_)) =>
      case Some(PivotArrEntry(tblName, node, joinkey, index, nestedStruct)) =>
        relStack.top.asInstanceOf[PivotArrEntry].nestedStruct -= 1
        // Read through top rather than the bound copy, which still holds the count from before the
        // decrement.
        if (relStack.top.asInstanceOf[PivotArrEntry].nestedStruct == 0) {
          writePivotedRecord(tblName, node)
          relStack.top.asInstanceOf[PivotArrEntry].index += 1
          relStack.top.asInstanceOf[PivotArrEntry].node.value.clear
        }
      case Some(PivotMapEntry(tblName, node, joinkey, key, nestedStruct)) =>
        relStack.top.asInstanceOf[PivotMapEntry].nestedStruct -= 1
        if (relStack.top.asInstanceOf[PivotMapEntry].nestedStruct == 0) {
          writePivotedRecord(tblName, node)
          relStack.top.asInstanceOf[PivotMapEntry].node.value.clear
        }
      case None => {
        throw new RuntimeException("RelationalizeRootRecordTraverser stack is empty after starting root record")
      }
    }
  }


  /** Ignore all null values */
  override def nullValue { }

  override def byteValue(v: Byte) = addVal(v)
  override def binaryValue(v: Array[Byte]) = addVal(v)
  override def booleanValue(v: Boolean) = addVal(v)
  override def shortValue(v: Short) = addVal(v)
  override def intValue(v: Int) = addVal(v)
  override def longValue(v: Long) = addVal(v)
  override def floatValue(v: Float) = addVal(v)
  override def doubleValue(v: Double) = addVal(v)
  override def decimalValue(v: BigDecimal) = addVal(v)
  override def stringValue(v: java.lang.String) = addVal(v)
  override def dateValue(v: Date) = addVal(v)
  override def timestampValue(v: Timestamp) = addVal(v)

  /**
   * Must run before each record: it gives a fresh root node and drops frames left by an earlier
   * record.
   */
  def startNewRecord() {
    rootObjNode = newObjNode
    relStack.clear()
    relStack.push(RootEntry(rootTableName))
  }

  /**
   * Valid only when every array and map has closed and the root frame is back on top.
   */
  def getRecord(): DynamicRecord = relStack.top match {
    case RootEntry(_) =>
      val rootRecord = new DynamicRecord
      rootRecord.setRecord(rootObjNode)
      rootRecord
    case _ => throw new RuntimeException(s"${getClass.getName}: Top of RelationalizeStack is not a RootEntry")
  }

}
