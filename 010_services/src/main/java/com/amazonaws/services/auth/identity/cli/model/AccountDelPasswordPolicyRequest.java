/*
 * Describes the option-free command iam-accountdelpasswordpolicy by returning the fixed name and
 * description that CLIRequest asks for. IAMAccountDelPasswordPolicyDriver acts only on instances
 * of this type.
 */
package com.amazonaws.services.auth.identity.cli.model;

public class AccountDelPasswordPolicyRequest extends CLIRequest {
    private static final String NAME = "iam-accountdelpasswordpolicy";
    private static final String DESCRIPTION = "Delete the password policy associated with the AWS account";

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
        // The class has no fields of its own, so the text is just the parent's string form inside
        // the class label.
        StringBuilder builder = new StringBuilder();
        builder.append("AccountDelPasswordPolicyRequest [");
        builder.append("toString()=");
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }

}
