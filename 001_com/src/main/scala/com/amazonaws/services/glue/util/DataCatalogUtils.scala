/*
 * Reads catalog settings from JsonOptions and builds AWS Glue and Data Catalog clients that share
 * one proxy, retry and credentials setup. Option values fall back to defaults when options are
 * null or a key is missing. Both client builders take endpoints and region from EndpointConfig and
 * credentials from credentialsProvider. A separate check rejects transaction or time-travel
 * arguments for tables that are not governed.
 */
package com.amazonaws.services.glue.util

import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.auth.AWSStaticCredentialsProvider
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.client.builder.AwsClientBuilder
import com.amazonaws.retry.PredefinedBackoffStrategies.SDKDefaultBackoffStrategy
import com.amazonaws.retry.PredefinedRetryPolicies.SDKDefaultRetryCondition
import com.amazonaws.retry.RetryPolicy
import com.amazonaws.services.datacatalog.AmazonDataCatalog
import com.amazonaws.services.datacatalog.AmazonDataCatalogClientBuilder
import com.amazonaws.services.glue.AWSGlue
import com.amazonaws.services.glue.AWSGlueClient
import com.amazonaws.services.glue.sinks.HadoopDataSink

private[glue] object DataCatalogUtils {
  def serviceName: String = "glue"

  def serviceRegion: String = "us-east-1"

  private def missingCredentialsErrorMsg: String =
    "Credentials missing from configuration options. Please use a different constructor!"

  def extractServiceName(options: JsonOptions): String =
    extract("catalog.name", serviceName, options)

  /**
   * Throws NumberFormatException when the stored value does not parse as a double.
   */
  def extractDouble(key: String, default: Double, options: JsonOptions): Double =
    extract(key, default.toString, options).toDouble

  /**
   * String toBoolean accepts only "true" or "false", ignoring case, and throws
   * IllegalArgumentException for anything else.
   */
  def extractBoolean(key: String, default: Any, options: JsonOptions): Boolean =
    extract(key, default.toString, options).toBoolean

  /**
   * Null options, an absent key and a key mapped to null all give the default; any other value is
   * turned into its string form.
   */
  private def extract(key: String, default: String, options: JsonOptions): String = {
    if (options == null) {
      default
    } else {
      options.toMap.getOrElse(key, null) match {
        case null => default
        case s: Any => s.toString
      }
    }
  }

  def extractServiceRegion(options: JsonOptions): String =
    extract("catalog.region", serviceRegion, options)

  // The endpoint comes only from EndpointConfig; the options argument plays no part in the result.
  private [glue] def getClientEndpoint(options: JsonOptions): String = {
    val endpointConfig = EndpointConfig.getConfig
    endpointConfig.getString("glue.endpoint")
  }

  /**
   * The Data Catalog client of the catalog reader and writer: endpoint "datacatalog.endpoint" and
   * proxy from EndpointConfig, credentials as for the Glue client; the service's throttling gets 6
   * retries with a 2500 ms base delay, and a call may take up to five minutes.
   */
  private[glue] def initCatalogClient(options: JsonOptions): AmazonDataCatalog = {
    val endpointConfig = EndpointConfig.getConfig
    // Starts from the shared client configuration and replaces its 8-retry policy with a 6-retry
    // one.
    val clientConfig = glueClientConfiguration
      .withSocketTimeout(5 * 60 * 1000)
      .withRetryPolicy(new RetryPolicy(new SDKDefaultRetryCondition(),
        new SDKDefaultBackoffStrategy(100, 2500, 128000), 6, true))
    AmazonDataCatalogClientBuilder.standard().withClientConfiguration(clientConfig)
      .withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(
        endpointConfig.getString("datacatalog.endpoint"), endpointConfig.getString("region")))
      .withCredentials(credentialsProvider(options)).build()
  }

  private[glue] def initClient(options: JsonOptions): AWSGlue = {
    AWSGlueClient.builder().withClientConfiguration(glueClientConfiguration)
      .withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(
        EndpointConfig.getConfig.getString("glue.endpoint"), EndpointConfig.getConfig.getString("region")))
      .withCredentials(credentialsProvider(options)).build()
  }

  /**
   * Unlike extract, this calls options.toMap directly, so options must not be null. Static
   * credentials are used only when both the access key and the secret are present; a session token
   * then adds session credentials. Otherwise the default provider chain is used. Values are cast
   * to String, so a value of another type throws ClassCastException.
   */
  private def credentialsProvider(options: JsonOptions): AWSCredentialsProvider = {
    val optionsMap = options.toMap
    val credentialsProvider: AWSCredentialsProvider =
      if (optionsMap.contains("catalog.accessKey") &&
        optionsMap.contains("catalog.secretAccessKey")) {
        val awsAccessKey: String =
          options.toMap.get("catalog.accessKey").get.asInstanceOf[String]
        val awsSecretAccessKey: String =
          options.toMap.get("catalog.secretAccessKey").get.asInstanceOf[String]
        if (optionsMap.contains("catalog.sessionToken")) {
          new AWSStaticCredentialsProvider(
            new BasicSessionCredentials(
              awsAccessKey,
              awsSecretAccessKey,
              optionsMap("catalog.sessionToken").asInstanceOf[String])
          )
        } else new AWSStaticCredentialsProvider(
          new BasicAWSCredentials(awsAccessKey, awsSecretAccessKey)
        )
      } else {
        AWSConnectionUtils.defaultCredentialsProvider
      }
    credentialsProvider
  }

  /**
   * Each call builds a new ClientConfiguration. Ordinary retries back off from a 100 ms base and
   * throttled ones from 2500 ms, both capped at 128000 ms, for up to 8 retries.
   */
  private def glueClientConfiguration: ClientConfiguration = {
    val MAX_RETRIES = 8;
    // Let the client configuration's max error retry take effect
    val HONOR_MAX_ERROR_RETRY_IN_CLIENT_CONFIG = true;
    val THROTTLE_BASED_DELAY_MILLIS = 2500
    val MAX_BACKOFF_IN_MILLISECONDS = 128000
    val SDK_DEFAULT_BASE_DELAY = 100
    val retryPolicy = new RetryPolicy(
      new SDKDefaultRetryCondition(),
      new SDKDefaultBackoffStrategy(SDK_DEFAULT_BASE_DELAY, THROTTLE_BASED_DELAY_MILLIS,
        MAX_BACKOFF_IN_MILLISECONDS),
      MAX_RETRIES, HONOR_MAX_ERROR_RETRY_IN_CLIENT_CONFIG);

    val endpointConfig = EndpointConfig.getConfig
    // The proxy host and port are copied from the same EndpointConfig that supplies the endpoints.
    val proxy = GlueProxyInfo.fromConfig(endpointConfig)
    new ClientConfiguration()
      .withProxyHost(proxy.getHost())
      .withProxyPort(proxy.getPort())
      .withRetryPolicy(retryPolicy);
  }

  private[glue] def checkTransactionOnGovernedTable(
     tableType: String,
     transactionId: String,
     queryAsOfTime: String = ""
  ): Unit = {
    val isGoverned = tableType == HadoopDataSink.lakeformationTableType
    // A null or whitespace-only value, such as "  ", counts as not given.
    val isValidTransactionId = transactionId != null && !transactionId.trim.isEmpty
    val isValidQueryAsOfTime = queryAsOfTime != null && !queryAsOfTime.trim.isEmpty

    // Governed tables pass whatever is supplied; any other table type throws if either value is
    // given.
    if (!isGoverned && (isValidTransactionId || isValidQueryAsOfTime)) {
      throw new RuntimeException("Cannot pass transactionId or queryAsOfTime for a " +
        "non-governed table")
    }
  }
}
