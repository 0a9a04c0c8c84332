/*
 * Loads glue-marketplace.conf from the classpath as a Typesafe Config, or an empty config if the
 * resource is absent.
 */
package com.amazonaws.services.glue.util

import java.io.InputStreamReader

import com.typesafe.config.{Config, ConfigFactory}

import scala.util.{Try,Success,Failure}

private[glue] object MarketplaceConfig {
  private val DEFAULT_PATH = "glue-marketplace.conf"

  def getConfig: Config = {
    Try {
      val defaultConfig = getClass.getClassLoader.getResourceAsStream(DEFAULT_PATH)

      if (defaultConfig != null) {
        val reader = new InputStreamReader(defaultConfig)
        // The reader closes even when parsing fails; any failure becomes a RuntimeException.
        try ConfigFactory.parseReader(reader) finally reader.close()
      } else ConfigFactory.empty()
    } match {
      case Success(conf) => conf
      case Failure(e) => throw new RuntimeException("")
    }
  }

}
