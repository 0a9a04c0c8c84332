/*
 * Closeable reader whose next() reports a Boolean and whose get() yields a DynamicRecord.
 */
package com.amazonaws.services.glue.marketplace.connector

import java.io.Closeable

import com.amazonaws.services.glue.DynamicRecord

trait InputPartitionReader extends Closeable {

  def next(): Boolean

  def get(): DynamicRecord
}
