/*
 * Holds four instants: a low inconsistency band start, the job run start, a high inconsistency
 * band start and the job run end. It also converts them to and from a list in that order.
 */
package com.amazonaws.services.glue.hadoop

import java.time.Instant

private[glue] case class JobRunRange(lowInconsistencyRangeBegin: Instant,
                        jobRunRangeBegin: Instant,
                        highInconsistencyRangeBegin: Instant,
                        jobRunRangeEnd: Instant) {
  override def toString(): String = {
    s"low inconsistency range begin: ${lowInconsistencyRangeBegin.toString}, \n " +
      s"job run range begin: ${jobRunRangeBegin.toString}, \n " +
      s"high inconsistency range begin: ${highInconsistencyRangeBegin.toString}, \n " +
      s"job run range end: ${jobRunRangeEnd.toString}"
  }
}

private[glue] object JobRunRange {
  /**
   * Reads the list in field order, so the output of toList rebuilds the same range; a list of any
   * other length throws.
   */
  def apply(list: List[Instant]): JobRunRange = {
    if(list.length == 4) {
      JobRunRange(list(0), list(1), list(2), list(3))
    }
    else {
      throw new RuntimeException("the input instant list that initialize job run range must has length = 4.")
    }
  }

  def toList(arg: JobRunRange): List[Instant] = arg match {
    case JobRunRange(i1, i2, i3, i4) =>
      List(i1, i2, i3, i4)
    case _ => Nil
  }
}
