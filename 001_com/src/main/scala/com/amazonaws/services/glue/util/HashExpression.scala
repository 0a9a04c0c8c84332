package com.amazonaws.services.glue.util

// Hash argument given as a sql expression
private[glue] case class HashExpression(expression: String) extends HashArgument
