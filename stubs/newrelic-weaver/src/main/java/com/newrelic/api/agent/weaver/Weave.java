/*
 * Stand-in for the New Relic agent's weaver API (com.newrelic.api.agent.weaver), which Maven Central does not
 * serve. The agent host supplies the real one when it loads a weave extension.
 */
package com.newrelic.api.agent.weaver;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class whose methods the agent weaves into the class of the same name (or {@link #originalName()}). */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Weave {
    MatchType type() default MatchType.ExactClass;

    String originalName() default "";
}
