/*
 * Spark accumulator parameter that merges string sets by union, starting from an empty set.
 */
package com.amazonaws.services.glue

import org.apache.spark.AccumulatorParam

private[this] object TableNameAccumulator extends AccumulatorParam[Set[String]] {
  override def zero(init: Set[String]): Set[String] = Set()
  override def addInPlace(t1: Set[String], t2: Set[String]): Set[String] = t1.++(t2)
}
