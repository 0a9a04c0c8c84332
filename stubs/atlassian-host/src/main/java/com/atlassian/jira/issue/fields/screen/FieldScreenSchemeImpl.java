// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.issue.fields.screen;

import java.util.*;

public class FieldScreenSchemeImpl implements FieldScreenScheme {
    private final FieldScreenSchemeManager manager;
    private Long id;
    private String name, description;
    private final List<FieldScreenSchemeItem> items = new ArrayList<>();
    public FieldScreenSchemeImpl(FieldScreenSchemeManager manager) { this.manager = manager; }
    public Long getId() { return id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    /**
     * With an id set, store saves nothing here, unlike Jira, where storing an existing scheme
     * updates it.
     */
    public void store() { if (id == null) manager.createFieldScreenScheme(this); }
    public void setId(Long id) { this.id = id; }
    public Collection<FieldScreenSchemeItem> getFieldScreenSchemeItems() { return items; }
    public void addFieldScreenSchemeItem(FieldScreenSchemeItem item) { items.add(item); }
}
