// Stands in for kotlin.text.MatchResult under its short, renamed name: hands on to the real match.
package util.regex;

import kotlin.text.MatchResult;

public final class h_2 {
    private final MatchResult match;

    h_2(MatchResult match) { this.match = match; }

    public String getValue() { return match.getValue(); }
}
