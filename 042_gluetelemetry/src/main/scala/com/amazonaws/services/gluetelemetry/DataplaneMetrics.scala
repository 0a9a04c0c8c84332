/*
 * Keeps one shared set of Prometheus usage counters for ETL features and creates all of them in a
 * single registration pass. Each counter sits in a public mutable field that starts out null and
 * is filled only when register is called with a sequence of labels. That same sequence is passed
 * to every PrometheusManager.registerCounter call. Code that counts usage reads a field directly,
 * so register has to run first; until then the field is null and any call on it throws
 * NullPointerException. The fields and the registration calls follow the same groups in the same
 * order, so a field's metric name sits in the matching block of register.
 */
package com.amazonaws.services.gluetelemetry

import io.prometheus.client.Counter
import scala.collection.Seq

/**
 * As a Scala object this is one instance per class loader, so every caller in that loader reads
 * and increments the same Counter references. The fields are public vars, so any code can also
 * replace them.
 */
object DataplaneMetrics {
  // DynamicFrame metrics
  var dynamicFrameReadCounter: Counter = _
  /**
   * The `= _` initializer gives each Counter field its default value, null, here and in every
   * declaration below. A field stays null until register assigns it.
   */
  var dynamicFrameCreateCounter: Counter = _
  var dynamicFrameWriteCounter: Counter = _
  var dynamicFrameToDFCounter: Counter = _
  var dynamicFrameMapCounter: Counter = _
  var dynamicFrameFilterCounter: Counter = _
  var dynamicFrameSpigotCounter: Counter = _
  var dynamicFrameUnboxCounter: Counter = _
  var dynamicFrameSplitRowsCounter: Counter = _
  var dynamicFrameUnnestCounter: Counter = _
  var dynamicFrameRelationalizeCounter: Counter = _
  var dynamicFrameSelectFieldsCounter: Counter = _
  /**
   * Singular selectField and plural selectFields are separate counters with separate metric names.
   * Incrementing one never changes the other.
   */
  var dynamicFrameSelectFieldCounter: Counter = _
  var dynamicFrameJoinCounter: Counter = _
  var dynamicFrameDropFieldsCounter: Counter = _
  var dynamicFrameRenameFieldCounter: Counter = _
  var dynamicFrameDropFieldCounter: Counter = _
  var dynamicFrameSplitFieldsCounter: Counter = _
  var dynamicFrameRepartitionCounter: Counter = _
  var dynamicFrameCoalesceCounter: Counter = _
  var dynamicFrameApplyMappingCounter: Counter = _
  var dynamicFrameResolveChoiceCounter: Counter = _
  var dynamicFrameDropNullsCounter: Counter = _
  var dynamicFrameUnionCounter: Counter = _
  /**
   * The field name differs from its metric name: register creates it as
   * etl_dynamicframe_jdbcSinkSave. Search by that string when tracing it in metric output.
   */
  var dynamicFrameGlueJDBCSinkSaveCounter: Counter = _
  // DynamicFrame parameters
  var dynamicFrameEnableUpdateCatalog: Counter = _
  // GlueContext metrics
  var glueContextSourceRegisteredWithLF: Counter = _
  /**
   * Source and sink use of Lake Formation registered tables are counted separately. One job that
   * reads and writes such tables would raise both.
   */
  var glueContextSinkRegisteredWithLF: Counter = _
  var glueContextSecretManagerIntegration: Counter = _
  /**
   * The source counters below and the sink counters after the blank line cover the same 17
   * backends in the same order, from Aurora to Orc. Add or remove a backend on both sides together
   * to keep the two lists paired.
   */
  var glueContextDataSourceAurora: Counter = _
  var glueContextDataSourceMysql: Counter = _
  var glueContextDataSourcePostgresql: Counter = _
  var glueContextDataSourceRedshift: Counter = _
  var glueContextDataSourceSqlserver: Counter = _
  var glueContextDataSourceOracle: Counter = _
  var glueContextDataSourceDynamoDb: Counter = _
  var glueContextDataSourceMongoDb: Counter = _
  var glueContextDataSourceDocumentDb: Counter = _
  var glueContextDataSourceAvro: Counter = _
  var glueContextDataSourceCsv: Counter = _
  var glueContextDataSourceGrokLog: Counter = _
  var glueContextDataSourceIon: Counter = _
  var glueContextDataSourceJson: Counter = _
  var glueContextDataSourceXml: Counter = _
  var glueContextDataSourceParquet: Counter = _
  var glueContextDataSourceOrc: Counter = _

  /**
   * Sink counterparts of the source block above, in the same backend order. For example,
   * glueContextDataSinkCsv pairs with glueContextDataSourceCsv.
   */
  var glueContextDataSinkAurora: Counter = _
  var glueContextDataSinkMysql: Counter = _
  var glueContextDataSinkPostgresql: Counter = _
  var glueContextDataSinkRedshift: Counter = _
  var glueContextDataSinkSqlserver: Counter = _
  var glueContextDataSinkOracle: Counter = _
  var glueContextDataSinkDynamoDb: Counter = _
  var glueContextDataSinkMongoDb: Counter = _
  var glueContextDataSinkDocumentDb: Counter = _
  var glueContextDataSinkAvro: Counter = _
  var glueContextDataSinkCsv: Counter = _
  var glueContextDataSinkGrokLog: Counter = _
  var glueContextDataSinkIon: Counter = _
  var glueContextDataSinkJson: Counter = _
  var glueContextDataSinkXml: Counter = _
  var glueContextDataSinkParquet: Counter = _
  var glueContextDataSinkOrc: Counter = _

  // Feature release metrics
  var glueContextPurgeTable: Counter = _
  /**
   * Purge and transition each have one counter for the table-based form and one for the S3-path
   * form, so the two ways of calling a feature can be told apart.
   */
  var glueContextPurgeS3Path: Counter = _
  var glueContextTransitionTable: Counter = _
  var glueContextTransitionS3Path: Counter = _
  var glueContextBoundedExecution: Counter = _
  var glueContextSecurityConfig: Counter = _
  // FGAC related metrics
  var glueContextFgacWithHubble: Counter = _
  /**
   * Two counters, one for each engine named in the fields. A read counted under one is not counted
   * under the other.
   */
  var glueContextFgacWithAthena: Counter = _
  // DataSource metrics
  var dataSourcePushDownPredicate: Counter = _
  /**
   * In-partition and across-partition grouping have separate counters, so each grouping mode is
   * tracked on its own.
   */
  var dataSourceGroupingInPartition: Counter = _
  var dataSourceGroupingAcrossPartition: Counter = _
  var dataSourceSimdCsvParser: Counter = _
  var dataSourceSimdJsonParser: Counter = _
  // Connector metrics
  var marketplaceConnectorAthenaDataSource: Counter = _
  /**
   * The Athena marketplace source has its own counter apart from marketplaceConnectorDataSource.
   * Whether a single read raises one or both is decided by the callers that increment them.
   */
  var marketplaceConnectorDataSink: Counter = _
  var customConnectorDataSink: Counter = _
  var marketplaceConnectorDataSource: Counter = _
  var customConnectorDataSource: Counter = _

  // DataFormat parameters
  var compressionFormatGzip: Counter = _
  /**
   * Only these five compression formats have counters. A format outside this list has no field
   * here and cannot be recorded without adding both a field and a registration.
   */
  var compressionFormatBzip2: Counter = _
  var compressionFormatDeflate: Counter = _
  var compressionFormatSnappy: Counter = _
  var compressionFormatLz4: Counter = _

  // Datasource JDBC parameters
  var jdbcVendorMysql: Counter = _
  /**
   * These vendor counters have metric names (etl_jdbc_vendor_*) different from the
   * glueContextDataSource and DataSink counters for the same databases. Incrementing
   * jdbcVendorMysql leaves glueContextDataSourceMysql unchanged.
   */
  var jdbcVendorPostgresql: Counter = _
  var jdbcVendorOracle: Counter = _
  var jdbcVendorSqlserver: Counter = _
  var jdbcVendorRedshift: Counter = _
  /**
   * Unlike the vendor counters above, this one is not tied to a database; it counts use of a
   * custom certificate.
   */
  var jdbcCustomCert: Counter = _

  // Misc Transforms
  var piiDetectCounter: Counter = _
  /**
   * The two PII counters are independent. Detecting and classifying columns are tallied under
   * different metric names.
   */
  var piiClassifyColumnsCounter: Counter = _

  // Data Quality Metrics
  var dataQualityEvaluationCounter: Counter = _
  /**
   * The two publishing counters track whether an option was switched on, not how much was
   * published.
   */
  var dataQualityEnableCloudWatchPublishing: Counter = _
  var dataQualityEnableResultsPublishing: Counter = _
  /**
   * Prometheus counters only go up, so these "number of" counters hold running totals rather than
   * a current count. For example, inc(3) for one ruleset's rules and then inc(2) for another
   * leaves etl_dataquality_number_of_rules at 5.
   */
  var dataQualityNumberOfRulesets: Counter = _
  var dataQualityNumberOfRules: Counter = _
  var dataQualityNumberOfObservations: Counter = _
  var dataQualityNumberOfAnalyzers: Counter = _

  /**
   * The parameter type is scala.collection.Seq because of the import, so both mutable and
   * immutable sequences are accepted. One call assigns every field declared above exactly once, in
   * declaration order. If registerCounter throws partway through, the fields assigned before that
   * point hold counters and the rest stay null. A second call replaces each reference, but code
   * that kept an earlier Counter reference keeps incrementing the old object.
   */
  def register(labels: Seq[String]): Unit = {
    // DynamicFrame metrics
    dynamicFrameReadCounter = PrometheusManager.registerCounter("etl_dynamicframe_read", "Usage of DynamicFrame read method", labels: _*)
    // Metric names follow a prefix, area and feature pattern. For example,
    // dynamicFrameCreateCounter becomes etl_dynamicframe_create, and its help text is the second
    // argument.
    dynamicFrameCreateCounter = PrometheusManager.registerCounter("etl_dynamicframe_create", "Usage of DynamicFrame create method", labels: _*)
    dynamicFrameWriteCounter = PrometheusManager.registerCounter("etl_dynamicframe_write", "Usage of DynamicFrame write method", labels: _*)
    // Prometheus metric names may mix upper and lower case ([a-zA-Z_:][a-zA-Z0-9_:]*), so
    // camelCase names such as etl_dynamicframe_toDF are valid as written. They are case-sensitive
    // when queried.
    dynamicFrameToDFCounter = PrometheusManager.registerCounter("etl_dynamicframe_toDF", "Usage of DynamicFrame toDF method", labels: _*)
    dynamicFrameMapCounter = PrometheusManager.registerCounter("etl_dynamicframe_map", "Usage of DynamicFrame map method", labels: _*)
    dynamicFrameFilterCounter = PrometheusManager.registerCounter("etl_dynamicframe_filter", "Usage of DynamicFrame filter method", labels: _*)
    dynamicFrameSpigotCounter = PrometheusManager.registerCounter("etl_dynamicframe_spigot", "Usage of DynamicFrame spigot method", labels: _*)
    dynamicFrameUnboxCounter = PrometheusManager.registerCounter("etl_dynamicframe_unbox", "Usage of DynamicFrame unbox method", labels: _*)
    dynamicFrameSplitRowsCounter = PrometheusManager.registerCounter("etl_dynamicframe_splitRows", "Usage of DynamicFrame splitRows method", labels: _*)
    dynamicFrameUnnestCounter = PrometheusManager.registerCounter("etl_dynamicframe_unnest", "Usage of DynamicFrame unnest method", labels: _*)
    dynamicFrameRelationalizeCounter = PrometheusManager.registerCounter("etl_dynamicframe_relationalize", "Usage of DynamicFrame relationalize method", labels: _*)
    dynamicFrameSelectFieldsCounter = PrometheusManager.registerCounter("etl_dynamicframe_selectFields", "Usage of DynamicFrame selectFields method", labels: _*)
    dynamicFrameSelectFieldCounter = PrometheusManager.registerCounter("etl_dynamicframe_selectField", "Usage of DynamicFrame selectField method", labels: _*)
    dynamicFrameJoinCounter = PrometheusManager.registerCounter("etl_dynamicframe_join", "Usage of DynamicFrame join method", labels: _*)
    dynamicFrameDropFieldsCounter = PrometheusManager.registerCounter("etl_dynamicframe_dropFields", "Usage of DynamicFrame dropFields method", labels: _*)
    dynamicFrameRenameFieldCounter = PrometheusManager.registerCounter("etl_dynamicframe_renameField", "Usage of DynamicFrame renameField method", labels: _*)
    dynamicFrameDropFieldCounter = PrometheusManager.registerCounter("etl_dynamicframe_dropField", "Usage of DynamicFrame dropField method", labels: _*)
    dynamicFrameSplitFieldsCounter = PrometheusManager.registerCounter("etl_dynamicframe_splitFields", "Usage of DynamicFrame splitFields method", labels: _*)
    dynamicFrameRepartitionCounter = PrometheusManager.registerCounter("etl_dynamicframe_repartition", "Usage of DynamicFrame repartition method", labels: _*)
    dynamicFrameCoalesceCounter = PrometheusManager.registerCounter("etl_dynamicframe_coalesce", "Usage of DynamicFrame coalesce method", labels: _*)
    dynamicFrameApplyMappingCounter = PrometheusManager.registerCounter("etl_dynamicframe_applyMapping", "Usage of DynamicFrame applyMapping method", labels: _*)
    dynamicFrameResolveChoiceCounter = PrometheusManager.registerCounter("etl_dynamicframe_resolveChoice", "Usage of DynamicFrame resolveChoice method", labels: _*)
    dynamicFrameDropNullsCounter = PrometheusManager.registerCounter("etl_dynamicframe_dropNulls", "Usage of DynamicFrame dropNulls method", labels: _*)
    dynamicFrameUnionCounter = PrometheusManager.registerCounter("etl_dynamicframe_union", "Usage of DynamicFrame union method", labels: _*)
    // The field name says GlueJDBCSinkSave but the registered name is the shorter
    // etl_dynamicframe_jdbcSinkSave.
    dynamicFrameGlueJDBCSinkSaveCounter = PrometheusManager.registerCounter("etl_dynamicframe_jdbcSinkSave", "Usage of DynamicFrame JDBCSink save method", labels: _*)
    // DynamicFrame parameters
    dynamicFrameEnableUpdateCatalog = PrometheusManager.registerCounter("etl_dynamicframe_enableUpdateCatalog", "Usage of DynamicFrame enableUpdateCatalog option", labels: _*)
    // GlueContext metrics
    glueContextSourceRegisteredWithLF = PrometheusManager.registerCounter("etl_gluecontext_sourceRegisteredWithLF", "Usage of LakeFormation registered Catalog table as Data Source", labels: _*)
    // The metric name ends in sinkRegisteredWithLF, matching the source counter on the line above
    // except for the side.
    glueContextSinkRegisteredWithLF = PrometheusManager.registerCounter("etl_gluecontext_sinkRegisteredWithLF", "Usage of LakeFormation registered Catalog table as Data Sink", labels: _*)
    glueContextSecretManagerIntegration = PrometheusManager.registerCounter("etl_gluecontext_secretManagerIntegration", "Usage of AWS Secret Manager Integration in Glue Context", labels: _*)
    // Backend segments in these names are all lowercase even where the field uses mixed case, so
    // glueContextDataSourceDynamoDb registers as etl_gluecontext_datasource_dynamodb.
    glueContextDataSourceAurora = PrometheusManager.registerCounter("etl_gluecontext_datasource_aurora", "Usage of Aurora as data source in Glue Context", labels: _*)
    glueContextDataSourceMysql = PrometheusManager.registerCounter("etl_gluecontext_datasource_mysql", "Usage of MySQL as data source in Glue Context", labels: _*)
    glueContextDataSourcePostgresql = PrometheusManager.registerCounter("etl_gluecontext_datasource_postgresql", "Usage of PostgreSQL as data source in Glue Context", labels: _*)
    glueContextDataSourceRedshift = PrometheusManager.registerCounter("etl_gluecontext_datasource_redshift", "Usage of Redshift as data source in Glue Context", labels: _*)
    glueContextDataSourceSqlserver = PrometheusManager.registerCounter("etl_gluecontext_datasource_sqlserver", "Usage of SqlServer as data source in Glue Context", labels: _*)
    glueContextDataSourceOracle = PrometheusManager.registerCounter("etl_gluecontext_datasource_oracle", "Usage of Oracle as data source in Glue Context", labels: _*)
    glueContextDataSourceDynamoDb = PrometheusManager.registerCounter("etl_gluecontext_datasource_dynamodb", "Usage of DynamoDb as data source in Glue Context", labels: _*)
    glueContextDataSourceMongoDb = PrometheusManager.registerCounter("etl_gluecontext_datasource_mongodb", "Usage of MongoDb as data source in Glue Context", labels: _*)
    glueContextDataSourceDocumentDb = PrometheusManager.registerCounter("etl_gluecontext_datasource_documentdb", "Usage of DocumentDb as data source in Glue Context", labels: _*)
    glueContextDataSourceAvro = PrometheusManager.registerCounter("etl_gluecontext_datasource_avro", "Usage of avro as data source in Glue Context", labels: _*)
    glueContextDataSourceCsv = PrometheusManager.registerCounter("etl_gluecontext_datasource_csv", "Usage of CSV as data source in Glue Context", labels: _*)
    glueContextDataSourceGrokLog = PrometheusManager.registerCounter("etl_gluecontext_datasource_groklog", "Usage of GrokLog as data source in Glue Context", labels: _*)
    glueContextDataSourceIon = PrometheusManager.registerCounter("etl_gluecontext_datasource_ion", "Usage of ION as data source in Glue Context", labels: _*)
    glueContextDataSourceJson = PrometheusManager.registerCounter("etl_gluecontext_datasource_json", "Usage of JSON as data source in Glue Context", labels: _*)
    glueContextDataSourceXml = PrometheusManager.registerCounter("etl_gluecontext_datasource_xml", "Usage of XML as data source in Glue Context", labels: _*)
    glueContextDataSourceParquet = PrometheusManager.registerCounter("etl_gluecontext_datasource_parquet", "Usage of PARQUET as data source in Glue Context", labels: _*)
    glueContextDataSourceOrc = PrometheusManager.registerCounter("etl_gluecontext_datasource_orc", "Usage of ORC as data source in Glue Context", labels: _*)

    // Sink names repeat the source pattern with datasink in place of datasource. For example,
    // etl_gluecontext_datasink_parquet pairs with etl_gluecontext_datasource_parquet.
    glueContextDataSinkAurora = PrometheusManager.registerCounter("etl_gluecontext_datasink_aurora", "Usage of Aurora as data sink in Glue Context", labels: _*)
    glueContextDataSinkMysql = PrometheusManager.registerCounter("etl_gluecontext_datasink_mysql", "Usage of MySQL as data sink in Glue Context", labels: _*)
    glueContextDataSinkPostgresql = PrometheusManager.registerCounter("etl_gluecontext_datasink_postgresql", "Usage of PostgreSQL as data sink in Glue Context", labels: _*)
    glueContextDataSinkRedshift = PrometheusManager.registerCounter("etl_gluecontext_datasink_redshift", "Usage of Redshift as data sink in Glue Context", labels: _*)
    glueContextDataSinkSqlserver = PrometheusManager.registerCounter("etl_gluecontext_datasink_sqlserver", "Usage of SqlServer as data sink in Glue Context", labels: _*)
    glueContextDataSinkOracle = PrometheusManager.registerCounter("etl_gluecontext_datasink_oracle", "Usage of Oracle as data sink in Glue Context", labels: _*)
    glueContextDataSinkDynamoDb = PrometheusManager.registerCounter("etl_gluecontext_datasink_dynamodb", "Usage of DynamoDb as data sink in Glue Context", labels: _*)
    glueContextDataSinkMongoDb = PrometheusManager.registerCounter("etl_gluecontext_datasink_mongodb", "Usage of MongoDb as data sink in Glue Context", labels: _*)
    glueContextDataSinkDocumentDb = PrometheusManager.registerCounter("etl_gluecontext_datasink_documentdb", "Usage of DocumentDb as data sink in Glue Context", labels: _*)
    glueContextDataSinkAvro = PrometheusManager.registerCounter("etl_gluecontext_datasink_avro", "Usage of avro as data sink in Glue Context", labels: _*)
    glueContextDataSinkCsv = PrometheusManager.registerCounter("etl_gluecontext_datasink_csv", "Usage of CSV as data sink in Glue Context", labels: _*)
    glueContextDataSinkGrokLog = PrometheusManager.registerCounter("etl_gluecontext_datasink_groklog", "Usage of GrokLog as data sink in Glue Context", labels: _*)
    glueContextDataSinkIon = PrometheusManager.registerCounter("etl_gluecontext_datasink_ion", "Usage of ION as data sink in Glue Context", labels: _*)
    glueContextDataSinkJson = PrometheusManager.registerCounter("etl_gluecontext_datasink_json", "Usage of JSON as data sink in Glue Context", labels: _*)
    glueContextDataSinkXml = PrometheusManager.registerCounter("etl_gluecontext_datasink_xml", "Usage of XML as data sink in Glue Context", labels: _*)
    glueContextDataSinkParquet = PrometheusManager.registerCounter("etl_gluecontext_datasink_parquet", "Usage of PARQUET as data sink in Glue Context", labels: _*)
    glueContextDataSinkOrc = PrometheusManager.registerCounter("etl_gluecontext_datasink_orc", "Usage of ORC as data sink in Glue Context", labels: _*)

    // Feature release metrics
    glueContextPurgeTable = PrometheusManager.registerCounter("etl_gluecontext_purgeTable", "Usage of purgeTable method in Glue Context", labels: _*)
    glueContextPurgeS3Path = PrometheusManager.registerCounter("etl_gluecontext_purgeS3Path", "Usage of purgeS3Path method in Glue Context", labels: _*)
    glueContextTransitionTable = PrometheusManager.registerCounter("etl_gluecontext_transitionTable", "Usage of transitionTable method in Glue Context", labels: _*)
    glueContextTransitionS3Path = PrometheusManager.registerCounter("etl_gluecontext_transitionS3Path", "Usage of transitionS3Path method in Glue Context", labels: _*)
    // Bounded execution and security configuration are recorded as feature use in general and
    // carry no table or path split.
    glueContextBoundedExecution = PrometheusManager.registerCounter("etl_gluecontext_boundedExecution", "Usage of bounded execution in Glue Context", labels: _*)
    glueContextSecurityConfig = PrometheusManager.registerCounter("etl_gluecontext_securityConfig", "Usage of Security Configuration in Glue Context", labels: _*)
    // FGAC related metrics
    glueContextFgacWithHubble = PrometheusManager.registerCounter("etl_gluecontext_fgac_with_hubble", "Usage of reading fgac table with Hubble", labels: _*)
    glueContextFgacWithAthena = PrometheusManager.registerCounter("etl_gluecontext_fgac_with_athena", "Usage of reading fgac table with Athena", labels: _*)
    // DataSource metrics
    dataSourcePushDownPredicate = PrometheusManager.registerCounter("etl_datasource_pushDownPredicate", "Usage of pushDownPredicate method in DataSource", labels: _*)
    dataSourceGroupingInPartition = PrometheusManager.registerCounter("etl_datasource_grouping_inPartition", "Usage of in partition grouping in DataSource", labels: _*)
    dataSourceGroupingAcrossPartition = PrometheusManager.registerCounter("etl_datasource_grouping_acrossPartition", "Usage of across partition grouping in DataSource", labels: _*)
    // The two SIMD parser counters register with the same help text as the across-partition
    // grouping counter above. In output they can be told apart only by their metric names,
    // etl_datasource_simdCsvParser and etl_datasource_simdJsonParser.
    dataSourceSimdCsvParser = PrometheusManager.registerCounter("etl_datasource_simdCsvParser", "Usage of across partition grouping in DataSource", labels: _*)
    dataSourceSimdJsonParser = PrometheusManager.registerCounter("etl_datasource_simdJsonParser", "Usage of across partition grouping in DataSource", labels: _*)
    // Connector metrics
    marketplaceConnectorAthenaDataSource = PrometheusManager.registerCounter("etl_marketplaceconnector_datasource_athena", "Usage of Athena connector from AWS Marketplace in Data Source", labels: _*)
    marketplaceConnectorDataSink = PrometheusManager.registerCounter("etl_marketplaceconnector_datasink", "Usage of AWS Marketplace Connector as Data Sink", labels: _*)
    customConnectorDataSink = PrometheusManager.registerCounter("etl_customconnector_datasink", "Usage of Custom Connector as Data Sink", labels: _*)
    // Marketplace and custom connectors register separately for source and sink, giving four
    // counters with no overlap.
    marketplaceConnectorDataSource = PrometheusManager.registerCounter("etl_marketplaceconnector_datasource", "Usage of AWS Marketplace Connector as Data Source", labels: _*)
    customConnectorDataSource = PrometheusManager.registerCounter("etl_customconnector_datasource", "Usage of Custom Connector as Data Source", labels: _*)

    // DataFormat parameters
    compressionFormatGzip = PrometheusManager.registerCounter("etl_compression_gzip", "Usage of GZIP as compression format when using Hadoop Data Source", labels: _*)
    compressionFormatBzip2 = PrometheusManager.registerCounter("etl_compression_bzip2", "Usage of Bzip2 as compression format when using Hadoop Data Source", labels: _*)
    compressionFormatDeflate = PrometheusManager.registerCounter("etl_compression_deflate", "Usage of deflate as compression format when using Hadoop Data Source", labels: _*)
    compressionFormatSnappy = PrometheusManager.registerCounter("etl_compression_snappy", "Usage of Snappy as compression format when using Hadoop Data Source", labels: _*)
    compressionFormatLz4 = PrometheusManager.registerCounter("etl_compression_lz4", "Usage of lz4 as compression format when using Hadoop Data Source", labels: _*)

    // Datasource JDBC parameters
    jdbcVendorMysql = PrometheusManager.registerCounter("etl_jdbc_vendor_mysql", "Usage of MySql as JDBC vendor", labels: _*)
    jdbcVendorPostgresql = PrometheusManager.registerCounter("etl_jdbc_vendor_postgresql", "Usage of PostgreSql as JDBC vendor", labels: _*)
    jdbcVendorOracle = PrometheusManager.registerCounter("etl_jdbc_vendor_oracle", "Usage of Oracle as JDBC vendor", labels: _*)
    jdbcVendorSqlserver = PrometheusManager.registerCounter("etl_jdbc_vendor_sqlserver", "Usage of SqlServer as JDBC vendor", labels: _*)
    jdbcVendorRedshift = PrometheusManager.registerCounter("etl_jdbc_vendor_redshift", "Usage of Redshift as JDBC vendor", labels: _*)
    // This counter is registered in the JDBC block but its metric name, etl_jdbc_custom_cert, has
    // no vendor segment, so it counts across all vendors.
    jdbcCustomCert = PrometheusManager.registerCounter("etl_jdbc_custom_cert", "Usage of custom JDBC cert", labels: _*)

    // Misc Transforms
    piiDetectCounter = PrometheusManager.registerCounter("etl_pii_detect", "Usage of PII detect method", labels: _*)
    piiClassifyColumnsCounter = PrometheusManager.registerCounter("etl_pii_classifyColumns", "Usage of PII classifyColumns method", labels: _*)

    // Data Quality Metrics
    dataQualityEvaluationCounter = PrometheusManager.registerCounter("etl_dataquality_evaluate", "Usage of Evaluate Data Quality", labels: _*)
    // The publishing counters have snake_case names, etl_dataquality_enable_cloudwatch_publishing
    // and etl_dataquality_enable_results_publishing, unlike the camelCase names used elsewhere.
    dataQualityEnableCloudWatchPublishing = PrometheusManager.registerCounter("etl_dataquality_enable_cloudwatch_publishing", "Usage of DataQuality CloudWatch Publishing", labels: _*)
    dataQualityEnableResultsPublishing = PrometheusManager.registerCounter("etl_dataquality_enable_results_publishing", "Usage of DataQuality Results Publishing", labels: _*)
    // The ruleset counter registers as etl_dataquality_rulesets, with no number_of segment, while
    // the three counters after it do include number_of in their names.
    dataQualityNumberOfRulesets = PrometheusManager.registerCounter("etl_dataquality_rulesets", "Number of DataQuality Rulesets", labels: _*)
    dataQualityNumberOfRules = PrometheusManager.registerCounter("etl_dataquality_number_of_rules", "Number of DataQuality Rules in the Ruleset", labels: _*)
    dataQualityNumberOfObservations = PrometheusManager.registerCounter("etl_dataquality_number_of_observations", "Number of DataQuality Observations", labels: _*)
    // This is the last assignment, so once register returns normally no field in the object is
    // still null.
    dataQualityNumberOfAnalyzers = PrometheusManager.registerCounter("etl_dataquality_number_of_analyzers", "Number of DataQuality Analyzers", labels: _*)
  }
}
