/*
 * Builds Spark accumulable parameters that gather items into a list capped at size, dropping new
 * items once it is full.
 */
package com.amazonaws.services.glue.util

import org.apache.spark.AccumulableParam

private[glue] object BoundedAccumulable {
  def withSize[T](size: Int): AccumulableParam[List[T], T] = new AccumulableParam[List[T], T] {
    def addAccumulator(r: List[T], t: T): List[T] = if (r.size < size) t :: r else r

    def addInPlace(r1: List[T], r2: List[T]): List[T] = {
      val first = r1.take(size)
      // With size 3, an r1 of two items keeps both and adds only r2's first item.
      first ++ r2.take(size - first.size)
    }

    def zero(initialValue: List[T]): List[T] = initialValue
  }
}
