package fragments

import androidx.fragment.app.Fragment
import support.RootFragment

/** Stand-in for the fragment-stack library's SupportFragment (an outside library that no registry here serves). */
abstract class BaseSupportFragment : Fragment(), RootFragment
