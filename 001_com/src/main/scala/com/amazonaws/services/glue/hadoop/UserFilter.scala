/*
 * Wraps one FileFilterUtils, configured once at construction, and exposes its accept method as a
 * path predicate.
 */
package com.amazonaws.services.glue.hadoop

import com.amazonaws.services.glue.util.FileFilterUtils
import org.apache.hadoop.conf.Configuration
import org.apache.hadoop.fs.Path

private[glue] case class UserFilter(conf: Configuration) {

  val exclusionFilter = new FileFilterUtils
  exclusionFilter.setConf(conf)

  def filter: Path => Boolean = {
    path => exclusionFilter.accept(path)
  }

}
