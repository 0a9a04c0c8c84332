/*
 * Handles the CLI request that creates an account alias. It checks the request type, copies the
 * alias into an IAM CreateAccountAliasRequest and sends it through the client that IAMDriver
 * supplies. It then logs the alias and a sign-in host built from it.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.AccountAliasCreateRequest;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.CreateAccountAliasRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMAccountAliasCreateDriver extends IAMDriver {
	
	private static final String ALIAS = "Alias: ";
	private static final String SIGNIN_LINK = "Direct Signin Link: ";
	private static final String SIGNIN_LINK_SUFFIX = ".signin.aws.amazon.com";
	private static final Log LOG = LogFactory.getLog(IAMAccountAliasCreateDriver.class);
	
	@Override
	protected void invokeRequestImpl(CLIRequest request) {
		if (request instanceof AccountAliasCreateRequest) {
			AccountAliasCreateRequest req = (AccountAliasCreateRequest) request;
			String alias = req.getAccountAlias();
			CreateAccountAliasRequest aliasRequest =
					new CreateAccountAliasRequest();
			aliasRequest.setAccountAlias(alias);
			// Logging comes after this call, so if it throws AmazonServiceException or
			// AmazonClientException, nothing is logged.
			getClient().createAccountAlias(aliasRequest);
			LOG.info(ALIAS + alias);
			// For alias "example" this logs "Direct Signin Link: example.signin.aws.amazon.com".
			LOG.info(SIGNIN_LINK + alias + SIGNIN_LINK_SUFFIX);
		}
		else {
			// Any other request type goes to Utils.exit with status 1 and a message built from the
			// request's toString.
			Utils.exit(1, "request " + request + " is of an incorrect type.",
					null);
		}
	}

}
