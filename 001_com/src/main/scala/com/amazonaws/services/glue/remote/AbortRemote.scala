/*
 * Holds one message string; unlike the init command below, it does not extend RemoteMessages.
 */
package com.amazonaws.services.glue.remote

case class AbortRemote(message: String)
