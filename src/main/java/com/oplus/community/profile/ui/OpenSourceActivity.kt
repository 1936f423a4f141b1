/*
 * Shows the bundled open source license text. It reads a text asset line by line on the IO
 * dispatcher, then sets the joined text into a TextView on the main dispatcher. The coroutine runs
 * in lifecycleScope, so it is cancelled when the activity is destroyed.
 */
package com.oplus.community.profile.ui

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.dalreren.perftest.BaseActivity
import com.dalreren.perftest.RecyclerViewUtils
import com.oplus.community.profile.R
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OpenSourceActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_open_source
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        RecyclerViewUtils.setupToolbar(this, R.id.toolbar)
        lifecycleScope.launch(Dispatchers.IO) {
            val inputStream = assets.open("open_source_licenses.txt")
            val stringBuilder = StringBuilder()
            val bufferedReader = BufferedReader(
                InputStreamReader(inputStream, StandardCharsets.UTF_8))
            var line: String? = null
            // readLine strips line terminators, so each line gets a newline again; an empty asset
            // gives an empty string.
            while (bufferedReader.readLine().also { line = it } != null) {
                stringBuilder.append(line).append("\n")
            }

            bufferedReader.close()
            withContext(Dispatchers.Main) {
                // The read may finish after the activity has started finishing, so the view is
                // updated only while the activity is still alive.
                if (!isFinishing && !isDestroyed) {
                    findViewById<TextView>(R.id.content).text = stringBuilder.toString()
                }
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
