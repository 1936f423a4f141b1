/*
 * Private holder pairing two ContentNode values, content and container, fixed at construction.
 */
package com.dalreren.perftest

private class ContentContainerPair(val content: ContentNode, val container: ContentNode)
