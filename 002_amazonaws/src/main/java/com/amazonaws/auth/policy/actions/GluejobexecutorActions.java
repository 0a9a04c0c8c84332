/*
 * Enumerates the gluejobexecutor policy actions as constants implementing the SDK's Action
 * interface. Every constant passes its prefixed literal to the private constructor, which keeps it
 * in the final action field. getActionName returns that field, so RunJob yields
 * "gluejobexecutor:RunJob". Apart from the wildcard entry, each constant name matches its literal.
 * Only the literal reaches a policy, though, so a constant name can change without changing what
 * is granted.
 */
package com.amazonaws.auth.policy.actions;

import com.amazonaws.auth.policy.Action;

public enum GluejobexecutorActions implements Action {
    /**
     * Matches every gluejobexecutor action, so it covers both the plain and the V2 forms listed
     * below.
     */
    AllGluejobexecutorActions("gluejobexecutor:*"),
    ActivateJobTrigger("gluejobexecutor:ActivateJobTrigger"),
    AddActivityRun("gluejobexecutor:AddActivityRun"),
    AddJobTags("gluejobexecutor:AddJobTags"),
    ArchiveJob("gluejobexecutor:ArchiveJob"),
    BatchGetTask("gluejobexecutor:BatchGetTask"),
    /**
     * V2 entries such as BatchStopJobRunV2 are separate strings from any unsuffixed action.
     * GetJobRun and GetJobRunV2 are two actions, and granting one does not grant the other.
     */
    BatchStopJobRunV2("gluejobexecutor:BatchStopJobRunV2"),
    BatchUpdateTaskStatus("gluejobexecutor:BatchUpdateTaskStatus"),
    CancelJobRun("gluejobexecutor:CancelJobRun"),
    CreateCommand("gluejobexecutor:CreateCommand"),
    CreateDevEndpoint("gluejobexecutor:CreateDevEndpoint"),
    CreateEmrInstanceRegistration("gluejobexecutor:CreateEmrInstanceRegistration"),
    CreateInstanceRegistration("gluejobexecutor:CreateInstanceRegistration"),
    CreateJob("gluejobexecutor:CreateJob"),
    CreateJobBookmark("gluejobexecutor:CreateJobBookmark"),
    /**
     * CreateJob and CreateJobV2 both appear here. A policy that allows only one leaves the other
     * unallowed unless a pattern such as "gluejobexecutor:CreateJob*" matches it.
     */
    CreateJobV2("gluejobexecutor:CreateJobV2"),
    CreateSecurityConfiguration("gluejobexecutor:CreateSecurityConfiguration"),
    CreateTask("gluejobexecutor:CreateTask"),
    CreateTriggerV2("gluejobexecutor:CreateTriggerV2"),
    DeactivateJobTrigger("gluejobexecutor:DeactivateJobTrigger"),
    DeleteCommand("gluejobexecutor:DeleteCommand"),
    DeleteDevEndpoint("gluejobexecutor:DeleteDevEndpoint"),
    DeleteJobTrigger("gluejobexecutor:DeleteJobTrigger"),
    DeleteJobV2("gluejobexecutor:DeleteJobV2"),
    DeleteSecurityConfiguration("gluejobexecutor:DeleteSecurityConfiguration"),
    DeleteTriggerV2("gluejobexecutor:DeleteTriggerV2"),
    GetActivityRuns("gluejobexecutor:GetActivityRuns"),
    GetCommand("gluejobexecutor:GetCommand"),
    GetCommands("gluejobexecutor:GetCommands"),
    GetDevEndpoint("gluejobexecutor:GetDevEndpoint"),
    GetDevEndpoints("gluejobexecutor:GetDevEndpoints"),
    GetEmrCredentials("gluejobexecutor:GetEmrCredentials"),
    GetEmrInstanceNetworkMappings("gluejobexecutor:GetEmrInstanceNetworkMappings"),
    GetJob("gluejobexecutor:GetJob"),
    GetJobBookmark("gluejobexecutor:GetJobBookmark"),
    GetJobBookmarks("gluejobexecutor:GetJobBookmarks"),
    GetJobDefinition("gluejobexecutor:GetJobDefinition"),
    GetJobRun("gluejobexecutor:GetJobRun"),
    GetJobRunV2("gluejobexecutor:GetJobRunV2"),
    GetJobRunsV2("gluejobexecutor:GetJobRunsV2"),
    GetJobV2("gluejobexecutor:GetJobV2"),
    GetJobsV2("gluejobexecutor:GetJobsV2"),
    GetMetric("gluejobexecutor:GetMetric"),
    GetSecurityConfiguration("gluejobexecutor:GetSecurityConfiguration"),
    GetSecurityConfigurations("gluejobexecutor:GetSecurityConfigurations"),
    GetTask("gluejobexecutor:GetTask"),
    GetTaskEvents("gluejobexecutor:GetTaskEvents"),
    GetTasks("gluejobexecutor:GetTasks"),
    GetTriggerDefinition("gluejobexecutor:GetTriggerDefinition"),
    GetTriggerExecutions("gluejobexecutor:GetTriggerExecutions"),
    GetTriggerV2("gluejobexecutor:GetTriggerV2"),
    GetTriggersV2("gluejobexecutor:GetTriggersV2"),
    /**
     * The List and Get families, for example ListJobs and GetJobsV2, are distinct strings, so a
     * read-only policy must name each form it needs.
     */
    ListAttempts("gluejobexecutor:ListAttempts"),
    ListCommands("gluejobexecutor:ListCommands"),
    ListJobDefinitions("gluejobexecutor:ListJobDefinitions"),
    ListJobRuns("gluejobexecutor:ListJobRuns"),
    ListJobs("gluejobexecutor:ListJobs"),
    ListTaskEvents("gluejobexecutor:ListTaskEvents"),
    ListTasks("gluejobexecutor:ListTasks"),
    ListTriggerDefinitions("gluejobexecutor:ListTriggerDefinitions"),
    PutJobDefinition("gluejobexecutor:PutJobDefinition"),
    PutMetric("gluejobexecutor:PutMetric"),
    PutTriggerDefinition("gluejobexecutor:PutTriggerDefinition"),
    RemoveJobTags("gluejobexecutor:RemoveJobTags"),
    ResetJobBookmark("gluejobexecutor:ResetJobBookmark"),
    RetryJobRun("gluejobexecutor:RetryJobRun"),
    RunJob("gluejobexecutor:RunJob"),
    SetAttemptStatus("gluejobexecutor:SetAttemptStatus"),
    StartJobRunV2("gluejobexecutor:StartJobRunV2"),
    StartTriggerV2("gluejobexecutor:StartTriggerV2"),
    StopTask("gluejobexecutor:StopTask"),
    StopTriggerV2("gluejobexecutor:StopTriggerV2"),
    TriggerAccountTerminationInternal("gluejobexecutor:TriggerAccountTerminationInternal"),
    UpdateCommand("gluejobexecutor:UpdateCommand"),
    UpdateDevEndpoint("gluejobexecutor:UpdateDevEndpoint"),
    UpdateJobBookmark("gluejobexecutor:UpdateJobBookmark"),
    UpdateJobV2("gluejobexecutor:UpdateJobV2"),
    UpdateTaskStatus("gluejobexecutor:UpdateTaskStatus"),
    UpdateTriggerV2("gluejobexecutor:UpdateTriggerV2");

    /**
     * Prefixed action string kept for the constant's lifetime; it is final, so it cannot be
     * reassigned after construction.
     */
    private final String action;

    /**
     * Stores the literal unchanged; the prefix comes from the literal itself, not from this
     * constructor.
     */
    private GluejobexecutorActions(String action) {
        this.action = action;
    }

    /**
     * Returns the stored string, which is what the Action interface exposes to policy-building
     * code.
     */
    @Override
    public String getActionName() {
        return this.action;
    }
}
