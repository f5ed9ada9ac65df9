// Stands in for Firebase platform-info's UserAgentPublisher under its short, renamed name (a = getUserAgent);
// firebase-common keeps its platform-info classes to itself.
package v7;

public interface h_2 {
    String a();
}
