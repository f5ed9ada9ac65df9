/*
 * Builds composable lambdas, either kept across calls through a Composer or made standalone, and
 * gives bit helpers that place a small value in a 3-bit field, plus a null-tolerant equivalence
 * test for s2_2 values.
 */
package app.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import b0.s2_2
import b0.u2_2
import androidx.compose.runtime.internal.ComposableLambda as a_2

// Moves the value into the 3-bit slot of the given position, past the lowest bit
fun shiftLeft(default: Int, bitPosition: Int): Int {
    // Worked example: shiftLeft(2, 12) takes 12 % 10 = 2, shifts by 2 * 3 + 1 = 7 and returns 256;
    // positions 2 and 12 share a slot.
    return default shl (bitPosition % 10 * 3 + 1)
}

fun rememberComposableLambda(
    composer: Composer,
    key: Int,
    tracked: Boolean,
    block: Any,
): a_2 {
    composer.g(key)
    val result = composer.i()
    val lambda: ComposableLambdaImpl =
        if (result === Composer.Companion.a()) {
            val newInstance = ComposableLambdaImpl(key, tracked)
            composer.B(newInstance)
            newInstance
        } else {
            result as ComposableLambdaImpl
        }
    // The block is set again on every call, so a reused instance always carries the latest block.
    lambda.h(block)
    composer.H()
    return lambda
}

fun composableLambdaInstance(
    key: Int,
    tracked: Boolean,
    block: Any,
): a_2 {
    val lambda = ComposableLambdaImpl(key, tracked)
    lambda.h(block)
    return lambda
}

fun shiftByTwo(bitPosition: Int): Int =
    shiftLeft(0x2, bitPosition)

infix fun s2_2?.isEquivalent(other: s2_2): Boolean {
    // A null receiver counts as equivalent to anything, and a non-null receiver only when both
    // sides are u2_2.
    if (this != null) {
        if (this is u2_2 && other is u2_2) {
            return !q() || this == other || i() == other.i()
        }
        return false
    }
    return true
}

fun shiftByOne(bitPosition: Int): Int =
    shiftLeft(0x1, bitPosition)
