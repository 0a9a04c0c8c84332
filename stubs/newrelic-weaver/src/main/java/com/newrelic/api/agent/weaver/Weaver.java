/*
 * Stand-in for the New Relic agent's weaver API (com.newrelic.api.agent.weaver), which Maven Central does not
 * serve. The agent host supplies the real one when it loads a weave extension.
 */
package com.newrelic.api.agent.weaver;

/** Calls of {@link #callOriginal()} are replaced by the agent with the body of the woven method. */
public final class Weaver {

    private Weaver() {
    }

    /** Unwoven there is no original body to run. */
    public static <T> T callOriginal() {
        return null;
    }
}
