package com.oplus.community

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Looper
import android.os.StrictMode
import androidx.startup.AppInitializer
import androidx.work.WorkManager
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.dalreren.perftest.AccountService
import com.dalreren.perftest.Analytics
import com.dalreren.perftest.AppComponent
import com.dalreren.perftest.AppGlobalPresenter
import com.dalreren.perftest.BaseApplication
import com.dalreren.perftest.BaseService
import com.dalreren.perftest.ConnectionStatus
import com.dalreren.perftest.Constants
import com.dalreren.perftest.DebugUtils
import com.dalreren.perftest.FeatureToggles
import com.dalreren.perftest.HttpProxyCacheServer
import com.dalreren.perftest.Logger
import com.dalreren.perftest.LoginNavigator
import com.dalreren.perftest.MemoryUtils
import com.dalreren.perftest.MotionPhotoCache
import com.dalreren.perftest.NetworkStateListener
import com.dalreren.perftest.NetworkUtil
import com.dalreren.perftest.OExportInitializer
import com.dalreren.perftest.ProcessUtils
import com.dalreren.perftest.PushMessageUtil
import com.dalreren.perftest.Result
import com.dalreren.perftest.RouteBuilder
import com.dalreren.perftest.ServiceHolder
import com.dalreren.perftest.ServiceRegistry
import com.dalreren.perftest.SettingsStore
import com.dalreren.perftest.StartupTask
import com.dalreren.perftest.TimeProvider
import com.dalreren.perftest.UserDao
import com.dalreren.perftest.WebAccountHelper
import com.dalreren.perftest.empty
import com.oplus.community.account.LogoutReceiver
import com.oplus.community.analytics.AnalyticsHelper
import com.oplus.community.common.ui.custommedia.CustomMediaManager
import com.oplus.community.webview.WebViewCacheInitializer
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Community Application
 */
class App : BaseApplication(), AppComponent {

    /**
     * Declared lateinit, so reading it before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var config: Constants
    lateinit var httpProxyCacheServer: HttpProxyCacheServer
    lateinit var userDao: UserDao

    /**
     * Holds a Provider rather than an instance. Every read of globalPresenter calls get() again,
     * and a read before setGlobalPresenter has run throws UninitializedPropertyAccessException.
     */
    private lateinit var _globalPresenter: Provider<AppGlobalPresenter>

    override val service: ServiceHolder = ServiceHolder(this)

    fun setGlobalPresenter(globalPresenter: Provider<AppGlobalPresenter>) {
        _globalPresenter = globalPresenter
    }

    override val globalPresenter: AppGlobalPresenter get() = _globalPresenter.get()

    override val appConfig: Constants get() = config

    /**
     * AppComponent.instance is set here, before onCreate, so code that runs during startup can
     * already reach the application, including the uncaught-exception handler at its
     * currentActivity lookup.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        RouteBuilder.setDebuggable(false)
        AppComponent.instance = this
    }

    override fun onCreate() {
        // SettingsStore is initialized first because the agreement migration, the agreement flows,
        // refreshToken and the network listener all read it later in startup.
        SettingsStore.initialize(this)
        // StrictMode is enabled before super.onCreate, so violations raised during base-class
        // startup are also logged, only in debug builds.
        if (DebugUtils.isDebug()) {
            enableStrictMode()
        }
        super.onCreate()

        // Runs before init() and before the userDao collection, which read the lateinit fields
        // declared above.
        service.inject()

        Logger.init(this)

        installUncaughtExceptionHandler()

        init()

        // Subscribe to the user info changes.
        appScope.launch(Dispatchers.Main) {
            // Each emission updates the service holder and the analytics identity. For example, a
            // user with id 42 and a null ssoId gives setUserId("42", null), and a null emission
            // clears both ids.
            userDao.observeDefault().collect {
                service.onUserInfoChanged(it)
                // on user login
                if (it != null) {
                    AnalyticsHelper.setUserId(it.id.toString(), it.ssoId?.toString())
                } else {
                    AnalyticsHelper.setUserId(null, null)
                }
            }
        }
        MotionPhotoCache.init(this)
        // WebAccountHelper is set up only in the main process, while MotionPhotoCache is set up in
        // every process.
        if (ProcessUtils.isMainProcess(this)) {
            WebAccountHelper.init(this)
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Cancels every coroutine still running in the shared scope and installs a fresh
        // MainScope, so coroutines launched in AppComponent.scope after this call run again.
        AppComponent.scope.cancel("onLowMemory() called by system")
        AppComponent.scope = MainScope()
    }

    override fun logout() {
        super.logout()
        // The user rows are cleared asynchronously after the base logout has returned.
        appScope.launch(Dispatchers.Main) {
            userDao.clear()
        }
    }

    private fun installUncaughtExceptionHandler() {
        // The previous handler is captured before it is replaced, so that errors not caused by
        // window embedding are forwarded to it. When no handler was set before, the call on it is
        // skipped.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t: Thread, e: Throwable ->
            if (isWindowEmbeddingError(e)) {
                Logger.d("App", "Window Embedding unsupported, finishing current activity", e)
                AppComponent.instance.currentActivity?.let { activity ->
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        activity.finish()
                    } else {
                        // 如果不在主线程，切换到主线程finish
                        android.os.Handler(android.os.Looper.getMainLooper()).post {
                            activity.finish()
                        }
                    }
                }
            } else {
                defaultHandler?.uncaughtException(t, e)
            }
        }
    }

    private fun isWindowEmbeddingError(throwable: Throwable): Boolean {
        // A null message counts as empty, so it fails the case-insensitive text match. The
        // stack-trace check runs only after both the type test and the message test have passed.
        if (throwable !is UnsupportedOperationException) return false
        if (!(throwable.message ?: "").contains(
                "must not be called unless there is a corresponding override implementation",
                ignoreCase = true
            )
        ) return false

        val stackTrace = throwable.stackTraceToString()
        // It is enough for any one of the four names to appear anywhere in the full stack-trace
        // text.
        return stackTrace.contains("ActivityEmbeddingComponent") ||
            stackTrace.contains("registerActivityStackCallback") ||
            stackTrace.contains("EmbeddingCompat") ||
            stackTrace.contains("ExtensionEmbeddingBackend")
    }

    private fun enableStrictMode() {
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build())
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build())
    }

    private fun init() {
        // The OExport initializer runs first, ahead of the rest of init.
        if (Constants.HELPER.isOExport()) {
            OExportInitializer().initialize(this)
        }
        // Runs before observeForUserAgreement, so the stored agreement version is already migrated
        // when the flows begin to emit.
        migrateAgreementVersion()

        // Collects on whether the user has agreed to the user agreement.
        observeForUserAgreement()
        configureImageDecoder()

        // Analytics SDK
        AnalyticsHelper.init(this)

        // Network state listener
        observeNetworkState()

        NetworkUtil.listenNetworkChange(appScope)

        ServiceRegistry.init(this, Constants.HELPER.getActiveEnvironment())

        // Read once here. The same value decides push registration now and is passed to
        // refreshToken as its onUserAgreement argument.
        val loggedIn = isLoggedIn()
        if (loggedIn) {
            PushMessageUtil.registerPush(this)
            appLinkHandler?.reset()
        }

        appScope.launch(Dispatchers.Main) {
            if (ProcessUtils.isMainProcess(this@App)) {
                refreshToken(loggedIn)
            }
            PushMessageUtil.createNotificationChannels()
        }


        LoginNavigator.init()

        // Skipped only when the build is an export build and the toggle disables the cache. For
        // example, an export build with the toggle on skips it, while a non-export build always
        // attempts it.
        if (!Constants.HELPER.isExport() || !FeatureToggles.isWebViewCacheDisabled()) {
            initWebViewCacheIfNeeded()
        }
    }

    private fun configureImageDecoder() {
        try {
            val activityManager = applicationContext.getSystemService(ActivityManager::class.java)
            // ARGB_8888 is preferred only on devices that are not low-RAM. Any exception is logged
            // and the decoder keeps its default setting.
            if (activityManager != null && !MemoryUtils.isLowRamDevice(activityManager)) {
                SubsamplingScaleImageView.setPreferredBitmapConfig(Bitmap.Config.ARGB_8888)
            }
        } catch (throwable: Exception) {
            Logger.d("App", null, throwable)
        }
    }

    private fun migrateAgreementVersion() {
        // A stored reported type together with a missing agreed version (the -1 default) is
        // migrated to version 1. If either condition fails, nothing is written.
        if (SettingsStore.getValue(
                "key_agreement_reported_type", String.empty()
            ).isNotEmpty() && SettingsStore.getValue(
                "key_agreed_user_agreement_version",
                -1L
            ) == -1L
        ) {
            SettingsStore.putValue("key_agreed_user_agreement_version", 1L)
        }
    }

    /**
     * Collects on whether the user has agreed to the user agreement.
     * If the user has agreed, the async app init runs.
     */
    private fun observeForUserAgreement() {
        appScope.launch(Dispatchers.Default) {
            // distinctUntilChanged drops repeated values of each flag, and combine emits only
            // after both flows have emitted once.
            val expFlow = SettingsStore.getFlow(
                "key_agreed_user_agreement_v2",
                false
            ).distinctUntilChanged()
            val basicFunctionFlow = SettingsStore.getFlow(
                "key_agreed_basic_function_v2",
                false
            ).distinctUntilChanged()
            val bothExp = expFlow.combine(basicFunctionFlow) { exp, basicFunction ->
                val reportedType = SettingsStore.getValue(
                    "key_agreement_reported_type",
                    String.empty()
                )
                // The logout receiver's enabled state follows the full-agreement flag on every
                // combined emission.
                updateLogoutReceiverComponentState(exp)
                // Full agreement takes precedence: when both flags are true, only
                // agreeUserAgreement can be called. A report is made only when the stored reported
                // type differs from that key.
                if (exp) {
                    if (reportedType != "key_agreed_user_agreement_v2") {
                        globalPresenter.agreeUserAgreement()
                    }
                } else if (basicFunction) {
                    if (reportedType != "key_agreed_basic_function_v2") {
                        globalPresenter.agreeBasicUserAgreement()
                    }
                }
                exp || basicFunction
            }
            // The combined result is not deduplicated. For example, going from basic-only
            // agreement to full agreement emits true twice, and asyncInit runs once for each.
            bothExp.collect {
                if (it) {
                    // Async app init.
                    asyncInit()
                }
            }
        }
    }

    private fun asyncInit() {
        appScope.launch(Dispatchers.Main) {
            // The startup task runs only for logged-in users, while the push SDK is set up
            // regardless.
            if (isLoggedIn()) {
                // Startup task.
                RouteBuilder.getService(StartupTask::class.java)?.execute()
            }
            PushMessageUtil.initPushSdk(this@App)
            // 注册推送消息
            PushMessageUtil.registerPush(this@App)

            // Domestic builds always enable analytics. Other builds enable it only when
            // key_analytics_collection equals 1 or the build is an export build, and only that
            // branch enables push analysis.
            if (Constants.HELPER.isDomestic()) {
                AnalyticsHelper.setAnalyticsEnable(true)
                AnalyticsHelper.setCrashlyticsEnable(true)
            } else {
                if (SettingsStore.getValue(
                        "key_analytics_collection",
                        0
                    ) == 1 ||
                    Constants.HELPER.isExport()
                ) {
                    AnalyticsHelper.setAnalyticsEnable(true)
                    AnalyticsHelper.setCrashlyticsEnable(true)
                    PushMessageUtil.setAnalysisEnabled(true)
                }
            }
            AnalyticsHelper.setClientId()
            Analytics.logEvent(
                "logEventBoost",
                "time" to TimeProvider.now()
            )

            // 初始化自定义媒体管理器
            CustomMediaManager.get().attach(this@App, httpProxyCacheServer)
        }
    }

    override fun initWebViewCacheIfNeeded() {
        // The cache component is initialized only once WorkManager has been initialized; otherwise
        // the call does nothing.
        if (WorkManager.isInitialized()) {
            AppInitializer.getInstance(this)
                .initializeComponent(WebViewCacheInitializer::class.java)
        }
    }

    private fun observeNetworkState() {
        NetworkUtil.addListener(object : NetworkStateListener {
            override fun onStateChanged(state: ConnectionStatus) {
                // Settings are fetched when the network becomes available and the user is either
                // logged in or has agreed to basic functions.
                if (state == ConnectionStatus.AVAILABLE &&
                    (isLoggedIn() || SettingsStore.getValue(
                        "key_agreed_basic_function_v2",
                        false
                    ))
                ) {
                    val settings = globalPresenter.userSettingsLiveDataValue.value
                    // A Success that already holds non-null data stops the fetch, so reconnecting
                    // does not reload settings that are already present.
                    if (settings is Result.Success && settings.data != null) {
                        return
                    }
                    globalPresenter.fetchUserSettings()
                }
            }
        })
    }

    private suspend fun refreshToken(onUserAgreement: Boolean) {
        val isLogged = SettingsStore.getValue("already_logged", false)
        // Returns without refreshing unless the stored already_logged flag and the passed-in flag
        // are both true.
        if (!isLogged || !onUserAgreement) {
            return
        }
        val service = RouteBuilder.getService(AccountService::class.java) ?: return
        try {
            service.refreshToken(true)
        } catch (e: Exception) {
            Logger.d("App", null, e)
            // A first failure is logged and retried once after 50 ms. A second failure is logged
            // and dropped.
            delay(50L)
            try {
                service.refreshToken(true)
            } catch (e: Exception) {
                Logger.d("App", null, e)
            }
        }
    }

    override fun getService(serviceName: String): BaseService? {
        // Only the exact name "AccountService" resolves to a service; every other name gives null.
        return when {
            "AccountService" == serviceName -> {
                RouteBuilder.getService(AccountService::class.java)
            }
            else -> null
        }
    }

    private fun updateLogoutReceiverComponentState(enabled: Boolean) {
        val receiver = ComponentName(this, LogoutReceiver::class.java)
        // DONT_KILL_APP applies the change without stopping the running process.
        packageManager.setComponentEnabledSetting(
            receiver,
            if (enabled) {
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            } else {
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            },
            PackageManager.DONT_KILL_APP
        )
    }

    companion object
}
