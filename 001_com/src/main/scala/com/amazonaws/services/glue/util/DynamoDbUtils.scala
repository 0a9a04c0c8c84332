/*
 * Converts Glue DynamicRecords into DynamoDB AttributeValue maps, and estimates DynamoDB item
 * sizes and consumed capacity. RecordToDynamoDBTraverser receives traversal callbacks from
 * DynamicRecord.traverse and builds nested M and L values on an explicit stack. Each finished
 * top-level field goes into its result map, which buildKeyAttributeValueMap returns and
 * buildKeyAttributeUpdatesMap can wrap as PUT updates. The size helpers walk AttributeValues
 * recursively, counting encoded bytes of names and values.
 */
package com.amazonaws.services.glue.util

import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.util
import java.util.Map

import com.amazonaws.services.dynamodbv2.model._
import com.amazonaws.services.glue.types._
import com.amazonaws.services.glue.{DynamicRecord, RecordTraverser}
import com.amazonaws.services.glue.schema.TypeCode

import scala.collection.JavaConversions._
import scala.collection.mutable

private[glue] object DynamoDbUtils extends Logging {

  val CHARACTER_ENCODING = "UTF-8"

  /**
   * Alias for the item shape used by the DynamoDB client: attribute name to value.
   */
  type DynamoItem = java.util.Map[String, AttributeValue]

  /**
    * Calculate the total iops consumed by a list of ConsumedCapacity
    *
    * @param listOfConsumedCapacity List of consumed capacity
    * @return total iops consumed
    */
  def getTotalIopsConsumed(listOfConsumedCapacity: java.util.List[ConsumedCapacity]): Double = {
    // A null list means no capacity was reported, so nothing was consumed.
    if (listOfConsumedCapacity == null) {
      0.0
    } else {
      listOfConsumedCapacity.foldLeft(0.0) { (acc, consumedCapacity) =>
        // Table-level units exist only when the request asked for per-index capacity, so their
        // absence is treated as a broken request.
        if(consumedCapacity.getTable == null) {
          throw new IllegalStateException("Internal error, the request should have specified with ReturnConsumedCapacity.INDEXES")
        }

        val tableConsumedCapacity = consumedCapacity.getTable.getCapacityUnits

        // Adds the local secondary index units. For example, a table at 5.0 with indexes at 1.0
        // and 0.5 adds 6.5 to the running total.
        val localIndexCapacity =
          if (consumedCapacity.getLocalSecondaryIndexes != null)
            consumedCapacity.getLocalSecondaryIndexes
              .map(e => e._2).foldLeft(0.0) { (acc, gsiCapacity) =>
              acc + gsiCapacity.getCapacityUnits.doubleValue()
            }
          else 0.0

        if(log.isDebugEnabled) {
          log.debug(s"ConsumedCapacity: $consumedCapacity, localIndexCapacity: $localIndexCapacity")
        }
        acc + tableConsumedCapacity + localIndexCapacity
      }
    }
  }

  /**
    * Calculate average item size for a dynamodb table.
    */
  def calculateAverageItemSize(tableDescription: TableDescription): Double = {
    // A zero item count returns 0.0 rather than dividing by zero. For example, 1000 bytes over 4
    // items gives 250.0.
    if (tableDescription.getItemCount != 0) {
      tableDescription.getTableSizeBytes.toDouble / tableDescription.getItemCount.toDouble
    } else {
      0.0
    }
  }

  /**
    * Calculate the item size in bytes: attribute names and string values by their UTF-8 length,
    * binary values by their raw length.
    */
  def calculateItemSizeInByte(item: java.util.Map[String, AttributeValue]): Int = {
    try {
      var itemSize = 0
      // Each attribute name counts its UTF-8 byte length, plus the size of its value.
      for (entry <- item.entrySet()) {
        itemSize += entry.getKey.getBytes(CHARACTER_ENCODING).length
        itemSize += getAttributeSizeBytes(entry.getValue)
      }
      itemSize
    } catch {
      // UTF-8 is always supported by the JVM, so this is wrapped as unchecked rather than
      // declared.
      case e: UnsupportedEncodingException => throw new RuntimeException(e)
    }
  }

  /**
   * Only the first non-null field of the value is counted. BOOL and NULL values match no branch
   * and add 0 bytes.
   */
  def getAttributeSizeBytes(att: AttributeValue): Int = {
    var byteSize = 0

    // N and S count encoded bytes, not characters. For example, "é" counts 2.
    if (att.getN != null) {
      byteSize += att.getN.getBytes(CHARACTER_ENCODING).length
    }
    else if (att.getS != null) {
      byteSize += att.getS.getBytes(CHARACTER_ENCODING).length
    }
    else if (att.getB != null) {
      // Counts the full backing array, whatever the buffer's position or limit.
      byteSize += att.getB.array().length
    }
    else if (att.getNS != null) {
      for (n <- att.getNS) {
        if (n != null) {
          byteSize += n.getBytes(CHARACTER_ENCODING).length
        }
      }
    }
    else if (att.getSS != null) {
      for (s <- att.getSS) {
        if (s != null) {
          byteSize += s.getBytes(CHARACTER_ENCODING).length
        }
      }
    }
    else if (att.getBS != null) {
      for (b <- att.getBS) {
        if (b != null) {
          byteSize += b.array().length
        }
      }
    }
    else if (att.getM != null) {
      // Nested maps count their keys and recurse into their values, as calculateItemSizeInByte
      // does at the top level.
      for (entry <- att.getM.entrySet()) {
        byteSize += entry.getKey.getBytes(CHARACTER_ENCODING).length
        byteSize += getAttributeSizeBytes(entry.getValue)
      }
    }
    else if (att.getL != null) {
      for (entry <- att.getL) {
        byteSize += getAttributeSizeBytes(entry)
      }
    }

    byteSize
  }

  /**
    * Compare two AttributeValue maps for equality.
    */
  def equalAttributesMaps(m1: java.util.Map[String, AttributeValue], m2: java.util.Map[String, AttributeValue]): Boolean = {
    // With equal sizes, checking every key of m1 is enough. A key missing from m2 yields null
    // there and fails the equals test.
    if (m1.size != m2.size) {
        return false
    }
    for (key <- m1.keySet()) {
        if (!m1.get(key).equals(m2.get(key))) {
          return false
        }
    }
    return true
  }

  /**
   * The traverser gathers one entry per top-level field of the record.
   */
  def buildKeyAttributeValueMap(record: DynamicRecord): java.util.Map[String, AttributeValue] = {
    val traverser = new RecordToDynamoDBTraverser()
    record.traverse(traverser)
    traverser.map
  }

  def buildKeyAttributeUpdatesMap(
                                   attributeValueMap: java.util.Map[String, AttributeValue]
                                 ): java.util.HashMap[String, AttributeValueUpdate] = {
    val attributeValueUpdateMap = new java.util.HashMap[String, AttributeValueUpdate]()

    for (entry <- attributeValueMap.entrySet()) {
      // Every attribute becomes a PUT, so applying these updates overwrites each listed attribute
      // with the given value.
      attributeValueUpdateMap.put(entry.getKey, new AttributeValueUpdate().withAction(AttributeAction.PUT).withValue(entry.getValue))
    }

    attributeValueUpdateMap
  }

  /**
   * Marker pushed on the traverser stack to record where the next value belongs.
   */
  class StackEntry
  /**
   * A top-level field whose value is still being built. It is popped, and its value stored in the
   * result map, once that value is complete.
   */
  case class ObjectEntry(var key: String, var attributeValue: AttributeValue) extends StackEntry
  /**
   * An open list. It stays on the stack while elements are appended, and is popped only by
   * arrayEnd.
   */
  case class ArrayEntry(var key: Option[String], val array: java.util.List[AttributeValue]) extends StackEntry
  /**
   * With key None, this marks an open map. With Some(key), it marks a pending key in that same
   * map, and is popped once that key's value is stored.
   */
  case class MapEntry(var key: Option[String], val map: mutable.Map[String, AttributeValue]) extends StackEntry

  /**
   * Callbacks arrive in document order. The record itself produces the outermost object events,
   * which are ignored while the stack is empty.
   */
  class RecordToDynamoDBTraverser extends RecordTraverser {

    import scala.collection.mutable.ArrayStack

    /**
     * The stack is empty between top-level fields. A mismatched callback order reaches a match
     * with no case and throws MatchError.
     */
    private val stack: ArrayStack[StackEntry] = ArrayStack[StackEntry]()
    /**
     * Holds the finished top-level attributes. buildKeyAttributeValueMap reads it after traversal.
     */
    val map: Map[String, AttributeValue] = new util.HashMap[String, AttributeValue]()

    override def nullValue(): Unit = {
      handleTerminal(null)
    }

    override def byteValue(value: Byte): Unit = {
      handleTerminal(value)
    }

    override def binaryValue(value: Array[Byte]): Unit = {
      handleTerminal(value)
    }

    override def booleanValue(value: Boolean): Unit = {
      handleTerminal(value)
    }

    override def shortValue(value: Short): Unit = {
      handleTerminal(value)
    }

    override def intValue(value: Int): Unit = {
      handleTerminal(value)
    }

    override def longValue(value: Long): Unit = {
      handleTerminal(value)
    }

    override def floatValue(value: Float): Unit = {
      handleTerminal(value)
    }

    override def doubleValue(value: Double): Unit = {
      handleTerminal(value)
    }

    override def decimalValue(value: BigDecimal): Unit = {
      handleTerminal(value)
    }

    override def stringValue(value: String): Unit = {
      handleTerminal(value)
    }

    override def dateValue(value: java.sql.Date): Unit = {
      handleTerminal(value)
    }

    override def timestampValue(value: java.sql.Timestamp): Unit = {
      handleTerminal(value)
    }

    /**
     * For example, {a: {b: 1}} goes as follows: outer start is ignored, key a pushes an
     * ObjectEntry, inner start opens a map, key b pushes a key marker, 1 pops it and stores b, and
     * the inner end stores a.
     */
    override def objectStart(length: Int): Unit = {
      if (stack.size != 0) {
        mapStart(length)
      }
    }

    /**
     * At depth zero the key names a top-level field. Deeper keys belong to a nested map.
     */
    override def objectKey(key: String): Unit = {
      if (stack.size == 0) {
        stack.push(ObjectEntry(key, new AttributeValue))
      } else {
        mapKey(key)
      }
    }

    /**
     * The closing of the record itself sees an empty stack and does nothing.
     */
    override def objectEnd(): Unit = {
      if (!stack.isEmpty) mapEnd()
    }

    /**
     * The new map is first attached to its parent, and only then pushed, so values are written
     * straight into the parent structure.
     */
    override def mapStart(length: Int): Unit = {
      stack.top match {
        case e: ObjectEntry =>
          val map = new util.HashMap[String, AttributeValue]()
          e.attributeValue.withM(map)
          stack.push(MapEntry(None, e.attributeValue.getM))
        case e: MapEntry =>
          val map = new util.HashMap[String, AttributeValue]()
          val newAttributes = new AttributeValue()
          newAttributes.withM(map)
          e.map.put(e.key.get, newAttributes)
          stack.push(MapEntry(None, newAttributes.getM))
        case e: ArrayEntry =>
          val map = new util.HashMap[String, AttributeValue]()
          val newAttributes = new AttributeValue()
          newAttributes.withM(map)
          e.array.add(newAttributes)
          stack.push(MapEntry(None, newAttributes.getM))
      }
    }

    /**
     * The pending key shares the open map, so handleTerminal or a nested start can insert under it
     * directly.
     */
    override def mapKey(key: Any): Unit = {
      stack.top match {
        case entry: MapEntry =>
          stack.push(MapEntry(Option(key.toString), entry.map))
      }
    }

    /**
     * A MapEntry on top after popping the open map is the parent's key marker, and is removed. An
     * ArrayEntry stays, since the list may receive more elements.
     */
    override def mapEnd(): Unit = {
      stack.pop() match {
        case _: MapEntry =>
          stack.top match {
            case e: ObjectEntry =>
              stack.pop()
              map.put(e.key, e.attributeValue)
            case e: MapEntry =>
              // end of parent map element?
              // get rid of the MapEntry indicator
              stack.pop()
            case _ =>
              // no-op
          }
        case _ =>
          throw new RuntimeException("Something Went Wrong")
      }
    }

    override def arrayStart(length: Int): Unit = {
      stack.top match {
        case e: ObjectEntry =>
          val array = new util.ArrayList[AttributeValue]()
          e.attributeValue.withL(array)
          stack.push(ArrayEntry(None, e.attributeValue.getL))
        case e: MapEntry =>
          val array = new util.ArrayList[AttributeValue]()
          val newAttributes = new AttributeValue()
          newAttributes.withL(array)
          e.map.put(e.key.get, newAttributes)
          stack.push(ArrayEntry(None, newAttributes.getL))
        case e: ArrayEntry =>
          val array = new util.ArrayList[AttributeValue]()
          val newAttributes = new AttributeValue()
          newAttributes.withL(array)
          e.array.add(newAttributes)
          stack.push(ArrayEntry(None, newAttributes.getL))
      }
    }

    /**
     * This mirrors mapEnd. Anything other than an open list on top throws MatchError.
     */
    override def arrayEnd(): Unit = {
      stack.pop() match {
        case _: ArrayEntry =>
          stack.top match {
            case e: ObjectEntry =>
              stack.pop()
              map.put(e.key, e.attributeValue)
            case e: MapEntry =>
              // end of parent map element?
              // get rid of the MapEntry indicator
              stack.pop()
            case _ =>
              // no-op
          }
      }
    }

    /**
     * Sets arrive as a single node and are converted in one step, so setEnd has nothing to close.
     */
    override def setStart(set: SetNode): Unit = {
      handleTerminal(set)
    }

    override def setEnd(): Unit = {}

    /**
     * An empty set passes this test, so it becomes an empty string set.
     */
    def isStringSet(set: SetNode): Boolean = {
      return set.getValue.forall(rec => rec.nodeType == TypeCode.STRING)
    }

    def isBinarySet(set: SetNode): Boolean = {
      return set.getValue.forall(rec => rec.nodeType == TypeCode.BINARY)
    }

    def isNumberSet(set: SetNode): Boolean = {
      return set.getValue.forall(rec => rec.nodeType.isNumeric)
    }

    /**
     * Only ObjectEntry and key markers are popped, because each holds exactly one value. An
     * ArrayEntry stays open for further elements.
     */
    def handleTerminal(value: Any): Unit = {
      stack.top match {
        case e: ObjectEntry =>
          stack.pop()
          handleType(e.attributeValue, value)
          map.put(e.key, e.attributeValue)
        case e: MapEntry =>
          stack.pop()
          val newAttribute = new AttributeValue
          handleType(newAttribute, value)
          e.map.put(e.key.get, newAttribute)
        case e: ArrayEntry =>
          val newAttribute = new AttributeValue
          handleType(newAttribute, value)
          e.array.add(newAttribute)
      }
    }

    /**
     * Every numeric type is stored as its decimal string in N, and dates and timestamps as their
     * string form in S.
     */
    def handleType(attribute: AttributeValue, value: Any): Unit = {
      value match {
        case v: Boolean =>
          attribute.withBOOL(v)
        case v: Short =>
          attribute.withN(v.toString)
        case v: Int =>
          attribute.withN(v.toString)
        case v: Long =>
          attribute.withN(v.toString)
        case v: Float =>
          attribute.withN(v.toString)
        case v: Double =>
          attribute.withN(v.toString)
        case v: BigDecimal =>
          attribute.withN(v.toString)
        case v: String =>
          attribute.withS(v)
        case v: java.sql.Date =>
          attribute.withS(v.toString)
        case v: java.sql.Timestamp =>
          attribute.withS(v.toString)
        case v: Byte =>
          attribute.withN(v.toString)
        case v: Array[Byte] =>
          val attrVal = ByteBuffer.wrap(v)
          attribute.withB(attrVal)
        case v: SetNode =>
          //String Set
          if (isStringSet(v)) {
            val values = new util.ArrayList[String]()
            for (rec <- v.getValue) {
              val attrVal = rec.getValue.asInstanceOf[String]
              if (attrVal.length == 0) {
                //ignore empty string
              } else {
                values.append(attrVal)
              }
            }
            attribute.withSS(values)
          //Binary Set
          } else if (isBinarySet(v)) {
            val values = new util.ArrayList[ByteBuffer]()
            for (rec <- v.getValue) {
              val attrVal = ByteBuffer.wrap(rec.getValue.asInstanceOf[Array[Byte]])
              // Zero-length binaries are dropped, just as empty strings are.
              if (!attrVal.hasRemaining()) {
                //ignore empty binary
              } else {
                values.append(attrVal)
              }
            }
            attribute.withBS(values)
          //Number Set
          } else if (isNumberSet(v)) {
            // Each number is stored via its toString. A set mixing kinds matches none of these
            // branches and leaves the attribute unset.
            val values = new util.ArrayList[String]()
            for (rec <- v.getValue) {
              values.append(rec.getValue.toString)
            }
            attribute.withNS(values)
          }
        // Null from nullValue, and any type not listed, becomes a DynamoDB NULL attribute.
        case _ =>
          //NULL case and type not found case
          attribute.withNULL(true)
      }
    }
  }
}
