package com.dalreren.perftest

/**
 * Data class to represent a link item.
 *
 * @property title The title of the link.
 * @property url The URL of the link.
 */
data class Link(
    private val title: String,
    @get:JvmName("url") val url: String
) : TitledItem, InsertTextData {
    /** The text the link shows: its title. */
    override val text: String
        get() = title

    /**
     * Overrides the displayTitle function in TitledItem interface.
     *
     * @return The title of the link.
     */
    override fun displayTitle(): String {
        return title
    }

    /**
     * Getter for the title property.
     *
     * @return The title of the link.
     */
    fun getTitle(): String {
        // Both properties are private, so these getters are the only outside read access. equals
        // and toString still use both fields.
        return title
    }

    /**
     * Getter for the URL property.
     *
     * @return The URL of the link.
     */
    fun getUrl(): String {
        return url
    }
}
