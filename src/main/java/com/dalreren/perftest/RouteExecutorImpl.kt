/*
 * Tries connection plans from a RoutePlanner until one yields a response. A plan that is not ready
 * connects TCP and then TLS, and any follow-up plan it returns is pushed to the front of the
 * deferred plans and tried next; a ready plan returns handleSuccess. IOExceptions are gathered,
 * with the first kept and later ones added as suppressed, and rethrown once the planner has no
 * next route.
 */
package com.dalreren.perftest

import java.io.IOException

class RouteExecutorImpl(
    override val routePlanner: RoutePlanner
) : RouteExecutor {

    override fun execute(): Response2 {
        var firstException: IOException? = null

        while (true) {
            // This is thrown outside the try, so cancellation is never recorded and never retried.
            if (routePlanner.isCanceled()) throw IOException("Canceled")
            try {
                val plan = routePlanner.plan()
                if (!plan.isReady) {
                    // The second connect step only runs when the first one succeeded.
                    val tcpResult = plan.connectTcp()
                    val result = if (tcpResult.isSuccess()) plan.connectTlsEtc() else tcpResult

                    val nextPlan = result.nextPlan()
                    val failure = result.failure()

                    if (failure != null) throw failure
                    if (nextPlan != null) {
                        // Try the follow-up plan before any other deferred plan.
                        routePlanner.deferredPlans().addFirst(nextPlan)
                        continue
                    }
                }
                return plan.handleSuccess()
            } catch (e: IOException) {
                if (firstException == null) {
                    firstException = e
                } else {
                    firstException.addSuppressed(e)
                }

                if (!routePlanner.hasNext()) throw firstException
            }
        }
    }

}
