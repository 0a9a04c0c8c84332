/*
 * Holds the path prefix for iam-userlistbypath on top of the paging options inherited from
 * PaginatedListRequest, whose own fields show up through super.toString().
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

public final class UserListByPathRequest extends PaginatedListRequest {
	private static final String NAME = "iam-userlistbypath";
	private static final String DESCRIPTION = "List the users that are under a specific path prefix. You can paginate the results using the MaxItems and Marker parameters";

	/**
	 * Optional; when -p is omitted getListPath returns null, and the default of / named in the
	 * usage text is not applied in this class.
	 */
	@Option(name = "-p", usage = "list the users under the path, defaults to /", metaVar = "PATH")
	private String listPath_;

	public String getListPath() {
		return listPath_;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("UserListRequest [listPath_=");
		builder.append(listPath_);
		builder.append(", toString()=");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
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
