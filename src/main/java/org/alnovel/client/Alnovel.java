/*
 * Bootstraps the GWT client and keeps application-wide session state in static fields.
 * onModuleLoad reads values the host page placed on the window object, configures RPC, error and
 * history handling, then asks the server for initialization data. setInitializationData stores
 * that data and may force one cache-bypassing reload when the resource cache key changed. It then
 * updates head links, and their callback runs finishInitialization, which builds or refreshes the
 * main layout and navigates. reload and performLogout clear the cached state and run the same load
 * path again, while now derives the current time from the server-provided client time plus elapsed
 * local time.
 */
package org.alnovel.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.storage.client.Storage;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.layout.HeadLinkManager;
import org.alnovel.client.ui.layout.MainLayout;
import org.alnovel.client.ui.widgets.ImageGalleryPopup;
import org.alnovel.client.ui.widgets.NotificationDisplay;
import org.alnovel.client.utils.CancelableOperationsManager;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.AlnovelRequestBuilder;
import org.alnovel.client.utils.ErrorHandler;
import org.alnovel.client.utils.HtmlEntities;
import org.alnovel.client.utils.JsonHandler;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.PushNotifications;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.BeanDataAccessorFactory;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.GwtBeanDataAccessorFactory;
import org.alnovel.model.access.GuestInitializationData;
import org.alnovel.model.access.InitializationData;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.access.UserInitializationData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.login.UserAuthVO;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.utils.NotificationLevel;
import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.rpc.RpcConfig;
import org.alnovel.rpc.access.InitializationRpcService;
import org.alnovel.rpc.access.LoginRpcService;
import org.alnovel.rpc.access.PasswordRpcService;
import org.alnovel.rpc.system.NetworkRpcService;
import org.alnovel.rpc.system.SetupRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.Formatter;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;

public class Alnovel implements EntryPoint {

    /**
     * Service proxies are fetched once at class initialization and shared by all static methods.
     */
    private static InitializationRpcService initializationService = InitializationRpcService.get();
    private static SetupRpcService setupService = SetupRpcService.get();
    private static PasswordRpcService passwordService = PasswordRpcService.get();
    private static NetworkRpcService networkService = NetworkRpcService.get();
    /**
     * Host-page loading element; setLoadingVisible checks it for null before toggling it.
     */
    private static RootPanel loadingContainer;
    private static MainLayout layout;
    /**
     * Set in onModuleLoad; the assert there guards against a second module load when assertions
     * are enabled.
     */
    private static Alnovel instance;
    private static Formatter formatter;
    private static HeadLinkManager headLinkManager;
    private static String title;
    /**
     * Seeded from host-page globals in onModuleLoad, then overwritten from each initialization
     * result and cleared by reload.
     */
    private static Long configurationId, languageId;
    /**
     * resourceCacheKey is only replaced by a non-blank key from the server, so a blank key in a
     * later result keeps the previous one for the next comparison in setInitializationData.
     */
    private static String resourceCacheKey, languageLastModified;
    private static Long themeId;
    private static String themeLastModified;
    private static String pushNotificationsClientId;
    private static Map<String, String> countries;
    /**
     * Optional message from the host page, shown once by finishInitialization and then cleared;
     * notificationOnly hides the navigation chrome so only the message remains.
     */
    private static NotificationLevel notificationLevel;
    private static String notificationMessage;
    private static boolean notificationOnly;
    /**
     * Local millisecond clock reading taken when initializationData was stored; now() measures
     * elapsed time from it.
     */
    private static Long initializationDataTimestamp;
    private static InitializationData initializationData;
    private static boolean loadingInitialPages;

    /**
     * Returns the current configuration
     */
    public static Long getConfigurationId() {
        return configurationId;
    }

    /**
     * Returns the countries data in code =&gt; name format
     */
    public static Map<String, String> getCountries() {
        return countries;
    }

    /**
     * Dereferences initializationData without a null check, so it may only be called after
     * setInitializationData has stored a result.
     */
    public static DateTime getCurrentClientTime() {
        return initializationData.getCurrentClientTime().duplicate();
    }

    /**
     * Returns the guest data in the initialization result
     */
    public static GuestInitializationData getGuestInitializationData() {
        // Missing initialization data, before the first load or during a reload, is reported as
        // logged out just like a missing guest section.
        GuestInitializationData guestData = initializationData == null ? null : initializationData.getGuestData();
        if (guestData == null) {
            throw new LoggedOutException();
        }
        return guestData;
    }

    /**
     * Returns the initialization data
     */
    public static InitializationData getInitializationData() {
        return initializationData;
    }

    /**
     * Returns the current path plus the query string
     */
    public static String getInitialUrl() {
        String url = pathFromRoot(null);
        String queryString = Window.Location.getQueryString();

        // Unfortunately Window.Location.getQueryString() starts with a ? if non empty
        if (StringHelper.isNotBlank(queryString) && queryString.length() > 1) {
            url += queryString;
        }
        return url;
    }

    /**
     * Returns the current language id
     */
    public static Long getLanguageId() {
        return languageId;
    }

    /**
     * Returns the current's configuration language last modified date
     */
    public static String getLanguageLastModified() {
        return languageLastModified;
    }

    public static MainLayout getLayout() {
        return layout;
    }

    /**
     * Returns the id to identify this client for server push
     */
    public static String getPushNotificationsClientId() {
        return pushNotificationsClientId;
    }

    /**
     * Returns the resource cache key. When it changes, the page is reloaded ignoring the browser cache
     */
    public static String getResourceCacheKey() {
        return resourceCacheKey;
    }

    /**
     * Returns the current's theme document id
     */
    public static Long getThemeId() {
        return themeId;
    }

    /**
     * Returns the current's theme last modified date
     */
    public static String getThemeLastModified() {
        return themeLastModified;
    }

    /**
     * Returns the title, this value comes from the configuration's application name field
     */
    public static String getTitle() {
        return title;
    }

    /**
     * Returns the current user initialization data, throwing a {@link LoggedOutException} if not logged
     */
    public static UserInitializationData getUserInitializationData() {
        return getUserInitializationData(true);
    }

    /**
     * Returns the current user initialization data
     * @param throwIfNotLogged
     *            When set to <code>true</code>, a {@link LoggedOutException} will be thrown if not logged
     */
    public static UserInitializationData getUserInitializationData(boolean throwIfNotLogged) {
        // Passing false lets callers probe for a logged user and receive null instead of an
        // exception.
        UserInitializationData userData = initializationData == null ? null : initializationData.getUserData();
        if (userData == null && throwIfNotLogged) {
            throw new LoggedOutException();
        }
        return userData;
    }

    /**
     * Deserialize a alnovel exception from a json string and handles it
     */
    public static void handleError(String jsonError, Consumer<AlnovelException> handle) {
        // Both a parse failure and a conversion failure go to the generic ErrorHandler and return,
        // so handle is only called with a successfully rebuilt exception.
        JSONObject value;
        try {
            value = JsonHandler.parse(jsonError).isObject();
        } catch (Exception e) {
            // Not a JSON - probably an HTML error message
            ErrorHandler.handle(e);
            return;
        }
        AlnovelException e;
        try {
            e = JsonHandler.toException(value);
        } catch (Exception ex) {
            ErrorHandler.handle(ex);
            return;
        }
        // Without a handler, the rebuilt exception goes to the generic ErrorHandler.
        if (handle == null) {
            ErrorHandler.handle(e);
        } else {
            handle.accept(e);
        }
    }

    /**
     * Returns if the application is loading the other pages in background
     */
    public static boolean isLoadingInitialPages() {
        return loadingInitialPages;
    }

    /**
     * Returns if the current user access must be restricted. This happens on setup, or when the user has pending
     * agreements or expired / pending passwords
     */
    public static boolean isRestrictedUserAccess() {
        // Setup mode restricts access whether or not a user is logged in.
        if (isSetup()) {
            return true;
        }
        // Passing false avoids a LoggedOutException for guests, who are never restricted here.
        UserInitializationData initializationData = getUserInitializationData(false);
        if (initializationData != null) {
            UserAuthVO user = initializationData.getUser();
            // The local variable shadows the static initializationData field; any one of the four
            // flags is enough to restrict access.
            return user.isHasPendingAgreements() || user.isHasExpiredPassword() || user.isHasExpiredSecondaryPassword() || user.isHasPendingSecondaryPassword();
        }
        return false;
    }

    /**
     * Returns if the session is in initial setup
     */
    public static boolean isSetup() {
        if (initializationData != null && initializationData.getSetupData() != null) {
            return true;
        }
        return false;
    }

    /**
     * Performs an async login. This will call the URL: &lt;CONTEXT&gt;/login, using the parameters principalType,
     * principal and password. If success, the onSuccess runnable is called
     */
    public static void login(String principalType, String principal, String password, final Runnable onSuccess, final Consumer<AlnovelException> onFailure) {
        // Credentials are sent as a form-encoded POST to the login content URL, with RpcConfig's
        // headers applied before the Content-Type is set.
        final AlnovelRequestBuilder rb = new AlnovelRequestBuilder(RequestBuilder.POST, ContentHelper.contentUrl("login"));
        RpcConfig.applyHeaders(rb);
        rb.setHeader("Content-Type", "application/x-www-form-urlencoded");

        // Parameters.toToken URL-encodes each value and skips blank ones, so a blank field is
        // omitted from the body entirely.
        Parameters body = new Parameters();
        body.setString("principalType", principalType);
        body.setString("principal", principal);
        body.setString("password", password);
        rb.setRequestData(body.toToken());
        rb.setCallback(new RequestCallback() {
            @Override
            public void onError(Request request, Throwable exception) {
                ErrorHandler.handle(exception);
            }

            @Override
            public void onResponseReceived(Request request, Response response) {
                // Status 0 means no HTTP response arrived, such as on a network failure; it goes
                // to the generic handler and onFailure is not called.
                if (response.getStatusCode() == 0) {
                    ErrorHandler.handle(new StatusCodeException(0, ""));
                } else if (response.getStatusCode() == Response.SC_OK) {
                    // On 200 the response text is the session prefix; it is stored in RpcConfig
                    // before onSuccess runs, so calls made from onSuccess already use it.
                    String sessionPrefix = response.getText();
                    RpcConfig.setSessionPrefix(sessionPrefix);
                    onSuccess.run();
                } else {
                    // Probably an error
                    handleError(response.getText(), onFailure);
                }
            }
        });
        try {
            rb.sendRequest();
        } catch (RequestException e) {
            ErrorHandler.handle(e);
        }
    }

    public static void logout() {
        // Does nothing when no user is logged in; otherwise the logout only proceeds through the
        // onSuccess of the navigation-cancel check.
        if (LoggedUser.isLoggedIn()) {
            Navigation.shouldCancelNavigation(new NotificationCallback() {
                @Override
                public void onSuccess(Void result) {
                    // Show the loading indicator to perform the logout
                    setLoadingVisible(true);
                    performLogout();
                }
            });
        }
    }

    /**
     * Throws until the first initialization result is stored. For example, a server-based time of
     * 10:00:00.000 with 1500 ms elapsed locally gives 10:00:01.500.
     */
    public static DateTime now() {
        if (initializationDataTimestamp == null) {
            throw new IllegalStateException("Can't calculate the current time because the initialization data timestamp was not set yet!");
        }
        DateTime baseTimeFromServer = getCurrentClientTime();
        long elapsedInMillis = System.currentTimeMillis() - initializationDataTimestamp;
        return baseTimeFromServer.add(elapsedInMillis);
    }

    /**
     * Returns the root path, relative to the domain name. It can be used to calculate absolute paths of GWT page URL
     * from the root: http://DOMAIN/CONTEXT/PATH. This method returns only the context and path parts
     * @param url
     *            Relative URL to the domain
     */
    public static native String pathFromRoot(String url)/*-{
                                                       // The module base is http://DOMAIN/CONTEXT/PATH/alnovel.gwt/: the root path is /CONTEXT/PATH/
                                                       var base = $moduleBase.substring($moduleBase.indexOf('/', $moduleBase.indexOf('//') + 2), $moduleBase.lastIndexOf('/', $moduleBase.length - 2) + 1);
                                                       return url == null ? base : base + url.replace(/^\//, '');
                                                       }-*/;

    /**
     * Reloads the application and navigates to the initial page
     */
    public static void reload() {
        reload(null);
    }

    /**
     * Reloads the application and navigates to the given token
     */
    public static void reload(String token) {
        // Translations, navigation, user and cached configuration values are cleared before
        // refetching, so the getters return null until new data arrives; the loading indicator
        // stays up until finishInitialization hides it.
        Translation.clear();
        Navigation.clearLastToken();
        LoggedUser.clear();
        setLoadingVisible(true);
        // The layout is emptied but kept, so finishInitialization reuses it instead of attaching a
        // second one to the root panel.
        if (layout != null) {
            layout.clear();
            layout.setPage(null);
        }
        initializationData = null;
        configurationId = null;
        themeId = null;
        themeLastModified = null;
        languageId = null;
        resourceCacheKey = null;
        languageLastModified = null;
        notificationLevel = null;
        notificationMessage = null;
        notificationOnly = false;
        // The UI stays marked uninitialized for RpcConfig until finishInitialization sets it back
        // to true.
        RpcConfig.setUiInitialized(false);
        loadInitializationData(token);
    }

    public static void setLoadingInitialPages(boolean loadingInitialPages) {
        Alnovel.loadingInitialPages = loadingInitialPages;
    }

    public static void switchNetwork(final Long networkId) {
        Navigation.shouldCancelNavigation(new NotificationCallback() {
            @Override
            public void onSuccess(Void result) {
                // Leaves the application: the browser loads the URL the server resolves for the
                // target network.
                networkService.resolveNetworkUrl(new NetworkVO(networkId), url -> Window.Location.assign(url));
            }
        });
    }

    /**
     * Offers pending passwords one at a time. The warning's generate action activates the password
     * at counter and shows the generated value, and only closing that message offers the next one.
     * With three pending passwords, indexes 0, 1 and 2 are offered in turn, and after index 2 no
     * close handler is added. counter must be a valid index of the list.
     */
    private static void createNotification(final List<PasswordData> pendingPasswords, final int counter) {
        PasswordData pendingPassword = pendingPasswords.get(counter);
        Notification.warning(Translation.message(GeneralKeys.Ui.PASSWORD_PENDING, pendingPassword.getType()), event -> {
            passwordService.activate(pendingPassword.getType(), result -> {
                Notification.information(Translation.message(GeneralKeys.Ui.PASSWORD_GENERATED, pendingPassword.getType(), result));
                if (counter + 1 < pendingPasswords.size()) {
                    Notification.getCurrentNotification().getCloseButton().addClickHandler(event1 -> {
                        createNotification(pendingPasswords, counter + 1);
                    });
                }
            });
        }, GeneralKeys.Ui.GENERATE);
    }

    /**
     * Runs from the head link update callback and requires initializationData to be set.
     */
    private static void finishInitialization(String token) {
        UserInitializationData userData = initializationData.getUserData();

        // The layout is created and attached to the root panel only on the first load; later loads
        // just call update on it.
        if (layout == null) {
            layout = new MainLayout();
            layout.apply(RootPanel.get());
        }
        layout.update();
        if (userData != null) {
            UserAuthVO userAuth = userData.getUser();
            List<PasswordData> pendingPasswords = userAuth.getPendingPasswords();
            // Starts the pending password chain at index 0.
            if (CollectionHelper.isNotEmpty(pendingPasswords)) {
                createNotification(pendingPasswords, 0);
            }

            layout.updateShoppingCart(userData.getCartItems());
            layout.updateNewMessages(userData.getNewMessages());
            layout.updateNewNotifications(userData.getNewNotifications());
            layout.getStatusMenu().updateNetworks(userData.getNetworks());
        }
        ImageGalleryPopup.resetCategoriesCache();
        Alnovel.setLoadingVisible(false);
        // The UI counts as initialized only after the layout is shown and loading is hidden.
        RpcConfig.setUiInitialized(true);
        // A host-page message delays navigation: the app navigates only when the message's close
        // button is clicked.
        if (StringHelper.isNotBlank(notificationMessage)) {
            NotificationDisplay display = Notification.show(notificationLevel, notificationMessage);
            // In notification-only mode the navigation chrome is hidden, and closing the message
            // loads the root path as a fresh page instead of navigating inside the app.
            if (notificationOnly) {
                layout.getStatusMenu().setVisible(false);
                layout.getHorizontalMenuBar().setVisible(false);
                layout.getHeaderBar().getQuickSearch().setVisible(false);
                layout.getMainBar().getLeftMenu().setVisible(false);
                display.getCloseButton().addClickHandler(event -> Window.Location.assign(pathFromRoot(null)));
            } else {
                display.getCloseButton().addClickHandler(event -> Navigation.initial(token));
            }
            // Cleared so the message is shown once; notificationOnly stays set until a reload
            // resets it.
            notificationLevel = null;
            notificationMessage = null;
        } else {
            Navigation.initial(token);
        }
    }

    /**
     * Reads a global variable the host page defined on the window object.
     */
    private static native boolean getNativeBoolean(final String name)/*-{
                                                                     return $wnd[name];
                                                                     }-*/;

    /**
     * The global is read as a string and converted to Long by CoercionHelper.
     */
    private static Long getNativeLong(final String name) {
        return CoercionHelper.coerce(Long.class, getNativeString(name));
    }

    private static native String getNativeString(final String name)/*-{
                                                                   return $wnd[name];
                                                                   }-*/;

    private static void loadInitializationData(final String token) {
        // Deferred so the request is issued after the current browser task, such as onModuleLoad
        // or reload, has finished.
        Scheduler.get().scheduleDeferred(() -> {
            initializationService.getInitializationData(result -> setInitializationData(result, token));
        });
    }

    /**
     * Realiza o logout no servidor
     */
    private static void performLogout() {
        PushNotifications.close();
        Consumer<Void> success = r -> {
            LoggedUser.clear();
            RpcConfig.setSessionPrefix(null);
            // A configured logout URL sends the browser out of the app; otherwise the app reloads
            // to the users home page.
            String logoutUrl = initializationData == null ? null : StringHelper.trimToNull(initializationData.getLogoutUrl());
            if (logoutUrl != null) {
                Window.Location.assign(logoutUrl);
            } else {
                // Reload from the start
                reload(Pages.token(UsersPageAnchor.HOME));
            }
        };

        // A failed logout call is handled exactly like success, so the client always clears its
        // session and moves on.
        Consumer<Throwable> onError = e -> success.accept(null);

        LoginRpcService.get().logout(RpcCallback.callback(success, onError));
    }

    /**
     * Reloads the top window with the forced-reload flag so resources are fetched again instead of
     * from cache.
     */
    private static native void reloadIgnoringCache()/*-{
                                                    top.location.reload(true);
                                                    }-*/;

    private static void setInitializationData(InitializationData initializationData, String token) {
        Storage localStorage = Storage.getLocalStorageIfSupported();

        // A changed resource cache key means the loaded client resources are outdated. On the
        // first mismatch a local storage flag is set and the page is reloaded ignoring the cache.
        // If the key still differs after that reload, the flag is already set, which prevents a
        // reload loop, and loading continues. No comparison happens while resourceCacheKey is null
        // or local storage is unavailable.
        if (localStorage != null && resourceCacheKey != null && !resourceCacheKey.equals(initializationData.getResourceCacheKey())) {
            boolean alreadyReloaded = StringHelper.isNotBlank(localStorage.getItem("alreadyReloaded"));
            if (!alreadyReloaded) {
                localStorage.setItem("alreadyReloaded", "1");

                // Unload the page and reload it
                reloadIgnoringCache();
                return;
            }
        }

        // Each completed load clears the flag, so a later key change can trigger one more reload.
        if (localStorage != null) {
            localStorage.removeItem("alreadyReloaded");
        }
        Alnovel.initializationData = initializationData;
        // Pairs with the server-provided client time so that now() can add the elapsed local time.
        initializationDataTimestamp = System.currentTimeMillis();
        title = initializationData.getApplicationName();
        configurationId = initializationData.getConfigurationId();
        languageId = initializationData.getLanguageId();
        languageLastModified = initializationData.getLanguageLastModified();
        themeId = initializationData.getThemeId();
        themeLastModified = initializationData.getThemeLastModified();
        if (StringHelper.isNotBlank(initializationData.getResourceCacheKey())) {
            resourceCacheKey = initializationData.getResourceCacheKey();
        }
        UserInitializationData userData = initializationData.getUserData();

        Window.setTitle(initializationData.getApplicationName());
        ClientFormatter.init(initializationData);

        // For guest data, the session prefix set by login is cleared so later calls do not carry
        // it.
        if (userData == null) {
            LoggedUser.clear();
            RpcConfig.setSessionPrefix(null);
        } else {
            LoggedUser.setUser(userData.getUser());
        }

        // Update the head links
        headLinkManager.update(initializationData, () -> {
            finishInitialization(token);
        });

        // Only logged users get push notifications; a LOGGED_OUT event closes the channel and
        // hands off to ErrorHandler.loggedOut.
        if (userData != null) {
            PushNotifications.initialize();
            PushNotifications.subscribe(PushNotificationEventType.LOGGED_OUT, e -> {
                PushNotifications.close();
                ErrorHandler.loggedOut();
            });
        }
    }

    /**
     * Sets whether the loading indicator is visible, hiding the application layout while it is
     */
    private static void setLoadingVisible(boolean visible) {
        // Calls the host page's native loading start or end function, then hides the layout while
        // the loading container is shown and the reverse.
        if (visible) {
            startLoading();
        } else {
            stopLoading();
        }
        if (loadingContainer != null) {
            loadingContainer.setVisible(visible);
        }
        if (layout != null) {
            layout.setVisible(!visible);
        }
    }

    /**
     * Calls a function the host page defines on the window object; the same applies to
     * stopLoading.
     */
    private static native void startLoading()/*-{
                                             $wnd.nativeLoadingStart();
                                             }-*/;

    private static native void stopLoading()/*-{
                                            $wnd.nativeLoadingEnd();
                                            }-*/;

    @Override
    public void onModuleLoad() {

        assert instance == null;
        instance = this;
        loadingContainer = RootPanel.get("loadingContainer");

        CancelableOperationsManager.register();
        BeanDataAccessorFactory.Instance.init(new GwtBeanDataAccessorFactory());
        // Installs the client's HTML entity decoder into the shared StringHelper hook.
        StringHelper.HTML_ENTITIES_REMOVER = HtmlEntities::decode;

        // Configure the RPCs
        RpcConfig.init(pathFromRoot(null), BuiltInChannel.MAIN, ErrorHandler::handle);

        // Every uncaught exception goes to ErrorHandler; in development mode it is also written to
        // the GWT log.
        GWT.setUncaughtExceptionHandler(e -> {
            ErrorHandler.handle(e);
            if (!GWT.isScript()) {
                GWT.log("Uncaught exception", e);
            }
        });

        // Handle history changes
        History.addValueChangeHandler(event -> {
            // Each history token change is passed to Navigation, which drives page changes.
            Navigation.onHistoryChanged(event.getValue());
        });

        // Read some initial values
        title = Window.getTitle();
        // Host-page globals seed these values until the first initialization result arrives;
        // configurationId and themeId also feed the HeadLinkManager created below.
        configurationId = getNativeLong("configurationId");
        themeId = getNativeLong("themeId");
        themeLastModified = getNativeString("themeLastModified");
        languageId = getNativeLong("languageId");
        resourceCacheKey = getNativeString("resourceCacheKey");
        languageLastModified = getNativeString("languageLastModified");
        String notificationLevelString = StringHelper.trimToNull(getNativeString("notificationLevel"));
        // valueOf needs the trimmed string to match a NotificationLevel constant name exactly; a
        // blank value leaves the level null.
        if (notificationLevelString != null) {
            notificationLevel = NotificationLevel.valueOf(notificationLevelString);
        }
        // A millisecond suffix makes the id differ between page loads that share the same
        // host-page value, for example "abc_12345".
        pushNotificationsClientId = getNativeString("pushNotificationsClientId") + "_" + System.currentTimeMillis();

        // Read some variables from the JS
        notificationMessage = getNativeString("notificationMessage");
        notificationOnly = getNativeBoolean("notificationOnly");
        // Countries arrive as pairs separated by "|", with code and name separated by "~".
        // "BR~Brazil|PT~Portugal" yields BR=>Brazil then PT=>Portugal, and the LinkedHashMap keeps
        // that order.
        String encodedCountries = getNativeString("countries");
        String[] parts = encodedCountries.split("\\|");
        countries = new LinkedHashMap<String, String>(parts.length);
        for (String part : parts) {
            String[] sub = part.split("\\~");
            countries.put(sub[0], sub[1]);
        }

        // Created before the first load because setInitializationData calls it on every load.
        headLinkManager = new HeadLinkManager(configurationId, themeId);
        // The first load starts with no target token.
        loadInitializationData(null);
    }

}
