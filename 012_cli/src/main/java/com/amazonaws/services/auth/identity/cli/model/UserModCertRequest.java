/*
 * Carries the parsed flags for changing a signing certificate's status. args4j sets the three
 * fields, and the getters hand them on unchanged.
 */
package com.amazonaws.services.auth.identity.cli.model;

import com.amazonaws.services.identitymanagement.model.StatusType;

import org.kohsuke.args4j.Option;

public final class UserModCertRequest extends CLIRequest {

    /**
     * request name
     */
    private static final String NAME = "iam-usermodcert";

    /**
     * request description
     */
    private static final String DESCRIPTION =
            "Changes a signing certificate's status from Active to Inactive.";

    /**
     * Not required, so getUserName returns null when -u is absent.
     */
    @Option(name = "-u", usage = "the user that the cert belongs to.",
            metaVar = "USERNAME")
    private String userName_;

    @Option(name = "-c", usage = "the certificate id", required = true,
            metaVar = "CERTIFICATEID")
    private String certId_;

    /**
     * Typed as StatusType, so the -s value must match one of that enum's constants for parsing to
     * set it; -c and -s are the only required flags.
     */
    @Option(name = "-s", required = true,
            usage = "the status of the certificate, one of {Active, Inactive}",
            metaVar = "STATUS")
    private StatusType status_;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The superclass's toString goes inside the brackets, e.g. "CertModRequest [certId_=c1,
        // status_=Inactive, userName_=null, toString()=...]".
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

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName_;
    }

    /**
     * @return the certId_
     */
    public String getCertId() {
        return certId_;
    }

    /**
     * @return the status_
     */
    public StatusType getStatus() {
        return status_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getRequestName() {
        // Returns the constant, which does not depend on the parsed flag values.
        return NAME;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDescription() {
        return DESCRIPTION;
    }

}
