/*
 * Read-only view of a list item: style, text, position, text presence.
 */
package app.flow;

import android.text.SpannableString;

import app.industrial.IndustrialSpecIndex;

public interface FenriNoItem {
    IndustrialSpecIndex getStyle();

    SpannableString getText();

    Integer getPosition();

    Boolean hasText();
}
