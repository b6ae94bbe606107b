package zalnoren.bratenia.cyritro.sleep.widget

/** The guide result's banner: the tree holds it as weight.AuthGuideRefultBanner. */
typealias AuthGuideResultBanner = zalnoren.bratenia.cyritro.sleep.weight.AuthGuideRefultBanner
