/*
 * Declares an empty private subclass of BaseStyleHolder with no added members.
 */
package com.dalreren.perftest

private class PlaceholderStyleHolder : BaseStyleHolder()
