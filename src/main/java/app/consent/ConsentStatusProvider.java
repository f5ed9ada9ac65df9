/*
 * Maps two SaveCountProvider checks for the current time into a ConsentStatus; getComponent
 * registers the provider with Firebase components as a ConsentStatusSource that requires a
 * Context.
 */
package app.consent;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class ConsentStatusProvider implements ConsentStatusSource {
    private SaveCountProvider countProvider;

    ConsentStatusProvider(Context context) {
        this.countProvider = SaveCountProvider.getInstance(context);
    }

    public static Component getComponent() {
        return Component.builder(ConsentStatusSource.class).add(Dependency.required(Context.class)).factory(ConsentComponentFactory.getInstance()).build();
    }

    public ConsentStatus getConsentStatus(String str) {
        // Both checks share one timestamp so they judge the same instant; both true gives
        // COMBINED, only the global check GLOBAL, only the SDK check SDK, neither NONE.
        long currentTimeMillis = System.currentTimeMillis();
        boolean c = this.countProvider.shouldReportSdk(str, currentTimeMillis);
        boolean b = this.countProvider.shouldReportGlobal(currentTimeMillis);
        if (c && b) {
            return ConsentStatus.COMBINED;
        }
        if (b) {
            return ConsentStatus.GLOBAL;
        }
        return c ? ConsentStatus.SDK : ConsentStatus.NONE;
    }
}
