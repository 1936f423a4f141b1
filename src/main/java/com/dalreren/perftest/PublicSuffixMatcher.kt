/*
 * Finds the registrable domain of a hostname, meaning its public suffix plus one more label, from
 * rule data held by PublicSuffixList. getRegistrableDomain turns the name into Unicode labels.
 * matchRules picks the longer of the exact and wildcard rules and lets an exception rule override
 * both. matchRule binary-searches the sorted, newline-separated rule bytes for one run of labels.
 * The rule data is read only after ensureLoaded has been called.
 */
package com.dalreren.perftest

import java.net.IDN
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

class PublicSuffixMatcher(private val publicSuffixList: PublicSuffixList) {

    companion object {
        /** Any label. This is represented internally by an asterisk character which is not legal in a
         * label. */
        private val WILDCARD_LABEL = ByteString.of('*'.code.toByte())
        /** An implicit rule of "*". If a hostname matches no rules then it matches this implicit rule. */
        private val WILDCARD_RULE = listOf("*")
        /**
         * Shared matcher over PublicSuffixList.DEFAULT.
         */
        @JvmStatic
        val default = PublicSuffixMatcher(PublicSuffixList.DEFAULT)

        /**
         * 在按换行分隔、已排序的规则中二分查找与 labels[labelIndex, ...] 匹配的规则。
         * @param rules 以换行分隔的规则字节
         * @param labels 待查域名的 label 数组
         * @return 找到匹配时返回该规则文本；否则返回 null。
         */
        private fun matchRule(rules: ByteString, labels: Array<ByteString>, labelIndex: Int): String? {

            // 用二分查找在 rules（按换行分隔的规则列表）中定位匹配的规则
            var rulesHi = rules.size          // 上界（开区间）
            var rulesLo = 0                   // 下界（闭区间）
            while (rulesLo < rulesHi) {
                // The midpoint is a byte offset that can fall inside a rule, so walking back to
                // the preceding newline, or to -1 for the first rule, finds the rule's first byte.
                var guess = (rulesLo + rulesHi) / 2
                // 向左寻找换行符，定位到当前规则所在行的起点
                while (guess > -1 && rules[guess] != '\n'.code.toByte()) {
                    guess--
                }

                // 规则从换行符的下一位开始
                val start = guess + 1
                // 找到行末的换行位置
                var end = start + 1
                // Every rule, including the last, must be followed by a newline, or this scan runs
                // past the end of the data.
                while (rules[end] != '\n'.code.toByte()) {
                    end++
                }
                val ruleSize = end - start

                // 逐字节比较 labels（label 之间以 '.' 连接）与当前规则
                var compareResult = 0
                var ruleIndex = 0
                var labelIndexCurrent = labelIndex
                var charIndexInLabel = 0
                var expectDot = false

                while (true) {
                    // 逐字节比较（按无符号字节）
                    val labelByte: Int
                    if (expectDot) {
                        labelByte = '.'.code
                        expectDot = false
                    } else {
                        // Because the comparison is unsigned, the rule data must be sorted by
                        // unsigned UTF-8 bytes for the binary search to stay valid.
                        labelByte = labels[labelIndexCurrent][charIndexInLabel].toInt() and 0xFF // 当前 label 的一个字节
                    }
                    compareResult = labelByte - (rules[start + ruleIndex].toInt() and 0xFF) // 减去规则当前字节

                    if (compareResult != 0) {
                        break // 不相等，停止比较
                    }
                    ruleIndex++          // 下一个规则字节
                    charIndexInLabel++   // 下一个 label 字节

                    // 到达规则末尾
                    if (ruleIndex == ruleSize) {
                        break
                    }
                    if (labels[labelIndexCurrent].size == charIndexInLabel) {
                        // 已是最后一个 label
                        if (labelIndexCurrent == labels.size - 1) {
                            break
                        }
                        labelIndexCurrent++
                        expectDot = true // 下一步需要比较一个 '.'
                        // Set to -1 because the increment after the dot comparison brings it back
                        // to 0, the first byte of the next label.
                        charIndexInLabel = -1
                    }
                }

                // 二分搜索起止判定
                if (compareResult < 0) {
                    rulesHi = guess               // 向左缩小
                } else if (compareResult > 0) {
                    rulesLo = end + 1             // 向右缩小
                } else {
                    // 前缀相同：比较规则与 labels 剩余的字节数
                    val lastRuleSegmentLength = ruleSize - ruleIndex
                    // Dots are not counted on either side, and a longer label remainder sorts
                    // after the rule. For labels [co, uk] at index 0 against rule co, the
                    // remainder is 0 + 2 bytes against 0, so the search moves right.
                    var lastLabelSegmentLength = labels[labelIndexCurrent].size - charIndexInLabel
                    var i = labelIndexCurrent + 1
                    val size = labels.size
                    while (i < size) {
                        lastLabelSegmentLength += labels[i].size
                        i++
                    }
                    if (lastLabelSegmentLength < lastRuleSegmentLength) {
                        rulesHi = guess           // 向左
                    } else if (lastLabelSegmentLength > lastRuleSegmentLength) {
                        rulesLo = end + 1         // 向右
                    } else {
                        return rules.substring(start, start + ruleSize).string(Charsets.UTF_8)
                    }
                }
            }
            return null
        }

    }

    /**
     * 测试所有规则，返回最具体（最长）的规则。
     */
    private fun matchRules(domainLabels: List<String>): List<String> {
        publicSuffixList.ensureLoaded()

        // 将域中的 label 转为 UTF-8 的 ByteString，避免重复转码
        val domainLabelsUtf8Bytes = Array(domainLabels.size) {
            domainLabels[it].encodeUtf8()
        }

        // 1) 精确匹配：在 rules 中查找与 domainLabels 精确匹配的规则
        var exactRule: String? = null
        for (labelIndex in domainLabels.indices) {
            exactRule = matchRule(publicSuffixList.rules, domainLabelsUtf8Bytes, labelIndex)
            if (exactRule != null) {
                break
            }
        }

        // 2) 通配匹配：在 rules 中查找一个以 '*' 通配 label 匹配的规则
        //    只有一个 label 时跳过
        var wildcardRule: String? = null
        if (domainLabels.size > 1) {
            // The copy keeps the original labels free of wildcards for the exception search.
            // Earlier slots stay replaced, but matchRule compares only from labelIndex on. The
            // last label is never replaced, so any wildcard match spans at least two labels.
            val labelsWithWildcard = domainLabelsUtf8Bytes.clone()
            for (labelIndex in 0 until labelsWithWildcard.size - 1) {
                labelsWithWildcard[labelIndex] = WILDCARD_LABEL
                wildcardRule = matchRule(publicSuffixList.rules, labelsWithWildcard, labelIndex)
                if (wildcardRule != null) {
                    break
                }
            }
        }

        // 3) 异常匹配：仅在通配匹配成功时，在 exceptions 中搜索与 domainLabels 精确匹配的“异常规则”
        //    例如：
        //    规则:   *.city.kawasaki.jp
        //    异常:   !city.kawasaki.jp
        //    域名:  foo.city.kawasaki.jp
        //    结果:  city.kawasaki.jp
        var exception: String? = null
        if (wildcardRule != null) {
            // Exceptions are tried only on runs of at least two labels, longest first.
            for (labelIndex in 0..domainLabels.size - 2) {
                val rule = matchRule(publicSuffixList.exceptions, domainLabelsUtf8Bytes, labelIndex)
                if (rule != null) {
                    exception = rule
                    break
                }
            }
        }

        if (exception != null) {
            // 异常匹配：加上 '!' 前缀标记为例外规则
            return ("!$exception").split('.')
        }

        // 没有任何匹配时使用隐含规则 "*"
        if (exactRule == null && wildcardRule == null) {
            return WILDCARD_RULE
        }
        val exactRuleLabels = exactRule?.split('.').orEmpty()
        val wildcardRuleLabels = wildcardRule?.split('.').orEmpty()
        // Ties go to the wildcard rule; an exception found above takes precedence over both.
        return if (exactRuleLabels.size > wildcardRuleLabels.size) {
            exactRuleLabels // 精确匹配更长
        } else {
            wildcardRuleLabels // 通配匹配
        }
    }

    /** 将域名分割为 label，去除尾部可能的空 label */
    private fun splitDomain(domain: String): List<String> {
        val domainLabels = domain.split('.')
        // A trailing dot leaves an empty last label; for example.com. the result is [example,
        // com].
        if (domainLabels[domainLabels.size - 1] == "") {
            return domainLabels.dropLast(1)
        }
        return domainLabels
    }

    fun getRegistrableDomain(domain: String): String? {

            // 先将 Punycode 转为 Unicode 再匹配规则
            val unicodeDomain = IDN.toUnicode(domain)

            val domainLabels = splitDomain(unicodeDomain)
            val rule = matchRules(domainLabels)

            // 域名本身就是公共后缀时，没有可注册域名
            if (domainLabels.size == rule.size && rule[0][0] != '!') {
                return null
            }

            // 计算需要从左侧丢弃的 label 数：
            // 例外规则本身已包含可注册域名；普通规则需再多保留一个 label。
            val labelsToDrop: Int
            if (rule[0][0] == '!') {
               labelsToDrop = domainLabels.size - rule.size
            } else {
                labelsToDrop = domainLabels.size - (rule.size + 1)
            }

           // Labels are dropped from the domain as passed in, so the result keeps the caller's
           // encoding rather than the Unicode form used for matching.
           return splitDomain(domain).asSequence().drop(labelsToDrop)
                .joinToString(".")
    }

}
