package com.dalreren.perftest

import android.content.Context
import androidx.lifecycle.LiveData
import org.json.JSONObject

/**
 * Stand-in for the vendor web kit's host hook that tells the pages who is signed in
 * (usercenter uws).
 */
abstract class UserEntityInterceptor {
    abstract fun getUserEntity(context: Context): LiveData<ResultData<JSONObject>>
}
