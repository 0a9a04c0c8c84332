/*
 * Blocks a workflow transition unless the calling user belongs to one of the approver groups on
 * the product's portfolio, using the group check from ApprovalFunction.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.workflow;

import com.opensymphony.module.propertyset.PropertySet;
import com.opensymphony.workflow.InvalidEntryStateException;
import com.opensymphony.workflow.InvalidInputException;
import com.opensymphony.workflow.Validator;
import com.opensymphony.workflow.WorkflowException;

import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApprovalValidator implements Validator {
    private static final Logger LOG = LoggerFactory.getLogger(ApprovalValidator.class);

    private final ApprovalFunction approvalFunction;

    @Inject
    public ApprovalValidator(ApprovalFunction approvalFunction) {
        this.approvalFunction = approvalFunction;
    }

    @Override
    public void validate(Map transientVars, Map args, PropertySet ps) throws InvalidInputException, WorkflowException {
        LOG.trace("Valildating {} / {}", transientVars, args);
        // The user and issue are resolved from the same transientVars and args that the
        // post-function receives. A failed check raises InvalidEntryStateException, so the
        // transition is rejected with this message.
        if (!approvalFunction.isPermittedToApproveOrDecline(transientVars, args)) {
            throw new InvalidEntryStateException("The current user is not authorized to approve this request.");
        }
    }
}
