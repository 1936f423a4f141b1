package com.dalreren.perftest;

import android.app.Activity;
import android.net.ConnectivityManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.oplus.community.App;
import com.oplus.community.activity.MainActivity;
import com.oplus.community.appupgrade.ui.AppUpgradeFragment;
import com.oplus.community.appupgrade.ui.AppUpgradePanelFragment;
import com.oplus.community.circle.AiAssistAvatarListActivity;
import com.oplus.community.circle.ArticleActivity;
import com.oplus.community.circle.CircleAllListActivity;
import com.oplus.community.circle.CircleJoinedAllListActivity;
import com.oplus.community.circle.CirclePlazaActivity;
import com.oplus.community.circle.CircleRequestActivity;
import com.oplus.community.circle.CommentDetailActivity;
import com.oplus.community.circle.CreateCircleActivity;
import com.oplus.community.circle.EditCircleActivity;
import com.oplus.community.circle.ManageMembersActivity;
import com.oplus.community.circle.MentionMembersActivity;
import com.oplus.community.circle.ui.fragment.AddLinkFragment;
import com.oplus.community.circle.ui.fragment.CommentPanelFragment;
import com.oplus.community.circle.ui.fragment.DiscoverFragment;
import com.oplus.community.circle.ui.fragment.HomeFragment;
import com.oplus.community.circle.ui.fragment.mentionuser.MentionUserPanelFragment;
import com.oplus.community.data.ocs.api.ImageService;
import com.oplus.community.database.AppDatabase;
import com.oplus.community.fragment.main.MainFragment;
import com.oplus.community.jsbridge.WebBrowser;
import com.oplus.community.jsbridge.fragment.AgreementFragment;
import com.oplus.community.jsbridge.fragment.WebBrowserOpFragment;
import com.oplus.community.jsbridge.fragment.WebBrowserOpFragment_MembersInjector;
import com.oplus.community.profile.ui.AboutActivity;
import com.oplus.community.profile.ui.AccountSettingsActivity;
import com.oplus.community.profile.ui.BlackListActivity;
import com.oplus.community.profile.ui.DraftsActivity;
import com.oplus.community.profile.ui.EditProfileActivity;
import com.oplus.community.profile.ui.FollowersActivity;
import com.oplus.community.profile.ui.FollowingActivity;
import com.oplus.community.profile.ui.LanguageListActivity;
import com.oplus.community.profile.ui.MessageSettingsActivity;
import com.oplus.community.profile.ui.NotificationSettingsActivity;
import com.oplus.community.profile.ui.OfficialGroupActivity;
import com.oplus.community.profile.ui.OfficialGroupDetailActivity;
import com.oplus.community.profile.ui.PrivacyActivity;
import com.oplus.community.profile.ui.SettingsActivity;
import com.oplus.community.profile.ui.SiteListActivity;
import com.oplus.community.profile.ui.UserIdActivity;
import com.oplus.community.profile.ui.UserProfileActivity;
import com.oplus.community.profile.ui.fragment.ProfileFragment;
import com.oplus.community.publisher.ui.activity.PublishArticleActivity;
import com.oplus.community.publisher.ui.fragment.circle.CircleSelectListPanelFragment;
import com.oplus.community.publisher.ui.fragment.thread.MomentPostFragment;
import com.oplus.community.screens.GalleryActivity;
import com.oplus.community.screens.LargeAvatarActivity;
import com.oplus.community.screens.SiteSelectionActivity;
import com.oplus.community.screens.SplashActivity;
import com.oplus.community.screens.TransferLoginActivity;
import com.oplus.community.search.SearchActivity;
import com.oplus.community.social.activity.ChatActivity;
import com.oplus.community.social.activity.MessageActivity;
import com.oplus.community.social.fragment.SocialFragment;
import com.oplus.community.topic.ui.TopicDetailActivity;
import com.oplus.community.topic.ui.TopicListActivity;
import com.oplus.community.topic.ui.fragment.TopicCategoryFragment;
import com.oplus.community.wallpaper.WallpaperDesignActivity;
import com.oplus.community.wallpaper.WallpaperHomeActivity;
import com.oplus.community.wallpaper.WallpaperResultActivity;
import com.oplus.reward.ui.PointsMallActivity;
import com.oplus.reward.ui.checkin.CheckInFragment;
import com.oplus.reward.ui.checkin.CheckInPermissionsActivity;
import com.oplus.reward.ui.history.PointsHistoryActivity;
import com.oplus.reward.ui.medal.MedalDetailsActivity;
import com.oplus.reward.ui.medal.MedalListActivity;
import com.oplus.reward.ui.medal.MedalSubListActivity;

import java.util.Map;
import java.util.Set;

public final class DaggerAppComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private s00 appModule;

    public Builder appModule(s00 appModule) {
      this.appModule = sza.b(appModule);
      return this;
    }

    /**
     * The module is required. It is checked with sza.a before the component is built, because
     * bindings 0, 2, 7 and 10 read it.
     */
    public AppSingletonComponent build() {
      sza.a(appModule, s00.class);
      return new AppComponentImpl(appModule);
    }

    /**
     * Private so instances come only from DaggerAppComponent.builder().
     */
    private Builder() {
    }
  }

  private static final class AppComponentImpl extends AppSingletonComponent {
    tcb<AccountRepository> accountRepositoryProvider;

    tcb<AppDatabase> appDatabaseProvider;

    tcb<UserInfoSync> userInfoSyncProvider;

    tcb<NetworkEnvironment> networkEnvironmentProvider;

    tcb<f73> coroutineScopeProvider;

    tcb<GlobalRepositoryImpl> globalRepositoryProvider;

    tcb<ImageService> imageServiceProvider;

    tcb<DefaultImageRepository> imageRepositoryProvider;

    tcb<AppGlobalPresenter> globalPresenterProvider;

    tcb<UserSessionRepositoryImpl> userSessionRepositoryImplProvider;

    tcb<UserSessionRepository> userSessionRepositoryProvider;

    tcb<ConnectivityManager> connectivityManagerProvider;

    tcb<AesCipherUtil> encryptUtilProvider;

    tcb<AccountDeactivationRepository> accountDeactivationRepositoryProvider;

    tcb<CommonRepository> commonRepositoryProvider;

    tcb<ProfileDao> profileDaoProvider;

    tcb<CircleFollowingDao> circleFollowingDaoProvider;

    tcb<UserListSyncer> userListSyncerProvider;

    /**
     * Self reference handed to every SwitchingProvider and child builder so they can read this
     * component's provider fields.
     */
    private final AppComponentImpl appComponent = this;

    private final s00 appModule;

    AppComponentImpl(s00 appModuleParam) {
      this.appModule = appModuleParam;
      initialize(appModuleParam);
    }

    /**
     * Static accessor that lets the nested SwitchingProvider reach the private module for the
     * bindings built from t00.a(...).
     */
    static s00 unwrapModule(AppComponentImpl appComponent) {
      return appComponent.appModule;
    }

    // Bindings wrapped in zb4.c are created once and then reused.
    private void initialize(s00 appModuleParam) {
      // The ids do not follow field order on purpose: each id must match its case in
      // SwitchingProvider.get(), not its position here. Providers only read sibling fields when
      // get() runs, so assignment order is free, but every field must be set before the first
      // get(); the constructor guarantees that by calling this method.
      this.accountRepositoryProvider = zb4.c(new SwitchingProvider<>(appComponent, 0));
      this.appDatabaseProvider = zb4.c(new SwitchingProvider<>(appComponent, 2));
      this.userInfoSyncProvider = zb4.c(new SwitchingProvider<>(appComponent, 1));
      this.networkEnvironmentProvider = zb4.c(new SwitchingProvider<>(appComponent, 3));
      this.coroutineScopeProvider = zb4.c(new SwitchingProvider<>(appComponent, 5));
      this.globalRepositoryProvider = zb4.c(new SwitchingProvider<>(appComponent, 6));
      this.imageServiceProvider = zb4.c(new SwitchingProvider<>(appComponent, 8));
      this.imageRepositoryProvider = zb4.c(new SwitchingProvider<>(appComponent, 7));
      // Unlike its neighbours, this provider is not wrapped in zb4.c, so every direct get() builds
      // a new AppGlobalPresenter, although its scope, global repository and image repository are
      // the shared ones.
      this.globalPresenterProvider = new SwitchingProvider<>(appComponent, 4);
      // Both fields end up set. userSessionRepositoryImplProvider keeps the bare provider, so a
      // get() on it makes a new UserSessionRepositoryImpl each time. Only
      // userSessionRepositoryProvider gives the shared instance.
      this.userSessionRepositoryProvider = zb4.c(this.userSessionRepositoryImplProvider = new SwitchingProvider<>(appComponent, 9));
      this.connectivityManagerProvider = zb4.c(new SwitchingProvider<>(appComponent, 10));
      this.encryptUtilProvider = zb4.c(new SwitchingProvider<>(appComponent, 12));
      this.accountDeactivationRepositoryProvider = zb4.c(new SwitchingProvider<>(appComponent, 11));
      this.commonRepositoryProvider = zb4.c(new SwitchingProvider<>(appComponent, 13));
      this.profileDaoProvider = zb4.c(new SwitchingProvider<>(appComponent, 14));
      this.circleFollowingDaoProvider = zb4.c(new SwitchingProvider<>(appComponent, 15));
      this.userListSyncerProvider = zb4.c(new SwitchingProvider<>(appComponent, 16));
    }

    private App injectAppFields(App instance) {
      AppMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
      AppMembersInjector.injectUserInfoSync(instance, userInfoSyncProvider.get());
      AppMembersInjector.injectNetworkEnvironment(instance, networkEnvironmentProvider.get());
      // This passes the presenter provider through zb4.b rather than calling get() on it like the
      // three lines above.
      AppMembersInjector.injectGlobalPresenter(instance, zb4.b(globalPresenterProvider));
      return instance;
    }

    @Override
    public UserRepositoryWrapper userRepositoryWrapper() {
      // A new UserRepositoryImpl and wrapper are made on every call. Only the UserInfoSync inside
      // is shared.
      return new UserRepositoryWrapper(userRepositoryImpl());
    }

    @Override
    public Set<Boolean> b() {
      return nr6.D();
    }

    @Override
    public nb6 c() {
      return h1g.a(jr6.q());
    }

    @Override
    public UserSessionRepository userSessionRepository() {
      return userSessionRepositoryProvider.get();
    }

    @Override
    public void injectApp(App app) {
      injectAppFields(app);
    }

    @Override
    public be f() {
      // Each call returns a fresh builder bound to this component.
      return new ActivityRetainedCBuilder(appComponent);
    }

    CircleFollowingRepository circleFollowingRepository() {
      // Not cached: a new repository per call over the shared DAO.
      return new CircleFollowingRepository(circleFollowingDaoProvider.get());
    }

    UserRepositoryImpl userRepositoryImpl() {
      return new UserRepositoryImpl(userInfoSyncProvider.get());
    }

    private static final class SwitchingProvider<T> implements tcb<T> {
      private final AppComponentImpl appComponent;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponent, int id) {
        this.appComponent = appComponent;
        this.id = id;
      }

      // Creates the binding selected by id.
      @Override
      public T get() {
        // The (T) casts are unchecked, so an id paired with the wrong field fails with
        // ClassCastException where the value is used, not here. Shared dependencies: ids 1, 14, 15
        // and 16 all take the database from id 2; 4 needs 5, 6 and 7; 7 needs 8; 9 needs 1; 11
        // needs 12.
        switch (id) {
          case 0:
            return (T) AccountRepositoryModule.provideAccountRepository(t00.a(AppComponentImpl.unwrapModule(appComponent)));
          case 1:
            return (T) UserInfoSyncModule.provideUserInfoSync(appComponent.appDatabaseProvider.get());
          case 2:
            return (T) AppDatabaseModule.provideAppDatabase(t00.a(AppComponentImpl.unwrapModule(appComponent)));
          case 3:
            return (T) NetworkEnvironmentModule.provideNetworkEnvironment();
          case 4:
            return (T) new AppGlobalPresenter(appComponent.coroutineScopeProvider.get(), appComponent.globalRepositoryProvider.get(), appComponent.imageRepositoryProvider.get());
          case 5:
            return (T) CoroutineScopeModule.provideCoroutineScope(DispatcherModule.provideDispatcher());
          case 6:
            return (T) new GlobalRepositoryImpl();
          case 7:
            return (T) new DefaultImageRepository(t00.a(AppComponentImpl.unwrapModule(appComponent)), appComponent.imageServiceProvider.get());
          case 8:
            return (T) ImageServiceModule.provideImageService();
          case 9:
            return (T) new UserSessionRepositoryImpl(appComponent.userInfoSyncProvider.get());
          case 10:
            return (T) ConnectivityManagerModule.provideConnectivityManager(t00.a(AppComponentImpl.unwrapModule(appComponent)));
          case 11:
            return (T) new AccountDeactivationRepository(appComponent.encryptUtilProvider.get());
          case 12:
            return (T) AesCipherUtilModule.provideAesCipherUtil();
          case 13:
            return (T) new CommonRepository();
          case 14:
            return (T) ProfileDaoModule.provideProfileDao(appComponent.appDatabaseProvider.get());
          case 15:
            return (T) CircleFollowingDaoModule.provideCircleFollowingDao(appComponent.appDatabaseProvider.get());
          case 16:
            return (T) UserListSyncerModule.provideUserListSyncer(appComponent.appDatabaseProvider.get());
          default:
            // Reached only when an id has no case. Add a case here for every id given in
            // initialize.
            throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * One instance per retained scope. Its lifecycle provider, and so the value from b(), is
   * separate from that of any other instance.
   */
  private static final class ActivityRetainedComponentImpl extends AppActivityRetainedComponent {
    tcb<ee> activityRetainedLifecycleProvider;

    private final ActivityRetainedComponentImpl activityRetainedComponent = this;

    private final AppComponentImpl appComponent;

    ActivityRetainedComponentImpl(AppComponentImpl appComponent, ucc savedStateHandleParam) {
      this.appComponent = appComponent;
      initialize(savedStateHandleParam);
    }

    private void initialize(ucc savedStateHandleParam) {
      // Wrapped in zb4.c so that repeated b() calls on this component see one lifecycle object.
      this.activityRetainedLifecycleProvider = zb4.c(new SwitchingProvider<>(appComponent, activityRetainedComponent, 0));
    }

    @Override
    public ic a() {
      // A new activity builder per call, sharing this retained component and the app component.
      return new ActivityCBuilder(appComponent, activityRetainedComponent);
    }

    @Override
    public ee b() {
      return activityRetainedLifecycleProvider.get();
    }

    private static final class SwitchingProvider<T> implements tcb<T> {
      private final AppComponentImpl appComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponent;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponent,
          ActivityRetainedComponentImpl activityRetainedComponent, int id) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.id = id;
      }

      @Override
      public T get() {
        // Only id 0 exists at this level. Any other id is a wiring error and fails at once.
        if (id != 0) {
          throw new AssertionError(id);
        }
        return (T) de.a();
      }
    }
  }

  private static final class ViewModelCImpl extends AppViewModelComponent {
    tcb<ArticlePublishViewModelPlaceholder> unusedGuard;
  }
}
