/*
 * Names the datacatalog policy actions as enum constants, so callers can pass typed values
 * wherever the SDK's Action interface is expected instead of raw strings. Each constant hands its
 * literal to the private constructor, which stores it in the final action field. getActionName
 * returns that field unchanged, so GetTable yields "datacatalog:GetTable". The literal, not the
 * constant name, is what a policy carries: renaming a constant leaves the emitted action
 * untouched, while editing a literal changes what the policy grants.
 */
package com.amazonaws.auth.policy.actions;

import com.amazonaws.auth.policy.Action;

public enum DatacatalogActions implements Action {
    /**
     * The "*" suffix matches every action under the datacatalog prefix in IAM policy matching, so
     * granting this constant covers all entries below, including ones not listed here.
     */
    AllDatacatalogActions("datacatalog:*"),
    /**
     * Batch names in this enum are plural, such as BatchCreatePartitions and BatchDeleteTables.
     * Each is a distinct string from any singular spelling, so one spelling does not cover the
     * other.
     */
    BatchCreatePartitions("datacatalog:BatchCreatePartitions"),
    BatchDeleteConnection("datacatalog:BatchDeleteConnection"),
    BatchDeletePartitions("datacatalog:BatchDeletePartitions"),
    BatchDeleteTableVersion("datacatalog:BatchDeleteTableVersion"),
    BatchDeleteTables("datacatalog:BatchDeleteTables"),
    BatchGetPartitions("datacatalog:BatchGetPartitions"),
    CreateConnection("datacatalog:CreateConnection"),
    CreateDatabase("datacatalog:CreateDatabase"),
    CreateFunction("datacatalog:CreateFunction"),
    CreateGrant("datacatalog:CreateGrant"),
    CreateNamespace("datacatalog:CreateNamespace"),
    CreatePartition("datacatalog:CreatePartition"),
    CreatePartitions("datacatalog:CreatePartitions"),
    CreatePrivileges("datacatalog:CreatePrivileges"),
    CreateRole("datacatalog:CreateRole"),
    CreateTable("datacatalog:CreateTable"),
    CreateUserDefinedFunction("datacatalog:CreateUserDefinedFunction"),
    DeleteColumnStatisticsForPartition("datacatalog:DeleteColumnStatisticsForPartition"),
    DeleteColumnStatisticsForTable("datacatalog:DeleteColumnStatisticsForTable"),
    DeleteConnection("datacatalog:DeleteConnection"),
    DeleteDataCatalogResourcePolicy("datacatalog:DeleteDataCatalogResourcePolicy"),
    DeleteDatabase("datacatalog:DeleteDatabase"),
    DeleteFunction("datacatalog:DeleteFunction"),
    DeleteGrant("datacatalog:DeleteGrant"),
    DeleteNamespace("datacatalog:DeleteNamespace"),
    DeletePartition("datacatalog:DeletePartition"),
    DeletePartitions("datacatalog:DeletePartitions"),
    DeletePrivileges("datacatalog:DeletePrivileges"),
    DeleteRole("datacatalog:DeleteRole"),
    DeleteTable("datacatalog:DeleteTable"),
    DeleteTableVersion("datacatalog:DeleteTableVersion"),
    DeleteUserDefinedFunction("datacatalog:DeleteUserDefinedFunction"),
    ExecuteDdlStatement("datacatalog:ExecuteDdlStatement"),
    FindObjects("datacatalog:FindObjects"),
    GetCatalogImportStatus("datacatalog:GetCatalogImportStatus"),
    GetColumnStatisticsForPartition("datacatalog:GetColumnStatisticsForPartition"),
    GetColumnStatisticsForTable("datacatalog:GetColumnStatisticsForTable"),
    GetConnection("datacatalog:GetConnection"),
    GetConnections("datacatalog:GetConnections"),
    GetDataCatalogResourcePolicy("datacatalog:GetDataCatalogResourcePolicy"),
    GetDataCatalogSecurityConfiguration("datacatalog:GetDataCatalogSecurityConfiguration"),
    GetDatabase("datacatalog:GetDatabase"),
    GetDatabases("datacatalog:GetDatabases"),
    GetFunction("datacatalog:GetFunction"),
    GetFunctions("datacatalog:GetFunctions"),
    GetGrants("datacatalog:GetGrants"),
    GetNamespace("datacatalog:GetNamespace"),
    GetNamespaces("datacatalog:GetNamespaces"),
    GetPartition("datacatalog:GetPartition"),
    GetPartitions("datacatalog:GetPartitions"),
    GetPrincipalPrivilegeSet("datacatalog:GetPrincipalPrivilegeSet"),
    GetPrincipalsInRole("datacatalog:GetPrincipalsInRole"),
    GetPrivileges("datacatalog:GetPrivileges"),
    GetResourceCount("datacatalog:GetResourceCount"),
    GetRoles("datacatalog:GetRoles"),
    GetTable("datacatalog:GetTable"),
    GetTableVersion("datacatalog:GetTableVersion"),
    GetTableVersions("datacatalog:GetTableVersions"),
    GetTables("datacatalog:GetTables"),
    GetTagPropagationStatus("datacatalog:GetTagPropagationStatus"),
    GetUserDefinedFunction("datacatalog:GetUserDefinedFunction"),
    GetUserDefinedFunctions("datacatalog:GetUserDefinedFunctions"),
    /**
     * ImportCatalogToGlue shares its operation name with the glue enum's entry, yet
     * "datacatalog:ImportCatalogToGlue" and "glue:ImportCatalogToGlue" are separate actions that a
     * policy grants independently.
     */
    ImportCatalogToGlue("datacatalog:ImportCatalogToGlue"),
    PutDataCatalogResourcePolicy("datacatalog:PutDataCatalogResourcePolicy"),
    PutDataCatalogSecurityConfiguration("datacatalog:PutDataCatalogSecurityConfiguration"),
    TagDatabase("datacatalog:TagDatabase"),
    UntagDatabase("datacatalog:UntagDatabase"),
    UpdateColumnStatisticsForPartition("datacatalog:UpdateColumnStatisticsForPartition"),
    UpdateColumnStatisticsForTable("datacatalog:UpdateColumnStatisticsForTable"),
    UpdateConnection("datacatalog:UpdateConnection"),
    UpdateDatabase("datacatalog:UpdateDatabase"),
    UpdateFunction("datacatalog:UpdateFunction"),
    UpdateNamespace("datacatalog:UpdateNamespace"),
    UpdatePartition("datacatalog:UpdatePartition"),
    UpdateTable("datacatalog:UpdateTable"),
    UpdateUserDefinedFunction("datacatalog:UpdateUserDefinedFunction");

    /**
     * Holds the full prefixed action string; it is final and set once in the constructor, so a
     * constant's action cannot change after class initialization.
     */
    private final String action;

    /**
     * Enum constructors run only for the constants declared above, once each, and the argument is
     * stored as given.
     */
    private DatacatalogActions(String action) {
        this.action = action;
    }

    /**
     * Fulfils the Action contract by returning the stored string directly; no prefix is added
     * here, so each literal must already carry "datacatalog:".
     */
    @Override
    public String getActionName() {
        return this.action;
    }
}
