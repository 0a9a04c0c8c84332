/*
 * Supplies AWS credentials by asking a remote client for them rather than resolving them locally.
 * The companion's get builds the class named by glue.michiganCredentialsProviderProxy, defaulting
 * to this one, through its (URI, Configuration) constructor. Each instance fetches credentials
 * when it is constructed and caches them for an hour. It fetches again when getCredentials runs
 * within MichiganProperties.EXPIRY_TIME_MILLIS of that hour's end, or when setConf swaps the
 * configuration.
 */
package com.amazonaws.services.glue.remote

import java.net.URI

import com.amazonaws.auth.{AWSCredentials, AWSCredentialsProvider}
import com.amazonaws.services.michigan.auth.MichiganProperties
import org.apache.hadoop.conf.{Configurable, Configuration}

object MichiganAWSCredentialProviderProxy {

  def get(uri: URI, configuration: Configuration): AWSCredentialsProvider with Configurable = {
    // A missing class or constructor surfaces as a reflection exception thrown from here.
    Class.forName(getClassCanonicalName(configuration))
      .getConstructor(classOf[URI], classOf[Configuration])
      .newInstance(uri, configuration)
      .asInstanceOf[AWSCredentialsProvider with Configurable]
  }

  def getClassCanonicalName(configuration: Configuration): String = {
    configuration.get("glue.michiganCredentialsProviderProxy", classOf[MichiganAWSCredentialProviderProxy].getCanonicalName)
  }

}

class MichiganAWSCredentialProviderProxy(uri: URI, var configuration: Configuration)
  extends AWSCredentialsProvider with Configurable {

  /**
   * Holds null until the refresh in the constructor completes.
   */
  var credentials: AWSCredentials = null
  var credentialsExpiry = 0L

  // Construction blocks on this remote fetch, and any failure propagates out of the constructor.
  refresh()

  override def refresh(): Unit = {
    // A new client is opened for each fetch, scoped by the lakeformation keys, with privileges
    // defaulting to SELECT,INSERT,DELETE.
    val remoteClient = new NettyRemoteClientHandler(
      NettyRemoteServer.SERVER_PORT,
      InitRemoteCredentailsProvider(configuration.get("fs.lakeformation.catalog-id"),
        configuration.get("fs.lakeformation.dbname"),
        configuration.get("fs.lakeformation.tablename"),
        configuration.get("fs.lakeformation.privilege", "SELECT,INSERT,DELETE"))
    )
    // Credentials are considered valid for one hour
    credentialsExpiry = System.currentTimeMillis() + 3600000L
    credentials = remoteClient.call(Refresh()).asInstanceOf[AWSCredentials]
    remoteClient.close()
  }

  override def getCredentials(): AWSCredentials = {
    // If a fetch starts at time T, expiry is T+3600000, so a refetch happens once now passes
    // T+3600000 minus EXPIRY_TIME_MILLIS.
    if (System.currentTimeMillis() > credentialsExpiry - MichiganProperties.EXPIRY_TIME_MILLIS) {
      refresh()
    }

    credentials
  }

  override def getConf(): Configuration = configuration

  override def setConf(configuration: Configuration): Unit = {
    this.configuration = configuration
    // New configuration keys take effect immediately through a fresh fetch.
    refresh()
  }
}
