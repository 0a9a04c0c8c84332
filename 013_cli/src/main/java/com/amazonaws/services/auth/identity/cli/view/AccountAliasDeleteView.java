/*
 * Runs the account alias delete command. During construction, CLIView takes an
 * IAMAccountAliasDeleteDriver, builds an AccountAliasDeleteRequest from the arguments through
 * RequestFactory and invokes the driver with it.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMAccountAliasDeleteDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.model.AccountAliasDeleteRequest;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

public class AccountAliasDeleteView extends CLIView {

    protected AccountAliasDeleteView(String[] args) {
        super(args);
    }

    @Override
    protected IAMDriver getDriver() {
        return new IAMAccountAliasDeleteDriver();
    }

    @Override
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(AccountAliasDeleteRequest.class, args);
    }

    /**
     * Constructing the view is enough to run the command; the object itself is discarded.
     */
    public static void main(String[] args) {
        new AccountAliasDeleteView(args);
    }
}
