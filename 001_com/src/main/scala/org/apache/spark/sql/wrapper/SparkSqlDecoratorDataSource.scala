/*
 * Builds a Spark BaseRelation for a named source format over an in-memory file index made from the
 * given partition directories. resolveRelation instantiates the looked-up provider and resolves
 * the data and partition schemas. It then wraps them, with the same lazily built index, in a
 * HadoopFsRelation. V2 file sources are handled through their V1 fallback format.
 */
package org.apache.spark.sql.wrapper

import scala.collection.JavaConverters._

import org.apache.spark.sql.{AnalysisException, SparkSession}
import org.apache.spark.sql.execution.datasources._
import org.apache.spark.sql.execution.datasources.v2.FileDataSourceV2
import org.apache.spark.sql.sources.BaseRelation
import org.apache.spark.sql.types._
import org.apache.spark.sql.util.{CaseInsensitiveStringMap, SchemaUtils}

class SparkSqlDecoratorDataSource(
  sparkSession : SparkSession,
  className: String,
  paths: Seq[String] = Nil,
  userSpecifiedSchema: Option[StructType] = None,
  partitionColumns: StructType,
  options: Map[String, String] = Map.empty,
  partitionDirs: Seq[PartitionDirectory] = Seq.empty) extends org.apache.spark.internal.Logging {

  /**
   * Options are held case-insensitively for lookups, then turned back with asCaseSensitiveMap
   * where a plain Scala map with the original keys is passed on.
   */
  private val caseInsensitiveOptions = new CaseInsensitiveStringMap(options.asJava)

  lazy val providingClass: Class[_] =
    DataSource.lookupDataSource(className, sparkSession.sessionState.conf)

  /**
   * Built once on first use, so schema inference and the returned relation share one index and its
   * partition schema.
   */
  private lazy val tempFileIndex = {

    new GlueInMemoryFileIndex(
      sparkSession,
      partitionColumns,
      partitionDirs)
    }

  private def getOrInferDataSourceV2Schema(source : FileDataSourceV2): (StructType, StructType) = {
    val partitionSchema = tempFileIndex.partitionSchema
    val resolved = {
      val dataSchema = userSpecifiedSchema.map { schema =>
        val equality = sparkSession.sessionState.conf.resolver
        StructType(schema.filterNot(f => partitionSchema.exists(p => equality(p.name, f.name))))
      }.orElse(Option (source.inferSchema(caseInsensitiveOptions))).get

      SchemaUtils.checkColumnNameDuplication(
        (dataSchema ++ partitionSchema).map(_.name),
        "in the data schema and the partition schema",
        sparkSession.sessionState.conf.caseSensitiveAnalysis)

      (dataSchema, partitionSchema)
    }
    resolved
  }

  private def getOrInferFileFormatSchema(
    format: FileFormat): (StructType, StructType) = {
    val partitionSchema = tempFileIndex.partitionSchema
    val resolved = {

      // A user schema loses any column that names a partition column under the session resolver:
      // with user schema (a, Year), partition column year and case-insensitive analysis, the data
      // schema is (a).
      val dataSchema = userSpecifiedSchema.map { schema =>
        val equality = sparkSession.sessionState.conf.resolver
        StructType(schema.filterNot(f => partitionSchema.exists(p => equality(p.name, f.name))))
      }.orElse {
        // Inference runs only without a user schema and sees every file in the index; if it yields
        // None, an AnalysisException asks for a schema.
        format.inferSchema(
          sparkSession,
          caseInsensitiveOptions.asCaseSensitiveMap().asScala.toMap,
          tempFileIndex.allFiles)
      }.getOrElse {
        throw new AnalysisException(
          s"Unable to infer schema for $format. It must be specified manually.")
      }

      // Rejects any name shared by the data and partition schemas, with case sensitivity taken
      // from the session config.
      SchemaUtils.checkColumnNameDuplication(
        (dataSchema ++ partitionSchema).map(_.name),
        "in the data schema and the partition schema",
        sparkSession.sessionState.conf.caseSensitiveAnalysis)

      (dataSchema, partitionSchema)
    }
    resolved
  }

  def resolveRelation(checkFilesExist: Boolean = true): BaseRelation = {
    val instance = providingClass.newInstance()
    log.debug(s"DataSource provider class: ${instance.getClass.getName}")
    // Only the provider's type picks the case; the user schema in the tuple never changes the
    // branch.
    val relation = (instance, userSpecifiedSchema) match {
      case (dataSource: FileFormat, _) =>
        val (dataSchema, partitionSchema) =
          getOrInferFileFormatSchema(dataSource)
        HadoopFsRelation(
          tempFileIndex,
          partitionSchema = partitionSchema,
          dataSchema = dataSchema.asNullable,
          bucketSpec = None,
          dataSource,
          caseInsensitiveOptions.asCaseSensitiveMap.asScala.toMap)(sparkSession)

      case (dataSource: FileDataSourceV2, _) => {
        // V2 sources are read through their V1 fallback file format
        val tmpDataSource = dataSource.fallbackFileFormat.newInstance()
        val (dataSchema, partitionSchema) =
          getOrInferFileFormatSchema(tmpDataSource)
        HadoopFsRelation(
          tempFileIndex,
          partitionSchema = partitionSchema,
          dataSchema = dataSchema.asNullable,
          bucketSpec = None,
          tmpDataSource,
          caseInsensitiveOptions.asCaseSensitiveMap.asScala.toMap)(sparkSession)
      }

      case (_, _) =>
        throw new Exception("Unsupported dataframe format for job bookmarks")
    }
    relation
  }

}
