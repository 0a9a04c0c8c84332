/*
 * Creates an account alias. IAMDriver.invokeRequest builds the client and then calls
 * invokeRequestImpl, which sends the alias from the request and logs it with a sign-in link. A
 * request of any other type ends the process with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.AccountAliasCreateRequest;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.identitymanagement.model.CreateAccountAliasRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Driver that sets up the client and invokes the command from the request
 */
public class IAMAccountAliasCreateDriver extends IAMDriver
{
	private static final String ALIAS = "Alias: ";
	private static final String SIGNIN_LINK = "Direct Signin Link: ";
	private static final String SIGNIN_PROTOCOL = "https://";
	private static final String SIGNIN_LINK_SUFFIX = ".signin.aws.amazon.com";
		
	private final static Log LOG =
            LogFactory.getLog(IAMAccountAliasCreateDriver.class);
	
	@Override
	protected void invokeRequestImpl(CLIRequest request)
	{

		if (request instanceof AccountAliasCreateRequest)
		{
			final AccountAliasCreateRequest req = (AccountAliasCreateRequest) request;
			String alias = req.getAccountAlias();
			CreateAccountAliasRequest createRequest = new CreateAccountAliasRequest();
			createRequest.setAccountAlias(alias);
			getClient().createAccountAlias(createRequest);
			LOG.info (ALIAS + alias);
			LOG.info (SIGNIN_LINK + SIGNIN_PROTOCOL + alias + SIGNIN_LINK_SUFFIX);
		}
		else
		{
			Utils.exit(1, "request " + request + " is of an incorrect type.", null);
		}
	}
	
}
