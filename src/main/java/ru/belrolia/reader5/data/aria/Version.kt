/*
 * Derives major, minor and patch strings from a dotted version string for two serializable
 * variants, Os and Agent, which differ only in their fixed family label. Each component getter
 * calls getLimitedVersion with its own limit and gets DEFAULT_VALUE when the string has too few
 * parts.
 */
package ru.belrolia.reader5.data.aria

import java.io.Serializable

sealed class Version: Serializable {
    abstract val family: String

    abstract var major: String
    abstract var minor: String
    abstract var patch: String

    // Splits the version into at most [limit] dot-separated parts and returns the part at index limit - 2
    fun getLimitedVersion(version: String, limit: Int): String {
       val args = version.split(".", limit = limit)
        if (args.isEmpty()) {
            return DEFAULT_VALUE
        }
        // For "10.2" with limit 4, the split gives two parts and 4 > 3, so Unknown is returned
        // because there is no patch; with limit 3 the check passes and index 1 yields "2".
        if (limit > args.count() + 1) {
            return DEFAULT_VALUE
        }

        // For "10.2.1" with limit 2, the split keeps "2.1" as one tail part, so index 0 is just
        // "10".
        return args[limit - 2]
    }

    companion object {
        const val DEFAULT_VALUE: String = "Unknown"

        private const val MAJOR_LIMIT = 2
        private const val MINOR_LIMIT = 3
        private const val PATCH_LIMIT = 4
    }

    class Os(val version: String) : Version() {
        override val family: String
            get() = "android"

        /**
         * The setters discard assigned values, so every read recomputes from version.
         */
        override var major: String
            get() = getLimitedVersion(version, MAJOR_LIMIT)
            set(value) {}

        override var minor: String
            get() = getLimitedVersion(version, MINOR_LIMIT)
            set(value) {}

        override var patch: String
            get() = getLimitedVersion(version, PATCH_LIMIT)
            set(value) {}
    }

    class Agent(val version: String) : Version() {
        override val family: String
            get() = "radio"

        override var major: String
            get() = getLimitedVersion(version, MAJOR_LIMIT)
            set(value) {}

        override var minor: String
            get() = getLimitedVersion(version, MINOR_LIMIT)
            set(value) {}

        override var patch: String
            get() = getLimitedVersion(version, PATCH_LIMIT)
            set(value) {}
    }
}
