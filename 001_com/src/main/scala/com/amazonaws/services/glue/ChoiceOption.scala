/*
 * Parses a choice string of the form "name" or "name:type" into a ChoiceOption. The name is
 * matched without regard to case against the option constants below. CAST and PROJECT require a
 * type, which ExtendedTypeName turns into a data type for their resolvers. MAKE_COLS, MAKE_STRUCT
 * and MATCH_CATALOG reject a type. An empty name yields null, and any other name throws
 * IllegalArgumentException.
 */
package com.amazonaws.services.glue

import com.amazonaws.services.glue.schema.ExtendedTypeName

object ChoiceOption {

  val CAST = "CAST"
  val MAKE_COLS = "MAKE_COLS"
  val MAKE_STRUCT = "MAKE_STRUCT"
  val PROJECT = "PROJECT"

  val MATCH_CATALOG = "MATCH_CATALOG"

  def apply(choice: String): ChoiceOption = {
    // The limit of 2 splits only at the first colon, so "project:a:b" gives ["project", "a:b"],
    // and the whole type text reaches toDataType.
    val options = choice.split(":", 2)
    if (options.length < 1) {
      throw new IllegalArgumentException("Specify correct ChoiceOption")
    }
    // Only the option name is upper-cased; the type text in options(1) keeps its case.
    options(0).toUpperCase() match {
      case CAST => {
        if (options.length == 1) {
          throw new IllegalArgumentException(s"ChoiceOption ${options(0)} must come with type")
        }
        ChoiceOptionWithResolver(CAST, new CastChoiceResolver(ExtendedTypeName.toDataType(options(1))))
      }
      case MAKE_COLS => {
        if (options.length > 1) {
          throw new IllegalArgumentException(s"ChoiceOption ${options(0)} should not come with type")
        }
        ChoiceOptionWithResolver(MAKE_COLS, new MakeColsChoiceResolver)
      }
      case MAKE_STRUCT => {
        if (options.length > 1) {
          throw new IllegalArgumentException(s"ChoiceOption ${options(0)} should not come with type")
        }
        ChoiceOptionWithResolver(MAKE_STRUCT, new MakeStructChoiceResolver)
      }
      case PROJECT => {
        if (options.length == 1) {
          throw new IllegalArgumentException(s"ChoiceOption ${options(0)} must come with type")
        }
        ChoiceOptionWithResolver(PROJECT, new ProjectChoiceResolver(ExtendedTypeName.toDataType(options(1))))
      }
      case MATCH_CATALOG => {
        if (options.length > 1) {
          throw new IllegalArgumentException(s"ChoiceOption ${options(0)} should not come with type")
        }
        MatchCatalogSchemaChoiceOption()
      }
      // Both "" and ":x" have an empty name and return null, not an option.
      case "" => null
      case _ => throw new IllegalArgumentException(s"${choice} is not a legal ChoiceOption")
    }
  }
}

trait ChoiceOption extends Serializable
