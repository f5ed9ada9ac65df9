package app.client;

public final class ActionTypeMap {
   public static final int[] $SwitchMap$app$client$HapticFeedbackType;

   static {
      // Maps ordinals to case numbers 1–3; other constants stay 0 and match no case.
      int[] ordinals = new int[HapticFeedbackType.values().length];
      ordinals[HapticFeedbackType.CONFIRM_SUCCESS.ordinal()] = 1;
      ordinals[HapticFeedbackType.SHORT_TAP.ordinal()] = 2;
      ordinals[HapticFeedbackType.LIGHT_TAP.ordinal()] = 3;
      $SwitchMap$app$client$HapticFeedbackType = ordinals;
   }
}
