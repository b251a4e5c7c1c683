// Stand-in for CarouselView (not served): builds the page shown at a position.
package you.thiago.carouselview

import android.view.View

interface ViewListener {
    fun setViewForPosition(position: Int): View
}
