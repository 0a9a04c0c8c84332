package com.amazonaws.services.glue

import com.amazonaws.services.glue.PartitionableTypeClass._
import com.amazonaws.services.glue.connections.MongoConnection
import com.amazonaws.services.glue.util.{JsonOptions, NonFatalException}

/**
 * Reads a MongoDB or DocumentDB collection through the Mongo Spark connector (MongoConnection),
 * with the connection options GlueContext prepared and the push-down predicate as a filter.
 */
class MongoDataSource(glueContext: GlueContext,
                      connectionType: String,
                      options: JsonOptions,
                      pushDownPredicate: String = "")
  extends DataSource {

  override def getDynamicFrame(partitioner: PartitioningStrategy): DynamicFrame =
    partitioner.repartition(new MongoConnection(options, glueContext, connectionType)
      .getDynamicFrame(Option(pushDownPredicate).getOrElse("")))

  override def supportsFormat(format: String): Boolean = false

  override def setFormat(format: String, options: JsonOptions): Unit =
    throw new NonFatalException(s"Formats not supported for $connectionType data sources. Got " + format)
}
