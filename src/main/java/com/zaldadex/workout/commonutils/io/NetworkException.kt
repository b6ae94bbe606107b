/*
 * Exception for network failures, defaulting to the message "network error".
 */
package com.zaldadex.workout.commonutils.io

open class NetworkException @JvmOverloads constructor(message: String = "network error") :
    Exception(message)
