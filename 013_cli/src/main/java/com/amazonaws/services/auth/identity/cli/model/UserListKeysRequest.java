/*
 * Holds the optional user name for iam-userlistkeys, on top of the paging options from
 * PaginatedListRequest, and prints both through toString.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

public final class UserListKeysRequest extends PaginatedListRequest {
	private static final String NAME = "iam-userlistkeys";
	private static final String DESCRIPTION = "Returns information about the access keys belonging to the specified user.";

	/**
	 * Optional; getUserName returns null when -u is not given, and this class leaves it to the
	 * caller to decide what a null user means.
	 */
	@Option(name = "-u", usage = "the user name", metaVar = "USERNAME")
	private String userName_;

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("KeyListRequest [userName_=");
		builder.append(userName_);
		builder.append(", toString()=");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}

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
}
