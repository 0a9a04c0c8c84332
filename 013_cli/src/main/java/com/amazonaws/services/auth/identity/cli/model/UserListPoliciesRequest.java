/*
 * Gathers the options of iam-userlistpolicies: a required user, an optional policy name that
 * narrows the listing, and a flag for printing policy bodies, alongside the paging options of
 * PaginatedListRequest. Callers read each value through its getter after args4j has parsed the
 * command line.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

public final class UserListPoliciesRequest extends PaginatedListRequest {
	private static final String NAME = "iam-userlistpolicies";
	private static final String DESCRIPTION = "Lists one or many policies attached to the specified user.";

	@Option(name = "-u", usage = "the name of the user", required = true, metaVar = "USERNAME")
	private String userName_;

	/**
	 * When -p is absent getPolicyName returns null, which the usage text ties to listing every
	 * policy of the user.
	 */
	@Option(name = "-p", usage = "the name of the policy, if empty, will list all policies under the entity", metaVar = "POLICYNAME")
	private String policyName_;

	/**
	 * Defaults to false and becomes true only when -v is present.
	 */
	@Option(name = "-v", usage = "output the body of the policy")
	private boolean verbose_ = false;

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("UserPolicyListRequest [policyName_=");
		builder.append(policyName_);
		builder.append(", userName_=");
		builder.append(userName_);
		builder.append(", verbose_=");
		builder.append(verbose_);
		builder.append(", toString()=");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}

	public String getPolicyName() {
		return policyName_;
	}

	public String getUserName() {
		return userName_;
	}

	public boolean isVerbose() {
		return verbose_;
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
