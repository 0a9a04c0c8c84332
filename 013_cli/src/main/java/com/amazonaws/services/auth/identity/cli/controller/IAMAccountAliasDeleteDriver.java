/*
 * Deletes the account alias named in the request, using the client that IAMDriver.invokeRequest
 * prepares before it calls invokeRequestImpl; any other request type exits with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.AccountAliasDeleteRequest;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.identitymanagement.model.DeleteAccountAliasRequest;

/**
 * Driver that sets up the client and invokes the command from the request
 */
public class IAMAccountAliasDeleteDriver extends IAMDriver
{
	@Override
	protected void invokeRequestImpl(CLIRequest request)
	{

		if (request instanceof AccountAliasDeleteRequest)
		{
			final AccountAliasDeleteRequest req = (AccountAliasDeleteRequest) request;		
			DeleteAccountAliasRequest deleteRequest = new DeleteAccountAliasRequest();
			deleteRequest.setAccountAlias(req.getAccountAlias());
			// Nothing is logged on success; service or client errors surface as exceptions, which
			// invokeRequest catches and logs.
			getClient().deleteAccountAlias(deleteRequest);
		}
		else
		{
			Utils.exit(1, "request " + request + " is of an incorrect type.", null);
		}
	}

}
