/*
 * Fieldless case class extending RemoteMessages, so all instances are equal.
 */
package com.amazonaws.services.glue.remote

case class Refresh() extends RemoteMessages
