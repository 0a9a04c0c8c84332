/*
 * Defines strategies that may repartition an RDD, DataFrame or DynamicFrame. A sealed
 * Partitionable type class gives each of these three types a partition count and a repartition
 * operation. The strategy's repartition method picks the matching instance implicitly, so one
 * strategy serves all three types. NoPartitioningStrategy returns its input unchanged, while
 * FixedPartitioningStrategy repartitions only small, non-empty inputs.
 */
package com.amazonaws.services.glue

import org.apache.spark.sql.DataFrame
import org.apache.spark.rdd.RDD

private[glue] object PartitionableTypeClass {
  sealed trait Partitionable[T] {
    def numPartitions(obj: T): Int
    def repartition(obj: T, numPartitions: Int): T
  }

  implicit def PartitionableRDD[T] = new Partitionable[RDD[T]] {
    def numPartitions(obj: RDD[T]) = obj.getNumPartitions
    def repartition(obj: RDD[T], numPartitions: Int) = obj.repartition(numPartitions)
  }

  implicit object PartitionableDataFrame extends Partitionable[DataFrame] {
    /**
     * Counts partitions through the underlying RDD.
     */
    def numPartitions(obj: DataFrame) = obj.rdd.getNumPartitions
    def repartition(obj: DataFrame, numPartitions: Int) = obj.repartition(numPartitions)
  }

  implicit object PartitionableDynamicFrame extends Partitionable[DynamicFrame] {
    def numPartitions(obj: DynamicFrame) = obj.records.getNumPartitions
    def repartition(obj: DynamicFrame, numPartitions: Int) = obj.repartition(numPartitions)
  }
}

import PartitionableTypeClass._

/**
 * Defines a repartitioning strategy.
 */
sealed trait PartitioningStrategy extends Serializable {
  def repartition[T](obj: T)(implicit part: Partitionable[T]): T
}

object PartitioningStrategy extends Serializable {}

/**
 * Leaves the object as it is.
 */
object NoPartitioningStrategy extends PartitioningStrategy {
  override def repartition[T](obj: T)(implicit part: Partitionable[T]) = obj
}

/**
 * If the number of partitions is less than `thresholdPartitions`, repartition
 * to the `targetPartitions` number of partitions.
 */
class FixedPartitioningStrategy(
  thresholdPartitions: Int,
  targetPartitions: Int
) extends PartitioningStrategy {
  // Both counts must be at least 1, and this is checked at construction.
  if (!(thresholdPartitions >= 1 && targetPartitions >= 1)) {
    throw new IllegalArgumentException(
      s"Must specify > 1 partition. Got ($thresholdPartitions, $targetPartitions)")
  }

  override def repartition[T](obj: T)(implicit part: Partitionable[T]) = {
    // Objects without partitions are left unchanged
    if (part.numPartitions(obj) != 0 && part.numPartitions(obj) < thresholdPartitions) {
      part.repartition(obj, targetPartitions)
    } else obj
  }
}

object FixedPartitioningStrategy extends Serializable {
  val DEFAULT = new FixedPartitioningStrategy(10, 20)
}
