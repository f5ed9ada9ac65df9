package app.table.view

import android.os.Message
import app.network.ResponseHandler
import app.network.parsing.SurfacedProductList

class LoadResultHandler(private val presenter: ScrollableItemsTablePresenter) : ResponseHandler() {

    override fun onSuccess(msg: Message?) {
        presenter.retryCount = 0
        val result = msg?.obj
        if (result is SurfacedProductList) {  // New data is in, now update the adapter
            presenter.appendProducts(result)
            // Advances by the requested batch size, not by the number of products that came back.
            presenter.loadedRowCount += presenter.batchSize
        }
    }

    override fun onError(msg: Message?) {
        val statusCode = msg?.arg1
        presenter.cancelPendingLoad()
        // Only a 500 status requests the batch again, up to five times. After that the counter
        // resets to zero.
        if (statusCode != 500) {
            presenter.retryCount = 0
        }
        else if (presenter.retryCount < 5) { // Retry up to 5 times
            presenter.retryCount++
            presenter.requestNextBatch()
        }
        else {
            presenter.retryCount = 0
        }
    }

    override fun onWarning(msg: Message?) { // Handle like an error (fail silently), just retry if possible
        onError(msg)
    }


}
