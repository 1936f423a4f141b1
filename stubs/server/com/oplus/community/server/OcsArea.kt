package com.oplus.community.server

import com.google.gson.JsonObject

/**
 * Media storage (`/ocs/...`): it signs uploads (a presigned URL per file, under [FILES] on this
 * server), receives the file the app puts there, serves it back, and registers uploaded files as
 * attachments.
 */
internal object OcsArea {

    const val FILES = "/files/"

    class Upload(val key: String, val userId: Long, val business: String, val type: String, val mediaType: String) {
        var bytes: ByteArray? = null
    }

    class Tables {
        val uploads = LinkedHashMap<String, Upload>()
        val attachments = LinkedHashMap<Long, Upload>()
    }

    fun tables(store: Store) = store.tables { Tables() }

    /**
     * Stores a file the community team publishes (a sticker pack, an app package) and returns
     * where it can be read.
     */
    fun publishFile(server: CommunityServer, business: String, name: String, mediaType: String, bytes: ByteArray): String {
        val upload = Upload(server.store.newId().toString() + "-" + name, 0, business, "file", mediaType)
        upload.bytes = bytes
        tables(server.store).uploads[upload.key] = upload
        return server.baseUrl.removeSuffix("/") + FILES + upload.key
    }

    /**
     * Where the attachment [id] can be read.
     */
    fun attachmentUrl(server: CommunityServer, id: Long): String? =
        tables(server.store).attachments[id]?.let { server.baseUrl.removeSuffix("/") + FILES + it.key }

    private val Request.ocs get() = tables(store)

    private fun presign(req: Request, entries: List<JsonObject>, business: String?): List<Map<String, Any?>> {
        if (entries.isEmpty()) badRequest("Nothing to sign")
        return entries.map { entry ->
            val type = entry.text("type") ?: badRequest("Missing field: type")
            val mediaType = entry.text("mediaType") ?: badRequest("Missing field: mediaType")
            val fileName = req.store.newId().toString() + (entry.text("fileName") ?: "")
            val upload = Upload(fileName, req.me.id, business ?: entry.text("business") ?: badRequest("Missing field: business"), type, mediaType)
            req.ocs.uploads[upload.key] = upload
            val url = req.server.baseUrl.removeSuffix("/") + FILES + upload.key
            linkedMapOf("id" to upload.key, "fileName" to fileName, "dir" to upload.business, "presignUrl" to url, "cdnUrl" to url)
        }
    }

    /**
     * A file request outside the JSON API: a PUT to a presigned URL, or a GET of an uploaded file.
     */
    fun handleFile(server: CommunityServer, method: String, path: String, bytes: ByteArray): Triple<Int, String, ByteArray> =
        synchronized(server.store) {
            val upload = tables(server.store).uploads[path.removePrefix(FILES)]
                ?: return Triple(404, "text/plain", "No such file".toByteArray())
            when (method) {
                "PUT" -> {
                    if (upload.bytes != null) return Triple(403, "text/plain", "Already uploaded".toByteArray())
                    if (bytes.isEmpty()) return Triple(400, "text/plain", "Empty file".toByteArray())
                    upload.bytes = bytes
                    Triple(200, "text/plain", ByteArray(0))
                }
                else -> upload.bytes?.let { Triple(200, upload.mediaType, it) } ?: Triple(404, "text/plain", "Not uploaded".toByteArray())
            }
        }

    private fun attach(req: Request, entries: List<JsonObject>): List<String> = entries.map { entry ->
        val name = entry.text("filename") ?: entry.text("fileName") ?: entry.text("url")?.substringAfterLast('/')
            ?: badRequest("Missing field: filename")
        val upload = req.ocs.uploads[name] ?: notFound("Upload")
        if (upload.userId != req.me.id) forbidden("Not your upload")
        if (upload.bytes == null) badRequest("The file was not uploaded")
        val id = req.store.newId()
        req.ocs.attachments[id] = upload
        id.toString()
    }

    fun register(server: CommunityServer) = with(server) {
        post("/ocs/api/presign/v1/batch") { req ->
            presign(req, req.body.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: badRequest("Missing body"), null)
        }
        post("/ocs/api/presign/v1/message") { req ->
            MessageArea.tables(req.store).conversations[req.long("gid")]?.takeIf { req.me.id in it.userIds } ?: notFound("Conversation")
            req.store.user(req.long("tuid"))
            presign(req, req.element("ocsPresignList")?.asJsonArray?.map { it.asJsonObject } ?: badRequest("Missing field: ocsPresignList"), "chat")
        }
        post("/ocs/api/attachment/v1/create") { req ->
            attach(req, req.body.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: badRequest("Missing body"))
        }
        post("/ocs/api/attachment/v1/chat") { req ->
            attach(req, req.element("attachments")?.asJsonArray?.map { it.asJsonObject } ?: badRequest("Missing field: attachments"))
        }
    }
}
