/*
 * Kinds of handler that a connector class name can resolve to.
 */
package com.amazonaws.services.glue.marketplace.athena

object HandlerType extends Enumeration {
  type HandlerType = Value
  val MetadataHandler, RecordHandler = Value
}
