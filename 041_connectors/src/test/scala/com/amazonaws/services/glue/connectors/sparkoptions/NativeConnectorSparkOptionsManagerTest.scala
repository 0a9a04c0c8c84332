package com.amazonaws.services.glue.connectors.sparkoptions

import java.io.FileInputStream
import java.net.InetSocketAddress
import java.nio.charset.StandardCharsets.UTF_8
import java.nio.file.{Files, Path, Paths}
import java.security.KeyStore
import java.util.Collections
import javax.net.ssl.{KeyManagerFactory, SSLContext}

import scala.io.Source

import com.amazonaws.services.glue.connectors.sparkoptions.factories.ConnectorSparkOptionsHandlerFactory
import com.amazonaws.services.glue.connectors.sparkoptions.valueobjects.{ConnectorSparkOptionsRequest, ConnectorSparkProccessingContext, FilterDynamicFrameSecretOptionReq}
import com.amazonaws.services.glue.util.JsonOptions
import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.{HttpsConfigurator, HttpsServer}
import org.apache.hadoop.conf.Configuration
import org.apache.spark.SparkConf
import org.junit.jupiter.api.Assertions.{assertEquals, assertFalse, assertSame, assertThrows}
import org.junit.jupiter.api.Test

class NativeConnectorSparkOptionsManagerTest {

  private val BigQuery = "com.google.cloud.spark.bigquery"
  private val KeyFile = "spark.hadoop.google.cloud.auth.service.account.json.keyfile"
  private val metadata = Map("sparkConfig" -> s"$KeyFile,parentProject", "datacatalogConnectionProps" -> "CONNECTOR_OPTIONS")

  private def request(conf: SparkConf, connection: String) = ConnectorSparkOptionsRequest(conf, BigQuery, "us-east-1",
    Collections.singletonMap("CONNECTOR_OPTIONS", connection), metadata, new Configuration())

  /**
   * Loopback Secrets Manager (HTTPS with a throw-away certificate, as the SDK only speaks HTTPS to a region
   * endpoint), holding the given secrets; the SDK's regions-file override points us-east-1 at it.
   */
  private def withSecretsManager(secrets: Map[String, String])(test: => Unit): Unit = {
    val dir = Files.createTempDirectory("sm")
    val store = dir.resolve("ks.p12").toString
    new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString, "-genkeypair", "-keystore", store,
      "-storepass", "secret", "-keyalg", "RSA", "-alias", "sm", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1")
      .start().waitFor()
    val ks = KeyStore.getInstance("PKCS12")
    ks.load(new FileInputStream(store), "secret".toCharArray)
    val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm)
    kmf.init(ks, "secret".toCharArray)
    val ssl = SSLContext.getInstance("TLS")
    ssl.init(kmf.getKeyManagers, null, null)
    val server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0)
    server.setHttpsConfigurator(new HttpsConfigurator(ssl))
    val json = new ObjectMapper()
    server.createContext("/", exchange => {
      val id = json.readTree(exchange.getRequestBody).get("SecretId").asText
      val body = json.writeValueAsBytes(Collections.singletonMap("SecretString", secrets(id)))
      exchange.sendResponseHeaders(200, body.length)
      exchange.getResponseBody.write(body)
      exchange.close()
    })
    server.start()
    val regions = dir.resolve("regions.xml")
    Files.write(regions, s"""<XmlResponse><Regions><Region><Name>us-east-1</Name><Endpoint><ServiceName>secretsmanager</ServiceName>
      |<Http>false</Http><Https>true</Https><Hostname>127.0.0.1:${server.getAddress.getPort}</Hostname></Endpoint></Region></Regions></XmlResponse>""".stripMargin.getBytes(UTF_8))
    System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", regions.toString)
    System.setProperty("javax.net.ssl.trustStore", store)
    System.setProperty("javax.net.ssl.trustStorePassword", "secret")
    System.setProperty("aws.accessKeyId", "id")
    System.setProperty("aws.secretKey", "key")
    try test finally server.stop(0)
  }

  @Test
  def bigQuerySecretBecomesSparkConf(): Unit = {
    val keyFile = Files.createTempFile("key", ".json")
    Files.write(keyFile, """{"type": "service_account"}""".getBytes(UTF_8))
    val secret = s"""{"$KeyFile": "$keyFile", "parentProject": "p1", "glue.sparkconfig.spark.executor.memory": "2g", "other": "x"}"""
    withSecretsManager(Map("bq" -> secret)) {
      val conf = new SparkConf(false).set("spark.files", "a.jar")
      assertEquals("", NativeConnectorSparkOptionsManager.processConnectorSparkOptions(request(conf, """{"secretId": "bq"}""")))
      assertEquals("a.jar,/tmp/bigquery_credentials.json", conf.get("spark.files"))
      assertEquals("/tmp/bigquery_credentials.json", conf.get(KeyFile))
      assertEquals("""{"type": "service_account"}""", new String(Files.readAllBytes(Paths.get("/tmp/bigquery_credentials.json")), UTF_8))
      assertEquals("p1", conf.get("parentProject"))
      assertEquals("2g", conf.get("spark.executor.memory"))
      assertFalse(conf.contains("other"))
      assertEquals("com.google.cloud.hadoop.fs.gcs.GoogleHadoopFileSystem", conf.get("spark.hadoop.fs.gs.impl"))
      assertEquals("true", conf.get("spark.hadoop.fs.gs.auth.service.account.enable"))
    }
  }

  @Test
  def incompleteSetupIsRejected(): Unit = {
    val conf = new SparkConf(false)
    assertThrows(classOf[IllegalArgumentException], () => NativeConnectorSparkOptionsManager.processConnectorSparkOptions(
      request(conf, """{"secretId": "bq"}""").copy(connectorMetadataJsonMap = Map("datacatalogConnectionProps" -> "CONNECTOR_OPTIONS"))))
    assertThrows(classOf[IllegalArgumentException], () => NativeConnectorSparkOptionsManager.processConnectorSparkOptions(request(conf, "{}")))
    val handler = ConnectorSparkOptionsHandlerFactory.getOptionHandler(BigQuery)
    val context = ConnectorSparkProccessingContext(metadata("sparkConfig").split(",").toSet, Map("parentProject" -> "p1"))
    assertThrows(classOf[IllegalArgumentException], () => handler.processSparkOptions(request(conf, "{}"), context))
    context.secretMap = Map(KeyFile -> "/tmp/key.txt")
    assertThrows(classOf[IllegalArgumentException], () => handler.processSparkOptions(request(conf, "{}"), context))
    assertFalse(conf.contains(KeyFile))
  }

  @Test
  def sparkConfOptionsAreFilteredFromFrameOptions(): Unit = {
    val options = JsonOptions(Map(KeyFile -> "k.json", " parentProject" -> "p1", "glue.sparkconfig.a" -> "b", "table" -> "t"))
    val context = ConnectorSparkProccessingContext(metadata("sparkConfig").split(",").toSet)
    val filtered = ConnectorSparkOptionsHandlerFactory.getOptionHandler(BigQuery)
      .removeSparkConfSecretOptionsFromDynamicFrame(FilterDynamicFrameSecretOptionReq(options, BigQuery), context)
    assertEquals(JsonOptions(Map("table" -> "t")), filtered)
    // Without the connector's local metadata.json the options come back unfiltered.
    val req = FilterDynamicFrameSecretOptionReq(options, BigQuery)
    assertSame(options, NativeConnectorSparkOptionsManager.removeSparkConfSecretOptionsFromDynamicFrame(req))
  }
}
