package support

/** Stand-in for the fragment-stack library's ISupportFragment: a page that the stack can load as a root. */
interface RootFragment
