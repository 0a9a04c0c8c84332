/*
 * Starts s3proxy in a separate JVM and returns only once it answers requests. The constructor
 * picks a free port, writes a properties file into a fresh temp directory and launches the jar
 * with its output sent to s3proxy.log. It then builds a path-style S3 client and retries creating
 * the bucket until that succeeds. stop shuts the client down and destroys the process.
 */
package com.amazonaws.services.glue

import java.net.ServerSocket
import java.nio.file.{Files, Paths}

import scala.util.Try

import com.amazonaws.auth.{AWSStaticCredentialsProvider, BasicAWSCredentials}
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration
import com.amazonaws.services.s3.{AmazonS3, AmazonS3ClientBuilder}
import org.junit.jupiter.api.Assertions.assertTrue

/** s3proxy (its own JVM, target/s3proxy.jar): buckets in memory at endpoint, key "access", secret "secret". */
class S3ProxyServer(bucket: String) {
  /**
   * Binding port 0 lets the OS choose a free port; the socket is closed at once so the proxy can
   * bind that port itself.
   */
  private val port = { val socket = new ServerSocket(0); try socket.getLocalPort finally socket.close() }
  private val dir = Files.createTempDirectory("s3proxy")
  private val conf = Files.write(dir.resolve("s3proxy.conf"), (s"s3proxy.endpoint=http://127.0.0.1:$port\n" +
    "s3proxy.authorization=aws-v2-or-v4\ns3proxy.identity=access\ns3proxy.credential=secret\n" +
    "jclouds.provider=transient\njclouds.identity=local\njclouds.credential=local\n").getBytes("UTF-8"))
  /**
   * The jar is resolved next to the directory or jar this class was loaded from, e.g.
   * target/s3proxy.jar when the classes sit in target/test-classes.
   */
  private val jar = Paths.get(getClass.getProtectionDomain.getCodeSource.getLocation.toURI).getParent.resolve("s3proxy.jar")
  private val process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString, "-jar",
    jar.toString, "--properties", conf.toString).redirectErrorStream(true).redirectOutput(dir.resolve("s3proxy.log").toFile).start()
  val endpoint = s"http://127.0.0.1:$port"
  val s3: AmazonS3 = AmazonS3ClientBuilder.standard().withPathStyleAccessEnabled(true)
    .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("access", "secret")))
    .withEndpointConfiguration(new EndpointConfiguration(endpoint, "us-east-1")).build()
  private val deadline = System.currentTimeMillis() + 60000
  // Creating the bucket doubles as the readiness probe: it fails until the proxy listens. The loop
  // polls every 200 ms and fails the assertion once the process has died or 60 seconds have
  // passed.
  while (Try(s3.createBucket(bucket)).isFailure) {
    assertTrue(process.isAlive && System.currentTimeMillis() < deadline, "s3proxy did not start")
    Thread.sleep(200)
  }

  /**
   * Call once the tests are done; the client is shut down before the process it talks to is
   * destroyed.
   */
  def stop(): Unit = {
    s3.shutdown()
    process.destroy()
  }
}
