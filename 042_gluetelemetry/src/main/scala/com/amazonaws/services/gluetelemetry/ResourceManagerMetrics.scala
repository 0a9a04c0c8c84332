/*
 * Holds one labelled Prometheus counter per job setting or connector, all created together by
 * register through PrometheusManager so that every counter shares the same label names. The
 * counters are fields that stay null until register runs, so any caller that increments one must
 * call register first. Callers choose label values when they increment, and the number of values
 * must match the labels Seq given here. Registration goes to the client's default registry, so a
 * second register call in the same JVM fails on the first name that is already taken.
 */
package com.amazonaws.services.gluetelemetry

import io.prometheus.client.Counter

object ResourceManagerMetrics {

  /**
   * Each step builds and registers one counter with the same label names, in the same order as the
   * field list below. An exception part way through leaves the later fields unassigned.
   */
  def register(labels: Seq[String]): Unit = {
    // An empty labels Seq is allowed; the counter then has a single unlabelled series that is
    // incremented directly.
    enableSparkUICounter = PrometheusManager.registerCounter(
      "etl_enable_spark_ui",
      "Enable ETL Spark UI",
      labels: _*)

    enableContinuousLogFilterCounter = PrometheusManager.registerCounter(
      "etl_enable_continuous_log_filter",
      "Enable ETL Continuous Log Filter",
      labels: _*)

    enableContinuousCloudWatchLogCounter = PrometheusManager.registerCounter(
      "etl_enable_continuous_cloudwatch_log",
      "Enable ETL Continuous Cloudwatch Log",
      labels: _*)

    enableMetricCounter = PrometheusManager.registerCounter(
      "etl_enable_metrics",
      "Enable ETL Metric",
      labels: _*)

    enableGlueDataCatalogCounter = PrometheusManager.registerCounter(
      "etl_enable_glue_datacatalog",
      "Enable ETL Glue Data Catalog",
      labels: _*)

    disableS3ParquetOptimizedCommitterCounter = PrometheusManager.registerCounter(
      "etl_disable_s3_parquet_optimized_committer",
      "Disable ETL S3 Parquet Optimized Committer",
      labels: _*)

    // The quoted strings are the exported metric names, while the field names are only Scala
    // handles. Renaming a field leaves the exported series unchanged, but changing a string
    // changes it.
    useDataLakeCounter = PrometheusManager.registerCounter(
      "etl_datalake_formats",
      "Use ETL Datalake",
      labels: _*)

    enableUseProxyCounter = PrometheusManager.registerCounter(
      "etl_use_proxy",
      "Enable ETL use proxy",
      labels: _*)

    disableProxyV2Counter = PrometheusManager.registerCounter(
      "etl_disable_proxy_v2",
      "Disable Proxy v2",
      labels: _*)

    enforcePythonModuleInstallationsCounter = PrometheusManager.registerCounter(
      "etl_enforce_python_module_installations",
      "Enforce Python Module Installations",
      labels: _*)

    userJarsFirstCounter = PrometheusManager.registerCounter(
      "etl_user_jars_first",
      "User Jar First",
      labels: _*)

    disableConnectorActivationCounter = PrometheusManager.registerCounter(
      "etl_disable_connector_activation",
      "Disable Connector Activation",
      labels: _*)

    writeShuffleFilesToS3Counter = PrometheusManager.registerCounter(
      "etl_write_shuffle_files_to_s3",
      "Write Shuffle Files To S3",
      labels: _*)

    enableAutoScalingCounter = PrometheusManager.registerCounter(
      "etl_enable_auto_scaling",
      "Enable Auto Scaling",
      labels: _*)

    enableJobInsightsCounter = PrometheusManager.registerCounter(
      "etl_enable_job_insights",
      "Enable Job Insights",
      labels: _*)

    useRedshiftLegacyConnectorCounter = PrometheusManager.registerCounter(
      "etl_use_redshift_legacy_connector",
      "Use Redshift Legacy Connector",
      labels: _*)

    enableObservabilityMetricsCounter = PrometheusManager.registerCounter(
      "etl_enable_observability_metrics",
      "Enable Observability Metrics",
      labels: _*)

    // From here on the counters follow the etl_use_<name>_connector naming pattern.
    useSalesforceCounter = PrometheusManager.registerCounter(
      "etl_use_salesforce_connector",
      "Use Salesforce Connector",
      labels: _*)

    useSnowflakeCounter = PrometheusManager.registerCounter(
      "etl_use_snowflake_connector",
      "Use Snowflake Connector",
      labels: _*)

    useBigQueryCounter = PrometheusManager.registerCounter(
      "etl_use_bigquery_connector",
      "Use BigQuery Connector",
      labels: _*)

    useTeradataCounter = PrometheusManager.registerCounter(
      "etl_use_teradata_connector",
      "Use Teradata Connector",
      labels: _*)

    useOpenSearchCounter = PrometheusManager.registerCounter(
      "etl_use_opensearch_connector",
      "Use OpenSearch Connector",
      labels: _*)

    useVerticaCounter = PrometheusManager.registerCounter(
      "etl_use_vertica_connector",
      "Use Vertica Connector",
      labels: _*)

    useSAPHanaCounter = PrometheusManager.registerCounter(
      "etl_use_saphana_connector",
      "Use SAPHana Connector",
      labels: _*)

    useAzureCosmosCounter = PrometheusManager.registerCounter(
      "etl_use_azurecosmos_connector",
      "Use Azure Cosmos Connector",
      labels: _*)

    // This is the last counter assigned. Adding a setting needs a new call here plus a matching
    // field below, or that field stays null.
    useAzureSqlCounter = PrometheusManager.registerCounter(
       "etl_use_azuresql_connector",
       "Use Azure SQL Connector",
       labels: _*)
  }

  /**
   * The `_` initialiser sets each field to null. Reading a field before register returns null, and
   * incrementing it then throws NullPointerException.
   */
  var enableSparkUICounter : Counter = _
  var enableContinuousLogFilterCounter : Counter = _
  var enableContinuousCloudWatchLogCounter : Counter = _
  var enableMetricCounter : Counter = _
  var enableGlueDataCatalogCounter : Counter = _
  var disableS3ParquetOptimizedCommitterCounter : Counter = _
  var useDataLakeCounter : Counter = _
  var enableUseProxyCounter : Counter = _
  var disableProxyV2Counter : Counter = _
  var enforcePythonModuleInstallationsCounter : Counter = _
  var userJarsFirstCounter : Counter = _
  var disableConnectorActivationCounter : Counter = _
  var writeShuffleFilesToS3Counter : Counter = _
  var enableAutoScalingCounter : Counter = _
  var enableJobInsightsCounter: Counter = _
  var useRedshiftLegacyConnectorCounter: Counter = _
  var enableObservabilityMetricsCounter : Counter = _
  var useSalesforceCounter: Counter = _
  var useSnowflakeCounter: Counter = _
  var useBigQueryCounter: Counter = _
  var useTeradataCounter: Counter = _
  var useOpenSearchCounter: Counter = _
  var useVerticaCounter: Counter = _
  var useSAPHanaCounter: Counter = _
  var useAzureCosmosCounter: Counter = _
  var useAzureSqlCounter: Counter = _
}
