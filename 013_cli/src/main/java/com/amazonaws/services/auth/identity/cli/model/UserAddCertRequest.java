/*
 * Holds the iam-useraddcert options: an optional user name, and a certificate given either as text
 * with -c or as a file with -f. No option is marked required, so every getter may return null.
 * This class does not check that either certificate source is present.
 */
package com.amazonaws.services.auth.identity.cli.model;

import java.io.File;

import org.kohsuke.args4j.Option;

/**
 * Container class for iam-useraddcert cmd args
 */
public final class UserAddCertRequest extends CLIRequest {

    private static final String NAME        = "iam-useraddcert";
    private static final String DESCRIPTION = "Uploads a signing certificate for the specified user.";

    /**
     * Not required; null when -u is omitted.
     */
    @Option(name = "-u", usage = "the user associated with the cert", metaVar = "USERNAME")
    private String              userName_;

    /**
     * -c and -f are independent options; args4j accepts both on one command line, and this class
     * keeps both values.
     */
    @Option(name = "-c", usage = "the certificate as text", metaVar = "CERTIFICATE")
    private String              cert_;

    @Option(name = "-f", usage = "the pem encoded certificate file", metaVar = "CERTIFICATEFILE")
    private File                certFile_;

    /**
     * @return the username
     */
    public String getUserName() {
        return userName_;
    }

    /**
     * @return the certificate in human readable text
     */
    public String getCert() {
        return cert_;
    }

    /**
     * @return the cert file
     */
    public File getCertFile() {
        return certFile_;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();

        sb.append("CertAddRequest [")
          .append("certFile_=").append(certFile_)
          .append(", cert_=").append(cert_)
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
