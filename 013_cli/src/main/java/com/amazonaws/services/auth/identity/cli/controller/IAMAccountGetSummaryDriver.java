/*
 * Prints the account summary. The request is checked only for its type, then a
 * GetAccountSummaryRequest with no fields set is sent through the client that
 * IAMDriver.invokeRequest set up, and each entry of the returned map is logged.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.AccountGetSummaryRequest;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.identitymanagement.model.GetAccountSummaryRequest;
import com.amazonaws.services.identitymanagement.model.GetAccountSummaryResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Driver that sets up the client and invokes the command from the request
 */
public class IAMAccountGetSummaryDriver extends IAMDriver
{
	
	private final static Log LOG =
            LogFactory.getLog(IAMAccountGetSummaryDriver.class);

	@Override
	protected void invokeRequestImpl(CLIRequest request)
	{

		if (request instanceof AccountGetSummaryRequest)
		{		
			final GetAccountSummaryRequest summaryRequest = new GetAccountSummaryRequest();
			final GetAccountSummaryResult result = getClient().getAccountSummary(summaryRequest);
			// Each key is logged as "key: value" in the order the map's key set yields, with the
			// value looked up again for each key.
			for (String key : result.getSummaryMap().keySet())
			{
				LOG.info(key + ": " + result.getSummaryMap().get(key));
			}
		}
		else
		{
			Utils.exit(1, "request " + request + " is of an incorrect type.", null);
		}
	}

}
