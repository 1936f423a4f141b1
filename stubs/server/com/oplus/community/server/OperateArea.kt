package com.oplus.community.server

import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Operations content (`/operate/...`): what the community team publishes (home and explore tabs,
 * banners, notices, ads, campaigns, stickers, app versions, templates, official groups, wallpaper
 * samples, the legal pages) and the reports users file.
 */
internal object OperateArea {

    class Item(val id: Long, val kind: String, val fields: Map<String, Any?>)

    class Report(val id: Long, val userId: Long, val contentType: Int, val targetId: Long, val reasonId: Long, val description: String?)

    class Tables {
        val items = ArrayList<Item>()
        val reportTypes = LinkedHashMap<Long, Pair<Int, String>>()
        val reports = ArrayList<Report>()
        val adsHidden = HashMap<Long, MutableSet<Long>>()
        val adsViewed = HashMap<Long, MutableSet<Long>>()
    }

    fun tables(store: Store) = store.tables { Tables() }

    private val Request.operate get() = tables(store)

    /**
     * Publishes an item of [kind] (a home tab, a banner, an ad...) with its [fields]; it gets an id.
     */
    fun publish(store: Store, kind: String, fields: Map<String, Any?>): Item =
        Item(store.newId(), kind, fields).also { tables(store).items.add(it) }

    /**
     * Publishes a bundle of web page [files] (path in the bundle to text) that the app keeps on the
     * device for the pages under [key] ("host/path"): its archive is stored with the media files,
     * and the web cache list (the global setting's "webViewUrl") names it with the archive's MD5.
     */
    fun publishWebBundle(server: CommunityServer, key: String, files: Map<String, String>): Item {
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { out -> files.forEach { (path, text) -> out.putNextEntry(ZipEntry(path)); out.write(text.toByteArray()) } }
        }.toByteArray()
        val url = OcsArea.publishFile(server, "webCache", key.replace('/', '_') + ".zip", "application/zip", zip)
        val md5 = MessageDigest.getInstance("MD5").digest(zip).joinToString("") { "%02x".format(it) }
        return publish(server.store, "webCache", mapOf("key" to key, "url" to url, "md5" to md5))
    }

    /**
     * Publishes version [versionCode] of the app: its package [bytes] are stored with the media
     * files, and the update check answers the version with their address, size and SHA-256.
     */
    fun publishApk(server: CommunityServer, versionCode: Long, versionName: String, releaseNote: String, bytes: ByteArray): Item {
        val url = OcsArea.publishFile(server, "apk", "community_$versionCode.apk", "application/vnd.android.package-archive", bytes)
        val sha256 = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
        return publish(server.store, "apk", mapOf("versionCode" to versionCode, "versionName" to versionName, "url" to url,
            "fileSize" to bytes.size.toLong(), "hashCode" to sha256, "forceUpdate" to 0, "releaseNote" to releaseNote, "type" to 0))
    }

    /**
     * Adds a report reason for content of [typeId] (the app's ContentType: 1 thread, 2 comment,
     * 3 reply, 4 user, 5 chat message).
     */
    fun addReportType(store: Store, typeId: Int, name: String) = store.newId().also { tables(store).reportTypes[it] = typeId to name }

    private fun items(req: Request, kind: String) = req.operate.items.filter { it.kind == kind }.map { linkedMapOf<String, Any?>("id" to it.id) + it.fields }

    fun register(server: CommunityServer) = with(server) {
        get("/operate/api/home/v1/tabs") { req -> items(req, "homeTab") }
        get("/operate/api/webview/v1/cache") { req -> items(req, "webCache") }
        get("/operate/api/explore/v1/pieces") { req -> items(req, "piece") }
        get("/operate/api/explore/v1/rotations") { req -> items(req, "rotation") }
        get("/operate/api/explore/v1/tabs") { req -> items(req, "exploreTab") }
        get("/operate/api/notice/v1/list") { req -> items(req, "notice") }
        get("/operate/api/banner/v1/profile") { req -> items(req, "profileBanner") }
        get("/operate/api/service/v1/groups") { req -> items(req, "serviceGroup") }
        get("/operate/api/service/v1/config") { req -> items(req, "serviceConfig").firstOrNull() ?: emptyMap<String, Any?>() }
        get("/operate/api/officialGroup/v1/list") { req -> items(req, "officialGroup") }
        get("/operate/api/sticker/v1/packs/gets") { req -> items(req, "stickerPack") }
        get("/operate/api/searchBanner/v1/ads") { req -> items(req, "searchAd") }
        get("/operate/api/searchBanner/v1/keyword") { req ->
            val keyword = req.string("keyword")
            val circles = CircleArea.tables(req.store).circles.values.filter { it.name.contains(keyword, ignoreCase = true) }.take(3)
            val topics = TopicArea.tables(req.store).topics.values.filter { it.name.contains(keyword, ignoreCase = true) }.take(3)
            linkedMapOf("circles" to circles.map { CircleArea.json(req.store, it, req.user) },
                "topics" to topics.map { TopicArea.json(req.store, it, req.user) })
        }
        get("/operate/api/setting/v1/global") { req -> items(req, "globalSetting").firstOrNull() ?: emptyMap<String, Any?>() }
        get("/operate/api/apk/v2/get") { req -> items(req, "apk").lastOrNull() ?: notFound("Version") }
        get("/operate/api/wallpaper/v1/config") { req ->
            val action = req.string("action")
            items(req, "wallpaper").firstOrNull { it["action"] == action } ?: notFound("Wallpaper config")
        }
        get("/operate/api/thread/template/v1/get") { req ->
            val id = req.long("id")
            items(req, "template").firstOrNull { it["id"] == id } ?: notFound("Template")
        }
        get("/operate/api/ad/v1/thread") { req ->
            val hidden = req.user?.let { req.operate.adsHidden[it.id] }.orEmpty()
            items(req, "threadAd").firstOrNull { it["id"] !in hidden } ?: notFound("Ad")
        }
        post("/operate/api/ad/v1/notInterested") { req -> ad(req).let { req.operate.adsHidden.getOrPut(req.me.id) { mutableSetOf() }.add(it.id) }; true }
        post("/operate/api/ad/v1/viewed") { req -> ad(req).let { req.operate.adsViewed.getOrPut(req.me.id) { mutableSetOf() }.add(it.id) }; true }
        get("/operate/api/campaign/v1/thread") { req ->
            val thread = ThreadArea.thread(req.store, req.long("tid"))
            val type = req.int("type")
            items(req, "campaign").firstOrNull { it["campaignType"] == type && it["circleId"] == thread.circleId }
        }
        get("/operate/api/report/v1/types") { req -> req.operate.reportTypes.map { linkedMapOf("id" to it.key, "typeId" to it.value.first, "name" to it.value.second) } }
        post("/operate/api/report/v1/submit") { req ->
            val reason = req.long("reasonId")
            if (reason !in req.operate.reportTypes) notFound("Report reason")
            val target = req.long("targetId")
            val contentType = req.int("contentType")
            if (req.operate.reports.any { it.userId == req.me.id && it.targetId == target && it.contentType == contentType }) badRequest("Already reported")
            req.operate.reports.add(Report(req.store.newId(), req.me.id, contentType, target, reason, req.optString("description")))
            true
        }
        get("/operate/api/privacy/v1/viewFile") { req ->
            val type = req.string("type")
            items(req, "legal").firstOrNull { it["type"] == type } ?: notFound("Document")
        }
    }

    private fun ad(req: Request): Item = req.operate.items.firstOrNull { it.kind == "threadAd" && it.id == req.long("id") } ?: notFound("Ad")
}
