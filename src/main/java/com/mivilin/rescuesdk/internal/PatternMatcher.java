package com.mivilin.rescuesdk.internal;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper for finding the first match of a pattern in a string.
 */
public class PatternMatcher {

    /** Returns the matcher positioned at the first match, or null if there is none. */
    public static Matcher find( Pattern pattern, String testString ) {
        Matcher matcher = pattern.matcher( testString );
        return matcher.find() ? matcher : null;
    }
}
