// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.plugin.web.api.model;

import java.util.*;
import com.atlassian.plugin.web.api.WebItem;

public class WebFragmentBuilder {
    private final String completeKey;
    private final int weight;
    private String id, label, title, styleClass;
    public WebFragmentBuilder(String completeKey, int weight) { this.completeKey = completeKey; this.weight = weight; }
    public WebFragmentBuilder id(String id) { this.id = id; return this; }
    public WebFragmentBuilder label(String label) { this.label = label; return this; }
    public WebFragmentBuilder title(String title) { this.title = title; return this; }
    public WebFragmentBuilder styleClass(String styleClass) { this.styleClass = styleClass; return this; }
    public WebItemBuilder webItem(String section) { return new WebItemBuilder(section); }
    public class WebItemBuilder {
        private final String section;
        private String url;
        private WebItemBuilder(String section) { this.section = section; }
        public WebItemBuilder url(String url) { this.url = url; return this; }
        public WebItem build() {
            final String s = section, u = url;
            return new WebItem() {
                public String getCompleteKey() { return completeKey; }
                public int getWeight() { return weight; }
                public String getId() { return id; }
                public String getLabel() { return label; }
                public String getTitle() { return title; }
                public String getStyleClass() { return styleClass; }
                public String getSection() { return s; }
                public String getUrl() { return u; }
            };
        }
    }
}
