package analytics2;

/**
 * <p>The methods for specifying the device ID.</p>
 */
public enum DeviceIdType {
    /**
     * The device ID is supplied by the developer at init
     */
    DEVELOPER_SUPPLIED,
    /**
     * The device ID comes from OpenUDID
     */
    OPEN_UDID
}
