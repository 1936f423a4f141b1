package com.dalreren.perftest;

import com.oplus.community.App;

import javax.inject.Provider;

/**
 * Sets the application's injected members.
 */
public final class AppMembersInjector {
  private AppMembersInjector() {
  }

  public static void injectConfig(App instance, NetworkEnvironment config) {
    instance.config = config;
  }

  public static void injectHttpProxyCacheServer(App instance, HttpProxyCacheServer httpProxyCacheServer) {
    instance.httpProxyCacheServer = httpProxyCacheServer;
  }

  public static void injectUserDao(App instance, UserDao userDao) {
    instance.userDao = userDao;
  }

  public static void injectSetGlobalPresenter(App instance, Provider<AppGlobalPresenter> globalPresenter) {
    instance.setGlobalPresenter(globalPresenter);
  }
}
