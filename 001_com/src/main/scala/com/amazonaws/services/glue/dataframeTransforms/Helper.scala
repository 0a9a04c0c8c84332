/*
 * Turns one mapping spec into an expression node that reads a column from a DataFrame and nests it
 * under the target path. setDataFrame stores the DataFrame in shared object state that every
 * lookup reads, so it must be called before createPath. createPath goes down the target path one
 * struct key at a time and, at the end, resolves the source column and picks a conversion through
 * typeCast.
 */
package com.amazonaws.services.glue.dataframeTransforms

import com.amazonaws.services.glue.MappingSpec
import com.amazonaws.services.glue.schema._
import com.amazonaws.services.glue.schema.types._
import org.apache.spark.sql.DataFrame
import org.apache.spark.sql.catalyst.parser.CatalystSqlParser
import org.apache.spark.sql.functions.to_json

import scala.util.Try

object Helper {
  /**
   * Shared by all calls on this object; stays null until setDataFrame runs.
   */
  private var dataFrame : DataFrame = null

  def setDataFrame(df: DataFrame) = {
    dataFrame = df
  }

  /**
   * Any exception from col, such as an unknown column name, becomes None.
   */
  private def getColumn(path: String) = {
    try {
      Option(dataFrame.col(path))
    } catch {
      case e: Throwable => None
    }
  }

  /**
   * Returns the column's actual Spark type, or NullType when the select fails.
   */
  private def getDataType(path: String) = {
    Try(dataFrame.select(path).schema.head.dataType).getOrElse[org.apache.spark.sql.types.DataType](org.apache.spark.sql.types.NullType)
  }

  /**
   * sourceType is the declared type and may differ from the column's actual type. The checks run
   * in order and the first match wins: int column to string target gives a cast, and a struct
   * column with string target gives to_json.
   */
  private def typeCast(sourceType: Object, targetType: org.apache.spark.sql.types.DataType, sourcePath: String): Node = {
    val source = getColumn(sourcePath).get
    if (getDataType(sourcePath).isInstanceOf[org.apache.spark.sql.types.NullType]) {
      NullNode
    } else if(getDataType(sourcePath) == targetType) {
      ColumnNode(source)
    } else if (sourceType.equals(targetType) && !sourceType.isInstanceOf[org.apache.spark.sql.types.DecimalType]) {
      ColumnNode(source)
    } else if (targetType == org.apache.spark.sql.types.NullType) {
      NullNode
    } else if (sourceType.isInstanceOf[org.apache.spark.sql.types.NullType]) {
      NullNode
    } else if ((sourceType.isInstanceOf[org.apache.spark.sql.types.ArrayType] ||
        sourceType.isInstanceOf[org.apache.spark.sql.types.MapType] ||
        sourceType.isInstanceOf[org.apache.spark.sql.types.StructType]) &&
          targetType == org.apache.spark.sql.types.StringType) {
      // Complex values can't be cast to string, so they are serialised as JSON.
      ColumnNode(to_json(source))
    } else if (targetType.isInstanceOf[org.apache.spark.sql.types.ArrayType] ||
        targetType.isInstanceOf[org.apache.spark.sql.types.MapType] ||
        targetType.isInstanceOf[org.apache.spark.sql.types.StructType]) {
      // Complex targets keep the column as it is.
      ColumnNode(source)
    } else {
      ColumnNode(source.cast(targetType))
    }
  }

  def createPath(currPath: SchemaPath, spec: MappingSpec): Option[Node] = {
    if (currPath.isEmpty) {
      // reached the end of the path
      getColumn(spec.sourcePath.toString) match {
        case Some(source) =>
          {
            (spec.sourceType, spec.targetType) match {
              case (Some(sourceType), Some(targetType)) =>
              {
                // A struct column declared string-to-string is read as JSON text.
                if (getDataType(spec.sourcePath.toString()).isInstanceOf[org.apache.spark.sql.types.StructType]
                  && sourceType.getType == TypeCode.STRING && targetType.getType == TypeCode.STRING) {
                  Option(ColumnNode(to_json(source)))
                } else {
                  try {
                    // Type names that Spark's parser rejects throw here and lead to the retries
                    // below.
                    Option(typeCast(
                      CatalystSqlParser.parseDataType(sourceType.getType.getName),
                      CatalystSqlParser.parseDataType(targetType.getType.getName),
                      spec.sourcePath.toString()
                    ))
                  } catch {
                    // Retry using the column's real type as the source.
                    case e: Throwable => try {
                      Option(typeCast(
                        getDataType(spec.sourcePath.toString()),
                        CatalystSqlParser.parseDataType(targetType.getType.getName),
                        spec.sourcePath.toString()
                      ))
                    } catch {
                      // As a last resort the column passes through unconverted.
                      case e: Throwable => Option(ColumnNode(source))
                    }
                  }
                }
              }
              case (None, Some(targetType)) =>
              {
                if (targetType.getType() == TypeCode.DECIMAL) {
                  // Decimal targets are parsed from typeString() rather than the type code's name.
                  // No exception is caught in this branch.
                  Option(typeCast(getDataType(spec.sourcePath.toString()), CatalystSqlParser.parseDataType(targetType.asInstanceOf[DecimalType].typeString()), spec.sourcePath.toString))
                } else {
                  Option(typeCast(getDataType(spec.sourcePath.toString()), CatalystSqlParser.parseDataType(targetType.getType.getName), spec.sourcePath.toString))
                }
              }
              case (_, None) =>
                Option(ColumnNode(source))
            }
          }
        // An unknown source column gives no node.
        case None => Option.empty
      }
    } else if (currPath.matchesStruct) {
      // For path a.b this yields StructNode(a -> StructNode(b -> leaf)).
      createPath(currPath.tail, spec).map { node =>
        StructNode(collection.mutable.LinkedHashMap(currPath.getMatchingStructKey -> node))
      }
    } else {
      throw new IllegalArgumentException(s"Unexpected path type in createPath. path=$currPath")
    }
  }
}
