/*
 * Switches job bookmarks per run. configure maps job_bookmark_option to the READ and WRITE flags
 * and, when either is on, builds the bookmark service by reflection. The other methods delegate to
 * that service only when it exists and the matching flag allows; otherwise they return fixed
 * fallbacks. commit persists only when writing and always drops the service, so configure must run
 * again for the next job.
 */
package com.amazonaws.services.glue.util

import com.typesafe.config.Config

import scala.util.{Failure, Success, Try}

private[glue] object JobBookmark extends Logging {

  private def preCheck() = {
    if (!isInitialized) throw new RuntimeException("Not initialized")
  }

  private[glue] var jobBookmarkService: JobBookmarkServiceTrait = _

  private[glue] def setJobBookmarkObject(jobBookmarkObjectTrait: JobBookmarkServiceTrait) = {
    jobBookmarkService = jobBookmarkObjectTrait
  }

  /**
   * READ gates get and getNext, WRITE gates update and commit. Both start true, but configure
   * always overwrites them.
   */
  private var READ = true
  private var WRITE = true

  def isEnabled(): Boolean =
    isInitialized && WRITE

  def isPaused(): Boolean =
    isInitialized && !WRITE && READ

  private[glue] def setRead(value: Boolean): Unit = {
    READ = value
  }

  private[glue] def setWrite(value: Boolean): Unit = {
    WRITE = value
  }

  private[glue] def configure(args: Map[String, String],
                              jobName: String,
                              config: Config,
                              kmsKeyOption: Option[String] = None,
                              runId: String = null): Unit = {
    args.get("job_bookmark_option") match {
      case Some(value) if "job-bookmark-disable".equals(value) =>
        READ = false
        WRITE = false
      case Some(value) if "job-bookmark-pause".equals(value) =>
        READ = true
        WRITE = false
      case Some(value) if "job-bookmark-enable".equals(value) =>
        READ = true
        WRITE = true
      // A missing or unrecognised option disables both flags. Matching is case-sensitive, so
      // "Job-Bookmark-Enable" also disables.
      case _ =>
        READ = false
        WRITE = false
    }

    if ((!READ) && (!WRITE)) {
      log.info("jobbookmark is not enabled, do not init AWSGlueJobBookMarkService")
      jobBookmarkService = null
    } else {
      // the bookmark service is loaded reflectively; it may be absent from the classpath
      val t = Try {
        val clazz = Class.forName("com.amazonaws.services.glue.util.AWSGlueJobBookmarkService")
        val constructor = clazz.getConstructor(classOf[String], classOf[Config], java.lang.Boolean.TYPE, classOf[Option[_]],
          classOf[String], classOf[Option[_]], classOf[Option[_]])
        val fromRunId = args.get(GlueOptions.JobBookmarkFromOption.optKey)
        val toRunId = args.get(GlueOptions.JobBookmarkToOption.optKey)
        // The boolean argument is true in pause mode and false in enable mode.
        constructor.newInstance(jobName, config, !WRITE: java.lang.Boolean,
          kmsKeyOption, runId, fromRunId, toRunId).asInstanceOf[JobBookmarkServiceTrait]
      }

      // Any failure, such as a missing class, a mismatched constructor or an exception inside it,
      // leaves the service null. isInitialized is then false and every getter returns its
      // fallback.
      jobBookmarkService = t match {
        case Success(serviceInstance) => serviceInstance
        case Failure(f) =>
          log.warn("Disabling Job Bookmarks due to an error faced during bookmark service initialization." +
            " Job Bookmarks is also disabled in developer environment. Failure reason: ", f)
          null
      }
    }
  }

  def isInitialized(): Boolean = jobBookmarkService != null

  /**
   * With WRITE set but no service, preCheck throws. In pause mode nothing is persisted, but the
   * service is still cleared.
   */
  def commit() = {
    if (WRITE) {
      preCheck()
      jobBookmarkService.commit()

    }
    jobBookmarkService = null
  }

  def getJob(): String = {
    if (isInitialized()) jobBookmarkService.getJob() else "NONAME"
  }

  def getAttempt(): Int = {
    if (isInitialized()) jobBookmarkService.getAttempt() else 1
  }

  def getRun(): Int = {
    if (isInitialized()) jobBookmarkService.getRun() else 1
  }

  def get[T](transformationCtx: String): Option[T] =
    // isInitialized is checked first, so the service is never dereferenced while null; an empty
    // context also yields None.
    if (isInitialized() && READ && transformationCtx.nonEmpty) {
      jobBookmarkService.get(transformationCtx)
    }
    else {
      None
    }

  def getNext[T](transformationCtx: String): Option[T] =
    if (isInitialized() && READ && transformationCtx.nonEmpty) {
      jobBookmarkService.getNext(transformationCtx)
    } else {
      None
    }

  def update(transformationCtx: String,
             bookmarkTrait: JobBookmarkTrait) =
    if (isInitialized() && WRITE && transformationCtx.nonEmpty) {
      jobBookmarkService.update(transformationCtx, bookmarkTrait)
    }

}

/**
 * This is the contract that the reflectively loaded class must implement to be cast in configure.
 */
private[glue] trait JobBookmarkServiceTrait {
  def getJob(): String

  def getRun(): Int

  def getAttempt(): Int

  def get[T](transformtionCtx: String): Option[T]

  def update(transformationCtx: String, bookmarkTrait: JobBookmarkTrait): Unit

  def checkpoint(transformationCtx: String): Unit

  def commit(): Unit

  def getNext[T](transformationCtx: String): Option[T]
}
