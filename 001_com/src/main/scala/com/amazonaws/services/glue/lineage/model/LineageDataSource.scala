/*
 * Case-class record pairing a path string with a sequence of UUIDs; equality and hashing use both
 * fields.
 */
package com.amazonaws.services.glue.lineage.model

import java.util.UUID
case class LineageDataSource(path: String, datasetsIds: Seq[UUID])
