/*
 * Case-class record pairing a UUID id with a Schema value; equality and hashing use both fields.
 */
package com.amazonaws.services.glue.lineage.model
import com.amazonaws.services.glue.schema.Schema
import java.util.UUID
case class LineageSchema(id: UUID, schema: Schema)
