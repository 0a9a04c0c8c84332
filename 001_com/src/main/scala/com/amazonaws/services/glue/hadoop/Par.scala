package com.amazonaws.services.glue.hadoop

import java.util.concurrent.ForkJoinPool

import scala.collection.parallel.{ForkJoinTaskSupport, ParSeq}

private [glue] object Par {
  private val pools = scala.collection.mutable.Map.empty[Int, ForkJoinPool]

  def parSeq[A](s: Seq[A], parallelism: Int = 32): ParSeq[A] = {
    // Calls with the same `parallelism` share one pool of that many threads, so this work does
    // not share the global pool.
    val result = s.par
    val pool = pools.synchronized { pools.getOrElseUpdate(parallelism, new ForkJoinPool(parallelism)) }
    result.tasksupport = new ForkJoinTaskSupport(pool)
    result
  }
}
