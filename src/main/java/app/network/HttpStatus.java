/*
 * Maps numeric HTTP status codes to named constants, grouped by hundreds from informational to
 * server error, with UNKNOWN holding 0. The static block runs once after all constants exist and
 * fills a code-to-constant map. fromCode reads that map, so a lookup costs one hash access instead
 * of a scan of values(). Each constant carries a distinct code, so no map entry overwrites
 * another.
 */
package app.network;

import java.util.HashMap;
import java.util.Map;

public enum HttpStatus {
    UNKNOWN(0),
    INFORMATIONAL_CONTINUE(100),
    INFORMATIONAL_SWITCHING_PROTOCOLS(101),
    INFORMATIONAL_PROCESSING(102),

    SUCCESS_OK(200),
    SUCCESS_CREATED(201),
    SUCCESS_ACCEPTED(202),
    SUCCESS_NON_AUTHORITATIVE_INFORMATION(203),
    SUCCESS_NO_CONTENT(204),
    SUCCESS_RESET_CONTENT(205),
    SUCCESS_PARTIAL_CONTENT(206),
    SUCCESS_MULTI_STATUS(207),
    SUCCESS_ALREADY_REPORTED(208),

    REDIRECTION_MULTIPLE_CHOICES(300),
    REDIRECTION_MOVED_PERMANENTLY(301),
    REDIRECTION_FOUND(302),
    REDIRECTION_(303),
    REDIRECTION_NOT_MODIFIED(304),
    REDIRECTION_USE_PROXY(305),
    REDIRECTION_SWITCH_PROXY(306),
    REDIRECTION_TEMPORARY_REDIRECT(307),
    REDIRECTION_PERMANENT_REDIRECT(308),

    USER_WARNING_BAD_REQUEST(400),
    USER_WARNING_UNAUTHORIZED(401),
    USER_WARNING_PAYMENT_REQUIRED(402),
    USER_WARNING_FORBIDDEN(403),
    USER_WARNING_NOT_FOUND(404),
    USER_WARNING_METHOD_NOT_ALLOWED(405),
    USER_WARNING_NOT_ACCEPTABLE(406),
    USER_WARNING_PROXY_AUTHENTICATION_REQUIRED(407),
    USER_WARNING_REQUEST_TIMEOUT(408),
    USER_WARNING_CONFLICT(409),
    ASSET_VERSION_GONE(410),
    USER_WARNING_LENGTH_REQUIRED(411),
    USER_WARNING_PRECONDITION_FAILED(412),
    USER_WARNING_PAYLOAD_TOO_LARGE(413),
    USER_WARNING_URI_TOO_LONG(414),
    USER_WARNING_UNSUPPORTED_MEDIA_TYPE(415),
    USER_WARNING_RANGE_NOT_SATISFIABLE(416),
    USER_WARNING_EXPECTATION_FAILED(417),
    USER_WARNING_MISDIRECTED_REQUEST(421),
    /**
     * It is declared after 421 but registered under its own key, so declaration order has no
     * effect on fromCode.
     */
    USER_WARNING_TOO_MANY_REQUESTS_UNOFFICIAL_CODE(420),
    USER_WARNING_UNPROCESSABLE_ENTITY(422),
    USER_WARNING_LOCKED(423),
    USER_WARNING_FAILED_DEPENDENCY(424),
    USER_WARNING_UPGRADE_REQUIRED(426),
    USER_WARNING_PRECONDITION_REQUIRED(428),
    USER_WARNING_TOO_MANY_REQUESTS(429),
    USER_WARNING_REQUEST_HEADER_FIELDS_TOO_LARGE(431),
    USER_WARNING_UNAVAILABLE_FOR_LEGAL_REASONS(451),

    INTERNAL_SERVER_ERROR(500),
    SERVER_ERROR_NOT_IMPLEMENTED(501),
    SERVER_ERROR_BAD_GATEWAY(502),
    SERVER_ERROR_SERVICE_UNAVAILABLE(503),
    SERVER_ERROR_GATEWAY_TIMEOUT(504),
    SERVER_ERROR_HTTP_VERSION_NOT_SUPPORTED(505),
    SERVER_ERROR_VARIANT_ALSO_NEGOTIATES(506),
    SERVER_ERROR_INSUFFICIENT_STORAGE(507),
    SERVER_ERROR_LOOP_DETECTED(508),
    SERVER_ERROR_NOT_EXTENDED(510),
    SERVER_ERROR_NETWORK_AUTHENTICATION_REQUIRED(511);

    /**
     * Keyed by the boxed int code. Only the static initializer below fills it, and no shown code
     * changes it afterwards.
     */
    private static Map byCode = new HashMap<Integer, HttpStatus>();

    private int code;
    HttpStatus(int code) {
        this.code = code;
    }

    static {
        // This runs in the static block because enum constants are built before it, so values() is
        // complete here.
        for (HttpStatus val : HttpStatus.values()) {
            byCode.put(val.code, val);
        }
    }

    /**
     * Returns the constant registered for the code, or throws IllegalArgumentException. For
     * example, 404 gives USER_WARNING_NOT_FOUND, 0 gives UNKNOWN, and 418 throws because no
     * constant carries it.
     */
    public static HttpStatus fromCode(int code) {
        HttpStatus result = (HttpStatus) byCode.get(code);
        if (result == null) {
            throw new IllegalArgumentException("No HTTPStatusCodes Enum constant was found for value : " + code + '.');
        }
        return result;
    }

    public int getCode() {
        return code;
    }
}
