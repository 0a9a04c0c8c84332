/*
 * Enumerates crawl command kinds, each with a singleton flag and an ordering number.
 */
package com.amazonaws.services.glue.commands;

import java.beans.ConstructorProperties;

import lombok.Getter;

@Getter
public enum CommandType {
    /**
     * Orders are 0, 100, 600 and 999, so ascending order places START_CRAWL first and STOP_CRAWL
     * last.
     */
    START_CRAWL(true, 0),
    WORKER(false, 100),
    FINALIZER(true, 600),
    STOP_CRAWL(true, 999);

    private final boolean isSingleton;
    private final int order;

    @ConstructorProperties({"isSingleton", "order"})
    CommandType(boolean isSingleton, int order) {
        this.isSingleton = isSingleton;
        this.order = order;
    }
}
