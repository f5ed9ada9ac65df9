/*
 * Consent states with int codes 0 to 3; COMBINED's 3 is SDK's 1 OR GLOBAL's 2.
 */
package app.consent;

public enum ConsentStatus {
    NONE(0),
    SDK(1),
    GLOBAL(2),
    COMBINED(3);
    
    private final int value;

    private ConsentStatus(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }
}
