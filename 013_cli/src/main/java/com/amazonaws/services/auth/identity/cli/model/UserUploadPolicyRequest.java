/*
 * Holds the arguments of iam-useruploadpolicy: the required user and policy name, plus the policy
 * document given either inline with -o or as a file with -f. Both document options are optional,
 * and this class does not check that exactly one is set, so either getter may return null and the
 * caller must choose which source to read.
 */
package com.amazonaws.services.auth.identity.cli.model;

import java.io.File;

import org.kohsuke.args4j.Option;

public final class UserUploadPolicyRequest extends CLIRequest {
	private static final String NAME = "iam-useruploadpolicy";
	private static final String DESCRIPTION = "Uploads a policy that you\'ve written (a JSON document) and attaches it to the specified user.";

	@Option(name = "-u", usage = "the user to add the policy to", required = true, metaVar = "USERNAME")
	private String userName_;

	@Option(name = "-o", usage = "the policy document text", metaVar = "POLICYDOCUMENT")
	private String policy_;

	/**
	 * args4j turns the -f argument into a File from the path text; the file is not opened or read
	 * here.
	 */
	@Option(name = "-f", usage = "the policy document file", metaVar = "POLICYDOCUMENTFILE")
	private File policyFile_;

	@Option(name = "-p", usage = "the policy name", required = true, metaVar = "POLICYNAME")
	private String policyName_;

	public File getPolicyFile() {
		return policyFile_;
	}

	public String getUserName() {
		return userName_;
	}

	public String getPolicy() {
		return policy_;
	}

	public String getPolicyName() {
		return policyName_;
	}

	@Override
	public String getRequestName() {
		return NAME;
	}

	@Override
	public String getDescription() {
		return DESCRIPTION;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("UserPolicyUploadRequest [policyFile_=");
		builder.append(policyFile_);
		builder.append(", policyName_=");
		builder.append(policyName_);
		builder.append(", policy_=");
		builder.append(policy_);
		builder.append(", userName_=");
		builder.append(userName_);
		builder.append(", toString()=");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}
}
