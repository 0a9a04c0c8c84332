package com.amazonaws.services.glue.util

/** A pluggable class (connection, reader, writer) that is found by its name. */
trait Nameable {
  /** The short name where the class has one, else its class name. */
  def name(): String = this match {
    case named: HasShortName => named.shortName()
    case _ => getClass.getCanonicalName
  }
}

/** A pluggable class that is also found by a short name, such as "json" or "catalog". */
trait HasShortName extends Nameable {
  def shortName(): String
}
