/*
 * Runs the account summary command. During construction, CLIView obtains an
 * IAMAccountGetSummaryDriver, builds an AccountGetSummaryRequest from the arguments through
 * RequestFactory and hands it to the driver.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMAccountGetSummaryDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.model.AccountGetSummaryRequest;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

public class AccountGetSummaryView extends CLIView {

    protected AccountGetSummaryView(String[] args) {
        super(args);
    }

    @Override
    protected IAMDriver getDriver() {
        return new IAMAccountGetSummaryDriver();
    }

    @Override
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(AccountGetSummaryRequest.class, args);
    }

    /**
     * The request is executed inside the constructor, so the instance is not kept.
     */
    public static void main(String[] args) {
        new AccountGetSummaryView(args);
    }
}
