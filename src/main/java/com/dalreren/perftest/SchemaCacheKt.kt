/*
 * Exposes a JsonCodec's descriptorCache through an extension named schemaCache.
 */
package com.dalreren.perftest

fun JsonCodec.schemaCache(): SchemaCache = descriptorCache
