/*
 * Holds the options of the iam-usermodcert command: an optional user name under -u, plus a
 * required certificate id under -c and a required status under -s. args4j fills these in from the
 * command line. The getters expose the parsed values, with the status held as the StatusType enum
 * rather than as text.
 */
package com.amazonaws.services.auth.identity.cli.model;

import com.amazonaws.services.awsidentitymanagementv20100508.model.StatusType;

import org.kohsuke.args4j.Option;

/**
 * Model the parameters required for the command that changes a certificate
 * status from active to inactive.
 * 
 * 
 */
public final class UserModCertRequest extends CLIRequest {
    private static final String NAME = "iam-usermodcert";
    private static final String DESCRIPTION = "Changes a signing certificate's status from Active to Inactive.";

    /**
     * Not marked required, so it stays null when -u is omitted.
     */
    @Option(name = "-u", usage = "the user that the cert belongs to.", metaVar = "USERNAME")
    private String userName_;

    @Option(name = "-c", usage = "the certificate id", required = true, metaVar = "CERTIFICATEID")
    private String certId_;

    /**
     * args4j converts the text after -s into a StatusType constant, so the value must name one of
     * that enum's constants or parsing fails.
     */
    @Option(name = "-s", usage = "the status of the certificate, one of {Active, Inactive}", required = true, metaVar = "STATUS")
    private StatusType status_;

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CertModRequest [certId_=");
        builder.append(certId_);
        builder.append(", status_=");
        builder.append(status_);
        builder.append(", userName_=");
        builder.append(userName_);
        builder.append(", toString()=");
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }

    public String getUserName() {
        return userName_;
    }

    public String getCertId() {
        return certId_;
    }

    public StatusType getStatus() {
        return status_;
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
