/*
 * Lazily yields the ranges of the input that lie between successive pattern matches, in the manner
 * of a split. hasNext and next share a three-state cache, so either can trigger calculateNext, and
 * next resets it so each range is handed out once.
 */
package util.regex

internal class MatchRangeIterator(private val sequence: RegexMatchSequence) : Iterator<IntRange>
{
    private var nextState: Int = -1
    // 1 -- item ready, 0 -- no more items, -1 -- not calculated
    private var nextItem: IntRange? = null

    private var currentIndex = sequence.startIndex.coerceIn(0, sequence.input.length)
    private var nextStartIndex = currentIndex

    private var matchCount = 0

    private fun calculateNext() {
        if (nextStartIndex < 0) {
            nextState = 0
            nextItem = null
            return
        }

        // The limit caps the total number of ranges: with limit 2, the first call searches, and
        // the second returns the rest of the input as the final range.
        if (sequence.limit > 0 && ++matchCount >= sequence.limit || nextStartIndex > sequence.input.length) {
            nextItem = IntRange(currentIndex, sequence.input.lastIndex)
            nextStartIndex = -1
        } else {
            val match = sequence.pattern(sequence.input, nextStartIndex)
            if (match == null) {
                nextItem = IntRange(currentIndex, sequence.input.lastIndex)
                nextStartIndex = -1
            } else {
                val (index, length) = match

                // For input "a,b" with a match at index 1 of length 1, this yields 0..0 and moves
                // currentIndex to 2; the next call finds no match and yields 2..2.
                nextItem = currentIndex until index
                currentIndex = index + length

                // Next search start is at match end if it's not empty, otherwise it's at the next character.
                nextStartIndex = currentIndex + if (length == 0) 1 else 0
            }
        }

        nextState = 1
    }

    override fun next(): IntRange {
        if (nextState == -1)
            calculateNext()

        if (nextState == 0)
            throw NoSuchElementException()

        val result = nextItem!!
        nextItem = null
        // Mark as not calculated
        nextState = -1
        return result
    }

    override fun hasNext(): Boolean {
        if (nextState == -1)
            calculateNext()

        return nextState == 1
    }
}
