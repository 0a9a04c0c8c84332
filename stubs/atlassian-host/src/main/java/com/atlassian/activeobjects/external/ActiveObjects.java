// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.activeobjects.external;

import java.util.*;

public interface ActiveObjects {
    <T extends net.java.ao.RawEntity<K>, K> T create(Class<T> type, net.java.ao.DBParam... params);
    void delete(net.java.ao.RawEntity<?>... entities);
    <T extends net.java.ao.RawEntity<K>, K> T[] find(Class<T> type);
    <T extends net.java.ao.RawEntity<K>, K> T[] find(Class<T> type, net.java.ao.Query query);
    void flushAll();
}
