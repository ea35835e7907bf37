/*
 * Converts between the REST-layer models and the content-management and access models used to load
 * UI data. On the request side, the DataForUiParams overload of newGetVersionedDataParams
 * delegates to the five-string overload, which delegates to the generic one; each step turns
 * version strings into versioned VOs through ApiHelper. On the response side, toDataForUi copies
 * the basic initialization fields and hands login, auth and registration groups to AuthApiHelper
 * and UsersApiHelper. Header, footer and theme go through element converters that share one
 * reflective private method. The only state held is the injected helpers.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.access.BasicInitializationData;
import org.alnovel.model.contentmanagement.BaseGetVersionedDataParams;
import org.alnovel.model.contentmanagement.GetVersionedDataParams;
import org.alnovel.model.contentmanagement.ThemeResultVO;
import org.alnovel.model.contentmanagement.UIElementResultVO;
import org.alnovel.model.contentmanagement.themes.ThemeType;
import org.alnovel.server.model.contentmanagement.UiData;
import org.alnovel.server.rest.api.UIApi;
import org.alnovel.server.rest.model.DataForUi;
import org.alnovel.server.rest.model.Language;
import org.alnovel.server.rest.model.ThemeUIElement;
import org.alnovel.server.rest.model.UIElementWithContent;
import org.alnovel.server.rest.model.UiKind;
import org.alnovel.server.utils.ClassHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * REST API helper methods related to services at {@link UIApi}
 */
@Component
public class UIApiHelper {

    @Autowired
    private ApiHelper apiHelper;

    @Autowired
    private UsersApiHelper usersApiHelper;

    @Autowired
    private AuthApiHelper authApiHelper;

    /**
     * Creates a new params object of the given type, populated with the Alnovel version and the theme and translations versions
     */
    public <P extends BaseGetVersionedDataParams> P newGetVersionedDataParams(Class<P> type, String alnovelVersion, String themeIf, String translationsIf) {
        // The type must be a class that ClassHelper can instantiate; the setters that follow
        // belong to BaseGetVersionedDataParams, so they apply to any subtype.
        final P dto = ClassHelper.instantiate(type);
        dto.setAlnovelVersion(alnovelVersion);
        dto.setTheme(apiHelper.toVersionedVO(themeIf));
        dto.setLanguage(apiHelper.toVersionedVO(translationsIf));
        return dto;
    }

    /**
     * The translations version is always null here, so the language field becomes whatever
     * apiHelper.toVersionedVO returns for null.
     */
    public GetVersionedDataParams newGetVersionedDataParams(UIApi.DataForUiParams params) {
        return newGetVersionedDataParams(
                params.alnovelVersion,
                params.headerIf,
                params.footerIf,
                params.themeIf,
                null
        );
    }

    /**
     * Populate a new {@link GetVersionedDataParams} object, from the given Alnovel version and element versions
     */
    public GetVersionedDataParams newGetVersionedDataParams(String alnovelVersion, String headerIf, String footerIf, String themeIf, String translationsIf) {
        // The shared fields (Alnovel version, theme, translations) are set by the generic overload;
        // only header and footer are added here.
        final GetVersionedDataParams dto = newGetVersionedDataParams(GetVersionedDataParams.class, alnovelVersion, themeIf, translationsIf);
        // Header and footer exist only on GetVersionedDataParams, which is why they are set here
        // and not in the generic overload.
        dto.setHeader(apiHelper.toVersionedVO(headerIf));
        dto.setFooter(apiHelper.toVersionedVO(footerIf));
        return dto;
    }

    /**
     * Convert a {@link UiData} to a {@link DataForUi}
     */
    public DataForUi toDataForUi(UiData uiData) {
        final DataForUi dataForUi = new DataForUi();
        // The initialization data is dereferenced without a null check, as are its date, number
        // and time formats, so each of these must be present.
        final BasicInitializationData init = uiData.getBasicInitializationData();
        dataForUi.setCountry(init.getCountry());
        dataForUi.setCurrentClientTime(init.getCurrentClientTime());
        dataForUi.setAlnovelVersion(init.getApplicationVersion());
        dataForUi.setDateFormat(init.getDateFormat().getPattern());
        // Both separators go through String.valueOf, so the REST model receives them as strings.
        dataForUi.setDecimalSeparator(String.valueOf(init.getNumberFormat().getDecimalSeparator()));
        dataForUi.setGroupingSeparator(String.valueOf(init.getNumberFormat().getGroupingSeparator()));
        dataForUi.setLanguage(toLanguage(init));
        dataForUi.setResourceCacheKey(init.getResourceCacheKey());
        dataForUi.setTimeFormat(init.getTimeFormat().getPattern());
        dataForUi.setTimeZoneId(init.getTimeZoneId());
        dataForUi.setRootUrl(init.getRootUrl());

        dataForUi.setDataForLogin(authApiHelper.toDataForLogin(uiData.getLoginData()));

        // A null group collection leaves the list empty as DataForUi provides it. Otherwise each
        // group is converted and appended to the list returned by the getter, which must therefore
        // be non-null and mutable.
        if (uiData.getPublicRegistrationGroups() != null) {
            uiData.getPublicRegistrationGroups().stream()
                    .map(usersApiHelper::toGroupForRegistration)
                    .forEach(dataForUi.getPublicRegistrationGroups()::add);
        }

        dataForUi.setAuth(authApiHelper.toAuth(uiData.getAuth()));
        // A null header, footer or theme stays null in the result, because the element converters
        // return null for null input.
        dataForUi.setFooter(toUIElementWithContent(uiData.getFooter()));
        dataForUi.setHeader(toUIElementWithContent(uiData.getHeader()));
        dataForUi.setTheme(toThemeUIElement(uiData.getTheme()));

        return dataForUi;
    }

    /**
     * Maps a UI kind to a theme type. Null and CUSTOM both give null, and MAIN maps to MAIN_WEB
     * rather than a constant of the same name.
     */
    public ThemeType toThemeType(UiKind kind) {
        if (kind == null) {
            return null;
        }
        switch (kind) {
            case CUSTOM: return null;
            case MAIN: return ThemeType.MAIN_WEB;
            case MOBILE: return ThemeType.MOBILE;
            case PAY: return ThemeType.PAY;
        }
        // Reached only by a UiKind constant that the switch does not list.
        return null;
    }

    public ThemeUIElement toThemeUIElement(ThemeResultVO element) {
        if (element == null) {
            return null;
        }
        // Reuses the shared converter, so id, version and content are filled the same way as for
        // header and footer; only the theme-specific fields are added afterwards.
        final ThemeUIElement result = toUIElementWithContent(ThemeUIElement.class, element);
        result.setDefinitions(element.getDefinitions());
        result.setAdvancedDefinitions(element.getAdvancedDefinitions());
        result.setCustomStyle(element.getCustomStyle());
        return result;
    }

    public UIElementWithContent toUIElementWithContent(UIElementResultVO element) {
        return toUIElementWithContent(UIElementWithContent.class, element);
    }

    //---------------------------------------------------------------
    // private methods

    private Language toLanguage(BasicInitializationData data) {
        final Language lang = new Language();
        // The static ApiHelper.toId converts the stored language id into the form the REST model
        // uses, just as element ids are converted further down.
        lang.setId(ApiHelper.toId(data.getLanguageId()));
        lang.setVersion(data.getLanguageVersion());
        lang.setCode(data.getLanguage());
        return lang;
    }

    /**
     * Builds the target class by reflection, so clazz needs an accessible no-argument constructor.
     * Reflection failures are rethrown as IllegalStateException.
     */
    private <T extends UIElementWithContent> T toUIElementWithContent(Class<T> clazz, UIElementResultVO element) {
        if (element == null) {
            return null;
        }
        try {
            T result = clazz.newInstance();
            result.setId(ApiHelper.toId(element.getId()));
            result.setVersion(element.getVersion());
            result.setContent(element.getContent());
            return result;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
