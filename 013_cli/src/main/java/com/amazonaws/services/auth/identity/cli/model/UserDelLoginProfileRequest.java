/*
 * Holds the single required option of iam-userdelloginprofile, the user whose login profile is to
 * be removed, and supplies the command name and description for help output.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Container class for iam-userdelloginprofile cmd args
 */
public final class UserDelLoginProfileRequest extends CLIRequest {

    private static final String NAME        = "iam-userdelloginprofile";
    private static final String DESCRIPTION = "Delete login profile of the user";

    /**
     * Required; args4j throws CmdLineException when -u is absent, so a parsed request always has a
     * user name.
     */
    @Option(name = "-u", usage = "the name of the user to delete login profile of", required = true, metaVar = "USERNAME")
    private String              userName_;

    /**
     * @return name of the user to delete login profile of
     */
    public String getUserName() {
        return userName_;
    }

    @Override
    public String getRequestName() {
        return NAME;
    }

    @Override
    public String getDescription() {
        return DESCRIPTION;
    }

    /**
     * Appends the inherited request state after the user name.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();

        sb.append("UserDelLoginProfileRequest [")
          .append("username_=").append(userName_)
          .append(", toString()=").append(super.toString()).append("]");
        return sb.toString();
    }
}
