package com.amazonaws.services.glue.metrics

import org.apache.spark.sql.SQLContext
import MetricTypes._

import scala.collection.JavaConverters._

private[glue] case class RecordCountsAcc(val acc: RecordCountsAccumulator)
  extends ChainAccumulator[RecordsKey, RecordsValue](acc) {

  override val getMetric: PartialFunction[Metric[MetricKey, MetricValue], Metric[MetricKey, MetricValue]] = {
    case s: RecordsMetric => {
      this.acc.add(s.toMap.asJava)
      s
    }
  }

  // Sums the counts of all indices per key, reported under index -1
  override def metricCollect: Seq[(RecordsKey, RecordsValue)] = {
    // Example: ("a",0)->3 and ("a",1)->4 collect as ("a",-1)->7.
    acc.value.asScala.foldLeft(Map[RecordsKey, RecordsValue]()) {(mp, x) =>
      val nkey = RecordsKey(x._1.key, -1)
      if (mp.contains(nkey)) mp + (nkey -> RecordsValue(mp(nkey).count + x._2.count))
      else mp +  (nkey -> RecordsValue(x._2.count))
    }.toSeq
  }

  override def free(key: String, index: Int): Unit = {
    // Since add replaces per key, writing 0 resets this key and index, dropping its earlier
    // count from metricCollect's sums.
    this.acc.add(Map(RecordsKey(key, index) -> RecordsValue(0)).asJava)
  }
}

private[glue] object RecordCountsAccumulatorParam {

  def zero(init: Map[RecordsKey, RecordsValue]): Map[RecordsKey, RecordsValue] = {
    // Always empty, whatever init holds.
    Map[RecordsKey, RecordsValue]()
  }

  def addInPlace(
    data1: Map[RecordsKey, RecordsValue],
    data2: Map[RecordsKey, RecordsValue]
  ): Map[RecordsKey, RecordsValue] = {
    // Entries of data2 replace same-key entries of data1 rather than adding to them, so the later
    // count for a key wins.
    data2.foldLeft(data1){ (acc, x) =>
      acc + (x._1 -> RecordsValue(x._2.count))
    }
  }
}

private[glue] object RecordCountsAcc {
  def apply(sqlContext: SQLContext): RecordCountsAcc = {
    // 001's RecordCountsAccumulator keeps the later count per key, as addInPlace did.
    val acc = new RecordCountsAccumulator
    sqlContext.sparkContext.register(acc)
    RecordCountsAcc(acc)
  }
}
