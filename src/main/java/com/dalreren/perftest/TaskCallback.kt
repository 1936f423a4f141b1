/*
 * Interface that extends DescriptorBase and declares nothing of its own.
 */
package com.dalreren.perftest

interface TaskCallback : DescriptorBase
