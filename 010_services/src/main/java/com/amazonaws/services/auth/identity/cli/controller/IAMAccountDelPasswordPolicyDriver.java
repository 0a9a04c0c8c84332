/*
 * Deletes the account's password policy when given an AccountDelPasswordPolicyRequest. That
 * request carries no options, so an empty SDK request goes out through the client inherited from
 * IAMDriver. Any other request type ends the program with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.AccountDelPasswordPolicyRequest;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.identitymanagement.model.DeleteAccountPasswordPolicyRequest;

public class IAMAccountDelPasswordPolicyDriver extends IAMDriver {
    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof AccountDelPasswordPolicyRequest) {
            this.getClient()
                    .deleteAccountPasswordPolicy(
                            new DeleteAccountPasswordPolicyRequest());
        } else {
            Utils.exit(1, "request " + request
                    + " is of an incorrect type.", null);
        }
    }
}
