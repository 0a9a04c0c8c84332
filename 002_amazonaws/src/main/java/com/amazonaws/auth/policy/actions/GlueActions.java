/*
 * Maps glue policy actions to enum constants that implement the SDK's Action interface, letting
 * code build policy statements from typed values. The constructor stores each literal in a final
 * field, and getActionName returns it, so StartJobRun yields "glue:StartJobRun". Declaration order
 * fixes only the ordering of ordinal() and values(). Reordering constants leaves the action
 * strings unchanged, but any code that relies on ordinals would shift.
 */
package com.amazonaws.auth.policy.actions;

import com.amazonaws.auth.policy.Action;

public enum GlueActions implements Action {
    /**
     * Wildcard entry: "glue:*" matches any action with the glue prefix, so it subsumes every
     * specific constant here.
     */
    AllGlueActions("glue:*"),
    /**
     * Batch names here are singular, such as BatchCreatePartition, unlike the plural forms in the
     * datacatalog enum; each literal is kept exactly as the action string it names.
     */
    BatchCreatePartition("glue:BatchCreatePartition"),
    BatchDeleteConnection("glue:BatchDeleteConnection"),
    BatchDeletePartition("glue:BatchDeletePartition"),
    BatchDeleteTable("glue:BatchDeleteTable"),
    BatchDeleteTableVersion("glue:BatchDeleteTableVersion"),
    BatchGetPartition("glue:BatchGetPartition"),
    BatchStopJobRun("glue:BatchStopJobRun"),
    CreateClassifier("glue:CreateClassifier"),
    CreateConnection("glue:CreateConnection"),
    CreateCrawler("glue:CreateCrawler"),
    CreateDatabase("glue:CreateDatabase"),
    CreateDevEndpoint("glue:CreateDevEndpoint"),
    CreateJob("glue:CreateJob"),
    /**
     * CreateJobBookmark, GetJobBookmark, ResetJobBookmark and UpdateJobBookmark are separate
     * actions. Granting one grants none of the others unless a wildcard such as "glue:*" is used.
     */
    CreateJobBookmark("glue:CreateJobBookmark"),
    CreatePartition("glue:CreatePartition"),
    CreateScript("glue:CreateScript"),
    CreateSecurityConfiguration("glue:CreateSecurityConfiguration"),
    CreateTable("glue:CreateTable"),
    CreateTrigger("glue:CreateTrigger"),
    CreateUserDefinedFunction("glue:CreateUserDefinedFunction"),
    DeleteClassifier("glue:DeleteClassifier"),
    DeleteConnection("glue:DeleteConnection"),
    DeleteCrawler("glue:DeleteCrawler"),
    DeleteDatabase("glue:DeleteDatabase"),
    DeleteDevEndpoint("glue:DeleteDevEndpoint"),
    DeleteJob("glue:DeleteJob"),
    DeletePartition("glue:DeletePartition"),
    /**
     * DeleteResourcePolicy, GetResourcePolicy and PutResourcePolicy each need their own grant; a
     * pattern like "glue:*ResourcePolicy" would match all three.
     */
    DeleteResourcePolicy("glue:DeleteResourcePolicy"),
    DeleteSecurityConfiguration("glue:DeleteSecurityConfiguration"),
    DeleteTable("glue:DeleteTable"),
    DeleteTableVersion("glue:DeleteTableVersion"),
    DeleteTrigger("glue:DeleteTrigger"),
    DeleteUserDefinedFunction("glue:DeleteUserDefinedFunction"),
    GetCatalogImportStatus("glue:GetCatalogImportStatus"),
    GetClassifier("glue:GetClassifier"),
    GetClassifiers("glue:GetClassifiers"),
    GetConnection("glue:GetConnection"),
    GetConnections("glue:GetConnections"),
    GetCrawler("glue:GetCrawler"),
    GetCrawlerMetrics("glue:GetCrawlerMetrics"),
    GetCrawlers("glue:GetCrawlers"),
    GetDataCatalogEncryptionSettings("glue:GetDataCatalogEncryptionSettings"),
    GetDatabase("glue:GetDatabase"),
    GetDatabases("glue:GetDatabases"),
    GetDataflowGraph("glue:GetDataflowGraph"),
    GetDevEndpoint("glue:GetDevEndpoint"),
    GetDevEndpoints("glue:GetDevEndpoints"),
    GetJob("glue:GetJob"),
    GetJobBookmark("glue:GetJobBookmark"),
    GetJobRun("glue:GetJobRun"),
    GetJobRuns("glue:GetJobRuns"),
    GetJobs("glue:GetJobs"),
    GetMapping("glue:GetMapping"),
    GetObjects("glue:GetObjects"),
    GetPartition("glue:GetPartition"),
    GetPartitions("glue:GetPartitions"),
    GetPlan("glue:GetPlan"),
    GetResourcePolicy("glue:GetResourcePolicy"),
    GetSecurityConfiguration("glue:GetSecurityConfiguration"),
    GetSecurityConfigurations("glue:GetSecurityConfigurations"),
    GetTable("glue:GetTable"),
    GetTableVersion("glue:GetTableVersion"),
    GetTableVersions("glue:GetTableVersions"),
    GetTables("glue:GetTables"),
    GetTagPropagationStatus("glue:GetTagPropagationStatus"),
    GetTags("glue:GetTags"),
    GetTrigger("glue:GetTrigger"),
    GetTriggers("glue:GetTriggers"),
    GetUserDefinedFunction("glue:GetUserDefinedFunction"),
    GetUserDefinedFunctions("glue:GetUserDefinedFunctions"),
    ImportCatalogToGlue("glue:ImportCatalogToGlue"),
    PutDataCatalogEncryptionSettings("glue:PutDataCatalogEncryptionSettings"),
    PutResourcePolicy("glue:PutResourcePolicy"),
    ResetJobBookmark("glue:ResetJobBookmark"),
    StartCrawler("glue:StartCrawler"),
    /**
     * The schedule actions are distinct from the plain crawler actions. StartCrawler does not
     * imply StartCrawlerSchedule, because a policy matches the whole string "glue:StartCrawler"
     * unless a trailing wildcard is used.
     */
    StartCrawlerSchedule("glue:StartCrawlerSchedule"),
    StartJobRun("glue:StartJobRun"),
    StartTrigger("glue:StartTrigger"),
    StopCrawler("glue:StopCrawler"),
    StopCrawlerSchedule("glue:StopCrawlerSchedule"),
    StopTrigger("glue:StopTrigger"),
    TagDatabase("glue:TagDatabase"),
    TagResource("glue:TagResource"),
    UntagDatabase("glue:UntagDatabase"),
    UntagResource("glue:UntagResource"),
    UpdateClassifier("glue:UpdateClassifier"),
    UpdateConnection("glue:UpdateConnection"),
    UpdateCrawler("glue:UpdateCrawler"),
    UpdateCrawlerSchedule("glue:UpdateCrawlerSchedule"),
    UpdateDatabase("glue:UpdateDatabase"),
    UpdateDevEndpoint("glue:UpdateDevEndpoint"),
    UpdateJob("glue:UpdateJob"),
    UpdateJobBookmark("glue:UpdateJobBookmark"),
    UpdatePartition("glue:UpdatePartition"),
    UpdateTable("glue:UpdateTable"),
    UpdateTrigger("glue:UpdateTrigger"),
    UpdateUserDefinedFunction("glue:UpdateUserDefinedFunction");

    /**
     * Full prefixed action string, fixed at construction and returned unchanged by getActionName.
     */
    private final String action;

    /**
     * Runs once per constant during class initialization, with that constant's literal.
     */
    private GlueActions(String action) {
        this.action = action;
    }

    /**
     * Returns the stored literal; the prefix is part of it and is not added here.
     */
    @Override
    public String getActionName() {
        return this.action;
    }
}
