/*
 * Lets a T be converted by a supplied Converter into a ConvertedResult.
 */
package com.dalreren.perftest

interface ConvertibleFlow<T> {
  fun <V : ConversionVector> convert(
    converter: Converter<T, V>
  ): ConvertedResult<V>
}
