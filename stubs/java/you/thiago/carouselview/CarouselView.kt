// Stand-in for CarouselView (not served), written from the app's calls: a ViewPager, usable in XML
// layouts, showing the pages its ViewListener builds; a tap on a page reports its position.
package you.thiago.carouselview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class CarouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var viewListener: ViewListener? = null
    private var clickListener: ImageClickListener? = null
    private var pages = 0

    private val adapter = object : PagerAdapter() {
        override fun getCount() = if (viewListener == null) 0 else pages

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        // Pages are rebuilt whenever the listener or the count changes.
        override fun getItemPosition(obj: Any) = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            viewListener!!.setViewForPosition(position).also { page ->
                page.setOnClickListener { clickListener?.onClick(position) }
                container.addView(page)
            }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
    }

    init {
        addView(ViewPager(context).also { it.adapter = adapter }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setViewListener(listener: ViewListener) {
        viewListener = listener
        adapter.notifyDataSetChanged()
    }

    fun setPageCount(count: Int) {
        pages = count
        adapter.notifyDataSetChanged()
    }

    fun setImageClickListener(listener: ImageClickListener) {
        clickListener = listener
    }
}
