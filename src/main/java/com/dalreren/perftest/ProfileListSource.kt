/*
 * Supplies three separate lists, each with its own item type.
 */
package com.dalreren.perftest

interface ProfileListSource {
    fun getFirstList(): List<FirstListItem>

    fun getSecondList(): List<ForumCategory>

    fun getThirdList(): List<ThirdListItem>
}
