/*
 * Builds a rename function: names in the table map directly, and names longer than maxSize lose
 * lowercase vowels and are cut to make room for an eight-hex-digit hash suffix.
 */
package com.amazonaws.services.glue

import java.lang.String.format

import scala.collection.immutable.{Map, Set}

private[glue] object ConsonantsHash extends RenameFunctions {
  val vowels = Set('a', 'e', 'i', 'o', 'u')
  def apply(renames: Map[String, String], maxSize: Int = 30): (String, Int) => String  = {
    if(maxSize < 8){throw new Exception("maxSize is too low < 6")}
    (value: String, iteration: Int) => {

      renames.getOrElse(value, {
        if (value.length > maxSize) {
          val hex = "%08x".format(value.hashCode)
          val modValue = value.filterNot(vowels contains _)
          // For example, maxSize 30 keeps up to 22 characters, then adds 8 hex digits.
          modValue.substring(0, if (maxSize - 8 < modValue.length) maxSize - 8 else modValue.length) + hex
        } else value
      })
    }
  }
}
