/*
 * Gives record writers an output stream they can swap, and builds writers of this type by name
 * through ClassUtils, passing the JSON options to the constructor when they are given.
 */
package com.amazonaws.services.glue.writers

import java.io.OutputStream

import com.amazonaws.services.glue.util.{JsonOptions, ClassUtils}

abstract class DynamicRecordStreamWriter extends DynamicRecordWriter {

  /**
   * Null until setStream is called, and subclasses read it in init and done, so the stream must be
   * set before initWith.
   */
  protected var stream: OutputStream = _

  def getStream: OutputStream = {
    stream
  }

  def setStream(outStream: OutputStream): Unit = {
    stream = outStream
  }
}

private[glue] object DynamicRecordStreamWriter {
  def apply(name: String,
            options: JsonOptions): DynamicRecordStreamWriter = {

    ClassUtils.newInstanceByName(classOf[DynamicRecordStreamWriter])(name, Some(options))
  }

  def apply(name: String): DynamicRecordStreamWriter = {
    ClassUtils.newInstanceByName(classOf[DynamicRecordStreamWriter])(name)
  }
}
