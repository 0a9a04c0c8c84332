/*
 * Supplies the write IOs-per-second budget allotted to each task.
 */
package com.amazonaws.services.glue.iopsmanagement

private[glue] trait IopsCalculator {
  def getIopsPerTask: Long
}
