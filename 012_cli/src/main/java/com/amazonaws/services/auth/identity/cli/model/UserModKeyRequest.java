package com.amazonaws.services.auth.identity.cli.model;

import com.amazonaws.services.identitymanagement.model.StatusType;

import org.kohsuke.args4j.Option;

/**
 * Arguments for iam-usermodkey. Only -k and -s are required. The getters return whatever args4j
 * set, or null for an absent optional flag.
 */
public final class UserModKeyRequest extends CLIRequest {

    /**
     * request name
     */
    private static final String NAME = "iam-usermodkey";

    /**
     * request description
     */
    private static final String DESCRIPTION =
            "Sets a key's status to 'Active' or 'Inactive'. Setting the key "
                    + "status to Inactive will block usage of the key";

    /**
     * Required, like the status.
     */
    @Option(name = "-k", usage = "the accesskey id", required = true, metaVar = "ACCESSKEYID")
    private String keyId_;

    /**
     * args4j maps enum options by constant name, so the value must name a StatusType constant. Any
     * other value fails parsing.
     */
    @Option(name = "-s", required = true,
            usage = "the status of the accesskey, one of {Active, Inactive}",
            metaVar = "STATUS")
    private StatusType status_;

    @Option(name = "-u",
            usage = "the user that the access key belongs to",
            metaVar = "USERNAME")
    private String userName_;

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

    /**
     * @return the userName_
     */
    public String getUserName() {
        return userName_;
    }

    /**
     * @return the keyId_
     */
    public String getKeyId() {
        return keyId_;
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
