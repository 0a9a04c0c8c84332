/*
 * Jackson mix-in that writes a Partition's database name under the JSON key namespaceName.
 */
package com.amazonaws.services.glue.util

import com.fasterxml.jackson.annotation.JsonProperty

private[glue] abstract class PartitionMixIn {

  private val namespaceName: String = null

  @JsonProperty("namespaceName")
  def getDatabaseName(): String = namespaceName

}
