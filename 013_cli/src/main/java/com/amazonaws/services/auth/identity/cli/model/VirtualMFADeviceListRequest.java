/*
 * Holds the options for listing virtual MFA devices. It adds an assignment-status filter and a
 * verbose flag to the paging options inherited from PaginatedListRequest.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * List Virtual MFA Devices with filters
 * 
 */
public final class VirtualMFADeviceListRequest extends PaginatedListRequest {
    
	private static final String NAME = "iam-virtualmfadevicelist";
	private static final String DESCRIPTION = "List virtual MFA devices for user";
	
    /**
     * Required; the usage text names Any, Assigned and Unassigned as the values.
     */
    @Option(name = "-t", usage = "the type of token to list (one of 'Any', 'Assigned', or 'Unassigned')", required = true, metaVar = "ASSIGNMENTSTATUS")
    private String assignmentStatus_;
	
	/**
	 * A flag option that takes no value: it is true when -v is present and false otherwise.
	 */
	@Option(name = "-v", usage = "output the assigned user and assignment date")
    private boolean verbose_;

	@Override
	public String getRequestName() {
		return NAME;
	}

	@Override
	public String getDescription() {
		return DESCRIPTION;
	}
	
	public boolean isVerbose() {
		return verbose_;
	}
	    
    @Override
    public String toString() {
        // Prints only the assignment status and leaves out the verbose flag and the inherited
        // paging state.
        final StringBuilder sb = new StringBuilder();
        sb.append("VirtualMFADeviceListRequest [ ");
        sb.append("assignmentStatus =").append(assignmentStatus_).append("]");
        return sb.toString();
    }

	public String getAssignmentStatus() {
		return assignmentStatus_;
	}
}
