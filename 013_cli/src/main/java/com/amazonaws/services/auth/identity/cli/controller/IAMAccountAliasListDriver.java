/*
 * Lists account aliases one page at a time. The request's marker and max items are passed through,
 * each returned alias is logged with its sign-in link, and the truncation flag plus the next
 * marker let the user fetch the following page. The client comes from IAMDriver.invokeRequest,
 * which calls invokeRequestImpl.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.AccountAliasListRequest;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.identitymanagement.model.ListAccountAliasesRequest;
import com.amazonaws.services.identitymanagement.model.ListAccountAliasesResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Driver that sets up the client and invokes the command from the request
 */
public class IAMAccountAliasListDriver extends IAMDriver
{
	private static final String ALIAS = "Alias: ";
	private static final String SIGNIN_LINK = "Direct Signin Link: ";
	private static final String SIGNIN_PROTOCOL = "https://";
	private static final String SIGNIN_LINK_SUFFIX = ".signin.aws.amazon.com";
	
	private final static Log LOG =
            LogFactory.getLog(IAMAccountAliasListDriver.class);

	@Override
	protected void invokeRequestImpl(CLIRequest request)
	{

		if (request instanceof AccountAliasListRequest)
		{
			final AccountAliasListRequest req = (AccountAliasListRequest) request;		
			final ListAccountAliasesRequest listRequest = new ListAccountAliasesRequest();
			// Both values are copied as given, so paging depends on the caller supplying the
			// marker printed by an earlier run.
			listRequest.setMarker(req.getMarker());
			listRequest.setMaxItems(req.getMaxItems());
			final ListAccountAliasesResult listResult = getClient().listAccountAliases(listRequest);
			for (String alias : listResult.getAccountAliases())
			{
				LOG.info(ALIAS + alias);
				LOG.info(SIGNIN_LINK + SIGNIN_PROTOCOL + alias + SIGNIN_LINK_SUFFIX);
			}
			LOG.info("IsTruncated: " + listResult.getIsTruncated());
            // The marker is printed only when the result is truncated, because it is the value to
            // pass back to continue the listing.
            if (listResult.getIsTruncated())
            {
            	LOG.info("Marker: " + listResult.getMarker());
            }
		}
		else
		{
			Utils.exit(1, "request " + request + " is of an incorrect type.", null);
		}
	}

}
