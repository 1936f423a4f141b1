/*
 * Holds an FqName and acts as both a PackageElement and a QualifiedElement.
 */
package com.dalreren.perftest

class FqNameHolder(val fqName: FqName): PackageElement, QualifiedElement {
}
