/*
 * Holds a dotted version as integers, exposing the first three parts as major, minor and patch
 * (missing parts become -1) and keeping any further parts as a list. Comparisons use only the
 * first three parts, while equality and hashing also include the extras.
 */
package com.dalreren.perftest

abstract class BinaryVersion(vararg val numbers: Int) {
	val major: Int = numbers.getOrNull(0) ?: (-1)

	val minor: Int = numbers.getOrNull(1) ?: (-1)

	private val patch: Int = numbers.getOrNull(2) ?: (-1)

	private val extraComponents: List<Int> =
		if (numbers.size > 3) {
            // This check is reached only with more than three parts, and construction fails above
            // 1024.
            require(numbers.size <= 1024) { "BinaryVersion with length more than 1024 are not supported. Provided length ${numbers.size}." }
			numbers.asList().subList(3, numbers.size).toList()
		} else {
			emptyList()
		}

	fun isAtLeast(
		major: Int,
		minor: Int,
		patch: Int,
	): Boolean {
		if (this.major > major) return true
		if (this.major < major) return false
		if (this.minor > minor) return true
		if (this.minor < minor) return false
		// Ties on major and minor fall to patch, so 1.2.3 is at least 1.2.3 but not 1.2.4.
		return this.patch >= patch
	}

	fun isAtLeast(version: BinaryVersion): Boolean = isAtLeast(version.major, version.minor, version.patch)

	fun isAtMost(
		major: Int,
		minor: Int,
		patch: Int,
	): Boolean {
		if (this.major < major) return true
		if (this.major > major) return false
		if (this.minor < minor) return true
		if (this.minor > minor) return false
		return this.patch <= patch
	}

	override fun equals(other: Any?): Boolean =
		other != null &&
			this::class.java == other::class.java &&
			(other as BinaryVersion).let {
				major == it.major && minor == it.minor && patch == it.patch && extraComponents == it.extraComponents
			}

	protected fun isCompatibleWith(ourVersion: BinaryVersion): Boolean =
		if (major == 0) {
			ourVersion.major == 0 && minor == ourVersion.minor
		} else {
			major == ourVersion.major && minor <= ourVersion.minor
		}

	override fun hashCode(): Int {
		var result = major
		result += 31 * result + minor
		result += 31 * result + patch
		result += 31 * result + extraComponents.hashCode()
		return result
	}

	override fun toString(): String =
		numbers.takeWhile { it != -1 }.let {
			if (it.isEmpty()) "unknown" else it.joinToString(".")
		}

	companion object
}
