/*
 * Optional extra path and suffix for output, both absent by default.
 */
package com.amazonaws.services.glue.hadoop

import org.apache.hadoop.fs.Path

case class TapeOutputOptions(
                              extraPath: Option[Path] = None,
                              suffix: Option[String] = None)
