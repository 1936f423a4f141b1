package com.oplus.community.server

import com.platform.usercenter.account.ams.AcLocalAccounts
import com.platform.usercenter.country.DefaultCountryLoader
import java.util.UUID

/**
 * Stand-in for the vendor's user centre (a sign-in service), the verify SDK's server
 * (`/api/verify-system/v1/...`): a verification (config, complete, business-url) opens a process
 * and answers the address of its business page, which this server serves; the page's "Verify"
 * button hands the process's ticket back to the SDK through the page's bridge call `vip.finish`.
 * It also draws a process's captcha and lists the countries. The app reaches it through its
 * setting `key_usercenter_link` (EnvConstantManager).
 */
internal object UserCenterArea {

    private const val API = "/api/verify-system/v1/"

    /**
     * One verification: its [kind] (verify, complete or a business page type), for the business
     * [businessId] of [appId]; [ssoid] is the account named by the request's token, if any.
     */
    class Process(val token: String, val kind: String, val appId: String?, val businessId: String?, val ssoid: String?) {
        val ticket: String = UUID.randomUUID().toString()
        var captcha: String? = null
        var url = ""
    }

    class Tables {
        val processes = LinkedHashMap<String, Process>()
    }

    fun tables(store: Store) = store.tables { Tables() }

    /** The account of the request's [name] token; a token the account service does not know is refused. */
    private fun account(req: Request, name: String): AcLocalAccounts.Account? = req.optString(name)?.let {
        AcLocalAccounts.find(it.substringBefore("&&")) ?: throw ApiFailure(CommunityServer.CODE_UNAUTHORIZED, "Please sign in first")
    }

    /** Opens a process and publishes its business page. */
    private fun open(req: Request, kind: String, appId: String?, businessId: String?, ssoid: String?): Process {
        val process = Process(UUID.randomUUID().toString(), kind, appId, businessId, ssoid)
        val finish = "{\"code\":\"200\",\"msg\":\"\",\"data\":{\"ticket\":\"${process.ticket}\",\"cancel\":false}}"
        val page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Verify</title></head><body>" +
            "<p>Confirm that it is you to go on.</p>" +
            "<button onclick='HeytapJsApi.invoke(\"vip.finish\", JSON.stringify($finish), \"finish\")'>Verify</button>" +
            "</body></html>"
        process.url = OcsArea.publishFile(req.server, "usercenter", "verify-${process.token}.html", "text/html; charset=utf-8", page.toByteArray()) +
            "?processToken=${process.token}"
        tables(req.store).processes[process.token] = process
        return process
    }

    /** A verification of [kind] for the request's business, answered with its page and process. */
    private fun verification(req: Request, kind: String): Map<String, Any?> {
        val earlier = req.optString("processToken")?.let { tables(req.store).processes[it] }
        if (earlier?.captcha != null && earlier.captcha != req.optString("captchaCode")) forbidden("Wrong captcha code")
        val process = open(req, kind, req.string("appId"), req.string("businessId"), account(req, "userToken")?.ssoid)
        return linkedMapOf("requestUrl" to process.url, "processToken" to process.token)
    }

    fun register(server: CommunityServer) = with(server) {
        post(API + "config", auth = false) { req -> verification(req, "verify") }
        post(API + "complete", auth = false) { req -> verification(req, "complete") }
        post(API + "business-url", auth = false) { req ->
            val account = account(req, "userToken") ?: badRequest("Missing field: userToken")
            linkedMapOf("requestUrl" to open(req, req.string("type"), null, null, account.ssoid).url)
        }
        post(API + "captcha", auth = false) { req ->
            val process = tables(req.store).processes[req.string("processToken")] ?: notFound("Process")
            val code = (1..4).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".random() }.joinToString("")
            process.captcha = code
            linkedMapOf("html" to "<!DOCTYPE html><html><body><p>Type the code you see:</p><p><b>$code</b></p></body></html>")
        }
        get(API + "countries") {
            val default = DefaultCountryLoader.DEFAULT_COUNTRY
            linkedMapOf(
                "defaultCountryName" to default.name,
                "defaultCountryCode" to default.language,
                "defaultCountryCallingCode" to default.mobilePrefix,
                "countryList" to DefaultCountryLoader.COUNTRIES.sortedBy { it.name }.groupBy { it.name.take(1) }
                    .mapValues { (_, list) -> list.map { linkedMapOf("countryCode" to it.language, "countryCallingCode" to it.mobilePrefix, "countryName" to it.name) } }
            )
        }
    }
}
