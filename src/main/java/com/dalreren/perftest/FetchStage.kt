/*
 * Enumerates three fetch stages: INITIAL, RECEIVER and OTHER.
 */
package com.dalreren.perftest

enum class FetchStage { INITIAL, RECEIVER, OTHER }
