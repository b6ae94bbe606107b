package sdk.compat

import random.FallbackRandom
import kotlin.random.Random
import platform.PlatformRandom
import provider.BaseRandomProvider

/**
 * SDK 版本随机数提供者
 * SDK version random number provider
 * 使用 FallbackRandom: SDK < 34; 其他情况（包括无法获取 SDK_INT）使用 PlatformRandom
 * Uses FallbackRandom when SDK < 34; otherwise (including unknown SDK_INT) uses PlatformRandom
 */
open class SdkRandomProvider : BaseRandomProvider() {
    final override fun createRandom(): Random {
        val sdkVersion = BuildVersion.sdkInt
        return if (sdkVersion != null && sdkVersion < 34) {
            FallbackRandom()
        } else {
            PlatformRandom()
        }
    }

    object BuildVersion {
        val sdkInt: Int? = run {
            val version = try {
                val clazz = Class.forName("android.os.Build\$VERSION")
                val field = clazz.getField("SDK_INT")
                field.get(null) as? Int
            } catch (_: Throwable) {
                null
            }
            version?.takeIf { it > 0 }
        }
    }
}
