/*
 * Role kinds a PageSection takes from its owning table's kind.
 */
package table;

public enum ItemRole {
	
    UNSET,
	PRIMARY,
	PRESENTATION_ACCESSORY,
	PRODUCT_ACCESSORY,
	SECONDARY_DATA,
	UNKNOWN
	;
}
