/*
 * Builds a one-statement JSON policy as text by string appending. The public methods choose which
 * parts to include and delegate to the private buildPolicy. That method writes the effect, an
 * optional principal, the actions and optional resources, and uses buildList for each quoted
 * array.
 */
package com.amazonaws.services.auth.identity.cli.policy;

import java.util.Collections;
import java.util.List;

public class PolicyBuilder {

    private static final String LEFT_CURLY = "{";
    private static final String RIGHT_CURLY = "}";

    private static final String VERSION = "\"Version\":\"2008-10-17\",";
    private static final String STATEMENT_START="\"Statement\":[{";
    private static final String EFFECT = "\"Effect\":";
    private static final String PRINCIPAL = "\"Principal\":";
    private static final String ACTION = "\"Action\":";
    private static final String RESOURCE = "\"Resource\":";
    private static final String STATEMENT_END="}]";

    private static final String SQUARE_LEFT_BRACE = "[";
    private static final String SQUARE_RIGHT_BRACE = "]";

    private static final String COMMA = ",";
    private static final String COLON = ":";

    private static final String DOUBLE_QUOTE = "\"";

    private static final String STS_ASSUME_ROLE_ACTION = "sts:AssumeRole";

    /**
     * Produces a policy with no Principal block; resources may be null or empty to leave out the
     * Resource key.
     */
    public static String buildPolicy(final Effect effect,
            final List<String> actions,
            final List<String> resources) {
        return buildPolicy(effect, null, null, actions, resources);
    }

    /**
     * Example: "svc" yields
     * {"Version":...,"Statement":[{"Effect":"Allow","Principal":{"Service":["svc"]},"Action":["sts:AssumeRole"]}]},
     * with no Resource key.
     */
    public static String buildAssumeRolePolicy(final String service) {
        return buildPolicy(Effect.Allow,
                PrincipalProvider.Service,
                Collections.singletonList(service),
                Collections.singletonList(STS_ASSUME_ROLE_ACTION), null);
    }

    private static String buildPolicy(final Effect effect,
            final PrincipalProvider provider,
            final List<String> principals,
            final List<String> actions,
            final List<String> resources) {
        StringBuilder pb = new StringBuilder();
        pb.append(LEFT_CURLY);
        pb.append(VERSION);
        pb.append(STATEMENT_START);

        pb.append(EFFECT).append(wrapWithQuotes(effect.name()));

        // When principals are present, provider must be non-null, because its name() becomes the
        // key inside the Principal object.
        if (principals != null && !principals.isEmpty()) {
            pb.append(COMMA)
              .append(PRINCIPAL)
              .append(LEFT_CURLY)
              .append(buildList(
                      DOUBLE_QUOTE + provider.name() + DOUBLE_QUOTE + COLON,
                      principals))
              .append(RIGHT_CURLY);
        }

        // Action is always written, so actions must be non-null; an empty list gives "Action":[].
        pb.append(COMMA).append(buildList(ACTION, actions));
        if (resources != null && !resources.isEmpty()) {
            pb.append(COMMA).append(buildList(RESOURCE, resources));
        }
        pb.append(STATEMENT_END);
        pb.append(RIGHT_CURLY);
        return pb.toString();
    }

    /**
     * The label is written as given, e.g. ACTION with ["a","b"] gives "Action":["a","b"]. A comma
     * precedes every element after the first.
     */
    private static String buildList(final String label, final List<String> list) {
        StringBuilder sb = new StringBuilder();
        sb.append(label).append(SQUARE_LEFT_BRACE);
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(COMMA);
            }
            sb.append(wrapWithQuotes(list.get(i)));
        }
        sb.append(SQUARE_RIGHT_BRACE);
        return sb.toString();
    }

    /**
     * Puts the value between quotes as it is, with no JSON escaping, so callers pass values that
     * need none.
     */
    private static String wrapWithQuotes(final String string) {
        StringBuilder sb = new StringBuilder();
        sb.append(DOUBLE_QUOTE).append(string).append(DOUBLE_QUOTE);
        return sb.toString();
    }
}
