package com.dalreren.perftest

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The router. Routes (path to activity or fragment class) come from the generated maps in package
 * `a`, services from the generated [ServiceProvider]s, actions (paths such as
 * `splash://action/clean_images`) from [registerService].
 */
object RouteBuilder {
    private const val INJECTER = "a.TheRouterServiceProvideInjecter"

    private var debuggable = false

    @Volatile
    private var routesLoaded = false

    @Volatile
    private var flowTasksLoaded = false

    private val providers = CopyOnWriteArrayList<ServiceProvider>()
    private val services = ConcurrentHashMap<Class<*>, Any>()
    private val actions = ConcurrentHashMap<String, CopyOnWriteArrayList<NavigationRoute>>()

    /**
     * Asked before a route that needs login opens; returns true when it took the navigation over.
     */
    @Volatile
    var loginInterceptor: ((Context, ActivityRouter) -> Boolean)? = null

    fun setDebuggable(debuggable: Boolean) {
        this.debuggable = debuggable
    }

    fun isDebuggable(): Boolean = debuggable

    @JvmStatic
    fun getInstance(): RouteBuilder = this

    /**
     * Loads the routes and providers, then lets every provider register its flow tasks.
     */
    @Synchronized
    fun init(context: Context) {
        loadRoutes()
        if (!flowTasksLoaded) {
            flowTasksLoaded = true
            injecter()?.getMethod("addFlowTasks", Context::class.java, FlowDigraph::class.java)
                ?.invoke(null, context, FlowDigraph())
        }
    }

    @Synchronized
    private fun loadRoutes() {
        if (routesLoaded) return
        routesLoaded = true
        injecter()?.let {
            it.getMethod("addRoutes").invoke(null)
            it.getMethod("addInterceptors").invoke(null)
        }
    }

    private fun injecter(): Class<*>? = try {
        Class.forName(INJECTER)
    } catch (e: ClassNotFoundException) {
        Logger.logError("RouteBuilder", "no generated route maps", e)
        null
    }

    fun privateAddInterceptor(provider: ServiceProvider) {
        providers.add(provider)
    }

    /**
     * A provided service without params is made once and kept.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getService(clazz: Class<T>, vararg params: Any): T? {
        loadRoutes()
        if (params.isEmpty()) {
            services[clazz]?.let { return it as T }
        }
        for (provider in providers) {
            val service = provider.interception(clazz, *params) ?: continue
            if (params.isEmpty()) {
                services.putIfAbsent(clazz as Class<*>, service as Any)
                return services[clazz] as T
            }
            return service
        }
        return null
    }

    /**
     * Registers [action] to run when the action path [path] is navigated to.
     */
    fun registerService(path: String, action: NavigationRoute) {
        actions.getOrPut(path) { CopyOnWriteArrayList() }.add(action)
    }

    fun actionsFor(path: String): List<NavigationRoute>? = actions[path]

    fun build(path: String): ActivityRouter {
        loadRoutes()
        return ActivityRouter(path)
    }

    fun create(path: String): ActivityRouter = build(path)

    fun route(path: String): ActivityRouter = build(path)
}

/** The name the explore feed gives the router. */
typealias RouterHelper = RouteBuilder
