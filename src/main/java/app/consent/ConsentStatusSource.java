package app.consent;

/**
 * Tells which reports are due for an SDK at this moment: its own, the app-wide one, both or none.
 */
public interface ConsentStatusSource {
    ConsentStatus getConsentStatus(String sdkName);
}
