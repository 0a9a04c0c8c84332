package com.amazonaws.services.glue.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.amazonaws.services.glue.classification.GrokPattern;

import io.thekraken.grok.api.Match;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class CustomerClassifierUtilsTest {

    @Test
    void grokClassifierPatternParsesLogLines() {
        GrokPattern pattern = CustomerClassifierUtils.toGrokPattern("app-log",
                "%{TIMESTAMP_ISO8601:ts} %{APPLEVEL:level} %{GREEDYDATA:message}",
                Optional.of("APPLEVEL (?:INFO|WARN|ERROR)\nWORD \\b\\w+\\b"));
        // only the name the custom text added, not the one it redefined the same way
        assertEquals(Collections.singleton("APPLEVEL"), pattern.getCustomPatterns().keySet());

        Match first = pattern.getGrok().match("2024-03-01 12:00:01 WARN disk almost full");
        first.captures();
        Map<String, Object> fields = first.toMap();
        assertEquals("2024-03-01 12:00:01", fields.get("ts"));
        assertEquals("WARN", fields.get("level"));
        assertEquals("disk almost full", fields.get("message"));

        // strict mode: a line with a prefix before the pattern does not match
        Match second = pattern.getGrok().match("host-7: 2024-03-01 12:00:02 INFO started");
        second.captures();
        assertTrue(second.toMap().isEmpty());
    }
}
