/*
 * A header list item whose equality and hash follow the wrapped header data, so items holding
 * equal data match.
 */
package com.dalreren.perftest

class HeaderItem(data: HeaderData) : SocialUiItem<HeaderData>(ListItemType.HEADER, data) {
    override fun equals(other: Any?): Boolean {
        if (other is HeaderItem)
            return other.data == data
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return this.socialUiType.hashCode() + data.hashCode()
    }
}
