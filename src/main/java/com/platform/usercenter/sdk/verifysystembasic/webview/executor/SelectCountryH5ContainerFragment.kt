/*
 * Resolves one Country for the web caller, posting it back through the parent FragmentManager
 * under "COUNTRY_CALLBACK_KEY". onCreate injects dependencies, gets the activity-scoped view
 * model, reads the flags from its arguments and registers an activity-result launcher. onResume
 * then performs a single action: look up a country by area, or open CountryActivity so the user
 * can pick one. The isLaunch flag is saved and restored across recreation, so the action is not
 * repeated. Results go through setFragmentResult with a code and message, which the executor's
 * listener reads.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.platform.usercenter.basic.core.mvvm.Status
import com.platform.usercenter.country.DefaultCountryLoader
import com.platform.usercenter.country.ui.CountryActivity
import com.platform.usercenter.sdk.verifysystembasic.data.CountriesInfoResult
import com.platform.usercenter.sdk.verifysystembasic.data.Country
import com.platform.usercenter.sdk.verifysystembasic.di.VerifySystemAppInject
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.UCRuntimeEnvironment
import com.support.appcompat.R

import javax.inject.Inject
import javax.inject.Provider

import org.json.JSONObject

class SelectCountryH5ContainerFragment : Fragment() {

    /**
     * Must match the tag the executor uses to find and remove this fragment.
     */
    companion object {
        const val TAG = "SelectCountryH5ContainerFragment"
        /**
         * Held in the companion, so it is shared by every instance; getCountryByArea overwrites it
         * with a complete server default, and later fallbacks in the same process return that
         * value.
         */
        private var DEFAULT_COUNTRY: Country = DefaultCountryLoader.DEFAULT_COUNTRY
    }

    /**
     * Filled by injection in onCreate; if it stays null, the activity's default factory builds the
     * view model.
     */
    @Inject
    @JvmField
    var mFactoryProvider: Provider<ViewModelProvider.Factory>? = null
    private lateinit var mViewModel: VerifySysBasicViewModel
    private var mActivityLauncher: ActivityResultLauncher<Intent>? = null
    private var isOpenListPage: Boolean = false
    private var isGetCountryByArea: Boolean = false
    private var isOpenPageInModal: Boolean = false
    /**
     * Becomes true the first time onResume runs its action, and is stored under "IS_LAUNCH_KEY".
     */
    private var isLaunch: Boolean = false
    private var jsArea: String? = ""


    /**
     * When UCRuntimeEnvironment.sIsExp is set, the passed area is replaced by the device's current
     * region. The loader's answer, or DefaultCountryLoader.DEFAULT_COUNTRY when it gives null, is
     * copied into a new Country and always posted with code 0.
     */
    private fun getCountry(jsArea: String? = "CN") {
        var customizeRegion: String? = jsArea
        if (UCRuntimeEnvironment.sIsExp) {
            val operatorRegion = UCDeviceInfoUtil.getCurRegion()
            customizeRegion = operatorRegion
        }
        DefaultCountryLoader.getCountryByArea(customizeRegion) { country ->
            val mCountry = (country ?: DefaultCountryLoader.DEFAULT_COUNTRY)!!
            setFragmentResult(Country(mCountry.name, mCountry.language, mCountry.mobilePrefix))
        }
    }

    /**
     * A null result gives DEFAULT_COUNTRY, and an empty area also gives the default after any
     * server default is adopted. Otherwise countryList is scanned: each value is an array of
     * objects, matched on countryCode ignoring case. For example, area "in" matches {countryCode
     * "IN"} and returns Country(countryName, "IN", countryCallingCode), with the code in the
     * second (language) position. Parse errors are logged and fall back to the default.
     */
    private fun getCountryByArea(
        defaultArea: String?,
        result: CountriesInfoResult?
    ) : Country {
        result?: return DEFAULT_COUNTRY
        // Adopt the server-provided default country when it is complete
        if (!TextUtils.isEmpty(result.defaultCountryCallingCode)
            && !TextUtils.isEmpty(result.defaultCountryCode)
            && !TextUtils.isEmpty(result.defaultCountryName)
        ) {
            DEFAULT_COUNTRY = Country(result.defaultCountryName, result.defaultCountryCode, result.defaultCountryCallingCode)
        }
        if (TextUtils.isEmpty(defaultArea)) {
            return DEFAULT_COUNTRY
        }
        try {
            // The first match in key iteration order wins; a failed cast or a value that is not an
            // array lands in the catch below.
            val jsonObject = JSONObject(result.countryList as Map<*, *>)
            jsonObject.keys().forEach { key ->
                val jsonArray = jsonObject.getJSONArray(key)
                for (i in 0 until jsonArray.length()) {
                    val countryObj = jsonArray.getJSONObject(i)
                    val countryCode = countryObj.getString("countryCode")
                    if (defaultArea.equals(countryCode, true)) {
                        val countryCallingCode = countryObj.getString("countryCallingCode")
                        val countryName = countryObj.getString("countryName")
                        return Country(countryName, countryCode, countryCallingCode)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            UCLogUtil.e(e)
        }
        return DEFAULT_COUNTRY
    }

    /**
     * The view model's LiveData is observed with the activity as owner, and each SUCCESS or ERROR
     * emission posts a result. ERROR still resolves a country from whatever data came back (null
     * gives the default) and forwards the error code and message; other statuses are ignored.
     */
    private fun getCountryCodeByArea(
        curRegion: String?
    ) {
        val countryCodeInfoLiveData = mViewModel.queryCountryInfo()
        countryCodeInfoLiveData.observe(requireActivity()) {
            when (it.status) {
                Status.SUCCESS -> {
                    UCLogUtil.i(TAG, "invokeSuccess")
                    val country = getCountryByArea(curRegion, it.data)
                    setFragmentResult(country)
                }

                Status.ERROR -> {
                    UCLogUtil.i(TAG, "invokeFail")
                    val country = getCountryByArea(curRegion, it.data)
                    setFragmentResult(country, it.code, it.message)
                }

                else -> {}
            }
        }
    }

    /**
     * This Bundle layout is what the executor's listener reads: the country under the request key
     * itself, plus "code" and "message". parentFragmentManager throws when the fragment is not
     * attached; that is caught and logged, so the result is dropped.
     */
    private fun setFragmentResult(country: Country, code: Int = 0, message: String? = "") {
        val result = Bundle()
        result.putParcelable("COUNTRY_CALLBACK_KEY", country)
        result.putInt("code", code)
        result.putString("message", message)
        try {
            parentFragmentManager.setFragmentResult("COUNTRY_CALLBACK_KEY", result)
        } catch (e: Exception) {
            UCLogUtil.e(TAG, "getParentFragmentManager() is null")
        }
    }

    /**
     * The launcher is null only when onCreate returned before registering it, and then nothing
     * opens. The modal flag is passed to CountryActivity and also swaps in push-up/push-down
     * transition animations.
     */
    private fun startSelectCountryCodePage() {
        mActivityLauncher?.let { launcher ->
            val intent = Intent(requireContext(), CountryActivity::class.java)
            intent.putExtra("EXTRA_OPEN_IN_MODAL", isOpenPageInModal)
            launcher.launch(intent)
        }
        if (isOpenPageInModal) {
            requireActivity().overridePendingTransition(
                R.anim.coui_push_up_enter_activitydialog,
                R.anim.coui_push_down_exit_activitydialog
            )
        }
    }

    /**
     * If VerifySystemAppInject is not initialised, the method returns after super.onCreate. All
     * flags then stay false, so onResume performs no action.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!VerifySystemAppInject.mHasInit) {
            UCLogUtil.i(TAG, "mHastInit = false")
            super.onCreate(savedInstanceState)
            return
        }
        VerifySystemAppInject.instance.provideVerifySystemBasicComponentFactory().create()
            .inject(this)

        // Scoped to the activity, so the fragment shares the view model instance with anything
        // else the activity holds.
        mViewModel = ViewModelProvider(requireActivity(), mFactoryProvider?.get() ?: requireActivity().defaultViewModelProviderFactory)
            .get(VerifySysBasicViewModel::class.java)
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            isLaunch = savedInstanceState.getBoolean("IS_LAUNCH_KEY", false)
        }
        if (arguments != null) {
            isOpenListPage = requireArguments().getBoolean("openCountryListPage")
            isGetCountryByArea = requireArguments().getBoolean("getCountryByArea")
            isOpenPageInModal = requireArguments().getBoolean("isLauncherPageInModal")
            jsArea = requireArguments().getString("jsArea")
        }

        // Registered in onCreate because the Activity Result API requires registration before the
        // fragment starts. A result is posted only when COUNTRY_NAME is present, so a cancel
        // without data answers nothing.
        mActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                it.data?.let { intent ->
                    intent.getStringExtra(CountryActivity.COUNTRY_NAME)?.let {
                        val country_name = intent.getStringExtra(CountryActivity.COUNTRY_NAME)
                        val country_lang = intent.getStringExtra(CountryActivity.COUNTRY_LANGUAGE)
                        val country_code = intent.getStringExtra(CountryActivity.COUNTRY_CODE)
                        setFragmentResult(Country(country_name, country_lang, country_code))
                    }
                }
            }
    }

    /**
     * When both getCountryByArea and openCountryListPage are set, the lookup wins and the list
     * page is not opened.
     */
    override fun onResume() {
        super.onResume()
        UCLogUtil.i(TAG, "$isGetCountryByArea,$isOpenListPage,$isLaunch")
        if (!isLaunch) {
            isLaunch = true
            if (isGetCountryByArea) {
                getCountry(jsArea)
            } else if (isOpenListPage) {
                startSelectCountryCodePage()
            }
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("IS_LAUNCH_KEY", isLaunch)
    }
}
