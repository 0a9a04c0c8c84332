/*
 * Collects per-key record counts across Spark tasks in a map wrapped by synchronizedMap. add
 * replaces each key's value with a new RecordsValue holding the incoming count, so a key ends with
 * the last count added or merged, not a sum. merge feeds the other accumulator's snapshot through
 * add.
 */
package com.amazonaws.services.glue.metrics

import com.amazonaws.services.glue.metrics.MetricTypes.{RecordsKey, RecordsValue}
import org.apache.spark.util.AccumulatorV2

import java.util.Collections
import scala.collection.JavaConverters._

private[glue] class RecordCountsAccumulator extends AccumulatorV2[java.util.Map[RecordsKey, RecordsValue], java.util.Map[RecordsKey, RecordsValue]]{

  /**
   * A synchronizedMap only locks single calls, so copy and add lock the map itself to make their
   * multi-step work atomic.
   */
  private val _map :java.util.Map[RecordsKey, RecordsValue] = Collections.synchronizedMap(new java.util.HashMap[RecordsKey, RecordsValue]())

  override def isZero: Boolean = _map.isEmpty

  override def copy(): AccumulatorV2[java.util.Map[RecordsKey, RecordsValue], java.util.Map[RecordsKey, RecordsValue]] = {
    val newAcc = new RecordCountsAccumulator
    _map.synchronized {
      newAcc._map.putAll(_map)
    }
    newAcc
  }

  override def reset(): Unit = _map.clear()

  override def add(v: java.util.Map[RecordsKey, RecordsValue]): Unit = {
    _map.synchronized {
      for (k <- v.keySet().asScala) {
        // Example: if k holds 5 and 3 arrives, k then holds 3. A fresh RecordsValue is stored
        // rather than the caller's object.
        _map.put(k, new RecordsValue(v.get(k).count))
      }
    }
  }

  override def merge(other: AccumulatorV2[java.util.Map[RecordsKey, RecordsValue], java.util.Map[RecordsKey, RecordsValue]]): Unit = other match {
    case o: RecordCountsAccumulator => add(o.value)
    // Merging is only defined between accumulators of this class.
    case _ =>
      throw new UnsupportedOperationException(
        s"Cannot merge ${this.getClass.getName} with ${other.getClass.getName}")
  }

  /**
   * Returns a copied, read-only snapshot, so later adds do not show in it and callers cannot
   * change the accumulator through it.
   */
  override def value: java.util.Map[RecordsKey, RecordsValue] = Collections.unmodifiableMap(new java.util.HashMap[RecordsKey, RecordsValue](_map))
}
