/*
 * Holds the single option for iam-useraddkey, the user name, along with the command name and
 * description that RequestFactory prints in help.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Container class for iam-useraddkey cmd arguments
 */
public final class UserAddKeyRequest extends CLIRequest {

    private static final String NAME        = "iam-useraddkey";
    /**
     * The two literals are joined with + into one description, and the space at the end of the
     * first literal separates the sentences.
     */
    private static final String DESCRIPTION = "Creates a new AWS Secret Access Key and corresponding AWS Access Key ID for the specified user. " + "When the key is created, its status is Active by default.";

    /**
     * Optional, so getUserName returns null when -u is not passed.
     */
    @Option(name = "-u", usage = "The name of the user", metaVar = "USERNAME")
    private String              userName_;

    /**
     * @return the username
     */
    public String getUserName() {
        return userName_;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();

        sb.append("KeyAddRequest [")
          .append("userName_=").append(userName_)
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
