package com.amazonaws.services.glue.util

import com.amazonaws.auth.{AWSSessionCredentials, AWSSessionCredentialsProvider, STSAssumeRoleSessionCredentialsProvider}
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration
import com.amazonaws.services.securitytoken.AWSSecurityTokenServiceClientBuilder
import org.apache.hadoop.conf.{Configurable, Configuration}

/**
  * AWSSessionCredentialsProvider for DynamoDB to support AssumeRole.
  * This uses the AWS Security Token Service (AWS STS) to request temporary, limited-privilege credentials.
  *
  */
class DynamoDbSTSAssumeRoleSessionCredentialsProvider extends AWSSessionCredentialsProvider with Configurable with Logging {
  /**
   * Configuration property for role ARN.
   */
  val CONF_ROLE_ARN = "dynamodb.sts.roleArn"
  /**
   * Configuration property for role session name which is assumed.
   */
  val CONF_ROLE_SESSION_NAME = "dynamodb.sts.roleSessionName"
  /**
   * Default role session name
   */
  val DEFAULT_ROLE_SESSION_NAME = "glue-dynamodb-read-sts-session"

  /**
   * Configuration property for region for sts client to access.
   */
  val CONF_REGION = "dynamodb.sts.region"
  /**
   * Configuration property for endpoint for sts client to access.
   */
  val CONF_ENDPOINT = "dynamodb.sts.endpoint"

  var configuration: Option[Configuration] = None
  var credentials: Option[STSAssumeRoleSessionCredentialsProvider] = None

  /**
   * Throws NoSuchElementException until setConf has run; refresh and getConf share this
   * precondition.
   */
  override def getCredentials(): AWSSessionCredentials = credentials.get.getCredentials

  override def refresh(): Unit = {
    log.info("STSAssumeRoleSessionCredentialsProvider is refreshed.")

    credentials.get.refresh()
  }

  override def setConf(configuration: Configuration): Unit = {
    this.configuration = Some(configuration)

    // No default here; Hadoop's get returns null when the property is unset.
    val stsRoleArn = configuration.get(CONF_ROLE_ARN)
    val stsRoleSessionName = configuration.get(CONF_ROLE_SESSION_NAME, DEFAULT_ROLE_SESSION_NAME)
    val stsRegion = configuration.get(CONF_REGION, AWSConnectionUtils.getRegion())
    val stsEndpoint = configuration.get(CONF_ENDPOINT, {
      // The region name is set explicitly in the endpoint URL.
      "https://sts." + stsRegion + "." + AWSConnectionUtils.getEndpointSuffix(stsRegion)
    })

    val regionEndpointConfig = new EndpointConfiguration(stsEndpoint, stsRegion)

    log.info(s"STSAssumeRoleSessionCredentialsProvider is used with dynamodb.sts.roleArn=${stsRoleArn} and dynamodb.sts.roleSessionName=${stsRoleSessionName}.")

    // Building AWSSecurityTokenService with default credential provider chain...
    // It will be used just for assuming role.
    val stsClient = AWSSecurityTokenServiceClientBuilder.standard()
      .withEndpointConfiguration(regionEndpointConfig)
      .build()

    // Each setConf call replaces the provider, so settings from an earlier configuration are
    // dropped.
    credentials = Some(new STSAssumeRoleSessionCredentialsProvider.Builder(stsRoleArn, stsRoleSessionName)
      .withStsClient(stsClient)
      .build())
  }

  override def getConf(): Configuration = configuration.get
}
