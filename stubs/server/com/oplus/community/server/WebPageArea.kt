package com.oplus.community.server

/**
 * The web pages the app opens in its browser, which asks the web domain (key_test_h5_domain) for
 * them: the home tab's Events page and Explore's Check in page, which the seed publishes, and the
 * account deactivation page at the app's host address (`/cancelAccount`). The deactivation page
 * asks the app through its bridge (`HeytapNativeApi`) whether it can verify the account
 * (`isSupportVerifyAccount`, answered through `HeytapJsApi.callback`), then has it verify the
 * account (`verifyAccount`, answered through `window.nativeCallBack`).
 */
internal object WebPageArea {

    private fun html(title: String, body: String) =
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1>$body</body></html>"

    fun register(server: CommunityServer) = with(server) {
        page("/web/events", html("Community events", "<p>Meetups, contests and launches of the community.</p>"))
        page("/web/checkin", html("Check in", "<p>Check in every day to earn points.</p>"))
        page("/cancelAccount", html("Deactivate account",
            "<p id=\"state\">Verify that it is you to deactivate your account.</p>" +
                "<button onclick='HeytapNativeApi.isSupportVerifyAccount(\"support\")'>Deactivate</button>" +
                "<script>" +
                "function show(text) { document.getElementById('state').textContent = text; }" +
                "var HeytapJsApi = { callback: function (id, result) {" +
                " if (id != 'support') return;" +
                " if (result.data) HeytapNativeApi.verifyAccount('verify', JSON.stringify({ requestCode: 'cancelAccount' }));" +
                " else show('Your account app cannot verify your account.'); } };" +
                "function nativeCallBack(result) { show(result.data.status == 0 ? 'Your account is verified.' : (result.data.msg || 'Not verified.')); }" +
                "</script>"))
    }
}
