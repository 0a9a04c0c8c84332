package com.amazonaws.services.glue.hadoop

import java.util.concurrent.ForkJoinPool

import scala.collection.parallel.{ForkJoinTaskSupport, ParSeq}

private [glue] object Par {
  def parSeq[A](s: Seq[A], parallelism: Int = 32): ParSeq[A] = {
    // Each call creates its own pool of `parallelism` threads, so this work does not share the
    // global pool.
    val result = s.par
    result.tasksupport = new ForkJoinTaskSupport(new ForkJoinPool(parallelism))
    result
  }
}
