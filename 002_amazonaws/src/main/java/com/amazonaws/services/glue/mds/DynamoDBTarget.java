package com.amazonaws.services.glue.mds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.ToString;
import lombok.Value;

/**
 * A crawler's DynamoDB target: the table path. DynamoDB targets take no exclusions (see TargetTask).
 * Stored in the crawler item as a list of maps with the key "Path", like the S3 and JDBC targets.
 */
@ToString
@Value
public final class DynamoDBTarget implements Cloneable {

    private final String path;

    @Override
    public DynamoDBTarget clone() {
        return new DynamoDBTarget(path);
    }

    static List<Map<String, Object>> serializeDynamoDBTargetItemList(List<DynamoDBTarget> targets) {
        List<Map<String, Object>> targetItems = new ArrayList<>();
        for (DynamoDBTarget target : targets) {
            Map<String, Object> map = new HashMap<>();
            map.put("Path", target.getPath());
            targetItems.add(map);
        }
        return targetItems;
    }

    /** An item with neither list (older crawlers) gives no targets. */
    static List<DynamoDBTarget> deserializeDynamoDBTargetList(List<Map<String, Object>> targetItems) {
        List<DynamoDBTarget> targets = new ArrayList<>();
        if (targetItems != null) {
            for (Map<String, Object> item : targetItems) {
                targets.add(new DynamoDBTarget((String) item.get("Path")));
            }
        }
        return targets;
    }
}
