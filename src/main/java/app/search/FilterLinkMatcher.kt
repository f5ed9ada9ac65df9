package app.search

import android.widget.LinearLayout
import android.widget.TextView

import app.flow.MisaNiaLink

import com.drabetia.drabetia_carr_app.R

/**
 * Predicate that is true when a link's text equals the text currently shown in this layout's
 * misaNiaText view.
 */
internal class FilterLinkMatcher(private val layout: LinearLayout) : (MisaNiaLink) -> Boolean {
    fun matchesDeselectLink(misaNiaLink: MisaNiaLink): Boolean {
        val misaNiaText = layout.findViewById<TextView>(R.id.misaNiaText).text
        return misaNiaLink.linkText == misaNiaText
    }

    override fun invoke(misaNiaLink: MisaNiaLink): Boolean {
        return matchesDeselectLink(misaNiaLink)
    }
}
