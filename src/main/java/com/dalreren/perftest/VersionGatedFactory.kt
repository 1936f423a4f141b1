package com.dalreren.perftest

/**
 * Returns [Api34Product] from [create] when the SDK level is at least 34 or cannot be read.
 */
open class VersionGatedFactory : BaseFactory() {

    // Also true when the SDK level is unknown
    private fun isSdkAtLeast(version: Int): Boolean {
        val sdk = SdkVersion.sdkInt
        return sdk == null || sdk >= version
    }

    override fun create(): Product {
        return if (isSdkAtLeast(34)) {
            Api34Product()
        } else {
            super.create()
        }
    }

    /**
     * Read once by reflection; a failure, a non-Int value or a value not above 0 gives null.
     */
    private object SdkVersion {
        @JvmField
        val sdkInt: Int? = runCatching {
            val buildClass = Class.forName("android.os.Build\$VERSION")
            // null receiver because SDK_INT is a static field.
            buildClass.getField("SDK_INT").get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }
}
