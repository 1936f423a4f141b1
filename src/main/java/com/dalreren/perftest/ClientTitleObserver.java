/*
 * Keeps a fragment's toolbar, app bar, divider, status bar and navigation bar in step with
 * JSSetClientTitleEvent settings and with ObservableScrollView scrolling. Builder creates it; the
 * constructor registers it on the fragment's lifecycle and runs initToolbar. initToolbar wires
 * scroll fading and a one-shot title listener, then lays out the bar for toolbarType.
 * updateFromEvent sends each event through applyEvent, which updates title, icons, menu items,
 * layout and bar colors. The status bar part may be stored in pendingEvent and replayed by
 * onToolbarAttached. onDestroy detaches the scroll listener and drops the fragment.
 */
package com.dalreren.perftest;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.platform.account.webview.R;
import com.platform.account.webview.event.JSSetClientTitleEvent;

import java.lang.ref.SoftReference;

public class ClientTitleObserver extends BaseLifecycleObserver {
    /**
     * Cleared in onDestroy. updateFromEvent and onToolbarAttached check it, so events arriving
     * after destruction are dropped.
     */
    private Fragment fragment;
    /**
     * Taken from the fragment once at construction and used for window and status bar calls.
     */
    private final Activity activity;
    private ViewGroup contentContainer;
    private final Toolbar toolbar;
    private final AppBarLayout appBarLayout;
    private final ObservableScrollView scrollView;
    private final View divider;
    /**
     * Picks the layout in updateToolbarLayout and enables scroll fading only when it is 3. It
     * comes from the builder and is replaced by any nonzero event.toolbarType.
     */
    private int toolbarType = 2;
    private final boolean showBackIcon;
    /**
     * When non-empty, updateTitle keeps the toolbar's current title instead of event.title, and
     * the layout listener writes this title once.
     */
    private String defaultTitle;
    /**
     * Saved in initToolbar before showBackIcon can clear the icon, so updateNavigationIcon can put
     * the original back.
     */
    private Drawable navigationIcon;
    /**
     * Event whose status bar part applyEvent deferred; onToolbarAttached replays it and then
     * clears it.
     */
    private JSSetClientTitleEvent pendingEvent;
    private boolean fixedTopPadding;
    private NavigationCallback navigationListener;

    /**
     * Divider alpha is dy times 0.2 on a 0 to 100 scale, divided by 100. For example, scrollY 250
     * gives 50, so 0.5. Offsets from -4 to 504 truncate into range; others are skipped, leaving
     * the divider at its last alpha.
     */
    private void setToolbarAlpha(int dy) {
        int minAlpha = 0;
        int maxAlpha = 100;
        double rate = 0.2;
        int alpha = (int) (dy * rate);
        if (alpha >= minAlpha && alpha <= maxAlpha) {
            float alphaPercent = alpha / (float) maxAlpha;
            divider.setAlpha(alphaPercent);
        }
    }

    /**
     * Last app bar background alpha, 0 to 255, set by updateToolbarAlpha. Layout type 3 reapplies
     * it so a relayout keeps the scrolled fade. It starts at 0.
     */
    private int alpha;

    private void updateToolbarAlpha(int toolbarType, int dy) {
        if (toolbarType != 3) {
            return;
        }
        int appBarHeight = appBarLayout.getMeasuredHeight();
        dy = Math.max(dy, 0);
        dy = Math.min(dy, appBarHeight);
        // The offset is clamped to the bar height and scaled to 0 to 255. Height 200 with scrollY
        // 50 gives 0.25 times 255, truncated to 63. A height of 0 gives 0/0f, which is NaN, and
        // the int cast yields 0.
        alpha = (int) ((dy / (float) appBarHeight) * 255);
        // Keeps the current background's RGB and replaces only its alpha; the cast requires a
        // ColorDrawable background.
        int color = ((ColorDrawable) appBarLayout.getBackground()).getColor();
        appBarLayout.setBackgroundColor(Color.argb(alpha,
                Color.red(color),
                Color.green(color),
                Color.blue(color)));
    }

    private void initToolbar() {
        // Sets the status bar appearance from night mode first, even when no toolbar was supplied.
        StatusBarUtils.setLightStatusBar(activity.getWindow(),ThemeUtils.isNightMode(activity));
        if (toolbar != null) {
            navigationIcon = toolbar.getNavigationIcon();
            if (activity instanceof AppCompatActivity) {
                if (!showBackIcon) {
                    toolbar.setNavigationIcon(null);
                }
                // Scroll fading and the one-shot title listener are wired only for an
                // AppCompatActivity. Both use scrollView and appBarLayout without null checks.
                scrollView.setOnScrollListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    setToolbarAlpha(scrollY);
                    updateToolbarAlpha(toolbarType, scrollY);
                });
                appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
            } else {
                Logger.log("ClientTitleObserver", "UcWebExtFragment's container mActivity must be AppCompatActivity");
            }
            // Runs for any activity once a toolbar exists, applying the builder's toolbarType.
            updateToolbarLayout();
            ImmersiveUtils.setImmersiveNavigation(activity);
        }
    }

    /**
     * Holds the observer through a SoftReference, so it does not keep it strongly reachable. On
     * the first layout pass it unregisters itself and sets defaultTitle once. If the observer is
     * already cleared, it neither unregisters nor sets a title.
     */
    private static class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        SoftReference<ClientTitleObserver> observer;

        public GlobalLayoutListener(ClientTitleObserver observer) {
            this.observer = new SoftReference<>(observer);
        }

        @Override
        public void onGlobalLayout() {
            if (observer != null && observer.get() != null) {
                observer.get().appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (!TextUtils.isEmpty(observer.get().defaultTitle)) {
                    observer.get().toolbar.setTitle(observer.get().defaultTitle);
                }
            }
        }
    }

    private void updateNavigationIcon(JSSetClientTitleEvent event) {
        // Close mode swaps in the close drawable and sends clicks to onCloseClicked. Otherwise the
        // saved icon is tinted with the theme's primary label color and sends clicks to
        // onBackClicked. With no saved icon the toolbar's icon is left unchanged.
        if (event.isCloseIcon) {
            toolbar.setNavigationIcon(R.drawable.ac_back_close);
            toolbar.setNavigationOnClickListener((View v) -> {
                if (navigationListener != null) {
                    navigationListener.onCloseClicked();
                }
            });
        } else if (navigationIcon != null) {
            int tintColor = ThemeColors.getAttrColor(fragment.requireContext(), R.attr.couiColorLabelPrimary);
            navigationIcon.setTint(tintColor);
            toolbar.setNavigationIcon(navigationIcon);
            toolbar.setNavigationOnClickListener((View v) -> {
                if (navigationListener != null) {
                    navigationListener.onBackClicked();
                }
            });
        }
        // Color fields get a '#' prepended in place on the event, so "ff0000" becomes "#ff0000".
        // Reusing the event later does not add a second one.
        if (!TextUtils.isEmpty(event.backColor)) {
            if (!event.backColor.startsWith("#")) {
                event.backColor = "#" + event.backColor;
            }
            TintUtils.setTint(toolbar.getNavigationIcon(), Color.parseColor(event.backColor));
        }
        // An unparseable toolBarBackColor is caught and logged, and the app bar background stays
        // unchanged.
        if (!TextUtils.isEmpty(event.toolBarBackColor)) {
            if (!event.toolBarBackColor.startsWith("#")) {
                event.toolBarBackColor = "#" + event.toolBarBackColor;
            }
            try {
                int color = Color.parseColor(event.toolBarBackColor);
                appBarLayout.setBackgroundColor(color);
            } catch (Exception e) {
                Logger.log("ClientTitleObserver", "setBack error! " + e.getMessage());
            }
        }
    }

    private void updateNavigationBarColor(JSSetClientTitleEvent event, AppCompatActivity activity1) {
        // Same '#' normalization, then applied to the window's navigation bar; parse failures are
        // logged and ignored.
        if (!TextUtils.isEmpty(event.navigationBarColor)) {
            if (!event.navigationBarColor.startsWith("#")) {
                event.navigationBarColor = "#" + event.navigationBarColor;
            }
            try {
                activity1.getWindow().setNavigationBarColor(Color.parseColor(event.navigationBarColor));
            } catch (Exception e) {
                Logger.log("ClientTitleObserver","setBottomNavigateBarColor failed! " + e.getMessage());
            }
        }
    }

    private void updateContentPadding(boolean applyStatusBarPadding) {
        if (applyStatusBarPadding) {
            // measure(0, 0) passes UNSPECIFIED specs, so the height is the bar's natural height
            // including the top padding just set. Padding the content by it places the content
            // below the bar; the false branch lets content sit under it.
            appBarLayout.measure(0, 0);
            int height = appBarLayout.getMeasuredHeight();
            contentContainer.setPadding(0, height, 0, 0);
        } else {
            contentContainer.setPadding(0, 0, 0, 0);
        }
    }

    private void updateBackAndMenu(JSSetClientTitleEvent event, MenuItem item, MenuItem nextItem, Menu menu) {
        // Runs after updateNavigationIcon, so it clears the icon set there whenever the event or
        // the builder declines a back icon.
        if (!event.isNeedBackIcon || !showBackIcon) {
            toolbar.setNavigationIcon(null);
        }
        if (item != null) {
            // The item is shown, titled with backText, exactly when the event asks for no back
            // icon.
            item.setVisible(!event.isNeedBackIcon);
            item.setTitle(event.backText);
        }
        updateRightIcon(event, nextItem, menu);
    }

    private void updateRightIcon(JSSetClientTitleEvent event, MenuItem nextItem, Menu menu) {
        if (nextItem != null) {
            // nextItem is made visible first. A non-empty rightIconID chooses the icon and takes
            // priority over the nextText paths.
            nextItem.setVisible(true);
            if (TextUtils.isEmpty(event.rightIconID)) {
                updateNextIcon(event, nextItem, menu);
            } else {
                int menuRes = JSSetClientTitleEvent.getRigitIconResId(event.rightIconID);
                nextItem.setIcon(menuRes);
                if (!TextUtils.isEmpty(event.rightIconColor)) {
                    if (!event.rightIconColor.startsWith("#")) {
                        event.rightIconColor = "#" + event.rightIconColor;
                    }
                    Drawable drawable = nextItem.getIcon();
                    TintUtils.setTint(drawable, Color.parseColor(event.rightIconColor));
                }
            }
        }
    }

    private void updateNextIcon(JSSetClientTitleEvent event, MenuItem nextItem, Menu menu) {
        if (event.isNeedRightIcon) {
            // Here the icon resource is looked up from nextText rather than rightIconID, and
            // rightIconColor tints it as in updateRightIcon.
            int menuRes = JSSetClientTitleEvent.getRigitIconResId(event.nextText);
            nextItem.setIcon(menuRes);
            if (!TextUtils.isEmpty(event.rightIconColor)) {
                if (!event.rightIconColor.startsWith("#")) {
                    event.rightIconColor = "#" + event.rightIconColor;
                }
                Drawable drawable = nextItem.getIcon();
                TintUtils.setTint(drawable, Color.parseColor(event.rightIconColor));
            }

        } else {
            updateNextText(event, nextItem, menu);
        }
    }

    private void updateNextText(JSSetClientTitleEvent event, MenuItem nextItem, Menu menu) {
        // menuTextColor gets '#' prepended when it is missing and is applied to the item found by
        // R.id.menu_next, not to nextItem.
        if (!TextUtils.isEmpty(event.menuTextColor)) {
            if (!event.menuTextColor.startsWith("#")) {
                event.menuTextColor = "#" + event.menuTextColor;
            }
            MenuItem menuItem = menu.findItem(R.id.menu_next);
            SpannableString ss = new SpannableString(event.nextText);
            int color = Color.parseColor(event.menuTextColor);
            ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(), 0);
            menuItem.setTitle(ss);
        } else if (!TextUtils.isEmpty(event.nextTextColor)) {
            if (!event.nextTextColor.startsWith("#")) {
                event.nextTextColor = "#" + event.nextTextColor;
            }
            try {
                int color = Color.parseColor(event.nextTextColor);
                SpannableString ss = new SpannableString(event.nextText);
                ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(), 0);
                nextItem.setTitle(ss);
            } catch (Exception e) {
                Logger.log("ClientTitleObserver", "setMenuTextColor error! " + e.getMessage());
            }
        } else if (TextUtils.isEmpty(event.nextText)) {
            nextItem.setVisible(false);
        } else {
            nextItem.setTitle(event.nextText);
        }
        // Every branch ends with no icon, so the item shows text only, or nothing when hidden.
        nextItem.setIcon(null);
    }

    private void updateStatusBar(AppCompatActivity activity1, JSSetClientTitleEvent event) {
        // Title color falls back to the ac_uws_toolbar_title_text_color resource, so a previous
        // event's color does not persist.
        if (!TextUtils.isEmpty(event.titleColor)) {
            if (!event.titleColor.startsWith("#")) {
                event.titleColor = "#" + event.titleColor;
            }
            toolbar.setTitleTextColor(Color.parseColor(event.titleColor));
        } else {
            toolbar.setTitleTextColor(activity1.getResources().getColor(R.color.ac_uws_toolbar_title_text_color));
        }
        // statusbarTint sets the light flag either way. When neither helper matches, the flag is
        // left unchanged.
        if (JSSetClientTitleEvent.statusbarToDark(event.statusbarTint)) {
            StatusBarUtils.setLightStatusBar(activity1.getWindow(), false);
        } else if (JSSetClientTitleEvent.statusbarToLight(event.statusbarTint)) {
            StatusBarUtils.setLightStatusBar(activity1.getWindow(), true);
        }
        // Runs on every call after the statusbarTint step. Any statusBarModel other than "light",
        // null included, takes the false path.
        if (TextUtils.equals("light", event.statusBarModel)) {
            applyStatusBarIcons(activity1, true);

        } else {
            applyStatusBarIcons(activity1, false);

        }
        // Status bar background follows the same '#' normalization; parse failures are logged and
        // the color stays.
        if (!TextUtils.isEmpty(event.statusBarBackColor)) {
            if (!event.statusBarBackColor.startsWith("#")) {
                event.statusBarBackColor = "#" + event.statusBarBackColor;
            }
            try {
                Window window = activity1.getWindow();
                int statusBarColor = Color.parseColor(event.statusBarBackColor);
                window.setStatusBarColor(statusBarColor);
            } catch (Exception e) {
                Logger.log("ClientTitleObserver", "setStatusBarColor failed! " + e.getMessage());
            }
        }
    }

    /**
     * Outside night mode the light style is applied whatever isModel says; in night mode isModel
     * picks light or dark.
     */
    private void applyStatusBarIcons(AppCompatActivity activity1, boolean isModel) {
        boolean isDarkMode = ThemeUtils.isNightMode(activity1);
        Window window = activity1.getWindow();
        if (!isDarkMode) {
            StatusBarUtils.applyLightStatusBar(window);
        } else if (isModel) {
            StatusBarUtils.applyLightStatusBar(window);

        } else {
            StatusBarUtils.applyDarkStatusBar(window);

        }
    }

    private void updateTitle(JSSetClientTitleEvent event) {
        // The local defaultTitle shadows the field. With the field empty, a non-empty event.title
        // wins: toolbar "Home" with event.title "Pay" gives "Pay". With the field set, the
        // toolbar's current title is kept.
        String defaultTitle = toolbar.getTitle().toString();
        if (TextUtils.isEmpty(this.defaultTitle)) {
            defaultTitle = (TextUtils.isEmpty(event.title)) ? defaultTitle : event.title;
        }
        String titleText = event.hideToolbarTitle ? "" : defaultTitle;
        toolbar.setTitle(titleText);
        if (!TextUtils.isEmpty(event.titleSize)) {
            try {
                // titleSize is parsed as a float and passed boxed, with Float.class as the
                // parameter type, to setTitleTextSize via ReflectUtils. A parse failure is caught
                // and logged.
                float titleTextSize = Float.parseFloat(event.titleSize);
                ReflectUtils.invokeMethod(toolbar, "setTitleTextSize", new Class[]{Float.class}, new Object[]{titleTextSize});
            } catch (Exception e) {
                Logger.log("ClientTitleObserver", "setTitleText failed! " + e.getMessage());
            }
        }
    }

    private void applyEvent(AppCompatActivity activity,
                            JSSetClientTitleEvent event, MenuItem item, MenuItem next, Menu menu,
                            boolean pendingStatusBar) {
        // A toolbarType of 0 keeps the current type. Any other value replaces it before
        // updateToolbarLayout runs below.
        if(event.toolbarType != 0){
            toolbarType = event.toolbarType;
        }
        updateTitle(event);
        updateNavigationIcon(event);
        updateBackAndMenu(event, item, next, menu);
        // Relays out with the possibly new toolbarType after title, icons and menu items are
        // updated.
        updateToolbarLayout();
        divider.setBackgroundColor(ContextCompat.getColor(activity, R.color.coui_color_divider));
        if (event.isImmerseNavigation) {
            ImmersiveUtils.setImmersiveNavigation(activity);
        }
        // fragment is already known non-null when called from updateFromEvent, so pendingStatusBar
        // decides. When true, the event is stored for onToolbarAttached instead of touching the
        // status bar now. A later deferred event replaces an earlier one.
        if (fragment != null && !pendingStatusBar) {
            updateStatusBar(activity, event);
        } else {
            pendingEvent = event;
        }
        // The navigation bar color is applied immediately in both branches.
        updateNavigationBarColor(event, activity);
    }


    public void updateFromEvent(JSSetClientTitleEvent event, Menu menu, MenuItem item, MenuItem next,
                                boolean pendingStatusBar) {
        // Events are dropped when null, after onDestroy, when the host is not an
        // AppCompatActivity, or when no toolbar was supplied.
        if (event != null && fragment != null) {
            if (!(fragment.getActivity() instanceof AppCompatActivity)) {
                Logger.log("ClientTitleObserver", "activity of web must be AppCompatActivity");
                return;
            }
            AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
            if (toolbar != null) {
                applyEvent(activity, event, item, next, menu, pendingStatusBar);
            }
        }
    }

    public void onToolbarAttached(Toolbar toolbar) {
        // The toolbar argument is only null-checked. The replay uses the fragment's activity and
        // the stored event, which is cleared so it runs once.
        if (fragment != null && fragment.getActivity() != null && toolbar != null) {
            if (pendingEvent != null) {
                updateStatusBar((AppCompatActivity) fragment.getActivity(), pendingEvent);
                // consume the pending event because we already use it
                pendingEvent = null;
            }
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Detaches the scroll callback before delegating; clearing fragment afterwards turns later
        // updateFromEvent and onToolbarAttached calls into no-ops.
        scrollView.setOnScrollListener(null);
        super.onDestroy(owner);
        fragment = null;
    }

    /**
     * onCloseClicked comes from the close icon and onBackClicked from the restored icon; both are
     * skipped when no listener is set.
     */
    public interface NavigationCallback {
        void onCloseClicked();

        void onBackClicked();
    }

    public void updateToolbarLayout() {
        if (appBarLayout != null) {
            // Values outside 0 to 4 match no case and, like 0, change nothing.
            switch (toolbarType) {
                case 0: {
                    break;
                }
                case 1: {
                    appBarLayout.setVisibility(View.GONE);
                    updateContentPadding(false);
                    // The light status bar flag is read before applyImmersive and set again
                    // afterwards if it was on.
                    boolean lightStatusBar = StatusBarUtils.isLightStatusBar(activity.getWindow());
                    StatusBarUtils.applyImmersive(activity);
                    if (lightStatusBar) {
                        StatusBarUtils.setLightStatusBar(activity.getWindow(), true);
                    }
                    break;
                }
                case 2: {
                    StatusBarUtils.applyImmersive(activity);
                    boolean currentNightMode = ThemeUtils.isNightMode(activity);
                    StatusBarUtils.setLightStatusBar(activity.getWindow(), currentNightMode);
                    int statusBarHeight = StatusBarUtils.getStatusBarHeight(activity);
                    // Top padding is the uc_10_dp dimension or the status bar height. It is set
                    // before updateContentPadding measures the bar, so the content offset includes
                    // it.
                    if (fixedTopPadding) {
                        float topPadding = activity.getResources().getDimension(R.dimen.uc_10_dp);
                        appBarLayout.setPadding(0, (int) topPadding, 0, 0);
                    } else {
                        appBarLayout.setPadding(0, statusBarHeight, 0, 0);
                    }
                    appBarLayout.setVisibility(View.VISIBLE);
                    updateContentPadding(true);
                    break;
                }
                case 3: {
                    StatusBarUtils.applyImmersive(activity);
                    appBarLayout.setVisibility(View.VISIBLE);
                    int statusBarHeight = StatusBarUtils.getStatusBarHeight(activity);
                    appBarLayout.setPadding(0, statusBarHeight, 0, 0);
                    // Reuses the alpha from the last type 3 scroll with the current background's
                    // RGB. No content padding is added, so content scrolls under the bar.
                    int color = ((ColorDrawable) appBarLayout.getBackground()).getColor();
                    appBarLayout.setBackgroundColor(Color.argb(
                            alpha,
                            Color.red(color),
                            Color.green(color),
                            Color.blue(color)));
                    updateContentPadding(false);
                    break;
                }
                case 4:{
                    StatusBarUtils.applyImmersive(activity);
                    appBarLayout.setVisibility(View.VISIBLE);
                    int statusBarHeight = StatusBarUtils.getStatusBarHeight(activity);
                    appBarLayout.setPadding(0, statusBarHeight, 0, 0);
                    // Transparent background and no content padding, so content shows beneath the
                    // bar.
                    appBarLayout.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
                    updateContentPadding(false);
                    break;
                }
            }
        }
    }

    /**
     * The fragment must be non-null and attached: it becomes the lifecycle owner and supplies the
     * activity. initToolbar runs last because it reads the fields set above.
     */
    private ClientTitleObserver(Builder builder) {
        fragment = builder.fragment;
        fragment.getLifecycle().addObserver(this);
        activity = fragment.getActivity();
        this.toolbar = builder.toolbar;
        this.appBarLayout = builder.appBarLayout;
        this.scrollView = builder.scrollView;
        this.showBackIcon = builder.showBackIcon;
        this.defaultTitle = builder.defaultTitle;
        this.divider = builder.divider;
        fixedTopPadding = builder.fixedTopPadding;
        toolbarType = builder.toolbarType;
        contentContainer = builder.contentContainer;
        navigationListener = builder.navigationListener;
        initToolbar();
    }

    /**
     * Unset options keep their defaults: toolbarType 2, both flags false, and everything else
     * null. With a toolbar and an AppCompatActivity, initToolbar needs scrollView and
     * appBarLayout. Layouts that pad content need contentContainer.
     */
    public static class Builder {
        private Fragment fragment;
        private Toolbar toolbar;
        private AppBarLayout appBarLayout;
        private ObservableScrollView scrollView;
        private boolean showBackIcon;
        private String defaultTitle;
        private View divider;
        private boolean fixedTopPadding;
        private int toolbarType = 2;
        private ViewGroup contentContainer;
        private NavigationCallback navigationListener;

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public ClientTitleObserver build() {
            return new ClientTitleObserver(this);
        }

        public Builder showBackIcon(boolean showBackIcon) {
            this.showBackIcon = showBackIcon;
            return this;
        }

        public Builder navigationListener(NavigationCallback listener) {
            navigationListener = listener;
            return this;
        }

        public Builder appBarLayout(AppBarLayout appBarLayout) {
            this.appBarLayout = appBarLayout;
            return this;
        }

        public Builder contentContainer(ViewGroup contentContainer) {
            this.contentContainer = contentContainer;
            return this;
        }

        public Builder fixedTopPadding(boolean fixedTopPadding) {
            this.fixedTopPadding = fixedTopPadding;
            return this;
        }

        public Builder toolbar(Toolbar toolbar) {
            this.toolbar = toolbar;
            return this;
        }

        public Builder divider(View divider) {
            this.divider = divider;
            return this;
        }

        public Builder toolbarType(int toolbarType) {
            this.toolbarType = toolbarType;
            return this;
        }

        public Builder defaultTitle(String defaultTitle) {
            this.defaultTitle = defaultTitle;
            return this;
        }

        public Builder scrollView(ObservableScrollView scrollView) {
            this.scrollView = scrollView;
            return this;
        }
    }

}
