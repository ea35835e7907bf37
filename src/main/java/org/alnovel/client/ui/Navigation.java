package org.alnovel.client.ui;

import com.google.gwt.user.client.History;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Collectors;

import org.alnovel.client.Alnovel;
import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAliases;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.access.agreementlogs.AgreementLogsPageAnchor;
import org.alnovel.client.app.access.passwords.PasswordsPageAnchor;
import org.alnovel.client.app.system.setup.SetupPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.layout.MainLayout;
import org.alnovel.client.utils.CancelableOperationsManager;
import org.alnovel.client.utils.EncodeHelper;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.UserInitializationData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;

/**
 * Keeps the browser history token as a "|"-joined stack of page tokens, oldest first, and caches
 * one page object per stack entry. A cache key is the page token with any ":internalState" part
 * removed.
 */
public class Navigation {

    /**
     * The last raw history token that was processed. Null forces the next history change to be
     * processed in full.
     */
    private static String lastToken = null;
    public static final String TOKEN_SEPARATOR = "|";
    /**
     * Keys never hold internal state, so one page stays cached while only its internal state
     * changes.
     */
    private static Map<String, Page> cachedPages = new HashMap<String, Page>();

    /**
     * One-shot flag. shouldCancelNavigation consumes it on the next navigation.
     */
    private static boolean skipFormModificationCheck;
    private static boolean enableNavigation = true;

    /**
     * Adds the given page to the cache, so it can be reused after some navigations
     */
    public static void addToCache(final Page page) {
        final String token = Pages.token(page);
        // The key drops internal state so that getFromCache and removeFromCache find the page for
        // any state of the same token.
        cachedPages.put(splitInternalState(token).getFirst(), page);
    }

    /**
     * Go back in the history
     */
    public static void back() {
        shouldCancelNavigation(new NotificationCallback() {
            @Override
            public void onSuccess(final Void result) {
                final LinkedList<String> historyTokens = getHistoryTokens();

                // Remove the current token
                try {
                    // The first entry is never removed, so going back from a single-entry stack
                    // stays on that page instead of clearing the history.
                    if (historyTokens.size() > 1) {
                        historyTokens.removeLast();
                    }
                } catch (final NoSuchElementException e) {
                    // Should never occur - nothing to do
                }

                // The result is ignored. When the stack is unchanged, setHistoryTokens only resets
                // the current page.
                setHistoryTokens(historyTokens, false);
            }

        });
    }

    /**
     * Either goes back to the page with the given token if it exists on the history, or go there if it doesn't
     */
    public static void backOrGo(final PageAnchor<?> page) {
        backOrGo(Pages.token(page));
    }

    /**
     * Either goes back to the page with the given token if it exists on the history, or go there if it doesn't
     */
    public static void backOrGo(final PageAnchor<?> page, final Parameters parameters) {
        backOrGo(Pages.token(page, parameters));
    }

    /**
     * Either goes back to the page with the given token if it exists on the history, or go there if it doesn't
     */
    public static void backOrGo(final PageAnchor<?> page, final String paramName, final Object paramValue) {
        backOrGo(Pages.token(page, paramName, paramValue));
    }

    /**
     * Either goes back to the page with the given token if it exists on the history, or go there if it doesn't
     */
    public static void backOrGo(final String token) {
        backOrPerformAction(token, false);
    }

    /**
     * Either go back to the page with the given token if it exists on the history, or replaces the current history token
     * with the given one
     */
    public static void backOrReplace(final PageAnchor<?> page, final Parameters parameters) {
        backOrReplace(Pages.token(page, parameters));
    }

    /**
     * Either go back to the page with the given token if it exists on the history, or replaces the current history token
     * with the given one
     */
    public static void backOrReplace(final PageAnchor<?> page, final String paramName, final Object paramValue) {
        backOrReplace(page, new Parameters(paramName, paramValue));
    }

    /**
     * Either go back to the page with the given token if it exists on the history, or replaces the current history token
     * with the given one
     */
    public static void backOrReplace(final String token) {
        backOrPerformAction(token, true);
    }

    /**
     * Clears the last known token, so the next history change is fully processed
     */
    public static void clearLastToken() {
        lastToken = null;
    }

    public static void disable() {
        enableNavigation = false;
    }

    public static void enable() {
        enableNavigation = true;
    }

    /**
     * Executes a navigation given its method
     */
    public static void execute(final NavigationMethod method, final PageAnchor<?> page) {
        execute(method, Pages.token(page));
    }

    /**
     * Executes a navigation given its method
     */
    public static void execute(final NavigationMethod method, final PageAnchor<?> page, final Parameters params) {
        execute(method, Pages.token(page, params));
    }

    /**
     * Executes a navigation given its method
     */
    public static void execute(final NavigationMethod method, final PageAnchor<?> page, final String paramName,
            final Object paramValue) {
        execute(method, Pages.token(page, paramName, paramValue));
    }

    /**
     * Executes a navigation given its method
     */
    public static void execute(final NavigationMethod method, final String token) {
        switch (method) {
            case GO:
                go(token);
                break;
            case GO_PRESERVING_LEFT_MENU:
                goPreservingLeftMenu(token);
                break;
            case REPLACE:
                replace(token);
                break;
            case PUSH:
                push(token);
                break;
            case BACK_OR_GO:
                backOrGo(token);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the current token
     */
    public static String getCurrentToken() {
        final List<String> tokens = getHistoryTokens();
        // Returns null for an empty history token. Otherwise it is the newest entry, decoded.
        return tokens.isEmpty() ? null : tokens.get(tokens.size() - 1);
    }

    /**
     * Returns a cached page by its class
     */
    @SuppressWarnings("unchecked")
    public static <P extends Page> P getFromCache(final Class<P> pageType) {
        // Returns the first match in hash map order. The type must be equal to the page class, and
        // subclasses do not match.
        for (final Page page : cachedPages.values()) {
            if (page.getClass().equals(pageType)) {
                return (P) page;
            }
        }
        return null;
    }

    /**
     * Returns the cached page with the given token (this ignores internal state)
     */
    public static Page getFromCache(final String token) {
        return token == null ? null : cachedPages.get(splitInternalState(token).getFirst());
    }

    /**
     * Returns the tokens of the history
     */
    public static LinkedList<String> getHistoryTokens() {
        // Each entry is URI-decoded after splitting on "|". A literal "|" inside a decoded entry
        // never splits it.
        return doGetHistoryTokens(History.getToken()).
                stream().
                map(t -> EncodeHelper.decodeURIComponent(t)).
                collect(Collectors.toCollection(() -> new LinkedList<String>()));
    }

    public static String getLastKnownMenuToken() {
        // Look for the menu token from the newest history token to the oldest
        final LinkedList<String> history = getHistoryTokens();
        final ListIterator<String> it = history.listIterator(history.size());
        while (it.hasPrevious()) {
            final String token = it.previous();
            // This looks up the token with its internal state removed, as cache keys are stored.
            final Page page = getFromCache(token);
            final String menuToken = page == null ? null : page.getMenuToken();
            if (menuToken != null) {
                return menuToken;
            }
        }
        return null;
    }

    /**
     * Start the navigation with the given page and parameters
     */
    public static void go(final PageAnchor<?> page) {
        go(Pages.token(page));
    }

    /**
     * Start the navigation with the given page and parameters
     */
    public static void go(final PageAnchor<?> page, final Parameters parameters) {
        go(Pages.token(page, parameters));
    }

    /**
     * Start the navigation with the given page and parameters
     */
    public static void go(final PageAnchor<?> page, final String paramName, final Object paramValue) {
        go(Pages.token(page, paramName, paramValue));
    }

    /**
     * Start the navigation with the given token
     */
    public static void go(final String token) {
        doGo(token, false);
    }

    public static void goPreservingLeftMenu(final String initialToken) {
        doGo(initialToken, true);
    }

    /**
     * Starts the navigation with the default token
     */
    public static void initial(final String initialToken) {
        final String currentToken = History.getToken();
        final String newToken = StringHelper.trim(initialToken);
        // A null initialToken, or one equal to the current token, replays the current token. This
        // way the first page still passes through onHistoryChanged.
        if (initialToken != null && !currentToken.equals(newToken)) {
            go(newToken);
        } else {
            // For consistent behavior, we need to make the initial token be
            // treated as a history change
            onHistoryChanged(History.getToken());
        }

    }

    /**
     * Returns if the given page anchor is inside the history
     */
    public static boolean isInHistory(final PageAnchor<?> anchor) {
        return isInHistory(Pages.token(anchor));

    }

    /**
     * Returns if the given page token is inside the history
     */
    public static boolean isInHistory(final String token) {
        return getHistoryTokens().contains(token);
    }

    /**
     * Merge a page token with the given internal state, removing the old one if existing. If the internal state is blank,
     * the old internal state is just removed
     */
    public static String mergeInternalState(final String token, final String internalState) {
        if (StringHelper.isBlank(token)) {
            // A blank token gives an empty string, even when an internal state is given.
            return "";
        }
        final int sep = token.indexOf(":");
        // Parameters start at the first "!" after the ":" (or from index 0 when there is no ":").
        // For example, "a:s!p" merged with "t" gives "a:t!p", and merged with a blank state gives
        // "a!p".
        final int param = token.indexOf("!", sep);
        final String newState = StringHelper.isBlank(internalState) ? "" : ":" + internalState;
        if (sep < 0) {
            if (param < 0) {
                return token + newState;
            } else {
                // Need to insert the new state before the params
                return token.substring(0, param) + newState + token.substring(param);
            }
        } else {
            // Replace the internal state
            if (param < 0) {
                return token.substring(0, sep) + newState;
            } else {
                // Need to insert the new state before the params, removing the old one
                return token.substring(0, sep) + newState + token.substring(param);
            }
        }
    }

    /**
     * Called when the History has been changed, and updates the views
     */
    public static void onHistoryChanged(final String token) {
        // Compares the raw token with the last processed one. It must be computed before lastToken
        // is overwritten below.
        final boolean sameToken = lastToken != null && token != null && token.equals(lastToken);
        final MainLayout layout = Alnovel.getLayout();
        final LinkedList<String> tokens = doGetHistoryTokens(token);

        // Determine if this is only an internal state change
        if (lastToken != null) {
            final LinkedList<String> lastTokens = doGetHistoryTokens(lastToken);
            final Pair<String, String> lastPair = splitInternalState(lastTokens.isEmpty() ? null : lastTokens.getLast());
            final Pair<String, String> tokenPair = splitInternalState(tokens.isEmpty() ? null : tokens.getLast());
            // Compares only the newest entry, with its state removed. A change in state alone is
            // passed to the displayed page without reloading it. If no page is displayed, it falls
            // through to a full load.
            if (lastPair.getFirst().equals(tokenPair.getFirst()) && !lastPair.getSecond().equals(tokenPair.getSecond())) {
                // The page is the same, but the internal state is different. Try
                // to set the page internal state.
                final Page page = layout.getPage();
                if (page != null) {
                    lastToken = token;
                    page.setInternalState(tokenPair.getSecond());
                    return;
                }
            }
        }
        // Recorded before the early return, so repeated events for the same token are ignored.
        lastToken = token;

        // Try to avoid re-processing the same token
        if (sameToken) {
            return;
        }

        // Hide pending notifications
        Notification.hide();

        // Hide the current page
        layout.setPage(null);

        // If the user is in restricted access, force the page
        final UserInitializationData userData = Alnovel.getUserInitializationData(false);
        if (userData != null) {
            String forceToken = null;
            if (Alnovel.isRestrictedUserAccess()) {
                // While access is restricted, exactly one of these states must hold. Otherwise an
                // IllegalStateException is thrown.
                if (userData.isGlobalAdminOnNetwork()) {
                    // Force back to global administration
                    Alnovel.switchNetwork(null);
                    return;
                } else if (userData.getUser().isHasPendingAgreements()) {
                    forceToken = Pages.token(AgreementLogsPageAnchor.PENDING);
                } else if (userData.getUser().isHasExpiredPassword()) {
                    forceToken = Pages.token(PasswordsPageAnchor.EXPIRED);
                } else if (userData.getUser().isHasExpiredSecondaryPassword()) {
                    forceToken = Pages.token(PasswordsPageAnchor.EXPIRED_SECONDARY_PASSWORD);
                } else if (userData.getUser().isHasPendingSecondaryPassword()) {
                    forceToken = Pages.token(PasswordsPageAnchor.PENDING_SECONDARY_PASSWORD);
                } else {
                    // There are no more restrictions, and we expect the
                    // restricted access flag to be dropped
                    throw new IllegalStateException("Unhandled restricted access case");
                }
            }
            if (forceToken != null) {
                // The whole stack is replaced by the forced page, so restricted users cannot reach
                // any other cached page.
                tokens.clear();
                tokens.add(forceToken);
            }
        }

        // We need an initial token - use the last, if existent (latest page), or
        // the home one (initial page)
        String currentToken;
        if (tokens.isEmpty()) {
            // The default alias depends on setup mode. It is used only when the history token is
            // blank.
            currentToken = PageAliases.getAlias(Alnovel.isSetup() ? SetupPageAnchor.SETUP : UsersPageAnchor.HOME);
        } else {
            currentToken = tokens.getLast();
        }

        // Remove obsolete pages from cache
        syncCachedPages(tokens);

        // Try to get the page from cache
        final Page page = getFromCache(currentToken);
        if (page != null) {
            // A cached page is reactivated, and its own internal state is reapplied to restore the
            // view. Operations pending from the previous page are cancelled first.
            CancelableOperationsManager.cancelAll();
            page.onActivate();
            page.setInternalState(page.getInternalState());
            layout.setPage(page);
        } else {
            // Just load and set the page
            Pages.load(currentToken, LoadPageAsyncCallback.INSTANCE);
        }
    }

    /**
     * Pushes a page which is 1 level deeper than the current one
     */
    public static void push(final PageAnchor<?> page) {
        push(Pages.token(page));
    }

    /**
     * Pushes a page which is 1 level deeper than the current one
     */
    public static void push(final PageAnchor<?> page, final Parameters params) {
        push(Pages.token(page, params));
    }

    /**
     * Pushes a page which is 1 level deeper than the current one
     */
    public static void push(final PageAnchor<?> page, final String paramName, final Object paramValue) {
        push(page, new Parameters(paramName, paramValue));
    }

    /**
     * Pushes a page which is 1 level deeper than the current one
     */
    public static void push(final String token) {
        shouldCancelNavigation(new NotificationCallback() {

            @Override
            public void onSuccess(final Void result) {
                final LinkedList<String> historyTokens = getHistoryTokens();

                // If the token is already on the stack, the stack is cut back to it instead of
                // adding a duplicate. For example, pushing "b" onto a|b|c gives a|b.
                final int index = historyTokens.indexOf(token);
                if (index >= 0) {
                    historyTokens.subList(index + 1, historyTokens.size()).clear();
                } else {
                    historyTokens.add(token);
                }

                final Page currentPage = Alnovel.getLayout().getPage();
                if (currentPage != null) {
                    // The current page is passivated before the history change, and it may remain
                    // cached.
                    currentPage.onPassivate();
                }

                setHistoryTokens(historyTokens, false);
            }
        });
    }

    /**
     * Replace the last navigation with the given page and parameters
     */
    public static void replace(final PageAnchor<?> page) {
        replace(Pages.token(page));
    }

    /**
     * Replace the last navigation with the given page and parameters
     */
    public static void replace(final PageAnchor<?> page, final Parameters params) {
        replace(Pages.token(page, params));
    }

    /**
     * Replace the last navigation with the given page and parameters
     */
    public static void replace(final PageAnchor<?> page, final String paramName, final Object paramValue) {
        replace(Pages.token(page, paramName, paramValue));
    }

    /**
     * Replace the last navigation with the given token
     */
    public static void replace(final String token) {
        shouldCancelNavigation(new NotificationCallback() {
            @Override
            public void onSuccess(final Void result) {
                final LinkedList<String> historyTokens = getHistoryTokens();
                // Replacing on an empty stack just adds the token.
                if (!historyTokens.isEmpty()) {
                    historyTokens.removeLast();
                }
                historyTokens.add(token);
                setHistoryTokens(historyTokens, false);
            }
        });
    }

    /**
     * Bookmarks the given internal state in the last token. This can be used to implement navigation inside pages which has complex UI.
     * By bookmarking, the internal state can be recovered even if the user navigated to other pages.
     */
    public static void setInternalState(final String internalState) {
        // Get the last token
        final LinkedList<String> historyTokens = getHistoryTokens();
        if (!historyTokens.isEmpty()) {
            final String currentToken = historyTokens.removeLast();
            final Pair<String, String> pair = splitInternalState(currentToken);
            // The internal state is trimmed before comparing. When nothing changed, no history
            // item is written.
            final String currentInternalState = StringHelper.trim(pair.getSecond());
            if (!currentInternalState.equals(internalState)) {
                // Put the new token at the history
                historyTokens.add(mergeInternalState(currentToken, internalState));
                setHistoryTokens(historyTokens, false);
            }
        }
    }

    /**
     * Calls onSuccess when navigation may continue and onFailure(null) when it is blocked. When
     * navigation is disabled, it always fails.
     */
    public static void shouldCancelNavigation(final NotificationCallback callback) {
        if (!enableNavigation) {
            callback.onFailure(null);
            return;
        }
        if (skipFormModificationCheck) {
            // The flag is used only once
            skipFormModificationCheck = false;
            callback.onSuccess(null);
            return;
        }
        final MainLayout layout = Alnovel.getLayout();
        final Page page = layout == null ? null : layout.getPage();
        if (page != null) {
            final boolean modifiedPage = page.isModified();
            final boolean hasPendingUploads = CancelableOperationsManager.hasPendingUploads();
            final NotificationCallback cancelCallback = new NotificationCallback() {

                @Override
                public void onFailure(final Throwable caught) {
                    callback.onFailure(null);
                }

                @Override
                public void onSuccess(final Void result) {
                    // After the user confirms, unsaved data is discarded and the page is evicted.
                    // Evicting it keeps its stale state from being reused. The newest stack entry
                    // is passed, and removeFromCache strips the state.
                    page.onDiscardData();
                    removeFromCache(getCurrentToken());
                    callback.onSuccess(null);
                }
            };

            if (modifiedPage || hasPendingUploads) {
                String pendingUploadAdnModifiedMessage = null;
                // An unsaved form takes precedence over pending uploads for the confirmation text.
                if (modifiedPage) {
                    pendingUploadAdnModifiedMessage = Translation.message(GeneralKeys.Ui.MODIFIED_FORM_CONFIRMATION);
                } else if (hasPendingUploads) {
                    pendingUploadAdnModifiedMessage = Translation.message(GeneralKeys.Ui.PENDING_UPLOAD_PAGE_CONFIRMATION);
                }

                // Ask the user to confirm before leaving the page
                Notification.confirm(pendingUploadAdnModifiedMessage, cancelCallback);
                return;
            }
        }
        callback.onSuccess(null);
    }

    public static void skipFormModificationCheck() {
        skipFormModificationCheck = true;
    }

    /**
     * Splits the internal state from the token
     */
    public static Pair<String, String> splitInternalState(final String token) {
        // For a null token, the result is ("", ""). The first ":" starts the state and the next
        // "!" ends it. For example, "p:s!x" gives ("p!x", "s").
        final int pos = token == null ? -1 : token.indexOf(":");
        if (pos < 0) {
            // No internal state included
            return Pair.create(token == null ? "" : token, "");
        } else {
            // Internal state included
            final int end = token.indexOf("!", pos);
            if (end < 0) {
                // No parameters included
                return Pair.create(token.substring(0, pos), token.substring(pos + 1));
            } else {
                return Pair.create(token.substring(0, pos) + token.substring(end), token.substring(pos + 1, end));
            }
        }
    }

    /**
     * Either goes back to the page with the given token if it exists on the history, or performs the given action
     */
    private static void backOrPerformAction(final String token, final boolean replace) {
        final LinkedList<String> history = getHistoryTokens();
        // Matches the exact decoded entry, internal state included. If found, the stack is
        // truncated to end at that entry.
        final int pos = history.indexOf(token);
        if (pos >= 0) {
            // The element exists in the history. Go back (reset it to this
            // position)
            shouldCancelNavigation(new NotificationCallback() {
                @Override
                public void onSuccess(final Void result) {
                    setHistoryTokens(history.subList(0, pos + 1), false);
                }
            });
        } else if (replace) {
            replace(token);
        } else {
            go(token);
        }
    }

    /**
     * Returns the history tokens corresponding to the given real token
     */
    private static LinkedList<String> doGetHistoryTokens(final String token) {
        final LinkedList<String> history = new LinkedList<String>();
        if (StringHelper.isNotBlank(token)) {
            // A blank token gives an empty list.
            final String[] parts = token.split("\\|");
            for (final String current : parts) {
                history.add(current);
            }
        }
        return history;
    }

    /**
     * Start the navigation with the given token
     */
    private static void doGo(final String token, final boolean preserveLeftMenu) {
        shouldCancelNavigation(new NotificationCallback() {

            @Override
            public void onSuccess(final Void result) {
                // A fresh start drops the whole cache and lastToken, so the target is loaded anew
                // even when its token is unchanged.
                lastToken = null;
                cachedPages.clear();
                if (!preserveLeftMenu) {
                    Alnovel.getLayout().getMainBar().getLeftMenu().clear();
                }
                final boolean pageChanged = setHistoryTokens(Collections.singletonList(token), preserveLeftMenu);
                // If the token did not change, no history event fires, so the menu is restored
                // here.
                if (!pageChanged) {
                    Alnovel.getLayout().restoreMenu();
                }
            }
        });
    }

    private static void removeFromCache(final String token) {
        if (token != null) {
            cachedPages.remove(splitInternalState(token).getFirst());
        }
    }

    /**
     * Set the history with given tokens
     */
    private static boolean setHistoryTokens(final List<String> historyTokens, final boolean forceNewItem) {
        // Sync cached pages and history
        syncCachedPages(historyTokens);

        // A null list gives an empty history token.
        final String token = historyTokens == null ? "" : StringHelper.join(historyTokens, TOKEN_SEPARATOR);
        // Cancel all pending operations
        CancelableOperationsManager.cancelAll();

        final String old = History.getToken();
        if (!old.equals(token)) {
            History.newItem(token);
        } else {
            // With an unchanged token, History fires no event. The caller either resets the page
            // or reprocesses the token directly.
            if (!forceNewItem) {
                // Do not create a new item with the same token
                Alnovel.getLayout().maybeResetPage();
                // Returns false only when the history was left untouched and the page was reset.
                return false;
            } else {
                // We should not consider it as processed yet, otherwise
                // onHistoryChanged would return when called with the same token
                lastToken = null;
                onHistoryChanged(token);
            }
        }
        return true;
    }

    /**
     * Ensure that the cached pages only contains page related to the current history
     */
    private static void syncCachedPages(final List<String> historyTokens) {
        if (historyTokens != null) {
            final List<String> tokensWithoutInternalState = historyTokens.stream().
                    map(t -> splitInternalState(t).getFirst()).
                    collect(Collectors.toList());
            final Iterator<Map.Entry<String, Page>> iterator = cachedPages.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Page> entry = iterator.next();
                if (!tokensWithoutInternalState.contains(entry.getKey())) {
                    iterator.remove();
                }
            }
        }
    }

    private static final class LoadPageAsyncCallback implements RpcCallback<Pages.PageAndParameters> {
        private static LoadPageAsyncCallback INSTANCE = new LoadPageAsyncCallback();

        @Override
        public void onSuccess(final Pages.PageAndParameters result) {
            // An unresolved token falls back to the users home page with a full go, which clears
            // the cache.
            if (result == null) {
                // Page not found, so go to the default one
                Navigation.go(UsersPageAnchor.HOME);
                return;
            }
            final Page page = result.getPage();
            page.setParameters(result.getParameters());
            // Parameters and state are set before the page is cached and shown.
            page.setInternalState(result.getInternalState());
            Navigation.addToCache(page);
            Alnovel.getLayout().setPage(page);
        }
    }
}
