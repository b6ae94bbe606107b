package pager

/** The guide pager's slow page turn, under the name that the later guides give it. */
typealias PagerAnimator = widget.ViewPagerScroller
