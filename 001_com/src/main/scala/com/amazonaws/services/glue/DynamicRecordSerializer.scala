/*
 * Converts a DynamicNode tree to and from a binary stream through DataOutput and DataInput. encode
 * writes a version byte, then the byte length from encodedLength, then the recursive encodeValue
 * output. decode reads the version back and asserts it, skips the length, then rebuilds the tree
 * with decodeValue. Every node is a one-byte type id followed by its payload, and containers write
 * a count before recursing, so encodeValue and decodeValue must stay mirror images and
 * encodedLength must follow any payload change.
 */
package com.amazonaws.services.glue

import java.io.DataInput
import java.io.DataOutput

import com.amazonaws.services.glue.schema.TypeCode
import com.amazonaws.services.glue.types._
import org.apache.spark.sql.catalyst.util.DateTimeUtils

import scala.collection.mutable.ArrayBuffer
import scala.collection.mutable.HashMap

/**
  * Serializes [[DynamicRecord]] by writing its [[DynamicNode]] fields. The binary data is written out with
  * a header containing basic information like version along with serialized nodes. The version specifies the format
  * the binary data that follows.
  *
  */

private[glue] object SerializerVersion extends Enumeration {
  type SerializerVersion = Value
  /**
   * Its id, 0, is the byte encode writes first and decode asserts.
   */
  val INIT = Value(0, "Initial")
}

private[glue] object DynamicRecordSerializer {
  import SerializerVersion.SerializerVersion

  /**
   * Byte counts of what DataOutput writes for each primitive; encodedLength sums these.
   */
  val ByteSize: Int = 1
  val BoolSize: Int = ByteSize
  val CharSize: Int = 2
  val ShortSize: Int = 2
  val IntSize: Int = 4
  val LongSize: Int = 8
  val FloatSize: Int = 4
  val DoubleSize: Int = 8

  /**
    * Gets the latest version.
    */
  def getVersion: SerializerVersion = SerializerVersion.INIT

  /**
    * Encode the [[DynamicRecord]] to [[DataOutput]]
    *
    *  - Write out the version
    *  - Write out the length of serialized bytes
    *  - Write the serialized bytes
    *
    */
  def encode(out: DataOutput, record: DynamicNode): Unit = {
    out.writeByte(getVersion.id) // Version
    // The length covers the root node with its type byte, but not the version byte or this int
    // itself.
    out.writeInt(encodedLength(record))
    encodeValue(out, record)
  }

  /**
    * Decode the [[DynamicRecord]] by reading from [[DataInput]]
    *
    *  - Read/verify version
    *  - Read length of serialized bytes (unused for now)
    *  - Decode bytes to create the [[DynamicRecord]]
    *
    */
  def decode(in: DataInput): DynamicNode = {
    val version = in.readByte()
    // A stream with another version byte fails here with an AssertionError before any node is
    // read.
    assert(version == getVersion.id)
    // Read only to move past the header.
    val length = in.readInt()
    decodeValue(in)
  }

  /**
    * Compute the length of serialized record
    *
    */
  protected def encodedLength(record: DynamicNode): Int = {
    val size = record match {
      case n: ByteNode =>
        ByteSize
      case n: BinaryNode =>
        IntSize + n.value.length
      case n: BooleanNode =>
        BoolSize
      case n: ShortNode =>
        ShortSize
      case n: IntegerNode =>
        IntSize
      case n: LongNode =>
        LongSize
      case n: FloatNode =>
        FloatSize
      case n: DoubleNode =>
        DoubleSize
      case n: DecimalNode =>
        val bigInt = n.value.underlying.unscaledValue
        // Matches the length of BigInteger.toByteArray, which includes a sign bit: unscaled 255
        // has bitLength 8, so ceil(9 / 8.0) gives 2 bytes. The two IntSize terms cover the byte
        // count and the scale.
        val bigIntSize = math.ceil((bigInt.bitLength + 1)/8.0).toInt
        IntSize + bigIntSize + IntSize
      case StringNode(v) =>
        // writeChars emits 2 bytes per UTF-16 char, so "abc" takes 4 + 6 = 10 bytes before the
        // type byte.
        IntSize + v.length * CharSize
      case n: DateNode =>
        IntSize
      case n: TimestampNode =>
        LongSize
      case NullNode =>
        // No payload; only the type byte added below.
        0
      case n: ArrayNode =>
        val list = n.value
        IntSize + list.foldLeft(0)((x, y) => x + encodedLength(y))
      case n: MapNode =>
        val map = n.getValue
        IntSize + map.map(x => encodedLength(x._1) + encodedLength(x._2)).sum
      case n: ObjectNode =>
        val map = n.value
        // Each field costs a key-length int, 2 bytes per key char, and the encoded value. Keys
        // carry no type byte.
        IntSize + map.map { case (key, rec) => IntSize + key.length * CharSize + encodedLength(rec) }.sum
    }
    // Adds the type id that encodeValue writes for every node, nested ones included; an
    // IntegerNode totals 5.
    size + ByteSize
  }

  /**
    * Writes the string to ''out''. The string length is also written along.
    *
    */
  private def writeString(out: java.io.DataOutput, str: String): Unit = {
    out.writeInt(str.length)
    out.writeChars(str)
  }

  /**
    * Serializes a [[DynamicNode]] to byte array
    *
    */
  protected def encodeValue(out: DataOutput, record: DynamicNode): Unit = {
    // Written first so decodeValue can choose how to read the payload.
    out.writeByte(record.nodeType.getId)
    record match {
      case n: ByteNode =>
        out.writeByte(n.value)
      case n: BinaryNode =>
        val v = n.value
        out.writeInt(v.length)
        out.write(v)
      case n: BooleanNode =>
        out.writeBoolean(n.value)
      case n: ShortNode =>
        out.writeShort(n.value)
      case n: IntegerNode =>
        out.writeInt(n.value)
      case n: LongNode =>
        out.writeLong(n.value)
      case n: FloatNode =>
        out.writeFloat(n.value)
      case n: DoubleNode =>
        out.writeDouble(n.value)
      case n: DecimalNode =>
        val v = n.value
        val unscaledBytes =  v.underlying.unscaledValue.toByteArray
        out.writeInt(unscaledBytes.length)
        out.write(unscaledBytes)
        // The scale comes after the unscaled bytes; decodeValue reads them in the same order.
        out.writeInt(v.scale)
      case StringNode(v) =>
        writeString(out, v)
      case n: DateNode =>
        // DateTimeUtils gives days since the epoch as an Int for dates and microseconds as a Long
        // for timestamps.
        out.writeInt(DateTimeUtils.fromJavaDate(n.value))
      case n: TimestampNode =>
        out.writeLong(DateTimeUtils.fromJavaTimestamp(n.value))
      case NullNode =>
      case n: ArrayNode =>
        val list = n.value
        out.writeInt(list.length)
        list.foreach(x => encodeValue(out, x))
      case n: MapNode =>
        val map = n.getValue
        // The entry count is followed by alternating key and value nodes, and each key is a full
        // typed node.
        out.writeInt(n.size)
        map.foreach { entry =>
          encodeValue(out, entry._1)
          encodeValue(out, entry._2)
        }
      case n: ObjectNode =>
        val map = n.value
        out.writeInt(map.size)
        map.foreach { entry =>
          // Object keys are written as bare strings with no type byte, unlike map keys.
          writeString(out, entry._1)
          encodeValue(out, entry._2)
        }
    }
  }

  /**
    * Reads a string from ''in''. String length is read first.
    *
    */
  private def decodeString(in: java.io.DataInput): String = {
    val len = in.readInt()
    val bytes = new Array[Byte](len*CharSize)
    in.readFully(bytes, 0, len*CharSize)
    // len counts chars, so 2 * len bytes are read; with no byte-order mark, Java's UTF-16 charset
    // decodes big-endian, which matches writeChars.
    new String(bytes, "UTF-16")
  }

  /**
    * Decodes the byte array and creates the [[DynamicNode]]
    *
    */
  protected def decodeValue(in: DataInput): DynamicNode = {
    // The match has no default case, so a type code not listed below throws a MatchError.
    val nodeType = TypeCode.fromId(in.readByte())
    nodeType match {
      case TypeCode.NULL =>
        NullNode
      case TypeCode.BYTE =>
        ByteNode(in.readByte())
      case TypeCode.BINARY =>
        val len = in.readInt()
        val byteArr = new Array[Byte](len)
        in.readFully(byteArr, 0, len)
        BinaryNode(byteArr)
      case TypeCode.BOOLEAN =>
        BooleanNode(in.readBoolean())
      case TypeCode.SHORT =>
        ShortNode(in.readShort())
      case TypeCode.INT =>
        IntegerNode(in.readInt())
      case TypeCode.LONG =>
        LongNode(in.readLong())
      case TypeCode.FLOAT =>
        FloatNode(in.readFloat())
      case TypeCode.DOUBLE =>
        DoubleNode(in.readDouble())
      case TypeCode.DECIMAL =>
        val len = in.readInt()
        val byteArr = new Array[Byte](len)
        in.readFully(byteArr, 0, len)
        val scale = in.readInt()
        // BigInt reads big-endian two's complement, which undoes toByteArray.
        DecimalNode(BigDecimal(BigInt(byteArr), scale))
      case TypeCode.STRING =>
        StringNode(decodeString(in))
      case TypeCode.DATE =>
        DateNode(in.readInt())
      case TypeCode.TIMESTAMP =>
        TimestampNode(in.readLong())
      case TypeCode.ARRAY =>
        val len = in.readInt()
        // len only sets the initial capacity; the loop appends the elements.
        val arr = new ArrayBuffer[DynamicNode](len)
        for (_ <- 1 to len) {
          arr += decodeValue(in)
        }
        ArrayNode(arr)
      case TypeCode.MAP =>
        val len = in.readInt()
        val keys = new ArrayBuffer[DynamicNode]()
        val values = new ArrayBuffer[DynamicNode]()
        for (_ <- 1 to len) {
          keys.append(decodeValue(in))
          values.append(decodeValue(in))
        }
        // Keys and values stay as parallel buffers in stream order.
        MapNode(keys, values)
      case TypeCode.STRUCT =>
        val len = in.readInt()
        val obj = new HashMap[String, DynamicNode]()
        for (_ <- 1 to len) {
          // Scala evaluates arguments left to right, so the key is read before its value. A
          // repeated key overwrites the earlier entry.
          obj.put(decodeString(in), decodeValue(in))
        }
        ObjectNode(obj)
    }
  }
}
