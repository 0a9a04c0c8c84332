/*
 * Init command naming a catalog, database, table and privileges string; through InitRemoteTrait it
 * is also a RemoteMessages.
 */
package com.amazonaws.services.glue.remote

case class InitRemoteCredentailsProvider(catalogId: String,
                                         database: String,
                                         table: String,
                                         privileges: String) extends InitRemoteTrait
