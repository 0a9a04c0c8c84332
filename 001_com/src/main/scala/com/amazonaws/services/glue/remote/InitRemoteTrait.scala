/*
 * Marker trait that groups init commands under RemoteMessages; it declares no members.
 */
package com.amazonaws.services.glue.remote

trait InitRemoteTrait extends RemoteMessages
