/*
 * Runs the account alias create command. main constructs the view, and the CLIView constructor
 * then gets an IAMAccountAliasCreateDriver, builds an AccountAliasCreateRequest from the arguments
 * through RequestFactory and passes it to the driver, all before construction returns.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMAccountAliasCreateDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.model.AccountAliasCreateRequest;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

public class AccountAliasCreateView extends CLIView {

    protected AccountAliasCreateView(String[] args) {
        super(args);
    }

    @Override
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(AccountAliasCreateRequest.class, args);
    }


    @Override
    protected IAMDriver getDriver() {
        return new IAMAccountAliasCreateDriver();
    }

    /**
     * The whole command runs inside the constructor, so the new object is not kept.
     */
    public static void main(String[] args) {
        new AccountAliasCreateView(args);
    }

}
