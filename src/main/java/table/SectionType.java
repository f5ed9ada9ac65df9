/*
 * Row kinds PageSection.create picks from a row's type text.
 */
package table;

public enum SectionType {
    UNSET,
    CONTENT,
    FOOTER, 
    HEADER,
    PIVOT,
    PIVOT_IMAGE,
    SUB_HEADER,
    SUPER_HEADER,
    UNKNOWN; 
}
