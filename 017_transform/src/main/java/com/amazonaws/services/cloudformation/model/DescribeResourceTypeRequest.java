/*
 * Holds the DescribeResourceType parameters as plain fields with no checks: a type name, an ARN,
 * four hide flags, a page size and a continuation token. The flags and the page size use boxed
 * types, so null stands for unset and stays distinct from false or zero. Each getter returns
 * exactly the value that was set.
 */
package com.amazonaws.services.cloudformation.model;

/**
 * Container for the parameters of the DescribeResourceType action.
 */
public class DescribeResourceTypeRequest extends com.amazonaws.AmazonWebServiceRequest {
    private String typeName;
    private String arn;
    private Boolean hideVersions;
    private Boolean hideSchema;
    private Boolean hideDocumentation;
    private Boolean hideHandlers;
    /**
     * Nothing here bounds maxResults, so zero or a negative value is stored as given.
     */
    private Integer maxResults;
    /**
     * Setting nextToken to null has the same effect as never calling its setter.
     */
    private String nextToken;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getArn() {
        return arn;
    }

    public void setArn(String arn) {
        this.arn = arn;
    }

    public Boolean getHideVersions() {
        return hideVersions;
    }

    public void setHideVersions(Boolean hideVersions) {
        this.hideVersions = hideVersions;
    }

    public Boolean getHideSchema() {
        return hideSchema;
    }

    public void setHideSchema(Boolean hideSchema) {
        this.hideSchema = hideSchema;
    }

    public Boolean getHideDocumentation() {
        return hideDocumentation;
    }

    public void setHideDocumentation(Boolean hideDocumentation) {
        this.hideDocumentation = hideDocumentation;
    }

    public Boolean getHideHandlers() {
        return hideHandlers;
    }

    public void setHideHandlers(Boolean hideHandlers) {
        this.hideHandlers = hideHandlers;
    }

    public Integer getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(Integer maxResults) {
        this.maxResults = maxResults;
    }

    public String getNextToken() {
        return nextToken;
    }

    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }
}
