/*
 * Describes one JDBC crawl target as a connection name, a path and two exclusion lists. Defaults
 * are applied at construction, so the path and both lists are never null afterward; only the
 * connection name may be. The two shorter constructors delegate to the four-argument one with
 * nulls, which become "%" and empty lists. Static helpers convert target lists to and from maps
 * keyed ConnectionName, Path, Exclusions and ExclusionPatterns, and equals, hashCode and toString
 * cover the same four fields.
 */
package com.amazonaws.services.glue.mds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.ObjectUtils;

public final class JDBCTarget implements Cloneable {
    private final String connectionName;
    private final String path;
    private final List<String> exclusions;
    private final List<String> exclusionPatterns;

    public JDBCTarget(final String connectionName) {
        this(connectionName, null, null, null);
    }

    public JDBCTarget(final String connectionName,
            final String path) {
        this(connectionName, path, null, null);
    }

    public JDBCTarget(final String connectionName,
            final String path,
            final List<String> exclusions,
            final List<String> exclusionPatterns) {
        this.connectionName = connectionName;
        // StringUtils.isEmpty is true for both null and "", so either becomes "%". A blank string
        // such as " " is kept as given.
        this.path = StringUtils.isEmpty(path) ? "%" : path;
        // defaultIfNull returns the caller's own list when it is non-null, so that list is shared
        // rather than copied, and later changes to it show through this target.
        this.exclusions = ObjectUtils.defaultIfNull(exclusions, new ArrayList<String>());
        this.exclusionPatterns = ObjectUtils.defaultIfNull(exclusionPatterns, new ArrayList<String>());
    }

    @Override
    public JDBCTarget clone() {
        return new JDBCTarget(this.connectionName,
                this.path,
                new ArrayList<String>(this.exclusions),
                new ArrayList<String>(this.exclusionPatterns));
    }

    /**
     * Builds one HashMap per target, in list order, putting the lists in by reference. A null
     * targets argument makes the loop throw NullPointerException.
     */
    static List<Map<String, Object>> serializeJDBCTargetItemList(final List<JDBCTarget> targets) {
        final List<Map<String, Object>> targetItems = new ArrayList<Map<String, Object>>();
        for (final JDBCTarget target : targets) {
            final Map<String, Object> map = new HashMap<String, Object>();
            map.put("ConnectionName", target.getConnectionName());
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
     * Reverses the serialization: a missing or null Path becomes "%", and missing lists become
     * empty through the constructor. The list casts are unchecked, so non-String elements surface
     * as ClassCastException only when an element is later read.
     */
    static List<JDBCTarget> deserializeJDBCTargetList(final List<Map<String, Object>> targetItems) {
        final List<JDBCTarget> targets = new ArrayList<JDBCTarget>();
        for (final Map<String, Object> item : targetItems) {
            targets.add(new JDBCTarget((String) item.get("ConnectionName"),
                    (String) item.get("Path"),
                    (List<String>) item.get("Exclusions"),
                    (List<String>) item.get("ExclusionPatterns")));
        }
        return targets;
    }

    public String getConnectionName() { return this.connectionName; }

    public String getPath() { return this.path; }

    public List<String> getExclusions() { return this.exclusions; }

    public List<String> getExclusionPatterns() { return this.exclusionPatterns; }

    /**
     * Uses instanceof, which keeps equality symmetric because the class is final. Each field is
     * compared null-safely, and the lists compare element by element in order.
     */
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof JDBCTarget)) {
            return false;
        }
        final JDBCTarget other = (JDBCTarget) o;
        Object this$connectionName = this.getConnectionName();
        Object other$connectionName = other.getConnectionName();
        if (this$connectionName == null ? other$connectionName != null : !this$connectionName.equals(other$connectionName)) {
            return false;
        }
        Object this$path = this.getPath();
        Object other$path = other.getPath();
        if (this$path == null ? other$path != null : !this$path.equals(other$path)) {
            return false;
        }
        Object this$exlucions = this.getExclusions();
        Object other$exclusions = other.getExclusions();
        if (this$exlucions == null ? other$exclusions != null : !this$exlucions.equals(other$exclusions)) {
            return false;
        }

        Object this$exlucionPatterns = this.getExclusionPatterns();
        Object other$exclusionPatterns = other.getExclusionPatterns();
        if (this$exlucionPatterns == null ? other$exclusionPatterns != null : !this$exlucionPatterns.equals(other$exclusionPatterns)) {
            return false;
        }

        return true;
    }

    /**
     * Folds each field in as result*59 + hash, starting at 1 and using 43 for null. For example, a
     * null connection name, path "%" (hash 37) and two empty lists (hash 1 each) give
     * ((((102)*59+37)*59+1)*59+1) = 21077515.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $connectionName = this.getConnectionName();
        result = result * PRIME + ($connectionName == null ? 43 : $connectionName.hashCode());
        final Object $path = this.getPath();
        result = result * PRIME + ($path == null ? 43 : $path.hashCode());
        final Object $exclusions = this.getExclusions();
        result = result * PRIME + ($exclusions == null ? 43 : $exclusions.hashCode());
        final Object $exclusionPatterns = this.getExclusionPatterns();
        result = result * PRIME + ($exclusionPatterns == null ? 43 : $exclusionPatterns.hashCode());
        return result;
    }

    public String toString() {
        return "JDBCTarget(connectionName=" + this.getConnectionName() +
                ", path=" + this.getPath() + ", exclusions=" + this.getExclusions() +
                ", exclusionPatterns=" + this.getExclusionPatterns() + ")";
    }
}
