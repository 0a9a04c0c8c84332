package com.amazonaws.services.glue.util

import com.amazonaws.services.glue.schema.Schema
import org.apache.spark.util.AccumulatorV2

/** Spark accumulator of a map; a key added again takes the newer value. */
class HashMapAccumulator[K, V] extends AccumulatorV2[(K, V), Map[K, V]] {
  private var map = Map.empty[K, V]

  override def isZero: Boolean = map.isEmpty

  override def copy(): HashMapAccumulator[K, V] = {
    val acc = new HashMapAccumulator[K, V]
    acc.map = map
    acc
  }

  override def reset(): Unit = map = Map.empty

  override def add(entry: (K, V)): Unit = synchronized { map += entry }

  override def merge(other: AccumulatorV2[(K, V), Map[K, V]]): Unit = synchronized { map ++= other.value }

  override def value: Map[K, V] = map
}

/** Spark accumulator of the union of record schemas; starts from the empty schema. */
class SchemaAccumulator extends AccumulatorV2[Schema, Schema] {
  private var schema = Schema.emptySchema()

  override def isZero: Boolean = schema == Schema.emptySchema()

  override def copy(): SchemaAccumulator = {
    val acc = new SchemaAccumulator
    acc.schema = schema
    acc
  }

  override def reset(): Unit = schema = Schema.emptySchema()

  override def add(other: Schema): Unit = synchronized { schema = schema.union(other) }

  override def merge(other: AccumulatorV2[Schema, Schema]): Unit = add(other.value)

  override def value: Schema = schema
}

/** Spark accumulator that keeps at most `size` of the values added (the first ones seen). */
class BoundedListAccumulator[T](size: Int) extends AccumulatorV2[T, java.util.List[T]] {
  private val list = new java.util.ArrayList[T]()

  override def isZero: Boolean = list.isEmpty

  override def copy(): BoundedListAccumulator[T] = {
    val acc = new BoundedListAccumulator[T](size)
    list.synchronized { acc.list.addAll(list) }
    acc
  }

  override def reset(): Unit = list.synchronized { list.clear() }

  override def add(v: T): Unit = list.synchronized { if (list.size < size) list.add(v) }

  override def merge(other: AccumulatorV2[T, java.util.List[T]]): Unit =
    other.value.forEach(v => add(v))

  override def value: java.util.List[T] = list.synchronized { new java.util.ArrayList[T](list) }
}
