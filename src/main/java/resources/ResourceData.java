package resources;

/**
 * The data of one resource, as JsonConverter implementations turn it into JSON.
 */
public interface ResourceData {
}
