/*
 * Defines a named, coded category row with an update time, owned by a Service; Service.getCategory
 * returns all categories that point at a given service.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model;

import java.sql.Timestamp;

import net.java.ao.Entity;
import net.java.ao.Preload;

/**
 * Database Table - Category
 *
 */
@Preload
public interface Category extends Entity {

    void setService(Service service);

    Service getService();

    void setName(String name);

    String getName();

    void setCode(String code);

    String getCode();

    void setUpdatedTime(Timestamp updatedTime);

    Timestamp getUpdatedTime();
}
