/*
 * Converts a ResourceData into a JSONObject, with or without details.
 */
package json;

import resources.ResourceData;

import org.json.JSONObject;

public interface JsonConverter {
    JSONObject toJson(ResourceData r, boolean withDetails);
}
