/*
 * Checks that the Scala AWSSecurityTokenServiceClient, which wraps an SDK async STS client,
 * completes futures with results and fails them with service errors. withSts starts a loopback
 * HTTP server that answers STS query requests and points the async client at it with static
 * credentials. It then runs the test body and shuts both down. The server echoes the posted
 * DurationSeconds in the access key id and reports in the session token whether the User-Agent
 * contains aws-scala-sdk, so one reply shows both that the request arrived intact and how it was
 * tagged.
 */
package com.amazonaws.services.securitytoken.scala

import java.net.{InetSocketAddress, URLDecoder}
import java.nio.charset.StandardCharsets.UTF_8

import scala.concurrent.Await
import scala.concurrent.duration._
import scala.io.Source

import com.amazonaws.auth.{AWSStaticCredentialsProvider, BasicAWSCredentials}
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration
import com.amazonaws.services.securitytoken.AWSSecurityTokenServiceAsyncClientBuilder
import com.amazonaws.services.securitytoken.model.{AWSSecurityTokenServiceException, AssumeRoleRequest, GetSessionTokenRequest}
import com.sun.net.httpserver.HttpServer
import org.junit.jupiter.api.Assertions.{assertEquals, assertThrows, assertTrue}
import org.junit.jupiter.api.Test

class AWSSecurityTokenServiceClientTest {

  /** Loopback STS: answers GetSessionToken with a token derived from the posted DurationSeconds; other actions fail. */
  private def withSts(test: AWSSecurityTokenServiceClient => Unit): Unit = {
    val server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0)
    server.createContext("/", exchange => {
      val body = Source.fromInputStream(exchange.getRequestBody, "UTF-8").mkString
      // Splits the form-encoded body into decoded pairs, so
      // Action=GetSessionToken&DurationSeconds=900 yields Action -> GetSessionToken and
      // DurationSeconds -> 900.
      val params = body.split('&').map(_.split('=')).map(kv => kv(0) -> URLDecoder.decode(kv(1), "UTF-8")).toMap
      // A missing header becomes an empty string, so the tag check gives false instead of failing.
      val ua = Option(exchange.getRequestHeaders.getFirst("User-Agent")).getOrElse("")
      // Only GetSessionToken succeeds; any other action, such as AssumeRole, gets a 403 with code
      // AccessDenied and a message naming the action.
      val (status, xml) = params("Action") match {
        case "GetSessionToken" =>
          (200, s"""<GetSessionTokenResponse xmlns="https://sts.amazonaws.com/doc/2011-06-15/"><GetSessionTokenResult><Credentials>
             |<AccessKeyId>AKID${params("DurationSeconds")}</AccessKeyId><SecretAccessKey>secret</SecretAccessKey>
             |<SessionToken>${ua.contains("aws-scala-sdk")}</SessionToken><Expiration>2030-01-01T00:00:00Z</Expiration>
             |</Credentials></GetSessionTokenResult><ResponseMetadata><RequestId>r1</RequestId></ResponseMetadata></GetSessionTokenResponse>""".stripMargin)
        case action =>
          (403, s"""<ErrorResponse><Error><Type>Sender</Type><Code>AccessDenied</Code><Message>no $action</Message></Error><RequestId>r2</RequestId></ErrorResponse>""")
      }
      val bytes = xml.getBytes(UTF_8)
      exchange.getResponseHeaders.add("Content-Type", "text/xml")
      // Sends the exact byte length of the UTF-8 body, so the SDK reads one complete XML document.
      exchange.sendResponseHeaders(status, bytes.length)
      exchange.getResponseBody.write(bytes)
      exchange.close()
    })
    server.start()
    // The endpoint uses the port the server chose, with us-east-1 as the signing region.
    val async = AWSSecurityTokenServiceAsyncClientBuilder.standard()
      .withEndpointConfiguration(new EndpointConfiguration(s"http://127.0.0.1:${server.getAddress.getPort}", "us-east-1"))
      .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("id", "key")))
      .build()
    val client = new AWSSecurityTokenServiceClient(async)
    // The client is shut down before the server stops, whether or not the test body threw.
    try test(client) finally { client.shutdown(); server.stop(0) }
  }

  @Test
  def getSessionTokenCompletesFutureWithTaggedRequest(): Unit = withSts { client =>
    // DurationSeconds 900 comes back as "AKID900", and "true" in the session token shows the
    // request carried the aws-scala-sdk tag.
    val result = Await.result(client.getSessionToken(new GetSessionTokenRequest().withDurationSeconds(900)), 30.seconds)
    assertEquals("AKID900", result.getCredentials.getAccessKeyId)
    assertEquals("true", result.getCredentials.getSessionToken)
  }

  @Test
  def serviceErrorFailsFuture(): Unit = withSts { client =>
    val future = client.assumeRole(new AssumeRoleRequest()
      .withRoleArn("arn:aws:iam::123456789012:role/r").withRoleSessionName("s"))
    // Await.result rethrows the future's failure itself, so assertThrows sees the SDK's service
    // exception without a wrapper.
    val e = assertThrows(classOf[AWSSecurityTokenServiceException], () => Await.result(future, 30.seconds))
    assertEquals("AccessDenied", e.getErrorCode)
    assertTrue(e.getMessage.contains("no AssumeRole"))
  }
}
