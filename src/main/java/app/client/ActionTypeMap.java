/*
 * Builds a lookup table indexed by TapFeedback ordinal that gives CONFIRM_SUCCESS 1, SHORT_TAP 2,
 * LIGHT_TAP 3 and every other constant 0.
 */
package app.client;

public final class ActionTypeMap {
   public static final int[] $SwitchMap$app$client$HapticFeedbackType;

   static {
      int[] ordinals = new int[TapFeedback.values().length];
      ordinals[TapFeedback.CONFIRM_SUCCESS.ordinal()] = 1;
      ordinals[TapFeedback.SHORT_TAP.ordinal()] = 2;
      ordinals[TapFeedback.LIGHT_TAP.ordinal()] = 3;
      $SwitchMap$app$client$HapticFeedbackType = ordinals;
   }
}
