/*
 * Holds the mutable data for a circle detail screen as lists and nullable fields. It exposes three
 * private lists through the ProfileListSource properties typed as List, so callers read the same
 * backing lists without mutators. Only types is filled at construction, one entry per factory from
 * ItemFactory.all(); every other list starts empty.
 */
package com.dalreren.perftest

class CircleDetailModel : ProfileListSource {
    var count = 0

    var subtitle: String? = null

    val attachments: MutableList<AttachmentItem> =
        ArrayList(1)

    val keywords: MutableList<String> = ArrayList(0)

    val authors: MutableList<String> = ArrayList(0)

    val images: MutableList<ImageItem> = ArrayList(0)

    val notes: MutableList<String> = ArrayList(0)

    var summary: String? = null

    var primary: SectionItem? = null

    val comments: MutableList<AnnotationInfo> = ArrayList(0)

    private val links: MutableList<LinkItem> = ArrayList()

    private val options: MutableList<ForumCategory> = ArrayList(0)

    /**
     * Must be assigned before its first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var name: String

    override val firstList: List<LinkItem>
        get() = links
    override val secondList: List<ForumCategory>
        get() = options
    override val thirdList: List<RuleItem>
        get() = rules

    private val rules: MutableList<RuleItem> =
        ArrayList()

    val tags: MutableList<TagItem> = ArrayList(0)
    val sections: MutableList<SectionItem> = ArrayList(1)

    val items: MutableList<SectionItem> = ArrayList(0)
    val types: List<TypeItem>

    val filters: MutableList<FilterItem> = ArrayList(0)

    init {
        this.types = ItemFactory.all().map { it.createType() }
    }
}
