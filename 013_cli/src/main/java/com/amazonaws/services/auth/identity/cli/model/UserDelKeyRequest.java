/*
 * Carries the iam-userdelkey options, the required access key id to remove and an optional owner
 * name, plus the name and description that RequestFactory prints in help.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Container class for iam-userdelkey cmd arguments
 */
public final class UserDelKeyRequest extends CLIRequest {

    private static final String NAME        = "iam-userdelkey";
    /**
     * Joined from two literals into one sentence; the trailing space of the first keeps the words
     * apart.
     */
    private static final String DESCRIPTION = "Deletes the specified Access Key ID and corresponding Secret " + "Access Key for the specified user.";

    /**
     * Optional; null when -u is not given.
     */
    @Option(name = "-u", usage = "the owner of the key", metaVar = "USERNAME")
    private String              userName_;

    /**
     * Required, so parsing fails without -k.
     */
    @Option(name = "-k", usage = "the accesskey id to delete", required = true, metaVar = "ACCESSKEYID")
    private String              accessKeyId_;

    /**
     * @return the username
     */
    public String getUserName() {
        return userName_;
    }

    /**
     * @return the accesskey id
     */
    public String getAccessKeyId() {
        return accessKeyId_;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();

        // Shows the key id before the owner name, then the inherited state.
        sb.append("KeyDelRequest [")
          .append("accessKeyId_=").append(accessKeyId_)
          .append(", userName_=").append(userName_)
          .append(", toString()=").append(super.toString()).append("]");
        return sb.toString();
    }

    @Override
    public String getRequestName() {
        return NAME;
    }

    @Override
    public String getDescription() {
        return DESCRIPTION;
    }
}
