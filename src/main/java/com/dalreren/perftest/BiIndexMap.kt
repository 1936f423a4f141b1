package com.dalreren.perftest

/**
 * Interface for a map-like container that provides interchangeable between keys and index
 */
public interface BiIndexMap{

    /**
     * Returns index of the entry with specified [key] in this map.
     */
    public fun indexOf(key: Any?): Int

    /**
     * Returns key of the entry with specified [index] in this map.
     */
    public fun keyAt(index: Int): Any?

}
