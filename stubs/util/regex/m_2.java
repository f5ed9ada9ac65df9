// Stands in for kotlin.text.Regex under its short, renamed name: a is find, c is replace.
package util.regex;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class m_2 {
    private final Regex regex;

    public m_2(String pattern) { this.regex = new Regex(pattern); }

    /** find(input, startIndex): the first match, or null */
    public h_2 a(CharSequence input, int startIndex) {
        MatchResult match = regex.find(input, startIndex);
        return match == null ? null : new h_2(match);
    }

    /** replace(input, replacement) */
    public String c(CharSequence input, String replacement) { return regex.replace(input, replacement); }
}
