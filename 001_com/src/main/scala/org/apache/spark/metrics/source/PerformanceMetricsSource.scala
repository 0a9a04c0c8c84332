package org.apache.spark.metrics.source

import org.slf4j.{Logger, LoggerFactory}

import java.util
import com.codahale.metrics.{Gauge, MetricRegistry}

/**
* StageSkewness has a gauge for a specific stage of the job, where stageId is the Spark's stageId.
* The methods startStage(stageId) and endStage(stageId) are implemented as we need to know when
* to start and stop monitoring for the stage.
**/
class StageSkewness(observabilitySkewnessFactor: Long) extends Gauge[Double] {

  val stagesTasksDurations = new util.concurrent.ConcurrentHashMap[Int, util.ArrayList[Long]]()

  // used by JobSkewness to sync up at the end of a stage
  val stagesSkewnessList = java.util.Collections.synchronizedList(new util.ArrayList[Double]())

  val osf = observabilitySkewnessFactor
  lazy val logger: Logger = LoggerFactory.getLogger(getClass)
  logger.info(s"[Observability] Skewness metric using Skewness Factor = $osf")

  var curStage = -1

  /**
   * get returns null for a stage that was never started or has already ended; add then throws, and
   * the duration is dropped.
   */
  def endTask(stageId: Int, taskDuration: Long): Unit = try {
    val tasksDurationList = stagesTasksDurations.get(stageId)
    tasksDurationList.synchronized { tasksDurationList.add(taskDuration) }
  } catch {
    case _: NullPointerException =>
    // the stage was not started yet, the task duration is dropped
  }

  /**
   * Expects the stage's list to be sorted and non-empty; with n = 0 the index is -1 and get
   * throws.
   */
  def getMedian(stageId: Int): Double = {
    val tasksDurationList = stagesTasksDurations.get(stageId)
    val n = tasksDurationList.size()
    if (n % 2 == 0) {
      (tasksDurationList.get(n / 2 - 1) + tasksDurationList.get(n / 2)) / 2.0
    } else {
      tasksDurationList.get((n - 1) / 2)
    }
  }
  
  def getCurrentSkewness(stageId: Int): Double = {
    val tasksDurationList = stagesTasksDurations.get(stageId)
    if (tasksDurationList == null) {
      return 0
    }
    tasksDurationList.synchronized {
    if (!tasksDurationList.isEmpty) {
      tasksDurationList.sort(null) // sort in increasing order
      val maxDuration = tasksDurationList.get(tasksDurationList.size() - 1).toDouble
      val medianDuration = getMedian(stageId).toDouble
      logger.debug(s"[Observability] getCurrentSkewness(): maxDuration = $maxDuration, " +
        s"medianDuration = $medianDuration, number of tasks = ${tasksDurationList.size()}")
      // With osf = 2 and median 100: max 150 gives 0, max 200 gives 0.1, and max 400 gives 1.1.
      if (maxDuration < medianDuration * osf) {
        return 0
      }
      // subtract a constant offset to pull the skewness range to start near zero
      maxDuration / (medianDuration * osf) - 0.9
    } else {
      0
    }
    }
  }

  def startStage(stageId: Int): Unit =  stagesTasksDurations.put(stageId, new util.ArrayList[Long]())

  def endStage(stageId: Int): Unit = {
    stagesSkewnessList.add(getCurrentSkewness(stageId))
    val tasksDurationList = stagesTasksDurations.get(stageId)
    tasksDurationList.synchronized { tasksDurationList.clear() }
    stagesTasksDurations.remove(stageId)
  }

  /**
   * Each call reports the next ended stage once, in the order the stages ended; curStage indexes
   * stagesSkewnessList.
   */
  override def getValue(): Double = {
    var s = 0.0
    if (!stagesSkewnessList.isEmpty && curStage + 1 < stagesSkewnessList.size()) {
      curStage += 1
      s = stagesSkewnessList.get(curStage)
      logger.debug(s"[Observability] getValue(): curStage= $curStage, skewness = $s")
    } else { // no ended stage left to report, use the max over the running stages
      stagesTasksDurations.keySet().forEach( stageId => s = Math.max(s, getCurrentSkewness(stageId)) )
    }
    s
  }
}

/* This is a weighted JobSkewness, where each stage skewness is weighted by the stage duration 
   over the job duration. Stages duration is collected once per stage in endStage().
*/
class JobSkewness(ss: StageSkewness) extends Gauge[Double] {
  val stageSkewness = ss
  val stagesDuration =  java.util.Collections.synchronizedList(new util.ArrayList[Double]())
  val logger = stageSkewness.logger

  def endStage(stageId: Int): Unit = {
    var stageDuration = 0L
    // This is the sum of task durations, not wall-clock time; a stage with no recorded tasks adds
    // 0.
    val tasksDurationList = stageSkewness.stagesTasksDurations.get(stageId)
    tasksDurationList.synchronized { tasksDurationList.forEach(x => stageDuration += x) }
    stagesDuration.add(stageDuration.toDouble)
  }

  override def getValue(): Double = {
    // Index i in both lists is the same stage, because skewnessEndStage appends to each in turn.
    if (stagesDuration.isEmpty || stageSkewness.stagesSkewnessList.size() < stagesDuration.size()) {
      // stage(s) did not end yet, nothing to report
      return 0
    }
    var jobDuration = 0.0
    stagesDuration.forEach(x => jobDuration += x)

    var skewness = 0.0
    for (i <- 0 until stagesDuration.size()) {
      // Durations 300 and 100 with skewness 0.5 and 2.0 give weights 0.75 and 0.25, weighted
      // values 0.375 and 0.5, and a result of 0.5.
      val stageWeight = stagesDuration.get(i) / jobDuration
      val weightedStageSkew = stageWeight * stageSkewness.stagesSkewnessList.get(i)
      skewness = Math.max(weightedStageSkew, skewness)
      logger.debug(s"[Observability] JobSkewness:getValue(): i = $i: " +
        s"stageSkewness = ${stageSkewness.stagesSkewnessList.get(i)}, " +
        s"stageWeight = $stageWeight, weightedStageSkewness = $weightedStageSkew, " +
        s"skewness = $skewness")
    }
    skewness
  }
}
class PerformanceMetricsSource extends Source {
  override val metricRegistry = new MetricRegistry()
  override val sourceName = "job_performance"

  var stageSkewness: StageSkewness = null
  var jobSkewness: JobSkewness = null

  /**
   * Must run before any skewness call, which would otherwise hit null fields; a second call throws
   * because register rejects an existing name.
   */
  def registerMetrics(stageSkew: StageSkewness): Unit = {
    stageSkewness = stageSkew
    jobSkewness = new JobSkewness(stageSkewness)
    metricRegistry.register(PerformanceMetricSet.METRIC_SKEWNESS_STAGE, stageSkewness)
    metricRegistry.register(PerformanceMetricSet.METRIC_SKEWNESS_JOB, jobSkewness)
  }

  // Performance Metrics
  def skewnessEndTask(stageId: Int, taskDuration: Long): Unit =
    stageSkewness.endTask(stageId, taskDuration)
  def skewnessStartStage(stageId: Int): Unit = 
    stageSkewness.startStage(stageId)
  def skewnessEndStage(stageId: Int): Unit = {
    // Must precede stageSkewness.endStage, which removes the task durations that jobSkewness
    // reads.
    jobSkewness.endStage(stageId)
    stageSkewness.endStage(stageId)
  }
}

object PerformanceMetricSet {
  // Performance Metrics
  val METRIC_SKEWNESS_STAGE = "skewness.stage"
  val METRIC_SKEWNESS_JOB = "skewness.job"
}
