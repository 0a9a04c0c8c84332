package com.amazonaws.services.glue

import com.amazonaws.services.glue.errors._
import com.amazonaws.services.glue.util.FatalException

trait Builder {

  def nullValue(): this.type
  def byteValue(value : Byte) : this.type
  def binaryValue(value : Array[Byte]) : this.type
  def booleanValue(value : Boolean) : this.type
  def shortValue(value : Short) : this.type
  def intValue(value : Int) : this.type
  def longValue(value : Long) : this.type
  def floatValue(value : Float) : this.type
  def doubleValue(value : Double) : this.type
  def decimalValue(value : BigDecimal) : this.type
  def stringValue(value : String) : this.type
  /**
   * The default drops the raw bytes; override to use them.
   */
  def stringValue(value : String, bytes : Array[Byte]) : this.type = stringValue(value)
  /**
   * A string given as UTF-8 bytes; the default decodes them. Columnar builders take the bytes as
   * they are.
   */
  def stringValue(bytes : Array[Byte], start : Int, length : Int) : this.type =
    stringValue(new String(bytes, start, length, java.nio.charset.StandardCharsets.UTF_8),
      java.util.Arrays.copyOfRange(bytes, start, start + length))
  def dateValue(value : java.sql.Date): this.type
  def dateValue(value : Int): this.type
  def timestampValue(value : java.sql.Timestamp): this.type
  def timestampValue(value : Long): this.type

  def scalarValue(v: Any): this.type

  def objectStart() : this.type
  /**
   * Capacity is only a size hint; the default ignores it.
   */
  def objectStart(capacity : Int) : this.type = objectStart()
  def objectKey(key : String) : this.type
  def objectEnd() : this.type

  /**
   * Columnar building (001's ArrowVectorBuilder): the rows a batch holds, whether the batch is
   * full, and one field written for all rows of a batch (objectBatchKey ... objectBatchEnd(rows)).
   * A row builder builds one record at a time, so its batch is a single, complete record and it
   * has no column mode.
   */
  def getBatchSize : Int = 1
  def batchComplete() : Boolean = true
  def objectBatchKey(key : String) : this.type =
    throw new UnsupportedOperationException(s"${getClass.getName} builds rows, not columns")
  def objectBatchEnd(objCnt : Int) : this.type =
    throw new UnsupportedOperationException(s"${getClass.getName} builds rows, not columns")
  def mapStart() : this.type
  def mapKey(key : Any) : this.type
  def mapEnd() : this.type
  
  def arrayStart() : this.type
  def arrayEnd() : this.type
  
  def setStart() : this.type
  def setEnd() : this.type

  /**
   * Never rethrows anything but FatalException, so the returned flag is the only sign that fn
   * failed.
   */
  def handleError[T](msg: String, inputData: Option[InputParam], param: CallParam)(fn: => T): Boolean  = {
    handleErrorWithException(msg, false, inputData, param)(fn)
  }

  /**
   * Returns true when fn threw a non-fatal error that was swallowed, false when fn completed.
   * FatalException always propagates; other throwables are rethrown only when throwException is
   * true.
   */
  def handleErrorWithException[T](msg: String, throwException: Boolean, inputData: Option[InputParam], param: CallParam)(fn: => T): Boolean = {
    try {
      fn
      false
    }
    catch {
      case fatal : FatalException =>
        throw fatal
      case t: Throwable if !throwException =>
        true
      case t: Throwable =>
        throw t
    }
  }

}
