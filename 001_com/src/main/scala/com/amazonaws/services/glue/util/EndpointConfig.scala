/*
 * Builds the Typesafe Config that holds the region, service endpoints and credentials provider for
 * Glue clients. getConfig stacks three sources with withFallback, where the receiver's keys win: a
 * bundled default resource, optional test values taken from system properties, and a bundled
 * override resource on top. Try catches any exception raised while stacking them and returns a
 * small config built from the default AWS region provider chain instead. PublicEndpointConfig only
 * forwards to this private object.
 */
package com.amazonaws.services.glue.util

import com.amazonaws.regions.DefaultAwsRegionProviderChain
import com.amazonaws.util.StringUtils
import com.typesafe.config.ConfigFactory
import com.typesafe.config.Config

import java.io.InputStreamReader

import scala.collection.JavaConverters._
import scala.util.Failure
import scala.util.Success
import scala.util.Try

private[glue] object EndpointConfig {
  private val DEFAULT_PATH = "glue-default.conf"
  private val OVERRIDE_PATH = "glue-override.conf"

  /**
    * Load the endpoint/region config
    * 1. defaults from a config file
    * 2. if the system property "tapeTestArgumentsEnabled" is set, override the config using the
    *    system properties "executionRegion"
    * 3. overrides from a second config file
    */
  def getConfig: Config = Try {
    val defaultReader = new InputStreamReader(
      EndpointConfig.getClass.getClassLoader().getResourceAsStream(DEFAULT_PATH))
    // If opening the override resource throws, the default reader is closed here, because the
    // finally below does not yet cover it.
    val overrideReader = try new InputStreamReader(
      EndpointConfig.getClass.getClassLoader().getResourceAsStream(OVERRIDE_PATH)) catch {
      case e: Throwable =>
        defaultReader.close()
        throw e
    }

    try {
    var defaultConfig = ConfigFactory.parseReader(defaultReader)
    if(StringUtils.hasValue(System.getProperty("tapeTestArgumentsEnabled"))) {
      println("Setting region endpoints based on test arguments for running tests")
      val region = System.getProperty("executionRegion", "us-east-1")
      var testConfig = ConfigFactory.parseMap(Map[String, Object] (
        "region" -> region,
        "glue.endpoint" -> ("https://glue." + region + ".amazonaws.com"),
        "datacatalog.endpoint" -> ("https://daylight." + region + ".amazonaws.com"),
        "jes.endpoint" -> ("https://glue-jes-gamma." + region + ".amazonaws.com"),
        "lakeformation.endpoint" -> ("https://lakeformation." + region + ".amazonaws.com"),
        "proxy.host" -> null,
        "proxy.port" -> Integer.valueOf(-1),
        "credentials_provider" -> "com.amazonaws.auth.DefaultAWSCredentialsProviderChain"
      ).asJava)
      defaultConfig = testConfig.withFallback(defaultConfig)
    }
    val overrideConfig = ConfigFactory.parseReader(overrideReader)
    overrideConfig.withFallback(defaultConfig)
    } finally {
      defaultReader.close()
      overrideReader.close()
    }
  } match {
    case Success(config) => config
    // Any failure above lands here, including a missing resource, since the InputStreamReader
    // constructor throws on a null stream. This fallback carries only region, glue.endpoint and
    // credentials_provider, so every other key is absent.
    case Failure(exception) =>
      println(s"Exception while setting endpoint config: ${exception}")
      val region = new DefaultAwsRegionProviderChain().getRegion
      val endpoint = s"https://glue.${region}.amazonaws.com"
      ConfigFactory.parseMap(Map[String, Object] (
        "region" -> region,
        "glue.endpoint" -> endpoint,
        "credentials_provider" -> "com.amazonaws.auth.DefaultAWSCredentialsProviderChain"
      ).asJava)
  }
}

object PublicEndpointConfig {
  def getConfig: Config = EndpointConfig.getConfig
}
