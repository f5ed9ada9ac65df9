package http;

/**
 * The HTTP method of an ApiRequest; its name is the method sent.
 */
public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE
}
