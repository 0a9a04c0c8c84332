/*
 * Turns any object into one record by writing it as pretty-printed JSON with Jackson, then reading
 * that JSON back through a JSON stream reader. Each call reads a single record into the caller's
 * builder.
 */
package com.amazonaws.services.glue.util

import java.io.ByteArrayInputStream

import com.amazonaws.services.glue.Builder
import com.amazonaws.services.glue.model.Partition
import com.amazonaws.services.glue.readers.DynamicRecordStreamReader
import com.fasterxml.jackson.databind.ObjectMapper

private[glue] trait Reflective {
  private[this] val mapper = new ObjectMapper
  // With this mix-in, a Partition's database name appears in the JSON as namespaceName.
  mapper.addMixIn(classOf[Partition], classOf[PartitionMixIn])

  def readFromJsonReader(entity: AnyRef, builder: Builder): Unit = {
    val reader = DynamicRecordStreamReader("json")
    reader.setStream(new ByteArrayInputStream(mapper.writerWithDefaultPrettyPrinter.writeValueAsBytes(entity)))
    reader.init()
    reader.next(builder)
    reader.done()
  }
}
