package com.amazonaws.services.glue

import com.amazonaws.services.glue.errors.CallSite
import com.amazonaws.services.glue.hadoop._
import com.amazonaws.services.glue.readers.DynamicRecordStreamReader
import com.amazonaws.services.glue.remote.ExecutionContext
import com.amazonaws.services.glue.types.StringNode
import com.amazonaws.services.glue.util.{FileSchemeWrapper, JobBookmark, JsonOptions, Logging}
import org.apache.hadoop.conf.Configuration
import org.apache.hadoop.fs.{FileStatus, Path}
import org.apache.hadoop.io.LongWritable
import org.apache.hadoop.io.compress.CompressionCodecFactory
import org.apache.hadoop.mapreduce.{Job => HadoopJob}
import org.apache.spark.rdd.RDD

import scala.util.Try

/**
 * The options of a file source (connection types s3, file, hdfs, ...), read leniently: a value may
 * be given as JSON (true, 5, a list) or as text ("true", "5", "[\"a\"]").
 */
private[glue] case class HadoopDataSourceOptions(
    paths: Seq[String],
    recurse: Option[Boolean] = None,
    useS3ListImplementation: Option[Boolean] = None,
    maxKeys: Option[Int] = None,
    excludeStorageClasses: Option[List[String]] = None,
    enableCommonS3Prefix: Option[Boolean] = None,
    exclusions: List[String] = Nil,
    groupFiles: String = TapeInputFormatGrouped.TAPE_GROUP_OPTION_NOT_SPECIFIED,
    groupSize: Option[String] = None,
    maxBand: Option[Long] = None,
    maxFilesInBand: Option[Long] = None,
    boundedFiles: Option[String] = None,
    boundedSize: Option[String] = None,
    attachFilename: String = "",
    attachTimestamp: String = "",
    compressionType: Option[String] = None,
    isFailFast: Boolean = false,
    ignoreOpenFileException: Boolean = false)

private[glue] object HadoopDataSourceOptions {

  private def text(options: JsonOptions, key: String): Option[String] =
    options.get(key).filter(_ != null).map(_.toString.trim).filter(_.nonEmpty)

  private def bool(options: JsonOptions, key: String): Option[Boolean] =
    text(options, key).map(_.equalsIgnoreCase("true"))

  private def list(options: JsonOptions, key: String): Option[List[String]] = options.get(key) match {
    case Some(seq: Seq[_]) => Some(seq.map(_.toString).toList)
    case Some(s: String) if s.trim.startsWith("[") =>
      implicit val formats = org.json4s.DefaultFormats
      Some(org.json4s.jackson.Serialization.read[List[String]](s))
    case Some(s: String) if s.trim.nonEmpty => Some(List(s.trim))
    case _ => None
  }

  def apply(options: JsonOptions): HadoopDataSourceOptions = HadoopDataSourceOptions(
    paths = list(options, "paths").orElse(list(options, "path")).getOrElse(Nil),
    recurse = bool(options, "recurse"),
    useS3ListImplementation = bool(options, "useS3ListImplementation"),
    maxKeys = text(options, "maxKeys").map(_.toDouble.toInt),
    excludeStorageClasses = list(options, "excludeStorageClasses"),
    enableCommonS3Prefix = bool(options, "enableCommonS3Prefix"),
    exclusions = list(options, "exclusions").getOrElse(Nil),
    groupFiles = text(options, "groupFiles").getOrElse(TapeInputFormatGrouped.TAPE_GROUP_OPTION_NOT_SPECIFIED),
    groupSize = text(options, "groupSize").filter(s => Try(s.toDouble.toLong).toOption.exists(_ > 0)),
    maxBand = text(options, "maxBand").map(_.toDouble.toLong),
    maxFilesInBand = text(options, "maxFilesInBand").map(_.toDouble.toLong),
    boundedFiles = text(options, "boundedFiles"),
    boundedSize = text(options, "boundedSize"),
    attachFilename = text(options, "attachFilename").getOrElse(""),
    attachTimestamp = text(options, "attachTimestamp").getOrElse(""),
    compressionType = text(options, "compressionType"),
    isFailFast = bool(options, "isFailFast").getOrElse(false),
    ignoreOpenFileException = bool(options, "ignoreOpenFileException").getOrElse(false))
}

/**
 * Reads the files under paths (or under the partitions of a catalog table) into a DynamicFrame
 * with the reader of the format set by setFormat. Files are listed once on the driver (recurse,
 * exclusions, bookmarks and the push-down predicate apply there; parquet and orc always recurse);
 * the files of each folder are read as one RDD, by Spark's reader (parquet, orc), whole
 * (TapeInputFormat), in splits (large uncompressed JSON lines and CSV) or grouped (groupFiles),
 * and every record gets the values of its partition: the catalog partition's, and key=value
 * folder names below the path.
 */
class HadoopDataSource(glueContext: GlueContext,
                       options: JsonOptions,
                       partitionSpec: Option[DynamicFramePartitionSpec],
                       transformationContext: String = "",
                       pushDownPredicate: String = "") extends DataSource with Logging {

  private val sourceOptions = HadoopDataSourceOptions(options)
  private var format: String = _
  private var formatOptions: JsonOptions = JsonOptions.empty

  /** Any format is taken by setFormat, which rejects those that no reader reads. */
  override def supportsFormat(format: String): Boolean = format != null

  override def setFormat(format: String, options: JsonOptions): Unit = {
    val known = DynamicRecordStreamReader.supportedFormats.map(_.toLowerCase) ++ HadoopDataSource.SPARK_FORMATS
    if (format == null || !known.contains(format.toLowerCase)) {
      throw new IllegalArgumentException(s"Format $format is not supported by file sources; supported: " +
        known.toSeq.sorted.mkString(", "))
    }
    this.format = format.toLowerCase
    this.formatOptions = options
  }

  override def getDynamicFrame(partitioner: PartitioningStrategy): DynamicFrame = {
    if (format == null) {
      throw new IllegalArgumentException("No format set for the file source: use setFormat or getSourceWithFormat")
    }
    val sc = glueContext.sparkContext
    val jobConf = HadoopJob.getInstance(sc.hadoopConfiguration).getConfiguration
    val rdd = new FileSchemeWrapper(ExecutionContext(options)).executeWithQualifiedScheme(jobConf, (qualify, conf) => {
      implicit val formats = org.json4s.DefaultFormats
      conf.set(TapeInputFormat.EXCLUSIONS, org.json4s.jackson.Serialization.write(sourceOptions.exclusions))
      val spec = partitionSpec match {
        case Some(s) => DynamicFramePartitionSpec(s.partitions.map(p => p.copy(path = qualify(p.path))))
        case None =>
          if (sourceOptions.paths.isEmpty) throw new IllegalArgumentException("No paths given for the file source")
          DataSource.partitionSpec(None, sourceOptions.paths.map(qualify).toList)
      }
      val filtered = DataSource.pushDownFilterPartitions(glueContext, spec, pushDownPredicate)
      val bookmarkKey = if ((JobBookmark.isEnabled() || JobBookmark.isPaused()) && transformationContext.nonEmpty) transformationContext else null
      // Spark's readers always took the folders below a path, so the columnar formats are listed recursively
      val listOptions = if (HadoopDataSource.SPARK_FORMATS.contains(format)) sourceOptions.copy(recurse = Some(true)) else sourceOptions
      val listed = PartitionFilesLister(bookmarkKey, listOptions, filtered, conf,
        pathFilter = UserFilter(conf).filter).partitions

      // one group per folder: its files and the partition values of its records
      val groups = listed.flatMap { case (partition, files) =>
        files.groupBy(_.getPath.getParent.toString).toSeq.sortBy(_._1).map { case (dir, dirFiles) =>
          (dir, HadoopDataSource.partitionValues(partition, dir), dirFiles.sortBy(_.getPath.toString))
        }
      }
      log.info(s"Reading ${groups.map(_._3.size).sum} files of format $format in ${groups.size} folders")
      val index = FileStatusCache.put(groups.map(g => g._1 -> (g._3: Seq[FileStatus])).toMap)
      val rdds = groups.map { case (dir, values, files) =>
        if (HadoopDataSource.SPARK_FORMATS.contains(format)) readWithSpark(files).map(HadoopDataSource.copyWithValues(values))
        else readFolder(conf, index, dir, values, files)
      }
      if (rdds.isEmpty) sc.emptyRDD[DynamicRecord] else if (rdds.size == 1) rdds.head else sc.union(rdds)
    })
    val frame = new DynamicFrame(glueContext, rdd, "", transformationContext, CallSite("HadoopDataSource", format))
    // the read starts the frame's lineage (the sinks send the matching write event)
    GlueUtility.sendDynamicFrameEvent(options, frame, glueContext, "read")
    partitioner.repartition(frame)
  }

  /** Columnar formats (parquet, orc): the listed files of a folder are read by Spark's own reader. */
  private def readWithSpark(files: Seq[FileStatus]): RDD[DynamicRecord] = {
    val reader = glueContext.getSparkSession.read.format(format)
      .options(formatOptions.toMap.map { case (k, v) => k -> String.valueOf(v) })
    DynamicFrame(reader.load(files.map(_.getPath.toString): _*), glueContext).records
  }

  private def readFolder(conf: Configuration, index: Int, dir: String, values: Seq[(String, String)],
                         files: Seq[FileStatus]): RDD[DynamicRecord] = {
    val sc = glueContext.sparkContext
    val c = new Configuration(conf)
    c.set(TapeInputFormat.FORMAT_TYPE_PARAM, format)
    c.set(TapeInputFormat.TAPE_READER_OPTION, formatOptions.jsonString)
    c.setBoolean(TapeInputFormatSplittable.IS_FAIL_FAST, sourceOptions.isFailFast)
    c.setBoolean(TapeInputFormat.IGNORE_OPEN_FILE_EXCEPTION, sourceOptions.ignoreOpenFileException)
    c.set(TapeInputFormat.ATTACH_FILENAME, sourceOptions.attachFilename)
    c.set(TapeInputFormat.ATTACH_TIMESTAMP, sourceOptions.attachTimestamp)
    sourceOptions.compressionType.foreach(c.set(TapeInputFormat.DECLARED_COMPRESSION, _))
    c.set(TapeInputFormat.FILE_STATUS_CACHE_INDEX, index.toString)
    c.set(TapeInputFormat.FILE_RAW_PATH, dir)
    c.set(org.apache.hadoop.mapreduce.lib.input.FileInputFormat.INPUT_DIR, dir)

    val group = sourceOptions.groupFiles match {
      case g if g.equalsIgnoreCase(TapeInputFormatGrouped.TAPE_GROUP_OPTION_IN_PARTITION) ||
        g.equalsIgnoreCase(TapeInputFormatGrouped.TAPE_GROUP_OPTION_ACROSS_PARTITION) => true
      case g if g.equalsIgnoreCase(TapeInputFormatGrouped.TAPE_GROUP_OPTION_NOT_SPECIFIED) =>
        files.size > TapeInputFormatGrouped.TAPE_GROUP_FILE_COUNT_THRESHOLD
      case _ => false
    }
    val records: RDD[DynamicRecord] = if (group) {
      c.set(TapeInputFormatGrouped.GROUP_OPTION, TapeInputFormatGrouped.TAPE_GROUP_OPTION_IN_PARTITION)
      sourceOptions.groupSize.foreach(s => c.set(TapeInputFormatGrouped.GROUP_SIZE, s.toDouble.toLong.toString))
      sc.newAPIHadoopRDD(c, classOf[TapeInputFormatGrouped], classOf[FileNameOffsetWritable], classOf[DynamicRecord])
        .map(_._2)
    } else if (splittable(c, files)) {
      sc.newAPIHadoopRDD(c, classOf[TapeInputFormatSplittable], classOf[LongWritable], classOf[DynamicRecord])
        .map(_._2)
    } else {
      sc.newAPIHadoopRDD(c, classOf[TapeInputFormat], classOf[LongWritable], classOf[DynamicRecord])
        .map(_._2)
    }
    records.map(HadoopDataSource.copyWithValues(values))
  }

  /**
   * JSON lines and CSV files are read in splits when one is larger than a split and none is
   * compressed (by its name: compression found from the bytes needs the whole file).
   */
  private def splittable(conf: Configuration, files: Seq[FileStatus]): Boolean = {
    val multiLine = formatOptions.get("multiLine").exists(v => v != null && v.toString.trim.equalsIgnoreCase("true"))
    val codecs = new CompressionCodecFactory(conf)
    Set("json", "csv").contains(format) && !multiLine && !formatOptions.contains("jsonPath") &&
      files.exists(_.getLen > TapeInputFormatSplittable.TAPE_DEFAULT_SPLIT_SIZE) &&
      files.forall(f => codecs.getCodec(f.getPath) == null)
  }
}

object HadoopDataSource {

  /** Formats read by Spark's readers rather than a DynamicRecordStreamReader. */
  private[glue] val SPARK_FORMATS = Set("parquet", "orc")

  /** A copy of a record read by a reader (which reuses its record), with the partition values added. */
  private[glue] def copyWithValues(values: Seq[(String, String)])(record: DynamicRecord): DynamicRecord = {
    val copy = new DynamicRecord()
    copy.setRecord(record.getRoot)
    record.getError.foreach(copy.setError)
    val root = copy.getRoot
    if (root != null) {
      values.foreach { case (k, v) => if (!root.has(k)) root.put(k, StringNode(v)) }
    }
    copy
  }

  /**
   * The values of the records of a folder: the partition's (a catalog partition), then the
   * key=value folder names between the partition's path and the folder.
   */
  private[glue] def partitionValues(partition: DynamicFramePartition, dir: String): Seq[(String, String)] = {
    val fromCatalog: Seq[(String, String)] = Option(partition.values).flatMap(r => Option(r.getRoot)).map { root =>
      root.toIterator.map { case (k, v) => k -> Option(v.getValue).map(_.toString).orNull }.toList
    }.getOrElse(Seq.empty)
    val base = new Path(partition.path).toUri.getPath.stripSuffix("/")
    val folder = new Path(dir).toUri.getPath
    val relative = if (folder.startsWith(base)) folder.substring(base.length) else ""
    val fromFolders = relative.split("/").toSeq.filter(_.contains("=")).map { segment =>
      val i = segment.indexOf('=')
      unescape(segment.substring(0, i)) -> unescape(segment.substring(i + 1))
    }.filterNot { case (k, _) => fromCatalog.exists(_._1 == k) }
    fromCatalog ++ fromFolders
  }

  private def unescape(s: String): String = Try(java.net.URLDecoder.decode(s.replace("+", "%2B"), "UTF-8")).getOrElse(s)
}
