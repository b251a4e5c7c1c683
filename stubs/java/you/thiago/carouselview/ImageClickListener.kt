// Stand-in for CarouselView (not served): told which page was tapped.
package you.thiago.carouselview

fun interface ImageClickListener {
    fun onClick(position: Int)
}
