/*
 * Declares three abstract text accessors: a primary text, a secondary text and a label.
 */
package app.flow;

public abstract class TextSource {

    public abstract String primaryText();

    public abstract String secondaryText();

    public abstract String label();

}
