/*
 * Records the path of each value seen while a record is traversed, quotes and parses attribute
 * names in that path syntax, and turns Arrow struct vectors into DynamicRecords. PathTraverser
 * keeps a stack of struct, map and array entries: start callbacks push, end callbacks pop, and
 * every scalar callback advances the enclosing array's index. PathToMapTraverser uses that stack
 * to map each rendered path to its scalar value. The Arrow converter reads each row by walking the
 * struct's child vectors, recursing for nested struct and list types.
 */
package com.amazonaws.services.glue

import java.nio.charset.StandardCharsets
import com.amazon.glue.org.apache.arrow.vector._
import com.amazon.glue.org.apache.arrow.vector.complex.{FixedSizeListVector, ListVector, StructVector}
import com.amazon.glue.org.apache.arrow.vector.types.pojo.Schema
import com.amazon.glue.org.apache.arrow.vector.types.pojo.{ArrowType, Field => ArrowField}
import com.amazonaws.services.glue.types._
import com.amazonaws.services.glue.util.NonFatalException

import scala.collection.mutable.ArrayBuffer
import scala.collection.JavaConverters._

private[glue] class StackEntry
/**
 * Key stays None between objectStart and the first objectKey; rendering a path in that window
 * throws.
 */
private[glue] case class StructEntry(var key: Option[String]) extends StackEntry
private[glue] case class MapEntry(var key: Option[Any]) extends StackEntry
/**
 * Index is the position of the next element in the array, starting at 0.
 */
private[glue] case class ArrayEntry(var index: Int) extends StackEntry

private[glue] class PathTraverser extends RecordTraverser {
  // Stack with current path
  protected val stack = scala.collection.mutable.ArrayStack[StackEntry]()

  /**
   * Stack iteration runs top to bottom, so foldRight visits the outermost entry first; a bottom
   * StructEntry("a") under a top ArrayEntry(2) renders as "a[2]".
   */
  protected def getPath: String = {
    val builder = new StringBuilder()
    stack.foldRight(new StringBuilder()) {
      case (struct: StructEntry, sb) => handleStruct(struct, builder)
      case (map: MapEntry, sb) => handleMap(map, builder)
      case (array: ArrayEntry, sb) => handleArray(array, builder)
    }.toString
  }

  /**
   * The dot is added only after earlier text, so the outermost name has no leading dot.
   */
  protected def handleStruct(struct: StructEntry, sb: StringBuilder) = {
    if (sb.nonEmpty) {
      sb.append('.')
    }
    val key = struct.key.getOrElse(throw new NonFatalException("Invalid StructEntry"))
    sb.append(RecordUtils.quoteName(key))
  }

  protected def handleMap(map: MapEntry, sb: StringBuilder) = {
    if (sb.nonEmpty) {
      sb.append('.')
    }
    val key = map.key.getOrElse(throw new NonFatalException("Invalid MapEntry"))
    // Keys that are neither String nor DynamicNode fail with a MatchError.
    key match {
      case key: String => sb.append(RecordUtils.quoteName(key))
      case key: DynamicNode => sb.append(RecordUtils.quoteName(key.getValue.toString))
    }
  }

  /**
   * Array positions take no dot, giving forms such as "a[0].b".
   */
  protected def handleArray(array: ArrayEntry, sb: StringBuilder) = {
    sb.append(s"[${array.index}]")
  }

  /**
   * Only an array parent counts its children; struct and map parents are left unchanged.
   */
  private def incArray(): Unit = {
    stack.headOption match {
      case Some(array: ArrayEntry) => array.index += 1
      case _ =>
    }
  }

  protected def addVal(v: Any) = incArray()

  /**
   * The closed collection counts as one element of its parent, so the parent array index advances
   * after the pop.
   */
  private def finishCollection(c: Class[_ <: StackEntry]) = {
    assert(c.isInstance(stack.top))
    stack.pop()
    incArray()
  }

  override def nullValue(): Unit = addVal(null)
  override def byteValue(v: Byte): Unit = addVal(v)
  override def binaryValue(v: Array[Byte]): Unit = addVal(v)
  override def booleanValue(v: Boolean): Unit = addVal(v)
  override def shortValue(v: Short): Unit = addVal(v)
  override def intValue(v: Int): Unit = addVal(v)
  override def longValue(v: Long): Unit = addVal(v)
  override def floatValue(v: Float): Unit = addVal(v)
  override def doubleValue(v: Double): Unit = addVal(v)
  override def decimalValue(v: BigDecimal): Unit = addVal(v)
  override def stringValue(v: String): Unit = addVal(v)
  override def dateValue(v: java.sql.Date): Unit = addVal(v)
  override def timestampValue(v: java.sql.Timestamp): Unit = addVal(v)

  /**
   * Key is filled in by objectKey before any value of the field arrives.
   */
  override def objectStart(length: Int): Unit = stack.push(StructEntry(None))
  override def objectKey(key: String): Unit = stack.top.asInstanceOf[StructEntry].key = Some(key)
  override def objectEnd(): Unit = finishCollection(classOf[StructEntry])

  override def mapStart(length: Int): Unit = stack.push(MapEntry(None))
  override def mapKey(key: Any): Unit = stack.top.asInstanceOf[MapEntry].key = Some(key)
  override def mapEnd(): Unit = finishCollection(classOf[MapEntry])

  override def arrayStart(length: Int): Unit = stack.push(ArrayEntry(0))
  override def arrayEnd(): Unit = finishCollection(classOf[ArrayEntry])

  override def setStart(set: SetNode): Unit = throw new NotImplementedError("Set type does not support traversal")
  override def setEnd(): Unit = throw new NotImplementedError("Set type does not support traversal")
}

private[glue] class PathToMapTraverser extends PathTraverser {
  val pathMap = new scala.collection.mutable.HashMap[String, Any]

  /**
   * The path is taken before super advances the array index, so the first element is stored at
   * [0]; a repeated path overwrites the earlier value.
   */
  override protected def addVal(v: Any) = {
    pathMap(getPath) = v
    super.addVal(())
  }
}

private[glue] object RecordUtils {
  def buildPath(base: String, name: String) = {
    if (base.isEmpty) {
      quoteName(name)
    } else {
      s"${base}.${quoteName(name)}"
    }
  }

  /**
   * Names that would be misread by parseAttributeName are wrapped in backticks: "a.b" becomes
   * "`a.b`", while "a[0]" stays as is.
   */
  def quoteName(name: String) = {
    if (hasSpecialChar(name)) s"`$name`" else name
  }

  /**
   * Returns true for any dot, nested or stray brackets, a non-digit inside brackets, or an
   * unclosed bracket; "a[12]" gives false and "a[x]" gives true.
   */
  def hasSpecialChar(name: String): Boolean = {
    var inBracket = false
    var i = 0
    while (i < name.length) {
      val c = name.charAt(i)
      if (c == '.') {
        return true
      }
      if (c == '[') {
        if (inBracket) {
          return true
        }
        inBracket = true
      } else if (c == ']') {
        if (!inBracket) {
          return true
        }
        inBracket = false
      } else if (inBracket && !Character.isDigit(c)) {
        return true
      }
      i = i + 1
    }
    return inBracket
  }

  /**
   * Splits a path into parts at dots and brackets, keeping backtick-quoted text whole: "a.b[1]"
   * gives Seq("a","b","1") and "`x.y`.z" gives Seq("x.y","z"); an empty name gives Seq("") and
   * ".a" gives Seq("","a").
   */
  def parseAttributeName(name: String): Seq[String] = {
    def e = {
      new Exception(s"syntax error in attribute name: ${name}")
    }
    val nameParts = ArrayBuffer.empty[String]
    val tmp: scala.collection.mutable.ArrayBuffer[Char] = ArrayBuffer.empty
    var inBacktick: Boolean = false
    var inBracket: Boolean = false
    var i = 0
    while (i < name.length) {
      val char = name(i)
      if (inBacktick) {
        if (char == '`') {
          inBacktick = false
          // A closing backtick must end the name or be followed by a separator, so "`a`b" is
          // rejected.
          if (i + 1 < name.length && name(i + 1) != '.' && name(i + 1) != '[') {
            throw e
          }
        } else {
          tmp += char
        }
      } else if (inBracket) {
        // Bracket contents may be only digits.
        if (char == ']' || char.isDigit) {
          if (char == ']') {
            inBracket = false
            if (i + 1 < name.length && name(i + 1) != '.' && name(i + 1) != '[') {
              throw e
            }
          } else {
            tmp += char
          }
        } else {
          throw e
        }
      } else {
        if (char == '`') {
          // An opening backtick is allowed only at the start of a part.
          if (tmp.nonEmpty) {
            throw e
          }
          inBacktick = true
        } else if (char == '[') {
          // A bracket needs a preceding part name, so "[0]" and "a.[0]" are rejected.
          if (tmp.isEmpty) {
            throw e
          }
          nameParts += tmp.mkString
          tmp.clear()
          inBracket = true
        } else if (char == '.') {
          // A trailing dot would leave an empty last part, so it is rejected.
          if (i == name.length - 1) {
            throw e
          }
          nameParts += tmp.mkString
          tmp.clear()
        } else {
          if (char == ']') {
            throw e
          }
          tmp += char
         }
      }
      i += 1
    }
    // Unclosed backticks or brackets at the end are rejected.
    if (inBacktick || inBracket) {
      throw e
    }
    nameParts += tmp.mkString
    nameParts.toSeq
  }
}

private[glue] object ArrowVectorDynamicRecordConverter {

  /**
   * Rows are prepended, so the returned list holds the last row first. The struct vector is closed
   * after reading and cannot be used again.
   */
  def readStructVector(struct: StructVector): List[DynamicRecord] = {
    var result: List[DynamicRecord] = List()
    val recordCount = struct.getValueCount()
    val schema = {
      val field = struct.getField();
      new Schema(field.getChildren(), field.getMetadata())
    }
    // Child vectors are matched to schema fields by position in populateObjectNode.
    val fieldVectors = struct.getChildrenFromFields();
    for (i <- 0 until recordCount) {
      val rootObjectNode = new ObjectNode()
      populateObjectNode(schema, fieldVectors.asScala.toList, rootObjectNode, i)
      val record = new DynamicRecord(rootObjectNode);
      result = record :: result
    }
    struct.close()
    result
  }

  private def toDynamicNode(field: ArrowField, vector: FieldVector, rowIndex: Int): DynamicNode = {
    // A null slot gives NullNode whatever the field type, before any type-specific cast.
    if (vector.getObject(rowIndex) == null)
      return NullNode
    field.getType() match {
      case _: ArrowType.Null =>
        return NullNode
      case _: ArrowType.Struct =>
        val structSchema = new Schema(field.getChildren(), field.getMetadata());
        val structObjNode = new ObjectNode()
        populateObjectNode(structSchema, vector.asInstanceOf[StructVector].getChildrenFromFields().asScala.toList, structObjNode, rowIndex);
        return structObjNode
      case _: ArrowType.List =>
        val listObjNode = new ArrayNode()
        // List rows use the offsets held by the ListVector; the end index is exclusive.
        val elementStartIndex = vector.asInstanceOf[ListVector].getElementStartIndex(rowIndex)
        val elementEndIndex = vector.asInstanceOf[ListVector].getElementEndIndex(rowIndex)
        val dataVector: FieldVector = vector.asInstanceOf[ListVector].getDataVector()
        for (i <- elementStartIndex until elementEndIndex) {
          listObjNode.add(toDynamicNode(dataVector.getField(), dataVector, i))
        }
        return listObjNode
      case _: ArrowType.FixedSizeList  =>
        val listObjNode = new ArrayNode()
        val listSize = vector.asInstanceOf[FixedSizeListVector].getListSize()
        // Fixed-size rows lie back to back; with list size 3, row 2 covers data indices 6 to 8.
        val elementStartIndex = rowIndex * listSize
        val elementEndIndex = elementStartIndex + listSize
        val dataVector: FieldVector = vector.asInstanceOf[FixedSizeListVector].getDataVector()
        for (i <- elementStartIndex until elementEndIndex) {
          listObjNode.add(toDynamicNode(dataVector.getField(), dataVector, i))
        }
        return listObjNode
      // Unsupported types throw; types not listed at all fail with a MatchError.
      case _: ArrowType.Union =>
        throw new RuntimeException("arrow reader: Union type not supported yet.")
      case t: ArrowType.Int =>
        // Any width other than 64, 32 or 8 is read as a SmallIntVector.
        if (t.getBitWidth == 64)
          return new LongNode(vector.asInstanceOf[BigIntVector].getObject(rowIndex))
        else if (t.getBitWidth == 32)
          return new IntegerNode(vector.asInstanceOf[IntVector].getObject(rowIndex))
        else if (t.getBitWidth == 8)
          return new ByteNode(vector.asInstanceOf[TinyIntVector].get(rowIndex))
        else
          return new ShortNode(vector.asInstanceOf[SmallIntVector].getObject(rowIndex))
      case t: ArrowType.FloatingPoint =>
        // Only SINGLE precision yields a FloatNode; every other precision is widened to a
        // DoubleNode.
        t.getPrecision().name() match {
          case "SINGLE" =>
            return new FloatNode(vector.asInstanceOf[FloatingPointVector].getObject(rowIndex).asInstanceOf[Float])
          case _ =>
            return new DoubleNode(vector.asInstanceOf[FloatingPointVector].getValueAsDouble(rowIndex))
        }
      case _: ArrowType.Utf8 =>
        return StringNode(new String(vector.asInstanceOf[VarCharVector].get(rowIndex), StandardCharsets.UTF_8))
      case _: ArrowType.Binary =>
        return new BinaryNode(vector.asInstanceOf[VarBinaryVector].get(rowIndex))
      case _: ArrowType.FixedSizeBinary =>
        return new BinaryNode(vector.asInstanceOf[FixedSizeBinaryVector].get(rowIndex))
      case _: ArrowType.Bool =>
        return new BooleanNode(vector.asInstanceOf[BitVector].getObject(rowIndex))
      case _: ArrowType.Decimal =>
        val value = vector.asInstanceOf[DecimalVector].getObject(rowIndex)
        return new DecimalNode(value)
      case _: ArrowType.Date =>
        // The value is taken as milliseconds from a DateMilliVector.
        return new DateNode(new java.sql.Date((vector.asInstanceOf[DateMilliVector].get(rowIndex))))
      case _: ArrowType.Time =>
        // Time values become TimestampNode through Timestamp.valueOf on the vector's object.
        return new TimestampNode(java.sql.Timestamp.valueOf((vector.asInstanceOf[TimeMilliVector].getObject(rowIndex))))
      case _: ArrowType.Timestamp =>
        return new TimestampNode(java.sql.Timestamp.valueOf(vector.asInstanceOf[TimeStampMilliVector].getObject(rowIndex)))
      case _: ArrowType.Interval =>
        throw new RuntimeException("arrow reader: interval not supported.")
    }
  }

  /**
   * Each field's node is stored under the field name, so a repeated name keeps the last value put.
   */
  def populateObjectNode(schema: Schema, fieldVectors: List[FieldVector], rootNode: ObjectNode, rowIndex: Int): Unit = {
    val fields = schema.getFields().asScala.toList
    for (ordinal <- 0 until fields.size) {
      val field = fields(ordinal)
      val vector = fieldVectors(ordinal)
      rootNode.put(field.getName,toDynamicNode(field, vector, rowIndex))
    }
  }
}
