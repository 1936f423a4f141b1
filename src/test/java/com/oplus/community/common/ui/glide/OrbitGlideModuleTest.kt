/*
 * Wires the app and Glide's parameters, then uploads a solid red 8×4 PNG to the test server. It
 * loads an AttachmentInfoDTO for that URL into an 8×4 ImageView and checks the decoded bitmap's
 * width and first pixel. Native graphics mode gives Bitmap real pixel storage, so compressing and
 * decoding keeps the colour.
 */
package com.oplus.community.common.ui.glide

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.dalreren.perftest.AppWiring
import com.google.gson.JsonParser
import com.oplus.community.GlideParamsInitializer
import com.oplus.community.model.entity.AttachmentInfoDTO
import com.platform.usercenter.account.ams.AcLocalAccounts
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * An image stored on the server stand-in loads into a view through the app's Glide setup (the
 * attachment loader over the app's OkHttp client).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OrbitGlideModuleTest {

    @Test
    fun attachmentOnTheServerLoadsIntoAnImageView() {
        AppWiring.wire()
        val app = RuntimeEnvironment.getApplication()
        // Runs before the first Glide call, so its setup is in place when the load below goes
        // through Glide.
        GlideParamsInitializer().create(app)
        val url = upload(Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })

        val view = ImageView(app).apply {
            // The view is never attached to a window, so it gets a fixed size and is laid out by
            // hand; Glide waits for a non-zero view size before it starts a load.
            layoutParams = ViewGroup.LayoutParams(8, 4)
            layout(0, 0, 8, 4)
        }
        Glide.with(app).load(AttachmentInfoDTO(type = 0, url = url, sourceWidth = 8, sourceHeight = 4)).into(view)
        val deadline = System.currentTimeMillis() + 20_000
        // Glide decodes off the main thread and posts the result, and idling the main looper
        // delivers it. After 20 seconds the loop gives up, and the cast below then fails if
        // nothing arrived.
        while (view.drawable == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        val bitmap = (view.drawable as BitmapDrawable).bitmap
        assertEquals(8, bitmap.width)
        // eraseColor filled every pixel red, so checking pixel (0, 0) is enough.
        assertEquals(Color.RED, bitmap.getPixel(0, 0))
    }

    /**
     * Uploads [image] as a signed-in user does (presigned URL, then PUT) and returns its address.
     */
    private fun upload(image: Bitmap): String {
        val token = AcLocalAccounts.signIn().accessToken
        // Asks the server for a presigned upload address for one PNG; the token header ties the
        // request to the signed-in user.
        val sign = URL(AppWiring.server.baseUrl + "ocs/api/presign/v1/batch").openConnection() as HttpURLConnection
        sign.requestMethod = "POST"
        sign.setRequestProperty("token", token)
        sign.doOutput = true
        sign.outputStream.use {
            it.write("""[{"type":"image","mediaType":"image/png","business":"thread","fileName":"a.png"}]""".toByteArray())
        }
        val url = sign.inputStream.reader().use { JsonParser.parseReader(it) }.asJsonObject
            .getAsJsonArray("data")[0].asJsonObject["presignUrl"].asString
        val put = URL(url).openConnection() as HttpURLConnection
        put.requestMethod = "PUT"
        put.doOutput = true
        put.outputStream.use { out ->
            out.write(ByteArrayOutputStream().also { image.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray())
        }
        // Any code other than 200 means the image was not stored, and the later load would have
        // nothing to fetch.
        assertEquals(200, put.responseCode)
        return url
    }
}
