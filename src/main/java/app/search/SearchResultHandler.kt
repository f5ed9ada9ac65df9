/*
 * Handles the reply to a search query. Success stores the returned specs as search state and then
 * dispatches the search with the query. Errors and warnings dispatch first and then clear the
 * state.
 */
package app.search

import android.os.Message

import com.drabetia.drabetia_carr_app.data.Objects.Search.UnderstandSpecsFromSearchData

import app.network.ResponseHandler

class SearchResultHandler(
        private val host: SearchBarPanel,
        private val query: String
) : ResponseHandler() {
    override fun onError(resultMessage: Message?) {
        SearchBarPanel.dispatchSearchFrom(host, searchClicked = false, userEnteredText = query)
        SearchBarPanel.setSearchState(host, null)
    }

    override fun onSuccess(resultMessage: Message?) {
        val specsData = resultMessage?.obj as UnderstandSpecsFromSearchData
        // The state is set before dispatching here, whereas onError clears it only after its
        // dispatch.
        SearchBarPanel.setSearchState(host, specsData)
        SearchBarPanel.dispatchSearchFrom(host, searchClicked = false, userEnteredText = query)
    }

    override fun onWarning(resultMessage: Message?) {
        // A warning is handled exactly like an error.
        onError(resultMessage)
    }
}
