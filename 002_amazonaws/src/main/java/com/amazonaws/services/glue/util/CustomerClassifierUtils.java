/*
 * Compiles a named Grok pattern, optionally extended by custom pattern definitions, into a
 * strict-mode GrokPattern. It also records just the custom definitions it added. Any Grok failure
 * is rethrown unchecked.
 */
package com.amazonaws.services.glue.util;

import com.amazonaws.services.glue.classification.GrokPattern;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import oi.thekraken.grok.api.Grok;
import oi.thekraken.grok.api.exception.GrokException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CustomerClassifierUtils {

    private static final Logger log = LogManager.getLogger(CustomerClassifierUtils.class);

    public static GrokPattern toGrokPattern(final String name, final String pattern, final Optional<String> customPattern) {
        // Stays an empty immutable map when no custom patterns are given.
        Map<String, String> parsedCustomPatterns = ImmutableMap.of();
        try {
            Grok grok = Grok.create();
            if (customPattern.isPresent()) {
                // Copies the built-in patterns before loading custom text, so the difference below
                // can isolate what was added.
                Map<String, String> defaultCustomPatterns = new HashMap<>(grok.getPatterns());
                grok.addPatternFromReader(new StringReader(customPattern.get()));
                // Keeps only names absent from the built-ins. A custom definition that redefines
                // an existing name with a new body falls under differing entries, so it is not
                // included here.
                parsedCustomPatterns = Maps.difference(defaultCustomPatterns, grok.getPatterns()).entriesOnlyOnRight();
            }
            grok.compile(pattern, true);
            log.info("Grok pattern compiled and added: " + pattern);
            grok.setStrictMode(true);
            return new GrokPattern(name, parsedCustomPatterns, grok);
        } catch (GrokException e) {
            // Covers failures both from loading the custom pattern text and from compiling the
            // main pattern.
            throw new RuntimeException("Grok compilation failure.", e);
        }
    }
}
