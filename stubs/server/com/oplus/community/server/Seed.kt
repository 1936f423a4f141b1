package com.oplus.community.server

import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * What must exist before a user can act: a few members who post, circle and topic categories,
 * circles, topics and threads to read, the home and explore tabs, report reasons, medals and
 * tasks to earn, a sticker pack, the app's latest version and the legal pages. All of it is
 * created through the areas' own code.
 */
internal object Seed {

    /**
     * A sticker pack as the app downloads it: a zip of the stickers' images and its
     * stickerPack.json, with the zip's SHA-256.
     */
    private fun publishStickerPack(server: CommunityServer, name: String, stickerNames: List<String>) {
        val stickers = stickerNames.mapIndexed { i, sticker ->
            linkedMapOf("id" to i + 1L, "name" to sticker, "originalImageFileName" to "s$i.png",
                "previewImageFileName" to "p$i.png", "originalImage" to "", "previewImage" to "", "sort" to i)
        }
        val pack = linkedMapOf<String, Any?>("id" to server.store.newId(), "version" to 1, "sort" to 1, "name" to name, "icon" to "", "stickers" to stickers)
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { out ->
                out.putNextEntry(ZipEntry("stickerPack.json"))
                out.write(CommunityServer.gson.toJson(pack).toByteArray())
                stickers.forEach { sticker ->
                    listOf(sticker["originalImageFileName"], sticker["previewImageFileName"]).forEach { file ->
                        out.putNextEntry(ZipEntry(file as String))
                        out.write(PIXEL_PNG)
                    }
                }
            }
        }.toByteArray()
        pack["zipUrl"] = OcsArea.publishFile(server, "sticker", "$name.zip", "application/zip", zip)
        pack["zipSha256"] = MessageDigest.getInstance("SHA-256").digest(zip).joinToString("") { "%02x".format(it) }
        OperateArea.publish(server.store, "stickerPack", pack)
    }

    /**
     * A 1x1 PNG, the stickers' image.
     */
    private val PIXEL_PNG = java.util.Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
    )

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
        // The local circles: the discover tab lists their category under the key the app reserves for it.
        val nearby = CircleArea.addCategory(store, "Nearby", key = "key_local_circle_article_list")
        post(ben, ThreadArea.TYPE_SHORT, CircleArea.create(store, ben, "Riverside meetups", "", "Meet members near you", 1, nearby.id), "Saturday walk", "Meet at the bridge at ten.", null)
        // What users searched for before: the home tab's search hint is the most searched.
        ThreadArea.tables(store).searches.putAll(mapOf("battery saver" to 3, "camera" to 1))

        OperateArea.publish(store, "homeTab", mapOf("name" to "Events", "url" to "${base}web/events", "sortOrder" to 1, "type" to 3))
        // The followed users' updates (HomeTabDTO.TYPE_FOLLOWING).
        OperateArea.publish(store, "homeTab", mapOf("name" to "Following", "sortOrder" to 2, "type" to 4))
        OperateArea.publish(store, "exploreTab", mapOf("title" to "Check in", "image" to "", "needLogin" to true, "link" to "${base}web/checkin"))
        val contest = post(ada, ThreadArea.TYPE_LONG, photography, "Photo contest", "Post your best shot of the month.", camera)
        OperateArea.publish(store, "rotation", mapOf("type" to 1, "threadId" to contest.id, "destination" to "thread",
            "url" to "vendorforum://forum.vendor.example/circle/article?threadId=${contest.id}",
            "content" to mapOf("id" to contest.id, "title" to contest.subject, "image" to "")))
        // The ad under a thread (the article page's banner) names the contest.
        OperateArea.publish(store, "threadAd", mapOf("title" to contest.subject, "image" to "", "destination" to "thread",
            "url" to "vendorforum://forum.vendor.example/circle/article?threadId=${contest.id}"))
        OperateArea.publish(store, "piece", mapOf("title" to "Topics", "icon" to "", "link" to "vendorforum://forum.vendor.example/topic/list"))
        (1..5).forEach { type -> listOf("Spam", "Harassment", "Off topic").forEach { OperateArea.addReportType(store, type, it) } }
        publishStickerPack(server, "Smileys", listOf("Smile", "Wink"))
        OperateArea.publishApk(server, 1L, "1.0", "First release", "community 1.0".toByteArray())
        // The global settings: the edit-profile page reads the longest nickname from
        // "refreshInterval" and the longest signature from "maxRetryCount".
        // "legalUrl" is the official groups' legal page, "languageList" (JSON) the languages the app offers.
        // "switches.firstSwitch" lets users create circles (the all-circles page's create menu).
        // "shareUrl" is a thread's link, in the community-link form the app routes to its article;
        // "shareLinks" and "extraMap" ("circle") hold the link paths the app puts after its site host
        // for a comment ({tid} thread, {cId} comment), a reply ({rId}), a user and a circle ({id}).
        OperateArea.publish(store, "globalSetting", mapOf("refreshInterval" to 20, "maxRetryCount" to 100,
            "switches" to mapOf("firstSwitch" to true),
            "shareUrl" to "https://forum.vendor.example/circle/article?threadId={id}",
            "shareLinks" to mapOf("comment" to "/circle/article?threadId={tid}&parentCid={cId}",
                "reply" to "/circle/article?threadId={tid}&parentCid={cId}&replyCid={rId}", "user" to "/u/{id}"),
            "extraMap" to mapOf("circle" to "/circle/plaza?circleId={id}"),
            "legalUrl" to "${base}operate/api/privacy/v1/viewFile?type=officialGroups",
            "webViewUrl" to "${base}operate/api/webview/v1/cache",
            "languageList" to CommunityServer.gson.toJson(listOf(mapOf("code" to "en-US", "name" to "English"), mapOf("code" to "de-DE", "name" to "Deutsch")))))
        // The events pages, kept on the device by the app's web cache.
        OperateArea.publishWebBundle(server, "forum.vendor.example/web", mapOf("events/index.html" to "<html><body><h1>Community events</h1></body></html>"))
        listOf("policyNotice", "userAgreement", "termsConditions", "dataSharing", "appPermissions", "officialGroups").forEach { type ->
            OperateArea.publish(store, "legal", mapOf("type" to type, "title" to type, "content" to "The community's $type."))
        }

        RewardArea.addMedal(store, "First post", 1, "Creator") { s, u -> ThreadArea.threadCount(s, u.id) > 0 }
        RewardArea.addMedal(store, "Early bird", 1, "Activity") { s, u -> RewardArea.points(s, u) >= RewardArea.POINTS_CHECK_IN }
        RewardArea.addTask(store, "Daily", "Check-in", RewardArea.POINTS_CHECK_IN, 1000)
        RewardArea.addTask(store, "Daily", "Read a thread", RewardArea.POINTS_READ, 2000)
        MessageArea.addSystemMessage(store, "Welcome to the community.")
    }
}
