/*
 * Keeps one job's bookmark state in memory and syncs it with the Glue service. At construction,
 * the block at the end fetches the job's stored entry, creating it when absent or raising its
 * attempt count unless read-only, and seeds both a working copy and a checkpointed copy from it.
 * Callers read and update per-transformation state on the working copy. checkpoint pushes one
 * context to the service and adopts the returned version, while commit writes the whole working
 * map with a run increment and resets the instance. After that, the preCheck-guarded methods
 * throw. Stored JSON is read and written through one serializer, which encrypts when a KMS key is
 * given.
 */
package com.amazonaws.services.glue.util

import com.amazonaws.ClientConfiguration
import com.amazonaws.services.glue.AWSGlue
import com.amazonaws.services.glue.model.{CreateJobBookmarkRequest, EntityNotFoundException, GetJobBookmarkRequest,
  GetJobBookmarkResult, UpdateJobBookmarkRequest}
import com.typesafe.config.Config

import scala.util.{Failure, Success, Try}

/**
  * Job bookmark service implementation class, uses glue client to interact with the service.
  *
  * @param jobName name of the job, unique identifier for the job bookmark.
  * @param config helps create glue client.
  */
private[util] class JobBookmarkServiceShim(jobName: String, config: Config, readOnly: Boolean = false, kmsKey: Option[String] = None) extends JobBookmarkServiceTrait {

  /**
   * Working copy holding every update not yet committed; checkpoint refreshes its version so that
   * commit sends the service's current one.
   */
  private[util] var updatedJobBookmark: Option[JobBookmarkEntry] = None

  /**
   * Mirrors what the service stores; checkpoint merges one context into it and replaces it with
   * the service's reply.
   */
  private[util] var checkpointedJobBookmark: Option[JobBookmarkEntry] = None

  /**
   * Set only at the end of the initialization block and cleared by commit; preCheck gates on it.
   */
  private[util] var initialized: Boolean = false

  private val serviceClient: AWSGlue = AWSConnectionUtils.getGlueClient(config)

  // AWSGlue has no createJobBookmark / updateJobBookmark; those two calls go through this client.
  private val bookmarkClient = {
    val proxy = ProxyInfo.fromConfig(config)
    new JobBookmarkClient(AWSConnectionUtils.defaultCredentialsProvider,
      new ClientConfiguration().withProxyHost(proxy.getHost).withProxyPort(proxy.getPort),
      config.getString("glue.endpoint"), config.getString("region"))
  }

  private val jsonValueSerializer =
    // With no KMS key, the serializer gets None.
    new JsonValueSerializer(kmsKey.map(ky => {
      new EncryptionUtil(AWSConnectionUtils.getCryptoClient, AWSConnectionUtils.getKmsKeyProvider(ky))
    }))

  def isInitialized(): Boolean = initialized

  def preCheck(): Unit = {
    if (!isInitialized) throw new RuntimeException("Not initialized")
  }

  private def toBookmarkEntry(srvBookmarkEntry: com.amazonaws.services.glue.model.JobBookmarkEntry):
  JobBookmarkEntry = {
    val cm: Map[String, JobBookmarkTrait] = srvBookmarkEntry.getJobBookmark match {
      // A null bookmark fails the String type pattern, so null and empty both decode to an empty
      // map.
      case c: String if c != "" =>
        jsonValueSerializer.fromJsonValue(c)
      case _ => Map()
    }
    JobBookmarkEntry(srvBookmarkEntry.getRun, srvBookmarkEntry.getAttempt,
      srvBookmarkEntry.getJobName, srvBookmarkEntry.getVersion, cm, srvBookmarkEntry.getRunId)
  }

  def getJob(): String = {
    preCheck()
    // Safe to call get here because updatedJobBookmark is Some whenever initialized is true;
    // commit clears both together.
    updatedJobBookmark.map(_.jobName).get
  }

  def getRun(): Int = {
    preCheck()
    updatedJobBookmark.map(_.run).get
  }

  def getAttempt(): Int = {
    preCheck()
    updatedJobBookmark.map(_.attempt).get
  }

  def get[T](transformtionCtx: String): Option[T] = {
    preCheck()
    // The cast to T is unchecked under erasure, so a wrong T fails later, where the value is used.
    updatedJobBookmark.flatMap(_.jobBookmarksMap.get(transformtionCtx)).map(_.asInstanceOf[T])
  }

  /**
   * The state a rewound run reads up to; a plain run has none.
   */
  def getNext[T](transformationCtx: String): Option[T] = {
    preCheck()
    // Always None on this path, whatever the context.
    None
  }

  def update(transformationCtx: String, bookmarkTrait: JobBookmarkTrait): Unit = {
    preCheck()
    // Pending only in memory; nothing reaches the service until checkpoint or commit.
    updatedJobBookmark = updatedJobBookmark.map(_.updateJobBookmark(transformationCtx ->
      bookmarkTrait))
  }

  def checkpoint(transformationCtx: String): Unit = {
    preCheck()
    // The context must have been updated first, or this throws before any service call.
    val checkpointTrait = updatedJobBookmark.flatMap(e => {
      e.jobBookmarksMap.get(transformationCtx)
    }).getOrElse(throw new RuntimeException(s"Updated JobBookmarkTrait for " +
      s"$transformationCtx is not found"))
    checkpointedJobBookmark = checkpointedJobBookmark.map(e => {
      val ue = e.updateJobBookmark(transformationCtx -> checkpointTrait)

      // Sends the stored map plus this one context; pending updates to other contexts stay local.
      val updated = bookmarkClient.updateJobBookmark(new UpdateJobBookmarkRequest()
        .withJobName(ue.jobName).withCurrentVersion(ue.version).withJobBookmark(jsonValueSerializer.toJsonValue(ue.jobBookmarksMap)))

      toBookmarkEntry(updated.getJobBookmarkEntry)
    })
    val version = checkpointedJobBookmark.map(_.version)
      .getOrElse(throw new RuntimeException("Unable to get version number from " +
        "checkpointedJobBookmark"))
    // Without this, commit would send the pre-checkpoint version, which the service no longer
    // holds.
    updatedJobBookmark = updatedJobBookmark.map(_.copy(version = version))
  }

  def commit(): Unit = {
    preCheck()
    // The working map replaces the stored one and the run count goes up; a None working copy sends
    // nothing.
    updatedJobBookmark.foreach(e => bookmarkClient.updateJobBookmark(new UpdateJobBookmarkRequest()
      .withJobName(e.jobName).withCurrentVersion(e.version).withIncrementRun(true)
      .withJobBookmark(jsonValueSerializer.toJsonValue(e.jobBookmarksMap))))
    updatedJobBookmark = None
    checkpointedJobBookmark = None
    initialized = false
  }

  {
    // This block runs at construction after the fields above, in textual order, so both clients
    // and the serializer already exist.
    val srvBookmarkEntry: com.amazonaws.services.glue.model.JobBookmarkEntry = Try{ serviceClient.getJobBookmark(new GetJobBookmarkRequest().withJobName(jobName)) } match {
      // Read-only and not found: builds run 1, attempt 1, version 1 with an empty bookmark,
      // writing nothing to the service.
      case Failure(_ : EntityNotFoundException) if readOnly =>
        // Read only access will not cause job bookmark to be created in the service
        new com.amazonaws.services.glue.model.JobBookmarkEntry()
          .withJobName(jobName)
          .withRun(1)
          .withAttempt(1)
          .withVersion(1)
          .withJobBookmark("")
      case Failure(_ : EntityNotFoundException) =>
        // If job bookmark isn't found, create it and return empty job bookmark entry
        bookmarkClient.createJobBookmark(new CreateJobBookmarkRequest()
          .withJobName(jobName)).getJobBookmarkEntry

      case Success(result: GetJobBookmarkResult) if readOnly =>
        // when doing a read only get, we return result as is (no changes, no attempt increments)
        result.getJobBookmarkEntry
      case Success(result: GetJobBookmarkResult) =>
        // If job bookmark is found, update attempts by 1 and return entry.
        val bookmark = if (result.getJobBookmarkEntry.getJobBookmark == null) "" else result.getJobBookmarkEntry.getJobBookmark
        val updated = bookmarkClient.updateJobBookmark(new UpdateJobBookmarkRequest()
          .withJobName(jobName).withCurrentVersion(result.getJobBookmarkEntry.getVersion)
          .withIncrementAttempt(true).withJobBookmark(bookmark))
        updated.getJobBookmarkEntry

    }

    // Both copies are decoded separately from the same entry, so they start equal but are
    // independent.
    updatedJobBookmark = Some(toBookmarkEntry(srvBookmarkEntry))

    checkpointedJobBookmark = Some(toBookmarkEntry(srvBookmarkEntry))

    initialized = true
  }
}
