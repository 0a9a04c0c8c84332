/*
 * Holds the arguments of iam-usermodkey, which switches an access key between Active and Inactive:
 * the key id from -k, the new status from -s and the owning user from -u. args4j writes these
 * private fields during parsing, and the getters return them to the code that performs the change;
 * toString lists all three plus the base class's fields.
 */
package com.amazonaws.services.auth.identity.cli.model;

import com.amazonaws.services.awsidentitymanagementv20100508.model.statusType;

import org.kohsuke.args4j.Option;

/**
 * Request for iam-usermodkey. Only -k and -s are required, so the user name may be
 * null after parsing.
 */
public final class UserModKeyRequest extends CLIRequest {
	private static final String NAME = "iam-usermodkey";
	private static final String DESCRIPTION = "Sets a key's status to 'Active' or 'Inactive'. Setting the key status to Inactive will block usage of the key";

	@Option(name = "-k", usage = "the accesskey id", required = true, metaVar = "ACCESSKEYID")
	private String keyId_;

	/**
	 * Stored as statusType, so the text given after -s is converted during parsing rather than by
	 * the caller.
	 */
	@Option(name = "-s", usage = "the status of the accesskey, one of {Active, Inactive}", required = true, metaVar = "STATUS")
	private statusType status_;

	@Option(name = "-u", usage = "the user that the access key belongs to", metaVar = "USERNAME")
	private String userName_;

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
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

	public statusType getStatus() {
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
