/*
 * Runs the account alias list command. The CLIView constructor pairs an IAMAccountAliasListDriver
 * with an AccountAliasListRequest built by RequestFactory from the arguments, then invokes the
 * driver.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMAccountAliasListDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.model.AccountAliasListRequest;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

public class AccountAliasListView extends CLIView {

    protected AccountAliasListView(String[] args) {
        super(args);
    }

    @Override
    protected IAMDriver getDriver() {
        return new IAMAccountAliasListDriver();
    }

    @Override
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(AccountAliasListRequest.class, args);
    }

    /**
     * The command runs entirely within the constructor, so nothing else is called afterwards.
     */
    public static void main(String[] args) {
        new AccountAliasListView(args);
    }
}
