/*
 * Mutable input carrying a crawler name, a role and an external id. The fields start null and
 * change only through the setters, which store values without any checks.
 */
package com.amazonaws.services.glue.scheduling;

public class StartCrawlInput {

    private String crawlerName;
    private String role;
    private String externalId;

    public String getCrawlerName() {
        return crawlerName;
    }

    public String getRole() {
        return role;
    }

    public String getExternalId() { return externalId; }

    public void setCrawlerName(String crawlerName) {
        this.crawlerName = crawlerName;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setExternalId(String externalId) { this.externalId = externalId; }
}
