package com.amazonaws.services.glue.mds;

import com.amazonaws.services.glue.util.S3Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.ToString;
import lombok.Value;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.ObjectUtils;

@ToString
@Value
public final class S3Target implements Cloneable {

    private final String path;
    private final List<String> exclusions;
    private final List<String> exclusionPatterns;

    public S3Target(String path) {
        this(path, null, null);
    }

    public S3Target(String path, List<String> exclusions, List<String> exclusionPatterns) {
        this.path = sanitizeTarget(path);
        this.exclusions = ObjectUtils.defaultIfNull(exclusions, new ArrayList<>());
        this.exclusionPatterns = ObjectUtils.defaultIfNull(exclusionPatterns, new ArrayList<>());
    }

    private static String sanitizeTarget(String target) {
        // An empty target is treated as '%'.
        target = StringUtils.isEmpty(target) ? "%" : target;
        target = S3Utils.stripPrefix(target);
        return target.startsWith("s3://") ? target : ("s3://" + target);
    }

    @Override
    public S3Target clone() {
        // Copies both lists so that edits to the clone's exclusions do not reach this target.
        return new S3Target(path, new ArrayList<>(exclusions), new ArrayList<>(exclusionPatterns));
    }

    static List<Map<String, Object>> serializeS3TargetItemList(List<S3Target> targets) {
        List<Map<String, Object>> targetItems = new ArrayList<>();
        for (S3Target target : targets) {
            Map<String, Object> map = new HashMap<>();
            map.put("Path", target.getPath());
            if (target.getExclusions() != null) {
                map.put("Exclusions", target.getExclusions());
                map.put("ExclusionPatterns", target.getExclusionPatterns());
            }
            targetItems.add(map);
        }
        return targetItems;
    }

    /**
     * Missing keys read as null: the constructor turns null lists into empty ones and a null path
     * into '%' before prefixing, while values of another type throw ClassCastException.
     */
    static List<S3Target> deserializeS3TargetList(List<Map<String, Object>> targetItems) {
        List<S3Target> targets = new ArrayList<>();
        for (Map<String, Object> item : targetItems) {
            targets.add(new S3Target(
                    (String) item.get("Path"), (List<String>) item.get("Exclusions"), (List<String>) item.get("ExclusionPatterns")));
        }
        return targets;
    }
}
