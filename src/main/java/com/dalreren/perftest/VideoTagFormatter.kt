package com.dalreren.perftest

/**
 * 视频标签相关处理
 */
class VideoTagFormatter : BaseFormatter() {

    companion object {
        /**
         * Builds a video tag with the given data type and data value.
         */
        fun buildVideoTag(dataValue: String? = null, dataType: String? = "file"): String {
            // A null value becomes the text "null"; buildVideoTag("a") gives <video
            // data-type="file" data-value="a" />.
            return "<video data-type=\"$dataType\" data-value=\"$dataValue\" />"
        }
    }
}
