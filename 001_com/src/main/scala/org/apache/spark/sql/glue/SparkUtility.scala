/*
 * Re-exports a few Spark utilities as public methods of an object placed in Spark's own package:
 * temp dirs, recursive delete, failure-aware try/finally, and a DataFrame built from InternalRows.
 * Each method forwards its arguments directly.
 */
package org.apache.spark.sql.glue

import java.io.File

import org.apache.spark.sql.catalyst.InternalRow
import org.apache.spark.sql.types.StructType
import org.apache.spark.sql.{DataFrame, SQLContext}
import org.apache.spark.util.Utils
import org.apache.spark.rdd.RDD

object SparkUtility {

  /**
   * Defaults to the JVM temp directory and the prefix tape.
   */
  def createTempDir(
      root: String = System.getProperty("java.io.tmpdir"),
      namePrefix: String = "tape"): File = {
    Utils.createTempDir(root, namePrefix)
  }

  def deleteRecursively(file: File): Unit = {
    Utils.deleteRecursively(file)
  }

  def tryWithSafeFinallyAndFailureCallbacks[T](block: => T)
      (catchBlock: => Unit = (), finallyBlock: => Unit = ()): T = {
    Utils.tryWithSafeFinallyAndFailureCallbacks(block)(catchBlock, finallyBlock)
  }

  def toDFWrapper(sqlContext: SQLContext, rowRDD: RDD[InternalRow], schema: StructType): DataFrame ={
    sqlContext.internalCreateDataFrame(rowRDD, schema)
  }
}
