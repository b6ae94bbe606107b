package model

/** Why an ad failed to load. */
class AdError(val message: String)
