package app.guide

import app.base.FragmentHostActivity

/** The progress page has counted to its end: the guide goes on. */
class ProgressCompleteRunnable(private val fragment: GuideProgressFragment) : Runnable {
    override fun run() {
        if (fragment.isAdded) (fragment.activity as? FragmentHostActivity)?.onHostInit()
    }
}
