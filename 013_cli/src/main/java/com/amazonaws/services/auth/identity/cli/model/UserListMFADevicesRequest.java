/*
 * Holds the user whose MFA devices iam-userlistmfadevices lists, plus the paging options from
 * PaginatedListRequest.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

public final class UserListMFADevicesRequest extends PaginatedListRequest {
	private static final String NAME = "iam-userlistmfadevices";
	private static final String DESCRIPTION = "Lists MFA devices attached to the specified user.";

	/**
	 * required = false is the args4j default, written out here; without -u the field and
	 * getUserName stay null.
	 */
	@Option(name = "-u", usage = "the name of the user", required = false, metaVar = "USERNAME")
	private String userName_;

	public String getUserName() {
		return userName_;
	}

	@Override
	public String getRequestName() {
		return NAME;
	}

	@Override
	public String getDescription() {
		return DESCRIPTION;
	}

	/**
	 * Appends super.toString() so the inherited paging fields appear in the output too.
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("UserPolicyListRequest [userName_=");
		builder.append(userName_);
		builder.append(", toString()=");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}
}
