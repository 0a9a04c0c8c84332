/*
 * Carries the options for iam-useraddloginprofile: the required password and user name, both plain
 * strings as typed on the command line. It also supplies the name and description used in help.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Container class for iam-useraddloginprofile cmd arguments
 */
public final class UserAddLoginProfileRequest extends CLIRequest {

    private static final String NAME        = "iam-useraddloginprofile";
    private static final String DESCRIPTION = "Adds a login profile with password to the user";

    /**
     * Required; args4j rejects a command line without -p before RequestFactory returns this
     * object.
     */
    @Option(name = "-p", usage = "password for the login profile", required = true, metaVar = "PASSWORD")
    private String              password_;

    /**
     * Also required, so a successfully parsed request has both a user name and a password set.
     */
    @Option(name = "-u", usage = "the name of the user to add login profile to", required = true, metaVar = "USERNAME")
    private String              userName_;

    /**
     * @return password for login profile
     */
    public String getPassword() {
        return password_;
    }

    /**
     * @return name of the user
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

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();

        sb.append("UserAddLoginProfileRequest [")
          .append("password_=").append(password_)
          .append(", userName_=").append(userName_)
          .append(", toString()=").append(super.toString()).append("]");
        return sb.toString();
    }
}
