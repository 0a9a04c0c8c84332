/*
 * Defines a key/value pair attached to a Portfolio, listed by Portfolio.getAutomatedTags.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model;

import net.java.ao.Entity;

public interface AutomatedTag extends Entity {

    void setKey(String key);

    String getKey();

    void setValue(String value);

    String getValue();

    void setPortfolio(Portfolio portfolio);

    Portfolio getPortfolio();
}
