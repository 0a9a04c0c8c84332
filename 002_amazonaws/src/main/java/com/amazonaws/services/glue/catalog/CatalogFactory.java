/*
 * Builds Data Catalog clients with a five-minute socket timeout, proxy host and port, and a retry
 * policy with a throttling-aware backoff. getRawCatalogClient assembles the configuration and sets
 * the endpoint. getCatalogClient wraps that raw client in a CatalogClient and returns it as a
 * CatalogService.
 */
package com.amazonaws.services.glue.catalog;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.retry.PredefinedRetryPolicies;
import com.amazonaws.retry.RetryPolicy;
import com.amazonaws.services.datacatalog.AmazonDataCatalog;
import com.amazonaws.services.datacatalog.AmazonDataCatalogClient;
import com.amazonaws.services.glue.util.GlueBackoffPolicyUtils;
import com.amazonaws.services.glue.util.ProxyInfo;

import java.time.Duration;

public class CatalogFactory {
  public static final int THROTTLE_BASED_DELAY_MILLIS = 2500;
  public static final int MAX_RETRIES = 6;
  public static final boolean HONOR_MAX_ERROR_RETRY_IN_CLIENT_CONFIG = true;
  /**
   * Built once when the class loads and shared by every retry policy this factory returns.
   */
  public static final RetryPolicy.BackoffStrategy BACK_OFF_STRATEGY = GlueBackoffPolicyUtils.getDataCatalogBackoffStrategy(THROTTLE_BASED_DELAY_MILLIS, MAX_RETRIES);

  public static RetryPolicy getCatalogRetryPolicyWithIncreasedThrottlingBackoff() {
    // Uses the SDK's default retry condition; because the last flag is true, a maxErrorRetry set
    // on the client configuration takes precedence over MAX_RETRIES.
    return new RetryPolicy(
      PredefinedRetryPolicies.DEFAULT_RETRY_CONDITION,
      BACK_OFF_STRATEGY,
      MAX_RETRIES,
      HONOR_MAX_ERROR_RETRY_IN_CLIENT_CONFIG
    );
  }

  public static AmazonDataCatalog getRawCatalogClient(AWSCredentialsProvider provider, String endpoint, ProxyInfo proxy) {
    // proxy must be non-null because its host and port are read directly; five minutes is 300000
    // ms, which fits the int cast.
    ClientConfiguration clientConfig = new ClientConfiguration()
      .withSocketTimeout((int) Duration.ofMinutes(5).toMillis())
      .withProxyHost(proxy.getHost())
      .withRetryPolicy(getCatalogRetryPolicyWithIncreasedThrottlingBackoff())
      .withProxyPort(proxy.getPort());

    AmazonDataCatalog catalog = new AmazonDataCatalogClient(provider, clientConfig);

    // Set after construction, so this endpoint replaces the one the client would otherwise use.
    catalog.setEndpoint(endpoint);
    return catalog;
  }

  public static CatalogService getCatalogClient(AWSCredentialsProvider provider, String endpoint) {
    return getCatalogClient(provider, endpoint, ProxyInfo.withoutProxy);
  }

  public static CatalogService getCatalogClient(AWSCredentialsProvider provider, String endpoint, ProxyInfo proxy) {
    return new CatalogClient(getRawCatalogClient(provider, endpoint, proxy));
  }
}
