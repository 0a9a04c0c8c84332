package com.amazonaws.services.auth.identity.cli.model;

import java.util.List;

import org.kohsuke.args4j.Option;

/**
 * Container class for iam-usercreate options
 */
public final class UserCreateRequest extends CLIRequest {

    private static final String NAME        = "iam-usercreate";
    private static final String DESCRIPTION = "Creates a new user in your account. You can also optionally add the user " + "to one or more groups, and create an access key for the user.";

    /**
     * Required, so a missing -u fails the parse and prints help.
     */
    @Option(name = "-u", usage = "the name of the user", required = true, metaVar = "USERNAME")
    private String              userName_;

    /**
     * A flag that takes no value. It is true only when -k appears.
     */
    @Option(name = "-k", usage = "create a key for the user")
    private boolean             createKey_;

    /**
     * multiValued lets -g repeat, with each occurrence adding one group. The field stays null, not
     * empty, when -g is never given.
     */
    @Option(name = "-g", usage = "add user to group(s)", metaVar = "GROUPS", multiValued = true)
    private List<String>        groupNames_;

    /**
     * Null when -p is omitted.
     */
    @Option(name = "-p", usage = "the path of the user, defaults to /", metaVar = "PATH")
    private String              path_;

    /**
     * A flag: presence sets it true. The metaVar does not make it take a value.
     */
    @Option(name = "-v", usage = "print out the newly created user's arn and guid", metaVar = "VERBOSE")
    private boolean             isVerbose_;

    /**
     * @return true if the user must also have a new key
     */
    public boolean isCreateKey() {
        return createKey_;
    }

    /**
     * @return the groups that the user must be added to
     */
    public List<String> getGroupNames() {
        return groupNames_;
    }

    /**
     * @return the path the user is associated with
     */
    public String getPath() {
        return path_;
    }

    /**
     * @return the username
     */
    public String getUserName() {
        return userName_;
    }

    /**
     * @return whether to print the generated user's metadata info
     */
    public boolean isVerbose() {
        return isVerbose_;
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

        sb.append("UserCreateRequest [")
          .append("createKey_=").append(createKey_)
          .append(", groupNames_=").append(groupNames_)
          .append(", isVerbose_=").append(isVerbose_)
          .append(", path_=").append(path_)
          .append(", userName_=").append(userName_)
          .append(", toString()=").append(super.toString()).append("]");
        return sb.toString();
    }
}
