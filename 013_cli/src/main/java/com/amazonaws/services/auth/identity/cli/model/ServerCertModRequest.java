/*
 * Gathers the options for iam-servercertmod: the required name of the certificate to change, plus
 * an optional new name and an optional new path. Either or both new values may be absent, and
 * their getters return null for whichever was not given. This class does not check that at least
 * one of them was supplied.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Container class for iam-servercertmod cmd params
 * 
 */
public class ServerCertModRequest extends CLIRequest {

    private static final String NAME        = "iam-servercertmod";
    private static final String DESCRIPTION = "Modifies a server certificate's name and/or path under your account.";

    /**
     * Optional; null when -n is not on the command line.
     */
    @Option(name = "-n", usage = "the new name of the server certificate", metaVar = "NEWSERVERCERTNAME")
    private String              newServerCertificateName_;

    @Option(name = "-p", usage = "the new path of the server certificate", metaVar = "NEWPATH")
    private String              newPath_;

    /**
     * This is the only required option, so -s alone parses successfully.
     */
    @Option(name = "-s", usage = "the name of the server certificate to modify", required = true, metaVar = "SERVERCERTNAME")
    private String              serverCertificateName_;

    /**
     * @return the new server certificate name
     */
    public String getNewServerCertificateName() {
        return newServerCertificateName_;
    }

    /**
     * @return the new server certificate path
     */
    public String getNewPath() {
        return newPath_;
    }

    /**
     * @return the server certificate name
     */
    public String getServerCertificateName() {
        return serverCertificateName_;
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

        // The current name comes before the new values, so a log line reads old name first.
        sb.append("ServerCertModRequest [")
          .append("serverCertificateName_=").append(serverCertificateName_)
          .append(", newServerCertificateName_=").append(newServerCertificateName_)
          .append(", newPath_=").append(newPath_)
          .append(", super.toString()=").append(super.toString()).append("]");
        return sb.toString();
    }
}
