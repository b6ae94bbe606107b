package com.zaldadex.workout.downloader.exception

/** A download that was cancelled rather than failed. */
class RxCancelException : Exception("download canceled")
