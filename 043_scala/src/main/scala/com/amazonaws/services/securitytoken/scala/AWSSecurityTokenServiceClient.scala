/*
 * Wraps the Java asynchronous Security Token Service client so that each of its six calls returns
 * a Scala Future instead of taking a callback. Every request method follows the same path: tag the
 * request's user agent if it has no user-agent marker, create a Promise, and start the matching
 * async Java call with a handler that completes or fails that promise. The method then returns the
 * promise's future at once. The auxiliary constructors build the wrapped client from a Region, a
 * Regions value or a region name, and shutdown passes through to it.
 */
package com.amazonaws.services.securitytoken.scala

import scala.collection.JavaConversions._

import com.amazonaws.services.securitytoken.AWSSecurityTokenServiceAsyncClient
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.handlers.AsyncHandler

import com.amazonaws.services.securitytoken.model._
import com.amazonaws.RequestClientOptions.Marker

import scala.concurrent.Promise
import scala.concurrent.Future

/**
 * All request methods and shutdown share this one wrapped client.
 */
class AWSSecurityTokenServiceClient(private val client: com.amazonaws.services.securitytoken.AWSSecurityTokenServiceAsync) {

 

  def assumeRole(request: AssumeRoleRequest): Future[AssumeRoleResult] = {

    val opts = request.getRequestClientOptions()
    // The tag is appended only when no user-agent marker is present, so a marker the caller set
    // first is left alone.
    if (opts.getClientMarker(Marker.USER_AGENT) == null) {
      opts.appendUserAgent("aws-scala-sdk")
    }

    
    // The future is returned before the remote call finishes, so callers compose on it instead of
    // blocking.
    val p = Promise[AssumeRoleResult]()
    client.assumeRoleAsync(request, new AsyncHandler[AssumeRoleRequest, AssumeRoleResult]() {

      // The handler's request argument is ignored; only the result is needed to complete the
      // promise.
      def onSuccess(request: AssumeRoleRequest, result: AssumeRoleResult): Unit = {
        p success result
      }

      // Errors reported through this handler reach the caller as a failed future, handled with
      // recover or onComplete rather than try/catch.
      def onError(exception: Exception): Unit = {
        p failure exception
      }
    })
    p.future
  }

  /**
   * Same tag, promise and handler steps as assumeRole, applied to the SAML variant.
   */
  def assumeRoleWithSAML(request: AssumeRoleWithSAMLRequest): Future[AssumeRoleWithSAMLResult] = {

    val opts = request.getRequestClientOptions()
    if (opts.getClientMarker(Marker.USER_AGENT) == null) {
      opts.appendUserAgent("aws-scala-sdk")
    }

    
    val p = Promise[AssumeRoleWithSAMLResult]()
    client.assumeRoleWithSAMLAsync(request, new AsyncHandler[AssumeRoleWithSAMLRequest, AssumeRoleWithSAMLResult]() {

      def onSuccess(request: AssumeRoleWithSAMLRequest, result: AssumeRoleWithSAMLResult): Unit = {
        p success result
      }

      def onError(exception: Exception): Unit = {
        p failure exception
      }
    })
    p.future
  }

  def getSessionToken(request: GetSessionTokenRequest): Future[GetSessionTokenResult] = {

    val opts = request.getRequestClientOptions()
    if (opts.getClientMarker(Marker.USER_AGENT) == null) {
      opts.appendUserAgent("aws-scala-sdk")
    }

    
    val p = Promise[GetSessionTokenResult]()
    client.getSessionTokenAsync(request, new AsyncHandler[GetSessionTokenRequest, GetSessionTokenResult]() {

      def onSuccess(request: GetSessionTokenRequest, result: GetSessionTokenResult): Unit = {
        p success result
      }

      def onError(exception: Exception): Unit = {
        p failure exception
      }
    })
    p.future
  }

  /**
   * Like the other methods, this one only adapts the callback. It does not inspect or change the
   * decoded result.
   */
  def decodeAuthorizationMessage(request: DecodeAuthorizationMessageRequest): Future[DecodeAuthorizationMessageResult] = {

    val opts = request.getRequestClientOptions()
    if (opts.getClientMarker(Marker.USER_AGENT) == null) {
      opts.appendUserAgent("aws-scala-sdk")
    }

    
    val p = Promise[DecodeAuthorizationMessageResult]()
    client.decodeAuthorizationMessageAsync(request, new AsyncHandler[DecodeAuthorizationMessageRequest, DecodeAuthorizationMessageResult]() {

      def onSuccess(request: DecodeAuthorizationMessageRequest, result: DecodeAuthorizationMessageResult): Unit = {
        p success result
      }

      def onError(exception: Exception): Unit = {
        p failure exception
      }
    })
    p.future
  }

  def getFederationToken(request: GetFederationTokenRequest): Future[GetFederationTokenResult] = {

    val opts = request.getRequestClientOptions()
    if (opts.getClientMarker(Marker.USER_AGENT) == null) {
      opts.appendUserAgent("aws-scala-sdk")
    }

    
    val p = Promise[GetFederationTokenResult]()
    client.getFederationTokenAsync(request, new AsyncHandler[GetFederationTokenRequest, GetFederationTokenResult]() {

      def onSuccess(request: GetFederationTokenRequest, result: GetFederationTokenResult): Unit = {
        p success result
      }

      def onError(exception: Exception): Unit = {
        p failure exception
      }
    })
    p.future
  }

  def assumeRoleWithWebIdentity(request: AssumeRoleWithWebIdentityRequest): Future[AssumeRoleWithWebIdentityResult] = {

    val opts = request.getRequestClientOptions()
    if (opts.getClientMarker(Marker.USER_AGENT) == null) {
      opts.appendUserAgent("aws-scala-sdk")
    }

    
    val p = Promise[AssumeRoleWithWebIdentityResult]()
    client.assumeRoleWithWebIdentityAsync(request, new AsyncHandler[AssumeRoleWithWebIdentityRequest, AssumeRoleWithWebIdentityResult]() {

      def onSuccess(request: AssumeRoleWithWebIdentityRequest, result: AssumeRoleWithWebIdentityResult): Unit = {
        p success result
      }

      def onError(exception: Exception): Unit = {
        p failure exception
      }
    })
    p.future
  }

  /**
   * After this, later calls on this wrapper go to a client that has been shut down.
   */
  def shutdown(): Unit = {
    client.shutdown()
  }
  
  /**
   * The block creates a default async client and sets its region. This runs before the primary
   * constructor, because Scala requires that constructor call to come first.
   */
  def this(region: Region) = {
    this({
      val client = new AWSSecurityTokenServiceAsyncClient()
      client.setRegion(region)
      client
    })
  }

  /**
   * Converts the enum through Region.getRegion and reuses the Region constructor.
   */
  def this(region: Regions) = {
    this(Region.getRegion(region))
  }

  /**
   * A name such as "us-west-2" is resolved by RegionUtils, then passed to the Region constructor.
   */
  def this(region: String) = {
    this(com.amazonaws.regions.RegionUtils.getRegion(region))
  }
}
