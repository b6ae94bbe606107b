package session

/** The app's single session object, made on first use (MainActivity asks for it before it closes). */
class SessionManager private constructor() {
    companion object {
        @Volatile
        private var instance: SessionManager? = null

        @JvmStatic
        fun getInstance(): SessionManager =
            instance ?: synchronized(this) { instance ?: SessionManager().also { instance = it } }
    }
}
