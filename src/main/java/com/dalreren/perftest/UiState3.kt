/*
 * Closed set of four singleton screen states: Loading, Empty, Error and Success.
 */
package com.dalreren.perftest

sealed class UiState3 : SimpleSingleton() {


    object Loading : UiState3()


    object Empty : UiState3()


    object Error : UiState3()


    object Success : UiState3()
}
