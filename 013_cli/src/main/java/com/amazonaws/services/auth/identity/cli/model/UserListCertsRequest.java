/*
 * Collects the options of iam-userlistcerts: an optional user name and a flag asking for
 * certificate bodies, added to the paging options of PaginatedListRequest.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

public final class UserListCertsRequest extends PaginatedListRequest {
	private static final String NAME = "iam-userlistcerts";
	private static final String DESCRIPTION = "Lists a user's signing certificates.";

	/**
	 * Not required, so getUserName returns null when -u is omitted.
	 */
	@Option(name = "-u", usage = "the user", metaVar = "USERNAME")
	private String userName_;
	
	/**
	 * A flag with no value: it stays false unless -v appears on the command line, since Java
	 * initialises boolean fields to false.
	 */
	@Option(name = "-v", usage = "return the certificate body")
	private boolean returnBody_;

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("CertListRequest [returnBody_=");
		builder.append(returnBody_);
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
	
	public boolean isReturnBody() {
		return returnBody_;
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
