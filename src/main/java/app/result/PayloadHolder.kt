package app.result

/** One value handed on to an ad request (an ad unit id). */
class PayloadHolder(@JvmField val value: Any?)
