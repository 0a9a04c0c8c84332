/*
 * Defines a field-less ChoiceOption case class, so all its instances compare equal.
 */
package com.amazonaws.services.glue

case class MatchCatalogSchemaChoiceOption() extends ChoiceOption {

}
