/*
 * Reads type qualifier annotations from AnnotationDescriptor objects. It turns argument values
 * into strings of enum entry names, flattening nested lists.
 */
package com.dalreren.perftest

internal class TypeQualifierAnnotationResolver(
    javaTypeEnhancementState: JavaTypeEnhancementState
) : AbstractAnnotationResolver<AnnotationDescriptor>(javaTypeEnhancementState) {

    /**
     * For example, a list holding enum entries A and B gives ["A", "B"]. Any other kind of value
     * contributes nothing.
     */
    private fun collectArgumentValues(value: ValueHolder<*>): List<String> = when (value) {
        is ListValue -> value.value.flatMap { collectArgumentValues(it) }
        is EnumValue -> listOf(value.enumEntryName.asString())
        else -> emptyList()
    }

    /**
     * Throws if the descriptor has no annotation class.
     */
    override fun toAnnotationClass(annotation: AnnotationDescriptor) = annotation.annotationClass!!
    override fun getAnnotationsOf(annotation: AnnotationDescriptor) = annotation.annotationClass?.annotations ?: emptyList()

    override fun isSkipped() = false

    override fun collectValueStrings(annotation: AnnotationDescriptor, isIdentifier: Boolean) =
        annotation.arguments.flatMap { (key, value) -> if (!isIdentifier || key == AnnotationArgumentNames.DEFAULT_ARGUMENT_NAME) collectArgumentValues(value) else emptyList() }

    override fun getTypeNullability(annotation: AnnotationDescriptor) = annotation.memberScope
}
