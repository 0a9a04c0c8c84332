/*
 * Checks how NativeConnectorSparkOptionsManager and the BigQuery options handler turn a connector
 * secret into Spark settings and keep those settings out of DynamicFrame options. Each request
 * carries the connection JSON under CONNECTOR_OPTIONS, plus metadata that lists which secret keys
 * to treat as Spark config. In the first test the secretId is resolved against a
 * SecretsManagerService. Listed keys and glue.sparkconfig.-prefixed keys land in the SparkConf,
 * and the key file is copied to a fixed local path that is added to spark.files. The other tests
 * feed incomplete metadata, connection JSON or contexts, and strip the same keys from frame
 * options.
 */
package com.amazonaws.services.glue.connectors.sparkoptions

import java.nio.charset.StandardCharsets.UTF_8
import java.nio.file.{Files, Paths}
import java.util.Collections

import scala.collection.JavaConverters._

import com.amazonaws.services.glue.connectors.sparkoptions.factories.ConnectorSparkOptionsHandlerFactory
import com.amazonaws.services.glue.connectors.sparkoptions.valueobjects.{ConnectorSparkOptionsRequest, ConnectorSparkProccessingContext, FilterDynamicFrameSecretOptionReq}
import com.amazonaws.services.glue.util.JsonOptions
import org.apache.hadoop.conf.Configuration
import org.apache.spark.SparkConf
import org.junit.jupiter.api.Assertions.{assertEquals, assertFalse, assertSame, assertThrows}
import org.junit.jupiter.api.Test
import stubs.secretsmanager.SecretsManagerService

class NativeConnectorSparkOptionsManagerTest {

  private val BigQuery = "com.google.cloud.spark.bigquery"
  private val KeyFile = "spark.hadoop.google.cloud.auth.service.account.json.keyfile"
  /**
   * sparkConfig is a comma-separated list of the secret keys that become Spark config;
   * datacatalogConnectionProps names the connection property that holds the connector JSON.
   */
  private val metadata = Map("sparkConfig" -> s"$KeyFile,parentProject", "datacatalogConnectionProps" -> "CONNECTOR_OPTIONS")

  /**
   * Builds a BigQuery request in us-east-1 whose CONNECTOR_OPTIONS property is the given JSON
   * text.
   */
  private def request(conf: SparkConf, connection: String) = ConnectorSparkOptionsRequest(conf, BigQuery, "us-east-1",
    Collections.singletonMap("CONNECTOR_OPTIONS", connection), metadata, new Configuration())

  /** Secrets Manager stand-in holding the given secrets; the SDK's regions-file override points us-east-1 at it. */
  private def withSecretsManager(secrets: Map[String, String])(test: => Unit): Unit = {
    val secretsManager = new SecretsManagerService(0, secrets.asJava)
    // The regions file override sends the SDK's us-east-1 Secrets Manager calls to this service,
    // and disableCertChecking lets the client accept its certificate.
    System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", secretsManager.regionsFile("us-east-1").toString)
    System.setProperty("com.amazonaws.sdk.disableCertChecking", "true")
    System.setProperty("aws.accessKeyId", "id")
    System.setProperty("aws.secretKey", "key")
    // The service is stopped even when the test body fails; the system properties stay set
    // afterwards.
    try test finally secretsManager.stop()
  }

  @Test
  def bigQuerySecretBecomesSparkConf(): Unit = {
    val keyFile = Files.createTempFile("key", ".json")
    Files.write(keyFile, """{"type": "service_account"}""".getBytes(UTF_8))
    // The secret holds one key of each kind the manager treats differently: a listed key file
    // path, a listed plain key, a glue.sparkconfig.-prefixed setting and an unlisted key.
    val secret = s"""{"$KeyFile": "$keyFile", "parentProject": "p1", "glue.sparkconfig.spark.executor.memory": "2g", "other": "x"}"""
    withSecretsManager(Map("bq" -> secret)) {
      val conf = new SparkConf(false).set("spark.files", "a.jar")
      // The effects checked below are all on conf, which the manager changes in place.
      assertEquals("", NativeConnectorSparkOptionsManager.processConnectorSparkOptions(request(conf, """{"secretId": "bq"}""")))
      // The key file's contents are written to a fixed local path; that path is appended after the
      // existing spark.files entry and replaces the key file setting's value.
      assertEquals("a.jar,/tmp/bigquery_credentials.json", conf.get("spark.files"))
      assertEquals("/tmp/bigquery_credentials.json", conf.get(KeyFile))
      assertEquals("""{"type": "service_account"}""", new String(Files.readAllBytes(Paths.get("/tmp/bigquery_credentials.json")), UTF_8))
      assertEquals("p1", conf.get("parentProject"))
      // glue.sparkconfig.spark.executor.memory loses its prefix and becomes spark.executor.memory;
      // "other" is neither listed nor prefixed, so it is not copied.
      assertEquals("2g", conf.get("spark.executor.memory"))
      assertFalse(conf.contains("other"))
      assertEquals("com.google.cloud.hadoop.fs.gcs.GoogleHadoopFileSystem", conf.get("spark.hadoop.fs.gs.impl"))
      assertEquals("true", conf.get("spark.hadoop.fs.gs.auth.service.account.enable"))
    }
  }

  @Test
  def incompleteSetupIsRejected(): Unit = {
    val conf = new SparkConf(false)
    // Metadata without a sparkConfig entry is rejected.
    assertThrows(classOf[IllegalArgumentException], () => NativeConnectorSparkOptionsManager.processConnectorSparkOptions(
      request(conf, """{"secretId": "bq"}""").copy(connectorMetadataJsonMap = Map("datacatalogConnectionProps" -> "CONNECTOR_OPTIONS"))))
    // Connection JSON without a secretId is rejected.
    assertThrows(classOf[IllegalArgumentException], () => NativeConnectorSparkOptionsManager.processConnectorSparkOptions(request(conf, "{}")))
    val handler = ConnectorSparkOptionsHandlerFactory.getOptionHandler(BigQuery)
    // The context has the sparkConfig keys but a secret map holding only parentProject, with no
    // key file entry; the handler rejects it.
    val context = ConnectorSparkProccessingContext(metadata("sparkConfig").split(",").toSet, Map("parentProject" -> "p1"))
    assertThrows(classOf[IllegalArgumentException], () => handler.processSparkOptions(request(conf, "{}"), context))
    // secretMap can be replaced on the same context; with only a key file path the handler still
    // rejects the options, and conf gets no key file setting.
    context.secretMap = Map(KeyFile -> "/tmp/key.txt")
    assertThrows(classOf[IllegalArgumentException], () => handler.processSparkOptions(request(conf, "{}"), context))
    assertFalse(conf.contains(KeyFile))
  }

  @Test
  def sparkConfOptionsAreFilteredFromFrameOptions(): Unit = {
    // " parentProject" has a leading space and is still removed, along with the listed key file
    // and the glue.sparkconfig. entry, so only "table" survives.
    val options = JsonOptions(Map(KeyFile -> "k.json", " parentProject" -> "p1", "glue.sparkconfig.a" -> "b", "table" -> "t"))
    val context = ConnectorSparkProccessingContext(metadata("sparkConfig").split(",").toSet)
    val filtered = ConnectorSparkOptionsHandlerFactory.getOptionHandler(BigQuery)
      .removeSparkConfSecretOptionsFromDynamicFrame(FilterDynamicFrameSecretOptionReq(options, BigQuery), context)
    assertEquals(JsonOptions(Map("table" -> "t")), filtered)
    // Without the connector's local metadata.json the options come back unfiltered.
    val req = FilterDynamicFrameSecretOptionReq(options, BigQuery)
    // assertSame shows that this path returns the very same options object, not a copy.
    assertSame(options, NativeConnectorSparkOptionsManager.removeSparkConfSecretOptionsFromDynamicFrame(req))
  }
}
