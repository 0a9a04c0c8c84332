/*
 * Hash argument that names a single column to hash rows by.
 */
package com.amazonaws.services.glue.util

private[glue] case class HashField(field: String) extends HashArgument
