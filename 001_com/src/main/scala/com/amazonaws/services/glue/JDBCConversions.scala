/*
 * Maps Spark SQL column types to Redshift column type names and throws for any type without a
 * mapping.
 */
package com.amazonaws.services.glue

import org.apache.spark.sql.types._

private[glue] object JDBCConversions {
  /**
   * Converts a Spark type into the name of a Redshift type.
   */
  def convertDataTypeToRedshift(dt: DataType): String = dt match {
    case IntegerType => "INTEGER"
    case LongType => "BIGINT"
    case DoubleType => "DOUBLE PRECISION"
    case FloatType => "REAL"
    case ShortType => "SMALLINT"
    // Bytes widen to SMALLINT, the same as shorts.
    case ByteType => "SMALLINT"
    case BooleanType => "BOOLEAN"
    case StringType => "VARCHAR(MAX)"
    case BinaryType => "BLOB"
    case TimestampType => "TIMESTAMP"
    case DateType => "DATE"
    // Precision and scale carry over; for example, DecimalType(10, 2) gives DECIMAL(10,2).
    case t: DecimalType => s"DECIMAL(${t.precision},${t.scale})"
    case _ => throw new IllegalArgumentException(s"Don't know how to save $dt to REDSHIFT")
  }
}
