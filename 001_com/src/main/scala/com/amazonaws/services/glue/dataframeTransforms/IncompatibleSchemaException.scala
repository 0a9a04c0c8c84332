/*
 * Exception for schemas that cannot be reconciled; the cause defaults to null.
 */
package com.amazonaws.services.glue.dataframeTransforms

class IncompatibleSchemaException(msg: String, ex: Throwable = null) extends Exception(msg, ex)
