/*
 * Has the same shape as the other password-policy views: it wires
 * IAMAccountModPasswordPolicyDriver to a CLIRequest that RequestFactory creates from
 * AccountModPasswordPolicyRequest and the command-line arguments.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMAccountModPasswordPolicyDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.model.AccountModPasswordPolicyRequest;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

public class AccountModPasswordPolicyView extends CLIView {

  protected AccountModPasswordPolicyView(String[] args) { super(args); }

  protected IAMDriver getDriver() {
    return new IAMAccountModPasswordPolicyDriver();
  }

  protected CLIRequest getRequest(String[] args) {
    return RequestFactory.getRequest(AccountModPasswordPolicyRequest.class, args);
  }

  public static void main(String[] args) {
    // Construction is the whole run, since no method is called on the result, so any work must be
    // started from the CLIView constructor.
    new AccountModPasswordPolicyView(args);
  }

}
