/*
 * Holds an error's call site, message, stack trace text and related DynamicRecord.
 */
package com.amazonaws.services.glue.output

import com.amazonaws.services.glue.errors.CallSite
import com.amazonaws.services.glue.DynamicRecord

private[glue] case class OutputError(
  callSite: CallSite,
  msg: String,
  stackTrace: String,
  record: DynamicRecord)
