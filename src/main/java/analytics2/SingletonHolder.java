/*
 * Holds the one AnalyticsCore, created when getInstance first loads this class.
 */
package analytics2;

class SingletonHolder {
    static final AnalyticsCore instance = new AnalyticsCore();
}
