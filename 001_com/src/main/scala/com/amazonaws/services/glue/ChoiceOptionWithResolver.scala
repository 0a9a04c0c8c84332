/*
 * Pairs a choice option's name with the resolver that applies it.
 */
package com.amazonaws.services.glue

case class ChoiceOptionWithResolver(name: String, choiceResolver: ChoiceResolver) extends ChoiceOption
