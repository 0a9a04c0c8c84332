package oi.thekraken.grok.api;

import io.thekraken.grok.api.Match;
import oi.thekraken.grok.api.exception.GrokException;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Grok API the crawler's classifier code calls (oi.thekraken.grok.api.Grok with
 * {@code Grok.create()} and {@code setStrictMode}), which no served Grok version has: an adapter over
 * the served io.thekraken:grok 0.1.5, which does the pattern work.
 * <ul>
 * <li>{@link #create()} gives a Grok holding the default patterns (default-patterns in this
 * package).</li>
 * <li>In strict mode a line matches only when the whole line matches the expression; otherwise a
 * match anywhere in the line counts (the served library's behaviour).</li>
 * </ul>
 */
public class Grok extends io.thekraken.grok.api.Grok {
    private boolean strictMode;

    public static Grok create() throws GrokException {
        Grok grok = new Grok();
        try (Reader r = new InputStreamReader(Grok.class.getResourceAsStream("default-patterns"),
                StandardCharsets.UTF_8)) {
            grok.addPatternFromReader(r);
        } catch (java.io.IOException e) {
            throw new GrokException("Cannot read the default patterns", e);
        }
        return grok;
    }

    public void setStrictMode(boolean strictMode) {
        this.strictMode = strictMode;
    }

    @Override
    public void addPatternFromReader(Reader r) throws GrokException {
        try {
            super.addPatternFromReader(r);
        } catch (io.thekraken.grok.api.exception.GrokException e) {
            throw new GrokException(e.getMessage(), e);
        }
    }

    @Override
    public void compile(String pattern, boolean namedOnly) throws GrokException {
        try {
            super.compile(pattern, namedOnly);
        } catch (io.thekraken.grok.api.exception.GrokException e) {
            throw new GrokException(e.getMessage(), e);
        }
    }

    @Override
    public Match match(String text) {
        Match match = super.match(text);
        if (strictMode && match != Match.EMPTY && (match.getStart() != 0 || match.getEnd() != text.length())) {
            return Match.EMPTY;
        }
        return match;
    }
}
