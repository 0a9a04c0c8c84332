/*
 * Turns a failed record into a new DynamicRecord that describes the error. The result nests call
 * site, message and stack trace under an "error" object, then embeds the original record's root
 * under "dynamicRecord". One entry point takes an OutputError whose record must carry no error
 * flag. The other takes a DynamicRecord that holds its own error and may add the raw input, bytes
 * read and source. Both assert that the built record is not itself marked as an error.
 */
package com.amazonaws.services.glue.errors

import com.amazonaws.services.glue.DynamicRecord
import com.amazonaws.services.glue.DynamicRecordBuilder
import com.amazonaws.services.glue.output.OutputError

private[glue] object ErrorFrame {
  val ERROR = "error"
  val CALL_SITE = "callsite"
  val SITE = "site"
  val INFO = "info"
  val BYTESREAD = "bytesread"
  val SOURCE = "source"
  val MSG = "msg"
  val STACK_TRACE = "stackTrace"
  val INPUT = "input"
  val DYNAMIC_RECORD = "dynamicRecord"

  def apply(outputError: OutputError): DynamicRecord = {
    // Precondition: the error comes from the OutputError, so the wrapped record must not also
    // carry one.
    assert(!outputError.record.isError, "No error expected in the dynamic record !")
    val dynamicRecordBuilder = new DynamicRecordBuilder()
    dynamicRecordBuilder
      .objectStart()
      .objectKey(ERROR)
      .objectStart()
      .objectKey(CALL_SITE)
      .objectStart()
      .objectKey(SITE).scalarValue(outputError.callSite.site)
      .objectKey(INFO).scalarValue(outputError.callSite.info)
      .objectEnd()
      .objectKey(MSG).scalarValue(outputError.msg)
      .objectKey(STACK_TRACE).scalarValue(outputError.stackTrace)

    // The key stays inside the "error" object, and the objectEnd after addNode closes that object.
    dynamicRecordBuilder
      .objectKey(DYNAMIC_RECORD)
      .addNode(outputError.record.getRoot())
      .objectEnd()

    // Closes the outermost object that was opened first.
    dynamicRecordBuilder.objectEnd()
    val errorRecord = dynamicRecordBuilder.getRecord()
    assert(!errorRecord.isError, "No error expected !")
    errorRecord
  }

  def apply(err: DynamicRecord): DynamicRecord = {
    assert(err.isError, "Error not set !")
    // Relies on the assert above, because an error-less record would make get throw here.
    val error = err.getError.get
    val dynamicRecordBuilder = new DynamicRecordBuilder()
    dynamicRecordBuilder
      .objectStart()
      .objectKey(ERROR)
      .objectStart()
      .objectKey(CALL_SITE)
      .objectStart()
      .objectKey(SITE).scalarValue(error.callSite.site)
      .objectKey(INFO).scalarValue(error.callSite.info)
      .objectEnd()
      .objectKey(MSG).scalarValue(error.msg)
      .objectKey(STACK_TRACE).scalarValue(error.stackTrace)

    // Input fields are written only when the error carries input; missing bytes or a missing
    // source become empty strings.
    error.input foreach { input =>
      dynamicRecordBuilder
        .objectKey(INPUT)
        .scalarValue(new String(input.input.map(bytes => new String(bytes.toArray)).getOrElse("")))
        .objectKey(BYTESREAD)
        .scalarValue(input.bytesRead)
        .objectKey(SOURCE)
        .scalarValue(input.sourceContext.getOrElse(""))
    }
    dynamicRecordBuilder
      .objectKey(DYNAMIC_RECORD)
      .addNode(err.getRoot).objectEnd()

    dynamicRecordBuilder.objectEnd()
    val errorRecord = dynamicRecordBuilder.getRecord()
    assert(!errorRecord.isError, "No error expected !")
    errorRecord
  }
}
