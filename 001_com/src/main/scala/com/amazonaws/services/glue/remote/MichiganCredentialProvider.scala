/*
 * Ignores its database and table arguments and delegates every getCredentials call to the default
 * AWSConnectionUtils provider, while refresh does nothing.
 */
package com.amazonaws.services.glue.remote

import com.amazonaws.auth.{AWSCredentials, AWSCredentialsProvider}
import com.amazonaws.services.glue.util.AWSConnectionUtils

class MichiganCredentialProvider(databaseName: String, tableName: String) extends AWSCredentialsProvider {

  override def refresh(): Unit = {
  }

  override def getCredentials(): AWSCredentials = {
    AWSConnectionUtils.defaultCredentialsProvider.getCredentials
  }
}
