/*
 * Holds the options of the iam-accountmodpasswordpolicy command, which args4j fills in from the
 * -m, -u, -l, -s, -n and -a flags. IAMAccountModPasswordPolicyDriver reads them through the
 * getters and copies each one onto the SDK update request. Every field is a boxed type that starts
 * as null, so a flag the user omits stays distinguishable from one given as 0 or false.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

public class AccountModPasswordPolicyRequest extends CLIRequest {
    private static final String NAME = "iam-accountmodpasswordpolicy";
    private static final String DESCRIPTION = "Update the AWS account with a set of password requirements for users that are enforced on calls to changePassword";

    /**
     * This option is not required. When -m is absent the field stays null and the driver forwards
     * that null unchanged; otherwise any integer that args4j accepts is stored as given.
     */
    @Option(name = "-m", usage = "the minimum number of required characters", metaVar = "MINIMUMPASSWORDLENGTH")
    private Integer minimumPasswordLength_ = null;

    /**
     * The Boolean flags here and below follow the same pattern: each is null when omitted, and
     * otherwise the parsed value is passed on as given.
     */
    @Option(name = "-u", usage = "require uppercase characters", metaVar = "REQUIREUPPERCASE")
    private Boolean requireUppercase_ = null;

    @Option(name = "-l", usage = "require lowercase characters", metaVar = "REQUIRELOWERCASE")
    private Boolean requireLowercase_ = null;

    @Option(name = "-s", usage = "require symbols", metaVar = "REQUIRESYMBOLS")
    private Boolean requireSymbols_ = null;

    @Option(name = "-n", usage = "require numbers", metaVar = "REQUIRENUMBERS")
    private Boolean requireNumbers_ = null;

    @Option(name = "-a", usage = "allow users to change their passwords", metaVar = "ALLOWUSERSTOCHANGEPASSWORD")
    private Boolean allowUsersToChangePassword_ = null;

    public Integer getMinimumPasswordLength() {
        return minimumPasswordLength_;
    }

    public Boolean getRequireUppercase() {
        return requireUppercase_;
    }

    public Boolean getRequireLowercase() {
        return requireLowercase_;
    }

    public Boolean getRequireSymbols() {
        return requireSymbols_;
    }

    public Boolean getRequireNumbers() {
        return requireNumbers_;
    }

    public Boolean getAllowUsersToChangePassword() {
        return allowUsersToChangePassword_;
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
        // Lists every option field, including any still null, followed by the parent's string
        // form.
        StringBuilder builder = new StringBuilder();
        builder.append("AccountModPasswordPolicyRequest [minimumPasswordLength_=");
        builder.append(minimumPasswordLength_);
        builder.append(", requireUppercase_=");
        builder.append(requireUppercase_);
        builder.append(", requireLowercase_=");
        builder.append(requireLowercase_);
        builder.append(", requireSymbols_=");
        builder.append(requireSymbols_);
        builder.append(", requireNumbers_=");
        builder.append(requireNumbers_);
        builder.append(", allowUsersToChangePassword_=");
        builder.append(allowUsersToChangePassword_);
        builder.append(", toString()=");
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }
}
