/*
 * Handles the CLI request that lists account aliases. After checking the request type, it sends a
 * ListAccountAliasesRequest with no fields set through the client that IAMDriver supplies. It logs
 * each returned alias with a sign-in host built from it, in the same way the create driver does.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.AccountAliasListRequest;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListAccountAliasesRequest;
import com.amazonaws.services.awsidentitymanagementv20100508.model.ListAccountAliasesResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMAccountAliasListDriver extends IAMDriver {
	
	private static final String ALIAS = "Alias: ";
	private static final String SIGNIN_LINK = "Direct Signin Link: ";
	private static final String SIGNIN_LINK_SUFFIX = ".signin.aws.amazon.com";
	private static final Log LOG = LogFactory.getLog(IAMAccountAliasListDriver.class);
	
	@Override
	protected void invokeRequestImpl(CLIRequest request) {
		if (request instanceof AccountAliasListRequest) {
			// The CLI request is only type-checked, so nothing from it is copied into this service
			// request.
			ListAccountAliasesRequest aliasRequest =
					new ListAccountAliasesRequest();
			ListAccountAliasesResult listResult =
					getClient().listAccountAliases(aliasRequest);
			// Each alias yields two log lines, in the order the result returns them; an empty list
			// logs nothing.
			for (String alias : listResult.getAccountAliases()) {
				LOG.info(ALIAS + alias);
				LOG.info(SIGNIN_LINK + alias + SIGNIN_LINK_SUFFIX);
			}
		}
		else {
			// Any other request type goes to Utils.exit with status 1 and a message naming the
			// request.
			Utils.exit(1, "request " + request + " is of an incorrect type.",
					null);
		}
	}

}
