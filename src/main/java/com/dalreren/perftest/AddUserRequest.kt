package com.dalreren.perftest

/**
 * What [PickUserContract] opens the member picker with.
 *
 * @property articleType The type of the thread the mention goes into (1 article, otherwise a
 * moment), as the picker reports it.
 */
data class AddUserRequest(val articleType: Int)
