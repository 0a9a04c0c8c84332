/*
 * Checks that a MichiganFilteringServer, started on NettyRemoteServer.SERVER_PORT, passes
 * credentials vended by a loopback Lake Formation HTTP server to
 * MichiganAWSCredentialProviderProxy. It also checks that the server refuses to start when that
 * port is already bound. The lakeFormation helper records the path and TableArn of every request
 * in a shared list and builds its reply keys from the requested permissions, so the assertions can
 * see which table and privilege reached it. SERVER_PORT is global state, and each test sets it
 * before building the server.
 */
package com.amazonaws.services.glue.remote

import java.net.{InetAddress, InetSocketAddress, ServerSocket, URI}
import java.nio.charset.StandardCharsets

import com.amazonaws.auth.AWSSessionCredentials
import com.amazonaws.services.glue.netty.MichiganFilteringServer
import com.amazonaws.services.michigan.auth.MichiganConfigurationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.{HttpExchange, HttpServer}
import org.apache.hadoop.conf.Configuration
import org.junit.jupiter.api.Assertions.{assertEquals, assertThrows}
import org.junit.jupiter.api.Test

class MichiganFilteringServerTest {

  private val json = new ObjectMapper()

  /** Lake Formation for the test: vends keys that name the table and permissions asked for. */
  private def lakeFormation(requests: java.util.List[String]): HttpServer = {
    // Port 0 on loopback lets the OS pick a free port; the test reads it back through getAddress.
    val server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress, 0), 0)
    server.createContext("/", (exchange: HttpExchange) => {
      val body = json.readTree(exchange.getRequestBody.readAllBytes())
      // The list is a CopyOnWriteArrayList because the handler adds to it on the server's threads
      // while the test thread reads it.
      requests.add(exchange.getRequestURI.getPath + " " + body.path("TableArn").asText())
      val permissions = body.path("Permissions").elements()
      val sb = new StringBuilder
      // Concatenates the permission strings, so a request for ["SELECT"] yields the keys
      // "AK-SELECT" and "secret-SELECT".
      while (permissions.hasNext) sb.append(permissions.next().asText())
      val reply = json.createObjectNode()
        .put("AccessKeyId", "AK-" + sb).put("SecretAccessKey", "secret-" + sb).put("SessionToken", "token-1")
        .put("Expiration", System.currentTimeMillis() / 1000 + 3600)
      val out = json.writeValueAsString(reply).getBytes(StandardCharsets.UTF_8)
      exchange.getResponseHeaders.set("Content-Type", "application/json")
      // Sends the exact byte length, so the client reads a fixed-length body that ends at the
      // JSON's last byte.
      exchange.sendResponseHeaders(200, out.length)
      exchange.getResponseBody.write(out)
      exchange.close()
    })
    server.start()
    server
  }

  @Test
  def vendsTableCredentialsToTheFileSystemProxy(): Unit = {
    System.setProperty("aws.region", "us-east-1")
    System.setProperty("aws.accessKeyId", "AKIDTEST")
    System.setProperty("aws.secretKey", "test-secret")
    val requests = new java.util.concurrent.CopyOnWriteArrayList[String]()
    val lf = lakeFormation(requests)
    // Binds port 0 only to learn a free port number, then releases it so the server can bind that
    // port.
    val free = new ServerSocket(0)
    NettyRemoteServer.SERVER_PORT = free.getLocalPort
    free.close()
    val server = new MichiganFilteringServer(
      new MichiganConfigurationProvider("wg-1", s"http://127.0.0.1:${lf.getAddress.getPort}"))
    try {
      val conf = new Configuration(false)
      conf.set("fs.lakeformation.catalog-id", "123456789012")
      conf.set("fs.lakeformation.dbname", "sales")
      conf.set("fs.lakeformation.tablename", "orders")
      conf.set("fs.lakeformation.privilege", "SELECT")
      // The proxy takes the table identity from the Hadoop conf; the expected TableArn combines
      // the region property, catalog id, database name and table name.
      val credentials = new MichiganAWSCredentialProviderProxy(new URI("s3://bucket/orders"), conf)
        .getCredentials.asInstanceOf[AWSSessionCredentials]
      assertEquals("AK-SELECT", credentials.getAWSAccessKeyId)
      assertEquals("secret-SELECT", credentials.getAWSSecretKey)
      assertEquals("token-1", credentials.getSessionToken)
      assertEquals("/GetTemporaryGlueTableCredentials arn:aws:glue:us-east-1:123456789012:table/sales/orders",
        requests.get(0))
    } finally {
      // Both servers are closed even when an assertion fails, so the other test can rebind ports.
      server.close()
      lf.stop(0)
    }
  }

  @Test
  def failsToStartWhenThePortIsTaken(): Unit = {
    System.setProperty("aws.region", "us-east-1")
    val config = new MichiganConfigurationProvider("wg-1", "http://127.0.0.1:1")
    // Binds localhost on an OS-chosen port and holds it open while the server tries to bind the
    // same port.
    val taken = new ServerSocket(0, 50, InetAddress.getByName("localhost"))
    NettyRemoteServer.SERVER_PORT = taken.getLocalPort
    try assertThrows(classOf[IllegalStateException], () => new MichiganFilteringServer(config))
    finally taken.close()
  }
}
