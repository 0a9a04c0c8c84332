package org.apache.spark.metrics.source

import org.apache.spark.SparkContext
import org.apache.spark.scheduler._
import org.apache.spark.sql.execution.SparkPlanInfo
import org.apache.spark.sql.execution.ui.SparkListenerSQLExecutionStart
import org.apache.spark.metrics.GlueMetricsUtils
import org.apache.spark.util.AccumulatorContext

import scala.collection.mutable.HashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import org.slf4j.LoggerFactory

/**
  * A SparkListener to register and update metrics.
  * It listens to Spark events and accordingly update the metrics for:
  * i) Worker utilization rate.
  * ii) Stage skewness.
  * iii) Throughput of sources and sinks.
  */
class ObservabilityTaskInfoRecorderListener(sc: SparkContext) extends SparkListener {
  lazy val logger = LoggerFactory.getLogger(getClass)

  val StageIdtoJobId = HashMap.empty[Int, Int] // To save job id corresponds to stage
  // To get the PerformanceMetricsSource and ResourceUtilizationMetricsSource instance
  val env = org.apache.spark.SparkEnv.get
  /**
   * These stay null when their metrics source is not configured. Every handler checks for null
   * first, so that metric family is simply skipped.
   */
  var performanceMetricsSource: PerformanceMetricsSource = null;
  var resourceUtilizationMetricsSource: ResourceUtilizationMetricsSource = null;
  var throughputMetricsSource: ThroughputMetricsSource = _

  if (env.metricsSystem.getSourcesByName("throughput").nonEmpty) {
    throughputMetricsSource = env.metricsSystem.getSourcesByName("throughput").head.asInstanceOf[ThroughputMetricsSource]
    logger.info("ThroughputMetricsSource is initiated")
  } else {
    logger.info("ThroughputMetricsSource is not initialized")
  }

  /**
   * Executor counts are tracked from add and remove events only when both flags are true.
   * Otherwise the count is fixed from spark.executor.instances.
   */
  val isAutoScalingEnabled = (sc.getConf.getBoolean("spark.dynamicAllocation.enabled", false)
    && sc.getConf.getBoolean("spark.dynamicAllocation.shuffleTracking.enabled", false))

  // Worker utilization
  if (env.metricsSystem.getSourcesByName("resource_utilization").nonEmpty) {

    // A value of 0 means the setting is absent. Worker utilization is then never registered, and
    // resourceUtilizationMetricsSource stays null.
    val coresPerExecutor = sc.getConf.getInt("spark.executor.cores", 0)
    if (coresPerExecutor != 0) {
      val coresPerDriver = sc.getConf.getInt("spark.driver.cores", 1)
      val coresPerTask = sc.getConf.getInt("spark.task.cpus", 1)

      if (coresPerTask == 0) {
        logger.warn("spark.task.cpus is set to 0 which is wrong. Therefore, " +
          "Worker Utilization will always be 1.0")
      }
      val utilization = new WorkerUtilization(coresPerTask, coresPerExecutor, coresPerDriver,
        getInitialNumExecutors)
      resourceUtilizationMetricsSource = env.metricsSystem.getSourcesByName("resource_utilization")
        .filter(_.isInstanceOf[ResourceUtilizationMetricsSource]).head
        .asInstanceOf[ResourceUtilizationMetricsSource]
      resourceUtilizationMetricsSource.registerMetrics(utilization)
      logger.info("ResourceUtilizationMetricsSource is initiated")
    } else {
      logger.warn("Failed to initialize ResourceUtilizationMetricsSource due to undefined" +
        " spark.executor.cores")
    }
  } else {
    logger.warn("Failed to initialize ResourceUtilizationMetricsSource")
  }

  if (env.metricsSystem.getSourcesByName("job_performance").nonEmpty) {
    performanceMetricsSource = env.metricsSystem.getSourcesByName("job_performance")
      .filter(_.isInstanceOf[PerformanceMetricsSource]).head.asInstanceOf[PerformanceMetricsSource]
    // Defaults to a skewness factor of 5 when the setting is absent.
    val skewness = new StageSkewness(sc.conf.getLong(
      "spark.metrics.conf.driver.source.glue.jobPerformance.skewnessFactor", 5))
    // Register skewness
    performanceMetricsSource.registerMetrics(skewness)
    logger.info("PerformanceMetricsSource is initiated")
  }
  def getInitialNumExecutors(): Int = {
    // Number of executors registered at the start of the application +1 for the driver
    if (isAutoScalingEnabled) {
      // getNumActiveExecutors has already removed the driver, so adding 1 gives the full
      // executor-info count, driver included.
      getNumActiveExecutors().toInt + 1
    } else {
      // With dynamic allocation off, use executor number setting
      sc.getConf.getInt("spark.executor.instances", 0) + 1
    }
  }

  /**
    * Get the number of active executors.
    * @return Number of active executors.
    */
  def getNumActiveExecutors(): Long = {
    // The executor infos include the driver
    sc.statusTracker.getExecutorInfos.length - 1
  }

  /**
    * Set stage submitted time for skewness metric.
    *
    * @param stageSubmitted the event when a stage is submitted
    */
  override def onStageSubmitted(stageSubmitted: SparkListenerStageSubmitted): Unit = {
    super.onStageSubmitted(stageSubmitted)
    if (performanceMetricsSource != null) {
      performanceMetricsSource.skewnessStartStage(stageSubmitted.stageInfo.stageId)
    }
  }

  /**
    * Capture the stage completed time for skewness metric.
    *
    * @param stageCompleted the event when a stage is completed
    */
  override def onStageCompleted(stageCompleted: SparkListenerStageCompleted): Unit = {
    if (performanceMetricsSource != null) {
      performanceMetricsSource.skewnessEndStage(stageCompleted.stageInfo.stageId)
    }
  }

  /**
    * Record the job id of each stage when the job starts.
    *
    * @param jobStart the event for the job start
    */
  override def onJobStart(jobStart: SparkListenerJobStart): Unit = {
    // Create a map of job stages Ids and job Id
    jobStart.stageIds.foreach(s => StageIdtoJobId += (s -> jobStart.jobId))
  }

  /**
    * Update the number of executors when executor is removed
    *
    * @param executorRemoved the event for the executor removal
    */
  override def onExecutorRemoved(executorRemoved: SparkListenerExecutorRemoved): Unit = {
    // Update number of executors
    if (resourceUtilizationMetricsSource != null && isAutoScalingEnabled) {
      // With fixed allocation the executor count set at start is kept, so removals are not
      // counted.
      resourceUtilizationMetricsSource.decWorkerUtilizationNumExecutors
    }
  }

  /**
    * Update the number of executors when executor is added
    *
    * @param executorAdded the event for the executor addition
    */
  override def onExecutorAdded(executorAdded: SparkListenerExecutorAdded): Unit ={
    // Update number of executors
    if (resourceUtilizationMetricsSource != null && isAutoScalingEnabled) {
      resourceUtilizationMetricsSource.incWorkerUtilizationNumExecutors
    }
  }

  /**
    * Update the number of running tasks
    *
    * @param taskStart the event that a task starting
    */
  override def onTaskStart(taskStart: SparkListenerTaskStart): Unit = {
    // A null event is ignored, so it cannot change the task count.
    if (taskStart == null) {
      return
    }
    if (resourceUtilizationMetricsSource != null) {
      resourceUtilizationMetricsSource.incWorkerUtilizationTaskCount
    }
  }

  /**
    * Update the number of running tasks and record the task duration for skewness metric.
    *
    * @param taskEnd the event that a task ends
    */
  override def onTaskEnd(taskEnd: SparkListenerTaskEnd): Unit = {
    if (taskEnd == null) {
      return
    }

    val taskInfo = taskEnd.taskInfo

    // Pairs with the increment in onTaskStart, keeping the running-task count balanced.
    if (resourceUtilizationMetricsSource != null) {
      // Task count has already been incremented when the task started.
      resourceUtilizationMetricsSource.decWorkerUtilizationTaskCount
    }

    if (performanceMetricsSource != null) {
      performanceMetricsSource.skewnessEndTask(taskEnd.stageId, convertTime(taskInfo.duration))
    }
  }

  /**
   * Task durations are already in milliseconds, so this returns l unchanged.
   */
  def convertTime(l: Long): Long = TimeUnit.MILLISECONDS.toMillis(l)

  /**
   * Only SQL execution starts are used. Source and sink accumulators are registered once per
   * execution, from its initial plan.
   */
  override def onOtherEvent(event: SparkListenerEvent): Unit = {
    event match {
      case e: SparkListenerSQLExecutionStart =>
        onExecutionStart(e)
      case _ => // Ignore
    }
  }

  private def onExecutionStart(event: SparkListenerSQLExecutionStart): Unit = {
    if (throughputMetricsSource == null) {
      return
    }
    val sparkPlanInfo = event.sparkPlanInfo
    try {
      extractSource(sparkPlanInfo)
      extractSink(sparkPlanInfo)
    } catch {
      // Catches every Throwable so that a plan shape the extractors cannot handle, or a missing
      // accumulator, is only logged and never escapes the listener.
      case t: Throwable =>
        logger.warn("failed to extract source/sink info for throughput metrics.", t)
    }
  }

  private def extractSource(sparkPlanInfo: SparkPlanInfo): Unit = {
    val name = sparkPlanInfo.nodeName
    // This check must come before the generic "Scan " branch, because a Hive scan name also starts
    // with "Scan ".
    if (name.startsWith("Scan hive")) {
      // Strips the ten-character prefix "Scan hive " (with its trailing space), so "Scan hive
      // db.tbl" yields "db.tbl".
      val source = name.substring(10);
      addAccumulatorInfo(sparkPlanInfo, source);
      return
    }
    // Because of the else-if chain, a JDBC scan whose table or query cannot be extracted skips the
    // Location lookup and goes straight to its children.
    if (name.startsWith("Scan JDBCRelation")) {
      GlueMetricsUtils.extractJDBCTableOrQuery(name) match {
        case Some(source) =>
          addAccumulatorInfo(sparkPlanInfo, source)
          return
        case None =>
      }
    } else if (name.startsWith("Scan ")) {
      sparkPlanInfo.metadata.get("Location") match {
        case Some(location) =>
           GlueMetricsUtils.LOCATION_REGEX_PATTERN.findFirstMatchIn(location) match {
             case Some(i) =>
               val uri = i.group(1)
               addAccumulatorInfo(sparkPlanInfo, GlueMetricsUtils.convertToS3Scheme(uri));
               return
             case None =>
           }
        case None =>
      }
    } else if (name.equals("BatchScan")) {
      GlueMetricsUtils.LOCATION_REGEX_PATTERN_DSV2.findFirstMatchIn(sparkPlanInfo.simpleString) match {
        case Some(i) =>
          addAccumulatorInfo(sparkPlanInfo, i.group(1));
          return
        case None =>
      }
    }

    // Only reached when this node matched no source pattern. A matched node returns early, so its
    // subtree is not searched for further sources.
    sparkPlanInfo.children.foreach(extractSource(_))
  }

  private def extractSink(sparkPlanInfo: SparkPlanInfo): Unit = {
    GlueMetricsUtils.extractSinkName(sparkPlanInfo.simpleString) match {
      case Some(sink) =>
        // Passing false makes output rows register as recordsWritten.
        addAccumulatorInfo(sparkPlanInfo, sink, false);
      case None =>
    }
  }

  /**
   * Add the mapping from accumulator id to the source name.
   */
  private def addAccumulatorInfo(sparkPlanInfo: SparkPlanInfo, source: String, isSource: Boolean = true): Unit = {
    // Metric names must match exactly, and unknown names are ignored. "number of output rows"
    // counts as recordsRead for a source and recordsWritten for a sink.
    sparkPlanInfo.metrics.foreach(f => {
      f.name match {
        case "size of files read" =>
          throughputMetricsSource.registerAccumulator(source, "bytesRead", AccumulatorContext.get(f.accumulatorId).get)
        case "number of output rows" =>
          val key = if (isSource) "recordsRead" else "recordsWritten"
          throughputMetricsSource.registerAccumulator(source, key, AccumulatorContext.get(f.accumulatorId).get)
        case "number of files read" =>
          throughputMetricsSource.registerAccumulator(source, "filesRead", AccumulatorContext.get(f.accumulatorId).get)
        case "number of partitions read" =>
          throughputMetricsSource.registerAccumulator(source, "partitionsRead", AccumulatorContext.get(f.accumulatorId).get)
        case "number of written files" =>
          throughputMetricsSource.registerAccumulator(source, "filesWritten", AccumulatorContext.get(f.accumulatorId).get)
        case "written output" =>
          throughputMetricsSource.registerAccumulator(source, "bytesWritten", AccumulatorContext.get(f.accumulatorId).get)
        case _ =>
      }
    })
  }
}

object ObservabilityMetrics {
  val initialized = new AtomicBoolean(false)
  def register(sc: SparkContext) = {
    // getAndSet makes only the first call add a listener. Later calls, even with another
    // SparkContext, do nothing.
    if (!initialized.getAndSet(true)) {
      // To collect task info metrics
      val listenerTask = new ObservabilityTaskInfoRecorderListener(sc)
      sc.addSparkListener(listenerTask)
    }
  }
}
