/*
 * Fetches the account's password policy for an AccountGetPasswordPolicyRequest and writes its
 * string form to the log at info level. Any other request type ends the program with status 1
 * through Utils.exit.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.AccountGetPasswordPolicyRequest;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.identitymanagement.model.GetAccountPasswordPolicyRequest;
import com.amazonaws.services.identitymanagement.model.GetAccountPasswordPolicyResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMAccountGetPasswordPolicyDriver extends IAMDriver {
    private static final Log LOG = LogFactory.getLog(IAMAccountGetPasswordPolicyDriver.class);

    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof AccountGetPasswordPolicyRequest) {
            GetAccountPasswordPolicyResult result = this.getClient()
                    .getAccountPasswordPolicy(new GetAccountPasswordPolicyRequest());
            // The fetched policy reaches the user only through this log line, because the method
            // returns nothing to its caller.
            LOG.info(result.getPasswordPolicy().toString());
        } else {
            Utils.exit(1, "request " + request
                    + " is of an incorrect type.", null);
        }

    }
}
