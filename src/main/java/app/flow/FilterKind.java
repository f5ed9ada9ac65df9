/*
 * Enumerates the five filter kinds, from image to mobile spec filters.
 */
package app.flow;

public enum FilterKind {
    IMAGE_FILTER,
    GROUP_FILTER,
    PRESENTATION_FILTER,
    SPEC_FILTER,
    MOBILE_SPEC_FILTER
}
