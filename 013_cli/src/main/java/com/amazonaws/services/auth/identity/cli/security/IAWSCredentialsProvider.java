/*
 * Supplies AWS credentials through one call that takes no arguments.
 */
package com.amazonaws.services.auth.identity.cli.security;

import com.amazonaws.auth.AWSCredentials;

public interface IAWSCredentialsProvider {
	  public AWSCredentials getCredentials();
}
