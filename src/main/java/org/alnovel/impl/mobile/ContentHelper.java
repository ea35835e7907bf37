/*
 * Captures the client's cached version markers and the session state once, at construction, then
 * supplies the login header, footer and mobile theme to caller callbacks. Each setter passes the
 * configured content and the matching marker to the internal UI service and returns the helper, so
 * calls can be chained. Header and footer are built only for sessions that are not logged in, and
 * otherwise the consumer is never called. The theme is built in every case.
 */
package org.alnovel.impl.mobile;

import java.util.function.Consumer;

import org.alnovel.entities.contentmanagement.QLoginFooterContent;
import org.alnovel.entities.contentmanagement.QLoginHeaderContent;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.contentmanagement.InternalUiServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.model.VersionedVO;
import org.alnovel.model.contentmanagement.BaseGetVersionedDataParams;
import org.alnovel.model.contentmanagement.GetVersionedDataParams;
import org.alnovel.model.contentmanagement.ThemeResultVO;
import org.alnovel.model.contentmanagement.UIElementResultVO;

public class ContentHelper {
    private ConfigurationAccessor configuration;
    private VersionedVO headerIf;
    private VersionedVO footerIf;
    private VersionedVO themeIf;
    private String alnovelVersion;
    private boolean isLoggedIn;
    private InternalUiServiceLocal internalUiService;

    /**
     * Package-private, so instances come from code in this package rather than being built by
     * clients.
     */
    ContentHelper(final BaseGetVersionedDataParams params, final SessionData sessionData, final InternalUiServiceLocal internalUiService) {

        // Header and footer markers exist only on GetVersionedDataParams. For any other params
        // type they stay null and null is what the UI service receives.
        if (params instanceof GetVersionedDataParams) {
            final GetVersionedDataParams get = (GetVersionedDataParams) params;
            headerIf = get.getHeader();
            footerIf = get.getFooter();
        }
        themeIf = params.getTheme();
        alnovelVersion = params.getAlnovelVersion();
        this.internalUiService = internalUiService;
        configuration = sessionData.getConfiguration();
        // The login flag is read once, so a helper kept across a login would still act on the old
        // state.
        isLoggedIn = sessionData.isLoggedIn();
    }

    public ContentHelper setFooter(Consumer<UIElementResultVO> consumer) {
        // Logged-in sessions get no login footer. The consumer is not called at all, rather than
        // being given an empty result.
        if (!isLoggedIn) {
            final UIElementResultVO uiElementResultVO = internalUiService.toUIElementResultVO(configuration.getLoginFooterContent(), QLoginFooterContent.loginFooterContent.content, footerIf);
            consumer.accept(uiElementResultVO);
        }
        return this;
    }

    public ContentHelper setHeader(Consumer<UIElementResultVO> consumer) {
        if (!isLoggedIn) {
            final UIElementResultVO uiElementResultVO = internalUiService.toUIElementResultVO(configuration.getLoginHeaderContent(), QLoginHeaderContent.loginHeaderContent.content, headerIf);
            consumer.accept(uiElementResultVO);
        }
        return this;
    }

    /**
     * byComponents is passed straight to the UI service together with the stored theme marker and
     * the client's version.
     */
    public ContentHelper setTheme(Consumer<ThemeResultVO> consumer, boolean byComponents) {
        final ThemeResultVO themeResultVO = internalUiService.toThemeResultVO(configuration.getMobileTheme(), byComponents, themeIf, alnovelVersion);
        consumer.accept(themeResultVO);
        return this;
    }
}
