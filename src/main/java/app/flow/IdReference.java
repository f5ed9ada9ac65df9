/*
 * Reads an ID reference from JSON: an IdType string is mapped to an IdKind, and a numeric Id is
 * read as a Double. Both keys are optional, and a missing key leaves its field null.
 */
package app.flow;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class IdReference {
    private IdKind type;
    private Double id;

    public IdReference(JSONObject jsonObj) {
        try {
            Intrinsics.checkNotNullParameter(jsonObj, "jsonObj");
            if (jsonObj.has("IdType")) {
                String idTypeString = jsonObj.getString("IdType");
                Intrinsics.checkNotNullExpressionValue(idTypeString, "jsonObj.getString(\"IdType\")");
                this.type = parseIdType(idTypeString);
            }
            if (jsonObj.has("Id")) {
                this.id = jsonObj.getDouble("Id");
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Only the four listed strings, matched exactly and case-sensitively, map to a kind; any other
     * string gives a null type.
     */
    private final IdKind parseIdType(String s) {
        switch (s) {
            case "PresentationId":
                return IdKind.PRESENTATION_ID;
            case "ProductSetId":
                return IdKind.PRODUCT_SET_ID;
            case "AttributeValId":
                return IdKind.ATTRIBUTE_VAL_ID;
            case "AttributeId":
                return IdKind.ATTRIBUTE_ID;
            default:
                return null;
        }
    }

    public final Double getId() {
        return this.id;
    }

    public final IdKind getType() {
        return this.type;
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
