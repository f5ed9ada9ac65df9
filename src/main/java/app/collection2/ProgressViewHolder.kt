/*
 * Holds the lazy-load footer row, inflating a progress wheel into the given container and showing
 * its bar at once.
 */
package app.collection2

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.CollectionConstraintLayout
import com.drabetia.drabetia_carr_app.architecture.MainActivity

internal class ProgressViewHolder(itemView: CollectionConstraintLayout) : RecyclerView.ViewHolder(itemView) {

    private val container: CollectionConstraintLayout
    private val progressWheel: View
    private val progressBar: ProgressBar

    init {
        container = itemView
        // Because the container is passed as root, the layout is attached to it and inflate
        // returns the container itself, so findViewById searches the whole container.
        progressWheel = MainActivity.getCurrentActivity().getLayoutInflater().inflate(R.layout.lazy_load_progress_wheel, container)
        progressBar = progressWheel.findViewById(R.id.lazy_load_progress_wheel) as ProgressBar
        progressBar.setVisibility(View.VISIBLE)
    }

    /**
     * Returns the bar found in init.
     */
    public fun getProgressBar(): ProgressBar? {
        return progressBar
    }
}
