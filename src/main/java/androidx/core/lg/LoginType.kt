package androidx.core.lg

enum class LoginType { GOOGLE, FACEBOOK }
