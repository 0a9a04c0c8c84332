package com.amazonaws.services.glue.hadoop

import java.io.{DataInput, DataOutput}

import org.apache.commons.lang3.builder.HashCodeBuilder
import org.apache.hadoop.io.{Text, WritableComparable}

/**
  * A WritableComparable is the Hadoop way to define keys and values in MapReduce.
  * The interface specifies, how instances of the class are serialized, deserialized
  * and compared
  */
class FileNameOffsetWritable(offsetIn: Long, fileNameStr: String) extends WritableComparable[FileNameOffsetWritable] {
  // the byte offset of the record
  private var offset: Long = offsetIn

  // the name of the file
  private var fileName: String = fileNameStr

  def setOffset(off: Long): Unit = {
    offset = off
  }

  def set(off: Long, fname: String): Unit = {
    offset = off
    fileName = fname
  }

  def get(): (Long, String) = {
    (offset, fileName)
  }

  /**
   * Must read in the same order write emits: the 8-byte offset, then the Text-encoded name.
   */
  override def readFields(dataInput: DataInput): Unit = {
    offset = dataInput.readLong()
    fileName = Text.readString(dataInput)
  }

  override def write(dataOutput: DataOutput): Unit = {
    dataOutput.writeLong(offset)
    Text.writeString(dataOutput, fileName)
  }

  /**
   * Orders by file name first, then by offset; signum keeps the result within -1..1.
   */
  override def compareTo(obj: FileNameOffsetWritable): Int = {
    val fileCompare: Int = this.fileName.compareTo(obj.fileName)
    if (fileCompare != 0)
      return fileCompare

    Math.signum((this.offset - obj.offset).toDouble).toInt
  }

  /**
   * Hashes the same two fields that equals compares, so equal keys hash alike.
   */
  override def hashCode(): Int = {
    new HashCodeBuilder(3, 31)
      .append(fileName)
      .append(offset)
      .toHashCode
  }

  override def equals(obj: scala.Any): Boolean = {
    if (obj == null)
      return false
    if (super.equals(obj))
      return true
    // Requires the exact class, so a subclass instance never equals this one.
    if (this.getClass != obj.getClass)
      return false
    val other = obj.asInstanceOf[FileNameOffsetWritable]
    // A null file name matches only another null name.
    if (fileName == null) {
      if (other.fileName != null)
        return false
    } else if (!fileName.equals(other.fileName))
      return false
    if (offset != other.offset)
      return false

    true
  }
}
