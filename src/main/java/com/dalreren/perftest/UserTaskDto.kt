/*
 * Gson-mapped user task whose properties can only be set inside the class. text also accepts a
 * "name" field.
 */
package com.dalreren.perftest

import com.google.gson.annotations.SerializedName

class UserTaskDto {

    @SerializedName("action")
    var action: Long = 0
        private set


    @SerializedName("actionParam")
    var actionParam: String? = null
        private set

    /** The task's name, as its entry shows it. */
    @SerializedName(value = "text", alternate = ["name"])
    var text: String? = null
        private set

    /** 1 for a one-time task, else a daily one. */
    @SerializedName("taskType")
    var taskType: Int = 0
        private set

    /** The points the task gives. */
    @SerializedName("reward")
    var reward: Int = 0
        private set

    /**
     * Equality and hashing use only action and actionParam. Two tasks that differ only in text,
     * type or reward are therefore equal and collapse to one entry in a set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserTaskDto) return false

        if (action != other.action) return false
        if (actionParam != other.actionParam) return false

        return true
    }

    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + (actionParam?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // toString shows action under the label id and actionParam under the label parameter.
        return "UserTaskDto(id=$action, parameter=$actionParam)"
    }

}
