package com.oplus.community.server

import com.google.gson.JsonObject

/**
 * What must exist before a user can act: a few members who post, circle and topic categories,
 * circles, topics and threads to read, the home and explore tabs, report reasons, medals and
 * tasks to earn, a sticker pack, the app's latest version and the legal pages. All of it is
 * created through the areas' own code.
 */
internal object Seed {

    fun seed(server: CommunityServer) {
        val store = server.store
        val base = server.baseUrl
        val ada = store.addUser("Ada", signature = "Photographer")
        val ben = store.addUser("Ben", signature = "Tinkerer")
        val cleo = store.addUser("Cleo", signature = "Moderator")

        val phones = CircleArea.addCategory(store, "Phones")
        val life = CircleArea.addCategory(store, "Life")
        val photography = CircleArea.create(store, ada, "Photography", "", "Share your shots", 1, life.id)
        val tips = CircleArea.create(store, cleo, "Tips and tricks", "", "Get more out of your phone", 1, phones.id)
        val beta = CircleArea.create(store, cleo, "Beta testers", "", "Try builds before release", 0, phones.id)
        CircleArea.join(store, photography, ben)
        CircleArea.join(store, tips, ada)
        CircleArea.join(store, tips, ben)
        CircleArea.join(store, beta, ben)

        val devices = TopicArea.addCategory(store, "Devices")
        val camera = TopicArea.addTopic(store, "Camera", "Pictures and video", devices.id)
        val battery = TopicArea.addTopic(store, "Battery", "Charging and battery life", devices.id)

        fun post(author: User, type: Int, circle: CircleArea.Circle, subject: String, content: String, topic: TopicArea.Topic?) =
            ThreadArea.publish(store, author, type, JsonObject().apply {
                addProperty("circleId", circle.id)
                addProperty("subject", subject)
                addProperty("content", content)
                if (topic != null) add("topicIds", CommunityServer.gson.toJsonTree(listOf(topic.id)))
            })
        post(ada, ThreadArea.TYPE_LONG, photography, "Golden hour", "Shots from last evening's walk.", camera)
        post(ben, ThreadArea.TYPE_SHORT, tips, "Battery saver", "Turning off always-on display gave me two more hours.", battery)
        post(cleo, ThreadArea.TYPE_LONG, tips, "Welcome", "Read the circle rules before posting.", null)

        OperateArea.publish(store, "homeTab", mapOf("name" to "Events", "url" to "${base}web/events", "sortOrder" to 1, "type" to 2))
        OperateArea.publish(store, "exploreTab", mapOf("title" to "Check in", "image" to "", "needLogin" to true, "link" to "community://reward/checkIn"))
        OperateArea.publish(store, "rotation", mapOf("title" to "Photo contest", "image" to "", "link" to "community://circle/detail?id=${photography.id}"))
        OperateArea.publish(store, "piece", mapOf("title" to "Topics", "image" to "", "link" to "community://topic/center"))
        listOf("Spam", "Harassment", "Off topic").forEach { OperateArea.addReportType(store, it) }
        OperateArea.publish(store, "stickerPack", mapOf("version" to 1, "sort" to 1, "name" to "Smileys", "icon" to "", "zipUrl" to "", "stickers" to emptyList<Any>()))
        OperateArea.publish(store, "apk", mapOf("versionCode" to 1L, "versionName" to "1.0", "url" to "", "fileSize" to 0L,
            "hashCode" to "", "forceUpdate" to 0, "releaseNote" to "First release", "type" to 0))
        listOf("policyNotice", "userAgreement", "termsConditions").forEach { type ->
            OperateArea.publish(store, "legal", mapOf("type" to type, "title" to type, "content" to "The community's $type."))
        }

        RewardArea.addMedal(store, "First post", 1, "Creator") { s, u -> ThreadArea.threadCount(s, u.id) > 0 }
        RewardArea.addMedal(store, "Early bird", 1, "Activity") { s, u -> RewardArea.points(s, u) >= RewardArea.POINTS_CHECK_IN }
        RewardArea.addTask(store, "Daily", "Check-in", RewardArea.POINTS_CHECK_IN, 1000)
        RewardArea.addTask(store, "Daily", "Read a thread", RewardArea.POINTS_READ, 2000)
        MessageArea.addSystemMessage(store, "Welcome to the community.")
    }
}
