/*
 * Collects a schema per key across Spark tasks in a map wrapped by synchronizedMap. When a key
 * appears again, its stored schema is combined with the new one through the schema's union method;
 * a new key stores the incoming value as it is. merge feeds the other accumulator's snapshot
 * through add, and value hands out a read-only copy.
 */
package com.amazonaws.services.glue.metrics

import com.amazonaws.services.glue.metrics.MetricTypes.{SchemaKey, SchemaValue}
import org.apache.spark.util.AccumulatorV2

import java.util
import java.util.Collections
import scala.collection.JavaConverters._

private[glue] class SchemaMetricsAccumulator extends AccumulatorV2[util.Map[SchemaKey, SchemaValue], util.Map[SchemaKey, SchemaValue]]{

  private val _map :util.Map[SchemaKey, SchemaValue] = Collections.synchronizedMap(new util.HashMap[SchemaKey, SchemaValue]())

  override def isZero: Boolean = _map.isEmpty

  override def copy(): AccumulatorV2[util.Map[SchemaKey, SchemaValue], util.Map[SchemaKey, SchemaValue]] = {
    val newAcc = new SchemaMetricsAccumulator
    // The lock keeps other threads from changing the map while putAll iterates over it.
    _map.synchronized {
      newAcc._map.putAll(_map)
    }
    newAcc
  }

  override def reset(): Unit = _map.clear()

  override def add(v: util.Map[SchemaKey, SchemaValue]): Unit = {
    // The whole loop runs under the map's lock, so the check for the key and the put cannot be
    // split by another thread.
    _map.synchronized {
      v.keySet().asScala.foreach {
        case k: SchemaKey =>
          if(_map.containsKey(k)){
            // A new SchemaValue is built, so the object already in the map is not changed in
            // place.
            _map.put(k, new SchemaValue(_map.get(k).schema.union(v.get(k).schema)))
          }
          else {
            // A first-seen key stores the caller's SchemaValue instance itself, not a copy.
            _map.put(k, v.get(k))
          }
      }
    }
  }

  override def merge(other: AccumulatorV2[util.Map[SchemaKey, SchemaValue], util.Map[SchemaKey, SchemaValue]]): Unit = other match {
    case o: SchemaMetricsAccumulator => add(o.value)
    case _ =>
      throw new UnsupportedOperationException(
        s"Cannot merge ${this.getClass.getName} with ${other.getClass.getName}")
  }

  /**
   * Copying before wrapping means a caller holding the result sees no later adds.
   */
  override def value: util.Map[SchemaKey, SchemaValue] = Collections.unmodifiableMap(new util.HashMap[SchemaKey, SchemaValue](_map))
}
