package util.regex

/**
 * The ranges of [input] between the matches that [pattern] finds, searching from [startIndex];
 * [pattern] gives the index and length of the next match at or after an index, or null. With a
 * positive [limit], at most that many ranges, the last taking the rest of the input.
 */
internal class RegexMatchSequence(
    val input: CharSequence,
    val startIndex: Int,
    val limit: Int,
    val pattern: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = MatchRangeIterator(this)
}
