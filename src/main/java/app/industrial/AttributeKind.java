/*
 * Two enum constants that tell an attribute apart from an attribute value.
 */
package app.industrial;

public enum AttributeKind {
   Attribute,
   AttributeValue
}
