package com.dalreren.perftest

interface EditorInsertActions {
    fun insertTopic(isInputTopicFlag: Boolean = false)
    fun insertUser()
    fun insertLink()
    fun insertDivider()
    fun insertSticker()
    fun insertMedia(exclusive: Boolean)

    /**
     * Inserts media with the picker's default limits, the only media of the post.
     */
    fun addPictureWithDefaultBound() = insertMedia(true)
    //打开扩展工具
    fun openFeatureExtends() {}
    /**
     * hasDisplayFeatureExtends defaults to true and hiddenOrUnhiddenContent to false; implementers
     * override them only when they need different values.
     */
    fun hasDisplayFeatureExtends(): Boolean = true
    fun hiddenOrUnhiddenContent():Boolean = false

    //编辑框 单行前 事件
    fun onEditFontPre()
}
