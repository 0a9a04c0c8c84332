/*
 * Holds the parsed flags for the role policy upload command. args4j fills the four annotated
 * fields, callers read them through the getters, and the name and description constants answer the
 * CLIRequest hooks.
 */
package com.amazonaws.services.auth.identity.cli.model;

import java.io.File;

import org.kohsuke.args4j.Option;

/**
 * Only -r and -p are marked required. Both -o and -f are optional, so either getter may return
 * null, and nothing in this class picks between inline text and a file.
 */
public final class RoleUploadPolicyRequest extends CLIRequest {

    /**
     * request name
     */
    private static final String NAME = "iam-roleuploadpolicy";

    /**
     * request description
     */
    private static final String DESCRIPTION =
            "Uploads a policy that you've written (a JSON document) and attaches it to the specified role.";

    @Option(name = "-r", usage = "the role to add the policy to",
            required = true, metaVar = "ROLENAME")
    private String roleName_;

    @Option(name = "-o", usage = "the policy document text",
            metaVar = "POLICYDOCUMENT")
    private String policy_;

    /**
     * Kept only as a File path; this class never opens or reads it.
     */
    @Option(name = "-f", usage = "the policy document file",
            metaVar = "POLICYDOCUMENTFILE")
    private File policyFile_;

    @Option(name = "-p", usage = "the policy name", required = true,
            metaVar = "POLICYNAME")
    private String policyName_;

    /**
     * @return the policyFile
     */
    public File getPolicyFile() {
        return policyFile_;
    }

    /**
     * @return the roleName
     */
    public String getRoleName() {
        return roleName_;
    }

    /**
     * @return the policy
     */
    public String getPolicy() {
        return policy_;
    }

    /**
     * @return the policyName
     */
    public String getPolicyName() {
        return policyName_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getRequestName() {
        // Returns the fixed constant rather than deriving it from the class, so renaming the class
        // leaves the command name as it is.
        return NAME;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDescription() {
        return DESCRIPTION;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Fields print in a fixed order and then the superclass string, e.g.
        // "RolePolicyUploadRequest [policyFile_=null, policyName_=p, policy_=..., roleName_=r,
        // toString()=...]" for an inline-text upload.
        builder.append("RolePolicyUploadRequest [policyFile_=");
        builder.append(policyFile_);
        builder.append(", policyName_=");
        builder.append(policyName_);
        builder.append(", policy_=");
        builder.append(policy_);
        builder.append(", roleName_=");
        builder.append(roleName_);
        builder.append(", toString()=");
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }
}
