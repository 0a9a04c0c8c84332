package com.amazonaws.services.glue.readers

import com.amazonaws.services.glue.Builder
import com.amazonaws.services.glue.errors.CallSite
import com.amazonaws.services.glue.util.Nameable

/**
 * Reads records one at a time into a Builder: init, then next while hasNext, then done.
 */
trait DynamicRecordReader extends Nameable {

  private var lastError = false

  def init(): Unit = {}

  def hasNext(): Boolean

  /** Writes the next record into the builder; a record that fails to parse becomes an error record. */
  def next(builder: Builder): Unit

  def done(): Unit = {}

  /** Where the reader runs, given to the error records it makes. */
  def callSite(): CallSite = CallSite(name(), "")

  /** Keeps whether the last record read failed (the outcome of its Builder.handleError). */
  def setLastError(error: Boolean): Unit = lastError = error

  /**
   * Whether records of a compressed split that start past the split's end still belong to it.
   * Readers of whole streams never do.
   */
  def recordsWithinSplitPastBoundary: Boolean = false
}
