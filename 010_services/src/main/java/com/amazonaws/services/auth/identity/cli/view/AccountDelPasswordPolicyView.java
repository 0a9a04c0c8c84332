/*
 * Command-line entry point that pairs a fresh IAMAccountDelPasswordPolicyDriver with a CLIRequest
 * that RequestFactory builds from the AccountDelPasswordPolicyRequest class and the raw arguments,
 * each time getDriver or getRequest is called.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMAccountDelPasswordPolicyDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.model.AccountDelPasswordPolicyRequest;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

public class AccountDelPasswordPolicyView extends CLIView {

  protected AccountDelPasswordPolicyView(String[] args) { super(args); }

  protected IAMDriver getDriver() {
    return new IAMAccountDelPasswordPolicyDriver();
  }

  protected CLIRequest getRequest(String[] args) {
    return RequestFactory.getRequest(AccountDelPasswordPolicyRequest.class, args);
  }

  public static void main(String[] args) {
    // The view is built and then dropped, so running the command rests on the CLIView constructor
    // that super(args) reaches.
    new AccountDelPasswordPolicyView(args);
  }

}
