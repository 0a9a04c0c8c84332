package com.amazonaws.services.glue.metrics

import com.amazonaws.services.glue.metrics.MetricTypes._
import com.amazonaws.services.glue.schema.Schema
import org.apache.spark.sql.SQLContext

import scala.collection.JavaConverters._

private[glue] case class RecordSchemaAcc(acc : SchemaMetricsAccumulator) extends
  ChainAccumulator[SchemaKey,SchemaValue](acc) {

  override val getMetric : PartialFunction[Metric[MetricKey,MetricValue],Metric[MetricKey,MetricValue]] = {
    // Only schema metrics match; each is added, then returned unchanged.
    case x @ SchemaMetric(_,_) =>
      acc.add(x.toMap.asJava)
      x
  }

  override def metricCollect : Seq[(SchemaKey,SchemaValue)] = {
    acc.value.asScala.toSeq
  }

  /**
   * An accumulator only grows, so freeing adds an empty schema under the key instead of removing
   * it.
   */
  override def free(key : String, index : Int ) : Unit = acc.add(Map(SchemaKey(key) -> SchemaValue(Schema.emptySchema())).asJava)
}

private[glue] object RecordSchemaAcc {
  def apply(sqlContext : SQLContext) : RecordSchemaAcc = {
    // 001's SchemaMetricsAccumulator merges schemas under one key, as SchemaMetricsParam did.
    val acc = new SchemaMetricsAccumulator
    sqlContext.sparkContext.register(acc)
    RecordSchemaAcc(acc)
  }
}

private[glue] object SchemaMetricsParam {

  // A null schema on either side is ignored; two nulls give an empty schema
  def add(data1 : Schema, data2 : Schema) : Schema = {
    if((data1,data2) == (null,null)) {
      Schema.emptySchema()
    }
    else if(data1 == null) {
      data2
    }
    else if(data2 == null)  {
      data1
    }
    else {
      data1.union(data2)
    }
  }

  /**
   * Every partial sum starts from an empty map, whatever init holds.
   */
  def zero(init : Map[SchemaKey,SchemaValue]) : Map[SchemaKey,SchemaValue] = Map()

  // Schemas stored under the same key in both maps are merged
  def addInPlace(data1 : Map[SchemaKey,SchemaValue], data2 : Map[SchemaKey,SchemaValue]) :
  Map[SchemaKey,SchemaValue] = {
    // Keys in only one map are kept as they are; a key in both gets its two schemas merged through
    // add.
    data1.foldLeft(data2) {
      case(acc,x) =>
        if(acc contains x._1) acc + (x._1->SchemaValue(SchemaMetricsParam.add(acc(x._1).schema,x._2.schema)))
        else acc + x
    }
  }
}
