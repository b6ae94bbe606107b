// Stand-in for Firebase Storage, which is not served here.
package com.google.firebase.storage

class StorageMetadata(val generation: String?, val sizeBytes: Long)
