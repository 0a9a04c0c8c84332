/*
 * Carries the parsed option for iam-servercertgetattributes, a single required certificate name,
 * together with the name and description that RequestFactory shows in help.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Container class for iam-servercertgetattributes cmd params
 * 
 */
public class ServerCertGetAttributesRequest extends CLIRequest {

    private static final String NAME        = "iam-servercertgetattributes";
    private static final String DESCRIPTION = "Get the attributes of a server certificate under your account.";

    /**
     * Required by args4j, so parseArgument throws when -s is missing; the value is kept exactly as
     * given, and this class makes no checks on it.
     */
    @Option(name = "-s", usage = "the name of the server certificate to get", required = true, metaVar = "SERVERCERTNAME")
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

    /**
     * Appends the inherited state through super.toString for logging.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();

        sb.append("ServerCertGetAttributesRequest [")
          .append("scName_=").append(scName_)
          .append(", super.toString()=").append(super.toString()).append("]");
        return sb.toString();
    }
}
