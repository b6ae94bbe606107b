package zalnoren.bratenia.cyritro.sleep.guide

/** The guide's result screen: the tree holds it as GuideRefultActivity. */
typealias GuideResultActivity = GuideRefultActivity
