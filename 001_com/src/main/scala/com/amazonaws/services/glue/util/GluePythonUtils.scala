/*
 * Thin wrappers that build a Java list, an Option (None for null) and a ChoiceOption for callers
 * from Python.
 */
package com.amazonaws.services.glue.util

import com.amazonaws.services.glue.ChoiceOption

import scala.collection.JavaConverters._

object GluePythonUtils {
  def seqAsJava(scalaSeq: Seq[Any]) = {
    scalaSeq.asJava
  }

  def constructOption(anyValue: Any) = {
    Option.apply(anyValue)
  }

  def constructChoiceOption(choice: String) = {
    ChoiceOption.apply(choice)
  }
}
