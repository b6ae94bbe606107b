package feed

import app.result.PayloadHolder

/** One entry of an ad request list: the ad unit that a network loads. */
class SearchItem(@JvmField val payload: PayloadHolder)
