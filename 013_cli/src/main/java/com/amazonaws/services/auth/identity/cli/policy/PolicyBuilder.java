/*
 * Produces a single-statement policy JSON string by joining fixed fragments. buildPolicy writes
 * the opening, version and effect, then the action and resource arrays built by getAction and
 * getResource. Each element of those arrays is quoted by wrapWithQuotes. The class keeps no state
 * between calls.
 */
package com.amazonaws.services.auth.identity.cli.policy;

import java.util.List;

/**
 * Builds a simple policy json document.
 *
 */
public class PolicyBuilder {

    private static final String POLICY_START = "{";
    private static final String POLICY_END = "}";
    /**
     * Carries its own trailing comma, so the statement member can follow it directly.
     */
    private static final String VERSION = "\"Version\":\"2008-10-17\",";
    /**
     * Opens the statement array and its only object; STATEMENT_END closes both of them in reverse
     * order.
     */
    private static final String STATEMENT_START = "\"Statement\":[{";
    private static final String EFFECT = "\"Effect\":";
    private static final String ACTION = "\"Action\":";
    private static final String RESOURCE = "\"Resource\":";
    private static final String STATEMENT_END = "}]";
    private static final String SQUARE_LEFT_BRACE = "[";
    private static final String SQUARE_RIGHT_BRACE = "]";
    private static final String COMMA = ",";
    private static final String DOUBLE_QUOTE = "\"";

    /** This will build a policy json with one statement.
     * It has no support for building a policy with multiple statements.
     *  
     * @param effect
     * @param actions
     * @param resources
     * @return json policy
     */
    public static String buildPolicy(final Effect effect, final List<String> actions, final List<String> resources) {
        final StringBuilder pb = new StringBuilder();
        pb.append(POLICY_START);
        pb.append(VERSION);
        pb.append(STATEMENT_START);
        pb.append(EFFECT).append(wrapWithQuotes(effect.name())).append(COMMA);
        pb.append(getAction(actions)).append(COMMA);
        // No comma follows the resource array because it is the last member of the statement.
        pb.append(getResource(resources));
        pb.append(STATEMENT_END);
        pb.append(POLICY_END);
        return pb.toString();
    }

    private static String getAction(final List<String> actions) {
        final StringBuilder ab = new StringBuilder();
        ab.append(ACTION).append(SQUARE_LEFT_BRACE);
        // A comma goes before every element except the first, so n elements get n-1 separators.
        for (int i = 0; i < actions.size(); i++) {
            if (i > 0) {
                ab.append(COMMA);
            }
            ab.append(wrapWithQuotes(actions.get(i)));
        }
        ab.append(SQUARE_RIGHT_BRACE);
        return ab.toString();
    }

    /**
     * Builds the same array layout as getAction, but under the Resource key.
     */
    private static String getResource(final List<String> resources){
        final StringBuilder sb = new StringBuilder();
        sb.append(RESOURCE).append(SQUARE_LEFT_BRACE);
        for (int i = 0; i < resources.size(); i++) {
            if (i > 0) {
                sb.append(COMMA);
            }
            sb.append(wrapWithQuotes(resources.get(i)));
        }
        sb.append(SQUARE_RIGHT_BRACE);
        return sb.toString();
    }

    /**
     * Inserts the string unchanged between two double quotes; a null string becomes "null" inside
     * the quotes.
     */
    private static String wrapWithQuotes(final String string) {
    	final StringBuilder sb = new StringBuilder();
    	sb.append(DOUBLE_QUOTE).append(string).append(DOUBLE_QUOTE);
    	return sb.toString();
    }
}
