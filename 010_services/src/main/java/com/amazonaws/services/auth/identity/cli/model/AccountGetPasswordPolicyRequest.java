/*
 * Describes the option-free command iam-accountgetpasswordpolicy by returning its fixed name and
 * description. IAMAccountGetPasswordPolicyDriver recognises it by type and logs the fetched
 * policy.
 */
package com.amazonaws.services.auth.identity.cli.model;

public class AccountGetPasswordPolicyRequest extends CLIRequest {
    private static final String NAME = "iam-accountgetpasswordpolicy";
    private static final String DESCRIPTION = "Retrieve the password policy associated with the AWS account";

    @Override
    public String getDescription() {
        return DESCRIPTION;
    }

    @Override
    public String getRequestName() {
        return NAME;
    }

    @Override
    public String toString() {
        // The class has no fields of its own, so the text holds only the parent's string form
        // wrapped in the class label.
        StringBuilder builder = new StringBuilder();
        builder.append("AccountGetPasswordPolicyRequest [");
        builder.append("toString()=");
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }

}
