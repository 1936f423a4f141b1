/*
 * Holds five Int values and makes them Parcelable by hand. writeToParcel writes them in
 * constructor order, and the private creator reads them back in that same order, so the two
 * methods must change together.
 */
package com.oplus.community.common.service

import android.os.Parcel
import android.os.Parcelable

/**
 * 选项实体类
 *
 * @property order 顺序
 * @property type 类型
 * @property id id
 * @property icon 图标资源
 * @property label 标签字符串资源
 */
data class OptionItem(
    val order: Int,
    val type: Int,
    val id:Int,
    val icon: Int,
    val label: Int,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel values are positional, so this order must match the reads in createFromParcel
     * exactly. If two writes were swapped, for example icon and label, the fields would come back
     * exchanged without any error.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(order)
        dest.writeInt(type)
        dest.writeInt(id)
        dest.writeInt(icon)
        dest.writeInt(label)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OptionItem> = OptionItemCreator()

        private class OptionItemCreator : Parcelable.Creator<OptionItem> {
            // Each readInt fills the next constructor parameter, so the order is order, type, id,
            // icon, label.
            override fun createFromParcel(parcel: Parcel): OptionItem {
                return OptionItem(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<OptionItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
