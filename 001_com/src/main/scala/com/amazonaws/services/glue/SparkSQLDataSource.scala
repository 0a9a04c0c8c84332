package com.amazonaws.services.glue

import com.amazonaws.services.glue.util.{JsonOptions, Logging, NonFatalException}
import org.apache.spark.sql.DataFrame
import org.apache.spark.sql.types.StructType

/**
 * A source read with a Spark SQL data source of the given format (the connection type), with the
 * connection options as the reader's options. A push-down predicate is applied as a filter on the
 * frame read, which Spark pushes into the source where it can.
 */
abstract class AbstractSparkSQLDataSource(sourceGlueContext: GlueContext,
                                          format: String,
                                          options: JsonOptions,
                                          transformationContext: String,
                                          pushDownPredicateString: String = "")
  extends DataSource with Logging {

  def glueContext: GlueContext = sourceGlueContext

  /** The options as strings, as Spark readers take them. */
  protected def readerOptions: Map[String, String] =
    options.toMap.filter(_._2 != null).map { case (k, v) => k -> v.toString }

  /** The frame as read, before the push-down predicate. */
  protected def loadDataFrame(): DataFrame =
    glueContext.sparkSession.read.format(format).options(readerOptions).load()

  /** The frame read, filtered by the push-down predicate. */
  protected def filteredDataFrame(): DataFrame = {
    val df = loadDataFrame()
    if (pushDownPredicateString != null && pushDownPredicateString.trim.nonEmpty) {
      df.where(pushDownPredicateString)
    } else {
      df
    }
  }

  override def getDynamicFrame(partitioner: PartitioningStrategy): DynamicFrame = {
    DynamicFrame(partitioner.repartition(filteredDataFrame())(PartitionableTypeClass.PartitionableDataFrame), glueContext)
  }

  override def supportsFormat(format: String): Boolean = false

  override def setFormat(format: String, options: JsonOptions): Unit = {
    throw new NonFatalException(s"Formats not supported for SparkSQL data sources. Got " + format)
  }
}

/**
 * A Spark SQL source for a catalog table or any format Spark reads. With a partition spec (catalog
 * partitions, already chosen by the push-down predicate) only those partitions' locations are read;
 * with a catalog schema (useCatalogSchema) the reader takes that schema instead of inferring one.
 */
class SparkSQLDataSource(sourceGlueContext: GlueContext,
                         format: String,
                         options: JsonOptions,
                         transformationContext: String,
                         pushDownPredicateString: String,
                         partitionColumns: Seq[String] = Seq.empty,
                         partitionSpec: Option[DynamicFramePartitionSpec] = None)
  extends AbstractSparkSQLDataSource(sourceGlueContext, format, options, transformationContext,
    pushDownPredicateString) {

  private var catalogSchema: Option[StructType] = None

  def setCatalogSchema(schema: StructType): Unit = {
    catalogSchema = Some(schema)
  }

  override def getDataFrame(): DataFrame = filteredDataFrame()

  override protected def loadDataFrame(): DataFrame = {
    // the paths option (a list, as file sources take it) is given to load
    val paths = options.get("paths").collect { case p: Seq[_] => p.map(_.toString) }
    val reader = glueContext.sparkSession.read.format(format).options(readerOptions -- paths.map(_ => "paths"))
    catalogSchema.foreach(s => reader.schema(s))
    partitionSpec match {
      case Some(spec) if spec.partitions.nonEmpty =>
        log.info(s"Reading ${spec.partitions.size} partitions (partition columns: ${partitionColumns.mkString(",")})")
        reader.load(spec.partitions.map(_.path): _*)
      case _ => paths.map(p => reader.load(p: _*)).getOrElse(reader.load())
    }
  }
}
