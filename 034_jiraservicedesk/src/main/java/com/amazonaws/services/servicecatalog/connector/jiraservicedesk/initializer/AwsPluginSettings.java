/*
 * Keeps the connector's configuration in the global SAL plugin settings, one stored entry per
 * Setting constant, with lists and maps written as JSON text and parsed back on every read. Setup
 * runs when the bean is constructed and again when the plugin starts: missing settings that have a
 * default are written, and a default feature list is made sure to exist. A legacy flat list of
 * enabled projects is converted, the first time it is needed, into per-project feature lists plus
 * a default list, and the legacy entry is then removed. A project counts as enabled only when its
 * key is present in the per-project feature map.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ProjectManagerFactory;
import com.atlassian.jira.project.Project;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.sal.api.lifecycle.LifecycleAware;
import com.atlassian.sal.api.pluginsettings.PluginSettings;
import com.atlassian.sal.api.pluginsettings.PluginSettingsFactory;
import com.atlassian.servicedesk.api.ServiceDesk;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.reflect.TypeToken;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Named;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Scanned
@Named
@ExportAsService({AwsPluginSettings.class})
public class AwsPluginSettings implements LifecycleAware {
    private static final Logger LOG = LoggerFactory.getLogger(AwsPluginSettings.class);
    // 1,860,000 ms, which is 31 minutes; it is stored as its decimal string because the sync
    // interval setting is String-typed.
    public static final long SYNC_PERIOD_MILLIS_DEFAULT = 1860000L;
    @ComponentImport
    private final PluginSettingsFactory pluginSettingsFactory;

    // Each constant pairs a storage key, a public name used in getAllConfiguration output, the
    // type its value is read back as, and an optional default. Only SYNC_INTERVAL_MILLIS has a
    // non-null default, so it is the only entry that initializeSettings writes.
    public static enum Setting {
        SYNC_INTERVAL_MILLIS("sync_interval_millis", TypeToken.of(String.class), String.valueOf(SYNC_PERIOD_MILLIS_DEFAULT)),
        /**
         * Legacy setting: a flat list of enabled project keys, replaced by PROJECT_FEATURES and
         * DEFAULT_ENABLED_FEATURES in convertLegacyProjectEnablementSettings.
         */
        OLD_ENABLED_PROJECTS("enabled_projects", new TypeToken<List<String>>() {}, null),
        DEFAULT_ENABLED_FEATURES("default_features", new TypeToken<List<String>>() {}, null),
        /**
         * Maps a project key to its feature tokens; a key mapped to null uses the default feature
         * list, and a missing key means the project is disabled.
         */
        PROJECT_FEATURES("project_features", new TypeToken<Map<String,List<String>>>() {}, null);

        /**
         * The storage key is the fixed prefix plus the lower-cased constant name, e.g.
         * SYNC_INTERVAL_MILLIS is stored under the prefix followed by sync_interval_millis. It is
         * distinct from serializedKey, which only names the value in getAllConfiguration output.
         */
        private String settingKey = "com.amazonaws.services.servicecatalog.connector.jiraservicedesk."+name().toLowerCase();
        /**
         * Only the raw class of this token is consulted, to decide whether a value is JSON-encoded
         * or coerced to a String.
         */
        private TypeToken<?> type;
        private String serializedKey;
        private Object defaultValue;

        Setting(String serializedKey, TypeToken<?> type, Object defaultValue) {
            this.type = type;
            this.serializedKey = serializedKey;
            this.defaultValue = defaultValue;
        }

        private String getSettingKey() {
            return settingKey;
        }

        @VisibleForTesting
        public String getSettingKeyForTesting() { return getSettingKey(); }

        public String getSerializedKey() {
            return serializedKey;
        }

        private Object getDefaultValue() {
            return defaultValue;
        }

        public TypeToken<?> getType() {
            return type;
        }
    }

    /**
     * Whether SQS calls run with the plug-in's class loader as the thread context class loader, so
     * the SDK's XML parsing finds its classes inside the OSGi container.
     */
    public enum SqsUseXmlClasspathContext { ENABLED, DISABLED }

    // The token is the value stored in feature lists; the label is a display name.
    public enum ConnectorFeature {
        SERVICE_CATALOG("aws_service_catalog", "AWS Service Catalog"),
        AWS_CONFIG("aws_config", "AWS Config"),
        SSM_AUTOMATION("aws_ssm_automation", "AWS System Manager")
        ;

        String token, label;
        ConnectorFeature(String token, String label) {
            this.token = token;
            this.label = label;
        }

        public String getToken() {
            return token;
        }
        public String getLabel() {
            return label;
        }

        /**
         * Linear search by exact token; returns null rather than throwing for an unknown or null
         * token.
         */
        public static ConnectorFeature fromToken(String t) {
            return Arrays.asList(values()).stream().filter(f -> f.getToken().equals(t)).findFirst().orElse(null);
        }
    }

    // Null until initialize runs; getPluginSettings triggers initialize if a read or write comes
    // first.
    private PluginSettings _pluginSettings;
    private final ObjectMapper objectMapper = new ObjectMapper();

    @Inject
    public AwsPluginSettings(PluginSettingsFactory pluginSettingsFactory) {
        this.pluginSettingsFactory = pluginSettingsFactory;
    }

    @PostConstruct
    public void initialize() {
        // The settings object must be assigned before initializeSettings, which reads and writes
        // through getPluginSettings.
        _pluginSettings = pluginSettingsFactory.createGlobalSettings();
        initializeSettings();
    }

    protected PluginSettings getPluginSettings() {
        if (_pluginSettings==null) {
            // Covers use before the PostConstruct callback has run; this path also runs
            // initializeSettings.
            initialize();
        }
        return _pluginSettings;
    }

    @Override
    public void onStart() {
        // Repeats the default pass at plugin start; running it twice changes nothing, because only
        // settings that read as null are written.
        initializeSettings();
    }

    private void initializeSettings() {
        for (Setting setting : Setting.values()) {
            if (get(setting)==null) {
                if (setting.getDefaultValue()!=null)
                    set(setting, setting.getDefaultValue());
            }
        }
        // Called for its side effect: it migrates legacy project settings, or stores the full
        // feature list when no default list exists yet.
        getDefaultEnabledFeatures();
    }

    // Reads the raw stored object and shapes it by the setting's raw type: JSON text is parsed for
    // list and map settings, and non-String values are stringified for String settings. The cast
    // to T is unchecked, so the caller's variable type must match the setting's type or a
    // ClassCastException occurs at the call site.
    private <T> T get(Setting s) {
        Object result = getPluginSettings().get(s.getSettingKey());

        Class<?> type = s.getType().getRawType();

        if (result==null) return null;
        // Parsing uses only the raw class, so element types come from the JSON itself; a list of
        // strings round-trips as a list of strings.
        if (Map.class.isAssignableFrom(type) || Collection.class.isAssignableFrom(type)) {
            if (result instanceof String) {
                try {
                    result = objectMapper.readValue((String) result, type);
                } catch (Exception e) {
                    LOG.error("Invalid setting for '"+s+"': "+result+" (returning null)", e);
                    // A parse failure is reported as an unset setting, so callers such as
                    // getProjectFeatures then write their defaults over the unreadable value.
                    return null;
                }
            } else {
                // A non-String value for a complex setting is passed through unparsed.
                LOG.debug("Unexpected complex setting value of type "+result.getClass()+" for '"+s+"': "+result+"; result may be invalid");
            }
        }
        // E.g. a stored Long 60000 for a String-typed setting comes back as "60000".
        if (String.class.isAssignableFrom(type)) {
            if (result!=null && !(result instanceof String)) {
                result = result.toString();
            }
        }
        return (T) result;
    }

    // Writes through to the plugin settings immediately. Lists and maps are stored as JSON text so
    // get can parse them back, and a serialization failure becomes an IllegalStateException. For
    // String-typed settings, other values are stored via toString, e.g.
    // setSyncIntervalMillis(60000) stores "60000".
    private <T> void set(Setting s, T valueTyped) {
        Object value = valueTyped;
        if (value instanceof Collection || value instanceof Map) {
            try {
                value = objectMapper.writeValueAsString(value);
            } catch (JsonProcessingException e) {
                throw new IllegalStateException("Invalid setting for '"+s+"': "+value);
            }
        }
        if (String.class.isAssignableFrom(s.getType().getRawType())) {
            if (valueTyped!=null && !(valueTyped instanceof String)) {
                value = value.toString();
            }
        }
        getPluginSettings().put(s.getSettingKey(), value);
    }

    // Runs the legacy migration first so the result shows the converted settings. It then maps
    // each setting's serializedKey to its stored value or its default, omitting settings that have
    // neither. An empty legacy project list is not migrated, so it appears as an empty list under
    // enabled_projects.
    @NotNull
    public Object getAllConfiguration() {
        convertLegacyProjectEnablementSettings();
        Map<String, Object> settings = new HashMap<>();
        for (Setting key: Setting.values()) {
            Object value = get(key);
            if (value==null) value = key.getDefaultValue();
            if (value!=null) {
                settings.put(key.getSerializedKey(), value);
            }
        }
        return settings;
    }

    /**
     * Set Sync Interval
     */
    public void setSyncIntervalMillis(long intervalMillis) {
        set(Setting.SYNC_INTERVAL_MILLIS, intervalMillis);
    }

    /**
     * Return Sync Interval
     * @return Sync Interval
     */
    public long getSyncIntervalMillis() {
        // A stored non-String value has already been stringified by get.
        String s = get(Setting.SYNC_INTERVAL_MILLIS);
        if (s==null) {
            LOG.warn("Sync interval being retrieved when not set; using default");
            s = (String)Setting.SYNC_INTERVAL_MILLIS.getDefaultValue();
        }
        try {
            // A non-numeric stored value throws NumberFormatException, which is logged and
            // rethrown to the caller.
            return Long.valueOf(s);
        } catch (RuntimeException e) {
            LOG.warn("Invalid sync interval '"+s+"' (rethrowing): "+e, e);
            throw e;
        }
    }


    /**
     * Return Project-Specific Features
     */
    public Map<String,List<String>> getProjectFeatures() {
        // Because the map is stored as JSON text, each call normally parses a new map; changes to
        // it persist only when it is passed back to setProjectFeatures.
        Map<String,List<String>> result = get(Setting.PROJECT_FEATURES);
        if (result==null) {
            // Migration writes PROJECT_FEATURES and removes the legacy entry, so the recursive
            // call finds a value and does not recurse again.
            if (convertLegacyProjectEnablementSettings()) {
                return getProjectFeatures();
            }
            // Stored immediately, so later reads and getAllConfiguration see an empty map instead
            // of nothing.
            result = new LinkedHashMap<>();
            LOG.info("Updating settings, no "+Setting.PROJECT_FEATURES+"; setting empty map");
            set(Setting.PROJECT_FEATURES, result);
        }
        return result;
    }

    public void setProjectFeatures(Map<String,List<String>> projectFeatures) {
        set(Setting.PROJECT_FEATURES, projectFeatures);
    }

    // Disables a project by dropping its key from the project feature map and saving the map;
    // nothing is written when the key is absent. The reason is used only in the debug log.
    public void removeProjectFromConnector(String projectKey, String becauseReason) {
        Map<String, List<String>> f = getProjectFeatures();
        if (f.containsKey(projectKey)) {
            f.remove(projectKey);
            LOG.debug("Disabling AWS Service Management Connector for project \"{}\" {}", projectKey, becauseReason);
            setProjectFeatures(f);
        }
    }

    /**
     * Is the given connector feature enabled for the project of this service desk?
     *
     * @return true if the project is enabled and the feature is in its (or the default) feature list
     */
    public boolean isEnabledFor(ServiceDesk serviceDesk, ProjectManagerFactory projectManagerFactory, ConnectorFeature f ) {
        // Looks up the service desk's project by its id through the project manager and delegates
        // to the Project overload.
        return isEnabledFor(projectManagerFactory.getProjectManager().getProjectObj(Long.valueOf(serviceDesk.getProjectId())), f);
    }
    // Enabled only if the project key is in the feature map and the feature's token is in its
    // list, or in the default list when the mapped list is null. Example: with {"ABC": null} and
    // defaults [aws_service_catalog], ABC is enabled for SERVICE_CATALOG but not for AWS_CONFIG;
    // with {"ABC": []} it is enabled for nothing.
    public boolean isEnabledFor(Project project, ConnectorFeature f) {
        Map<String, List<String>> allFeatures = getProjectFeatures();
        if (!allFeatures.containsKey(project.getKey())) return false;

        List<String> projFeatures = allFeatures.get(project.getKey());
        if (projFeatures==null) projFeatures = getDefaultEnabledFeatures();
        return projFeatures.contains(f.getToken());
    }


    /**
     * Set default list of enabled features
     */
    public void setDefaultEnabledFeatures(List<String> features) {
        set(Setting.DEFAULT_ENABLED_FEATURES, features);
    }

    /**
     * Get default list of enabled features
     *
     * If not already initialized, then initializes with all set
     */
    public List<String> getDefaultEnabledFeatures() {
        // If nothing is stored, migration is tried first. Otherwise every feature token is stored
        // as the default, giving [aws_service_catalog, aws_config, aws_ssm_automation].
        List<String> features = get(Setting.DEFAULT_ENABLED_FEATURES);
        if (features==null) {
            if (convertLegacyProjectEnablementSettings()) {
                // Migration has just stored a default list, so this recursion reads it and ends.
                return getDefaultEnabledFeatures();
            }
            features = Arrays.asList(ConnectorFeature.values()).stream().map(ConnectorFeature::getToken).collect(Collectors.toList());
            setDefaultEnabledFeatures(features);
        }
        return features;
    }

    // Converts a non-empty legacy enabled_projects list into the new settings and returns true;
    // returns false with nothing written when the list is absent or empty. Any existing new
    // settings are overwritten. Example: legacy ["ABC", "XYZ"] becomes defaults
    // [aws_service_catalog] and project features {ABC: [aws_service_catalog], XYZ:
    // [aws_service_catalog]}.
    private boolean convertLegacyProjectEnablementSettings() {
        List<String> oldProjects = get(Setting.OLD_ENABLED_PROJECTS);
        if (oldProjects==null || oldProjects.isEmpty()) {
            return false;
        }
        Object currentDefaultFeatures = get(Setting.DEFAULT_ENABLED_FEATURES);
        Object currentProjectFeatures = get(Setting.PROJECT_FEATURES);
        if (currentDefaultFeatures!=null || currentProjectFeatures!=null)
            LOG.warn("Legacy project enablement setting detected with partially set new settings: "+currentDefaultFeatures+" "+currentProjectFeatures+" (overwriting)");

        // Migrated projects get only the Service Catalog token, and so does the new default list.
        List<String> defaultFeatures = Arrays.asList(ConnectorFeature.SERVICE_CATALOG.getToken());
        Map<String, List<String>> projectFeatures = new LinkedHashMap<>();
        // The LinkedHashMap keeps the legacy project order in the stored JSON.
        for (String p : oldProjects)
            projectFeatures.put(p, Arrays.asList(ConnectorFeature.SERVICE_CATALOG.getToken()));

        LOG.info("Updating settings, replacing "+Setting.OLD_ENABLED_PROJECTS+" "+oldProjects+" with "+
            Setting.DEFAULT_ENABLED_FEATURES+" "+defaultFeatures+" and "+
            Setting.PROJECT_FEATURES+" "+projectFeatures);
        set(Setting.DEFAULT_ENABLED_FEATURES, defaultFeatures);
        set(Setting.PROJECT_FEATURES, projectFeatures);
        // Removing the legacy key makes the conversion run at most once, because later calls find
        // it absent and return false.
        getPluginSettings().remove(Setting.OLD_ENABLED_PROJECTS.getSettingKey());
        return true;
    }

}
