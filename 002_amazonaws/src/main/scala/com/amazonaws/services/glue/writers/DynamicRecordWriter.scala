/*
 * Base for writers that take dynamic records one at a time. initWith stores an error accumulator
 * and a call site, then runs init. write does the actual output, safeWrite turns write failures
 * into OutputError entries when an accumulator is present, and done ends the output. NeedsSchema
 * adds a schema slot that only DynamicRecordWriter subclasses may mix in.
 */
package com.amazonaws.services.glue.writers

import com.amazonaws.services.glue.DynamicRecord
import com.amazonaws.services.glue.errors.CallSite
import com.amazonaws.services.glue.output.OutputError
import com.amazonaws.services.glue.schema.Schema
import com.amazonaws.services.glue.util.Nameable
import org.apache.commons.lang3.exception.ExceptionUtils
import org.apache.spark.util.AccumulatorV2

abstract class DynamicRecordWriter extends Nameable {

  protected var accumulable: AccumulatorV2[OutputError, java.util.List[OutputError]] = _
  protected var callSite: CallSite = _

  def init(): Unit = {}

  def initWith(accumulable: AccumulatorV2[OutputError, java.util.List[OutputError]], callSite: CallSite): Unit = {
    this.accumulable = accumulable
    this.callSite = callSite
    init()
  }

  def write(record: DynamicRecord): Unit

  def safeWrite(record: DynamicRecord): Unit = {
    // Records already marked as errors are rejected here, before any writing.
    assert(!record.isError, "Cannot be invoked on error dynamic records")

    // Without an accumulator, exceptions from write propagate to the caller instead of being
    // collected.
    if (accumulable == null) {
      write(record)
    } else {
      try {
        write(record)
      } catch {
        case e: Exception => {
          // Send the exception message and record to the driver and continue
          accumulable.add(new OutputError(callSite, e.getMessage, ExceptionUtils.getStackTrace(e), record))
        }
      }
    }
  }

  def done(): Unit = {}

}

trait NeedsSchema {
  this: DynamicRecordWriter =>

  private var internalSchema: Schema = _

  def checkSchema(schema: Schema): Unit = {}

  def schema = internalSchema

  /**
   * The schema is stored as given, and checkSchema is not called on it here.
   */
  private[glue] def setSchema(schema: Schema): Unit = {
    internalSchema = schema
  }
}
