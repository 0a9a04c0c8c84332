/*
 * Holds settings that Folder.apply reads: the three string constants name option keys, and the
 * case class carries the configuration plus listing switches, each of which defaults to unset or
 * empty.
 */
package com.amazonaws.services.glue.util

import org.apache.hadoop.conf.Configuration

object FileSystemConfiguration {
  val USE_S3_LIST_IMPLEMENTATION = "useS3ListImplementation"
  val MAX_KEYS = "maxKeys"
  val RECURSE = "recurse"
}

/**
 * Folder.apply reads an unset recurse or useS3ListImplementation as false, while maxKeys, region
 * and enableCommonS3Prefix go to S3Folder still as options.
 */
case class FileSystemConfiguration(conf: Option[Configuration],
                                   recurse: Option[Boolean] = None,
                                   useS3ListImplementation: Option[Boolean] = None,
                                   maxKeys: Option[Int] = None,
                                   region: Option[String] = None,
                                   excludeStorageClasses: Set[String] = Set(),
                                   enableCommonS3Prefix: Option[Boolean] = None)
