package com.amazonaws.services.glue.errors

/** Where in the job a record failed: the site (transform or source name) and further info. */
trait CallParam extends Serializable

/** What a reader had consumed when a record failed. */
trait InputParam extends Serializable

case class CallSite(site: String, info: String = "") extends CallParam

/**
 * The input of a failed record: the bytes read for it (if kept), how many bytes were read and
 * the source (file or stream) they came from.
 */
case class InputData(input: Option[Seq[Byte]], bytesRead: Long, sourceContext: Option[String])
  extends InputParam

/** The error carried by an error record; ErrorFrame writes it out as a record. */
case class Error(callSite: CallSite, msg: String, stackTrace: String, input: Option[InputData] = None)
