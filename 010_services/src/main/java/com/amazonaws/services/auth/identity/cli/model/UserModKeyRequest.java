package com.amazonaws.services.auth.identity.cli.model;

import com.amazonaws.services.awsidentitymanagementv20100508.model.StatusType;

import org.kohsuke.args4j.Option;

/**
 * Model the parameters required for the command that changes the status of the
 * key
 * 
 * 
 */
public final class UserModKeyRequest extends CLIRequest {
    /**
     * Command model for iam-usermodkey. It sets an access key to Active or Inactive.
     */
    private static final String NAME = "iam-usermodkey";
    private static final String DESCRIPTION = "Sets a key's status to 'Active' or 'Inactive'. " +
    "Setting the key status to Inactive will block usage of the key";

    /**
     * Like the certificate id in iam-usermodcert, the key id is required.
     */
    @Option(name = "-k", usage = "the accesskey id", required = true, metaVar = "ACCESSKEYID")
    private String keyId_;

    /**
     * This option is required. The value is parsed into the StatusType enum, so it must
     * name one of its constants.
     */
    @Option(name = "-s", usage = "the status of the accesskey, one of {Active, Inactive}", required = true, metaVar = "STATUS")
    private StatusType status_;

    /**
     * The user name is optional and stays null when -u is omitted.
     */
    @Option(name = "-u", usage = "the user that the access key belongs to", metaVar = "USERNAME")
    private String userName_;

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("KeyModRequest [keyId_=");
        builder.append(keyId_);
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

    public String getKeyId() {
        return keyId_;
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
