/*
 * Holds the iam-userdelcert options, a required certificate id and an optional user name, along
 * with the command name and description used in help output.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Container class for iam-userdelcert cmd args
 */
public final class UserDelCertRequest extends CLIRequest {

    private static final String NAME        = "iam-userdelcert";
    private static final String DESCRIPTION = "Deletes a signing certificate.";

    /**
     * Optional, so getUserName returns null when -u is not supplied.
     */
    @Option(name = "-u", usage = "the user that the cert belongs to", metaVar = "USERNAME")
    private String              userName_;

    /**
     * Required; a command line without -c fails in parseArgument, so a parsed request always has
     * an id.
     */
    @Option(name = "-c", usage = "the certificate id", required = true, metaVar = "CERTIFICATEID")
    private String              certId_;

    @Override
    public String getRequestName() {
        return NAME;
    }

    /**
     * @return the username
     */
    public String getUserName() {
        return userName_;
    }

    /**
     * @return the certificate id
     */
    public String getCertId() {
        return certId_;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();

        // Prints the id first, then the user name, then the inherited request state.
        sb.append("CertDelRequest [")
          .append("certId_=").append(certId_)
          .append(", userName_=").append(userName_)
          .append(", toString()=").append(super.toString()).append("]");
        return sb.toString();
    }

    @Override
    public String getDescription() {
        return DESCRIPTION;
    }
}
