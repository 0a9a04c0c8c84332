/*
 * Stand-in for the New Relic agent's weaver API (com.newrelic.api.agent.weaver), which Maven Central does not
 * serve. The agent host supplies the real one when it loads a weave extension.
 */
package com.newrelic.api.agent.weaver;

/** Which classes a {@link Weave} class is woven into. */
public enum MatchType {
    ExactClass,
    BaseClass,
    Interface
}
