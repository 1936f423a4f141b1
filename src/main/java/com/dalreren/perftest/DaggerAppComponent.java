/*
 * Builds the application's object graph with Dagger Hilt: an application-wide component that
 * creates shared objects lazily and caches them, plus child components for the retained activity
 * scope, single activities, fragments and view models. Control enters through builder(), which
 * needs an ApplicationContextModule. The resulting component injects the application, hands out
 * the user repository and creates the builders for the next level down. Each child keeps a
 * reference to the application component and reads its providers, so the database, DAO, image
 * repository and other cached objects are shared across all children. View models are made on
 * request by a ViewModelCImpl, which combines those shared objects with fresh repositories and the
 * view model's own saved state.
 */
package com.dalreren.perftest;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.oplus.community.App;
import com.oplus.community.activity.MainActivity;
import com.oplus.community.data.ocs.api.ImageService;
import com.oplus.community.database.AppDatabase;
import com.oplus.community.screens.LargeAvatarActivity;
import com.oplus.community.screens.SiteSelectionActivity;
import com.oplus.community.profile.ui.BlackListActivity;
import com.oplus.community.profile.ui.FollowersActivity;
import com.oplus.community.profile.ui.FollowingActivity;
import com.oplus.community.profile.ui.MessageSettingsActivity;
import com.oplus.community.social.activity.ChatActivity;
import com.oplus.community.search.SearchActivity;
import com.oplus.community.social.activity.MessageActivity;
import com.oplus.community.profile.ui.UserIdActivity;
import com.oplus.community.profile.ui.PrivacySettingsFragmentComponent;
import com.oplus.community.profile.ui.AccountSettingsActivity;
import com.oplus.community.profile.ui.PrivacyActivity;
import com.oplus.community.profile.ui.SiteListActivity;
import com.oplus.community.profile.ui.LanguageListActivity;
import com.oplus.community.profile.ui.OfficialGroupDetailActivity;
import com.oplus.community.profile.ui.SettingsActivity;
import com.oplus.community.profile.ui.AboutActivity;
import com.oplus.community.profile.ui.DraftsActivity;
import com.oplus.community.circle.CirclePlazaActivity;
import com.oplus.community.circle.EditCircleActivity;
import com.oplus.community.circle.CircleRequestActivity;
import com.oplus.community.circle.ManageMembersActivity;
import com.oplus.community.circle.ManageMembersActivityInjector;
import com.oplus.community.circle.ManageMembersInjector;
import com.oplus.community.circle.MentionMembersActivity;
import com.oplus.community.circle.MentionMembersActivityInjector;
import com.oplus.community.circle.MentionMembersInjector;
import com.oplus.community.profile.ui.SettingsFragmentComponent;
import com.oplus.community.profile.ui.EditProfileActivity;
import com.oplus.community.profile.ui.OfficialGroupActivity;
import com.oplus.community.screens.SplashActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * The class holds no state; builder() is its only way in.
 */
public final class DaggerAppComponent {
  /**
   * Returns a fresh builder on each call, so components built from separate builders keep separate
   * cached objects.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one module the application component needs. Each build() call yields a new
   * component with its own cached objects.
   */
  public static final class Builder {
    /**
     * Stays null until appModule() is called, and build() rejects that state.
     */
    private ApplicationContextModule appModule;

    public Builder appModule(ApplicationContextModule appModule) {
      // A null module fails here with NullPointerException rather than later inside build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * The module is required. It is checked before the component is built, because the bindings
     * that need a Context read it.
     */
    public AppSingletonComponent build() {
      // Throws IllegalStateException when appModule() was never called, so no component without a
      // Context source is returned.
      Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
      return new AppComponentImpl(appModule);
    }

    /**
     * Private, so builder() is the only way to obtain an instance.
     */
    private Builder() {
    }
  }

  /**
   * Holds the application-scope cached objects. Each field is a provider, so an object is built on
   * first use rather than at construction. The nested SwitchingProvider reaches sibling fields
   * through the appComponent reference.
   */
  private static final class AppComponentImpl extends AppSingletonComponent {
    /**
     * The cached database. It is also read directly by view-model lambdas, for the user-list
     * syncer and for the profile DAO.
     */
    Provider<AppDatabase> appDatabaseProvider;

    /**
     * The single DAO shared by App, the user repository and every profile-based view model.
     */
    Provider<UserDao> userDaoProvider;

    /**
     * Holds the shared constant object returned by case 2, which is injected into App as its
     * config.
     */
    Provider<NetworkEnvironment> networkEnvironmentProvider;

    /**
     * The main-thread coroutine scope, read only by the presenter in case 7.
     */
    Provider<CoroutineScope> coroutineScopeProvider;

    Provider<GlobalRepositoryImpl> globalRepositoryProvider;

    /**
     * Looked up from a registry in case 5 and read only while building the image repository.
     */
    Provider<ImageService> imageServiceProvider;

    /**
     * Shared by the presenter and by the edit-circle, create-circle, edit-profile and chat view
     * models.
     */
    Provider<DefaultImageRepository> imageRepositoryProvider;

    /**
     * App receives this provider itself, not the value it produces.
     */
    Provider<AppGlobalPresenter> globalPresenterProvider;

    /**
     * Built once from the application Context and handed to App.
     */
    Provider<HttpProxyCacheServer> httpProxyCacheServerProvider;

    /**
     * Backs userRepository(), and is built from the shared DAO.
     */
    Provider<UserRepositoryImpl> userRepositoryProvider;

    /**
     * Alias of this, passed to the nested providers and child builders as their typed link back to
     * this component.
     */
    private final AppComponentImpl appComponent = this;

    private final ApplicationContextModule appModule;

    AppComponentImpl(ApplicationContextModule appModuleParam) {
      // context() reads this field, so it must hold the module before any provider's get() runs.
      this.appModule = appModuleParam;
      initialize(appModuleParam);
    }

    /**
     * Asks the module for its Context on every call without caching it. Because ids 0, 6 and 8 are
     * cached, each of them makes this call only once.
     */
    Context context() {
      return ApplicationContextModule_ProvideContextFactory.provideContext(appModule);
    }

    // Every binding is wrapped in DoubleCheck, so it is created once and then reused.
    private void initialize(ApplicationContextModule appModuleParam) {
      // The ids follow the cases of SwitchingProvider.get(), not the field order. Providers only
      // read sibling fields when get() runs, so every field must be set before the first get();
      // the constructor guarantees that by calling this method.
      this.appDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(appComponent, 0));
      this.userDaoProvider = DoubleCheck.provider(new SwitchingProvider<UserDao>(appComponent, 1));
      this.networkEnvironmentProvider = DoubleCheck.provider(new SwitchingProvider<NetworkEnvironment>(appComponent, 2));
      this.coroutineScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(appComponent, 3));
      this.globalRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<GlobalRepositoryImpl>(appComponent, 4));
      this.imageServiceProvider = DoubleCheck.provider(new SwitchingProvider<ImageService>(appComponent, 5));
      this.imageRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DefaultImageRepository>(appComponent, 6));
      // One presenter for the whole application: its LiveData is what every screen observes.
      this.globalPresenterProvider = DoubleCheck.provider(new SwitchingProvider<AppGlobalPresenter>(appComponent, 7));
      this.httpProxyCacheServerProvider = DoubleCheck.provider(new SwitchingProvider<HttpProxyCacheServer>(appComponent, 8));
      this.userRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UserRepositoryImpl>(appComponent, 9));
    }

    /**
     * Sets the application's fields in a fixed order, and each get() forces creation on first use.
     * Example: the first injectApp() reaches userDaoProvider.get(), which runs case 1. That case
     * calls appDatabaseProvider.get() and so builds the database from context(). Later calls
     * return the same two objects.
     */
    private App injectAppFields(App instance) {
      // Case 2 returns a shared constant, so nothing new is built for the config.
      AppMembersInjector.injectConfig(instance, networkEnvironmentProvider.get());
      // Case 8 builds the proxy cache server from the application Context, once.
      AppMembersInjector.injectHttpProxyCacheServer(instance, httpProxyCacheServerProvider.get());
      AppMembersInjector.injectUserDao(instance, userDaoProvider.get());
      // The provider itself is handed over: the application reads the presenter through it.
      AppMembersInjector.injectSetGlobalPresenter(instance, globalPresenterProvider);
      return instance;
    }

    @Override
    public void injectApp(App app) {
      // injectAppFields returns the same object it was given, so its result is dropped.
      injectAppFields(app);
    }

    @Override
    public UserRepository userRepository() {
      // Runs case 9. If App has not been injected yet, this first builds the DAO and the database,
      // and that same DAO later goes to App.
      return userRepositoryProvider.get();
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // No binding in this graph adds to this set, so it is empty.
      return Collections.emptySet();
    }

    @Override
    public ViewModelProvider.Factory viewModelFactory(ViewModelProvider.Factory delegate) {
      // HiltViewModelFactory sends classes found in KEYS to a new view-model component, and all
      // other classes to delegate, the factory passed in by the caller.
      return new HiltViewModelFactory(ViewModelCImpl.KEYS, delegate, new ViewModelCBuilder(appComponent));
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Returns a new builder per call, and each builder makes an independent retained component.
      return new ActivityRetainedCBuilder(appComponent);
    }

    /**
     * One class serves all ten bindings, and the id picks which binding get() builds. It holds the
     * component rather than the sibling providers, so it can be created before those fields are
     * set.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponent;

      /**
       * Ranges from 0 to 9, matching the switch cases.
       */
      private final int id;

      SwitchingProvider(AppComponentImpl appComponent, int id) {
        this.appComponent = appComponent;
        this.id = id;
      }

      // Creates the binding selected by id.
      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // The (T) casts are unchecked, so an id paired with the wrong field fails with
        // ClassCastException where the value is used, not here. Shared dependencies: 1 takes the
        // database from 0; 7 needs 3, 4 and 6; 6 needs 5.
        switch (id) {
          case 0:
            // Builds the database from the Context supplied by the application module.
            return (T) DatabaseProvider.INSTANCE.provideDatabase(appComponent.context());
          case 1:
            // Reads the database through its cached provider, so the DAO and the view models that
            // reach the database directly all use one instance.
            return (T) DaoProvider.INSTANCE.provideUserDao(appComponent.appDatabaseProvider.get());
          case 2:
            // Nothing is constructed; the shared INSTANCE object is returned as it is.
            return (T) CommunityConfig.INSTANCE;
          case 3:
            // MainScope() gives a scope with a SupervisorJob on Dispatchers.Main. Once cached, it
            // lasts as long as this component.
            return (T) CoroutineScopeKt.MainScope();
          case 4:
            return (T) new GlobalRepositoryImpl();
          case 5:
            // Looks the service up by its class in a registry instead of constructing it here.
            return (T) ServiceRegistry.INSTANCE.getService(ImageService.class);
          case 6:
            // Combines the Context with the cached image service from case 5.
            return (T) new DefaultImageRepository(appComponent.context(), appComponent.imageServiceProvider.get());
          case 7:
            // Reads its arguments in the order 3, 4, 6. A first get() here may therefore build the
            // scope, the global repository, the image service and the image repository, in that
            // order.
            return (T) new AppGlobalPresenter(appComponent.coroutineScopeProvider.get(), appComponent.globalRepositoryProvider.get(), appComponent.imageRepositoryProvider.get());
          case 8:
            return (T) new HttpProxyCacheServer(appComponent.context());
          case 9:
            // Wraps the same cached DAO that App and the profile view models receive.
            return (T) new UserRepositoryImpl(appComponent.userDaoProvider.get());
          default:
            // Reached only by a provider made with an id outside 0 to 9, and initialize() never
            // makes one.
            throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the saved-state holder for one retained component, and build() requires it.
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final AppComponentImpl appComponent;

    private SavedStateHandleHolder savedStateHandleHolder;

    ActivityRetainedCBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      // A null holder is rejected at once with NullPointerException.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      // Calling build() without savedStateHandleHolder() throws IllegalStateException here.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // Each call makes a new retained component tied to the same application component.
      return new ActivityRetainedComponentImpl(appComponent, savedStateHandleHolder);
    }
  }

  /**
   * One instance per retained scope. Its lifecycle provider, and so the value from
   * getActivityRetainedLifecycle(), is separate from that of any other instance.
   */
  private static final class ActivityRetainedComponentImpl extends AppActivityRetainedComponent {
    Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

    /**
     * Alias of this, given to activity builders so that each activity component refers back to
     * this retained scope.
     */
    private final ActivityRetainedComponentImpl activityRetainedComponent = this;

    private final AppComponentImpl appComponent;

    /**
     * The parent is stored before initialize() because the provider created there takes this
     * field.
     */
    ActivityRetainedComponentImpl(AppComponentImpl appComponent, SavedStateHandleHolder savedStateHandleParam) {
      this.appComponent = appComponent;
      initialize(savedStateHandleParam);
    }

    private void initialize(SavedStateHandleHolder savedStateHandleParam) {
      // Wrapped in DoubleCheck so that repeated calls on this component see one lifecycle object.
      this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(appComponent, activityRetainedComponent, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Returns a new builder per call; every activity component it builds shares this retained
      // component.
      return new ActivityCBuilder(appComponent, activityRetainedComponent);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call builds the lifecycle object, and later calls on this component return that
      // same object.
      return activityRetainedLifecycleProvider.get();
    }

    /**
     * Follows the pattern of the application-level provider, but has a single binding at id 0.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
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
      @SuppressWarnings("unchecked")
      public T get() {
        // Only id 0 exists in this scope, so any other id is rejected.
        if (id != 0) {
          throw new AssertionError(id);
        }
        return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
      }
    }
  }

  /**
   * Collects the activity for one activity component; both parent references are fixed when the
   * builder is constructed.
   */
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private Activity activity;

    ActivityCBuilder(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null activity is rejected with NullPointerException.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // Calling build() before activity() throws IllegalStateException.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // Each call makes a new activity component under the same retained and application
      // components.
      return new ActivityCImpl(appComponent, activityRetainedComponent);
    }
  }

  /**
   * The component of one activity. The screens' injectors have nothing to set: their view models
   * come from the view-model component.
   */
  private static final class ActivityCImpl implements ActivityComponent, GeneratedComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      MainActivityInjector,
      SplashActivityInjector,
      SiteSelectionActivityInjector,
      TransferLoginActivityInjector,
      LargeAvatarActivityInjector,
      GalleryActivityInjector,
      AiAssistAvatarListActivityInjector,
      ArticleActivityInjector,
      FollowersActivityComponent,
      FollowingActivityComponent,
      MessageSettingsActivityComponent,
      BlackListActivityComponent,
      MessageActivityInjector,
      ChatActivityInjector,
      SearchActivityInjector,
      UserIdListener,
      AccountSettingsActivityComponent,
      PrivacyActivityComponent,
      SiteListComponent,
      LanguageListActivityComponent,
      OfficialGroupDetailActivityComponent,
      EditProfileActivityComponent,
      OfficialGroupActivityComponent,
      SettingsActivityComponent,
      AboutActivityComponent,
      UserProfileComponent,
      NotificationSettingsActivityComponent,
      DraftsActivityComponent,
      TopicDetailActivityInjector,
      TopicListActivityInjector,
      CirclePlazaActivityInjector,
      EditCircleActivityInjector,
      CircleRequestActivityInjector,
      ManageMembersActivityInjector,
      CircleAllListActivityInjector,
      CircleJoinedAllListActivityInjector,
      CommentDetailActivityInjector,
      CreateCircleActivityInjector,
      MentionMembersActivityComponent {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    ActivityCImpl(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
    }

    @Override
    public void injectSiteSelectionActivity(SiteSelectionActivity siteSelectionActivity) {
    }

    @Override
    public void injectTransferLoginActivity(com.oplus.community.screens.TransferLoginActivity transferLoginActivity) {
    }

    @Override
    public void injectLargeAvatarActivity(LargeAvatarActivity largeAvatarActivity) {
    }

    @Override
    public void injectGalleryActivity(com.oplus.community.screens.GalleryActivity galleryActivity) {
    }

    @Override
    public void injectAiAssistAvatarListActivity(com.oplus.community.circle.AiAssistAvatarListActivity aiAssistAvatarListActivity) {
    }

    @Override
    public void injectArticleActivity(com.oplus.community.circle.ArticleActivity articleActivity) {
    }

    @Override
    public void injectFollowersActivity(FollowersActivity followersActivity) {
    }

    @Override
    public void injectFollowingActivity(FollowingActivity followingActivity) {
    }

    @Override
    public void injectMessageSettingsActivity(MessageSettingsActivity messageSettingsActivity) {
    }

    @Override
    public void injectBlackListActivity(BlackListActivity blackListActivity) {
    }

    @Override
    public void injectUserIdActivity(UserIdActivity userIdActivity) {
    }

    @Override
    public void injectMessageActivity(MessageActivity messageActivity) {
    }

    @Override
    public void injectChatActivity(ChatActivity chatActivity) {
    }

    @Override
    public void injectSearchActivity(SearchActivity searchActivity) {
    }

    @Override
    public void injectAccountSettingsActivity(AccountSettingsActivity accountSettingsActivity) {
    }

    @Override
    public void injectPrivacyActivity(PrivacyActivity privacyActivity) {
    }

    @Override
    public void injectSiteListActivity(SiteListActivity siteListActivity) {
    }

    @Override
    public void injectLanguageListActivity(LanguageListActivity languageListActivity) {
    }

    @Override
    public void injectOfficialGroupDetailActivity(OfficialGroupDetailActivity officialGroupDetailActivity) {
    }

    @Override
    public void injectEditProfileActivity(EditProfileActivity editProfileActivity) {
    }

    @Override
    public void injectOfficialGroupActivity(OfficialGroupActivity officialGroupActivity) {
    }

    @Override
    public void injectSettingsActivity(SettingsActivity settingsActivity) {
    }

    @Override
    public void injectAboutActivity(AboutActivity aboutActivity) {
    }

    @Override
    public void injectDraftsActivity(DraftsActivity draftsActivity) {
    }

    @Override
    public void injectUserProfileActivity(com.oplus.community.profile.ui.UserProfileActivity userProfileActivity) {
    }

    @Override
    public void injectNotificationSettingsActivity(com.oplus.community.profile.ui.NotificationSettingsActivity notificationSettingsActivity) {
    }

    @Override
    public void injectTopicListActivity(com.oplus.community.topic.ui.TopicListActivity topicListActivity) {
    }

    @Override
    public void injectTopicDetailActivity(com.oplus.community.topic.ui.TopicDetailActivity topicDetailActivity) {
    }

    @Override
    public void injectCirclePlazaActivity(CirclePlazaActivity circlePlazaActivity) {
    }

    @Override
    public void injectEditCircleActivity(EditCircleActivity editCircleActivity) {
    }

    @Override
    public void injectCircleRequestActivity(CircleRequestActivity circleRequestActivity) {
    }

    @Override
    public void injectManageMembersActivity(ManageMembersActivity manageMembersActivity) {
    }

    @Override
    public void injectCircleAllListActivity(com.oplus.community.circle.CircleAllListActivity circleAllListActivity) {
    }

    @Override
    public void injectCommentDetailActivity(com.oplus.community.circle.CommentDetailActivity commentDetailActivity) {
    }

    @Override
    public void injectCircleJoinedAllListActivity(com.oplus.community.circle.CircleJoinedAllListActivity circleJoinedAllListActivity) {
    }

    @Override
    public void injectCreateCircleActivity(com.oplus.community.circle.CreateCircleActivity createCircleActivity) {
    }

    // This overload is chosen by argument type: it takes the members fragment, and the next one
    // takes the mention activity.
    @Override
    public void inject(ManageMembersActivity.MembersFragment membersFragment) {
    }

    @Override
    public void inject(MentionMembersActivity mentionMembersActivity) {
    }


    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds the factory from KEYS and a fresh view-model builder. getViewModelKeys() returns
      // the same KEYS map, so both paths send the same classes to ViewModelCImpl.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(appComponent));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Returns the shared static map itself, not a copy.
      return ViewModelCImpl.KEYS;
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new builder per call, because each builder holds the saved state of one view
      // model.
      return new ViewModelCBuilder(appComponent);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragment components receive only the application component, not this activity's component
      // or its retained scope.
      return new FragmentCBuilder(appComponent);
    }
  }

  /**
   * Collects the fragment for one fragment component, in the same way ActivityCBuilder collects
   * the activity.
   */
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final AppComponentImpl appComponent;

    private Fragment fragment;

    FragmentCBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null fragment is rejected with NullPointerException.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponent build() {
      // Calling build() before fragment() throws IllegalStateException.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(appComponent);
    }
  }

  /**
   * The component of one fragment. As in the activity component, its inject methods set nothing,
   * and view models come through the factory below.
   */
  private static final class FragmentCImpl implements FragmentComponent, GeneratedComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      PrivacySettingsFragmentComponent,
      SettingsFragmentComponent,
      ManageMembersActivityInjector,
      ManageMembersInjector,
      MentionMembersActivityInjector,
      CircleFragmentComponent,
      MentionMembersInjector {
    private final AppComponentImpl appComponent;

    FragmentCImpl(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Uses the same KEYS and builder type as the activity component's factory, so a view model
      // gets the same bindings whether a fragment or an activity asks for it.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ViewModelCImpl.KEYS, new ViewModelCBuilder(appComponent));
    }

    @Override
    public void injectPrivacySettingsFragment(PrivacyActivity.PrivacySettingsFragment privacySettingsFragment) {
    }

    @Override
    public void injectSettingsFragment(SettingsActivity.SettingsFragment settingsFragment) {
    }

    /**
     * The activity component declares this method too, since both components implement
     * ManageMembersActivityInjector.
     */
    @Override
    public void injectManageMembersActivity(ManageMembersActivity manageMembersActivity) {
    }

    @Override
    public void inject(ManageMembersActivity.MembersFragment membersFragment) {
    }

    @Override
    public void inject(ManageMembersActivity.SearchMembersFragment searchMembersFragment) {
    }

    @Override
    public void inject(MentionMembersActivity.MemberListFragment memberListFragment) {
    }

    @Override
    public void inject(MentionMembersActivity.SearchStatusFragment searchStatusFragment) {
    }

    @Override
    public void inject(ArticlePreviewFragment articlePreviewFragment) {
    }
  }

  /**
   * Collects the saved state for one view-model component.
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final AppComponentImpl appComponent;

    /**
     * Required: build() fails while this field is null.
     */
    private SavedStateHandle savedStateHandle;

    ViewModelCBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle is rejected with NullPointerException.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // The lifecycle is checked for null and the builder is returned; no field keeps it.
      Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // Calling build() without savedStateHandle() throws IllegalStateException.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      // The handle is fixed for the life of the component, so every view model this component
      // makes shares it.
      return new ViewModelCImpl(appComponent, savedStateHandle);
    }
  }

  /**
   * Makes the view models whose constructors take the graph's repositories or the saved state.
   * KEYS names every class the map holds, so the view-model factory sends exactly those here.
   */
  private static final class ViewModelCImpl extends AppViewModelComponent {
    /**
     * Every value is true, and lookups go by key.
     */
    static final Map<Class<?>, Boolean> KEYS = new HashMap<>();

    static {
      KEYS.put(HomeViewModel.class, true);
      KEYS.put(AppUpgradeViewModel.class, true);
      KEYS.put(PointsMallViewModel.class, true);
      KEYS.put(PointsHistoryViewModel.class, true);
      KEYS.put(MedalListViewModel.class, true);
      KEYS.put(MedalDetailsViewModel.class, true);
      KEYS.put(MedalViewModel.class, true);
      KEYS.put(DiscoverViewModel.class, true);
      KEYS.put(CircleCategoryViewModel.class, true);
      KEYS.put(CircleDisplayListViewModel.class, true);
      KEYS.put(CreateCircleViewModel.class, true);
      KEYS.put(CirclesMineViewModel.class, true);
      KEYS.put(ExploreViewModel.class, true);
      KEYS.put(FollowersViewModel.class, true);
      KEYS.put(FollowingViewModel.class, true);
      KEYS.put(MessageSettingsViewModel.class, true);
      KEYS.put(EditProfileViewModel.class, true);
      KEYS.put(ProfileViewModel.class, true);
      KEYS.put(CircleActionViewModel.class, true);
      KEYS.put(CircleRequestViewModel.class, true);
      KEYS.put(CircleJoinedListViewModel.class, true);
      KEYS.put(ManageMembersViewModel.class, true);
      KEYS.put(MentionMembersViewModel.class, true);
      KEYS.put(EditCircleViewModel.class, true);
      KEYS.put(SocialViewModel.class, true);
      KEYS.put(FollowMessageViewModel.class, true);
      KEYS.put(SystemMessageViewModel.class, true);
      KEYS.put(ChatViewModel.class, true);
      KEYS.put(SearchViewModel.class, true);
      KEYS.put(TrendingViewModel.class, true);
      KEYS.put(ArticleSearchViewModel.class, true);
      KEYS.put(CircleSearchViewModel.class, true);
      KEYS.put(UserSearchViewModel.class, true);
      KEYS.put(BlackListViewModel.class, true);
      KEYS.put(UserReserveViewModel.class, true);
      KEYS.put(LikesDetailsViewModel.class, true);
      KEYS.put(UserArticleViewModel.class, true);
      KEYS.put(CommonViewModel.class, true);
      KEYS.put(CircleCommonViewModel.class, true);
      KEYS.put(UserProfileViewModel.class, true);
      KEYS.put(UserCommentViewModel.class, true);
      // Nested view-model classes are keyed by their full nested name, as they are in the map
      // below.
      KEYS.put(FollowedEventListFragment.FollowedArticleFragment.FollowedArticleViewModel.class, true);
      KEYS.put(FollowedEventListFragment.FollowedCommentFragment.FollowedCommentViewModel.class, true);
      KEYS.put(WallpaperHomeViewModel.class, true);
      KEYS.put(WallpaperDesignViewModel.class, true);
      KEYS.put(WallpaperResultViewModel.class, true);
      KEYS.put(DraftsViewModel.class, true);
      KEYS.put(MomentViewModel.class, true);
      KEYS.put(PollPublishViewModel.class, true);
      KEYS.put(ArticlePublishViewModel.class, true);
      KEYS.put(TopicDetailViewModel.class, true);
      KEYS.put(TopicListViewModel.class, true);
      KEYS.put(SearchTopicViewModel.class, true);
      KEYS.put(CircleSelectListViewModel.class, true);
      KEYS.put(CircleDetailViewModel.class, true);
      KEYS.put(CommentDetailViewModel.class, true);
      KEYS.put(CircleViewModel.class, true);
      KEYS.put(CircleArticleViewModel.class, true);
      KEYS.put(ArticleCommentViewModel.class, true);
    }

    private final AppComponentImpl appComponent;

    /**
     * The lambdas below capture this field, so every view model made by this component receives
     * this same handle.
     */
    private final SavedStateHandle savedStateHandle;

    ViewModelCImpl(AppComponentImpl appComponent, SavedStateHandle savedStateHandle) {
      this.appComponent = appComponent;
      this.savedStateHandle = savedStateHandle;
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      Map<Class<?>, javax.inject.Provider<ViewModel>> map = new HashMap<>();
      // Repositories that have no provider here are created anew on every get(), so two view
      // models never share one.
      map.put(HomeViewModel.class, () -> new HomeViewModel(new DefaultHomeRepository()));
      map.put(AppUpgradeViewModel.class, () -> new AppUpgradeViewModel(new DefaultAppUpgradeRepository()));
      map.put(PointsMallViewModel.class, () -> new PointsMallViewModel(savedStateHandle, new DefaultPointsRepository()));
      map.put(PointsHistoryViewModel.class, () -> new PointsHistoryViewModel(new DefaultPointsRepository()));
      map.put(MedalListViewModel.class, () -> new MedalListViewModel(savedStateHandle, new MedalRepositoryImpl()));
      map.put(MedalDetailsViewModel.class, () -> new MedalDetailsViewModel(savedStateHandle, new MedalRepositoryImpl()));
      map.put(MedalViewModel.class, () -> new MedalViewModel(new MedalRepositoryImpl()));
      map.put(DiscoverViewModel.class, () -> new DiscoverViewModel(new CircleDiscoverRepository()));
      map.put(CircleCategoryViewModel.class, () -> new CircleCategoryViewModel(savedStateHandle, new CircleDiscoverRepository(), new DefaultCommonRepository()));
      map.put(CircleActionViewModel.class, () -> new CircleActionViewModel(new DefaultCircleRepository()));
      map.put(CircleRequestViewModel.class, () -> new CircleRequestViewModel(new DefaultCircleRepository()));
      map.put(CircleJoinedListViewModel.class, () -> new CircleJoinedListViewModel(new DefaultCircleJoinedListRepository()));
      map.put(ManageMembersViewModel.class, () -> new ManageMembersViewModel(savedStateHandle, new DefaultCircleRepository()));
      // Reading the database provider can build the database on first use. userListSyncer() is
      // then called on that shared instance.
      map.put(MentionMembersViewModel.class, () -> new MentionMembersViewModel(new DefaultCircleRepository(), new DefaultMentionHistoryRepository(appComponent.appDatabaseProvider.get().userListSyncer())));
      // The image repository is the cached application-wide one, while the circle repository is
      // new for each view model.
      map.put(EditCircleViewModel.class, () -> new EditCircleViewModel(savedStateHandle, new DefaultCircleRepository(), appComponent.imageRepositoryProvider.get()));
      map.put(CreateCircleViewModel.class, () -> new CreateCircleViewModel(new DefaultCircleRepository(), appComponent.imageRepositoryProvider.get()));
      map.put(CircleDisplayListViewModel.class, () -> new CircleDisplayListViewModel(new DefaultExploreRepository()));
      map.put(CirclesMineViewModel.class, () -> new CirclesMineViewModel(new DefaultCircleJoinedListRepository(), new DefaultExploreRepository(), new DefaultCommonRepository()));
      map.put(ExploreViewModel.class, () -> new ExploreViewModel(new DefaultExploreRepository(), new DefaultCommonRepository()));
      // The followers and following view models are built the same way: the saved state plus a new
      // profile repository around the shared DAO.
      map.put(FollowersViewModel.class, () -> new FollowersViewModel(savedStateHandle, new DefaultProfileRepository(appComponent.userDaoProvider.get())));
      map.put(FollowingViewModel.class, () -> new FollowingViewModel(savedStateHandle, new DefaultProfileRepository(appComponent.userDaoProvider.get())));
      map.put(MessageSettingsViewModel.class, () -> new MessageSettingsViewModel(new DefaultProfileRepository(appComponent.userDaoProvider.get())));
      // The DAO is read twice here, and DoubleCheck returns the same object both times.
      map.put(EditProfileViewModel.class, () -> new EditProfileViewModel(new DefaultProfileRepository(appComponent.userDaoProvider.get()), appComponent.imageRepositoryProvider.get(), appComponent.userDaoProvider.get()));
      map.put(ProfileViewModel.class, () -> new ProfileViewModel(savedStateHandle, new DefaultProfileRepository(appComponent.userDaoProvider.get()), appComponent.userDaoProvider.get()));
      // EncryptUtil.Companion.create() runs once for each view model created, and its result goes
      // into that view model's new social repository.
      map.put(SocialViewModel.class, () -> new SocialViewModel(new SocialRepositoryImpl(EncryptUtil.Companion.create())));
      map.put(FollowMessageViewModel.class, () -> new FollowMessageViewModel(new SocialRepositoryImpl(EncryptUtil.Companion.create())));
      map.put(SystemMessageViewModel.class, () -> new SystemMessageViewModel(new SocialRepositoryImpl(EncryptUtil.Companion.create())));
      map.put(ChatViewModel.class, () -> new ChatViewModel(new SocialRepositoryImpl(EncryptUtil.Companion.create()), appComponent.imageRepositoryProvider.get()));
      map.put(SearchViewModel.class, () -> new SearchViewModel(savedStateHandle, new DefaultSearchHistoryRepository()));
      map.put(TrendingViewModel.class, () -> new TrendingViewModel(new SearchTrendRepositoryImpl(), new DefaultSearchHistoryRepository()));
      map.put(ArticleSearchViewModel.class, () -> new ArticleSearchViewModel(new ArticleSearchRepository()));
      // These two view models take no arguments, so nothing from the graph reaches them.
      map.put(CircleSearchViewModel.class, () -> new CircleSearchViewModel());
      map.put(UserSearchViewModel.class, () -> new UserSearchViewModel());
      map.put(BlackListViewModel.class, () -> new BlackListViewModel(new DefaultProfileRepository(appComponent.userDaoProvider.get())));
      map.put(UserReserveViewModel.class, () -> new UserReserveViewModel(savedStateHandle, new DefaultSimpleArticleRepository(), new DefaultCommonRepository()));
      map.put(LikesDetailsViewModel.class, () -> new LikesDetailsViewModel(savedStateHandle, new DefaultSimpleArticleRepository(), new DefaultCommonRepository()));
      map.put(UserArticleViewModel.class, () -> new UserArticleViewModel(savedStateHandle, new DefaultSimpleArticleRepository(), new DefaultCommonRepository()));
      map.put(CommonViewModel.class, () -> new CommonViewModel(new DefaultCommonRepository()));
      // Receives the raw shared DAO as well as two new repositories.
      map.put(CircleCommonViewModel.class, () -> new CircleCommonViewModel(new DefaultCircleRepository(), new DefaultArticleRepository(), appComponent.userDaoProvider.get()));
      map.put(UserProfileViewModel.class, () -> new UserProfileViewModel(savedStateHandle, new DefaultProfileRepository(appComponent.userDaoProvider.get())));
      map.put(UserCommentViewModel.class, () -> new UserCommentViewModel(new DefaultUserCommentRepository()));
      map.put(FollowedEventListFragment.FollowedArticleFragment.FollowedArticleViewModel.class, () -> new FollowedEventListFragment.FollowedArticleFragment.FollowedArticleViewModel(new FollowedUpdatesRepository(), new DefaultCommonRepository()));
      map.put(FollowedEventListFragment.FollowedCommentFragment.FollowedCommentViewModel.class, () -> new FollowedEventListFragment.FollowedCommentFragment.FollowedCommentViewModel(new FollowedUpdatesRepository()));
      map.put(WallpaperHomeViewModel.class, () -> new WallpaperHomeViewModel(new WallpaperRepositoryImpl()));
      // The argument order differs from the other view models here: the repository comes first,
      // then the saved state.
      map.put(WallpaperDesignViewModel.class, () -> new WallpaperDesignViewModel(new WallpaperRepositoryImpl(), savedStateHandle));
      // Needs only its saved state.
      map.put(WallpaperResultViewModel.class, () -> new WallpaperResultViewModel(savedStateHandle));
      map.put(CircleDetailViewModel.class, () -> new CircleDetailViewModel(new DefaultCircleRepository()));
      map.put(CommentDetailViewModel.class, () -> new CommentDetailViewModel(new DefaultCircleRepository(), new DefaultCommonRepository()));
      map.put(CircleViewModel.class, () -> new CircleViewModel(new DefaultCircleRepository(), new DefaultCommonRepository()));
      map.put(DraftsViewModel.class, () -> new DraftsViewModel(new DefaultProfileRepository(appComponent.userDaoProvider.get())));
      // provideProfileDao is called on each creation, and unlike the user DAO no provider caches
      // its result. The two publish view models below do the same.
      map.put(MomentViewModel.class, () -> new MomentViewModel(savedStateHandle, DaoProvider.INSTANCE.provideProfileDao(appComponent.appDatabaseProvider.get()), new DefaultPublisherRepository(), new DefaultCircleJoinedListRepository()));
      map.put(PollPublishViewModel.class, () -> new PollPublishViewModel(savedStateHandle, DaoProvider.INSTANCE.provideProfileDao(appComponent.appDatabaseProvider.get()), new DefaultPublisherRepository(), new DefaultCircleJoinedListRepository()));
      map.put(ArticlePublishViewModel.class, () -> new ArticlePublishViewModel(savedStateHandle, DaoProvider.INSTANCE.provideProfileDao(appComponent.appDatabaseProvider.get()), new DefaultPublisherRepository(), new DefaultCircleJoinedListRepository()));
      map.put(TopicListViewModel.class, () -> new TopicListViewModel(new DefaultTopicRepository()));
      map.put(SearchTopicViewModel.class, () -> new SearchTopicViewModel(new DefaultSearchHistoryRepository(), new DefaultTopicRepository()));
      map.put(CircleSelectListViewModel.class, () -> new CircleSelectListViewModel(new DefaultCircleJoinedListRepository()));
      map.put(TopicDetailViewModel.class, () -> new TopicDetailViewModel(savedStateHandle, new DefaultTopicRepository(), new DefaultCommonRepository()));
      map.put(CircleArticleViewModel.class, () -> new CircleArticleViewModel(savedStateHandle, new DefaultArticleRepository(), new DefaultCommonRepository()));
      map.put(ArticleCommentViewModel.class, () -> new ArticleCommentViewModel(savedStateHandle, new DefaultArticleRepository(), new DefaultCommonRepository()));
      return map;
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // No view model in this graph uses assisted creation, so the assisted map is empty.
      return Collections.emptyMap();
    }
  }
}
