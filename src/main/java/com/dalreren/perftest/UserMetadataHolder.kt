/*
 * Wraps a given MetadataStore, kept private, as a MetadataHolder without adding members.
 */
package com.dalreren.perftest

class UserMetadataHolder(private val userMetadata: MetadataStore) : MetadataHolder
