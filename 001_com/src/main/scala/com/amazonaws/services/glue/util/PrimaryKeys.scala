/*
 * Hash argument naming a list of primary-key columns.
 */
package com.amazonaws.services.glue.util

private[glue] case class PrimaryKeys(fields: List[String]) extends HashArgument
