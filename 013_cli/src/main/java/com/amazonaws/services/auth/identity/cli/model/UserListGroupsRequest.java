/*
 * Holds the user whose group memberships iam-userlistgroups lists, together with the paging
 * options inherited from PaginatedListRequest.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

public final class UserListGroupsRequest extends PaginatedListRequest {
	private static final String NAME = "iam-userlistgroups";
	private static final String DESCRIPTION = "Returns the groups the user is a member of";

	/**
	 * Required, so args4j rejects a command line without -u and getUserName is non-null once
	 * parsing succeeds.
	 */
	@Option(name = "-u", usage = "list the group membership of the user", metaVar = "USERNAME", required = true)
	private String userName_;

	public String getUserName() {
		return userName_;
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
		final StringBuilder builder = new StringBuilder();
		builder.append("UserGroupListRequest [userName_=");
		builder.append(userName_);
		builder.append(", toString()=");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}
}
