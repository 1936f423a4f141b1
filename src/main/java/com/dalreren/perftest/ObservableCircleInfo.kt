/*
 * A data-binding holder for circle fields that form controls can observe. It can be turned into a
 * plain CircleInfo once the cover and every text field are filled.
 */
package com.dalreren.perftest

import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

class ObservableCircleInfo(
        val coverUri: ObservableField<Uri> = ObservableField(),
        val name: ObservableField<String> = ObservableField(),
        val introduction: ObservableField<String> = ObservableField(),
        val reasons: ObservableField<String> = ObservableField(),
        val isPublic: ObservableBoolean = ObservableBoolean()
){
    /**
     * Returns null as soon as the cover, name, introduction or reasons is unset. isPublic defaults
     * to false, so it never blocks the result.
     */
    fun toCircleInfo():CircleInfo?{
        val uri= coverUri.get()?:return null
        val name = this.name.get() ?: return null
        val intro = this.introduction.get() ?: return null
        val isPublic = this.isPublic.get()
        val reasons = this.reasons.get()?:return null
        return CircleInfo(uri,name,intro,isPublic,reasons)
    }

    /**
     * Compares the ObservableField holders with their own equals, not the values read from them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObservableCircleInfo) return false
        if (coverUri != other.coverUri) return false
        if (name != other.name) return false
        if (introduction != other.introduction) return false
        if (reasons != other.reasons) return false
        if (isPublic != other.isPublic) return false

        return true
    }

    /**
     * Combines, with the usual factor of 31, the same five holders that equals compares, which
     * keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        var result = coverUri.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + introduction.hashCode()
        result = 31 * result + reasons.hashCode()
        result = 31 * result + isPublic.hashCode()
        return result
    }

    override fun toString(): String {
        return "ObservableCircleInfo(coverUri=$coverUri, name=$name, introduction=$introduction, reasons=$reasons, public=$isPublic)"
    }
}
