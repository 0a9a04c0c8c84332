// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.scheduler.config;

import java.util.*;

public class JobConfig {
    private final JobRunnerKey jobRunnerKey;
    private final RunMode runMode;
    private final Schedule schedule;
    private final Map<String, java.io.Serializable> parameters;
    private JobConfig(JobRunnerKey key, RunMode runMode, Schedule schedule, Map<String, java.io.Serializable> parameters) {
        this.jobRunnerKey = key; this.runMode = runMode; this.schedule = schedule; this.parameters = parameters;
    }
    /**
     * Unlike the Atlassian scheduler API, which rejects a null job runner key, this stub accepts
     * null here and only fails later, if ever.
     */
    public static JobConfig forJobRunnerKey(JobRunnerKey key) { return new JobConfig(key, RunMode.RUN_ONCE_PER_CLUSTER, Schedule.runOnce(null), Collections.emptyMap()); }
    public JobConfig withRunMode(RunMode mode) { return new JobConfig(jobRunnerKey, mode, schedule, parameters); }
    public JobConfig withSchedule(Schedule s) { return new JobConfig(jobRunnerKey, runMode, s, parameters); }
    public JobConfig withParameters(Map<String, java.io.Serializable> p) { return new JobConfig(jobRunnerKey, runMode, schedule, p == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(p))); }
    public JobRunnerKey getJobRunnerKey() { return jobRunnerKey; }
    public RunMode getRunMode() { return runMode; }
    public Schedule getSchedule() { return schedule; }
    public Map<String, java.io.Serializable> getParameters() { return parameters; }
}
