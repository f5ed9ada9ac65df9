package app.flow;

/**
 * Constant names must match the MisaNiaType text exactly, because it is parsed with
 * valueOf. Unknown is the fallback.
 */
public enum LinkType {
    Spec,
    Presentation,
    Group,
    Image,
    Collections,
    Unknown
}
