// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.avatar;

import java.util.*;
import com.atlassian.jira.icon.IconOwningObjectId;
import com.atlassian.jira.icon.IconType;

public interface AvatarManager {
    Avatar create(String fileName, String contentType, IconType iconType, IconOwningObjectId owner, java.io.InputStream image, Object selection) throws java.io.IOException;
    List<Avatar> getCustomAvatarsForOwner(IconType iconType, String ownerId);
}
