/*
 * Holds the parameters of a CreateResourceType call as plain mutable fields, each with a getter
 * and setter that read or write it directly without checks, so every field stays null until its
 * setter is called.
 */
package com.amazonaws.services.cloudformation.model;

/**
 * Container for the parameters of the CreateResourceType action.
 */
public class CreateResourceTypeRequest extends com.amazonaws.AmazonWebServiceRequest {
    /**
     * No code here ties one field to another, so schema and schemaUrl, for example, may both be
     * set or both be left null.
     */
    private String typeName;
    private String schema;
    private String schemaUrl;
    private java.util.Map<String, String> handlers;
    private String documentation;
    private String documentationUrl;
    private String description;
    private String sourceUrl;
    private String clientRequestToken;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getSchemaUrl() {
        return schemaUrl;
    }

    public void setSchemaUrl(String schemaUrl) {
        this.schemaUrl = schemaUrl;
    }

    /**
     * Returns the very map given to setHandlers, not a copy, so a change made through either
     * reference shows up in this request.
     */
    public java.util.Map<String, String> getHandlers() {
        return handlers;
    }

    /**
     * Stores the caller's map as it is, null included, so later changes to that map change this
     * request too.
     */
    public void setHandlers(java.util.Map<String, String> handlers) {
        this.handlers = handlers;
    }

    public String getDocumentation() {
        return documentation;
    }

    public void setDocumentation(String documentation) {
        this.documentation = documentation;
    }

    public String getDocumentationUrl() {
        return documentationUrl;
    }

    public void setDocumentationUrl(String documentationUrl) {
        this.documentationUrl = documentationUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getClientRequestToken() {
        return clientRequestToken;
    }

    public void setClientRequestToken(String clientRequestToken) {
        this.clientRequestToken = clientRequestToken;
    }
}
