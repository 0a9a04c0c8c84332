/*
 * Builds AWS SDK clients and helpers (Glue, Lake Formation, DynamoDB, S3, KMS key providers and an
 * encryption client) from a Typesafe Config, reading keys such as region, glue.endpoint and
 * lakeformation.endpoint. The default config and the credentials provider are resolved once, when
 * the object is first used, and all default arguments share them. The shorter overloads fill in
 * default credentials or config and then delegate to the fullest variant. DynamoDB clients built
 * with explicit credentials are cached in a shared map, and lookup and insertion happen under the
 * object's lock.
 */
package com.amazonaws.services.glue.util

import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.{AWSCredentialsProvider, DefaultAWSCredentialsProviderChain}
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration
import com.amazonaws.encryptionsdk.kms.KmsMasterKeyProvider
import com.amazonaws.encryptionsdk.{AwsCrypto, CommitmentPolicy}
import com.amazonaws.services.dynamodbv2.{AmazonDynamoDB, AmazonDynamoDBClient}
import com.amazonaws.services.glue.{AWSGlue, AWSGlueClient}
import com.amazonaws.services.kms.AWSKMSClientBuilder
import com.amazonaws.services.lakeformation.{AWSLakeFormation, AWSLakeFormationClient}
import com.amazonaws.services.s3.{AmazonS3, AmazonS3Client}
import com.typesafe.config.Config

private[glue] object AWSConnectionUtils extends Logging {

  // Loaded once. Every overload that omits a config reads its endpoints, region and proxy from
  // this value.
  private [this] val defaultConfig: Config = EndpointConfig.getConfig

  /**
   * Instantiates the class named by credentials_provider through its no-arg constructor. Only
   * ClassNotFoundException falls back to the default chain. A missing key, a failed constructor or
   * a class that is not a provider throws from object initialisation instead.
   */
  val defaultCredentialsProvider: AWSCredentialsProvider = {
    try {
      Class.forName(defaultConfig.getString("credentials_provider"))
        .newInstance.asInstanceOf[AWSCredentialsProvider]
    } catch {
      case _: ClassNotFoundException =>
        new DefaultAWSCredentialsProviderChain
    }
  }

  /**
   * Delegates with the object's default credentials, so only endpoint, region and proxy settings
   * come from the passed config.
   */
  def getGlueClient(config: Config = defaultConfig): AWSGlue =
    getGlueClient(defaultCredentialsProvider, config)

  def getGlueClient(credentialsProvider: AWSCredentialsProvider): AWSGlue =
    getGlueClient(credentialsProvider, defaultConfig)

  def getGlueClient(credentialsProvider: AWSCredentialsProvider, config: Config): AWSGlue = {
    // Proxy host and port are applied to the Glue client only. The Lake Formation and DynamoDB
    // builders in this object set no proxy.
    val proxy: GlueProxyInfo = GlueProxyInfo.fromConfig(config)
    val clientConfig = new ClientConfiguration().withProxyHost(proxy.getHost).withProxyPort(proxy.getPort)
    val endpointConfig = new EndpointConfiguration(config.getString("glue.endpoint"), config.getString("region"))
    log.info(s"AWSConnectionUtils: use proxy in glue client configuration. Host: ${clientConfig.getProxyHost}, Port: ${clientConfig.getProxyPort}")
    AWSGlueClient.builder()
      .withClientConfiguration(clientConfig)
      .withEndpointConfiguration(endpointConfig)
      .withCredentials(credentialsProvider)
      .build()
  }

  def getGlueEndpoint(): String = {
    defaultConfig.getString("glue.endpoint")
  }

  def getGlueProxyUrl(): String = {
    val proxyInfo = GlueProxyInfo.fromConfig(defaultConfig)
    "https://" + proxyInfo.getHost + ":" + proxyInfo.getPort
  }

  def getRegion(): String = {
    defaultConfig.getString("region")
  }

  def getEndpointSuffix(): String = {
    getEndpointSuffix(getRegion())
  }

  def getEndpointSuffix(region: String): String = {
    // "cn-north-1" gives "amazonaws.com.cn", while a region such as "us-east-1" gives
    // "amazonaws.com".
    if ("cn-north-1".equalsIgnoreCase(region) || "cn-northwest-1".equals(region)) "amazonaws.com.cn" else "amazonaws.com"
  }

  def getCryptoClient(): AwsCrypto = {
    // ForbidEncryptAllowDecrypt encrypts without key commitment but decrypts messages written with
    // or without it.
    AwsCrypto.builder()
      .withCommitmentPolicy(CommitmentPolicy.ForbidEncryptAllowDecrypt)
      .build()
  }

  def getKmsKeyProvider(kmsKey: String): KmsMasterKeyProvider =
    getKmsKeyProvider(defaultCredentialsProvider, kmsKey)

  private[glue] def getKmsKeyProvider(credentials: AWSCredentialsProvider, kmsKey: String): KmsMasterKeyProvider = {
    // A null key builds a discovery provider, which decrypts with whichever KMS key the ciphertext
    // names. Any other value builds a strict provider limited to that key. Both take their default
    // region from the default config.
    if (kmsKey == null) {
      KmsMasterKeyProvider.builder()
        .withCredentials(credentials)
        .withDefaultRegion(getRegion())
        .withClientBuilder(AWSKMSClientBuilder.standard)
        .buildDiscovery()
    } else {
      KmsMasterKeyProvider.builder()
        .withCredentials(credentials)
        .withDefaultRegion(getRegion())
        .withClientBuilder(AWSKMSClientBuilder.standard)
        .buildStrict(kmsKey)
    }
  }

  /**
   * Because credentialsProvider has no default, a caller must pass it by name to use the null
   * region default. Global bucket access lets the client reach buckets outside its region.
   */
  def getS3Client(
    region: String = null,
    credentialsProvider: AWSCredentialsProvider
  ): AmazonS3 = {
    AmazonS3Client.builder()
      .withCredentials(credentialsProvider)
      .withRegion(region)
      .withForceGlobalBucketAccessEnabled(true)
      .build()
  }

  /**
   * Not cached: each call builds a new client with the default credentials and the config's
   * region.
   */
  def getDynamoDbClient(config: Config = defaultConfig): AmazonDynamoDB = {
    AmazonDynamoDBClient.builder
      .withCredentials(defaultCredentialsProvider)
      .withRegion(config.getString("region"))
      .build()
  }

  import collection.mutable
  // Cache DynamoDbClient so it can be reused
  case class ClientInfo(
    accessKey: String,
    secretKey: String,
    sessionToken: String,
    roleArn: String,
    region: String,
    endpoint: String = null)
  /**
   * Keys compare on all six ClientInfo fields, so a new sessionToken alone yields a new client.
   */
  val clientMap = mutable.Map[ClientInfo, AmazonDynamoDB]()

  // Describes client info for logging without its credentials
  private def describeForLog(info: ClientInfo): String =
    if (info == null) "null" else s"ClientInfo(roleArn=${info.roleArn}, region=${info.region})"

  // Get DynamoDB client with the specified credentials and region
  def getDynamoDbClient(
    region: String,
    credentialsProvider: AWSCredentialsProvider,
    credInfo: ClientInfo
  ): AmazonDynamoDB = {
    // Holding the object's lock makes the lookup and insert atomic, so concurrent callers with
    // equal keys share one client.
    synchronized {
      // Only credInfo forms the cache key. A later call with the same credInfo but a different
      // region or provider gets the client built first.
      clientMap.get(credInfo) match {
        case Some(i) =>
          logDebug(s"Reusing an existing DynamoDbClient with client creds: ${describeForLog(credInfo)}")
          i
        case None =>
          logDebug(s"Creating a new DynamoDbClient with client creds: ${describeForLog(credInfo)}")
          // A null region falls back to the region in the default config.
          val reg = if (region != null) region else defaultConfig.getString("region")
          // "dynamodb.endpoint", as the reader takes it, when given
          val endpoint = Option(credInfo).map(_.endpoint).orNull
          val builder = AmazonDynamoDBClient.builder.withCredentials(credentialsProvider)
          val client = (if (endpoint != null) builder.withEndpointConfiguration(new EndpointConfiguration(endpoint, reg))
            else builder.withRegion(reg)).build()
          clientMap.update(credInfo, client)
          client
      }
    }
  }

  /**
   * The timeout is the SDK socket timeout in milliseconds. Apart from it, this builds the same
   * client as getLakeFormationClient.
   */
  def getLakeFormationClientWithSocketTimeout(
    socketTimeOut: Int,
    credentialsProvider: AWSCredentialsProvider = defaultCredentialsProvider,
    config: Config = defaultConfig): AWSLakeFormation = {
    val endpointConfig = new EndpointConfiguration(
      config.getString("lakeformation.endpoint"),
      config.getString("region"))
    val clientConfig = new ClientConfiguration()
      .withSocketTimeout(socketTimeOut)

    AWSLakeFormationClient.builder()
      .withEndpointConfiguration(endpointConfig)
      .withClientConfiguration(clientConfig)
      .withCredentials(credentialsProvider)
      .build()
  }

  /**
   * Delegates with the default credentials.
   */
  def getLakeFormationClient(config: Config = defaultConfig): AWSLakeFormation =
    getLakeFormationClient(defaultCredentialsProvider, config)

  /**
   * Delegates with the default config for the endpoint and region.
   */
  def getLakeFormationClient(credentialsProvider: AWSCredentialsProvider): AWSLakeFormation =
    getLakeFormationClient(credentialsProvider, defaultConfig)

  def getLakeFormationClient(credentialsProvider: AWSCredentialsProvider, config: Config): AWSLakeFormation = {
    val endpointConfig = new EndpointConfiguration(config.getString("lakeformation.endpoint"), config.getString("region"))
    AWSLakeFormationClient.builder()
      .withEndpointConfiguration(endpointConfig)
      .withCredentials(credentialsProvider)
      .build()
  }
}
