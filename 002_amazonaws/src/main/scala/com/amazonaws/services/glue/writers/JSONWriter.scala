/*
 * Writes records as JSON, one root value per line, through the Jackson traversal inherited from
 * JacksonWriter.
 */
package com.amazonaws.services.glue.writers

import com.amazonaws.services.glue.DynamicRecord
import com.amazonaws.services.glue.util.HasShortName
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.util.MinimalPrettyPrinter

class JSONWriter extends JacksonWriter with HasShortName {
  def shortName: String = "json"

  override def init(): Unit = {
    val factory = new JsonFactory()
    generator = factory.createGenerator(stream)
    // The separator string goes between root-level values, so each record ends up on its own line.
    generator.setPrettyPrinter(new MinimalPrettyPrinter("\n"))
  }

  override def write(record: DynamicRecord): Unit = super.write(record)
}
