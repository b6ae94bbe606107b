// Stand-in for Firebase Storage, which is not served here: objects are kept as files in a local folder.
package com.google.firebase.storage

import java.io.File

class FirebaseStorage private constructor(val root: File) {
    val reference: StorageReference get() = StorageReference(root, "")

    companion object {
        /** The folder that holds the objects; a test may point it elsewhere. */
        @JvmStatic
        var folder: File = File(System.getProperty("java.io.tmpdir"), "firebase_storage")

        @JvmStatic
        fun getInstance(): FirebaseStorage = FirebaseStorage(folder)
    }
}
