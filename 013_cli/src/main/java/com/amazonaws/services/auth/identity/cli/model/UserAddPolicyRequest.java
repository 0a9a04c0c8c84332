/*
 * Collects the options for iam-useraddpolicy, which describe one policy for a user: a policy name,
 * a user name, an effect, and one or more actions and resources. A flag asks for the resulting
 * policy to be displayed. args4j adds each occurrence of a List option to its list and turns the
 * -e text into an Effect.
 */
package com.amazonaws.services.auth.identity.cli.model;

import com.amazonaws.services.auth.identity.cli.policy.Effect;

import java.util.List;

import org.kohsuke.args4j.Option;

/**
 * Container class for iam-useraddpolicy cmd args
 */
public final class UserAddPolicyRequest extends CLIRequest {

    private static final String NAME        = "iam-useraddpolicy";
    /**
     * Built from several + joined literals with embedded \n breaks, so the help text spans several
     * lines when logged.
     */
    private static final String DESCRIPTION = "Adds a policy with no conditions to a user. This will overwrite " + "an existing policy with the same name and entity association. \n" + "Example: Add a policy to User1 to use iam:UpdateUser on all resources. " + "aws-policy add -p User1_Policy s-t User -n User1 -e Allow " + "-a iam:UpdateUser -r *\n For more information about how to construct policies, refer to the " + "AWS Identity and Access Management Developer Guide.";

    /**
     * Each -r occurrence adds one entry to this list, so several resources come from repeating the
     * option.
     */
    @Option(name = "-r", usage = "the resource in ARN format", required = true, metaVar = "AMAZON RESOURCE NAME")
    private List<String>        resource_;

    @Option(name = "-p", usage = "the name of the policy", required = true, metaVar = "POLICYNAME")
    private String              policyName_;

    @Option(name = "-u", usage = "the name of the user to associate the policy with", required = true, metaVar = "USERNAME")
    private String              userName_;

    /**
     * The -e argument must convert to an Effect; text that does not convert fails parsing with
     * CmdLineException.
     */
    @Option(name = "-e", usage = "the effect of the entity, one of {Allow, Deny}", required = true, metaVar = "EFFECT")
    private Effect              effect_;

    /**
     * Repeat -a for several actions, as with -r; since the option is required, at least one must
     * appear.
     */
    @Option(name = "-a", usage = "the action to perform on the resource, i.e. s3:put", required = true, metaVar = "ACTION")
    private List<String>        action_;

    /**
     * Defaults to false and becomes true when -o is present; the option takes no argument.
     */
    @Option(name = "-o", usage = "display the resulting policy")
    private boolean             isVerbose_ = false;

    /**
     * @return the resources in arn format
     */
    public List<String> getResources() {
        // Returns the list that args4j filled, not a copy, so changes a caller makes to it show up
        // in this request.
        return resource_;
    }

    /**
     * @return the name of the policy
     */
    public String getPolicyName() {
        return policyName_;
    }

    /**
     * @return the username to grant policy
     */
    public String getUserName() {
        return userName_;
    }

    /**
     * @return allow or deny
     */
    public Effect getEffect() {
        return effect_;
    }

    /**
     * @return All of the actions that can be performed against the resources
     */
    public List<String> getActions() {
        return action_;
    }

    /**
     * @return True if the created policy should be printed to stdout
     */
    public boolean isVerbose() {
        return isVerbose_;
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
        final StringBuilder sb = new StringBuilder();

        sb.append("PolicyAddRequest [")
          .append("action_=").append(action_)
          .append(", effect_=").append(effect_)
          .append(", isVerbose_=").append(isVerbose_)
          .append(", policyName_=").append(policyName_)
          .append(", resource_=").append(resource_)
          .append(", userName_=").append(userName_)
          .append(", toString()=").append(super.toString()).append("]");
        return sb.toString();
    }
}
