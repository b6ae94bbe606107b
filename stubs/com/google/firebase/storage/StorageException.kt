// Stand-in for Firebase Storage, which is not served here.
package com.google.firebase.storage

class StorageException(val errorCode: Int, message: String) : Exception(message) {
    companion object {
        const val ERROR_OBJECT_NOT_FOUND = -13010
    }
}
