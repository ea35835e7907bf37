/*
 * Builds the UI data a client needs on start. Basic initialization data is always included, then
 * either guest login data and public registration groups or the current auth. When a theme type is
 * given, it adds a header, a footer and a theme. Mobile clients get these from the mobile content
 * handler; pay and main web read them from the configuration. Each element is included only when
 * it differs from the version the client reports, and null otherwise, so the client keeps its
 * cached copy.
 */
package org.alnovel.impl.contentmanagement;

import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.contentmanagement.BaseStaticContent;
import org.alnovel.entities.contentmanagement.QFooterContent;
import org.alnovel.entities.contentmanagement.QHeaderContent;
import org.alnovel.entities.contentmanagement.QPayFooterContent;
import org.alnovel.entities.contentmanagement.QPayHeaderContent;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.InitializationServiceLocal;
import org.alnovel.impl.access.InternalAuthServiceLocal;
import org.alnovel.impl.access.LoginServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.mobile.InternalMobileServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.VersionedVO;
import org.alnovel.model.contentmanagement.GetVersionedDataParams;
import org.alnovel.model.contentmanagement.ThemeResultVO;
import org.alnovel.model.contentmanagement.UIElementResultVO;
import org.alnovel.model.contentmanagement.themes.ThemeType;
import org.alnovel.server.model.contentmanagement.UiData;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InternalUiServiceImpl extends BaseServiceImpl implements InternalUiServiceLocal {
    @Autowired
    private InternalMobileServiceLocal internalMobileService;
    @Autowired
    private InitializationServiceLocal initializationServiceLocal;
    @Autowired
    private ThemeServiceLocal themeService;
    @Autowired
    private StaticContentServiceLocal staticContentService;
    @Autowired
    private UserServiceLocal userService;
    @Autowired
    private LoginServiceLocal loginService;
    @Autowired
    private InternalAuthServiceLocal internalAuthService;

    @Override
    public UiData getData(ThemeType themeType, boolean byComponents, GetVersionedDataParams params) {
        SessionData sessionData = getSessionData();
        ConfigurationAccessor cfg = sessionData.getConfiguration();
        // Set by the PAY or MAIN_WEB branch and then turned into versioned results after the
        // switch.
        BaseStaticContent footerEntity = null, headerEntity = null;
        StringPath headerProperty = null, footerProperty = null;
        Theme theme = null;

        UiData data = new UiData();
        // Set before any early return, so every response carries the basic data.
        data.setBasicInitializationData(initializationServiceLocal.getBasicInitializationData());

        if (sessionData.isGuest()) {
            // Load login data
            data.setLoginData(loginService.getLoginData(sessionData.getChannel()));
            // Load public registration groups
            data.setPublicRegistrationGroups(userService.getPublicRegistrationGroups());
        } else {
            // Load current auth
            data.setAuth(internalAuthService.getCurrentAuth());
        }

        // Without a theme type the versioned parameters are never read.
        if (themeType == null) {
            // Just basic data
            return data;
        }

        switch (themeType) {
            // The mobile handler fills header, footer and theme through callbacks and returns
            // early, skipping the shared versioned code below.
            case MOBILE:
                // Mobile is on a different branch
                internalMobileService.getContentHandler(params)
                        .setHeader(value -> data.setHeader(value))
                        .setFooter(value -> data.setFooter(value))
                        .setTheme(value -> data.setTheme(value), true);
                return data;
            case PAY:
                // The pay theme is used for guests and users alike.
                theme = cfg.getPayTheme();
                headerEntity = cfg.getPayHeaderContent();
                headerProperty = QPayHeaderContent.payHeaderContent.content;
                footerEntity = cfg.getPayFooterContent();
                footerProperty = QPayFooterContent.payFooterContent.content;
                break;
            case MAIN_WEB:
                headerEntity = cfg.getHeaderContent();
                headerProperty = QHeaderContent.headerContent.content;
                footerEntity = cfg.getFooterContent();
                footerProperty = QFooterContent.footerContent.content;
                // Only main web picks between the guests' theme and the users' theme.
                theme = isGuest() ? cfg.getGuestsTheme() : cfg.getUsersTheme();
                break;
        }

        // Prepare versioned data
        data.setHeader(toUIElementResultVO(headerEntity, headerProperty, params.getHeader()));
        // Each element is compared with the version the client sent for it in params; an unchanged
        // element is left null.
        data.setFooter(toUIElementResultVO(footerEntity, footerProperty, params.getFooter()));
        // The theme also takes the client's Alnovel version, so a server version change resends
        // the theme even when the theme itself is unchanged.
        data.setTheme(toThemeResultVO(theme, byComponents, params.getTheme(), params.getAlnovelVersion()));
        return data;
    }

    @Override
    public ThemeResultVO toThemeResultVO(Theme theme, boolean byComponents, VersionedVO currentVersion, String currentAlnovelVersion) {
        // The theme counts as changed with no client version, when a force flag is set (its value
        // decides), or when the id, version or Alnovel version differ; for example, client id 7
        // and version 2 matching theme 7 at version 2 gives null.
        if (!InternalUiServiceLocal.changed(() -> theme, currentVersion, currentAlnovelVersion)) {
            // Nothing changed - do not include
            return null;
        }

        // By components, the definitions, advanced definitions and custom style are sent
        // separately with null content; otherwise the theme's CSS is the content.
        if (byComponents) {
            ThemeResultVO themeResultVO = toUIElementResultVO(ThemeResultVO.class, theme.getId(), theme.getVersion(), null);
            themeResultVO.setDefinitions(themeService.getDefinitionsAsString(theme));
            themeResultVO.setAdvancedDefinitions(theme.getAdvancedDefinitions());
            themeResultVO.setCustomStyle(theme.getCustomStyle());
            return themeResultVO;
        } else {
            return toUIElementResultVO(ThemeResultVO.class, theme.getId(), theme.getVersion(), themeService.getCSS(theme));
        }
    }

    @Override
    public UIElementResultVO toUIElementResultVO(BaseStaticContent entity, StringPath staticContentProperty, VersionedVO currentVersion) {
        // The two-argument check compares the server's Alnovel version with itself, so only id and
        // version decide here; ensureLastModifiedDate runs only when the check reaches the entity.
        if (!InternalUiServiceLocal.changed(() -> staticContentService.ensureLastModifiedDate(entity), currentVersion)) {
            // Nothing have changed - return null data
            return null;
        }

        // The content is the translated value of the given property of the entity.
        return toUIElementResultVO(UIElementResultVO.class, entity.getId(), entity.getVersion(), getTranslatedValue(entity, staticContentProperty));
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
    }

    /* Private methods */
    private <T extends UIElementResultVO> T toUIElementResultVO(Class<T> clazz, Long id, Integer version, String content) {
        // Reflective creation needs an accessible no-argument constructor; its checked exceptions
        // are rethrown as IllegalStateException.
        try {
            T result = clazz.newInstance();
            result.setId(id);
            result.setContent(content);
            result.setVersion(version);
            return result;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

}
