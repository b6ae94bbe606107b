package model

/** The loaded ad: its network, its format and its ad unit. */
class AdLoadedInfo(val network: String, val format: String, val adUnitId: String?)
