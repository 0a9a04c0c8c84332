package com.amazonaws.services.glue.util

import com.amazonaws.services.glue.model.GetJobBookmarkRequest
import com.typesafe.config.Config

/**
 * The bookmark service JobBookmark.configure loads by name: JobBookmarkServiceShim (bookmark state
 * kept in the Glue service) plus the rewind options. With --job-bookmark-from / --job-bookmark-to
 * (pause mode only), get reads the state the "from" run saved and getNext the state of the "to" run;
 * runId is the current run's id.
 */
private[glue] class AWSGlueJobBookmarkService(
    jobName: String,
    config: Config,
    readOnly: Boolean,
    kmsKey: Option[String],
    runId: String,
    fromRunId: Option[String],
    toRunId: Option[String]) extends JobBookmarkServiceShim(jobName, config, readOnly, kmsKey) {

  private lazy val serializer = new JsonValueSerializer(kmsKey.map(key =>
    new EncryptionUtil(AWSConnectionUtils.getCryptoClient, AWSConnectionUtils.getKmsKeyProvider(key))))

  private def statesOf(run: String): Map[String, JobBookmarkTrait] =
    Option(AWSConnectionUtils.getGlueClient(config)
      .getJobBookmark(new GetJobBookmarkRequest().withJobName(jobName).withRunId(run))
      .getJobBookmarkEntry.getJobBookmark).filter(_.nonEmpty).map(serializer.fromJsonValue).getOrElse(Map())

  // GlueArgParser leaves absent options as null values, so Some(null) means "not given".
  private lazy val fromStates = fromRunId.flatMap(Option(_)).map(statesOf)

  private lazy val toStates = toRunId.flatMap(Option(_)).map(statesOf)

  override def get[T](transformationCtx: String): Option[T] = fromStates match {
    case Some(states) => states.get(transformationCtx).map(_.asInstanceOf[T])
    case None => super.get[T](transformationCtx)
  }

  override def getNext[T](transformationCtx: String): Option[T] =
    toStates.flatMap(_.get(transformationCtx)).map(_.asInstanceOf[T])
}
