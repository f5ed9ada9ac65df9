package app.client

import android.content.ContentResolver
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import com.drabetia.drabetia_carr_app.architecture.MainActivity

class HapticFeedback constructor() {

    // Is haptic feedback enabled in the system settings?
    private val isHapticEnabled:Boolean
        get() {
            val cr: ContentResolver = MainActivity.getInstance().getContentResolver()

            // Get the current setting and return it. The second parameter is the default (0) used if the setting is not found.
            return Settings.System.getInt(cr, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0
        }
   /**
    * pattern starts with a delay and then alternates on and off durations in milliseconds. A
    * repeat index of -1 plays it once. API 26 and later take a VibrationEffect.
    */
   private fun vibrate2(pattern: LongArray){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var  v = MainActivity.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            v.vibrate(VibrationEffect.createWaveform(pattern, -1))
        } else {
            var  v = MainActivity.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            v.vibrate(pattern, -1)
        }
    }

    private fun vibrateSuccess() {
        // Three 10 ms pulses separated by 50 ms gaps, 130 ms in all.
        vibrate2(longArrayOf(0L, 10L, 50L, 10L, 50L, 10L ))
    }

    private fun vibrateLightTap() {
        vibrate2(longArrayOf(0L, 3L))
    }

    private fun vibrateShortTap() {
        vibrate2(longArrayOf(0L, 10L))
    }

    /**
     * The system setting is read on every call, so a change takes effect without a restart.
     */
    fun performFeedback(hapticFeedbackType: TapFeedback) {
        // Only vibrate if enabled
        if (isHapticEnabled) {
            // Provide different "vibration" based on event type
            when (hapticFeedbackType) {
                TapFeedback.LIGHT_TAP -> vibrateLightTap()
                TapFeedback.SHORT_TAP -> vibrateShortTap()
                TapFeedback.CONFIRM_SUCCESS -> vibrateSuccess()
            }
        }
    }
}
