/*
 * Builds the verify-system dependency graph on two levels. factory() returns a Factory whose
 * create checks the context and the network module and wraps them in ApplicationComponentImpl.
 * That object supplies Retrofit and a factory for child components. Each
 * VerifySystemBasicComponentImpl wires its providers once, in initialize. Each provider is a
 * SwitchingProvider that chooses what to build by an integer id and reaches back into both
 * components for its dependencies. The inject methods give the screens the view-model factory, its
 * provider, or both, and that factory chooses among the view-model providers by class.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.component;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.sdk.verifysystembasic.VerifySysNetworkConfigModule;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysRepositoryModule;
import com.platform.usercenter.sdk.verifysystembasic.repository.IVerifySysBasicRepository;
import com.platform.usercenter.sdk.verifysystembasic.repository.VerifySysBasicRepository;
import com.platform.usercenter.sdk.verifysystembasic.repository.remote.RemoteVerifySysBasicDataSource;
import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageAuthActivity;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySysMainFragment;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysViewModelFactory;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.SelectCountryH5ContainerFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class DaggerApplicationComponent {
  /**
   * The private constructor leaves factory() as the only way in.
   */
  private DaggerApplicationComponent() {
  }

  /**
   * Each create call on the returned factory builds a separate graph, so nothing built in one
   * graph is shared with another.
   */
  public static ApplicationComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements ApplicationComponent.Factory {
    /**
     * Both arguments are required; the network module has constructor arguments, so Dagger cannot
     * make it itself.
     */
    @Override
    public ApplicationComponent create(Context applicationContext,
        VerifySysNetworkModule verifySysNetworkModule) {
      // A null argument fails here with a NullPointerException rather than later, when a provider
      // first needs it.
      Preconditions.checkNotNull(applicationContext);
      Preconditions.checkNotNull(verifySysNetworkModule);
      return new ApplicationComponentImpl(verifySysNetworkModule, applicationContext);
    }
  }

  private static final class VerifySystemBasicComponentFactory implements VerifySystemBasicComponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Keeps the parent, so every child built by this factory reads Retrofit from the same
     * application graph.
     */
    private VerifySystemBasicComponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public VerifySystemBasicComponent create() {
      // Each call makes a new child, so its scoped data source and repository belong to that child
      // alone.
      return new VerifySystemBasicComponentImpl(applicationComponentImpl);
    }
  }

  private static final class VerifySystemBasicComponentImpl implements VerifySystemBasicComponent {
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * This reference to itself is handed to each SwitchingProvider, so case bodies can reach the
     * sibling provider fields.
     */
    private final VerifySystemBasicComponentImpl verifySystemBasicComponentImpl = this;

    /**
     * There is one module instance per child. Because provider 0 is wrapped in DoubleCheck,
     * provideVerifySysDataSource runs on it at most once per child.
     */
    private final VerifySysRepositoryModule verifySysRepositoryModule = new VerifySysRepositoryModule();

    Provider<RemoteVerifySysBasicDataSource> provideVerifySysDataSourceProvider;

    Provider<IVerifySysBasicRepository> bindVerifySysRepositoryProvider;

    Provider<ProtocolHelper> protocolHelperProvider;

    Provider<SessionViewModel> sessionViewModelProvider;

    Provider<VerifySysBasicViewModel> verifySysBasicViewModelProvider;

    Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private VerifySystemBasicComponentImpl(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      // initialize has to run here, because the inject methods and the map read the provider
      // fields, which are null until it has run.
      initialize();
    }

    /**
     * The data source and the repository are scoped (DoubleCheck): one of each per component. The
     * view models and the factory are made anew on every get().
     */
    private void initialize() {
      // The order of these assignments doesn't matter, because a SwitchingProvider reads its
      // sibling fields only inside get(), after all of them are set.
      this.provideVerifySysDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<RemoteVerifySysBasicDataSource>(applicationComponentImpl, verifySystemBasicComponentImpl, 0));
      this.bindVerifySysRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<IVerifySysBasicRepository>(applicationComponentImpl, verifySystemBasicComponentImpl, 1));
      this.protocolHelperProvider = new SwitchingProvider<>(applicationComponentImpl, verifySystemBasicComponentImpl, 2);
      this.sessionViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, verifySystemBasicComponentImpl, 3);
      this.verifySysBasicViewModelProvider = new SwitchingProvider<>(applicationComponentImpl, verifySystemBasicComponentImpl, 4);
      this.viewModelFactoryProvider = new SwitchingProvider<>(applicationComponentImpl, verifySystemBasicComponentImpl, 5);
    }

    /**
     * The view model creators the factory picks from, keyed by view model class.
     */
    @SuppressWarnings("unchecked")
    Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
      // A new map is built on each call, sized for its two entries, and LinkedHashMap keeps
      // SessionViewModel ahead of VerifySysBasicViewModel.
      Map<Class<? extends ViewModel>, Provider<ViewModel>> map = new LinkedHashMap<>(2);
      // The double cast widens Provider<SessionViewModel> to Provider<ViewModel>. The value is
      // still the unscoped provider, so every get() makes a new view model.
      map.put(SessionViewModel.class, (Provider<ViewModel>) (Provider<?>) sessionViewModelProvider);
      map.put(VerifySysBasicViewModel.class, (Provider<ViewModel>) (Provider<?>) verifySysBasicViewModelProvider);
      return map;
    }

    @Override
    public void inject(VerifySystemBasicMainActivity activity) {
      // The activity receives both the provider and one factory built now. Each later get() on the
      // provider builds another factory with its own map.
      activity.mFactoryProvider = viewModelFactoryProvider;
      activity.mFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(TeenageAuthActivity activity) {
      activity.mFactoryProvider = viewModelFactoryProvider;
      activity.mFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(VerifySysMainFragment fragment) {
      // This fragment receives only a ready factory, not the provider.
      fragment.mFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(SelectCountryH5ContainerFragment fragment) {
      // This fragment receives only the provider, so no factory exists for it until it calls
      // get().
      fragment.mFactoryProvider = viewModelFactoryProvider;
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final ApplicationComponentImpl applicationComponentImpl;

      private final VerifySystemBasicComponentImpl verifySystemBasicComponentImpl;

      private final int id;

      SwitchingProvider(ApplicationComponentImpl applicationComponentImpl,
          VerifySystemBasicComponentImpl verifySystemBasicComponentImpl, int id) {
        this.applicationComponentImpl = applicationComponentImpl;
        this.verifySystemBasicComponentImpl = verifySystemBasicComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each id is fixed in initialize, and an id with no case throws AssertionError.
        switch (id) {
          case 0: // RemoteVerifySysBasicDataSource, from the component's Retrofit
          // getRetrofit is unscoped, but this case runs once per child because DoubleCheck caches
          // the data source.
          return (T) verifySystemBasicComponentImpl.verifySysRepositoryModule.provideVerifySysDataSource(applicationComponentImpl.getRetrofit());

          case 1: // IVerifySysBasicRepository, bound to VerifySysBasicRepository
          // The data source comes through its DoubleCheck provider, so this repository and any
          // later use share one data source.
          return (T) new VerifySysBasicRepository(verifySystemBasicComponentImpl.provideVerifySysDataSourceProvider.get());

          case 2: // ProtocolHelper
          return (T) new ProtocolHelper();

          case 3: // SessionViewModel
          return (T) new SessionViewModel();

          case 4: // VerifySysBasicViewModel
          // For example, two VerifySysBasicViewModel instances from one child share the single
          // repository, but each gets its own ProtocolHelper, because provider 2 is unscoped.
          return (T) new VerifySysBasicViewModel(verifySystemBasicComponentImpl.bindVerifySysRepositoryProvider.get(), verifySystemBasicComponentImpl.protocolHelperProvider.get());

          case 5: // ViewModelProvider.Factory
          // The map is built at this get(), so each factory holds its own map over the same two
          // view-model providers.
          return (T) new VerifySysViewModelFactory(verifySystemBasicComponentImpl.mapOfClassOfAndProviderOfViewModel());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  private static final class ApplicationComponentImpl implements ApplicationComponent {
    private final VerifySysNetworkModule verifySysNetworkModule;

    private final Context applicationContext;

    /**
     * This reference to itself is passed to every child factory created by
     * provideVerifySystemBasicComponentFactory.
     */
    private final ApplicationComponentImpl applicationComponentImpl = this;

    private ApplicationComponentImpl(VerifySysNetworkModule verifySysNetworkModuleParam,
        Context applicationContextParam) {
      this.verifySysNetworkModule = verifySysNetworkModuleParam;
      this.applicationContext = applicationContextParam;
    }

    /**
     * Not scoped: every call builds the network module's Retrofit again.
     */
    @Override
    public Retrofit getRetrofit() {
      // The log interceptor goes into the network module's setup, and that result goes into
      // provideNormalRetrofit. A new VerifySysNetworkConfigModule is made on every call.
      return verifySysNetworkModule.provideNormalRetrofit(verifySysNetworkModule.provideNetworkModule(new VerifySysNetworkConfigModule().provideLogInterceptor()));
    }

    @Override
    public VerifySystemBasicComponent.Factory provideVerifySystemBasicComponentFactory() {
      // Returns a new child factory each time, and all of them are tied to this one application
      // graph.
      return new VerifySystemBasicComponentFactory(applicationComponentImpl);
    }
  }
}
