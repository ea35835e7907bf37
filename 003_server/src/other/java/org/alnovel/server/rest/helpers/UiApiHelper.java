/*
 * Converts between the REST models and the internal model for UI start-up data. It builds
 * versioned-data request parameters from the version strings a client sends, and turns a UiData
 * bundle into the DataForUi response. toDataForUi copies formatting, upload and map settings from
 * the basic initialization data. It hands nested parts (locales, login, registration groups,
 * wizards, auth, devices) to the other injected helpers. Header and footer become translatable
 * elements, and the theme goes through a shared generic element builder; the class keeps no state
 * beyond its injected helpers.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.TranslatableUIElementResultVO;
import org.alnovel.model.access.BasicInitializationData;
import org.alnovel.model.contentmanagement.BaseGetVersionedDataParams;
import org.alnovel.model.contentmanagement.GetVersionedDataParams;
import org.alnovel.model.contentmanagement.ThemeResultVO;
import org.alnovel.model.contentmanagement.UIElementResultVO;
import org.alnovel.model.contentmanagement.themes.ThemeType;
import org.alnovel.model.utils.DimensionsDTO;
import org.alnovel.model.utils.DistanceUnit;
import org.alnovel.model.utils.FileSizeDTO;
import org.alnovel.model.utils.LocalesData;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.model.contentmanagement.UiData;
import org.alnovel.server.rest.api.UiApi;
import org.alnovel.server.rest.model.DataForUi;
import org.alnovel.server.rest.model.DistanceUnitEnum;
import org.alnovel.server.rest.model.Language;
import org.alnovel.server.rest.model.MapData;
import org.alnovel.server.rest.model.ThemeUIElement;
import org.alnovel.server.rest.model.TranslatableUIElementWithContent;
import org.alnovel.server.rest.model.UIElementWithContent;
import org.alnovel.server.rest.model.UiKind;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UiApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private DevicesApiHelper devicesApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private AuthApiHelper authApiHelper;
    @Autowired
    private AddressesApiHelper addressesApiHelper;
    @Autowired
    private LocalizationApiHelper localizationApiHelper;
    @Autowired
    private WizardsApiHelper wizardsApiHelper;

    /**
     * Generic builder: creates the requested params type through ClassHelper.instantiate, so the
     * type must be instantiable that way, then fills the version and passes the theme and
     * translation strings through apiHelper.toVersionedVO.
     */
    public <P extends BaseGetVersionedDataParams> P newGetVersionedDataParams(final Class<P> type, final String alnovelVersion, final String themeIf, final String translationsIf) {
        final P dto = ClassHelper.instantiate(type);
        dto.setAlnovelVersion(alnovelVersion);
        dto.setTheme(apiHelper.toVersionedVO(themeIf));
        dto.setLanguage(apiHelper.toVersionedVO(translationsIf));
        return dto;
    }

    /**
     * Only header, footer and theme come from the request; null is passed for translations, so the
     * language part is always built from null on this path.
     */
    public GetVersionedDataParams newGetVersionedDataParams(final UiApi.DataForUiParams params) {
        return newGetVersionedDataParams(params.alnovelVersion, params.headerIf, params.footerIf, params.themeIf, null);
    }

    /**
     * Reuses the generic builder for version, theme and language, then adds header and footer,
     * which go through toTranslatableVersionedVO rather than toVersionedVO.
     */
    public GetVersionedDataParams newGetVersionedDataParams(final String alnovelVersion, final String headerIf, final String footerIf, final String themeIf, final String translationsIf) {
        final GetVersionedDataParams dto = newGetVersionedDataParams(GetVersionedDataParams.class, alnovelVersion, themeIf, translationsIf);
        dto.setHeader(apiHelper.toTranslatableVersionedVO(headerIf));
        dto.setFooter(apiHelper.toTranslatableVersionedVO(footerIf));
        return dto;
    }

    /**
     * Most plain values come straight from BasicInitializationData. The optional blocks (image
     * dimensions, upload size, map data and the signed-in-only fields) are set only when their
     * condition holds; otherwise they keep whatever DataForUi starts with.
     */
    public DataForUi toDataForUi(final UiData uiData) {
        final DataForUi dataForUi = new DataForUi();
        final BasicInitializationData init = uiData.getBasicInitializationData();
        dataForUi.setCountry(init.getCountry());
        dataForUi.setCurrentClientTime(init.getCurrentClientTime());
        dataForUi.setAlnovelVersion(init.getApplicationVersion());
        dataForUi.setDateFormat(init.getDateFormat().getPattern());
        // The number format holds the separators as single characters; they are sent as
        // one-character strings.
        dataForUi.setDecimalSeparator(String.valueOf(init.getNumberFormat().getDecimalSeparator()));
        dataForUi.setGroupingSeparator(String.valueOf(init.getNumberFormat().getGroupingSeparator()));
        dataForUi.setLanguage(toLanguage(init));
        final LocalesData localesData = uiData.getLocalesData();
        dataForUi.setDefaultLocale(localizationApiHelper.toUserLocale(localesData.getDefaultLocale()));
        dataForUi.setCurrentLocale(localizationApiHelper.toUserLocale(localesData.getCurrentLocale()));
        // Each allowed locale is converted and appended to the list returned by getAllowedLocales
        // of DataForUi, not set as a new list.
        localesData.getAllowedLocales().stream().map(localizationApiHelper::toUserLocale).forEach(dataForUi.getAllowedLocales()::add);
        dataForUi.setResourceCacheKey(init.getResourceCacheKey());
        dataForUi.setTimeFormat(init.getTimeFormat().getPattern());
        dataForUi.setTimeZoneId(init.getTimeZoneId());
        dataForUi.setRootUrl(init.getRootUrl());
        dataForUi.setHideUserSearchInMenu(uiData.isHideUserSearchInMenu());
        final DimensionsDTO maxImageDimensions = init.getMaxImageDimensions();
        // Width and height are set only when image dimensions are configured.
        if (maxImageDimensions != null) {
            dataForUi.setMaxImageWidth(maxImageDimensions.getWidth());
            dataForUi.setMaxImageHeight(maxImageDimensions.getHeight());
        }
        dataForUi.setJpegQuality(init.getJpegQuality());
        final FileSizeDTO maxUploadSize = init.getMaxUploadSize();
        // The size is turned into bytes as the unit's byte count times the integer part of the
        // size. For example, size 5 with a unit of 1024 bytes gives 5120, and a size of 1.5 in
        // that unit gives 1024, because intValue drops the fraction.
        if (ModelHelper.isValid(maxUploadSize)) {
            dataForUi.setMaxUploadSize(maxUploadSize.getUnit().getBytes() * maxUploadSize.getSize().intValue());
        }
        // The map block, including the browser API key and the default location, is sent only when
        // map use is enabled; otherwise mapData is not set.
        if (init.isUseMap()) {
            final MapData map = new MapData();
            map.setGoogleMapsApiKey(init.getMapBrowserApiKey());
            map.setDefaultLocation(addressesApiHelper.toGeographicalCoordinate(init.getDefaultMapLocation()));
            map.setDefaultZoom(init.getDefaultMapZoomWeb());
            map.setDefaultZoomMobile(init.getDefaultMapZoomMobile());
            map.setDistanceUnit(toDistanceUnitEnum(init.getDistanceUnit()));
            dataForUi.setMapData(map);
        }
        dataForUi.setDataForLogin(authApiHelper.toDataForLogin(uiData.getLoginData()));
        // orEmpty makes a null group list yield no registration groups instead of failing the
        // stream.
        CollectionHelper.orEmpty(uiData.getPublicRegistrationGroups()).stream().map(usersApiHelper::toGroupForRegistration).forEach(dataForUi.getPublicRegistrationGroups()::add);
        // There is one registration wizard per screen size, and each is converted separately.
        dataForUi.setLargeScreenRegistrationWizard(wizardsApiHelper.toWizard(uiData.getLargeScreenRegistrationWizard()));
        dataForUi.setMediumScreenRegistrationWizard(wizardsApiHelper.toWizard(uiData.getMediumScreenRegistrationWizard()));
        dataForUi.setSmallScreenRegistrationWizard(wizardsApiHelper.toWizard(uiData.getSmallScreenRegistrationWizard()));
        dataForUi.setAuth(authApiHelper.toAuth(uiData.getAuth()));
        dataForUi.setFooter(toTranslatableUIElementWithContent(uiData.getFooter()));
        dataForUi.setHeader(toTranslatableUIElementWithContent(uiData.getHeader()));
        dataForUi.setTheme(toThemeUIElement(uiData.getTheme()));
        dataForUi.setAppleStoreUrl(uiData.getAppleStoreUrlMobile());
        dataForUi.setPlayStoreUrl(uiData.getPlayStoreUrlMobile());
        // Device activation mode and shopping cart count are filled only for callers that are not
        // guests. The third argument is true when the user has no trusted devices.
        if (!apiHelper.isGuest()) {
            dataForUi.setDeviceActivationMode(devicesApiHelper.toDeviceActivationModeEnum(uiData.isCanActivateTrustedDeviceByCode(), uiData.isRequireTrustedDeviceForLogin(), !uiData.isHasTrustedDevices()));
            dataForUi.setShoppingCartWebShopCount(uiData.getShoppingCartWebShopCount());
        }
        return dataForUi;
    }

    /**
     * Null, or any constant other than KILOMETER and MILE, yields null.
     */
    public DistanceUnitEnum toDistanceUnitEnum(final DistanceUnit unit) {
        if (unit != null) {
            switch (unit) {
                case KILOMETER:
                    return DistanceUnitEnum.KILOMETER;
                case MILE:
                    return DistanceUnitEnum.MILE;
            }
        }
        return null;
    }

    /**
     * MAIN maps to MAIN_WEB. CUSTOM, null and any unlisted constant all return null, so callers
     * cannot tell these cases apart from the result.
     */
    public ThemeType toThemeType(final UiKind kind) {
        if (kind == null) {
            return null;
        }
        switch (kind) {
            case MAIN:
                return ThemeType.MAIN_WEB;
            case MOBILE:
                return ThemeType.MOBILE;
            case PAY:
                return ThemeType.PAY;
            case CUSTOM:
                return null;
        }
        return null;
    }

    /**
     * The generic builder creates the ThemeUIElement and fills id, version and content; the
     * theme-specific definitions and custom style are copied afterwards.
     */
    public ThemeUIElement toThemeUIElement(final ThemeResultVO element) {
        if (element == null) {
            return null;
        }
        final ThemeUIElement result = toUIElementWithContent(ThemeUIElement.class, element);
        result.setDefinitions(element.getDefinitions());
        result.setAdvancedDefinitions(element.getAdvancedDefinitions());
        result.setCustomStyle(element.getCustomStyle());
        return result;
    }

    /**
     * Copies the element's own id, version and content together with its data translation id and
     * version; both ids pass through ApiHelper.toId.
     */
    public TranslatableUIElementWithContent toTranslatableUIElementWithContent(final TranslatableUIElementResultVO element) {
        if (element == null) {
            return null;
        }
        final TranslatableUIElementWithContent result = new TranslatableUIElementWithContent();
        result.setId(ApiHelper.toId(element.getId()));
        result.setVersion(element.getVersion());
        result.setContent(element.getContent());
        result.setDataTranslationId(ApiHelper.toId(element.getDataTranslationId()));
        result.setDataTranslationVersion(element.getDataTranslationVersion());
        return result;
    }

    public UIElementWithContent toUIElementWithContent(final UIElementResultVO element) {
        return toUIElementWithContent(UIElementWithContent.class, element);
    }

    /**
     * Id, version and code of the language all come from the initialization data.
     */
    private Language toLanguage(final BasicInitializationData data) {
        final Language lang = new Language();
        lang.setId(ApiHelper.toId(data.getLanguageId()));
        lang.setVersion(data.getLanguageVersion());
        lang.setCode(data.getLanguage());
        return lang;
    }

    /**
     * Shared by the theme and plain element conversions. The null check makes a missing element
     * come back as null rather than as an empty instance.
     */
    private <T extends UIElementWithContent> T toUIElementWithContent(final Class<T> clazz, final UIElementResultVO element) {
        if (element == null) {
            return null;
        }
        final T result = ClassHelper.instantiate(clazz);
        result.setId(ApiHelper.toId(element.getId()));
        result.setVersion(element.getVersion());
        result.setContent(element.getContent());
        return result;
    }

}
