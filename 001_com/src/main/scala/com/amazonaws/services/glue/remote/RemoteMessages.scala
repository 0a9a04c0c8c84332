package com.amazonaws.services.glue.remote

/**
 * Available remote commands.
 */
trait RemoteMessages
