package com.amazonaws.services.glue.util

import org.apache.spark.sql.DataFrame;

private[glue] trait JDBCPartitioner {
  def tableDF(jdbcWrapper: JDBCWrapper, whereCondition: WhereConditionTrait): DataFrame
}

private[glue] object JDBCPartitioner {
  def apply(options: JsonOptions): JDBCPartitioner = {
    var hashArgument: Option[HashArgument] = None
    options.toMap.takeWhile({
      case ("primarykeys", v) =>
        hashArgument = Some(PrimaryKeys(v.asInstanceOf[List[String]]))
        false
      case ("hashfield", v) =>
        hashArgument = Some(HashField(v.toString))
        false
      case ("hashexpression", v) =>
        hashArgument = Some(HashExpression(v.toString))
        false
      case _ => true
    })
    // A non-null sampleQuery selects the sampling path
    if (options.toMap.contains("sampleQuery") && options.toMap("sampleQuery") != null){
      if (!options.toMap.getOrElse("enablePartitioningForSampleQuery", false).asInstanceOf[Boolean]) {
        NoJDBCPartitioner
      } else {
        if (hashArgument.isEmpty) {
          // No partition key is specified among primarykeys, hashfield and hashexpression
          throw new RuntimeException("Cannot find partition hash arguments for JDBC sample query!")
        } else {
          // Partitioning is enabled for jdbc table sample
          // Checks sample size validity
          val sampleSize = options.toMap.get("sampleSize").map(_.toString.toInt)
          if (sampleSize.nonEmpty && sampleSize.get < 0) {
            throw new RuntimeException("sampleSize must > 0")
          }

          // Uses partition hash arguments
          HashJDBCPartitionerForSampling(hashArgument.get, Integer.valueOf(options.toMap.getOrElse("hashpartitions", 7).toString), sampleSize)
        }
      }
    } else {
      // If partition hash arguments are not specified, don't use partitioning
      if (hashArgument.isEmpty) {
        NoJDBCPartitioner
      } else {
        HashJDBCPartitioner(hashArgument.get, Integer.valueOf(options.toMap.getOrElse("hashpartitions", 7).toString))
      }
    }
  }
}
