/*
 * Holds the args4j-bound option for iam-servercertdel, the name of the certificate to delete,
 * along with the command name and description that appear in help output.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Container class for iam-servercertdel cmd params
 * 
 */
public class ServerCertDelRequest extends CLIRequest {

    private static final String NAME        = "iam-servercertdel";
    private static final String DESCRIPTION = "Deletes a server certificate under your account.";

    /**
     * Marked required, so parsing fails with a usage message when -s is absent, and after a
     * successful parse the getter returns the given name.
     */
    @Option(name = "-s", usage = "the name of the server certificate to delete", required = true, metaVar = "SERVERCERTNAME")
    private String              scName_;

    /**
     * @return server certification name
     */
    public String getServerCertificateName() {
        return scName_;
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
        final StringBuilder sb = new StringBuilder();

        sb.append("ServerCertDelRequest [")
          .append("scName_=").append(scName_)
          .append(", super.toString()=").append(super.toString()).append("]");
        return sb.toString();
    }
}
