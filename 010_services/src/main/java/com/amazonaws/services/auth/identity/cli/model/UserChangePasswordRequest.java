/*
 * Holds the two required options of the iam-userchangepassword command: the old password under -o
 * and the new one under -n. args4j fills them in, and IAMUserChangePasswordDriver then copies both
 * onto the SDK request. The getters simply return the parsed strings.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

public class UserChangePasswordRequest extends CLIRequest {
    private static final String NAME = "iam-userchangepassword";
    private static final String DESCRIPTION = "Change the password for a user. The old password for the user must be supplied and any password policy on the account is enforced on this call.";

    /**
     * Both flags are marked required, so args4j reports a parse error when either one is absent.
     */
    @Option(name = "-o", usage = "the old password for the user", required = true, metaVar = "OLDPASSWORD")
    private String oldPassword_;

    @Option(name = "-n", usage = "the new password for the user", required = true, metaVar = "NEWPASSWORD")
    private String newPassword_;

    public String getOldPassword() {
        return oldPassword_;
    }

    public String getNewPassword() {
        return newPassword_;
    }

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
        // Lists the new password before the old one, then appends the parent's string form.
        StringBuilder builder = new StringBuilder();
        builder.append("UserChangePasswordRequest [newPassword_=");
        builder.append(newPassword_);
        builder.append(", oldPassword_=");
        builder.append(oldPassword_);
        builder.append(", toString()=");
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }

}
