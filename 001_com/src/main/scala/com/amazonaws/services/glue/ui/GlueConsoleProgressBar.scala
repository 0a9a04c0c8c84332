package com.amazonaws.services.glue.ui

import org.apache.spark.SparkContext
import org.apache.spark.scheduler.{SparkListener, SparkListenerStageCompleted, SparkListenerTaskEnd}
import org.slf4j.LoggerFactory

/**
 * Spark's console progress bar for jobs whose console is the log (CloudWatch): on task ends, at
 * most once per update interval, and when a stage completes, it logs one line per active stage in
 * the console bar's form, "[Stage 3:=====>     (12 + 4) / 40]" (done, running, total tasks).
 * GlueContext registers it when spark.cloudwatch.logging.ui.showConsoleProgress is "true".
 */
class GlueConsoleProgressBar(sc: SparkContext) extends SparkListener {
  private val log = LoggerFactory.getLogger(classOf[GlueConsoleProgressBar])
  private val UpdateIntervalMillis = sc.getConf.getLong("spark.cloudwatch.logging.ui.updateIntervalMs", 1000L)
  private val Width = 40
  private var lastUpdate = 0L

  private[ui] def bar(stageId: Int, done: Int, running: Int, total: Int): String = {
    val header = s"[Stage $stageId:"
    val tailer = s"($done + $running) / $total]"
    val filled = if (total > 0) Width * done / total else 0
    val body = (0 until Width).map { i =>
      if (i < filled) "=" else if (i == filled) ">" else " "
    }.mkString
    header + body + tailer
  }

  private def show(force: Boolean): Unit = synchronized {
    val now = System.currentTimeMillis()
    if (force || now - lastUpdate >= UpdateIntervalMillis) {
      lastUpdate = now
      val tracker = sc.statusTracker
      tracker.getActiveStageIds().sorted.flatMap(tracker.getStageInfo(_)).foreach { s =>
        log.info(bar(s.stageId(), s.numCompletedTasks(), s.numActiveTasks(), s.numTasks()))
      }
    }
  }

  override def onTaskEnd(taskEnd: SparkListenerTaskEnd): Unit = show(force = false)

  override def onStageCompleted(stageCompleted: SparkListenerStageCompleted): Unit = {
    val info = stageCompleted.stageInfo
    log.info(bar(info.stageId, info.numTasks, 0, info.numTasks))
    show(force = true)
  }
}
