package org.alnovel.client.utils;

/**
 * Creates the model classes by name in the browser client, which has no reflection: the beans,
 * plain objects and exceptions read from JSON by {@link JsonHandler}. Exception properties, which
 * are plain fields and not bean properties, are set by name with {@link #setProperty}, and those of
 * the plain objects with {@link #setField}.
 */
public class Constructors {

    /**
     * Reads the value of a property, given its type and, for collections, the type of its
     * elements
     */
    @FunctionalInterface
    public interface ValueReader {
        Object read(Class<?> type, Class<?> elementType);
    }

    /**
     * Returns a new instance of the class named <code>className</code> or, when the client doesn't
     * know that name, of <code>type</code>
     *
     * @throws IllegalArgumentException When the client can create neither
     */
    @SuppressWarnings("unchecked")
    public static <T> T newInstance(final Class<T> type, final String className) {
        final Object result = tryNewInstance(type, className);
        if (result == null) {
            throw new IllegalArgumentException("Cannot create an instance of " + (className == null ? type == null ? null : type.getName() : className));
        }
        return (T) result;
    }

    /**
     * Returns a new instance of the exception class with the given name, or null when the client
     * doesn't know it
     */
    public static Throwable newException(final String className) {
        final Object result = className == null ? null : create(className);
        return result instanceof Throwable ? (Throwable) result : null;
    }

    /**
     * Sets the property with the given name of an exception, reading its value with the reader.
     * Returns false when the exception has no such property.
     */
    @SuppressWarnings("unchecked")
    public static boolean setProperty(final Throwable error, final String name, final ValueReader reader) {
        if (error instanceof org.alnovel.model.AlnovelException) {
            switch (name) {
                case "internationalized": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.AlnovelException) error).setInternationalized(value == null ? false : (Boolean) value);
                    return true;
                }
            }
        }
        if (error instanceof org.alnovel.model.EntityNotFoundException) {
            switch (name) {
                case "entityType": {
                    ((org.alnovel.model.EntityNotFoundException) error).setEntityType((String) reader.read(String.class, null));
                    return true;
                }
                case "id": {
                    ((org.alnovel.model.EntityNotFoundException) error).setId((Long) reader.read(Long.class, null));
                    return true;
                }
                case "key": {
                    ((org.alnovel.model.EntityNotFoundException) error).setKey((String) reader.read(String.class, null));
                    return true;
                }
            }
        }
        if (error instanceof org.alnovel.model.MaxItemsException) {
            switch (name) {
                case "maxItems": {
                    final Object value = reader.read(Integer.class, null);
                    ((org.alnovel.model.MaxItemsException) error).setMaxItems(value == null ? 0 : (Integer) value);
                    return true;
                }
            }
        }
        if (error instanceof org.alnovel.model.QueryParseException) {
            switch (name) {
                case "value": {
                    ((org.alnovel.model.QueryParseException) error).setValue((String) reader.read(String.class, null));
                    return true;
                }
            }
        }
        if (error instanceof org.alnovel.model.UserStatusException) {
            switch (name) {
                case "userStatus": {
                    ((org.alnovel.model.UserStatusException) error).setUserStatus((org.alnovel.model.users.users.UserStatus) reader.read(org.alnovel.model.users.users.UserStatus.class, null));
                    return true;
                }
            }
        }
        if (error instanceof org.alnovel.model.ValidationException) {
            switch (name) {
                case "validation": {
                    ((org.alnovel.model.ValidationException) error).setValidation((org.alnovel.utils.ValidationResult) reader.read(org.alnovel.utils.ValidationResult.class, null));
                    return true;
                }
            }
        }
        if (error instanceof org.alnovel.model.access.ExpiredPasswordException) {
            switch (name) {
                case "passwordStatus": {
                    ((org.alnovel.model.access.ExpiredPasswordException) error).setPasswordStatus((org.alnovel.model.access.passwords.PasswordStatus) reader.read(org.alnovel.model.access.passwords.PasswordStatus.class, null));
                    return true;
                }
            }
        }
        if (error instanceof org.alnovel.model.access.InvalidAccessClientException) {
            switch (name) {
                case "accessClient": {
                    ((org.alnovel.model.access.InvalidAccessClientException) error).setAccessClient((org.alnovel.model.access.clients.AccessClientVO) reader.read(org.alnovel.model.access.clients.AccessClientVO.class, null));
                    return true;
                }
            }
        }
        if (error instanceof org.alnovel.model.access.InvalidSecurityAnswerException) {
            switch (name) {
                case "keyInvalidated": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.InvalidSecurityAnswerException) error).setKeyInvalidated(value == null ? false : (Boolean) value);
                    return true;
                }
            }
        }
        if (error instanceof org.alnovel.model.access.LoginException) {
            switch (name) {
                case "missingSecondaryPasswordType": {
                    ((org.alnovel.model.access.LoginException) error).setMissingSecondaryPasswordType((org.alnovel.model.access.passwordtypes.PasswordTypeVO) reader.read(org.alnovel.model.access.passwordtypes.PasswordTypeVO.class, null));
                    return true;
                }
                case "passwordStatus": {
                    ((org.alnovel.model.access.LoginException) error).setPasswordStatus((org.alnovel.model.access.passwords.PasswordStatus) reader.read(org.alnovel.model.access.passwords.PasswordStatus.class, null));
                    return true;
                }
                case "userStatus": {
                    ((org.alnovel.model.access.LoginException) error).setUserStatus((org.alnovel.model.users.users.UserStatus) reader.read(org.alnovel.model.users.users.UserStatus.class, null));
                    return true;
                }
            }
        }
        if (error instanceof org.alnovel.model.access.PasswordException) {
            switch (name) {
                case "passwordType": {
                    ((org.alnovel.model.access.PasswordException) error).setPasswordType((org.alnovel.model.access.passwordtypes.PasswordTypeVO) reader.read(org.alnovel.model.access.passwordtypes.PasswordTypeVO.class, null));
                    return true;
                }
            }
        }
        if (error instanceof org.alnovel.model.access.PermissionDeniedException) {
            switch (name) {
                case "hasExpiredPassword": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.PermissionDeniedException) error).setHasExpiredPassword(value == null ? false : (Boolean) value);
                    return true;
                }
                case "hasExpiredSecondaryPassword": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.PermissionDeniedException) error).setHasExpiredSecondaryPassword(value == null ? false : (Boolean) value);
                    return true;
                }
                case "hasPendingAgreements": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.PermissionDeniedException) error).setHasPendingAgreements(value == null ? false : (Boolean) value);
                    return true;
                }
            }
        }
        if (error instanceof org.alnovel.model.access.TokenAlreadyInUseException) {
            switch (name) {
                case "token": {
                    ((org.alnovel.model.access.TokenAlreadyInUseException) error).setToken((org.alnovel.model.access.tokens.TokenVO) reader.read(org.alnovel.model.access.tokens.TokenVO.class, null));
                    return true;
                }
            }
        }
        if (error instanceof org.alnovel.model.banking.vouchers.BuyingMaxAmountReachedForPeriodException) {
            switch (name) {
                case "amountLeftForBuying": {
                    ((org.alnovel.model.banking.vouchers.BuyingMaxAmountReachedForPeriodException) error).setAmountLeftForBuying((org.alnovel.model.utils.CurrencyAmountDTO) reader.read(org.alnovel.model.utils.CurrencyAmountDTO.class, null));
                    return true;
                }
                case "dateAllowedAgain": {
                    ((org.alnovel.model.banking.vouchers.BuyingMaxAmountReachedForPeriodException) error).setDateAllowedAgain((org.alnovel.utils.DateTime) reader.read(org.alnovel.utils.DateTime.class, null));
                    return true;
                }
            }
        }
        if (error instanceof org.alnovel.model.banking.vouchers.BuyingMaxOpenAmountException) {
            switch (name) {
                case "currentOpenAmount": {
                    ((org.alnovel.model.banking.vouchers.BuyingMaxOpenAmountException) error).setCurrentOpenAmount((org.alnovel.model.utils.CurrencyAmountDTO) reader.read(org.alnovel.model.utils.CurrencyAmountDTO.class, null));
                    return true;
                }
                case "maxOpenAmount": {
                    ((org.alnovel.model.banking.vouchers.BuyingMaxOpenAmountException) error).setMaxOpenAmount((org.alnovel.model.utils.CurrencyAmountDTO) reader.read(org.alnovel.model.utils.CurrencyAmountDTO.class, null));
                    return true;
                }
            }
        }
        if (error instanceof org.alnovel.model.banking.vouchers.MaxTotalOpenAmountException) {
            switch (name) {
                case "currentOpenAmount": {
                    ((org.alnovel.model.banking.vouchers.MaxTotalOpenAmountException) error).setCurrentOpenAmount((org.alnovel.model.utils.CurrencyAmountDTO) reader.read(org.alnovel.model.utils.CurrencyAmountDTO.class, null));
                    return true;
                }
                case "maxOpenAmount": {
                    ((org.alnovel.model.banking.vouchers.MaxTotalOpenAmountException) error).setMaxOpenAmount((org.alnovel.model.utils.CurrencyAmountDTO) reader.read(org.alnovel.model.utils.CurrencyAmountDTO.class, null));
                    return true;
                }
            }
        }
        if (error instanceof org.alnovel.model.banking.vouchers.RedeemingNotAllowedForVoucherException) {
            switch (name) {
                case "status": {
                    ((org.alnovel.model.banking.vouchers.RedeemingNotAllowedForVoucherException) error).setStatus((org.alnovel.model.banking.vouchers.VoucherStatus) reader.read(org.alnovel.model.banking.vouchers.VoucherStatus.class, null));
                    return true;
                }
            }
        }
        if (error instanceof org.alnovel.model.banking.vouchers.RedeemingNotAllowedTodayException) {
            switch (name) {
                case "allowedDays": {
                    ((org.alnovel.model.banking.vouchers.RedeemingNotAllowedTodayException) error).setAllowedDays((java.util.List<org.alnovel.utils.WeekDay>) reader.read(java.util.List.class, org.alnovel.utils.WeekDay.class));
                    return true;
                }
            }
        }
        if (error instanceof org.alnovel.model.banking.vouchers.RedeemingNotAllowedYetException) {
            switch (name) {
                case "redeemAfterDate": {
                    ((org.alnovel.model.banking.vouchers.RedeemingNotAllowedYetException) error).setRedeemAfterDate((org.alnovel.utils.DateTime) reader.read(org.alnovel.utils.DateTime.class, null));
                    return true;
                }
            }
        }
        if (error instanceof org.alnovel.model.marketplace.CannotBuyException) {
            switch (name) {
                case "seller": {
                    ((org.alnovel.model.marketplace.CannotBuyException) error).setSeller((org.alnovel.model.users.users.UserVO) reader.read(org.alnovel.model.users.users.UserVO.class, null));
                    return true;
                }
            }
        }
        if (error instanceof org.alnovel.model.marketplace.OutOfStockException) {
            switch (name) {
                case "item": {
                    ((org.alnovel.model.marketplace.OutOfStockException) error).setItem((org.alnovel.model.marketplace.advertisements.AdWebShopVO) reader.read(org.alnovel.model.marketplace.advertisements.AdWebShopVO.class, null));
                    return true;
                }
            }
        }
        if (error instanceof org.alnovel.model.messaging.sms.SmsSendingException) {
            switch (name) {
                case "status": {
                    ((org.alnovel.model.messaging.sms.SmsSendingException) error).setStatus((org.alnovel.model.messaging.sms.OutboundSmsStatus) reader.read(org.alnovel.model.messaging.sms.OutboundSmsStatus.class, null));
                    return true;
                }
            }
        }
        if (error instanceof org.alnovel.model.utils.ResponseException) {
            switch (name) {
                case "response": {
                    ((org.alnovel.model.utils.ResponseException) error).setResponse((org.alnovel.model.utils.ResponseInfo) reader.read(org.alnovel.model.utils.ResponseInfo.class, null));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets the property with the given name of a plain object of the model (one that keeps its
     * values in fields, not a {@link org.alnovel.model.Bean}), reading its value with the reader.
     * Returns false when the object has no such property.
     */
    @SuppressWarnings("unchecked")
    public static boolean setField(final Object object, final String name, final ValueReader reader) {
        if (object instanceof org.alnovel.model.access.BasicInitializationData) {
            switch (name) {
                case "applicationCommitId": {
                    ((org.alnovel.model.access.BasicInitializationData) object).setApplicationCommitId((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "applicationDescription": {
                    ((org.alnovel.model.access.BasicInitializationData) object).setApplicationDescription((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "applicationName": {
                    ((org.alnovel.model.access.BasicInitializationData) object).setApplicationName((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "applicationVersion": {
                    ((org.alnovel.model.access.BasicInitializationData) object).setApplicationVersion((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "builtinLanguage": {
                    ((org.alnovel.model.access.BasicInitializationData) object).setBuiltinLanguage((org.alnovel.model.system.languages.BuiltinLanguage) reader.read(org.alnovel.model.system.languages.BuiltinLanguage.class, null));
                    return true;
                }
                case "configurationId": {
                    ((org.alnovel.model.access.BasicInitializationData) object).setConfigurationId((java.lang.Long) reader.read(java.lang.Long.class, null));
                    return true;
                }
                case "configurationVersion": {
                    ((org.alnovel.model.access.BasicInitializationData) object).setConfigurationVersion((java.lang.Integer) reader.read(java.lang.Integer.class, null));
                    return true;
                }
                case "country": {
                    ((org.alnovel.model.access.BasicInitializationData) object).setCountry((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "currentClientTime": {
                    ((org.alnovel.model.access.BasicInitializationData) object).setCurrentClientTime((org.alnovel.utils.DateTime) reader.read(org.alnovel.utils.DateTime.class, null));
                    return true;
                }
                case "dateFormat": {
                    ((org.alnovel.model.access.BasicInitializationData) object).setDateFormat((org.alnovel.model.system.languages.DateFormat) reader.read(org.alnovel.model.system.languages.DateFormat.class, null));
                    return true;
                }
                case "language": {
                    ((org.alnovel.model.access.BasicInitializationData) object).setLanguage((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "languageId": {
                    ((org.alnovel.model.access.BasicInitializationData) object).setLanguageId((java.lang.Long) reader.read(java.lang.Long.class, null));
                    return true;
                }
                case "languageLastModified": {
                    ((org.alnovel.model.access.BasicInitializationData) object).setLanguageLastModified((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "languageVersion": {
                    ((org.alnovel.model.access.BasicInitializationData) object).setLanguageVersion((java.lang.Integer) reader.read(java.lang.Integer.class, null));
                    return true;
                }
                case "maxUploadSize": {
                    ((org.alnovel.model.access.BasicInitializationData) object).setMaxUploadSize((org.alnovel.model.utils.FileSizeDTO) reader.read(org.alnovel.model.utils.FileSizeDTO.class, null));
                    return true;
                }
                case "numberFormat": {
                    ((org.alnovel.model.access.BasicInitializationData) object).setNumberFormat((org.alnovel.model.system.languages.NumberFormat) reader.read(org.alnovel.model.system.languages.NumberFormat.class, null));
                    return true;
                }
                case "resourceCacheKey": {
                    ((org.alnovel.model.access.BasicInitializationData) object).setResourceCacheKey((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "rootUrl": {
                    ((org.alnovel.model.access.BasicInitializationData) object).setRootUrl((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "shortcutIconUrl": {
                    ((org.alnovel.model.access.BasicInitializationData) object).setShortcutIconUrl((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "themeId": {
                    ((org.alnovel.model.access.BasicInitializationData) object).setThemeId((java.lang.Long) reader.read(java.lang.Long.class, null));
                    return true;
                }
                case "themeLastModified": {
                    ((org.alnovel.model.access.BasicInitializationData) object).setThemeLastModified((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "themeVersion": {
                    ((org.alnovel.model.access.BasicInitializationData) object).setThemeVersion((java.lang.Integer) reader.read(java.lang.Integer.class, null));
                    return true;
                }
                case "timeFormat": {
                    ((org.alnovel.model.access.BasicInitializationData) object).setTimeFormat((org.alnovel.model.system.languages.TimeFormat) reader.read(org.alnovel.model.system.languages.TimeFormat.class, null));
                    return true;
                }
                case "timeZoneId": {
                    ((org.alnovel.model.access.BasicInitializationData) object).setTimeZoneId((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.BasicInitializationWithContentData) {
            switch (name) {
                case "bannerRotateSeconds": {
                    ((org.alnovel.model.access.BasicInitializationWithContentData) object).setBannerRotateSeconds((java.lang.Integer) reader.read(java.lang.Integer.class, null));
                    return true;
                }
                case "banners": {
                    ((org.alnovel.model.access.BasicInitializationWithContentData) object).setBanners((java.util.List<org.alnovel.model.contentmanagement.contentitems.BannerDetailedVO>) reader.read(java.util.List.class, org.alnovel.model.contentmanagement.contentitems.BannerDetailedVO.class));
                    return true;
                }
                case "footerContent": {
                    ((org.alnovel.model.access.BasicInitializationWithContentData) object).setFooterContent((org.alnovel.model.contentmanagement.staticcontents.FooterContentVO) reader.read(org.alnovel.model.contentmanagement.staticcontents.FooterContentVO.class, null));
                    return true;
                }
                case "headerContent": {
                    ((org.alnovel.model.access.BasicInitializationWithContentData) object).setHeaderContent((org.alnovel.model.contentmanagement.staticcontents.HeaderContentVO) reader.read(org.alnovel.model.contentmanagement.staticcontents.HeaderContentVO.class, null));
                    return true;
                }
                case "maxLeftBanners": {
                    ((org.alnovel.model.access.BasicInitializationWithContentData) object).setMaxLeftBanners((java.lang.Integer) reader.read(java.lang.Integer.class, null));
                    return true;
                }
                case "maxRightBanners": {
                    ((org.alnovel.model.access.BasicInitializationWithContentData) object).setMaxRightBanners((java.lang.Integer) reader.read(java.lang.Integer.class, null));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.GuestInitializationData) {
            switch (name) {
                case "communityMenuLabel": {
                    ((org.alnovel.model.access.GuestInitializationData) object).setCommunityMenuLabel((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "loginData": {
                    ((org.alnovel.model.access.GuestInitializationData) object).setLoginData((org.alnovel.model.access.LoginData) reader.read(org.alnovel.model.access.LoginData.class, null));
                    return true;
                }
                case "marketplaceMenuLabel": {
                    ((org.alnovel.model.access.GuestInitializationData) object).setMarketplaceMenuLabel((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "possibleInitialGroups": {
                    ((org.alnovel.model.access.GuestInitializationData) object).setPossibleInitialGroups((java.util.List<org.alnovel.model.users.groups.InitialGroupVO>) reader.read(java.util.List.class, org.alnovel.model.users.groups.InitialGroupVO.class));
                    return true;
                }
                case "useLeftSpace": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.GuestInitializationData) object).setUseLeftSpace(value == null ? false : (Boolean) value);
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.InitializationData) {
            switch (name) {
                case "accountNumberMask": {
                    ((org.alnovel.model.access.InitializationData) object).setAccountNumberMask((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "allowedLocales": {
                    ((org.alnovel.model.access.InitializationData) object).setAllowedLocales((java.util.List<org.alnovel.model.utils.LocaleVO>) reader.read(java.util.List.class, org.alnovel.model.utils.LocaleVO.class));
                    return true;
                }
                case "applicationUsername": {
                    ((org.alnovel.model.access.InitializationData) object).setApplicationUsername((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "autocompleteResults": {
                    final Object value = reader.read(Integer.class, null);
                    ((org.alnovel.model.access.InitializationData) object).setAutocompleteResults(value == null ? 0 : (Integer) value);
                    return true;
                }
                case "canSearchAds": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.InitializationData) object).setCanSearchAds(value == null ? false : (Boolean) value);
                    return true;
                }
                case "canSearchUsers": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.InitializationData) object).setCanSearchUsers(value == null ? false : (Boolean) value);
                    return true;
                }
                case "canViewUserProfile": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.InitializationData) object).setCanViewUserProfile(value == null ? false : (Boolean) value);
                    return true;
                }
                case "currentLocale": {
                    ((org.alnovel.model.access.InitializationData) object).setCurrentLocale((org.alnovel.model.utils.LocaleVO) reader.read(org.alnovel.model.utils.LocaleVO.class, null));
                    return true;
                }
                case "defaultLocale": {
                    ((org.alnovel.model.access.InitializationData) object).setDefaultLocale((org.alnovel.model.utils.LocaleVO) reader.read(org.alnovel.model.utils.LocaleVO.class, null));
                    return true;
                }
                case "defaultMapLocation": {
                    ((org.alnovel.model.access.InitializationData) object).setDefaultMapLocation((org.alnovel.model.utils.LatLongDTO) reader.read(org.alnovel.model.utils.LatLongDTO.class, null));
                    return true;
                }
                case "defaultMapZoomMobile": {
                    final Object value = reader.read(Integer.class, null);
                    ((org.alnovel.model.access.InitializationData) object).setDefaultMapZoomMobile(value == null ? 0 : (Integer) value);
                    return true;
                }
                case "defaultMapZoomWeb": {
                    final Object value = reader.read(Integer.class, null);
                    ((org.alnovel.model.access.InitializationData) object).setDefaultMapZoomWeb(value == null ? 0 : (Integer) value);
                    return true;
                }
                case "distanceUnit": {
                    ((org.alnovel.model.access.InitializationData) object).setDistanceUnit((org.alnovel.model.utils.DistanceUnit) reader.read(org.alnovel.model.utils.DistanceUnit.class, null));
                    return true;
                }
                case "globalMode": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.InitializationData) object).setGlobalMode(value == null ? false : (Boolean) value);
                    return true;
                }
                case "guestData": {
                    ((org.alnovel.model.access.InitializationData) object).setGuestData((org.alnovel.model.access.GuestInitializationData) reader.read(org.alnovel.model.access.GuestInitializationData.class, null));
                    return true;
                }
                case "hideUserSearchInMenu": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.InitializationData) object).setHideUserSearchInMenu(value == null ? false : (Boolean) value);
                    return true;
                }
                case "landlinePhoneExample": {
                    ((org.alnovel.model.access.InitializationData) object).setLandlinePhoneExample((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "listSeparator": {
                    ((org.alnovel.model.access.InitializationData) object).setListSeparator((org.alnovel.model.system.languages.ListSeparator) reader.read(org.alnovel.model.system.languages.ListSeparator.class, null));
                    return true;
                }
                case "loginUrl": {
                    ((org.alnovel.model.access.InitializationData) object).setLoginUrl((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "logoutUrl": {
                    ((org.alnovel.model.access.InitializationData) object).setLogoutUrl((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "mapBrowserApiKey": {
                    ((org.alnovel.model.access.InitializationData) object).setMapBrowserApiKey((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "maxImageDimensions": {
                    ((org.alnovel.model.access.InitializationData) object).setMaxImageDimensions((org.alnovel.model.utils.DimensionsDTO) reader.read(org.alnovel.model.utils.DimensionsDTO.class, null));
                    return true;
                }
                case "maxMediumThumbDimensions": {
                    ((org.alnovel.model.access.InitializationData) object).setMaxMediumThumbDimensions((org.alnovel.model.utils.DimensionsDTO) reader.read(org.alnovel.model.utils.DimensionsDTO.class, null));
                    return true;
                }
                case "maxResults": {
                    final Object value = reader.read(Integer.class, null);
                    ((org.alnovel.model.access.InitializationData) object).setMaxResults(value == null ? 0 : (Integer) value);
                    return true;
                }
                case "maxResultsOnMap": {
                    final Object value = reader.read(Integer.class, null);
                    ((org.alnovel.model.access.InitializationData) object).setMaxResultsOnMap(value == null ? 0 : (Integer) value);
                    return true;
                }
                case "maxSmallThumbDimensions": {
                    ((org.alnovel.model.access.InitializationData) object).setMaxSmallThumbDimensions((org.alnovel.model.utils.DimensionsDTO) reader.read(org.alnovel.model.utils.DimensionsDTO.class, null));
                    return true;
                }
                case "menuEntries": {
                    ((org.alnovel.model.access.InitializationData) object).setMenuEntries((java.util.List<org.alnovel.model.contentmanagement.contentitems.MenuEntryVO>) reader.read(java.util.List.class, org.alnovel.model.contentmanagement.contentitems.MenuEntryVO.class));
                    return true;
                }
                case "menuType": {
                    ((org.alnovel.model.access.InitializationData) object).setMenuType((org.alnovel.model.system.configurations.MenuType) reader.read(org.alnovel.model.system.configurations.MenuType.class, null));
                    return true;
                }
                case "mobilePhoneExample": {
                    ((org.alnovel.model.access.InitializationData) object).setMobilePhoneExample((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "setupData": {
                    ((org.alnovel.model.access.InitializationData) object).setSetupData((org.alnovel.model.system.setup.SetupData) reader.read(org.alnovel.model.system.setup.SetupData.class, null));
                    return true;
                }
                case "useMap": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.InitializationData) object).setUseMap(value == null ? false : (Boolean) value);
                    return true;
                }
                case "useMapDirectory": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.InitializationData) object).setUseMapDirectory(value == null ? false : (Boolean) value);
                    return true;
                }
                case "userData": {
                    ((org.alnovel.model.access.InitializationData) object).setUserData((org.alnovel.model.access.UserInitializationData) reader.read(org.alnovel.model.access.UserInitializationData.class, null));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.LoginData) {
            switch (name) {
                case "accessPasswordType": {
                    ((org.alnovel.model.access.LoginData) object).setAccessPasswordType((org.alnovel.model.access.passwordtypes.PasswordTypeVO) reader.read(org.alnovel.model.access.passwordtypes.PasswordTypeVO.class, null));
                    return true;
                }
                case "defaultForgotPasswordPrincipalType": {
                    ((org.alnovel.model.access.LoginData) object).setDefaultForgotPasswordPrincipalType((org.alnovel.model.access.principaltypes.PrincipalTypeInputVO) reader.read(org.alnovel.model.access.principaltypes.PrincipalTypeInputVO.class, null));
                    return true;
                }
                case "defaultPrincipalType": {
                    ((org.alnovel.model.access.LoginData) object).setDefaultPrincipalType((org.alnovel.model.access.principaltypes.PrincipalTypeInputVO) reader.read(org.alnovel.model.access.principaltypes.PrincipalTypeInputVO.class, null));
                    return true;
                }
                case "forgotPasswordPrincipalTypes": {
                    ((org.alnovel.model.access.LoginData) object).setForgotPasswordPrincipalTypes((java.util.List<org.alnovel.model.access.principaltypes.PrincipalTypeInputVO>) reader.read(java.util.List.class, org.alnovel.model.access.principaltypes.PrincipalTypeInputVO.class));
                    return true;
                }
                case "loginPasswordInput": {
                    ((org.alnovel.model.access.LoginData) object).setLoginPasswordInput((org.alnovel.model.access.passwords.PasswordInputDTO) reader.read(org.alnovel.model.access.passwords.PasswordInputDTO.class, null));
                    return true;
                }
                case "principalTypes": {
                    ((org.alnovel.model.access.LoginData) object).setPrincipalTypes((java.util.List<org.alnovel.model.access.principaltypes.PrincipalTypeInputVO>) reader.read(java.util.List.class, org.alnovel.model.access.principaltypes.PrincipalTypeInputVO.class));
                    return true;
                }
                case "requestCaptcha": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.LoginData) object).setRequestCaptcha(value == null ? false : (Boolean) value);
                    return true;
                }
                case "showForgotPassword": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.LoginData) object).setShowForgotPassword(value == null ? false : (Boolean) value);
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.UserInitializationData) {
            switch (name) {
                case "accounts": {
                    ((org.alnovel.model.access.UserInitializationData) object).setAccounts((java.util.List<org.alnovel.model.banking.accounts.AccountVO>) reader.read(java.util.List.class, org.alnovel.model.banking.accounts.AccountVO.class));
                    return true;
                }
                case "canHaveContactInfos": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.UserInitializationData) object).setCanHaveContactInfos(value == null ? false : (Boolean) value);
                    return true;
                }
                case "canSearchSharedRecordFields": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.UserInitializationData) object).setCanSearchSharedRecordFields(value == null ? false : (Boolean) value);
                    return true;
                }
                case "canSendMessage": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.UserInitializationData) object).setCanSendMessage(value == null ? false : (Boolean) value);
                    return true;
                }
                case "canViewMessages": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.UserInitializationData) object).setCanViewMessages(value == null ? false : (Boolean) value);
                    return true;
                }
                case "canViewProducts": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.UserInitializationData) object).setCanViewProducts(value == null ? false : (Boolean) value);
                    return true;
                }
                case "cartItems": {
                    final Object value = reader.read(Integer.class, null);
                    ((org.alnovel.model.access.UserInitializationData) object).setCartItems(value == null ? 0 : (Integer) value);
                    return true;
                }
                case "configurations": {
                    ((org.alnovel.model.access.UserInitializationData) object).setConfigurations((java.util.List<org.alnovel.model.system.configurations.ConfigurationDetailedVO>) reader.read(java.util.List.class, org.alnovel.model.system.configurations.ConfigurationDetailedVO.class));
                    return true;
                }
                case "currencies": {
                    ((org.alnovel.model.access.UserInitializationData) object).setCurrencies((java.util.List<org.alnovel.model.banking.currencies.CurrencyVO>) reader.read(java.util.List.class, org.alnovel.model.banking.currencies.CurrencyVO.class));
                    return true;
                }
                case "currentNetwork": {
                    ((org.alnovel.model.access.UserInitializationData) object).setCurrentNetwork((org.alnovel.model.system.networks.NetworkVO) reader.read(org.alnovel.model.system.networks.NetworkVO.class, null));
                    return true;
                }
                case "customOperations": {
                    ((org.alnovel.model.access.UserInitializationData) object).setCustomOperations((java.util.List<org.alnovel.model.system.operations.CustomOperationWithMenuVO>) reader.read(java.util.List.class, org.alnovel.model.system.operations.CustomOperationWithMenuVO.class));
                    return true;
                }
                case "documentCategoryManage": {
                    ((org.alnovel.model.access.UserInitializationData) object).setDocumentCategoryManage((java.util.List<org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO>) reader.read(java.util.List.class, org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO.class));
                    return true;
                }
                case "documentCategoryView": {
                    ((org.alnovel.model.access.UserInitializationData) object).setDocumentCategoryView((java.util.List<org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO>) reader.read(java.util.List.class, org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO.class));
                    return true;
                }
                case "global": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.UserInitializationData) object).setGlobal(value == null ? false : (Boolean) value);
                    return true;
                }
                case "globalAdminOnNetwork": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.UserInitializationData) object).setGlobalAdminOnNetwork(value == null ? false : (Boolean) value);
                    return true;
                }
                case "globalSystemAdmin": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.UserInitializationData) object).setGlobalSystemAdmin(value == null ? false : (Boolean) value);
                    return true;
                }
                case "hasAccessibleAccounts": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.UserInitializationData) object).setHasAccessibleAccounts(value == null ? false : (Boolean) value);
                    return true;
                }
                case "hasAccessibleUserGroups": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.UserInitializationData) object).setHasAccessibleUserGroups(value == null ? false : (Boolean) value);
                    return true;
                }
                case "hasDashboardActions": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.UserInitializationData) object).setHasDashboardActions(value == null ? false : (Boolean) value);
                    return true;
                }
                case "hasDocuments": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.UserInitializationData) object).setHasDocuments(value == null ? false : (Boolean) value);
                    return true;
                }
                case "licenseServerUrl": {
                    ((org.alnovel.model.access.UserInitializationData) object).setLicenseServerUrl((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "maxCustomImages": {
                    final Object value = reader.read(Integer.class, null);
                    ((org.alnovel.model.access.UserInitializationData) object).setMaxCustomImages(value == null ? 0 : (Integer) value);
                    return true;
                }
                case "maxProfileImages": {
                    final Object value = reader.read(Integer.class, null);
                    ((org.alnovel.model.access.UserInitializationData) object).setMaxProfileImages(value == null ? 0 : (Integer) value);
                    return true;
                }
                case "myAccessClientTypes": {
                    ((org.alnovel.model.access.UserInitializationData) object).setMyAccessClientTypes((java.util.List<org.alnovel.model.access.principaltypes.PrincipalTypeVO>) reader.read(java.util.List.class, org.alnovel.model.access.principaltypes.PrincipalTypeVO.class));
                    return true;
                }
                case "myRecordTypes": {
                    ((org.alnovel.model.access.UserInitializationData) object).setMyRecordTypes((java.util.List<org.alnovel.model.users.recordtypes.RecordTypeVO>) reader.read(java.util.List.class, org.alnovel.model.users.recordtypes.RecordTypeVO.class));
                    return true;
                }
                case "myTokenPrincipalTypes": {
                    ((org.alnovel.model.access.UserInitializationData) object).setMyTokenPrincipalTypes((java.util.List<org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO>) reader.read(java.util.List.class, org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO.class));
                    return true;
                }
                case "myVisibleProfileFields": {
                    ((org.alnovel.model.access.UserInitializationData) object).setMyVisibleProfileFields((java.util.List<org.alnovel.model.users.users.ProfileField>) reader.read(java.util.List.class, org.alnovel.model.users.users.ProfileField.class));
                    return true;
                }
                case "networks": {
                    ((org.alnovel.model.access.UserInitializationData) object).setNetworks((java.util.List<org.alnovel.model.system.networks.NetworkVO>) reader.read(java.util.List.class, org.alnovel.model.system.networks.NetworkVO.class));
                    return true;
                }
                case "newMessages": {
                    final Object value = reader.read(Integer.class, null);
                    ((org.alnovel.model.access.UserInitializationData) object).setNewMessages(value == null ? 0 : (Integer) value);
                    return true;
                }
                case "newNotifications": {
                    final Object value = reader.read(Integer.class, null);
                    ((org.alnovel.model.access.UserInitializationData) object).setNewNotifications(value == null ? 0 : (Integer) value);
                    return true;
                }
                case "regionalSettings": {
                    ((org.alnovel.model.access.UserInitializationData) object).setRegionalSettings((org.alnovel.model.users.users.RegionalSettingsDTO) reader.read(org.alnovel.model.users.users.RegionalSettingsDTO.class, null));
                    return true;
                }
                case "singleFormRecords": {
                    ((org.alnovel.model.access.UserInitializationData) object).setSingleFormRecords((java.util.List<org.alnovel.model.users.records.RecordVO>) reader.read(java.util.List.class, org.alnovel.model.users.records.RecordVO.class));
                    return true;
                }
                case "systemImageCategoriesManage": {
                    ((org.alnovel.model.access.UserInitializationData) object).setSystemImageCategoriesManage((java.util.List<org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO>) reader.read(java.util.List.class, org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO.class));
                    return true;
                }
                case "systemImageCategoriesView": {
                    ((org.alnovel.model.access.UserInitializationData) object).setSystemImageCategoriesView((java.util.List<org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO>) reader.read(java.util.List.class, org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO.class));
                    return true;
                }
                case "systemRecordTypes": {
                    ((org.alnovel.model.access.UserInitializationData) object).setSystemRecordTypes((java.util.List<org.alnovel.model.users.recordtypes.RecordTypeVO>) reader.read(java.util.List.class, org.alnovel.model.users.recordtypes.RecordTypeVO.class));
                    return true;
                }
                case "user": {
                    ((org.alnovel.model.access.UserInitializationData) object).setUser((org.alnovel.model.access.login.UserAuthVO) reader.read(org.alnovel.model.access.login.UserAuthVO.class, null));
                    return true;
                }
                case "userAccessClientTypes": {
                    ((org.alnovel.model.access.UserInitializationData) object).setUserAccessClientTypes((java.util.List<org.alnovel.model.access.principaltypes.PrincipalTypeVO>) reader.read(java.util.List.class, org.alnovel.model.access.principaltypes.PrincipalTypeVO.class));
                    return true;
                }
                case "userRecordTypes": {
                    ((org.alnovel.model.access.UserInitializationData) object).setUserRecordTypes((java.util.List<org.alnovel.model.users.recordtypes.RecordTypeVO>) reader.read(java.util.List.class, org.alnovel.model.users.recordtypes.RecordTypeVO.class));
                    return true;
                }
                case "userTokenPrincipalTypes": {
                    ((org.alnovel.model.access.UserInitializationData) object).setUserTokenPrincipalTypes((java.util.List<org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO>) reader.read(java.util.List.class, org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO.class));
                    return true;
                }
                case "visibleAccounts": {
                    ((org.alnovel.model.access.UserInitializationData) object).setVisibleAccounts((java.util.List<org.alnovel.model.banking.accounts.AccountVO>) reader.read(java.util.List.class, org.alnovel.model.banking.accounts.AccountVO.class));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.clients.AccessClientDataParams) {
            switch (name) {
                case "type": {
                    ((org.alnovel.model.access.clients.AccessClientDataParams) object).setType((org.alnovel.model.access.principaltypes.PrincipalTypeVO) reader.read(org.alnovel.model.access.principaltypes.PrincipalTypeVO.class, null));
                    return true;
                }
                case "user": {
                    ((org.alnovel.model.access.clients.AccessClientDataParams) object).setUser((org.alnovel.model.users.users.UserLocatorVO) reader.read(org.alnovel.model.users.users.UserLocatorVO.class, null));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.clients.AccessClientTypeData) {
            switch (name) {
                case "canCreateNew": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.clients.AccessClientTypeData) object).setCanCreateNew(value == null ? false : (Boolean) value);
                    return true;
                }
                case "canManage": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.clients.AccessClientTypeData) object).setCanManage(value == null ? false : (Boolean) value);
                    return true;
                }
                case "hasUnassigned": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.clients.AccessClientTypeData) object).setHasUnassigned(value == null ? false : (Boolean) value);
                    return true;
                }
                case "type": {
                    ((org.alnovel.model.access.clients.AccessClientTypeData) object).setType((org.alnovel.model.access.principaltypes.PrincipalTypeVO) reader.read(org.alnovel.model.access.principaltypes.PrincipalTypeVO.class, null));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.clients.AccessClientsListData) {
            switch (name) {
                case "accessClients": {
                    ((org.alnovel.model.access.clients.AccessClientsListData) object).setAccessClients((java.util.List<org.alnovel.model.access.clients.AccessClientVO>) reader.read(java.util.List.class, org.alnovel.model.access.clients.AccessClientVO.class));
                    return true;
                }
                case "user": {
                    ((org.alnovel.model.access.clients.AccessClientsListData) object).setUser((org.alnovel.model.users.users.UserVO) reader.read(org.alnovel.model.users.users.UserVO.class, null));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.clients.AccessClientsSearchData) {
            switch (name) {
                case "managedTypes": {
                    ((org.alnovel.model.access.clients.AccessClientsSearchData) object).setManagedTypes((java.util.List<org.alnovel.model.access.principaltypes.PrincipalTypeVO>) reader.read(java.util.List.class, org.alnovel.model.access.principaltypes.PrincipalTypeVO.class));
                    return true;
                }
                case "query": {
                    ((org.alnovel.model.access.clients.AccessClientsSearchData) object).setQuery((org.alnovel.model.access.clients.AccessClientQuery) reader.read(org.alnovel.model.access.clients.AccessClientQuery.class, null));
                    return true;
                }
                case "visibleTypes": {
                    ((org.alnovel.model.access.clients.AccessClientsSearchData) object).setVisibleTypes((java.util.List<org.alnovel.model.access.principaltypes.PrincipalTypeVO>) reader.read(java.util.List.class, org.alnovel.model.access.principaltypes.PrincipalTypeVO.class));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.login.UserAuthVO) {
            switch (name) {
                case "accessClient": {
                    ((org.alnovel.model.access.login.UserAuthVO) object).setAccessClient((org.alnovel.model.access.clients.AccessClientVO) reader.read(org.alnovel.model.access.clients.AccessClientVO.class, null));
                    return true;
                }
                case "global": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.login.UserAuthVO) object).setGlobal(value == null ? false : (Boolean) value);
                    return true;
                }
                case "hasExpiredPassword": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.login.UserAuthVO) object).setHasExpiredPassword(value == null ? false : (Boolean) value);
                    return true;
                }
                case "hasExpiredSecondaryPassword": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.login.UserAuthVO) object).setHasExpiredSecondaryPassword(value == null ? false : (Boolean) value);
                    return true;
                }
                case "hasPendingAgreements": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.login.UserAuthVO) object).setHasPendingAgreements(value == null ? false : (Boolean) value);
                    return true;
                }
                case "hasPendingSecondaryPassword": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.login.UserAuthVO) object).setHasPendingSecondaryPassword(value == null ? false : (Boolean) value);
                    return true;
                }
                case "pendingPasswords": {
                    ((org.alnovel.model.access.login.UserAuthVO) object).setPendingPasswords((java.util.List<org.alnovel.model.access.passwords.PasswordData>) reader.read(java.util.List.class, org.alnovel.model.access.passwords.PasswordData.class));
                    return true;
                }
                case "permissions": {
                    ((org.alnovel.model.access.login.UserAuthVO) object).setPermissions((java.util.Set<org.alnovel.model.access.Permission>) reader.read(java.util.Set.class, org.alnovel.model.access.Permission.class));
                    return true;
                }
                case "principal": {
                    ((org.alnovel.model.access.login.UserAuthVO) object).setPrincipal((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "principalType": {
                    ((org.alnovel.model.access.login.UserAuthVO) object).setPrincipalType((org.alnovel.model.access.principaltypes.PrincipalTypeVO) reader.read(org.alnovel.model.access.principaltypes.PrincipalTypeVO.class, null));
                    return true;
                }
                case "roles": {
                    ((org.alnovel.model.access.login.UserAuthVO) object).setRoles((java.util.Set<org.alnovel.model.access.Role>) reader.read(java.util.Set.class, org.alnovel.model.access.Role.class));
                    return true;
                }
                case "sessionToken": {
                    ((org.alnovel.model.access.login.UserAuthVO) object).setSessionToken((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "user": {
                    ((org.alnovel.model.access.login.UserAuthVO) object).setUser((org.alnovel.model.users.users.BasicUserVO) reader.read(org.alnovel.model.users.users.BasicUserVO.class, null));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.passwords.ChangeForgottenPasswordData) {
            switch (name) {
                case "changeDTO": {
                    ((org.alnovel.model.access.passwords.ChangeForgottenPasswordData) object).setChangeDTO((org.alnovel.model.access.passwords.ChangeForgottenPasswordDTO) reader.read(org.alnovel.model.access.passwords.ChangeForgottenPasswordDTO.class, null));
                    return true;
                }
                case "generated": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.passwords.ChangeForgottenPasswordData) object).setGenerated(value == null ? false : (Boolean) value);
                    return true;
                }
                case "securityQuestion": {
                    ((org.alnovel.model.access.passwords.ChangeForgottenPasswordData) object).setSecurityQuestion((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.passwords.ChangePasswordData) {
            switch (name) {
                case "changePassword": {
                    ((org.alnovel.model.access.passwords.ChangePasswordData) object).setChangePassword((org.alnovel.model.access.passwords.ChangePasswordDTO) reader.read(org.alnovel.model.access.passwords.ChangePasswordDTO.class, null));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.passwords.SecurityQuestionVO) {
            switch (name) {
                case "label": {
                    ((org.alnovel.model.access.passwords.SecurityQuestionVO) object).setLabel((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "securityQuestion": {
                    ((org.alnovel.model.access.passwords.SecurityQuestionVO) object).setSecurityQuestion((org.alnovel.model.access.SecurityQuestion) reader.read(org.alnovel.model.access.SecurityQuestion.class, null));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.passwords.SetSecurityQuestionData) {
            switch (name) {
                case "dto": {
                    ((org.alnovel.model.access.passwords.SetSecurityQuestionData) object).setDto((org.alnovel.model.access.passwords.SetSecurityQuestionDTO) reader.read(org.alnovel.model.access.passwords.SetSecurityQuestionDTO.class, null));
                    return true;
                }
                case "securityQuestions": {
                    ((org.alnovel.model.access.passwords.SetSecurityQuestionData) object).setSecurityQuestions((java.util.List<org.alnovel.model.access.passwords.SecurityQuestionVO>) reader.read(java.util.List.class, org.alnovel.model.access.passwords.SecurityQuestionVO.class));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.passwords.UserPasswordsData) {
            switch (name) {
                case "confirmationPasswordInput": {
                    ((org.alnovel.model.access.passwords.UserPasswordsData) object).setConfirmationPasswordInput((org.alnovel.model.access.passwords.PasswordInputDTO) reader.read(org.alnovel.model.access.passwords.PasswordInputDTO.class, null));
                    return true;
                }
                case "passwords": {
                    ((org.alnovel.model.access.passwords.UserPasswordsData) object).setPasswords((java.util.List<org.alnovel.model.access.passwords.PasswordData>) reader.read(java.util.List.class, org.alnovel.model.access.passwords.PasswordData.class));
                    return true;
                }
                case "sendMediums": {
                    ((org.alnovel.model.access.passwords.UserPasswordsData) object).setSendMediums((java.util.List<org.alnovel.model.utils.SendMedium>) reader.read(java.util.List.class, org.alnovel.model.utils.SendMedium.class));
                    return true;
                }
                case "user": {
                    ((org.alnovel.model.access.passwords.UserPasswordsData) object).setUser((org.alnovel.model.users.users.BasicUserVO) reader.read(org.alnovel.model.users.users.BasicUserVO.class, null));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.principaltypes.PrincipalVO) {
            switch (name) {
                case "type": {
                    ((org.alnovel.model.access.principaltypes.PrincipalVO) object).setType((org.alnovel.model.access.principaltypes.PrincipalTypeVO) reader.read(org.alnovel.model.access.principaltypes.PrincipalTypeVO.class, null));
                    return true;
                }
                case "value": {
                    ((org.alnovel.model.access.principaltypes.PrincipalVO) object).setValue((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.tokens.ExternalNFCTagAuthenticateData) {
            switch (name) {
                case "alnovelChallenge": {
                    ((org.alnovel.model.access.tokens.ExternalNFCTagAuthenticateData) object).setAlnovelChallenge((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "sessionKey": {
                    ((org.alnovel.model.access.tokens.ExternalNFCTagAuthenticateData) object).setSessionKey((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.tokens.InitializeNFCTagData) {
            switch (name) {
                case "initializeTokenTypes": {
                    ((org.alnovel.model.access.tokens.InitializeNFCTagData) object).setInitializeTokenTypes((java.util.List<org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO>) reader.read(java.util.List.class, org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO.class));
                    return true;
                }
                case "personalizeTokenTypes": {
                    ((org.alnovel.model.access.tokens.InitializeNFCTagData) object).setPersonalizeTokenTypes((java.util.List<org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO>) reader.read(java.util.List.class, org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO.class));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.tokens.InitializeNFCTagResult) {
            switch (name) {
                case "applicationMasterKey": {
                    ((org.alnovel.model.access.tokens.InitializeNFCTagResult) object).setApplicationMasterKey((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "operationalKey": {
                    ((org.alnovel.model.access.tokens.InitializeNFCTagResult) object).setOperationalKey((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "piccMasterKey": {
                    ((org.alnovel.model.access.tokens.InitializeNFCTagResult) object).setPiccMasterKey((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "tokenLabel": {
                    ((org.alnovel.model.access.tokens.InitializeNFCTagResult) object).setTokenLabel((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.tokens.PersonalizeNFCTagData) {
            switch (name) {
                case "confirmationPasswordInput": {
                    ((org.alnovel.model.access.tokens.PersonalizeNFCTagData) object).setConfirmationPasswordInput((org.alnovel.model.access.passwords.PasswordInputDTO) reader.read(org.alnovel.model.access.passwords.PasswordInputDTO.class, null));
                    return true;
                }
                case "tokenType": {
                    ((org.alnovel.model.access.tokens.PersonalizeNFCTagData) object).setTokenType((org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO) reader.read(org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO.class, null));
                    return true;
                }
                case "user": {
                    ((org.alnovel.model.access.tokens.PersonalizeNFCTagData) object).setUser((org.alnovel.model.users.users.BasicUserVO) reader.read(org.alnovel.model.users.users.BasicUserVO.class, null));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.tokens.TokenBarcodeParams) {
            switch (name) {
                case "size": {
                    ((org.alnovel.model.access.tokens.TokenBarcodeParams) object).setSize((org.alnovel.model.system.images.ImageSize) reader.read(org.alnovel.model.system.images.ImageSize.class, null));
                    return true;
                }
                case "tokenId": {
                    ((org.alnovel.model.access.tokens.TokenBarcodeParams) object).setTokenId((java.lang.Long) reader.read(java.lang.Long.class, null));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.tokens.TokenDataParams) {
            switch (name) {
                case "type": {
                    ((org.alnovel.model.access.tokens.TokenDataParams) object).setType((org.alnovel.model.access.principaltypes.PrincipalTypeVO) reader.read(org.alnovel.model.access.principaltypes.PrincipalTypeVO.class, null));
                    return true;
                }
                case "user": {
                    ((org.alnovel.model.access.tokens.TokenDataParams) object).setUser((org.alnovel.model.users.users.UserLocatorVO) reader.read(org.alnovel.model.users.users.UserLocatorVO.class, null));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.tokens.TokenSearchData) {
            switch (name) {
                case "canCreateNew": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.tokens.TokenSearchData) object).setCanCreateNew(value == null ? false : (Boolean) value);
                    return true;
                }
                case "groups": {
                    ((org.alnovel.model.access.tokens.TokenSearchData) object).setGroups((java.util.Set<org.alnovel.model.users.groups.UserGroupVO>) reader.read(java.util.Set.class, org.alnovel.model.users.groups.UserGroupVO.class));
                    return true;
                }
                case "query": {
                    ((org.alnovel.model.access.tokens.TokenSearchData) object).setQuery((org.alnovel.model.access.tokens.TokenQuery) reader.read(org.alnovel.model.access.tokens.TokenQuery.class, null));
                    return true;
                }
                case "type": {
                    ((org.alnovel.model.access.tokens.TokenSearchData) object).setType((org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO) reader.read(org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO.class, null));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.tokens.TokensListData) {
            switch (name) {
                case "canActivateNew": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.tokens.TokensListData) object).setCanActivateNew(value == null ? false : (Boolean) value);
                    return true;
                }
                case "canCreateNew": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.tokens.TokensListData) object).setCanCreateNew(value == null ? false : (Boolean) value);
                    return true;
                }
                case "tokens": {
                    ((org.alnovel.model.access.tokens.TokensListData) object).setTokens((java.util.List<org.alnovel.model.access.tokens.TokenVO>) reader.read(java.util.List.class, org.alnovel.model.access.tokens.TokenVO.class));
                    return true;
                }
                case "type": {
                    ((org.alnovel.model.access.tokens.TokensListData) object).setType((org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO) reader.read(org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO.class, null));
                    return true;
                }
                case "user": {
                    ((org.alnovel.model.access.tokens.TokensListData) object).setUser((org.alnovel.model.users.users.BasicUserVO) reader.read(org.alnovel.model.users.users.BasicUserVO.class, null));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.userchannels.UserChannelData) {
            switch (name) {
                case "access": {
                    ((org.alnovel.model.access.userchannels.UserChannelData) object).setAccess((org.alnovel.model.system.channelconfigurations.UserChannelAccess) reader.read(org.alnovel.model.system.channelconfigurations.UserChannelAccess.class, null));
                    return true;
                }
                case "channel": {
                    ((org.alnovel.model.access.userchannels.UserChannelData) object).setChannel((org.alnovel.model.access.channels.ChannelVO) reader.read(org.alnovel.model.access.channels.ChannelVO.class, null));
                    return true;
                }
                case "enabled": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.userchannels.UserChannelData) object).setEnabled(value == null ? false : (Boolean) value);
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.access.userchannels.UserChannelsData) {
            switch (name) {
                case "channels": {
                    ((org.alnovel.model.access.userchannels.UserChannelsData) object).setChannels((java.util.List<org.alnovel.model.access.userchannels.UserChannelData>) reader.read(java.util.List.class, org.alnovel.model.access.userchannels.UserChannelData.class));
                    return true;
                }
                case "editable": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.access.userchannels.UserChannelsData) object).setEditable(value == null ? false : (Boolean) value);
                    return true;
                }
                case "user": {
                    ((org.alnovel.model.access.userchannels.UserChannelsData) object).setUser((org.alnovel.model.users.users.UserVO) reader.read(org.alnovel.model.users.users.UserVO.class, null));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.messaging.alerts.SystemAlertSearchData) {
            switch (name) {
                case "networks": {
                    ((org.alnovel.model.messaging.alerts.SystemAlertSearchData) object).setNetworks((java.util.List<org.alnovel.model.system.networks.NetworkVO>) reader.read(java.util.List.class, org.alnovel.model.system.networks.NetworkVO.class));
                    return true;
                }
                case "query": {
                    ((org.alnovel.model.messaging.alerts.SystemAlertSearchData) object).setQuery((org.alnovel.model.messaging.alerts.SystemAlertQuery) reader.read(org.alnovel.model.messaging.alerts.SystemAlertQuery.class, null));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.messaging.errorlogs.ErrorLogSearchData) {
            switch (name) {
                case "networks": {
                    ((org.alnovel.model.messaging.errorlogs.ErrorLogSearchData) object).setNetworks((java.util.List<org.alnovel.model.system.networks.NetworkVO>) reader.read(java.util.List.class, org.alnovel.model.system.networks.NetworkVO.class));
                    return true;
                }
                case "query": {
                    ((org.alnovel.model.messaging.errorlogs.ErrorLogSearchData) object).setQuery((org.alnovel.model.messaging.errorlogs.ErrorLogQuery) reader.read(org.alnovel.model.messaging.errorlogs.ErrorLogQuery.class, null));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.messaging.mailinglists.MailingListSearchData) {
            switch (name) {
                case "query": {
                    ((org.alnovel.model.messaging.mailinglists.MailingListSearchData) object).setQuery((org.alnovel.model.messaging.mailinglists.MailingListQuery) reader.read(org.alnovel.model.messaging.mailinglists.MailingListQuery.class, null));
                    return true;
                }
                case "visibleGroups": {
                    ((org.alnovel.model.messaging.mailinglists.MailingListSearchData) object).setVisibleGroups((java.util.List<org.alnovel.model.users.groups.BasicGroupVO>) reader.read(java.util.List.class, org.alnovel.model.users.groups.BasicGroupVO.class));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.messaging.mailinglists.SendMailingListData) {
            switch (name) {
                case "dto": {
                    ((org.alnovel.model.messaging.mailinglists.SendMailingListData) object).setDto((org.alnovel.model.messaging.mailinglists.SendMailingListDTO) reader.read(org.alnovel.model.messaging.mailinglists.SendMailingListDTO.class, null));
                    return true;
                }
                case "possibleGroups": {
                    ((org.alnovel.model.messaging.mailinglists.SendMailingListData) object).setPossibleGroups((java.util.List<org.alnovel.model.users.groups.BasicGroupVO>) reader.read(java.util.List.class, org.alnovel.model.users.groups.BasicGroupVO.class));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.messaging.messages.MessageData) {
            switch (name) {
                case "canMarkUnread": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.messaging.messages.MessageData) object).setCanMarkUnread(value == null ? false : (Boolean) value);
                    return true;
                }
                case "canMoveToTrash": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.messaging.messages.MessageData) object).setCanMoveToTrash(value == null ? false : (Boolean) value);
                    return true;
                }
                case "canRemove": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.messaging.messages.MessageData) object).setCanRemove(value == null ? false : (Boolean) value);
                    return true;
                }
                case "canRestore": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.messaging.messages.MessageData) object).setCanRestore(value == null ? false : (Boolean) value);
                    return true;
                }
                case "message": {
                    ((org.alnovel.model.messaging.messages.MessageData) object).setMessage((org.alnovel.model.messaging.messages.DetailedMessageVO) reader.read(org.alnovel.model.messaging.messages.DetailedMessageVO.class, null));
                    return true;
                }
                case "replies": {
                    ((org.alnovel.model.messaging.messages.MessageData) object).setReplies((java.util.List<org.alnovel.model.messaging.messages.MessageVO>) reader.read(java.util.List.class, org.alnovel.model.messaging.messages.MessageVO.class));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.messaging.messages.MessageSearchData) {
            switch (name) {
                case "query": {
                    ((org.alnovel.model.messaging.messages.MessageSearchData) object).setQuery((org.alnovel.model.messaging.messages.MessageQuery) reader.read(org.alnovel.model.messaging.messages.MessageQuery.class, null));
                    return true;
                }
                case "sendDestinations": {
                    ((org.alnovel.model.messaging.messages.MessageSearchData) object).setSendDestinations((java.util.Set<org.alnovel.model.messaging.messages.MessageDestination>) reader.read(java.util.Set.class, org.alnovel.model.messaging.messages.MessageDestination.class));
                    return true;
                }
                case "visibleManageCategories": {
                    ((org.alnovel.model.messaging.messages.MessageSearchData) object).setVisibleManageCategories((java.util.List<org.alnovel.model.messaging.messagecategories.MessageCategoryVO>) reader.read(java.util.List.class, org.alnovel.model.messaging.messagecategories.MessageCategoryVO.class));
                    return true;
                }
                case "visibleSendCategories": {
                    ((org.alnovel.model.messaging.messages.MessageSearchData) object).setVisibleSendCategories((java.util.List<org.alnovel.model.messaging.messagecategories.MessageCategoryVO>) reader.read(java.util.List.class, org.alnovel.model.messaging.messagecategories.MessageCategoryVO.class));
                    return true;
                }
                case "visibleViewCategories": {
                    ((org.alnovel.model.messaging.messages.MessageSearchData) object).setVisibleViewCategories((java.util.List<org.alnovel.model.messaging.messagecategories.MessageCategoryVO>) reader.read(java.util.List.class, org.alnovel.model.messaging.messagecategories.MessageCategoryVO.class));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.messaging.messages.NewMessagePushNotificationData) {
            switch (name) {
                case "message": {
                    ((org.alnovel.model.messaging.messages.NewMessagePushNotificationData) object).setMessage((org.alnovel.model.messaging.messages.IncomingMessageVO) reader.read(org.alnovel.model.messaging.messages.IncomingMessageVO.class, null));
                    return true;
                }
                case "newMessages": {
                    final Object value = reader.read(Integer.class, null);
                    ((org.alnovel.model.messaging.messages.NewMessagePushNotificationData) object).setNewMessages(value == null ? 0 : (Integer) value);
                    return true;
                }
                case "unreadMessages": {
                    final Object value = reader.read(Integer.class, null);
                    ((org.alnovel.model.messaging.messages.NewMessagePushNotificationData) object).setUnreadMessages(value == null ? 0 : (Integer) value);
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.messaging.messages.SendInviteMessageData) {
            switch (name) {
                case "body": {
                    ((org.alnovel.model.messaging.messages.SendInviteMessageData) object).setBody((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
                case "dto": {
                    ((org.alnovel.model.messaging.messages.SendInviteMessageData) object).setDto((org.alnovel.model.messaging.messages.SendInviteMessageDTO) reader.read(org.alnovel.model.messaging.messages.SendInviteMessageDTO.class, null));
                    return true;
                }
                case "maxRecipients": {
                    final Object value = reader.read(Integer.class, null);
                    ((org.alnovel.model.messaging.messages.SendInviteMessageData) object).setMaxRecipients(value == null ? 0 : (Integer) value);
                    return true;
                }
                case "subject": {
                    ((org.alnovel.model.messaging.messages.SendInviteMessageData) object).setSubject((java.lang.String) reader.read(java.lang.String.class, null));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.messaging.messages.SendMessageData) {
            switch (name) {
                case "categories": {
                    ((org.alnovel.model.messaging.messages.SendMessageData) object).setCategories((java.util.List<org.alnovel.model.messaging.messagecategories.MessageCategoryVO>) reader.read(java.util.List.class, org.alnovel.model.messaging.messagecategories.MessageCategoryVO.class));
                    return true;
                }
                case "destinations": {
                    ((org.alnovel.model.messaging.messages.SendMessageData) object).setDestinations((java.util.List<org.alnovel.model.messaging.messages.MessageDestination>) reader.read(java.util.List.class, org.alnovel.model.messaging.messages.MessageDestination.class));
                    return true;
                }
                case "dto": {
                    ((org.alnovel.model.messaging.messages.SendMessageData) object).setDto((org.alnovel.model.messaging.messages.SendMessageDTO) reader.read(org.alnovel.model.messaging.messages.SendMessageDTO.class, null));
                    return true;
                }
                case "maxRecipients": {
                    final Object value = reader.read(Integer.class, null);
                    ((org.alnovel.model.messaging.messages.SendMessageData) object).setMaxRecipients(value == null ? 0 : (Integer) value);
                    return true;
                }
                case "possibleGroups": {
                    ((org.alnovel.model.messaging.messages.SendMessageData) object).setPossibleGroups((java.util.List<org.alnovel.model.users.groups.GroupVO>) reader.read(java.util.List.class, org.alnovel.model.users.groups.GroupVO.class));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.messaging.notifications.NewNotificationPushNotificationData) {
            switch (name) {
                case "newNotifications": {
                    final Object value = reader.read(Integer.class, null);
                    ((org.alnovel.model.messaging.notifications.NewNotificationPushNotificationData) object).setNewNotifications(value == null ? 0 : (Integer) value);
                    return true;
                }
                case "notification": {
                    ((org.alnovel.model.messaging.notifications.NewNotificationPushNotificationData) object).setNotification((org.alnovel.model.messaging.notifications.NotificationVO) reader.read(org.alnovel.model.messaging.notifications.NotificationVO.class, null));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.messaging.notifications.NotificationsStatusVO) {
            switch (name) {
                case "lastViewDate": {
                    ((org.alnovel.model.messaging.notifications.NotificationsStatusVO) object).setLastViewDate((org.alnovel.utils.DateTime) reader.read(org.alnovel.utils.DateTime.class, null));
                    return true;
                }
                case "newNotifications": {
                    final Object value = reader.read(Integer.class, null);
                    ((org.alnovel.model.messaging.notifications.NotificationsStatusVO) object).setNewNotifications(value == null ? 0 : (Integer) value);
                    return true;
                }
                case "unreadNotifications": {
                    final Object value = reader.read(Integer.class, null);
                    ((org.alnovel.model.messaging.notifications.NotificationsStatusVO) object).setUnreadNotifications(value == null ? 0 : (Integer) value);
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData) {
            switch (name) {
                case "currentSmsCount": {
                    final Object value = reader.read(Integer.class, null);
                    ((org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData) object).setCurrentSmsCount(value == null ? 0 : (Integer) value);
                    return true;
                }
                case "externalPayments": {
                    ((org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData) object).setExternalPayments((java.util.List<org.alnovel.model.banking.transfertypes.TransferTypeVO>) reader.read(java.util.List.class, org.alnovel.model.banking.transfertypes.TransferTypeVO.class));
                    return true;
                }
                case "maxSmsPerMonth": {
                    final Object value = reader.read(Integer.class, null);
                    ((org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData) object).setMaxSmsPerMonth(value == null ? 0 : (Integer) value);
                    return true;
                }
                case "messageCategories": {
                    ((org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData) object).setMessageCategories((java.util.List<org.alnovel.model.messaging.messagecategories.MessageCategoryVO>) reader.read(java.util.List.class, org.alnovel.model.messaging.messagecategories.MessageCategoryVO.class));
                    return true;
                }
                case "newPendingPayments": {
                    ((org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData) object).setNewPendingPayments((java.util.List<org.alnovel.model.banking.transfertypes.TransferTypeVO>) reader.read(java.util.List.class, org.alnovel.model.banking.transfertypes.TransferTypeVO.class));
                    return true;
                }
                case "newUsers": {
                    ((org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData) object).setNewUsers((java.util.List<org.alnovel.model.users.groups.GroupVO>) reader.read(java.util.List.class, org.alnovel.model.users.groups.GroupVO.class));
                    return true;
                }
                case "notificationSettings": {
                    ((org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData) object).setNotificationSettings((org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsDTO) reader.read(org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsDTO.class, null));
                    return true;
                }
                case "payments": {
                    ((org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData) object).setPayments((java.util.List<org.alnovel.model.banking.transfertypes.TransferTypeVO>) reader.read(java.util.List.class, org.alnovel.model.banking.transfertypes.TransferTypeVO.class));
                    return true;
                }
                case "systemAlerts": {
                    ((org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData) object).setSystemAlerts((java.util.List<org.alnovel.model.messaging.alerts.SystemAlertType>) reader.read(java.util.List.class, org.alnovel.model.messaging.alerts.SystemAlertType.class));
                    return true;
                }
                case "userAlerts": {
                    ((org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData) object).setUserAlerts((java.util.List<org.alnovel.model.messaging.alerts.UserAlertType>) reader.read(java.util.List.class, org.alnovel.model.messaging.alerts.UserAlertType.class));
                    return true;
                }
                case "voucherConfigurations": {
                    ((org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData) object).setVoucherConfigurations((java.util.List<org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO>) reader.read(java.util.List.class, org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO.class));
                    return true;
                }
            }
        }
        if (object instanceof org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsData) {
            switch (name) {
                case "canManage": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsData) object).setCanManage(value == null ? false : (Boolean) value);
                    return true;
                }
                case "currentSmsCount": {
                    ((org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsData) object).setCurrentSmsCount((java.lang.Integer) reader.read(java.lang.Integer.class, null));
                    return true;
                }
                case "emailAllowed": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsData) object).setEmailAllowed(value == null ? false : (Boolean) value);
                    return true;
                }
                case "forwardAllowed": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsData) object).setForwardAllowed(value == null ? false : (Boolean) value);
                    return true;
                }
                case "maxSmsPerMonth": {
                    final Object value = reader.read(Integer.class, null);
                    ((org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsData) object).setMaxSmsPerMonth(value == null ? 0 : (Integer) value);
                    return true;
                }
                case "notificationSettings": {
                    ((org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsData) object).setNotificationSettings((org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsDTO) reader.read(org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsDTO.class, null));
                    return true;
                }
                case "smsAllowed": {
                    final Object value = reader.read(Boolean.class, null);
                    ((org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsData) object).setSmsAllowed(value == null ? false : (Boolean) value);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns a new instance of the class named <code>className</code> or, when the client doesn't
     * know that name, of <code>type</code>. Returns null when it can create neither.
     */
    public static Object tryNewInstance(final Class<?> type, final String className) {
        Object result = className == null ? null : create(className);
        if (result == null && type != null) {
            result = create(type.getName());
        }
        return result;
    }

    /**
     * Returns the name of the DTO class held by the entity data class with the given name, or
     * null when it is not an entity data class
     */
    public static String dtoClassName(final String dataClassName) {
        if (dataClassName == null) {
            return null;
        }
        switch (dataClassName) {
            case "org.alnovel.model.access.agreements.AgreementData":
                return "org.alnovel.model.access.agreements.AgreementDTO";
            case "org.alnovel.model.access.channels.ChannelData":
                return "org.alnovel.model.access.channels.ChannelDTO";
            case "org.alnovel.model.access.clients.AccessClientData":
                return "org.alnovel.model.access.clients.AccessClientDTO";
            case "org.alnovel.model.access.passwordtypes.PasswordTypeData":
                return "org.alnovel.model.access.passwordtypes.PasswordTypeDTO";
            case "org.alnovel.model.access.principaltypes.CustomFieldPrincipalTypeData":
                return "org.alnovel.model.access.principaltypes.PrincipalTypeDTO";
            case "org.alnovel.model.access.principaltypes.PrincipalTypeData":
                return "org.alnovel.model.access.principaltypes.PrincipalTypeDTO";
            case "org.alnovel.model.access.principaltypes.TokenPrincipalTypeData":
                return "org.alnovel.model.access.principaltypes.PrincipalTypeDTO";
            case "org.alnovel.model.access.tokens.TokenData":
                return "org.alnovel.model.access.tokens.TokenDTO";
            case "org.alnovel.model.banking.accountfees.AccountFeeData":
                return "org.alnovel.model.banking.accountfees.AccountFeeDTO";
            case "org.alnovel.model.banking.accounts.UserAccountLimitData":
                return "org.alnovel.model.banking.accounts.AccountLimitDTO";
            case "org.alnovel.model.banking.accounttypes.NewAccountTypeData":
                return "org.alnovel.model.banking.accounttypes.AccountTypeDTO";
            case "org.alnovel.model.banking.accounttypes.SystemAccountTypeData":
                return "org.alnovel.model.banking.accounttypes.AccountTypeDTO";
            case "org.alnovel.model.banking.accounttypes.UserAccountTypeData":
                return "org.alnovel.model.banking.accounttypes.AccountTypeDTO";
            case "org.alnovel.model.banking.authorizationlevels.AuthorizationLevelData":
                return "org.alnovel.model.banking.authorizationlevels.AuthorizationLevelDTO";
            case "org.alnovel.model.banking.authorizationroles.AuthorizationRoleData":
                return "org.alnovel.model.banking.authorizationroles.AuthorizationRoleDTO";
            case "org.alnovel.model.banking.currencies.CurrencyData":
                return "org.alnovel.model.banking.currencies.CurrencyDTO";
            case "org.alnovel.model.banking.transactionfields.TransactionCustomFieldData":
                return "org.alnovel.model.banking.transactionfields.TransactionCustomFieldDTO";
            case "org.alnovel.model.banking.transferfees.TransferFeeData":
                return "org.alnovel.model.banking.transferfees.TransferFeeDTO";
            case "org.alnovel.model.banking.transferfilters.TransferFilterData":
                return "org.alnovel.model.banking.transferfilters.TransferFilterDTO";
            case "org.alnovel.model.banking.transferstatus.TransferStatusData":
                return "org.alnovel.model.banking.transferstatus.TransferStatusDTO";
            case "org.alnovel.model.banking.transferstatus.TransferStatusFlowData":
                return "org.alnovel.model.banking.transferstatus.TransferStatusFlowDTO";
            case "org.alnovel.model.banking.transfertypes.EditTransferTypeData":
                return "org.alnovel.model.banking.transfertypes.TransferTypeDTO";
            case "org.alnovel.model.banking.transfertypes.NewTransferTypeData":
                return "org.alnovel.model.banking.transfertypes.TransferTypeDTO";
            case "org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationData":
                return "org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDTO";
            case "org.alnovel.model.banking.vouchertypes.VoucherTypeData":
                return "org.alnovel.model.banking.vouchertypes.VoucherTypeDTO";
            case "org.alnovel.model.contentmanagement.contentitems.BannerData":
                return "org.alnovel.model.contentmanagement.contentitems.BannerDTO";
            case "org.alnovel.model.contentmanagement.contentitems.MenuEntryData":
                return "org.alnovel.model.contentmanagement.contentitems.MenuEntryDTO";
            case "org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryData":
                return "org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryDTO";
            case "org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldData":
                return "org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldDTO";
            case "org.alnovel.model.contentmanagement.documents.DocumentData":
                return "org.alnovel.model.contentmanagement.documents.DocumentDTO";
            case "org.alnovel.model.contentmanagement.documents.DynamicDocumentData":
                return "org.alnovel.model.contentmanagement.documents.DocumentDTO";
            case "org.alnovel.model.contentmanagement.documents.StaticDocumentData":
                return "org.alnovel.model.contentmanagement.documents.DocumentDTO";
            case "org.alnovel.model.contentmanagement.documents.UserDocumentData":
                return "org.alnovel.model.contentmanagement.documents.DocumentDTO";
            case "org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryData":
                return "org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryDTO";
            case "org.alnovel.model.contentmanagement.mobilepages.MobilePageData":
                return "org.alnovel.model.contentmanagement.mobilepages.MobilePageDTO";
            case "org.alnovel.model.contentmanagement.staticcontents.EmailTemplateData":
                return "org.alnovel.model.contentmanagement.staticcontents.BaseStaticContentDTO";
            case "org.alnovel.model.contentmanagement.staticcontents.HelpStaticContentData":
                return "org.alnovel.model.contentmanagement.staticcontents.BaseStaticContentDTO";
            case "org.alnovel.model.contentmanagement.staticcontents.StaticContentData":
                return "org.alnovel.model.contentmanagement.staticcontents.BaseStaticContentDTO";
            case "org.alnovel.model.contentmanagement.themes.ThemeData":
                return "org.alnovel.model.contentmanagement.themes.ThemeDTO";
            case "org.alnovel.model.marketplace.addresses.AdAddressData":
                return "org.alnovel.model.marketplace.addresses.AdAddressDTO";
            case "org.alnovel.model.marketplace.advertisements.AdDetailsData":
                return "org.alnovel.model.marketplace.advertisements.BasicAdDTO";
            case "org.alnovel.model.marketplace.advertisements.WebShopAdDetailsData":
                return "org.alnovel.model.marketplace.advertisements.BasicAdDTO";
            case "org.alnovel.model.marketplace.categories.AdCategoryData":
                return "org.alnovel.model.marketplace.categories.AdCategoryDTO";
            case "org.alnovel.model.marketplace.fields.AdCustomFieldData":
                return "org.alnovel.model.marketplace.fields.AdCustomFieldDTO";
            case "org.alnovel.model.marketplace.interests.AdInterestData":
                return "org.alnovel.model.marketplace.interests.AdInterestDTO";
            case "org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodData":
                return "org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodDTO";
            case "org.alnovel.model.marketplace.webshoporders.OrderData":
                return "org.alnovel.model.marketplace.webshoporders.OrderDTO";
            case "org.alnovel.model.messaging.messagecategories.MessageCategoryData":
                return "org.alnovel.model.messaging.messagecategories.MessageCategoryDTO";
            case "org.alnovel.model.system.channelconfigurations.ChannelConfigurationData":
                return "org.alnovel.model.system.channelconfigurations.ChannelConfigurationDTO";
            case "org.alnovel.model.system.channelconfigurations.SmsChannelConfigurationData":
                return "org.alnovel.model.system.channelconfigurations.ChannelConfigurationDTO";
            case "org.alnovel.model.system.configurations.ConfigurationData":
                return "org.alnovel.model.system.configurations.ConfigurationDTO";
            case "org.alnovel.model.system.extensionpoints.ExtensionPointData":
                return "org.alnovel.model.system.extensionpoints.ExtensionPointDTO";
            case "org.alnovel.model.system.extensionpoints.ExtensionPointWithGroupData":
                return "org.alnovel.model.system.extensionpoints.ExtensionPointDTO";
            case "org.alnovel.model.system.extensionpoints.ExtensionPointWithTransferTypeData":
                return "org.alnovel.model.system.extensionpoints.ExtensionPointDTO";
            case "org.alnovel.model.system.extensionpoints.ImportExtensionPointData":
                return "org.alnovel.model.system.extensionpoints.ExtensionPointDTO";
            case "org.alnovel.model.system.extensionpoints.RecordExtensionPointData":
                return "org.alnovel.model.system.extensionpoints.ExtensionPointDTO";
            case "org.alnovel.model.system.extensionpoints.VoucherExtensionPointData":
                return "org.alnovel.model.system.extensionpoints.ExtensionPointDTO";
            case "org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryData":
                return "org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryDTO";
            case "org.alnovel.model.system.fields.CustomFieldPossibleValueData":
                return "org.alnovel.model.system.fields.CustomFieldPossibleValueDTO";
            case "org.alnovel.model.system.imports.AdImportedFileData":
                return "org.alnovel.model.system.imports.ImportedFileDTO";
            case "org.alnovel.model.system.imports.BankingImportedFileData":
                return "org.alnovel.model.system.imports.ImportedFileDTO";
            case "org.alnovel.model.system.imports.GeneralReferenceImportedFileData":
                return "org.alnovel.model.system.imports.ImportedFileDTO";
            case "org.alnovel.model.system.imports.ImportedFileData":
                return "org.alnovel.model.system.imports.ImportedFileDTO";
            case "org.alnovel.model.system.imports.ImportedLineData":
                return "org.alnovel.model.system.imports.ImportedLineDTO";
            case "org.alnovel.model.system.imports.PaymentImportedFileData":
                return "org.alnovel.model.system.imports.ImportedFileDTO";
            case "org.alnovel.model.system.imports.RecordImportedFileData":
                return "org.alnovel.model.system.imports.ImportedFileDTO";
            case "org.alnovel.model.system.imports.TokenImportedFileData":
                return "org.alnovel.model.system.imports.ImportedFileDTO";
            case "org.alnovel.model.system.imports.TransferImportedFileData":
                return "org.alnovel.model.system.imports.ImportedFileDTO";
            case "org.alnovel.model.system.imports.UserImportedFileData":
                return "org.alnovel.model.system.imports.ImportedFileDTO";
            case "org.alnovel.model.system.imports.UserPaymentImportedFileData":
                return "org.alnovel.model.system.imports.ImportedFileDTO";
            case "org.alnovel.model.system.interceptors.ServiceInterceptorData":
                return "org.alnovel.model.system.interceptors.ServiceInterceptorDTO";
            case "org.alnovel.model.system.languages.LanguageData":
                return "org.alnovel.model.system.languages.LanguageDTO";
            case "org.alnovel.model.system.networks.NetworkData":
                return "org.alnovel.model.system.networks.NetworkDTO";
            case "org.alnovel.model.system.operationfields.CustomOperationFieldData":
                return "org.alnovel.model.system.operationfields.CustomOperationFieldDTO";
            case "org.alnovel.model.system.operations.CustomOperationActionData":
                return "org.alnovel.model.system.operations.CustomOperationActionDTO";
            case "org.alnovel.model.system.operations.CustomOperationData":
                return "org.alnovel.model.system.operations.CustomOperationDTO";
            case "org.alnovel.model.system.reports.SystemReportPreferencesData":
                return "org.alnovel.model.system.reports.SystemReportPreferencesDTO";
            case "org.alnovel.model.system.scheduledtasks.CustomScheduledTaskData":
                return "org.alnovel.model.system.scheduledtasks.CustomScheduledTaskDTO";
            case "org.alnovel.model.system.scripts.CustomScriptData":
                return "org.alnovel.model.system.scripts.CustomScriptDTO";
            case "org.alnovel.model.system.smsoperationconfigurations.AccountInformationSmsOperationConfigurationData":
                return "org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationDTO";
            case "org.alnovel.model.system.smsoperationconfigurations.CustomSmsOperationConfigurationData":
                return "org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationDTO";
            case "org.alnovel.model.system.smsoperationconfigurations.PaymentSmsOperationConfigurationData":
                return "org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationDTO";
            case "org.alnovel.model.system.smsoperationconfigurations.PerformExternalPaymentSmsOperationConfigurationData":
                return "org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationDTO";
            case "org.alnovel.model.system.smsoperationconfigurations.RegisterSmsOperationConfigurationData":
                return "org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationDTO";
            case "org.alnovel.model.system.smsoperationconfigurations.SendPaymentRequestSmsOperationConfigurationData":
                return "org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationDTO";
            case "org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationData":
                return "org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationDTO";
            case "org.alnovel.model.system.webservices.CustomWebServiceData":
                return "org.alnovel.model.system.webservices.CustomWebServiceDTO";
            case "org.alnovel.model.users.addresses.UserAddressData":
                return "org.alnovel.model.users.addresses.UserAddressDTO";
            case "org.alnovel.model.users.bulkactions.BulkActionData":
                return "org.alnovel.model.users.bulkactions.BulkActionDTO";
            case "org.alnovel.model.users.bulkactions.BulkActionDetailsData":
                return "org.alnovel.model.users.bulkactions.BulkActionDTO";
            case "org.alnovel.model.users.bulkactions.ChangeFieldValueBulkActionData":
                return "org.alnovel.model.users.bulkactions.BulkActionDTO";
            case "org.alnovel.model.users.bulkactions.ChangeGroupBulkActionData":
                return "org.alnovel.model.users.bulkactions.BulkActionDTO";
            case "org.alnovel.model.users.bulkactions.CustomOperationBulkActionData":
                return "org.alnovel.model.users.bulkactions.BulkActionDTO";
            case "org.alnovel.model.users.bulkactions.ReindexBulkActionData":
                return "org.alnovel.model.users.bulkactions.BulkActionDTO";
            case "org.alnovel.model.users.bulkactions.ResetPasswordBulkActionData":
                return "org.alnovel.model.users.bulkactions.BulkActionDTO";
            case "org.alnovel.model.users.contactinfos.ContactInfoData":
                return "org.alnovel.model.users.contactinfos.ContactInfoDTO";
            case "org.alnovel.model.users.contactinfos.ContactInfoFieldData":
                return "org.alnovel.model.users.contactinfos.ContactInfoFieldDTO";
            case "org.alnovel.model.users.contacts.ContactCustomFieldData":
                return "org.alnovel.model.users.contacts.ContactCustomFieldDTO";
            case "org.alnovel.model.users.contacts.ContactData":
                return "org.alnovel.model.users.contacts.ContactDTO";
            case "org.alnovel.model.users.fields.UserCustomFieldData":
                return "org.alnovel.model.users.fields.UserCustomFieldDTO";
            case "org.alnovel.model.users.groups.AdminGroupData":
                return "org.alnovel.model.users.groups.BasicGroupDTO";
            case "org.alnovel.model.users.groups.BasicGroupData":
                return "org.alnovel.model.users.groups.BasicGroupDTO";
            case "org.alnovel.model.users.groups.GroupData":
                return "org.alnovel.model.users.groups.BasicGroupDTO";
            case "org.alnovel.model.users.groups.GroupSetData":
                return "org.alnovel.model.users.groups.BasicGroupDTO";
            case "org.alnovel.model.users.groups.UserGroupData":
                return "org.alnovel.model.users.groups.BasicGroupDTO";
            case "org.alnovel.model.users.operatorgroups.OperatorGroupData":
                return "org.alnovel.model.users.operatorgroups.OperatorGroupDTO";
            case "org.alnovel.model.users.operators.OperatorData":
                return "org.alnovel.model.users.operators.OperatorDTO";
            case "org.alnovel.model.users.operators.OperatorRegistrationData":
                return "org.alnovel.model.users.operators.OperatorDTO";
            case "org.alnovel.model.users.phones.LandLinePhoneData":
                return "org.alnovel.model.users.phones.PhoneDTO";
            case "org.alnovel.model.users.phones.MobilePhoneData":
                return "org.alnovel.model.users.phones.PhoneDTO";
            case "org.alnovel.model.users.phones.PhoneData":
                return "org.alnovel.model.users.phones.PhoneDTO";
            case "org.alnovel.model.users.privacycontrols.PrivacyControlData":
                return "org.alnovel.model.users.privacycontrols.PrivacyControlDTO";
            case "org.alnovel.model.users.products.AdminProductData":
                return "org.alnovel.model.users.products.ProductDTO";
            case "org.alnovel.model.users.products.BrokerProductData":
                return "org.alnovel.model.users.products.ProductDTO";
            case "org.alnovel.model.users.products.MemberProductData":
                return "org.alnovel.model.users.products.ProductDTO";
            case "org.alnovel.model.users.products.ProductData":
                return "org.alnovel.model.users.products.ProductDTO";
            case "org.alnovel.model.users.products.UserManagementProductData":
                return "org.alnovel.model.users.products.ProductDTO";
            case "org.alnovel.model.users.recordfields.RecordCustomFieldData":
                return "org.alnovel.model.users.recordfields.RecordCustomFieldDTO";
            case "org.alnovel.model.users.records.RecordData":
                return "org.alnovel.model.users.records.RecordDTO";
            case "org.alnovel.model.users.records.TiledRecordsData":
                return "org.alnovel.model.users.records.RecordDTO";
            case "org.alnovel.model.users.recordsections.RecordSectionData":
                return "org.alnovel.model.users.recordsections.RecordSectionDTO";
            case "org.alnovel.model.users.recordtypes.RecordTypeData":
                return "org.alnovel.model.users.recordtypes.RecordTypeDTO";
            case "org.alnovel.model.users.references.GeneralReferenceData":
                return "org.alnovel.model.users.references.GeneralReferenceDTO";
            case "org.alnovel.model.users.references.TransactionFeedbackData":
                return "org.alnovel.model.users.references.TransactionFeedbackDTO";
            case "org.alnovel.model.users.users.EditProfileData":
                return "org.alnovel.model.users.users.UserDTO";
            case "org.alnovel.model.users.users.PublicRegistrationData":
                return "org.alnovel.model.users.users.UserDTO";
            case "org.alnovel.model.users.users.UserData":
                return "org.alnovel.model.users.users.UserDTO";
            case "org.alnovel.model.users.users.UserRegistrationByMemberData":
                return "org.alnovel.model.users.users.UserDTO";
            case "org.alnovel.model.users.users.UserRegistrationData":
                return "org.alnovel.model.users.users.UserDTO";
            default:
                return null;
        }
    }

    @SuppressWarnings("rawtypes")
    private static Object create(final String className) {
        switch (className) {
            case "org.alnovel.model.ActionWithConfirmationPassword":
                return new org.alnovel.model.ActionWithConfirmationPassword();
            case "org.alnovel.model.EntityData":
                return new org.alnovel.model.EntityData();
            case "org.alnovel.model.VersionedVO":
                return new org.alnovel.model.VersionedVO();
            case "org.alnovel.model.access.RequestData":
                return new org.alnovel.model.access.RequestData();
            case "org.alnovel.model.access.agreementlogs.AgreementLogVO":
                return new org.alnovel.model.access.agreementlogs.AgreementLogVO();
            case "org.alnovel.model.access.agreements.AgreementContentVO":
                return new org.alnovel.model.access.agreements.AgreementContentVO();
            case "org.alnovel.model.access.agreements.AgreementDTO":
                return new org.alnovel.model.access.agreements.AgreementDTO();
            case "org.alnovel.model.access.agreements.AgreementData":
                return new org.alnovel.model.access.agreements.AgreementData();
            case "org.alnovel.model.access.agreements.AgreementVO":
                return new org.alnovel.model.access.agreements.AgreementVO();
            case "org.alnovel.model.access.channels.ChannelDTO":
                return new org.alnovel.model.access.channels.ChannelDTO();
            case "org.alnovel.model.access.channels.ChannelData":
                return new org.alnovel.model.access.channels.ChannelData();
            case "org.alnovel.model.access.channels.ChannelVO":
                return new org.alnovel.model.access.channels.ChannelVO();
            case "org.alnovel.model.access.clients.AccessClientActionParams":
                return new org.alnovel.model.access.clients.AccessClientActionParams();
            case "org.alnovel.model.access.clients.AccessClientDTO":
                return new org.alnovel.model.access.clients.AccessClientDTO();
            case "org.alnovel.model.access.clients.AccessClientData":
                return new org.alnovel.model.access.clients.AccessClientData();
            case "org.alnovel.model.access.clients.AccessClientDetailedVO":
                return new org.alnovel.model.access.clients.AccessClientDetailedVO();
            case "org.alnovel.model.access.clients.AccessClientLocatorVO":
                return new org.alnovel.model.access.clients.AccessClientLocatorVO();
            case "org.alnovel.model.access.clients.AccessClientLogVO":
                return new org.alnovel.model.access.clients.AccessClientLogVO();
            case "org.alnovel.model.access.clients.AccessClientQuery":
                return new org.alnovel.model.access.clients.AccessClientQuery();
            case "org.alnovel.model.access.clients.AccessClientVO":
                return new org.alnovel.model.access.clients.AccessClientVO();
            case "org.alnovel.model.access.clients.ActivateAccessClientDTO":
                return new org.alnovel.model.access.clients.ActivateAccessClientDTO();
            case "org.alnovel.model.access.passwords.ChangeForgottenPasswordDTO":
                return new org.alnovel.model.access.passwords.ChangeForgottenPasswordDTO();
            case "org.alnovel.model.access.passwords.ChangeGeneratedPasswordDTO":
                return new org.alnovel.model.access.passwords.ChangeGeneratedPasswordDTO();
            case "org.alnovel.model.access.passwords.ChangePasswordDTO":
                return new org.alnovel.model.access.passwords.ChangePasswordDTO();
            case "org.alnovel.model.access.passwords.ForgotPasswordRequestDTO":
                return new org.alnovel.model.access.passwords.ForgotPasswordRequestDTO();
            case "org.alnovel.model.access.passwords.PasswordActionDTO":
                return new org.alnovel.model.access.passwords.PasswordActionDTO();
            case "org.alnovel.model.access.passwords.PasswordData":
                return new org.alnovel.model.access.passwords.PasswordData();
            case "org.alnovel.model.access.passwords.PasswordInputDTO":
                return new org.alnovel.model.access.passwords.PasswordInputDTO();
            case "org.alnovel.model.access.passwords.ResetAndSendPasswordDTO":
                return new org.alnovel.model.access.passwords.ResetAndSendPasswordDTO();
            case "org.alnovel.model.access.passwords.SetSecurityQuestionDTO":
                return new org.alnovel.model.access.passwords.SetSecurityQuestionDTO();
            case "org.alnovel.model.access.passwordtypes.PasswordTypeDTO":
                return new org.alnovel.model.access.passwordtypes.PasswordTypeDTO();
            case "org.alnovel.model.access.passwordtypes.PasswordTypeData":
                return new org.alnovel.model.access.passwordtypes.PasswordTypeData();
            case "org.alnovel.model.access.passwordtypes.PasswordTypeVO":
                return new org.alnovel.model.access.passwordtypes.PasswordTypeVO();
            case "org.alnovel.model.access.principaltypes.AccessClientPrincipalTypeDTO":
                return new org.alnovel.model.access.principaltypes.AccessClientPrincipalTypeDTO();
            case "org.alnovel.model.access.principaltypes.ActivatablePrincipalTypeDTO":
                return new org.alnovel.model.access.principaltypes.ActivatablePrincipalTypeDTO();
            case "org.alnovel.model.access.principaltypes.BuiltInPrincipalTypeDTO":
                return new org.alnovel.model.access.principaltypes.BuiltInPrincipalTypeDTO();
            case "org.alnovel.model.access.principaltypes.CustomFieldPrincipalTypeDTO":
                return new org.alnovel.model.access.principaltypes.CustomFieldPrincipalTypeDTO();
            case "org.alnovel.model.access.principaltypes.CustomFieldPrincipalTypeData":
                return new org.alnovel.model.access.principaltypes.CustomFieldPrincipalTypeData();
            case "org.alnovel.model.access.principaltypes.PrincipalTypeDTO":
                return new org.alnovel.model.access.principaltypes.PrincipalTypeDTO();
            case "org.alnovel.model.access.principaltypes.PrincipalTypeData":
                return new org.alnovel.model.access.principaltypes.PrincipalTypeData();
            case "org.alnovel.model.access.principaltypes.PrincipalTypeInputVO":
                return new org.alnovel.model.access.principaltypes.PrincipalTypeInputVO();
            case "org.alnovel.model.access.principaltypes.PrincipalTypeVO":
                return new org.alnovel.model.access.principaltypes.PrincipalTypeVO();
            case "org.alnovel.model.access.principaltypes.TokenPrincipalTypeDTO":
                return new org.alnovel.model.access.principaltypes.TokenPrincipalTypeDTO();
            case "org.alnovel.model.access.principaltypes.TokenPrincipalTypeData":
                return new org.alnovel.model.access.principaltypes.TokenPrincipalTypeData();
            case "org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO":
                return new org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO();
            case "org.alnovel.model.access.tokens.ExternalNFCTagAuthenticateDTO":
                return new org.alnovel.model.access.tokens.ExternalNFCTagAuthenticateDTO();
            case "org.alnovel.model.access.tokens.NFCDeviceActionDTO":
                return new org.alnovel.model.access.tokens.NFCDeviceActionDTO();
            case "org.alnovel.model.access.tokens.NFCTagInitializeDTO":
                return new org.alnovel.model.access.tokens.NFCTagInitializeDTO();
            case "org.alnovel.model.access.tokens.NFCTagPersonalizeDTO":
                return new org.alnovel.model.access.tokens.NFCTagPersonalizeDTO();
            case "org.alnovel.model.access.tokens.NFCTagWithChallengeDTO":
                return new org.alnovel.model.access.tokens.NFCTagWithChallengeDTO();
            case "org.alnovel.model.access.tokens.NFCTokenDTO":
                return new org.alnovel.model.access.tokens.NFCTokenDTO();
            case "org.alnovel.model.access.tokens.TokenActionDTO":
                return new org.alnovel.model.access.tokens.TokenActionDTO();
            case "org.alnovel.model.access.tokens.TokenActionWithUserDTO":
                return new org.alnovel.model.access.tokens.TokenActionWithUserDTO();
            case "org.alnovel.model.access.tokens.TokenDTO":
                return new org.alnovel.model.access.tokens.TokenDTO();
            case "org.alnovel.model.access.tokens.TokenData":
                return new org.alnovel.model.access.tokens.TokenData();
            case "org.alnovel.model.access.tokens.TokenQuery":
                return new org.alnovel.model.access.tokens.TokenQuery();
            case "org.alnovel.model.access.tokens.TokenVO":
                return new org.alnovel.model.access.tokens.TokenVO();
            case "org.alnovel.model.banking.accountfees.AccountFeeDTO":
                return new org.alnovel.model.banking.accountfees.AccountFeeDTO();
            case "org.alnovel.model.banking.accountfees.AccountFeeData":
                return new org.alnovel.model.banking.accountfees.AccountFeeData();
            case "org.alnovel.model.banking.accountfees.AccountFeeExecutionVO":
                return new org.alnovel.model.banking.accountfees.AccountFeeExecutionVO();
            case "org.alnovel.model.banking.accountfees.AccountFeeLogData":
                return new org.alnovel.model.banking.accountfees.AccountFeeLogData();
            case "org.alnovel.model.banking.accountfees.AccountFeeLogEventVO":
                return new org.alnovel.model.banking.accountfees.AccountFeeLogEventVO();
            case "org.alnovel.model.banking.accountfees.AccountFeeLogQuery":
                return new org.alnovel.model.banking.accountfees.AccountFeeLogQuery();
            case "org.alnovel.model.banking.accountfees.AccountFeeLogVO":
                return new org.alnovel.model.banking.accountfees.AccountFeeLogVO();
            case "org.alnovel.model.banking.accountfees.AccountFeeLogsSearchData":
                return new org.alnovel.model.banking.accountfees.AccountFeeLogsSearchData();
            case "org.alnovel.model.banking.accountfees.AccountFeeQuery":
                return new org.alnovel.model.banking.accountfees.AccountFeeQuery();
            case "org.alnovel.model.banking.accountfees.AccountFeeVO":
                return new org.alnovel.model.banking.accountfees.AccountFeeVO();
            case "org.alnovel.model.banking.accountfees.AccountFeeWithTypeVO":
                return new org.alnovel.model.banking.accountfees.AccountFeeWithTypeVO();
            case "org.alnovel.model.banking.accountfees.UserAccountFeeLogQuery":
                return new org.alnovel.model.banking.accountfees.UserAccountFeeLogQuery();
            case "org.alnovel.model.banking.accountfees.UserAccountFeeLogSearchData":
                return new org.alnovel.model.banking.accountfees.UserAccountFeeLogSearchData();
            case "org.alnovel.model.banking.accountfees.UserAccountFeeLogVO":
                return new org.alnovel.model.banking.accountfees.UserAccountFeeLogVO();
            case "org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewData":
                return new org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewData();
            case "org.alnovel.model.banking.accounts.ExternalAccountOwner":
                return org.alnovel.model.banking.accounts.ExternalAccountOwner.instance();
            case "org.alnovel.model.banking.accounts.SystemAccountOwner":
                return org.alnovel.model.banking.accounts.SystemAccountOwner.instance();
            case "org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewQuery":
                return new org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewQuery();
            case "org.alnovel.model.banking.accounts.AccountHistoriesOverviewData":
                return new org.alnovel.model.banking.accounts.AccountHistoriesOverviewData();
            case "org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery":
                return new org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery();
            case "org.alnovel.model.banking.accounts.AccountHistoriesOverviewStatusVO":
                return new org.alnovel.model.banking.accounts.AccountHistoriesOverviewStatusVO();
            case "org.alnovel.model.banking.accounts.AccountHistoryData":
                return new org.alnovel.model.banking.accounts.AccountHistoryData();
            case "org.alnovel.model.banking.accounts.AccountHistoryEntryVO":
                return new org.alnovel.model.banking.accounts.AccountHistoryEntryVO();
            case "org.alnovel.model.banking.accounts.AccountHistoryOverviewEntryVO":
                return new org.alnovel.model.banking.accounts.AccountHistoryOverviewEntryVO();
            case "org.alnovel.model.banking.accounts.AccountHistoryQuery":
                return new org.alnovel.model.banking.accounts.AccountHistoryQuery();
            case "org.alnovel.model.banking.accounts.AccountHistoryStatusVO":
                return new org.alnovel.model.banking.accounts.AccountHistoryStatusVO();
            case "org.alnovel.model.banking.accounts.AccountLimitDTO":
                return new org.alnovel.model.banking.accounts.AccountLimitDTO();
            case "org.alnovel.model.banking.accounts.AccountLimitLogVO":
                return new org.alnovel.model.banking.accounts.AccountLimitLogVO();
            case "org.alnovel.model.banking.accounts.AccountLimitVO":
                return new org.alnovel.model.banking.accounts.AccountLimitVO();
            case "org.alnovel.model.banking.accounts.AccountPermissionsData":
                return new org.alnovel.model.banking.accounts.AccountPermissionsData();
            case "org.alnovel.model.banking.accounts.AccountStatusVO":
                return new org.alnovel.model.banking.accounts.AccountStatusVO();
            case "org.alnovel.model.banking.accounts.AccountVO":
                return new org.alnovel.model.banking.accounts.AccountVO();
            case "org.alnovel.model.banking.accounts.AccountWithCurrencyVO":
                return new org.alnovel.model.banking.accounts.AccountWithCurrencyVO();
            case "org.alnovel.model.banking.accounts.AccountWithStatusVO":
                return new org.alnovel.model.banking.accounts.AccountWithStatusVO();
            case "org.alnovel.model.banking.accounts.PaymentRequestSearchOverviewData":
                return new org.alnovel.model.banking.accounts.PaymentRequestSearchOverviewData();
            case "org.alnovel.model.banking.accounts.UserAccountLimitData":
                return new org.alnovel.model.banking.accounts.UserAccountLimitData();
            case "org.alnovel.model.banking.accounts.UserRegistrationAccountConfigurationVO":
                return new org.alnovel.model.banking.accounts.UserRegistrationAccountConfigurationVO();
            case "org.alnovel.model.banking.accounts.UserWithBalanceQuery":
                return new org.alnovel.model.banking.accounts.UserWithBalanceQuery();
            case "org.alnovel.model.banking.accounts.UserWithBalanceSearchData":
                return new org.alnovel.model.banking.accounts.UserWithBalanceSearchData();
            case "org.alnovel.model.banking.accounts.UserWithBalanceVO":
                return new org.alnovel.model.banking.accounts.UserWithBalanceVO();
            case "org.alnovel.model.banking.accounts.UsersWithBalancesOverview":
                return new org.alnovel.model.banking.accounts.UsersWithBalancesOverview();
            case "org.alnovel.model.banking.accounttypes.AccountTypeDTO":
                return new org.alnovel.model.banking.accounttypes.AccountTypeDTO();
            case "org.alnovel.model.banking.accounttypes.AccountTypeQuery":
                return new org.alnovel.model.banking.accounttypes.AccountTypeQuery();
            case "org.alnovel.model.banking.accounttypes.AccountTypeVO":
                return new org.alnovel.model.banking.accounttypes.AccountTypeVO();
            case "org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO":
                return new org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO();
            case "org.alnovel.model.banking.accounttypes.AccountTypeWithDefaultYellowBalanceRangeVO":
                return new org.alnovel.model.banking.accounttypes.AccountTypeWithDefaultYellowBalanceRangeVO();
            case "org.alnovel.model.banking.accounttypes.NewAccountTypeData":
                return new org.alnovel.model.banking.accounttypes.NewAccountTypeData();
            case "org.alnovel.model.banking.accounttypes.SystemAccountTypeDTO":
                return new org.alnovel.model.banking.accounttypes.SystemAccountTypeDTO();
            case "org.alnovel.model.banking.accounttypes.SystemAccountTypeData":
                return new org.alnovel.model.banking.accounttypes.SystemAccountTypeData();
            case "org.alnovel.model.banking.accounttypes.SystemAccountTypeVO":
                return new org.alnovel.model.banking.accounttypes.SystemAccountTypeVO();
            case "org.alnovel.model.banking.accounttypes.UserAccountTypeDTO":
                return new org.alnovel.model.banking.accounttypes.UserAccountTypeDTO();
            case "org.alnovel.model.banking.accounttypes.UserAccountTypeData":
                return new org.alnovel.model.banking.accounttypes.UserAccountTypeData();
            case "org.alnovel.model.banking.accounttypes.UserAccountTypeVO":
                return new org.alnovel.model.banking.accounttypes.UserAccountTypeVO();
            case "org.alnovel.model.banking.authorizationlevels.AuthorizationLevelDTO":
                return new org.alnovel.model.banking.authorizationlevels.AuthorizationLevelDTO();
            case "org.alnovel.model.banking.authorizationlevels.AuthorizationLevelData":
                return new org.alnovel.model.banking.authorizationlevels.AuthorizationLevelData();
            case "org.alnovel.model.banking.authorizationlevels.AuthorizationLevelVO":
                return new org.alnovel.model.banking.authorizationlevels.AuthorizationLevelVO();
            case "org.alnovel.model.banking.authorizationroles.AuthorizationRoleDTO":
                return new org.alnovel.model.banking.authorizationroles.AuthorizationRoleDTO();
            case "org.alnovel.model.banking.authorizationroles.AuthorizationRoleData":
                return new org.alnovel.model.banking.authorizationroles.AuthorizationRoleData();
            case "org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO":
                return new org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO();
            case "org.alnovel.model.banking.authorizations.TransactionAuthorizationDTO":
                return new org.alnovel.model.banking.authorizations.TransactionAuthorizationDTO();
            case "org.alnovel.model.banking.authorizations.TransactionAuthorizationVO":
                return new org.alnovel.model.banking.authorizations.TransactionAuthorizationVO();
            case "org.alnovel.model.banking.authorizations.TransactionsToAuthorizeQuery":
                return new org.alnovel.model.banking.authorizations.TransactionsToAuthorizeQuery();
            case "org.alnovel.model.banking.authorizations.TransactionsToAuthorizeSearchData":
                return new org.alnovel.model.banking.authorizations.TransactionsToAuthorizeSearchData();
            case "org.alnovel.model.banking.currencies.CurrencyDTO":
                return new org.alnovel.model.banking.currencies.CurrencyDTO();
            case "org.alnovel.model.banking.currencies.CurrencyData":
                return new org.alnovel.model.banking.currencies.CurrencyData();
            case "org.alnovel.model.banking.currencies.CurrencyVO":
                return new org.alnovel.model.banking.currencies.CurrencyVO();
            case "org.alnovel.model.banking.currencies.CurrencyVOWithDRate":
                return new org.alnovel.model.banking.currencies.CurrencyVOWithDRate();
            case "org.alnovel.model.banking.rates.ARateParametersDTO":
                return new org.alnovel.model.banking.rates.ARateParametersDTO();
            case "org.alnovel.model.banking.rates.DRateCreationValueForTransferTypeDTO":
                return new org.alnovel.model.banking.rates.DRateCreationValueForTransferTypeDTO();
            case "org.alnovel.model.banking.rates.DRateParametersDTO":
                return new org.alnovel.model.banking.rates.DRateParametersDTO();
            case "org.alnovel.model.banking.transactionfields.TransactionCustomFieldDTO":
                return new org.alnovel.model.banking.transactionfields.TransactionCustomFieldDTO();
            case "org.alnovel.model.banking.transactionfields.TransactionCustomFieldData":
                return new org.alnovel.model.banking.transactionfields.TransactionCustomFieldData();
            case "org.alnovel.model.banking.transactionfields.TransactionCustomFieldDetailedVO":
                return new org.alnovel.model.banking.transactionfields.TransactionCustomFieldDetailedVO();
            case "org.alnovel.model.banking.transactions.AcceptPaymentRequestDTO":
                return new org.alnovel.model.banking.transactions.AcceptPaymentRequestDTO();
            case "org.alnovel.model.banking.transactions.AcceptPaymentRequestPreviewVO":
                return new org.alnovel.model.banking.transactions.AcceptPaymentRequestPreviewVO();
            case "org.alnovel.model.banking.transactions.ApproveTicketDTO":
                return new org.alnovel.model.banking.transactions.ApproveTicketDTO();
            case "org.alnovel.model.banking.transactions.ApproveTicketPreviewVO":
                return new org.alnovel.model.banking.transactions.ApproveTicketPreviewVO();
            case "org.alnovel.model.banking.transactions.AuthorizedTransactionQuery":
                return new org.alnovel.model.banking.transactions.AuthorizedTransactionQuery();
            case "org.alnovel.model.banking.transactions.BasePaymentData":
                return new org.alnovel.model.banking.transactions.BasePaymentData();
            case "org.alnovel.model.banking.transactions.CalculateInstallmentsDTO":
                return new org.alnovel.model.banking.transactions.CalculateInstallmentsDTO();
            case "org.alnovel.model.banking.transactions.ChangePaymentRequestExpirationDateDTO":
                return new org.alnovel.model.banking.transactions.ChangePaymentRequestExpirationDateDTO();
            case "org.alnovel.model.banking.transactions.ChargebackData":
                return new org.alnovel.model.banking.transactions.ChargebackData();
            case "org.alnovel.model.banking.transactions.ChargebackEntryVO":
                return new org.alnovel.model.banking.transactions.ChargebackEntryVO();
            case "org.alnovel.model.banking.transactions.ChargebackVO":
                return new org.alnovel.model.banking.transactions.ChargebackVO();
            case "org.alnovel.model.banking.transactions.CreateTicketDTO":
                return new org.alnovel.model.banking.transactions.CreateTicketDTO();
            case "org.alnovel.model.banking.transactions.CreateTicketData":
                return new org.alnovel.model.banking.transactions.CreateTicketData();
            case "org.alnovel.model.banking.transactions.EasyInvoiceData":
                return new org.alnovel.model.banking.transactions.EasyInvoiceData();
            case "org.alnovel.model.banking.transactions.ExternalPaymentActionDTO":
                return new org.alnovel.model.banking.transactions.ExternalPaymentActionDTO();
            case "org.alnovel.model.banking.transactions.ExternalPaymentData":
                return new org.alnovel.model.banking.transactions.ExternalPaymentData();
            case "org.alnovel.model.banking.transactions.ExternalPaymentEntryVO":
                return new org.alnovel.model.banking.transactions.ExternalPaymentEntryVO();
            case "org.alnovel.model.banking.transactions.ExternalPaymentPreviewVO":
                return new org.alnovel.model.banking.transactions.ExternalPaymentPreviewVO();
            case "org.alnovel.model.banking.transactions.ExternalPaymentQuery":
                return new org.alnovel.model.banking.transactions.ExternalPaymentQuery();
            case "org.alnovel.model.banking.transactions.ExternalPaymentVO":
                return new org.alnovel.model.banking.transactions.ExternalPaymentVO();
            case "org.alnovel.model.banking.transactions.FailedOccurrenceActionDTO":
                return new org.alnovel.model.banking.transactions.FailedOccurrenceActionDTO();
            case "org.alnovel.model.banking.transactions.ImportTransferDTO":
                return new org.alnovel.model.banking.transactions.ImportTransferDTO();
            case "org.alnovel.model.banking.transactions.ImportedTransactionData":
                return new org.alnovel.model.banking.transactions.ImportedTransactionData();
            case "org.alnovel.model.banking.transactions.InverseTransactionData":
                return new org.alnovel.model.banking.transactions.InverseTransactionData();
            case "org.alnovel.model.banking.transactions.MaturityTableItemData":
                return new org.alnovel.model.banking.transactions.MaturityTableItemData();
            case "org.alnovel.model.banking.transactions.MaturityTableQuery":
                return new org.alnovel.model.banking.transactions.MaturityTableQuery();
            case "org.alnovel.model.banking.transactions.PaymentAuthorizationLevelData":
                return new org.alnovel.model.banking.transactions.PaymentAuthorizationLevelData();
            case "org.alnovel.model.banking.transactions.PaymentBarcodeParams":
                return new org.alnovel.model.banking.transactions.PaymentBarcodeParams();
            case "org.alnovel.model.banking.transactions.PaymentData":
                return new org.alnovel.model.banking.transactions.PaymentData();
            case "org.alnovel.model.banking.transactions.PaymentEntryVO":
                return new org.alnovel.model.banking.transactions.PaymentEntryVO();
            case "org.alnovel.model.banking.transactions.PaymentPreviewVO":
                return new org.alnovel.model.banking.transactions.PaymentPreviewVO();
            case "org.alnovel.model.banking.transactions.PaymentQuery":
                return new org.alnovel.model.banking.transactions.PaymentQuery();
            case "org.alnovel.model.banking.transactions.PaymentRequestActionDTO":
                return new org.alnovel.model.banking.transactions.PaymentRequestActionDTO();
            case "org.alnovel.model.banking.transactions.PaymentRequestData":
                return new org.alnovel.model.banking.transactions.PaymentRequestData();
            case "org.alnovel.model.banking.transactions.PaymentRequestEntryVO":
                return new org.alnovel.model.banking.transactions.PaymentRequestEntryVO();
            case "org.alnovel.model.banking.transactions.PaymentRequestOverviewQuery":
                return new org.alnovel.model.banking.transactions.PaymentRequestOverviewQuery();
            case "org.alnovel.model.banking.transactions.PaymentRequestQuery":
                return new org.alnovel.model.banking.transactions.PaymentRequestQuery();
            case "org.alnovel.model.banking.transactions.PaymentRequestVO":
                return new org.alnovel.model.banking.transactions.PaymentRequestVO();
            case "org.alnovel.model.banking.transactions.PaymentVO":
                return new org.alnovel.model.banking.transactions.PaymentVO();
            case "org.alnovel.model.banking.transactions.PerformExternalPaymentDTO":
                return new org.alnovel.model.banking.transactions.PerformExternalPaymentDTO();
            case "org.alnovel.model.banking.transactions.PerformExternalPaymentData":
                return new org.alnovel.model.banking.transactions.PerformExternalPaymentData();
            case "org.alnovel.model.banking.transactions.PerformExternalPaymentTypeData":
                return new org.alnovel.model.banking.transactions.PerformExternalPaymentTypeData();
            case "org.alnovel.model.banking.transactions.PerformPaymentDTO":
                return new org.alnovel.model.banking.transactions.PerformPaymentDTO();
            case "org.alnovel.model.banking.transactions.PerformPaymentData":
                return new org.alnovel.model.banking.transactions.PerformPaymentData();
            case "org.alnovel.model.banking.transactions.PerformPaymentToOwnerData":
                return new org.alnovel.model.banking.transactions.PerformPaymentToOwnerData();
            case "org.alnovel.model.banking.transactions.PerformPaymentTypeData":
                return new org.alnovel.model.banking.transactions.PerformPaymentTypeData();
            case "org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO":
                return new org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO();
            case "org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO":
                return new org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO();
            case "org.alnovel.model.banking.transactions.PrepareEasyInvoiceData":
                return new org.alnovel.model.banking.transactions.PrepareEasyInvoiceData();
            case "org.alnovel.model.banking.transactions.PrepareEasyInvoiceParams":
                return new org.alnovel.model.banking.transactions.PrepareEasyInvoiceParams();
            case "org.alnovel.model.banking.transactions.ProcessTicketDTO":
                return new org.alnovel.model.banking.transactions.ProcessTicketDTO();
            case "org.alnovel.model.banking.transactions.ReceivePaymentData":
                return new org.alnovel.model.banking.transactions.ReceivePaymentData();
            case "org.alnovel.model.banking.transactions.ReceivePaymentFromUserData":
                return new org.alnovel.model.banking.transactions.ReceivePaymentFromUserData();
            case "org.alnovel.model.banking.transactions.RecurringPaymentActionDTO":
                return new org.alnovel.model.banking.transactions.RecurringPaymentActionDTO();
            case "org.alnovel.model.banking.transactions.RecurringPaymentData":
                return new org.alnovel.model.banking.transactions.RecurringPaymentData();
            case "org.alnovel.model.banking.transactions.RecurringPaymentEntryVO":
                return new org.alnovel.model.banking.transactions.RecurringPaymentEntryVO();
            case "org.alnovel.model.banking.transactions.RecurringPaymentOccurrenceVO":
                return new org.alnovel.model.banking.transactions.RecurringPaymentOccurrenceVO();
            case "org.alnovel.model.banking.transactions.RecurringPaymentPreviewVO":
                return new org.alnovel.model.banking.transactions.RecurringPaymentPreviewVO();
            case "org.alnovel.model.banking.transactions.RecurringPaymentQuery":
                return new org.alnovel.model.banking.transactions.RecurringPaymentQuery();
            case "org.alnovel.model.banking.transactions.RecurringPaymentVO":
                return new org.alnovel.model.banking.transactions.RecurringPaymentVO();
            case "org.alnovel.model.banking.transactions.RequestPaymentData":
                return new org.alnovel.model.banking.transactions.RequestPaymentData();
            case "org.alnovel.model.banking.transactions.RequestPaymentPayerData":
                return new org.alnovel.model.banking.transactions.RequestPaymentPayerData();
            case "org.alnovel.model.banking.transactions.RequestPaymentTypeData":
                return new org.alnovel.model.banking.transactions.RequestPaymentTypeData();
            case "org.alnovel.model.banking.transactions.ScheduledPaymentActionDTO":
                return new org.alnovel.model.banking.transactions.ScheduledPaymentActionDTO();
            case "org.alnovel.model.banking.transactions.ScheduledPaymentData":
                return new org.alnovel.model.banking.transactions.ScheduledPaymentData();
            case "org.alnovel.model.banking.transactions.ScheduledPaymentEntryVO":
                return new org.alnovel.model.banking.transactions.ScheduledPaymentEntryVO();
            case "org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentActionDTO":
                return new org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentActionDTO();
            case "org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentDTO":
                return new org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentDTO();
            case "org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentEntryVO":
                return new org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentEntryVO();
            case "org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentPreviewVO":
                return new org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentPreviewVO();
            case "org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentQuery":
                return new org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentQuery();
            case "org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentVO":
                return new org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentVO();
            case "org.alnovel.model.banking.transactions.ScheduledPaymentPreviewVO":
                return new org.alnovel.model.banking.transactions.ScheduledPaymentPreviewVO();
            case "org.alnovel.model.banking.transactions.ScheduledPaymentQuery":
                return new org.alnovel.model.banking.transactions.ScheduledPaymentQuery();
            case "org.alnovel.model.banking.transactions.ScheduledPaymentVO":
                return new org.alnovel.model.banking.transactions.ScheduledPaymentVO();
            case "org.alnovel.model.banking.transactions.SendPaymentRequestDTO":
                return new org.alnovel.model.banking.transactions.SendPaymentRequestDTO();
            case "org.alnovel.model.banking.transactions.TicketBarcodeParams":
                return new org.alnovel.model.banking.transactions.TicketBarcodeParams();
            case "org.alnovel.model.banking.transactions.TicketData":
                return new org.alnovel.model.banking.transactions.TicketData();
            case "org.alnovel.model.banking.transactions.TicketEntryVO":
                return new org.alnovel.model.banking.transactions.TicketEntryVO();
            case "org.alnovel.model.banking.transactions.TicketPaymentTypeData":
                return new org.alnovel.model.banking.transactions.TicketPaymentTypeData();
            case "org.alnovel.model.banking.transactions.TicketProcessResult":
                return new org.alnovel.model.banking.transactions.TicketProcessResult();
            case "org.alnovel.model.banking.transactions.TicketQuery":
                return new org.alnovel.model.banking.transactions.TicketQuery();
            case "org.alnovel.model.banking.transactions.TicketVO":
                return new org.alnovel.model.banking.transactions.TicketVO();
            case "org.alnovel.model.banking.transactions.TransactionData":
                return new org.alnovel.model.banking.transactions.TransactionData();
            case "org.alnovel.model.banking.transactions.TransactionDetailedVO":
                return new org.alnovel.model.banking.transactions.TransactionDetailedVO();
            case "org.alnovel.model.banking.transactions.TransactionEntryVO":
                return new org.alnovel.model.banking.transactions.TransactionEntryVO();
            case "org.alnovel.model.banking.transactions.TransactionQuery":
                return new org.alnovel.model.banking.transactions.TransactionQuery();
            case "org.alnovel.model.banking.transactions.TransactionSearchData":
                return new org.alnovel.model.banking.transactions.TransactionSearchData();
            case "org.alnovel.model.banking.transactions.TransactionVO":
                return new org.alnovel.model.banking.transactions.TransactionVO();
            case "org.alnovel.model.banking.transactions.TransferFeePreviewVO":
                return new org.alnovel.model.banking.transactions.TransferFeePreviewVO();
            case "org.alnovel.model.banking.transactions.TransferFeesPreviewVO":
                return new org.alnovel.model.banking.transactions.TransferFeesPreviewVO();
            case "org.alnovel.model.banking.transferfees.TransferFeeDTO":
                return new org.alnovel.model.banking.transferfees.TransferFeeDTO();
            case "org.alnovel.model.banking.transferfees.TransferFeeData":
                return new org.alnovel.model.banking.transferfees.TransferFeeData();
            case "org.alnovel.model.banking.transferfees.TransferFeeVO":
                return new org.alnovel.model.banking.transferfees.TransferFeeVO();
            case "org.alnovel.model.banking.transferfilters.TransferFilterDTO":
                return new org.alnovel.model.banking.transferfilters.TransferFilterDTO();
            case "org.alnovel.model.banking.transferfilters.TransferFilterData":
                return new org.alnovel.model.banking.transferfilters.TransferFilterData();
            case "org.alnovel.model.banking.transferfilters.TransferFilterQuery":
                return new org.alnovel.model.banking.transferfilters.TransferFilterQuery();
            case "org.alnovel.model.banking.transferfilters.TransferFilterVO":
                return new org.alnovel.model.banking.transferfilters.TransferFilterVO();
            case "org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO":
                return new org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO();
            case "org.alnovel.model.banking.transfers.ChargebackTransferVO":
                return new org.alnovel.model.banking.transfers.ChargebackTransferVO();
            case "org.alnovel.model.banking.transfers.ScheduledPaymentInstallmentTransferVO":
                return new org.alnovel.model.banking.transfers.ScheduledPaymentInstallmentTransferVO();
            case "org.alnovel.model.banking.transfers.TransferActionDTO":
                return new org.alnovel.model.banking.transfers.TransferActionDTO();
            case "org.alnovel.model.banking.transfers.TransferData":
                return new org.alnovel.model.banking.transfers.TransferData();
            case "org.alnovel.model.banking.transfers.TransferDetailedVO":
                return new org.alnovel.model.banking.transfers.TransferDetailedVO();
            case "org.alnovel.model.banking.transfers.TransferFlowStatusLogVO":
                return new org.alnovel.model.banking.transfers.TransferFlowStatusLogVO();
            case "org.alnovel.model.banking.transfers.TransferVO":
                return new org.alnovel.model.banking.transfers.TransferVO();
            case "org.alnovel.model.banking.transferstatus.ChangeTransferStatusDTO":
                return new org.alnovel.model.banking.transferstatus.ChangeTransferStatusDTO();
            case "org.alnovel.model.banking.transferstatus.TransferStatusDTO":
                return new org.alnovel.model.banking.transferstatus.TransferStatusDTO();
            case "org.alnovel.model.banking.transferstatus.TransferStatusData":
                return new org.alnovel.model.banking.transferstatus.TransferStatusData();
            case "org.alnovel.model.banking.transferstatus.TransferStatusDetailedVO":
                return new org.alnovel.model.banking.transferstatus.TransferStatusDetailedVO();
            case "org.alnovel.model.banking.transferstatus.TransferStatusFlowDTO":
                return new org.alnovel.model.banking.transferstatus.TransferStatusFlowDTO();
            case "org.alnovel.model.banking.transferstatus.TransferStatusFlowData":
                return new org.alnovel.model.banking.transferstatus.TransferStatusFlowData();
            case "org.alnovel.model.banking.transferstatus.TransferStatusFlowVO":
                return new org.alnovel.model.banking.transferstatus.TransferStatusFlowVO();
            case "org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO":
                return new org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO();
            case "org.alnovel.model.banking.transferstatus.TransferStatusLogVO":
                return new org.alnovel.model.banking.transferstatus.TransferStatusLogVO();
            case "org.alnovel.model.banking.transferstatus.TransferStatusVO":
                return new org.alnovel.model.banking.transferstatus.TransferStatusVO();
            case "org.alnovel.model.banking.transferstatus.TransferStatusWithFlowVO":
                return new org.alnovel.model.banking.transferstatus.TransferStatusWithFlowVO();
            case "org.alnovel.model.banking.transfertypes.EditTransferTypeData":
                return new org.alnovel.model.banking.transfertypes.EditTransferTypeData();
            case "org.alnovel.model.banking.transfertypes.GeneratedTransferTypeDTO":
                return new org.alnovel.model.banking.transfertypes.GeneratedTransferTypeDTO();
            case "org.alnovel.model.banking.transfertypes.NewTransferTypeData":
                return new org.alnovel.model.banking.transfertypes.NewTransferTypeData();
            case "org.alnovel.model.banking.transfertypes.PaymentTransferTypeDTO":
                return new org.alnovel.model.banking.transfertypes.PaymentTransferTypeDTO();
            case "org.alnovel.model.banking.transfertypes.PaymentTransferTypeQuery":
                return new org.alnovel.model.banking.transfertypes.PaymentTransferTypeQuery();
            case "org.alnovel.model.banking.transfertypes.TransferTypeDataParams":
                return new org.alnovel.model.banking.transfertypes.TransferTypeDataParams();
            case "org.alnovel.model.banking.transfertypes.TransferTypeQuery":
                return new org.alnovel.model.banking.transfertypes.TransferTypeQuery();
            case "org.alnovel.model.banking.transfertypes.TransferTypeVO":
                return new org.alnovel.model.banking.transfertypes.TransferTypeVO();
            case "org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO":
                return new org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO();
            case "org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDTO":
                return new org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDTO();
            case "org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationData":
                return new org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationData();
            case "org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDetailedVO":
                return new org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDetailedVO();
            case "org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationListData":
                return new org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationListData();
            case "org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO":
                return new org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO();
            case "org.alnovel.model.banking.vouchers.BasicVoucherData":
                return new org.alnovel.model.banking.vouchers.BasicVoucherData();
            case "org.alnovel.model.banking.vouchers.BuyVoucherData":
                return new org.alnovel.model.banking.vouchers.BuyVoucherData();
            case "org.alnovel.model.banking.vouchers.BuyVoucherDataParams":
                return new org.alnovel.model.banking.vouchers.BuyVoucherDataParams();
            case "org.alnovel.model.banking.vouchers.BuyVouchersDTO":
                return new org.alnovel.model.banking.vouchers.BuyVouchersDTO();
            case "org.alnovel.model.banking.vouchers.CancelVouchersDTO":
                return new org.alnovel.model.banking.vouchers.CancelVouchersDTO();
            case "org.alnovel.model.banking.vouchers.ChangeVoucherExpirationDateDTO":
                return new org.alnovel.model.banking.vouchers.ChangeVoucherExpirationDateDTO();
            case "org.alnovel.model.banking.vouchers.CreateVouchersDTO":
                return new org.alnovel.model.banking.vouchers.CreateVouchersDTO();
            case "org.alnovel.model.banking.vouchers.GenerateVouchersDTO":
                return new org.alnovel.model.banking.vouchers.GenerateVouchersDTO();
            case "org.alnovel.model.banking.vouchers.GenerateVouchersData":
                return new org.alnovel.model.banking.vouchers.GenerateVouchersData();
            case "org.alnovel.model.banking.vouchers.InitialRedeemVoucherData":
                return new org.alnovel.model.banking.vouchers.InitialRedeemVoucherData();
            case "org.alnovel.model.banking.vouchers.RedeemVoucherDTO":
                return new org.alnovel.model.banking.vouchers.RedeemVoucherDTO();
            case "org.alnovel.model.banking.vouchers.RedeemVoucherData":
                return new org.alnovel.model.banking.vouchers.RedeemVoucherData();
            case "org.alnovel.model.banking.vouchers.RedeemVoucherDataParams":
                return new org.alnovel.model.banking.vouchers.RedeemVoucherDataParams();
            case "org.alnovel.model.banking.vouchers.RedeemVoucherResult":
                return new org.alnovel.model.banking.vouchers.RedeemVoucherResult();
            case "org.alnovel.model.banking.vouchers.VoucherBarcodeParams":
                return new org.alnovel.model.banking.vouchers.VoucherBarcodeParams();
            case "org.alnovel.model.banking.vouchers.VoucherData":
                return new org.alnovel.model.banking.vouchers.VoucherData();
            case "org.alnovel.model.banking.vouchers.VoucherPackVO":
                return new org.alnovel.model.banking.vouchers.VoucherPackVO();
            case "org.alnovel.model.banking.vouchers.VoucherPackWithIdsVO":
                return new org.alnovel.model.banking.vouchers.VoucherPackWithIdsVO();
            case "org.alnovel.model.banking.vouchers.VoucherQuery":
                return new org.alnovel.model.banking.vouchers.VoucherQuery();
            case "org.alnovel.model.banking.vouchers.VoucherVO":
                return new org.alnovel.model.banking.vouchers.VoucherVO();
            case "org.alnovel.model.banking.vouchers.VouchersResultsWithSummaryVO":
                return new org.alnovel.model.banking.vouchers.VouchersResultsWithSummaryVO();
            case "org.alnovel.model.banking.vouchers.VouchersSearchData":
                return new org.alnovel.model.banking.vouchers.VouchersSearchData();
            case "org.alnovel.model.banking.vouchertypes.VoucherTypeDTO":
                return new org.alnovel.model.banking.vouchertypes.VoucherTypeDTO();
            case "org.alnovel.model.banking.vouchertypes.VoucherTypeData":
                return new org.alnovel.model.banking.vouchertypes.VoucherTypeData();
            case "org.alnovel.model.banking.vouchertypes.VoucherTypeDetailedVO":
                return new org.alnovel.model.banking.vouchertypes.VoucherTypeDetailedVO();
            case "org.alnovel.model.banking.vouchertypes.VoucherTypeImageVO":
                return new org.alnovel.model.banking.vouchertypes.VoucherTypeImageVO();
            case "org.alnovel.model.banking.vouchertypes.VoucherTypeListData":
                return new org.alnovel.model.banking.vouchertypes.VoucherTypeListData();
            case "org.alnovel.model.banking.vouchertypes.VoucherTypeVO":
                return new org.alnovel.model.banking.vouchertypes.VoucherTypeVO();
            case "org.alnovel.model.contentmanagement.BaseGetVersionedDataParams":
                return new org.alnovel.model.contentmanagement.BaseGetVersionedDataParams();
            case "org.alnovel.model.contentmanagement.GetVersionedDataParams":
                return new org.alnovel.model.contentmanagement.GetVersionedDataParams();
            case "org.alnovel.model.contentmanagement.ThemeResultVO":
                return new org.alnovel.model.contentmanagement.ThemeResultVO();
            case "org.alnovel.model.contentmanagement.UIElementResultVO":
                return new org.alnovel.model.contentmanagement.UIElementResultVO();
            case "org.alnovel.model.contentmanagement.contentitems.BannerDTO":
                return new org.alnovel.model.contentmanagement.contentitems.BannerDTO();
            case "org.alnovel.model.contentmanagement.contentitems.BannerData":
                return new org.alnovel.model.contentmanagement.contentitems.BannerData();
            case "org.alnovel.model.contentmanagement.contentitems.BannerDetailedVO":
                return new org.alnovel.model.contentmanagement.contentitems.BannerDetailedVO();
            case "org.alnovel.model.contentmanagement.contentitems.BannerVO":
                return new org.alnovel.model.contentmanagement.contentitems.BannerVO();
            case "org.alnovel.model.contentmanagement.contentitems.BannersListData":
                return new org.alnovel.model.contentmanagement.contentitems.BannersListData();
            case "org.alnovel.model.contentmanagement.contentitems.ContentItemDTO":
                return new org.alnovel.model.contentmanagement.contentitems.ContentItemDTO();
            case "org.alnovel.model.contentmanagement.contentitems.ContentItemVO":
                return new org.alnovel.model.contentmanagement.contentitems.ContentItemVO();
            case "org.alnovel.model.contentmanagement.contentitems.FloatingPageDTO":
                return new org.alnovel.model.contentmanagement.contentitems.FloatingPageDTO();
            case "org.alnovel.model.contentmanagement.contentitems.FloatingPageVO":
                return new org.alnovel.model.contentmanagement.contentitems.FloatingPageVO();
            case "org.alnovel.model.contentmanagement.contentitems.MenuEntriesListData":
                return new org.alnovel.model.contentmanagement.contentitems.MenuEntriesListData();
            case "org.alnovel.model.contentmanagement.contentitems.MenuEntryDTO":
                return new org.alnovel.model.contentmanagement.contentitems.MenuEntryDTO();
            case "org.alnovel.model.contentmanagement.contentitems.MenuEntryData":
                return new org.alnovel.model.contentmanagement.contentitems.MenuEntryData();
            case "org.alnovel.model.contentmanagement.contentitems.MenuEntryDataParams":
                return new org.alnovel.model.contentmanagement.contentitems.MenuEntryDataParams();
            case "org.alnovel.model.contentmanagement.contentitems.MenuEntryVO":
                return new org.alnovel.model.contentmanagement.contentitems.MenuEntryVO();
            case "org.alnovel.model.contentmanagement.contentitems.MenuGroupDTO":
                return new org.alnovel.model.contentmanagement.contentitems.MenuGroupDTO();
            case "org.alnovel.model.contentmanagement.contentitems.MenuGroupDetailedVO":
                return new org.alnovel.model.contentmanagement.contentitems.MenuGroupDetailedVO();
            case "org.alnovel.model.contentmanagement.contentitems.MenuGroupVO":
                return new org.alnovel.model.contentmanagement.contentitems.MenuGroupVO();
            case "org.alnovel.model.contentmanagement.contentitems.MenuItemDTO":
                return new org.alnovel.model.contentmanagement.contentitems.MenuItemDTO();
            case "org.alnovel.model.contentmanagement.contentitems.MenuItemDetailedVO":
                return new org.alnovel.model.contentmanagement.contentitems.MenuItemDetailedVO();
            case "org.alnovel.model.contentmanagement.contentitems.MenuItemVO":
                return new org.alnovel.model.contentmanagement.contentitems.MenuItemVO();
            case "org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryDTO":
                return new org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryDTO();
            case "org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryData":
                return new org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryData();
            case "org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO":
                return new org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO();
            case "org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldDTO":
                return new org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldDTO();
            case "org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldData":
                return new org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldData();
            case "org.alnovel.model.contentmanagement.documents.DocumentDTO":
                return new org.alnovel.model.contentmanagement.documents.DocumentDTO();
            case "org.alnovel.model.contentmanagement.documents.DocumentData":
                return new org.alnovel.model.contentmanagement.documents.DocumentData();
            case "org.alnovel.model.contentmanagement.documents.DocumentDataParams":
                return new org.alnovel.model.contentmanagement.documents.DocumentDataParams();
            case "org.alnovel.model.contentmanagement.documents.DocumentParameterVO":
                return new org.alnovel.model.contentmanagement.documents.DocumentParameterVO();
            case "org.alnovel.model.contentmanagement.documents.DocumentQuery":
                return new org.alnovel.model.contentmanagement.documents.DocumentQuery();
            case "org.alnovel.model.contentmanagement.documents.DocumentSearchData":
                return new org.alnovel.model.contentmanagement.documents.DocumentSearchData();
            case "org.alnovel.model.contentmanagement.documents.DocumentVO":
                return new org.alnovel.model.contentmanagement.documents.DocumentVO();
            case "org.alnovel.model.contentmanagement.documents.DynamicDocumentDTO":
                return new org.alnovel.model.contentmanagement.documents.DynamicDocumentDTO();
            case "org.alnovel.model.contentmanagement.documents.DynamicDocumentData":
                return new org.alnovel.model.contentmanagement.documents.DynamicDocumentData();
            case "org.alnovel.model.contentmanagement.documents.DynamicDocumentVO":
                return new org.alnovel.model.contentmanagement.documents.DynamicDocumentVO();
            case "org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentDTO":
                return new org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentDTO();
            case "org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentData":
                return new org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentData();
            case "org.alnovel.model.contentmanagement.documents.StaticDocumentDTO":
                return new org.alnovel.model.contentmanagement.documents.StaticDocumentDTO();
            case "org.alnovel.model.contentmanagement.documents.StaticDocumentData":
                return new org.alnovel.model.contentmanagement.documents.StaticDocumentData();
            case "org.alnovel.model.contentmanagement.documents.StaticDocumentVO":
                return new org.alnovel.model.contentmanagement.documents.StaticDocumentVO();
            case "org.alnovel.model.contentmanagement.documents.UserDocumentDTO":
                return new org.alnovel.model.contentmanagement.documents.UserDocumentDTO();
            case "org.alnovel.model.contentmanagement.documents.UserDocumentData":
                return new org.alnovel.model.contentmanagement.documents.UserDocumentData();
            case "org.alnovel.model.contentmanagement.documents.UserDocumentVO":
                return new org.alnovel.model.contentmanagement.documents.UserDocumentVO();
            case "org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryDTO":
                return new org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryDTO();
            case "org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryData":
                return new org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryData();
            case "org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO":
                return new org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO();
            case "org.alnovel.model.contentmanagement.mobilepages.MobilePageDTO":
                return new org.alnovel.model.contentmanagement.mobilepages.MobilePageDTO();
            case "org.alnovel.model.contentmanagement.mobilepages.MobilePageData":
                return new org.alnovel.model.contentmanagement.mobilepages.MobilePageData();
            case "org.alnovel.model.contentmanagement.mobilepages.MobilePageVO":
                return new org.alnovel.model.contentmanagement.mobilepages.MobilePageVO();
            case "org.alnovel.model.contentmanagement.mobilepages.MobilePagesListData":
                return new org.alnovel.model.contentmanagement.mobilepages.MobilePagesListData();
            case "org.alnovel.model.contentmanagement.staticcontents.AdminHelpContentDTO":
                return new org.alnovel.model.contentmanagement.staticcontents.AdminHelpContentDTO();
            case "org.alnovel.model.contentmanagement.staticcontents.BaseHelpContentDTO":
                return new org.alnovel.model.contentmanagement.staticcontents.BaseHelpContentDTO();
            case "org.alnovel.model.contentmanagement.staticcontents.BaseHomeContentDTO":
                return new org.alnovel.model.contentmanagement.staticcontents.BaseHomeContentDTO();
            case "org.alnovel.model.contentmanagement.staticcontents.BaseSectionContentDTO":
                return new org.alnovel.model.contentmanagement.staticcontents.BaseSectionContentDTO();
            case "org.alnovel.model.contentmanagement.staticcontents.BaseStaticContentDTO":
                return new org.alnovel.model.contentmanagement.staticcontents.BaseStaticContentDTO();
            case "org.alnovel.model.contentmanagement.staticcontents.EmailTemplateData":
                return new org.alnovel.model.contentmanagement.staticcontents.EmailTemplateData();
            case "org.alnovel.model.contentmanagement.staticcontents.FooterContentDTO":
                return new org.alnovel.model.contentmanagement.staticcontents.FooterContentDTO();
            case "org.alnovel.model.contentmanagement.staticcontents.FooterContentVO":
                return new org.alnovel.model.contentmanagement.staticcontents.FooterContentVO();
            case "org.alnovel.model.contentmanagement.staticcontents.GuestHomeContentDTO":
                return new org.alnovel.model.contentmanagement.staticcontents.GuestHomeContentDTO();
            case "org.alnovel.model.contentmanagement.staticcontents.HeaderContentDTO":
                return new org.alnovel.model.contentmanagement.staticcontents.HeaderContentDTO();
            case "org.alnovel.model.contentmanagement.staticcontents.HeaderContentVO":
                return new org.alnovel.model.contentmanagement.staticcontents.HeaderContentVO();
            case "org.alnovel.model.contentmanagement.staticcontents.HelpStaticContentData":
                return new org.alnovel.model.contentmanagement.staticcontents.HelpStaticContentData();
            case "org.alnovel.model.contentmanagement.staticcontents.HomeContentVO":
                return new org.alnovel.model.contentmanagement.staticcontents.HomeContentVO();
            case "org.alnovel.model.contentmanagement.staticcontents.LoggedUserHomeContentDTO":
                return new org.alnovel.model.contentmanagement.staticcontents.LoggedUserHomeContentDTO();
            case "org.alnovel.model.contentmanagement.staticcontents.LoginFooterContentDTO":
                return new org.alnovel.model.contentmanagement.staticcontents.LoginFooterContentDTO();
            case "org.alnovel.model.contentmanagement.staticcontents.LoginHeaderContentDTO":
                return new org.alnovel.model.contentmanagement.staticcontents.LoginHeaderContentDTO();
            case "org.alnovel.model.contentmanagement.staticcontents.MobileHelpContentDTO":
                return new org.alnovel.model.contentmanagement.staticcontents.MobileHelpContentDTO();
            case "org.alnovel.model.contentmanagement.staticcontents.MobilePosHelpContentDTO":
                return new org.alnovel.model.contentmanagement.staticcontents.MobilePosHelpContentDTO();
            case "org.alnovel.model.contentmanagement.staticcontents.PayFooterContentDTO":
                return new org.alnovel.model.contentmanagement.staticcontents.PayFooterContentDTO();
            case "org.alnovel.model.contentmanagement.staticcontents.PayHeaderContentDTO":
                return new org.alnovel.model.contentmanagement.staticcontents.PayHeaderContentDTO();
            case "org.alnovel.model.contentmanagement.staticcontents.PreviewEmailTemplateParams":
                return new org.alnovel.model.contentmanagement.staticcontents.PreviewEmailTemplateParams();
            case "org.alnovel.model.contentmanagement.staticcontents.StaticContentData":
                return new org.alnovel.model.contentmanagement.staticcontents.StaticContentData();
            case "org.alnovel.model.contentmanagement.staticcontents.StaticContentDataParams":
                return new org.alnovel.model.contentmanagement.staticcontents.StaticContentDataParams();
            case "org.alnovel.model.contentmanagement.staticcontents.StaticContentListData":
                return new org.alnovel.model.contentmanagement.staticcontents.StaticContentListData();
            case "org.alnovel.model.contentmanagement.staticcontents.StaticContentThemeData":
                return new org.alnovel.model.contentmanagement.staticcontents.StaticContentThemeData();
            case "org.alnovel.model.contentmanagement.staticcontents.StaticContentVO":
                return new org.alnovel.model.contentmanagement.staticcontents.StaticContentVO();
            case "org.alnovel.model.contentmanagement.staticcontents.UserHelpContentDTO":
                return new org.alnovel.model.contentmanagement.staticcontents.UserHelpContentDTO();
            case "org.alnovel.model.contentmanagement.themes.ApplyThemesDTO":
                return new org.alnovel.model.contentmanagement.themes.ApplyThemesDTO();
            case "org.alnovel.model.contentmanagement.themes.NewThemeImageParams":
                return new org.alnovel.model.contentmanagement.themes.NewThemeImageParams();
            case "org.alnovel.model.contentmanagement.themes.ThemeDTO":
                return new org.alnovel.model.contentmanagement.themes.ThemeDTO();
            case "org.alnovel.model.contentmanagement.themes.ThemeData":
                return new org.alnovel.model.contentmanagement.themes.ThemeData();
            case "org.alnovel.model.contentmanagement.themes.ThemeDataParams":
                return new org.alnovel.model.contentmanagement.themes.ThemeDataParams();
            case "org.alnovel.model.contentmanagement.themes.ThemeImageVO":
                return new org.alnovel.model.contentmanagement.themes.ThemeImageVO();
            case "org.alnovel.model.contentmanagement.themes.ThemeVO":
                return new org.alnovel.model.contentmanagement.themes.ThemeVO();
            case "org.alnovel.model.contentmanagement.themes.ThemesListData":
                return new org.alnovel.model.contentmanagement.themes.ThemesListData();
            case "org.alnovel.model.contentmanagement.translations.ApplicationTranslationData":
                return new org.alnovel.model.contentmanagement.translations.ApplicationTranslationData();
            case "org.alnovel.model.contentmanagement.translations.BasicTranslationKeyDTO":
                return new org.alnovel.model.contentmanagement.translations.BasicTranslationKeyDTO();
            case "org.alnovel.model.contentmanagement.translations.DataTranslationDTO":
                return new org.alnovel.model.contentmanagement.translations.DataTranslationDTO();
            case "org.alnovel.model.contentmanagement.translations.DataTranslationData":
                return new org.alnovel.model.contentmanagement.translations.DataTranslationData();
            case "org.alnovel.model.contentmanagement.translations.DataTranslationPropertyData":
                return new org.alnovel.model.contentmanagement.translations.DataTranslationPropertyData();
            case "org.alnovel.model.contentmanagement.translations.DataTranslationTypeData":
                return new org.alnovel.model.contentmanagement.translations.DataTranslationTypeData();
            case "org.alnovel.model.contentmanagement.translations.DataTranslationValueDTO":
                return new org.alnovel.model.contentmanagement.translations.DataTranslationValueDTO();
            case "org.alnovel.model.contentmanagement.translations.HierarchicalDataTranslationType":
                return new org.alnovel.model.contentmanagement.translations.HierarchicalDataTranslationType();
            case "org.alnovel.model.contentmanagement.translations.SetCustomizedTranslationsDTO":
                return new org.alnovel.model.contentmanagement.translations.SetCustomizedTranslationsDTO();
            case "org.alnovel.model.contentmanagement.translations.TranslationCategoryVO":
                return new org.alnovel.model.contentmanagement.translations.TranslationCategoryVO();
            case "org.alnovel.model.contentmanagement.translations.TranslationKeyDTO":
                return new org.alnovel.model.contentmanagement.translations.TranslationKeyDTO();
            case "org.alnovel.model.contentmanagement.translations.TranslationKeyData":
                return new org.alnovel.model.contentmanagement.translations.TranslationKeyData();
            case "org.alnovel.model.contentmanagement.translations.TranslationKeyVO":
                return new org.alnovel.model.contentmanagement.translations.TranslationKeyVO();
            case "org.alnovel.model.contentmanagement.translations.TranslationQuery":
                return new org.alnovel.model.contentmanagement.translations.TranslationQuery();
            case "org.alnovel.model.contentmanagement.translations.TranslationsData":
                return new org.alnovel.model.contentmanagement.translations.TranslationsData();
            case "org.alnovel.model.marketplace.addresses.AdAddressDTO":
                return new org.alnovel.model.marketplace.addresses.AdAddressDTO();
            case "org.alnovel.model.marketplace.addresses.AdAddressData":
                return new org.alnovel.model.marketplace.addresses.AdAddressData();
            case "org.alnovel.model.marketplace.addresses.AdAddressDataParams":
                return new org.alnovel.model.marketplace.addresses.AdAddressDataParams();
            case "org.alnovel.model.marketplace.advertisements.AdCategoryImageVO":
                return new org.alnovel.model.marketplace.advertisements.AdCategoryImageVO();
            case "org.alnovel.model.marketplace.advertisements.AdDataParams":
                return new org.alnovel.model.marketplace.advertisements.AdDataParams();
            case "org.alnovel.model.marketplace.advertisements.AdDetailsData":
                return new org.alnovel.model.marketplace.advertisements.AdDetailsData();
            case "org.alnovel.model.marketplace.advertisements.AdImageVO":
                return new org.alnovel.model.marketplace.advertisements.AdImageVO();
            case "org.alnovel.model.marketplace.advertisements.AdImagesListData":
                return new org.alnovel.model.marketplace.advertisements.AdImagesListData();
            case "org.alnovel.model.marketplace.advertisements.AdQuestionQuery":
                return new org.alnovel.model.marketplace.advertisements.AdQuestionQuery();
            case "org.alnovel.model.marketplace.advertisements.AdQuestionVO":
                return new org.alnovel.model.marketplace.advertisements.AdQuestionVO();
            case "org.alnovel.model.marketplace.advertisements.AdSearchData":
                return new org.alnovel.model.marketplace.advertisements.AdSearchData();
            case "org.alnovel.model.marketplace.advertisements.AdViewData":
                return new org.alnovel.model.marketplace.advertisements.AdViewData();
            case "org.alnovel.model.marketplace.advertisements.AdWebShopDTO":
                return new org.alnovel.model.marketplace.advertisements.AdWebShopDTO();
            case "org.alnovel.model.marketplace.advertisements.AdWebShopVO":
                return new org.alnovel.model.marketplace.advertisements.AdWebShopVO();
            case "org.alnovel.model.marketplace.advertisements.AdvertisementDTO":
                return new org.alnovel.model.marketplace.advertisements.AdvertisementDTO();
            case "org.alnovel.model.marketplace.advertisements.AdvertisementVO":
                return new org.alnovel.model.marketplace.advertisements.AdvertisementVO();
            case "org.alnovel.model.marketplace.advertisements.BasicAdDTO":
                return new org.alnovel.model.marketplace.advertisements.BasicAdDTO();
            case "org.alnovel.model.marketplace.advertisements.BasicAdQuery":
                return new org.alnovel.model.marketplace.advertisements.BasicAdQuery();
            case "org.alnovel.model.marketplace.advertisements.BasicAdVO":
                return new org.alnovel.model.marketplace.advertisements.BasicAdVO();
            case "org.alnovel.model.marketplace.advertisements.UserAdsSearchData":
                return new org.alnovel.model.marketplace.advertisements.UserAdsSearchData();
            case "org.alnovel.model.marketplace.advertisements.WebShopAdDetailsData":
                return new org.alnovel.model.marketplace.advertisements.WebShopAdDetailsData();
            case "org.alnovel.model.marketplace.categories.AdCategoryDTO":
                return new org.alnovel.model.marketplace.categories.AdCategoryDTO();
            case "org.alnovel.model.marketplace.categories.AdCategoryData":
                return new org.alnovel.model.marketplace.categories.AdCategoryData();
            case "org.alnovel.model.marketplace.categories.AdCategoryDetailedVO":
                return new org.alnovel.model.marketplace.categories.AdCategoryDetailedVO();
            case "org.alnovel.model.marketplace.categories.AdCategoryQuery":
                return new org.alnovel.model.marketplace.categories.AdCategoryQuery();
            case "org.alnovel.model.marketplace.categories.AdCategoryVO":
                return new org.alnovel.model.marketplace.categories.AdCategoryVO();
            case "org.alnovel.model.marketplace.fields.AdCustomFieldActions":
                return new org.alnovel.model.marketplace.fields.AdCustomFieldActions();
            case "org.alnovel.model.marketplace.fields.AdCustomFieldDTO":
                return new org.alnovel.model.marketplace.fields.AdCustomFieldDTO();
            case "org.alnovel.model.marketplace.fields.AdCustomFieldData":
                return new org.alnovel.model.marketplace.fields.AdCustomFieldData();
            case "org.alnovel.model.marketplace.interests.AdInterestDTO":
                return new org.alnovel.model.marketplace.interests.AdInterestDTO();
            case "org.alnovel.model.marketplace.interests.AdInterestData":
                return new org.alnovel.model.marketplace.interests.AdInterestData();
            case "org.alnovel.model.marketplace.interests.AdInterestQuery":
                return new org.alnovel.model.marketplace.interests.AdInterestQuery();
            case "org.alnovel.model.marketplace.interests.AdInterestVO":
                return new org.alnovel.model.marketplace.interests.AdInterestVO();
            case "org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodDTO":
                return new org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodDTO();
            case "org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodData":
                return new org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodData();
            case "org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO":
                return new org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO();
            case "org.alnovel.model.marketplace.webshoporders.AcceptOrderParams":
                return new org.alnovel.model.marketplace.webshoporders.AcceptOrderParams();
            case "org.alnovel.model.marketplace.webshoporders.OrderActionParams":
                return new org.alnovel.model.marketplace.webshoporders.OrderActionParams();
            case "org.alnovel.model.marketplace.webshoporders.OrderAddressDTO":
                return new org.alnovel.model.marketplace.webshoporders.OrderAddressDTO();
            case "org.alnovel.model.marketplace.webshoporders.OrderDTO":
                return new org.alnovel.model.marketplace.webshoporders.OrderDTO();
            case "org.alnovel.model.marketplace.webshoporders.OrderData":
                return new org.alnovel.model.marketplace.webshoporders.OrderData();
            case "org.alnovel.model.marketplace.webshoporders.OrderDataParams":
                return new org.alnovel.model.marketplace.webshoporders.OrderDataParams();
            case "org.alnovel.model.marketplace.webshoporders.OrderLogVO":
                return new org.alnovel.model.marketplace.webshoporders.OrderLogVO();
            case "org.alnovel.model.marketplace.webshoporders.OrderProductDTO":
                return new org.alnovel.model.marketplace.webshoporders.OrderProductDTO();
            case "org.alnovel.model.marketplace.webshoporders.OrderQuery":
                return new org.alnovel.model.marketplace.webshoporders.OrderQuery();
            case "org.alnovel.model.marketplace.webshoporders.OrderVO":
                return new org.alnovel.model.marketplace.webshoporders.OrderVO();
            case "org.alnovel.model.marketplace.webshoporders.RejectOrderParams":
                return new org.alnovel.model.marketplace.webshoporders.RejectOrderParams();
            case "org.alnovel.model.marketplace.webshoporders.SetDeliveryMethodParams":
                return new org.alnovel.model.marketplace.webshoporders.SetDeliveryMethodParams();
            case "org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutParams":
                return new org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutParams();
            case "org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutResult":
                return new org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutResult();
            case "org.alnovel.model.marketplace.webshoporders.ShoppingCartDTO":
                return new org.alnovel.model.marketplace.webshoporders.ShoppingCartDTO();
            case "org.alnovel.model.marketplace.webshoporders.UserSalesData":
                return new org.alnovel.model.marketplace.webshoporders.UserSalesData();
            case "org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingDTO":
                return new org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingDTO();
            case "org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingVO":
                return new org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingVO();
            case "org.alnovel.model.messaging.alerts.AlertQuery":
                return new org.alnovel.model.messaging.alerts.AlertQuery();
            case "org.alnovel.model.messaging.alerts.AlertVO":
                return new org.alnovel.model.messaging.alerts.AlertVO();
            case "org.alnovel.model.messaging.alerts.SystemAlertQuery":
                return new org.alnovel.model.messaging.alerts.SystemAlertQuery();
            case "org.alnovel.model.messaging.alerts.SystemAlertVO":
                return new org.alnovel.model.messaging.alerts.SystemAlertVO();
            case "org.alnovel.model.messaging.alerts.UserAlertQuery":
                return new org.alnovel.model.messaging.alerts.UserAlertQuery();
            case "org.alnovel.model.messaging.alerts.UserAlertVO":
                return new org.alnovel.model.messaging.alerts.UserAlertVO();
            case "org.alnovel.model.messaging.errorlogs.ErrorLogDetailedVO":
                return new org.alnovel.model.messaging.errorlogs.ErrorLogDetailedVO();
            case "org.alnovel.model.messaging.errorlogs.ErrorLogQuery":
                return new org.alnovel.model.messaging.errorlogs.ErrorLogQuery();
            case "org.alnovel.model.messaging.errorlogs.ErrorLogVO":
                return new org.alnovel.model.messaging.errorlogs.ErrorLogVO();
            case "org.alnovel.model.messaging.mailinglists.MailingListDetailedVO":
                return new org.alnovel.model.messaging.mailinglists.MailingListDetailedVO();
            case "org.alnovel.model.messaging.mailinglists.MailingListQuery":
                return new org.alnovel.model.messaging.mailinglists.MailingListQuery();
            case "org.alnovel.model.messaging.mailinglists.MailingListVO":
                return new org.alnovel.model.messaging.mailinglists.MailingListVO();
            case "org.alnovel.model.messaging.mailinglists.SendMailingListDTO":
                return new org.alnovel.model.messaging.mailinglists.SendMailingListDTO();
            case "org.alnovel.model.messaging.messagecategories.MessageCategoryDTO":
                return new org.alnovel.model.messaging.messagecategories.MessageCategoryDTO();
            case "org.alnovel.model.messaging.messagecategories.MessageCategoryData":
                return new org.alnovel.model.messaging.messagecategories.MessageCategoryData();
            case "org.alnovel.model.messaging.messagecategories.MessageCategoryVO":
                return new org.alnovel.model.messaging.messagecategories.MessageCategoryVO();
            case "org.alnovel.model.messaging.messages.DetailedMessageVO":
                return new org.alnovel.model.messaging.messages.DetailedMessageVO();
            case "org.alnovel.model.messaging.messages.InboundSmsMessageVO":
                return new org.alnovel.model.messaging.messages.InboundSmsMessageVO();
            case "org.alnovel.model.messaging.messages.InboundSmsQuery":
                return new org.alnovel.model.messaging.messages.InboundSmsQuery();
            case "org.alnovel.model.messaging.messages.IncomingMessageVO":
                return new org.alnovel.model.messaging.messages.IncomingMessageVO();
            case "org.alnovel.model.messaging.messages.MessageQuery":
                return new org.alnovel.model.messaging.messages.MessageQuery();
            case "org.alnovel.model.messaging.messages.MessageVO":
                return new org.alnovel.model.messaging.messages.MessageVO();
            case "org.alnovel.model.messaging.messages.OutboundSmsMessageVO":
                return new org.alnovel.model.messaging.messages.OutboundSmsMessageVO();
            case "org.alnovel.model.messaging.messages.OutboundSmsQuery":
                return new org.alnovel.model.messaging.messages.OutboundSmsQuery();
            case "org.alnovel.model.messaging.messages.OutgoingMessageVO":
                return new org.alnovel.model.messaging.messages.OutgoingMessageVO();
            case "org.alnovel.model.messaging.messages.SendInviteMessageDTO":
                return new org.alnovel.model.messaging.messages.SendInviteMessageDTO();
            case "org.alnovel.model.messaging.messages.SendMessageDTO":
                return new org.alnovel.model.messaging.messages.SendMessageDTO();
            case "org.alnovel.model.messaging.messages.SmsMessageVO":
                return new org.alnovel.model.messaging.messages.SmsMessageVO();
            case "org.alnovel.model.messaging.messages.SmsQuery":
                return new org.alnovel.model.messaging.messages.SmsQuery();
            case "org.alnovel.model.messaging.notifications.NotificationQuery":
                return new org.alnovel.model.messaging.notifications.NotificationQuery();
            case "org.alnovel.model.messaging.notifications.NotificationVO":
                return new org.alnovel.model.messaging.notifications.NotificationVO();
            case "org.alnovel.model.messaging.notificationsettings.AccountNotificationSettingsDTO":
                return new org.alnovel.model.messaging.notificationsettings.AccountNotificationSettingsDTO();
            case "org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsDTO":
                return new org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsDTO();
            case "org.alnovel.model.messaging.notificationsettings.NotificationSettingsDTO":
                return new org.alnovel.model.messaging.notificationsettings.NotificationSettingsDTO();
            case "org.alnovel.model.messaging.notificationsettings.NotificationTypeSettingsDTO":
                return new org.alnovel.model.messaging.notificationsettings.NotificationTypeSettingsDTO();
            case "org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsDTO":
                return new org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsDTO();
            case "org.alnovel.model.system.channelconfigurations.ChannelConfigurationDTO":
                return new org.alnovel.model.system.channelconfigurations.ChannelConfigurationDTO();
            case "org.alnovel.model.system.channelconfigurations.ChannelConfigurationData":
                return new org.alnovel.model.system.channelconfigurations.ChannelConfigurationData();
            case "org.alnovel.model.system.channelconfigurations.ChannelConfigurationDataParams":
                return new org.alnovel.model.system.channelconfigurations.ChannelConfigurationDataParams();
            case "org.alnovel.model.system.channelconfigurations.ChannelConfigurationVO":
                return new org.alnovel.model.system.channelconfigurations.ChannelConfigurationVO();
            case "org.alnovel.model.system.channelconfigurations.SmsChannelConfigurationDTO":
                return new org.alnovel.model.system.channelconfigurations.SmsChannelConfigurationDTO();
            case "org.alnovel.model.system.channelconfigurations.SmsChannelConfigurationData":
                return new org.alnovel.model.system.channelconfigurations.SmsChannelConfigurationData();
            case "org.alnovel.model.system.configurations.AccountNumberConfigurationDTO":
                return new org.alnovel.model.system.configurations.AccountNumberConfigurationDTO();
            case "org.alnovel.model.system.configurations.ActiveChannelConfigurationData":
                return new org.alnovel.model.system.configurations.ActiveChannelConfigurationData();
            case "org.alnovel.model.system.configurations.ActiveConfigurationData":
                return new org.alnovel.model.system.configurations.ActiveConfigurationData();
            case "org.alnovel.model.system.configurations.ActiveConfigurationForGroupsData":
                return new org.alnovel.model.system.configurations.ActiveConfigurationForGroupsData();
            case "org.alnovel.model.system.configurations.AddressConfigurationDTO":
                return new org.alnovel.model.system.configurations.AddressConfigurationDTO();
            case "org.alnovel.model.system.configurations.ConfigurationDTO":
                return new org.alnovel.model.system.configurations.ConfigurationDTO();
            case "org.alnovel.model.system.configurations.ConfigurationData":
                return new org.alnovel.model.system.configurations.ConfigurationData();
            case "org.alnovel.model.system.configurations.ConfigurationDetailedVO":
                return new org.alnovel.model.system.configurations.ConfigurationDetailedVO();
            case "org.alnovel.model.system.configurations.ConfigurationGuestProfileFieldDTO":
                return new org.alnovel.model.system.configurations.ConfigurationGuestProfileFieldDTO();
            case "org.alnovel.model.system.configurations.ConfigurationImageVO":
                return new org.alnovel.model.system.configurations.ConfigurationImageVO();
            case "org.alnovel.model.system.configurations.ConfigurationVO":
                return new org.alnovel.model.system.configurations.ConfigurationVO();
            case "org.alnovel.model.system.configurations.CustomSessionConfigurationDTO":
                return new org.alnovel.model.system.configurations.CustomSessionConfigurationDTO();
            case "org.alnovel.model.system.configurations.DictionaryVO":
                return new org.alnovel.model.system.configurations.DictionaryVO();
            case "org.alnovel.model.system.configurations.LinkGenerationConfigurationDTO":
                return new org.alnovel.model.system.configurations.LinkGenerationConfigurationDTO();
            case "org.alnovel.model.system.configurations.OutboundSmsConfigurationDTO":
                return new org.alnovel.model.system.configurations.OutboundSmsConfigurationDTO();
            case "org.alnovel.model.system.configurations.SmtpConfigurationDTO":
                return new org.alnovel.model.system.configurations.SmtpConfigurationDTO();
            case "org.alnovel.model.system.configurations.UserFormatConfigurationDTO":
                return new org.alnovel.model.system.configurations.UserFormatConfigurationDTO();
            case "org.alnovel.model.system.entitylogs.EntityLogVO":
                return new org.alnovel.model.system.entitylogs.EntityLogVO();
            case "org.alnovel.model.system.entitylogs.EntityPropertyLogQuery":
                return new org.alnovel.model.system.entitylogs.EntityPropertyLogQuery();
            case "org.alnovel.model.system.entitylogs.EntityPropertyLogVO":
                return new org.alnovel.model.system.entitylogs.EntityPropertyLogVO();
            case "org.alnovel.model.system.extensionpoints.AdExtensionPointDTO":
                return new org.alnovel.model.system.extensionpoints.AdExtensionPointDTO();
            case "org.alnovel.model.system.extensionpoints.AuthorizationExtensionPointDTO":
                return new org.alnovel.model.system.extensionpoints.AuthorizationExtensionPointDTO();
            case "org.alnovel.model.system.extensionpoints.ExtensionPointDTO":
                return new org.alnovel.model.system.extensionpoints.ExtensionPointDTO();
            case "org.alnovel.model.system.extensionpoints.ExtensionPointData":
                return new org.alnovel.model.system.extensionpoints.ExtensionPointData();
            case "org.alnovel.model.system.extensionpoints.ExtensionPointVO":
                return new org.alnovel.model.system.extensionpoints.ExtensionPointVO();
            case "org.alnovel.model.system.extensionpoints.ExtensionPointWithGroupDTO":
                return new org.alnovel.model.system.extensionpoints.ExtensionPointWithGroupDTO();
            case "org.alnovel.model.system.extensionpoints.ExtensionPointWithGroupData":
                return new org.alnovel.model.system.extensionpoints.ExtensionPointWithGroupData();
            case "org.alnovel.model.system.extensionpoints.ExtensionPointWithTransferTypeDTO":
                return new org.alnovel.model.system.extensionpoints.ExtensionPointWithTransferTypeDTO();
            case "org.alnovel.model.system.extensionpoints.ExtensionPointWithTransferTypeData":
                return new org.alnovel.model.system.extensionpoints.ExtensionPointWithTransferTypeData();
            case "org.alnovel.model.system.extensionpoints.ImportExtensionPointDTO":
                return new org.alnovel.model.system.extensionpoints.ImportExtensionPointDTO();
            case "org.alnovel.model.system.extensionpoints.ImportExtensionPointData":
                return new org.alnovel.model.system.extensionpoints.ImportExtensionPointData();
            case "org.alnovel.model.system.extensionpoints.PhoneExtensionPointDTO":
                return new org.alnovel.model.system.extensionpoints.PhoneExtensionPointDTO();
            case "org.alnovel.model.system.extensionpoints.RecordExtensionPointDTO":
                return new org.alnovel.model.system.extensionpoints.RecordExtensionPointDTO();
            case "org.alnovel.model.system.extensionpoints.RecordExtensionPointData":
                return new org.alnovel.model.system.extensionpoints.RecordExtensionPointData();
            case "org.alnovel.model.system.extensionpoints.TransactionExtensionPointDTO":
                return new org.alnovel.model.system.extensionpoints.TransactionExtensionPointDTO();
            case "org.alnovel.model.system.extensionpoints.TransferExtensionPointDTO":
                return new org.alnovel.model.system.extensionpoints.TransferExtensionPointDTO();
            case "org.alnovel.model.system.extensionpoints.UserAddressExtensionPointDTO":
                return new org.alnovel.model.system.extensionpoints.UserAddressExtensionPointDTO();
            case "org.alnovel.model.system.extensionpoints.UserExtensionPointDTO":
                return new org.alnovel.model.system.extensionpoints.UserExtensionPointDTO();
            case "org.alnovel.model.system.extensionpoints.VoucherExtensionPointDTO":
                return new org.alnovel.model.system.extensionpoints.VoucherExtensionPointDTO();
            case "org.alnovel.model.system.extensionpoints.VoucherExtensionPointData":
                return new org.alnovel.model.system.extensionpoints.VoucherExtensionPointData();
            case "org.alnovel.model.system.fields.CustomFieldDTO":
                return new org.alnovel.model.system.fields.CustomFieldDTO();
            case "org.alnovel.model.system.fields.CustomFieldData":
                return new org.alnovel.model.system.fields.CustomFieldData();
            case "org.alnovel.model.system.fields.CustomFieldDetailedVO":
                return new org.alnovel.model.system.fields.CustomFieldDetailedVO();
            case "org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryDTO":
                return new org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryDTO();
            case "org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryData":
                return new org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryData();
            case "org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryVO":
                return new org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryVO();
            case "org.alnovel.model.system.fields.CustomFieldPossibleValueDTO":
                return new org.alnovel.model.system.fields.CustomFieldPossibleValueDTO();
            case "org.alnovel.model.system.fields.CustomFieldPossibleValueData":
                return new org.alnovel.model.system.fields.CustomFieldPossibleValueData();
            case "org.alnovel.model.system.fields.CustomFieldPossibleValueDataParams":
                return new org.alnovel.model.system.fields.CustomFieldPossibleValueDataParams();
            case "org.alnovel.model.system.fields.CustomFieldPossibleValueQuery":
                return new org.alnovel.model.system.fields.CustomFieldPossibleValueQuery();
            case "org.alnovel.model.system.fields.CustomFieldPossibleValueVO":
                return new org.alnovel.model.system.fields.CustomFieldPossibleValueVO();
            case "org.alnovel.model.system.fields.CustomFieldVO":
                return new org.alnovel.model.system.fields.CustomFieldVO();
            case "org.alnovel.model.system.fields.CustomFieldValueDTO":
                return new org.alnovel.model.system.fields.CustomFieldValueDTO();
            case "org.alnovel.model.system.fields.CustomFieldValueFileVO":
                return new org.alnovel.model.system.fields.CustomFieldValueFileVO();
            case "org.alnovel.model.system.fields.CustomFieldValueForSearchDTO":
                return new org.alnovel.model.system.fields.CustomFieldValueForSearchDTO();
            case "org.alnovel.model.system.fields.CustomFieldValueImageVO":
                return new org.alnovel.model.system.fields.CustomFieldValueImageVO();
            case "org.alnovel.model.system.fields.CustomFieldValueVO":
                return new org.alnovel.model.system.fields.CustomFieldValueVO();
            case "org.alnovel.model.system.fields.DynamicFieldValueVO":
                return new org.alnovel.model.system.fields.DynamicFieldValueVO();
            case "org.alnovel.model.system.fields.LinkedAdVO":
                return new org.alnovel.model.system.fields.LinkedAdVO();
            case "org.alnovel.model.system.fields.LinkedEntityVO":
                return new org.alnovel.model.system.fields.LinkedEntityVO();
            case "org.alnovel.model.system.fields.LinkedRecordVO":
                return new org.alnovel.model.system.fields.LinkedRecordVO();
            case "org.alnovel.model.system.fields.LinkedTransactionVO":
                return new org.alnovel.model.system.fields.LinkedTransactionVO();
            case "org.alnovel.model.system.fields.LinkedTransferVO":
                return new org.alnovel.model.system.fields.LinkedTransferVO();
            case "org.alnovel.model.system.fields.LinkedUserVO":
                return new org.alnovel.model.system.fields.LinkedUserVO();
            case "org.alnovel.model.system.images.AccessibleSystemImageCategoriesData":
                return new org.alnovel.model.system.images.AccessibleSystemImageCategoriesData();
            case "org.alnovel.model.system.images.BaseImagesListData":
                return new org.alnovel.model.system.images.BaseImagesListData();
            case "org.alnovel.model.system.images.ConfigurationImagesListData":
                return new org.alnovel.model.system.images.ConfigurationImagesListData();
            case "org.alnovel.model.system.images.CustomImageVO":
                return new org.alnovel.model.system.images.CustomImageVO();
            case "org.alnovel.model.system.images.ImageVO":
                return new org.alnovel.model.system.images.ImageVO();
            case "org.alnovel.model.system.images.ImagesListData":
                return new org.alnovel.model.system.images.ImagesListData();
            case "org.alnovel.model.system.images.NewConfigurationImageParams":
                return new org.alnovel.model.system.images.NewConfigurationImageParams();
            case "org.alnovel.model.system.images.OwnedImageVO":
                return new org.alnovel.model.system.images.OwnedImageVO();
            case "org.alnovel.model.system.images.SystemCustomImageDTO":
                return new org.alnovel.model.system.images.SystemCustomImageDTO();
            case "org.alnovel.model.system.images.SystemCustomImageQuery":
                return new org.alnovel.model.system.images.SystemCustomImageQuery();
            case "org.alnovel.model.system.images.SystemCustomImageVO":
                return new org.alnovel.model.system.images.SystemCustomImageVO();
            case "org.alnovel.model.system.images.SystemCustomImagesSearchData":
                return new org.alnovel.model.system.images.SystemCustomImagesSearchData();
            case "org.alnovel.model.system.images.TempImageVO":
                return new org.alnovel.model.system.images.TempImageVO();
            case "org.alnovel.model.system.imports.AdImportedFileDTO":
                return new org.alnovel.model.system.imports.AdImportedFileDTO();
            case "org.alnovel.model.system.imports.AdImportedFileData":
                return new org.alnovel.model.system.imports.AdImportedFileData();
            case "org.alnovel.model.system.imports.BankingImportedFileDTO":
                return new org.alnovel.model.system.imports.BankingImportedFileDTO();
            case "org.alnovel.model.system.imports.BankingImportedFileData":
                return new org.alnovel.model.system.imports.BankingImportedFileData();
            case "org.alnovel.model.system.imports.GeneralReferenceImportedFileDTO":
                return new org.alnovel.model.system.imports.GeneralReferenceImportedFileDTO();
            case "org.alnovel.model.system.imports.GeneralReferenceImportedFileData":
                return new org.alnovel.model.system.imports.GeneralReferenceImportedFileData();
            case "org.alnovel.model.system.imports.ImportProgressVO":
                return new org.alnovel.model.system.imports.ImportProgressVO();
            case "org.alnovel.model.system.imports.ImportedFileDTO":
                return new org.alnovel.model.system.imports.ImportedFileDTO();
            case "org.alnovel.model.system.imports.ImportedFileData":
                return new org.alnovel.model.system.imports.ImportedFileData();
            case "org.alnovel.model.system.imports.ImportedFileQuery":
                return new org.alnovel.model.system.imports.ImportedFileQuery();
            case "org.alnovel.model.system.imports.ImportedFileSearchData":
                return new org.alnovel.model.system.imports.ImportedFileSearchData();
            case "org.alnovel.model.system.imports.ImportedFileVO":
                return new org.alnovel.model.system.imports.ImportedFileVO();
            case "org.alnovel.model.system.imports.ImportedImageVO":
                return new org.alnovel.model.system.imports.ImportedImageVO();
            case "org.alnovel.model.system.imports.ImportedLineDTO":
                return new org.alnovel.model.system.imports.ImportedLineDTO();
            case "org.alnovel.model.system.imports.ImportedLineData":
                return new org.alnovel.model.system.imports.ImportedLineData();
            case "org.alnovel.model.system.imports.ImportedLineQuery":
                return new org.alnovel.model.system.imports.ImportedLineQuery();
            case "org.alnovel.model.system.imports.ImportedLineVO":
                return new org.alnovel.model.system.imports.ImportedLineVO();
            case "org.alnovel.model.system.imports.ImportedLineValueDTO":
                return new org.alnovel.model.system.imports.ImportedLineValueDTO();
            case "org.alnovel.model.system.imports.PaymentImportedFileDTO":
                return new org.alnovel.model.system.imports.PaymentImportedFileDTO();
            case "org.alnovel.model.system.imports.PaymentImportedFileData":
                return new org.alnovel.model.system.imports.PaymentImportedFileData();
            case "org.alnovel.model.system.imports.RecordImportedFileDTO":
                return new org.alnovel.model.system.imports.RecordImportedFileDTO();
            case "org.alnovel.model.system.imports.RecordImportedFileData":
                return new org.alnovel.model.system.imports.RecordImportedFileData();
            case "org.alnovel.model.system.imports.TokenImportedFileDTO":
                return new org.alnovel.model.system.imports.TokenImportedFileDTO();
            case "org.alnovel.model.system.imports.TokenImportedFileData":
                return new org.alnovel.model.system.imports.TokenImportedFileData();
            case "org.alnovel.model.system.imports.TransferImportedFileDTO":
                return new org.alnovel.model.system.imports.TransferImportedFileDTO();
            case "org.alnovel.model.system.imports.TransferImportedFileData":
                return new org.alnovel.model.system.imports.TransferImportedFileData();
            case "org.alnovel.model.system.imports.UserGroupImportData":
                return new org.alnovel.model.system.imports.UserGroupImportData();
            case "org.alnovel.model.system.imports.UserImportedFileDTO":
                return new org.alnovel.model.system.imports.UserImportedFileDTO();
            case "org.alnovel.model.system.imports.UserImportedFileData":
                return new org.alnovel.model.system.imports.UserImportedFileData();
            case "org.alnovel.model.system.imports.UserPaymentImportedFileDTO":
                return new org.alnovel.model.system.imports.UserPaymentImportedFileDTO();
            case "org.alnovel.model.system.imports.UserPaymentImportedFileData":
                return new org.alnovel.model.system.imports.UserPaymentImportedFileData();
            case "org.alnovel.model.system.interceptors.ServiceInterceptorDTO":
                return new org.alnovel.model.system.interceptors.ServiceInterceptorDTO();
            case "org.alnovel.model.system.interceptors.ServiceInterceptorData":
                return new org.alnovel.model.system.interceptors.ServiceInterceptorData();
            case "org.alnovel.model.system.interceptors.ServiceInterceptorVO":
                return new org.alnovel.model.system.interceptors.ServiceInterceptorVO();
            case "org.alnovel.model.system.interceptors.ServiceWithOperationsVO":
                return new org.alnovel.model.system.interceptors.ServiceWithOperationsVO();
            case "org.alnovel.model.system.languages.LanguageDTO":
                return new org.alnovel.model.system.languages.LanguageDTO();
            case "org.alnovel.model.system.languages.LanguageData":
                return new org.alnovel.model.system.languages.LanguageData();
            case "org.alnovel.model.system.languages.LanguageDetailedVO":
                return new org.alnovel.model.system.languages.LanguageDetailedVO();
            case "org.alnovel.model.system.languages.LanguageVO":
                return new org.alnovel.model.system.languages.LanguageVO();
            case "org.alnovel.model.system.licensing.BasicLicenseVO":
                return new org.alnovel.model.system.licensing.BasicLicenseVO();
            case "org.alnovel.model.system.licensing.LicenseVO":
                return new org.alnovel.model.system.licensing.LicenseVO();
            case "org.alnovel.model.system.networks.BasicNetworkInitialDataDTO":
                return new org.alnovel.model.system.networks.BasicNetworkInitialDataDTO();
            case "org.alnovel.model.system.networks.NetworkDTO":
                return new org.alnovel.model.system.networks.NetworkDTO();
            case "org.alnovel.model.system.networks.NetworkData":
                return new org.alnovel.model.system.networks.NetworkData();
            case "org.alnovel.model.system.networks.NetworkInitialDataDTO":
                return new org.alnovel.model.system.networks.NetworkInitialDataDTO();
            case "org.alnovel.model.system.networks.NetworkQuery":
                return new org.alnovel.model.system.networks.NetworkQuery();
            case "org.alnovel.model.system.networks.NetworkSearchData":
                return new org.alnovel.model.system.networks.NetworkSearchData();
            case "org.alnovel.model.system.networks.NetworkVO":
                return new org.alnovel.model.system.networks.NetworkVO();
            case "org.alnovel.model.system.networks.NetworkWithInitialDataData":
                return new org.alnovel.model.system.networks.NetworkWithInitialDataData();
            case "org.alnovel.model.system.operationfields.CustomOperationFieldDTO":
                return new org.alnovel.model.system.operationfields.CustomOperationFieldDTO();
            case "org.alnovel.model.system.operationfields.CustomOperationFieldData":
                return new org.alnovel.model.system.operationfields.CustomOperationFieldData();
            case "org.alnovel.model.system.operations.CustomOperationActionDTO":
                return new org.alnovel.model.system.operations.CustomOperationActionDTO();
            case "org.alnovel.model.system.operations.CustomOperationActionData":
                return new org.alnovel.model.system.operations.CustomOperationActionData();
            case "org.alnovel.model.system.operations.CustomOperationActionDataParams":
                return new org.alnovel.model.system.operations.CustomOperationActionDataParams();
            case "org.alnovel.model.system.operations.CustomOperationActionParemeterDTO":
                return new org.alnovel.model.system.operations.CustomOperationActionParemeterDTO();
            case "org.alnovel.model.system.operations.CustomOperationActionVO":
                return new org.alnovel.model.system.operations.CustomOperationActionVO();
            case "org.alnovel.model.system.operations.CustomOperationDTO":
                return new org.alnovel.model.system.operations.CustomOperationDTO();
            case "org.alnovel.model.system.operations.CustomOperationData":
                return new org.alnovel.model.system.operations.CustomOperationData();
            case "org.alnovel.model.system.operations.CustomOperationResultVO":
                return new org.alnovel.model.system.operations.CustomOperationResultVO();
            case "org.alnovel.model.system.operations.CustomOperationVO":
                return new org.alnovel.model.system.operations.CustomOperationVO();
            case "org.alnovel.model.system.operations.CustomOperationWithMenuVO":
                return new org.alnovel.model.system.operations.CustomOperationWithMenuVO();
            case "org.alnovel.model.system.operations.CustomOperationWithParametersVO":
                return new org.alnovel.model.system.operations.CustomOperationWithParametersVO();
            case "org.alnovel.model.system.operations.PageResultColumn":
                return new org.alnovel.model.system.operations.PageResultColumn();
            case "org.alnovel.model.system.operations.RunAdCustomOperationDTO":
                return new org.alnovel.model.system.operations.RunAdCustomOperationDTO();
            case "org.alnovel.model.system.operations.RunAdCustomOperationData":
                return new org.alnovel.model.system.operations.RunAdCustomOperationData();
            case "org.alnovel.model.system.operations.RunAdCustomOperationDataParams":
                return new org.alnovel.model.system.operations.RunAdCustomOperationDataParams();
            case "org.alnovel.model.system.operations.RunContactCustomOperationDTO":
                return new org.alnovel.model.system.operations.RunContactCustomOperationDTO();
            case "org.alnovel.model.system.operations.RunContactCustomOperationData":
                return new org.alnovel.model.system.operations.RunContactCustomOperationData();
            case "org.alnovel.model.system.operations.RunContactCustomOperationDataParams":
                return new org.alnovel.model.system.operations.RunContactCustomOperationDataParams();
            case "org.alnovel.model.system.operations.RunContactInfoCustomOperationDTO":
                return new org.alnovel.model.system.operations.RunContactInfoCustomOperationDTO();
            case "org.alnovel.model.system.operations.RunContactInfoCustomOperationData":
                return new org.alnovel.model.system.operations.RunContactInfoCustomOperationData();
            case "org.alnovel.model.system.operations.RunContactInfoCustomOperationDataParams":
                return new org.alnovel.model.system.operations.RunContactInfoCustomOperationDataParams();
            case "org.alnovel.model.system.operations.RunCustomOperationAction":
                return new org.alnovel.model.system.operations.RunCustomOperationAction();
            case "org.alnovel.model.system.operations.RunCustomOperationDTO":
                return new org.alnovel.model.system.operations.RunCustomOperationDTO();
            case "org.alnovel.model.system.operations.RunCustomOperationData":
                return new org.alnovel.model.system.operations.RunCustomOperationData();
            case "org.alnovel.model.system.operations.RunCustomOperationDataParams":
                return new org.alnovel.model.system.operations.RunCustomOperationDataParams();
            case "org.alnovel.model.system.operations.RunCustomOperationResult":
                return new org.alnovel.model.system.operations.RunCustomOperationResult();
            case "org.alnovel.model.system.operations.RunExternalRedirectCallbackParams":
                return new org.alnovel.model.system.operations.RunExternalRedirectCallbackParams();
            case "org.alnovel.model.system.operations.RunRecordCustomOperationDTO":
                return new org.alnovel.model.system.operations.RunRecordCustomOperationDTO();
            case "org.alnovel.model.system.operations.RunRecordCustomOperationData":
                return new org.alnovel.model.system.operations.RunRecordCustomOperationData();
            case "org.alnovel.model.system.operations.RunRecordCustomOperationDataParams":
                return new org.alnovel.model.system.operations.RunRecordCustomOperationDataParams();
            case "org.alnovel.model.system.operations.RunTransferCustomOperationDTO":
                return new org.alnovel.model.system.operations.RunTransferCustomOperationDTO();
            case "org.alnovel.model.system.operations.RunTransferCustomOperationData":
                return new org.alnovel.model.system.operations.RunTransferCustomOperationData();
            case "org.alnovel.model.system.operations.RunTransferCustomOperationDataParams":
                return new org.alnovel.model.system.operations.RunTransferCustomOperationDataParams();
            case "org.alnovel.model.system.operations.RunUserCustomOperationDTO":
                return new org.alnovel.model.system.operations.RunUserCustomOperationDTO();
            case "org.alnovel.model.system.operations.RunUserCustomOperationData":
                return new org.alnovel.model.system.operations.RunUserCustomOperationData();
            case "org.alnovel.model.system.operations.RunUserCustomOperationDataParams":
                return new org.alnovel.model.system.operations.RunUserCustomOperationDataParams();
            case "org.alnovel.model.system.reports.SystemReportData":
                return new org.alnovel.model.system.reports.SystemReportData();
            case "org.alnovel.model.system.reports.SystemReportPreferencesDTO":
                return new org.alnovel.model.system.reports.SystemReportPreferencesDTO();
            case "org.alnovel.model.system.reports.SystemReportPreferencesData":
                return new org.alnovel.model.system.reports.SystemReportPreferencesData();
            case "org.alnovel.model.system.reports.SystemReportPreferencesVO":
                return new org.alnovel.model.system.reports.SystemReportPreferencesVO();
            case "org.alnovel.model.system.reports.SystemReportQuery":
                return new org.alnovel.model.system.reports.SystemReportQuery();
            case "org.alnovel.model.system.reports.UserReportQuery":
                return new org.alnovel.model.system.reports.UserReportQuery();
            case "org.alnovel.model.system.scheduledtasks.CustomScheduledTaskDTO":
                return new org.alnovel.model.system.scheduledtasks.CustomScheduledTaskDTO();
            case "org.alnovel.model.system.scheduledtasks.CustomScheduledTaskData":
                return new org.alnovel.model.system.scheduledtasks.CustomScheduledTaskData();
            case "org.alnovel.model.system.scheduledtasks.CustomScheduledTaskDetailedVO":
                return new org.alnovel.model.system.scheduledtasks.CustomScheduledTaskDetailedVO();
            case "org.alnovel.model.system.scheduledtasks.CustomScheduledTaskLogQuery":
                return new org.alnovel.model.system.scheduledtasks.CustomScheduledTaskLogQuery();
            case "org.alnovel.model.system.scheduledtasks.CustomScheduledTaskLogVO":
                return new org.alnovel.model.system.scheduledtasks.CustomScheduledTaskLogVO();
            case "org.alnovel.model.system.scheduledtasks.CustomScheduledTaskVO":
                return new org.alnovel.model.system.scheduledtasks.CustomScheduledTaskVO();
            case "org.alnovel.model.system.scripts.CustomScriptDTO":
                return new org.alnovel.model.system.scripts.CustomScriptDTO();
            case "org.alnovel.model.system.scripts.CustomScriptData":
                return new org.alnovel.model.system.scripts.CustomScriptData();
            case "org.alnovel.model.system.scripts.CustomScriptQuery":
                return new org.alnovel.model.system.scripts.CustomScriptQuery();
            case "org.alnovel.model.system.scripts.CustomScriptVO":
                return new org.alnovel.model.system.scripts.CustomScriptVO();
            case "org.alnovel.model.system.scripts.RunScriptData":
                return new org.alnovel.model.system.scripts.RunScriptData();
            case "org.alnovel.model.system.scripts.RunScriptParams":
                return new org.alnovel.model.system.scripts.RunScriptParams();
            case "org.alnovel.model.system.scripts.ScriptResult":
                return new org.alnovel.model.system.scripts.ScriptResult();
            case "org.alnovel.model.system.setup.SetupDTO":
                return new org.alnovel.model.system.setup.SetupDTO();
            case "org.alnovel.model.system.setup.SetupData":
                return new org.alnovel.model.system.setup.SetupData();
            case "org.alnovel.model.system.smsoperationconfigurations.AcceptPaymentRequestSmsOperationConfigurationDTO":
                return new org.alnovel.model.system.smsoperationconfigurations.AcceptPaymentRequestSmsOperationConfigurationDTO();
            case "org.alnovel.model.system.smsoperationconfigurations.AccountInformationSmsOperationConfigurationDTO":
                return new org.alnovel.model.system.smsoperationconfigurations.AccountInformationSmsOperationConfigurationDTO();
            case "org.alnovel.model.system.smsoperationconfigurations.AccountInformationSmsOperationConfigurationData":
                return new org.alnovel.model.system.smsoperationconfigurations.AccountInformationSmsOperationConfigurationData();
            case "org.alnovel.model.system.smsoperationconfigurations.CustomSmsOperationConfigurationDTO":
                return new org.alnovel.model.system.smsoperationconfigurations.CustomSmsOperationConfigurationDTO();
            case "org.alnovel.model.system.smsoperationconfigurations.CustomSmsOperationConfigurationData":
                return new org.alnovel.model.system.smsoperationconfigurations.CustomSmsOperationConfigurationData();
            case "org.alnovel.model.system.smsoperationconfigurations.CustomizableSmsOperationConfigurationDTO":
                return new org.alnovel.model.system.smsoperationconfigurations.CustomizableSmsOperationConfigurationDTO();
            case "org.alnovel.model.system.smsoperationconfigurations.DenyPaymentRequestSmsOperationConfigurationDTO":
                return new org.alnovel.model.system.smsoperationconfigurations.DenyPaymentRequestSmsOperationConfigurationDTO();
            case "org.alnovel.model.system.smsoperationconfigurations.HelpSmsOperationConfigurationDTO":
                return new org.alnovel.model.system.smsoperationconfigurations.HelpSmsOperationConfigurationDTO();
            case "org.alnovel.model.system.smsoperationconfigurations.PaymentSmsOperationConfigurationDTO":
                return new org.alnovel.model.system.smsoperationconfigurations.PaymentSmsOperationConfigurationDTO();
            case "org.alnovel.model.system.smsoperationconfigurations.PaymentSmsOperationConfigurationData":
                return new org.alnovel.model.system.smsoperationconfigurations.PaymentSmsOperationConfigurationData();
            case "org.alnovel.model.system.smsoperationconfigurations.PerformExternalPaymentSmsOperationConfigurationDTO":
                return new org.alnovel.model.system.smsoperationconfigurations.PerformExternalPaymentSmsOperationConfigurationDTO();
            case "org.alnovel.model.system.smsoperationconfigurations.PerformExternalPaymentSmsOperationConfigurationData":
                return new org.alnovel.model.system.smsoperationconfigurations.PerformExternalPaymentSmsOperationConfigurationData();
            case "org.alnovel.model.system.smsoperationconfigurations.RedeemVoucherSmsOperationConfigurationDTO":
                return new org.alnovel.model.system.smsoperationconfigurations.RedeemVoucherSmsOperationConfigurationDTO();
            case "org.alnovel.model.system.smsoperationconfigurations.RegisterSmsOperationConfigurationDTO":
                return new org.alnovel.model.system.smsoperationconfigurations.RegisterSmsOperationConfigurationDTO();
            case "org.alnovel.model.system.smsoperationconfigurations.RegisterSmsOperationConfigurationData":
                return new org.alnovel.model.system.smsoperationconfigurations.RegisterSmsOperationConfigurationData();
            case "org.alnovel.model.system.smsoperationconfigurations.SendPaymentRequestSmsOperationConfigurationDTO":
                return new org.alnovel.model.system.smsoperationconfigurations.SendPaymentRequestSmsOperationConfigurationDTO();
            case "org.alnovel.model.system.smsoperationconfigurations.SendPaymentRequestSmsOperationConfigurationData":
                return new org.alnovel.model.system.smsoperationconfigurations.SendPaymentRequestSmsOperationConfigurationData();
            case "org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationDTO":
                return new org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationDTO();
            case "org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationData":
                return new org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationData();
            case "org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationDataParams":
                return new org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationDataParams();
            case "org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationVO":
                return new org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationVO();
            case "org.alnovel.model.system.smsoperationconfigurations.SmsTextsListData":
                return new org.alnovel.model.system.smsoperationconfigurations.SmsTextsListData();
            case "org.alnovel.model.system.smsoperationconfigurations.TextSmsOperationConfigurationDTO":
                return new org.alnovel.model.system.smsoperationconfigurations.TextSmsOperationConfigurationDTO();
            case "org.alnovel.model.system.smsoperationconfigurations.WithPasswordSmsOperationConfigurationDTO":
                return new org.alnovel.model.system.smsoperationconfigurations.WithPasswordSmsOperationConfigurationDTO();
            case "org.alnovel.model.system.webservices.CustomWebServiceDTO":
                return new org.alnovel.model.system.webservices.CustomWebServiceDTO();
            case "org.alnovel.model.system.webservices.CustomWebServiceData":
                return new org.alnovel.model.system.webservices.CustomWebServiceData();
            case "org.alnovel.model.system.webservices.CustomWebServiceVO":
                return new org.alnovel.model.system.webservices.CustomWebServiceVO();
            case "org.alnovel.model.users.addresses.AddressConfigurationData":
                return new org.alnovel.model.users.addresses.AddressConfigurationData();
            case "org.alnovel.model.users.addresses.AddressListData":
                return new org.alnovel.model.users.addresses.AddressListData();
            case "org.alnovel.model.users.addresses.AddressVO":
                return new org.alnovel.model.users.addresses.AddressVO();
            case "org.alnovel.model.users.addresses.GeoLocatedAddressVO":
                return new org.alnovel.model.users.addresses.GeoLocatedAddressVO();
            case "org.alnovel.model.users.addresses.UserAddressDTO":
                return new org.alnovel.model.users.addresses.UserAddressDTO();
            case "org.alnovel.model.users.addresses.UserAddressData":
                return new org.alnovel.model.users.addresses.UserAddressData();
            case "org.alnovel.model.users.addresses.UserAddressDataParams":
                return new org.alnovel.model.users.addresses.UserAddressDataParams();
            case "org.alnovel.model.users.addresses.UserAddressListData":
                return new org.alnovel.model.users.addresses.UserAddressListData();
            case "org.alnovel.model.users.addresses.UserAddressVO":
                return new org.alnovel.model.users.addresses.UserAddressVO();
            case "org.alnovel.model.users.brokering.AddBrokerData":
                return new org.alnovel.model.users.brokering.AddBrokerData();
            case "org.alnovel.model.users.brokering.BrokeringData":
                return new org.alnovel.model.users.brokering.BrokeringData();
            case "org.alnovel.model.users.brokering.BrokeringLogVO":
                return new org.alnovel.model.users.brokering.BrokeringLogVO();
            case "org.alnovel.model.users.brokering.BrokeringVO":
                return new org.alnovel.model.users.brokering.BrokeringVO();
            case "org.alnovel.model.users.bulkactions.AdjustAccountsBulkActionDTO":
                return new org.alnovel.model.users.bulkactions.AdjustAccountsBulkActionDTO();
            case "org.alnovel.model.users.bulkactions.BulkActionDTO":
                return new org.alnovel.model.users.bulkactions.BulkActionDTO();
            case "org.alnovel.model.users.bulkactions.BulkActionData":
                return new org.alnovel.model.users.bulkactions.BulkActionData();
            case "org.alnovel.model.users.bulkactions.BulkActionDataParams":
                return new org.alnovel.model.users.bulkactions.BulkActionDataParams();
            case "org.alnovel.model.users.bulkactions.BulkActionDetailsData":
                return new org.alnovel.model.users.bulkactions.BulkActionDetailsData();
            case "org.alnovel.model.users.bulkactions.BulkActionQuery":
                return new org.alnovel.model.users.bulkactions.BulkActionQuery();
            case "org.alnovel.model.users.bulkactions.BulkActionSearchUsersData":
                return new org.alnovel.model.users.bulkactions.BulkActionSearchUsersData();
            case "org.alnovel.model.users.bulkactions.BulkActionStatusVO":
                return new org.alnovel.model.users.bulkactions.BulkActionStatusVO();
            case "org.alnovel.model.users.bulkactions.BulkActionUserQuery":
                return new org.alnovel.model.users.bulkactions.BulkActionUserQuery();
            case "org.alnovel.model.users.bulkactions.BulkActionUserVO":
                return new org.alnovel.model.users.bulkactions.BulkActionUserVO();
            case "org.alnovel.model.users.bulkactions.BulkActionVO":
                return new org.alnovel.model.users.bulkactions.BulkActionVO();
            case "org.alnovel.model.users.bulkactions.BulkActionsSearchData":
                return new org.alnovel.model.users.bulkactions.BulkActionsSearchData();
            case "org.alnovel.model.users.bulkactions.ChangeFieldValueBulkActionDTO":
                return new org.alnovel.model.users.bulkactions.ChangeFieldValueBulkActionDTO();
            case "org.alnovel.model.users.bulkactions.ChangeFieldValueBulkActionData":
                return new org.alnovel.model.users.bulkactions.ChangeFieldValueBulkActionData();
            case "org.alnovel.model.users.bulkactions.ChangeGroupBulkActionDTO":
                return new org.alnovel.model.users.bulkactions.ChangeGroupBulkActionDTO();
            case "org.alnovel.model.users.bulkactions.ChangeGroupBulkActionData":
                return new org.alnovel.model.users.bulkactions.ChangeGroupBulkActionData();
            case "org.alnovel.model.users.bulkactions.CustomOperationBulkActionDTO":
                return new org.alnovel.model.users.bulkactions.CustomOperationBulkActionDTO();
            case "org.alnovel.model.users.bulkactions.CustomOperationBulkActionData":
                return new org.alnovel.model.users.bulkactions.CustomOperationBulkActionData();
            case "org.alnovel.model.users.bulkactions.ReindexBulkActionDTO":
                return new org.alnovel.model.users.bulkactions.ReindexBulkActionDTO();
            case "org.alnovel.model.users.bulkactions.ReindexBulkActionData":
                return new org.alnovel.model.users.bulkactions.ReindexBulkActionData();
            case "org.alnovel.model.users.bulkactions.ResetPasswordBulkActionDTO":
                return new org.alnovel.model.users.bulkactions.ResetPasswordBulkActionDTO();
            case "org.alnovel.model.users.bulkactions.ResetPasswordBulkActionData":
                return new org.alnovel.model.users.bulkactions.ResetPasswordBulkActionData();
            case "org.alnovel.model.users.contactinfos.ContactInfoDTO":
                return new org.alnovel.model.users.contactinfos.ContactInfoDTO();
            case "org.alnovel.model.users.contactinfos.ContactInfoData":
                return new org.alnovel.model.users.contactinfos.ContactInfoData();
            case "org.alnovel.model.users.contactinfos.ContactInfoDetailedVO":
                return new org.alnovel.model.users.contactinfos.ContactInfoDetailedVO();
            case "org.alnovel.model.users.contactinfos.ContactInfoFieldDTO":
                return new org.alnovel.model.users.contactinfos.ContactInfoFieldDTO();
            case "org.alnovel.model.users.contactinfos.ContactInfoFieldData":
                return new org.alnovel.model.users.contactinfos.ContactInfoFieldData();
            case "org.alnovel.model.users.contactinfos.ContactInfoImageVO":
                return new org.alnovel.model.users.contactinfos.ContactInfoImageVO();
            case "org.alnovel.model.users.contactinfos.ContactInfoListData":
                return new org.alnovel.model.users.contactinfos.ContactInfoListData();
            case "org.alnovel.model.users.contactinfos.ContactInfoVO":
                return new org.alnovel.model.users.contactinfos.ContactInfoVO();
            case "org.alnovel.model.users.contacts.ContactCustomFieldDTO":
                return new org.alnovel.model.users.contacts.ContactCustomFieldDTO();
            case "org.alnovel.model.users.contacts.ContactCustomFieldData":
                return new org.alnovel.model.users.contacts.ContactCustomFieldData();
            case "org.alnovel.model.users.contacts.ContactDTO":
                return new org.alnovel.model.users.contacts.ContactDTO();
            case "org.alnovel.model.users.contacts.ContactData":
                return new org.alnovel.model.users.contacts.ContactData();
            case "org.alnovel.model.users.contacts.ContactDataParams":
                return new org.alnovel.model.users.contacts.ContactDataParams();
            case "org.alnovel.model.users.contacts.ContactDetailedVO":
                return new org.alnovel.model.users.contacts.ContactDetailedVO();
            case "org.alnovel.model.users.contacts.ContactQuery":
                return new org.alnovel.model.users.contacts.ContactQuery();
            case "org.alnovel.model.users.contacts.ContactSearchData":
                return new org.alnovel.model.users.contacts.ContactSearchData();
            case "org.alnovel.model.users.contacts.ContactVO":
                return new org.alnovel.model.users.contacts.ContactVO();
            case "org.alnovel.model.users.dashboardsettings.UserDashboardActionsData":
                return new org.alnovel.model.users.dashboardsettings.UserDashboardActionsData();
            case "org.alnovel.model.users.fields.UserCustomFieldDTO":
                return new org.alnovel.model.users.fields.UserCustomFieldDTO();
            case "org.alnovel.model.users.fields.UserCustomFieldData":
                return new org.alnovel.model.users.fields.UserCustomFieldData();
            case "org.alnovel.model.users.fields.UserCustomFieldValueDTO":
                return new org.alnovel.model.users.fields.UserCustomFieldValueDTO();
            case "org.alnovel.model.users.fields.UserCustomFieldValueVO":
                return new org.alnovel.model.users.fields.UserCustomFieldValueVO();
            case "org.alnovel.model.users.groups.AdminGroupDTO":
                return new org.alnovel.model.users.groups.AdminGroupDTO();
            case "org.alnovel.model.users.groups.AdminGroupData":
                return new org.alnovel.model.users.groups.AdminGroupData();
            case "org.alnovel.model.users.groups.AdminGroupVO":
                return new org.alnovel.model.users.groups.AdminGroupVO();
            case "org.alnovel.model.users.groups.BasicGroupData":
                return new org.alnovel.model.users.groups.BasicGroupData();
            case "org.alnovel.model.users.groups.BasicGroupQuery":
                return new org.alnovel.model.users.groups.BasicGroupQuery();
            case "org.alnovel.model.users.groups.BasicGroupVO":
                return new org.alnovel.model.users.groups.BasicGroupVO();
            case "org.alnovel.model.users.groups.BrokerGroupDTO":
                return new org.alnovel.model.users.groups.BrokerGroupDTO();
            case "org.alnovel.model.users.groups.ChangeGroupDTO":
                return new org.alnovel.model.users.groups.ChangeGroupDTO();
            case "org.alnovel.model.users.groups.ChangeGroupData":
                return new org.alnovel.model.users.groups.ChangeGroupData();
            case "org.alnovel.model.users.groups.GroupData":
                return new org.alnovel.model.users.groups.GroupData();
            case "org.alnovel.model.users.groups.GroupProductsCollections":
                return new org.alnovel.model.users.groups.GroupProductsCollections();
            case "org.alnovel.model.users.groups.GroupSearchData":
                return new org.alnovel.model.users.groups.GroupSearchData();
            case "org.alnovel.model.users.groups.GroupSetDTO":
                return new org.alnovel.model.users.groups.GroupSetDTO();
            case "org.alnovel.model.users.groups.GroupSetData":
                return new org.alnovel.model.users.groups.GroupSetData();
            case "org.alnovel.model.users.groups.GroupSetVO":
                return new org.alnovel.model.users.groups.GroupSetVO();
            case "org.alnovel.model.users.groups.GroupVO":
                return new org.alnovel.model.users.groups.GroupVO();
            case "org.alnovel.model.users.groups.InitialGroupVO":
                return new org.alnovel.model.users.groups.InitialGroupVO();
            case "org.alnovel.model.users.groups.MemberGroupDTO":
                return new org.alnovel.model.users.groups.MemberGroupDTO();
            case "org.alnovel.model.users.groups.UserGroupData":
                return new org.alnovel.model.users.groups.UserGroupData();
            case "org.alnovel.model.users.groups.UserGroupLogVO":
                return new org.alnovel.model.users.groups.UserGroupLogVO();
            case "org.alnovel.model.users.groups.UserGroupVO":
                return new org.alnovel.model.users.groups.UserGroupVO();
            case "org.alnovel.model.users.operatorgroups.ChangeOperatorGroupDTO":
                return new org.alnovel.model.users.operatorgroups.ChangeOperatorGroupDTO();
            case "org.alnovel.model.users.operatorgroups.ChangeOperatorGroupData":
                return new org.alnovel.model.users.operatorgroups.ChangeOperatorGroupData();
            case "org.alnovel.model.users.operatorgroups.OperatorGroupAccountTypeDTO":
                return new org.alnovel.model.users.operatorgroups.OperatorGroupAccountTypeDTO();
            case "org.alnovel.model.users.operatorgroups.OperatorGroupDTO":
                return new org.alnovel.model.users.operatorgroups.OperatorGroupDTO();
            case "org.alnovel.model.users.operatorgroups.OperatorGroupData":
                return new org.alnovel.model.users.operatorgroups.OperatorGroupData();
            case "org.alnovel.model.users.operatorgroups.OperatorGroupListData":
                return new org.alnovel.model.users.operatorgroups.OperatorGroupListData();
            case "org.alnovel.model.users.operatorgroups.OperatorGroupLogVO":
                return new org.alnovel.model.users.operatorgroups.OperatorGroupLogVO();
            case "org.alnovel.model.users.operatorgroups.OperatorGroupPaymentTypeDTO":
                return new org.alnovel.model.users.operatorgroups.OperatorGroupPaymentTypeDTO();
            case "org.alnovel.model.users.operatorgroups.OperatorGroupVO":
                return new org.alnovel.model.users.operatorgroups.OperatorGroupVO();
            case "org.alnovel.model.users.operators.OperatorActivitiesData":
                return new org.alnovel.model.users.operators.OperatorActivitiesData();
            case "org.alnovel.model.users.operators.OperatorDTO":
                return new org.alnovel.model.users.operators.OperatorDTO();
            case "org.alnovel.model.users.operators.OperatorData":
                return new org.alnovel.model.users.operators.OperatorData();
            case "org.alnovel.model.users.operators.OperatorDataParams":
                return new org.alnovel.model.users.operators.OperatorDataParams();
            case "org.alnovel.model.users.operators.OperatorProfileActionsData":
                return new org.alnovel.model.users.operators.OperatorProfileActionsData();
            case "org.alnovel.model.users.operators.OperatorQuery":
                return new org.alnovel.model.users.operators.OperatorQuery();
            case "org.alnovel.model.users.operators.OperatorRegistrationDTO":
                return new org.alnovel.model.users.operators.OperatorRegistrationDTO();
            case "org.alnovel.model.users.operators.OperatorRegistrationData":
                return new org.alnovel.model.users.operators.OperatorRegistrationData();
            case "org.alnovel.model.users.operators.OperatorVO":
                return new org.alnovel.model.users.operators.OperatorVO();
            case "org.alnovel.model.users.operators.OperatorWithFieldsVO":
                return new org.alnovel.model.users.operators.OperatorWithFieldsVO();
            case "org.alnovel.model.users.operators.OperatorsSearchData":
                return new org.alnovel.model.users.operators.OperatorsSearchData();
            case "org.alnovel.model.users.operators.ViewOperatorProfileData":
                return new org.alnovel.model.users.operators.ViewOperatorProfileData();
            case "org.alnovel.model.users.phones.LandLinePhoneDTO":
                return new org.alnovel.model.users.phones.LandLinePhoneDTO();
            case "org.alnovel.model.users.phones.LandLinePhoneData":
                return new org.alnovel.model.users.phones.LandLinePhoneData();
            case "org.alnovel.model.users.phones.ManagedPhoneVO":
                return new org.alnovel.model.users.phones.ManagedPhoneVO();
            case "org.alnovel.model.users.phones.MobilePhoneDTO":
                return new org.alnovel.model.users.phones.MobilePhoneDTO();
            case "org.alnovel.model.users.phones.MobilePhoneData":
                return new org.alnovel.model.users.phones.MobilePhoneData();
            case "org.alnovel.model.users.phones.PhoneConfigurationData":
                return new org.alnovel.model.users.phones.PhoneConfigurationData();
            case "org.alnovel.model.users.phones.PhoneData":
                return new org.alnovel.model.users.phones.PhoneData();
            case "org.alnovel.model.users.phones.PhoneDataParams":
                return new org.alnovel.model.users.phones.PhoneDataParams();
            case "org.alnovel.model.users.phones.PhoneListData":
                return new org.alnovel.model.users.phones.PhoneListData();
            case "org.alnovel.model.users.phones.PhoneVO":
                return new org.alnovel.model.users.phones.PhoneVO();
            case "org.alnovel.model.users.privacycontrols.PrivacyControlDTO":
                return new org.alnovel.model.users.privacycontrols.PrivacyControlDTO();
            case "org.alnovel.model.users.privacycontrols.PrivacyControlData":
                return new org.alnovel.model.users.privacycontrols.PrivacyControlData();
            case "org.alnovel.model.users.privacycontrols.PrivacyControlDetailedVO":
                return new org.alnovel.model.users.privacycontrols.PrivacyControlDetailedVO();
            case "org.alnovel.model.users.privacycontrols.PrivacyControlResultVO":
                return new org.alnovel.model.users.privacycontrols.PrivacyControlResultVO();
            case "org.alnovel.model.users.privacycontrols.PrivacyControlVO":
                return new org.alnovel.model.users.privacycontrols.PrivacyControlVO();
            case "org.alnovel.model.users.privacysettings.PrivacySettingsDTO":
                return new org.alnovel.model.users.privacysettings.PrivacySettingsDTO();
            case "org.alnovel.model.users.privacysettings.PrivacySettingsData":
                return new org.alnovel.model.users.privacysettings.PrivacySettingsData();
            case "org.alnovel.model.users.products.ActiveAdminProductsData":
                return new org.alnovel.model.users.products.ActiveAdminProductsData();
            case "org.alnovel.model.users.products.ActiveProductsData":
                return new org.alnovel.model.users.products.ActiveProductsData();
            case "org.alnovel.model.users.products.ActiveUserAccountData":
                return new org.alnovel.model.users.products.ActiveUserAccountData();
            case "org.alnovel.model.users.products.ActiveUserProductsData":
                return new org.alnovel.model.users.products.ActiveUserProductsData();
            case "org.alnovel.model.users.products.AdminProductAuthorizationRoleDTO":
                return new org.alnovel.model.users.products.AdminProductAuthorizationRoleDTO();
            case "org.alnovel.model.users.products.AdminProductDTO":
                return new org.alnovel.model.users.products.AdminProductDTO();
            case "org.alnovel.model.users.products.AdminProductData":
                return new org.alnovel.model.users.products.AdminProductData();
            case "org.alnovel.model.users.products.BrokerProductDTO":
                return new org.alnovel.model.users.products.BrokerProductDTO();
            case "org.alnovel.model.users.products.BrokerProductData":
                return new org.alnovel.model.users.products.BrokerProductData();
            case "org.alnovel.model.users.products.MemberProductCustomOperationDTO":
                return new org.alnovel.model.users.products.MemberProductCustomOperationDTO();
            case "org.alnovel.model.users.products.MemberProductDTO":
                return new org.alnovel.model.users.products.MemberProductDTO();
            case "org.alnovel.model.users.products.MemberProductData":
                return new org.alnovel.model.users.products.MemberProductData();
            case "org.alnovel.model.users.products.MyProductPasswordActionDTO":
                return new org.alnovel.model.users.products.MyProductPasswordActionDTO();
            case "org.alnovel.model.users.products.ProductAdminVoucherDTO":
                return new org.alnovel.model.users.products.ProductAdminVoucherDTO();
            case "org.alnovel.model.users.products.ProductBrokerVoucherDTO":
                return new org.alnovel.model.users.products.ProductBrokerVoucherDTO();
            case "org.alnovel.model.users.products.ProductDashboardActionDTO":
                return new org.alnovel.model.users.products.ProductDashboardActionDTO();
            case "org.alnovel.model.users.products.ProductData":
                return new org.alnovel.model.users.products.ProductData();
            case "org.alnovel.model.users.products.ProductLevelData":
                return new org.alnovel.model.users.products.ProductLevelData();
            case "org.alnovel.model.users.products.ProductManagementDTO":
                return new org.alnovel.model.users.products.ProductManagementDTO();
            case "org.alnovel.model.users.products.ProductMemberVoucherDTO":
                return new org.alnovel.model.users.products.ProductMemberVoucherDTO();
            case "org.alnovel.model.users.products.ProductMyAccessClientDTO":
                return new org.alnovel.model.users.products.ProductMyAccessClientDTO();
            case "org.alnovel.model.users.products.ProductMyAdFieldDTO":
                return new org.alnovel.model.users.products.ProductMyAdFieldDTO();
            case "org.alnovel.model.users.products.ProductMyContactFieldDTO":
                return new org.alnovel.model.users.products.ProductMyContactFieldDTO();
            case "org.alnovel.model.users.products.ProductMyProfileFieldDTO":
                return new org.alnovel.model.users.products.ProductMyProfileFieldDTO();
            case "org.alnovel.model.users.products.ProductMyRecordFieldDTO":
                return new org.alnovel.model.users.products.ProductMyRecordFieldDTO();
            case "org.alnovel.model.users.products.ProductMyRecordTypeDTO":
                return new org.alnovel.model.users.products.ProductMyRecordTypeDTO();
            case "org.alnovel.model.users.products.ProductMyTokenTypeDTO":
                return new org.alnovel.model.users.products.ProductMyTokenTypeDTO();
            case "org.alnovel.model.users.products.ProductNotificationDTO":
                return new org.alnovel.model.users.products.ProductNotificationDTO();
            case "org.alnovel.model.users.products.ProductOperatorProfileFieldDTO":
                return new org.alnovel.model.users.products.ProductOperatorProfileFieldDTO();
            case "org.alnovel.model.users.products.ProductQuery":
                return new org.alnovel.model.users.products.ProductQuery();
            case "org.alnovel.model.users.products.ProductRecordFieldDTO":
                return new org.alnovel.model.users.products.ProductRecordFieldDTO();
            case "org.alnovel.model.users.products.ProductRecordTypeDTO":
                return new org.alnovel.model.users.products.ProductRecordTypeDTO();
            case "org.alnovel.model.users.products.ProductSearchData":
                return new org.alnovel.model.users.products.ProductSearchData();
            case "org.alnovel.model.users.products.ProductTransferStatusFlowDTO":
                return new org.alnovel.model.users.products.ProductTransferStatusFlowDTO();
            case "org.alnovel.model.users.products.ProductUserAccessClientDTO":
                return new org.alnovel.model.users.products.ProductUserAccessClientDTO();
            case "org.alnovel.model.users.products.ProductUserAdFieldDTO":
                return new org.alnovel.model.users.products.ProductUserAdFieldDTO();
            case "org.alnovel.model.users.products.ProductUserContactFieldDTO":
                return new org.alnovel.model.users.products.ProductUserContactFieldDTO();
            case "org.alnovel.model.users.products.ProductUserProfileFieldDTO":
                return new org.alnovel.model.users.products.ProductUserProfileFieldDTO();
            case "org.alnovel.model.users.products.ProductUserTokenTypeDTO":
                return new org.alnovel.model.users.products.ProductUserTokenTypeDTO();
            case "org.alnovel.model.users.products.ProductVO":
                return new org.alnovel.model.users.products.ProductVO();
            case "org.alnovel.model.users.products.ProductWithUserAccountVO":
                return new org.alnovel.model.users.products.ProductWithUserAccountVO();
            case "org.alnovel.model.users.products.ProductsCollections":
                return new org.alnovel.model.users.products.ProductsCollections();
            case "org.alnovel.model.users.products.UserBasicFieldActions":
                return new org.alnovel.model.users.products.UserBasicFieldActions();
            case "org.alnovel.model.users.products.UserCustomFieldActions":
                return new org.alnovel.model.users.products.UserCustomFieldActions();
            case "org.alnovel.model.users.products.UserManagementProductData":
                return new org.alnovel.model.users.products.UserManagementProductData();
            case "org.alnovel.model.users.products.UserProductLogVO":
                return new org.alnovel.model.users.products.UserProductLogVO();
            case "org.alnovel.model.users.products.UserProductPasswordActionDTO":
                return new org.alnovel.model.users.products.UserProductPasswordActionDTO();
            case "org.alnovel.model.users.recordfields.RecordCustomFieldDTO":
                return new org.alnovel.model.users.recordfields.RecordCustomFieldDTO();
            case "org.alnovel.model.users.recordfields.RecordCustomFieldData":
                return new org.alnovel.model.users.recordfields.RecordCustomFieldData();
            case "org.alnovel.model.users.recordfields.RecordCustomFieldVO":
                return new org.alnovel.model.users.recordfields.RecordCustomFieldVO();
            case "org.alnovel.model.users.records.RecordData":
                return new org.alnovel.model.users.records.RecordData();
            case "org.alnovel.model.users.records.RecordDataParams":
                return new org.alnovel.model.users.records.RecordDataParams();
            case "org.alnovel.model.users.records.RecordQuery":
                return new org.alnovel.model.users.records.RecordQuery();
            case "org.alnovel.model.users.records.RecordSearchData":
                return new org.alnovel.model.users.records.RecordSearchData();
            case "org.alnovel.model.users.records.RecordVO":
                return new org.alnovel.model.users.records.RecordVO();
            case "org.alnovel.model.users.records.SharedRecordFieldsSearchData":
                return new org.alnovel.model.users.records.SharedRecordFieldsSearchData();
            case "org.alnovel.model.users.records.SystemRecordDTO":
                return new org.alnovel.model.users.records.SystemRecordDTO();
            case "org.alnovel.model.users.records.SystemRecordQuery":
                return new org.alnovel.model.users.records.SystemRecordQuery();
            case "org.alnovel.model.users.records.SystemRecordSearchData":
                return new org.alnovel.model.users.records.SystemRecordSearchData();
            case "org.alnovel.model.users.records.SystemRecordVO":
                return new org.alnovel.model.users.records.SystemRecordVO();
            case "org.alnovel.model.users.records.TiledRecordsData":
                return new org.alnovel.model.users.records.TiledRecordsData();
            case "org.alnovel.model.users.records.UserRecordDTO":
                return new org.alnovel.model.users.records.UserRecordDTO();
            case "org.alnovel.model.users.records.UserRecordQuery":
                return new org.alnovel.model.users.records.UserRecordQuery();
            case "org.alnovel.model.users.records.UserRecordSearchData":
                return new org.alnovel.model.users.records.UserRecordSearchData();
            case "org.alnovel.model.users.records.UserRecordVO":
                return new org.alnovel.model.users.records.UserRecordVO();
            case "org.alnovel.model.users.recordsections.RecordSectionDTO":
                return new org.alnovel.model.users.recordsections.RecordSectionDTO();
            case "org.alnovel.model.users.recordsections.RecordSectionData":
                return new org.alnovel.model.users.recordsections.RecordSectionData();
            case "org.alnovel.model.users.recordsections.RecordSectionVO":
                return new org.alnovel.model.users.recordsections.RecordSectionVO();
            case "org.alnovel.model.users.recordtypes.RecordCustomFieldDetailedVO":
                return new org.alnovel.model.users.recordtypes.RecordCustomFieldDetailedVO();
            case "org.alnovel.model.users.recordtypes.RecordTypeCountVO":
                return new org.alnovel.model.users.recordtypes.RecordTypeCountVO();
            case "org.alnovel.model.users.recordtypes.RecordTypeData":
                return new org.alnovel.model.users.recordtypes.RecordTypeData();
            case "org.alnovel.model.users.recordtypes.RecordTypeVO":
                return new org.alnovel.model.users.recordtypes.RecordTypeVO();
            case "org.alnovel.model.users.recordtypes.RecordTypeWithMenuVO":
                return new org.alnovel.model.users.recordtypes.RecordTypeWithMenuVO();
            case "org.alnovel.model.users.recordtypes.SystemRecordTypeDTO":
                return new org.alnovel.model.users.recordtypes.SystemRecordTypeDTO();
            case "org.alnovel.model.users.recordtypes.UserRecordTypeDTO":
                return new org.alnovel.model.users.recordtypes.UserRecordTypeDTO();
            case "org.alnovel.model.users.references.GeneralReferenceDTO":
                return new org.alnovel.model.users.references.GeneralReferenceDTO();
            case "org.alnovel.model.users.references.GeneralReferenceData":
                return new org.alnovel.model.users.references.GeneralReferenceData();
            case "org.alnovel.model.users.references.GeneralReferenceDataParams":
                return new org.alnovel.model.users.references.GeneralReferenceDataParams();
            case "org.alnovel.model.users.references.GeneralReferenceQuery":
                return new org.alnovel.model.users.references.GeneralReferenceQuery();
            case "org.alnovel.model.users.references.GeneralReferenceSearchData":
                return new org.alnovel.model.users.references.GeneralReferenceSearchData();
            case "org.alnovel.model.users.references.GeneralReferenceVO":
                return new org.alnovel.model.users.references.GeneralReferenceVO();
            case "org.alnovel.model.users.references.ReferenceStatisticsVO":
                return new org.alnovel.model.users.references.ReferenceStatisticsVO();
            case "org.alnovel.model.users.references.ReferenceVO":
                return new org.alnovel.model.users.references.ReferenceVO();
            case "org.alnovel.model.users.references.TransactionFeedbackDTO":
                return new org.alnovel.model.users.references.TransactionFeedbackDTO();
            case "org.alnovel.model.users.references.TransactionFeedbackData":
                return new org.alnovel.model.users.references.TransactionFeedbackData();
            case "org.alnovel.model.users.references.TransactionFeedbackQuery":
                return new org.alnovel.model.users.references.TransactionFeedbackQuery();
            case "org.alnovel.model.users.references.TransactionFeedbackSearchData":
                return new org.alnovel.model.users.references.TransactionFeedbackSearchData();
            case "org.alnovel.model.users.references.TransactionFeedbackVO":
                return new org.alnovel.model.users.references.TransactionFeedbackVO();
            case "org.alnovel.model.users.references.TransactionsAwaitingFeedbackQuery":
                return new org.alnovel.model.users.references.TransactionsAwaitingFeedbackQuery();
            case "org.alnovel.model.users.users.ActivitiesData":
                return new org.alnovel.model.users.users.ActivitiesData();
            case "org.alnovel.model.users.users.AddressFieldValueForSearchDTO":
                return new org.alnovel.model.users.users.AddressFieldValueForSearchDTO();
            case "org.alnovel.model.users.users.BasicProfileActionsData":
                return new org.alnovel.model.users.users.BasicProfileActionsData();
            case "org.alnovel.model.users.users.BasicProfileFieldValueForSearchDTO":
                return new org.alnovel.model.users.users.BasicProfileFieldValueForSearchDTO();
            case "org.alnovel.model.users.users.BasicUserVO":
                return new org.alnovel.model.users.users.BasicUserVO();
            case "org.alnovel.model.users.users.ChangeUserStatusData":
                return new org.alnovel.model.users.users.ChangeUserStatusData();
            case "org.alnovel.model.users.users.ChangeUserStatusParams":
                return new org.alnovel.model.users.users.ChangeUserStatusParams();
            case "org.alnovel.model.users.users.ConnectedUserQuery":
                return new org.alnovel.model.users.users.ConnectedUserQuery();
            case "org.alnovel.model.users.users.ConnectedUserSearchData":
                return new org.alnovel.model.users.users.ConnectedUserSearchData();
            case "org.alnovel.model.users.users.ConnectedUserVO":
                return new org.alnovel.model.users.users.ConnectedUserVO();
            case "org.alnovel.model.users.users.EditProfileData":
                return new org.alnovel.model.users.users.EditProfileData();
            case "org.alnovel.model.users.users.HomeData":
                return new org.alnovel.model.users.users.HomeData();
            case "org.alnovel.model.users.users.PasswordRegistrationDTO":
                return new org.alnovel.model.users.users.PasswordRegistrationDTO();
            case "org.alnovel.model.users.users.PasswordRegistrationData":
                return new org.alnovel.model.users.users.PasswordRegistrationData();
            case "org.alnovel.model.users.users.ProfileActionsData":
                return new org.alnovel.model.users.users.ProfileActionsData();
            case "org.alnovel.model.users.users.PublicRegistrationDTO":
                return new org.alnovel.model.users.users.PublicRegistrationDTO();
            case "org.alnovel.model.users.users.PublicRegistrationData":
                return new org.alnovel.model.users.users.PublicRegistrationData();
            case "org.alnovel.model.users.users.RegionalSettingsDTO":
                return new org.alnovel.model.users.users.RegionalSettingsDTO();
            case "org.alnovel.model.users.users.UserAccountData":
                return new org.alnovel.model.users.users.UserAccountData();
            case "org.alnovel.model.users.users.UserActivitiesData":
                return new org.alnovel.model.users.users.UserActivitiesData();
            case "org.alnovel.model.users.users.UserCustomImageVO":
                return new org.alnovel.model.users.users.UserCustomImageVO();
            case "org.alnovel.model.users.users.UserCustomImagesListData":
                return new org.alnovel.model.users.users.UserCustomImagesListData();
            case "org.alnovel.model.users.users.UserDTO":
                return new org.alnovel.model.users.users.UserDTO();
            case "org.alnovel.model.users.users.UserData":
                return new org.alnovel.model.users.users.UserData();
            case "org.alnovel.model.users.users.UserDataParams":
                return new org.alnovel.model.users.users.UserDataParams();
            case "org.alnovel.model.users.users.UserDetailedVO":
                return new org.alnovel.model.users.users.UserDetailedVO();
            case "org.alnovel.model.users.users.UserImageVO":
                return new org.alnovel.model.users.users.UserImageVO();
            case "org.alnovel.model.users.users.UserImagesListData":
                return new org.alnovel.model.users.users.UserImagesListData();
            case "org.alnovel.model.users.users.UserLocatorVO":
                return new org.alnovel.model.users.users.UserLocatorVO();
            case "org.alnovel.model.users.users.UserLoginDTO":
                return new org.alnovel.model.users.users.UserLoginDTO();
            case "org.alnovel.model.users.users.UserLoginDetailedResult":
                return new org.alnovel.model.users.users.UserLoginDetailedResult();
            case "org.alnovel.model.users.users.UserLoginResult":
                return new org.alnovel.model.users.users.UserLoginResult();
            case "org.alnovel.model.users.users.UserMapDirectoryData":
                return new org.alnovel.model.users.users.UserMapDirectoryData();
            case "org.alnovel.model.users.users.UserPrincipalData":
                return new org.alnovel.model.users.users.UserPrincipalData();
            case "org.alnovel.model.users.users.UserProductsCollections":
                return new org.alnovel.model.users.users.UserProductsCollections();
            case "org.alnovel.model.users.users.UserQuery":
                return new org.alnovel.model.users.users.UserQuery();
            case "org.alnovel.model.users.users.UserRegistrationByMemberDTO":
                return new org.alnovel.model.users.users.UserRegistrationByMemberDTO();
            case "org.alnovel.model.users.users.UserRegistrationByMemberData":
                return new org.alnovel.model.users.users.UserRegistrationByMemberData();
            case "org.alnovel.model.users.users.UserRegistrationDTO":
                return new org.alnovel.model.users.users.UserRegistrationDTO();
            case "org.alnovel.model.users.users.UserRegistrationData":
                return new org.alnovel.model.users.users.UserRegistrationData();
            case "org.alnovel.model.users.users.UserRegistrationResult":
                return new org.alnovel.model.users.users.UserRegistrationResult();
            case "org.alnovel.model.users.users.UserSearchData":
                return new org.alnovel.model.users.users.UserSearchData();
            case "org.alnovel.model.users.users.UserStatusLogVO":
                return new org.alnovel.model.users.users.UserStatusLogVO();
            case "org.alnovel.model.users.users.UserVO":
                return new org.alnovel.model.users.users.UserVO();
            case "org.alnovel.model.users.users.UserValidationResult":
                return new org.alnovel.model.users.users.UserValidationResult();
            case "org.alnovel.model.users.users.UserWithFieldsVO":
                return new org.alnovel.model.users.users.UserWithFieldsVO();
            case "org.alnovel.model.users.users.UserWithRolesVO":
                return new org.alnovel.model.users.users.UserWithRolesVO();
            case "org.alnovel.model.users.users.ValidateRegistrationFieldParams":
                return new org.alnovel.model.users.users.ValidateRegistrationFieldParams();
            case "org.alnovel.model.users.users.ViewProfileData":
                return new org.alnovel.model.users.users.ViewProfileData();
            case "org.alnovel.model.utils.AmountSummaryVO":
                return new org.alnovel.model.utils.AmountSummaryVO();
            case "org.alnovel.model.utils.CountryVO":
                return new org.alnovel.model.utils.CountryVO();
            case "org.alnovel.model.utils.CurrencyAmountDTO":
                return new org.alnovel.model.utils.CurrencyAmountDTO();
            case "org.alnovel.model.utils.CurrencyAmountRangeDTO":
                return new org.alnovel.model.utils.CurrencyAmountRangeDTO();
            case "org.alnovel.model.utils.DatePeriodDTO":
                return new org.alnovel.model.utils.DatePeriodDTO();
            case "org.alnovel.model.utils.DecimalRangeDTO":
                return new org.alnovel.model.utils.DecimalRangeDTO();
            case "org.alnovel.model.utils.DimensionsDTO":
                return new org.alnovel.model.utils.DimensionsDTO();
            case "org.alnovel.model.utils.DistanceDTO":
                return new org.alnovel.model.utils.DistanceDTO();
            case "org.alnovel.model.utils.FileInfo":
                return new org.alnovel.model.utils.FileInfo();
            case "org.alnovel.model.utils.FileSizeDTO":
                return new org.alnovel.model.utils.FileSizeDTO();
            case "org.alnovel.model.utils.IntegerRangeDTO":
                return new org.alnovel.model.utils.IntegerRangeDTO();
            case "org.alnovel.model.utils.LatLongDTO":
                return new org.alnovel.model.utils.LatLongDTO();
            case "org.alnovel.model.utils.LocaleVO":
                return new org.alnovel.model.utils.LocaleVO();
            case "org.alnovel.model.utils.LocalizationData":
                return new org.alnovel.model.utils.LocalizationData();
            case "org.alnovel.model.utils.NumberGenerationDTO":
                return new org.alnovel.model.utils.NumberGenerationDTO();
            case "org.alnovel.model.utils.ParameterVO":
                return new org.alnovel.model.utils.ParameterVO();
            case "org.alnovel.model.utils.PeriodPreselectorOptionData":
                return new org.alnovel.model.utils.PeriodPreselectorOptionData();
            case "org.alnovel.model.utils.PredefinedPeriodData":
                return new org.alnovel.model.utils.PredefinedPeriodData();
            case "org.alnovel.model.utils.PushNotificationEvent":
                return new org.alnovel.model.utils.PushNotificationEvent();
            case "org.alnovel.model.utils.PushNotificationEventFilter":
                return new org.alnovel.model.utils.PushNotificationEventFilter();
            case "org.alnovel.model.utils.RawFileVO":
                return new org.alnovel.model.utils.RawFileVO();
            case "org.alnovel.model.utils.SearchByDistanceData":
                return new org.alnovel.model.utils.SearchByDistanceData();
            case "org.alnovel.model.utils.StoredFileVO":
                return new org.alnovel.model.utils.StoredFileVO();
            case "org.alnovel.model.utils.TimeIntervalDTO":
                return new org.alnovel.model.utils.TimeIntervalDTO();
            case "org.alnovel.model.utils.TimeZoneVO":
                return new org.alnovel.model.utils.TimeZoneVO();
            case "org.alnovel.model.AlnovelException":
                return new org.alnovel.model.AlnovelException();
            case "org.alnovel.model.BusinessException":
                return new org.alnovel.model.BusinessException();
            case "org.alnovel.model.ConstraintViolatedOnRemoveException":
                return new org.alnovel.model.ConstraintViolatedOnRemoveException();
            case "org.alnovel.model.CredentialsNotSuppliedException":
                return new org.alnovel.model.CredentialsNotSuppliedException();
            case "org.alnovel.model.DataAccessException":
                return new org.alnovel.model.DataAccessException();
            case "org.alnovel.model.EntityNotFoundException":
                return new org.alnovel.model.EntityNotFoundException();
            case "org.alnovel.model.FileParsingException":
                return new org.alnovel.model.FileParsingException();
            case "org.alnovel.model.FrameworkException":
                return new org.alnovel.model.FrameworkException();
            case "org.alnovel.model.IllegalActionException":
                return new org.alnovel.model.IllegalActionException();
            case "org.alnovel.model.IllegalInvocationException":
                return new org.alnovel.model.IllegalInvocationException();
            case "org.alnovel.model.LockAcquisitionException":
                return new org.alnovel.model.LockAcquisitionException();
            case "org.alnovel.model.MaxItemsException":
                return new org.alnovel.model.MaxItemsException();
            case "org.alnovel.model.QueryParseException":
                return new org.alnovel.model.QueryParseException();
            case "org.alnovel.model.ReportExecutionException":
                return new org.alnovel.model.ReportExecutionException();
            case "org.alnovel.model.RetryException":
                return new org.alnovel.model.RetryException();
            case "org.alnovel.model.StaleEntityException":
                return new org.alnovel.model.StaleEntityException();
            case "org.alnovel.model.StoredFileException":
                return new org.alnovel.model.StoredFileException();
            case "org.alnovel.model.UnexpectedDataAccessException":
                return new org.alnovel.model.UnexpectedDataAccessException();
            case "org.alnovel.model.UserStatusException":
                return new org.alnovel.model.UserStatusException();
            case "org.alnovel.model.ValidationException":
                return new org.alnovel.model.ValidationException();
            case "org.alnovel.model.access.ExpiredPasswordException":
                return new org.alnovel.model.access.ExpiredPasswordException();
            case "org.alnovel.model.access.InaccessibleChannelException":
                return new org.alnovel.model.access.InaccessibleChannelException();
            case "org.alnovel.model.access.IndefinitelyBlockedPasswordException":
                return new org.alnovel.model.access.IndefinitelyBlockedPasswordException();
            case "org.alnovel.model.access.InvalidAccessClientException":
                return new org.alnovel.model.access.InvalidAccessClientException();
            case "org.alnovel.model.access.InvalidChannelUsageException":
                return new org.alnovel.model.access.InvalidChannelUsageException();
            case "org.alnovel.model.access.InvalidNetworkException":
                return new org.alnovel.model.access.InvalidNetworkException();
            case "org.alnovel.model.access.InvalidPasswordException":
                return new org.alnovel.model.access.InvalidPasswordException();
            case "org.alnovel.model.access.InvalidSecurityAnswerException":
                return new org.alnovel.model.access.InvalidSecurityAnswerException();
            case "org.alnovel.model.access.InvalidSessionDataException":
                return new org.alnovel.model.access.InvalidSessionDataException();
            case "org.alnovel.model.access.InvalidTokenException":
                return new org.alnovel.model.access.InvalidTokenException();
            case "org.alnovel.model.access.LoggedOutException":
                return new org.alnovel.model.access.LoggedOutException();
            case "org.alnovel.model.access.LoginException":
                return new org.alnovel.model.access.LoginException();
            case "org.alnovel.model.access.MaxTokenActivationAttemptsException":
                return new org.alnovel.model.access.MaxTokenActivationAttemptsException();
            case "org.alnovel.model.access.OperatorWithPendingAgreementsException":
                return new org.alnovel.model.access.OperatorWithPendingAgreementsException();
            case "org.alnovel.model.access.PasswordException":
                return new org.alnovel.model.access.PasswordException();
            case "org.alnovel.model.access.PermissionDeniedException":
                return new org.alnovel.model.access.PermissionDeniedException();
            case "org.alnovel.model.access.RemoteAddressBlockedException":
                return new org.alnovel.model.access.RemoteAddressBlockedException();
            case "org.alnovel.model.access.TemporarilyBlockedPasswordException":
                return new org.alnovel.model.access.TemporarilyBlockedPasswordException();
            case "org.alnovel.model.access.TokenAlreadyInUseException":
                return new org.alnovel.model.access.TokenAlreadyInUseException();
            case "org.alnovel.model.access.UnauthorizedAddressException":
                return new org.alnovel.model.access.UnauthorizedAddressException();
            case "org.alnovel.model.access.UnauthorizedURLException":
                return new org.alnovel.model.access.UnauthorizedURLException();
            case "org.alnovel.model.banking.InsufficientBalanceException":
                return new org.alnovel.model.banking.InsufficientBalanceException();
            case "org.alnovel.model.banking.MaxAmountPerDayExceededException":
                return new org.alnovel.model.banking.MaxAmountPerDayExceededException();
            case "org.alnovel.model.banking.MaxAmountPerMonthExceededException":
                return new org.alnovel.model.banking.MaxAmountPerMonthExceededException();
            case "org.alnovel.model.banking.MaxAmountPerWeekExceededException":
                return new org.alnovel.model.banking.MaxAmountPerWeekExceededException();
            case "org.alnovel.model.banking.MaxPaymentsPerDayExceededException":
                return new org.alnovel.model.banking.MaxPaymentsPerDayExceededException();
            case "org.alnovel.model.banking.MaxPaymentsPerMonthExceededException":
                return new org.alnovel.model.banking.MaxPaymentsPerMonthExceededException();
            case "org.alnovel.model.banking.MaxPaymentsPerWeekExceededException":
                return new org.alnovel.model.banking.MaxPaymentsPerWeekExceededException();
            case "org.alnovel.model.banking.MinTimeBetweenPaymentsException":
                return new org.alnovel.model.banking.MinTimeBetweenPaymentsException();
            case "org.alnovel.model.banking.PosPayerException":
                return new org.alnovel.model.banking.PosPayerException();
            case "org.alnovel.model.banking.PosPayerNotInChannelException":
                return new org.alnovel.model.banking.PosPayerNotInChannelException();
            case "org.alnovel.model.banking.PosPayerNotOperativeException":
                return new org.alnovel.model.banking.PosPayerNotOperativeException();
            case "org.alnovel.model.banking.TransferException":
                return new org.alnovel.model.banking.TransferException();
            case "org.alnovel.model.banking.UpperCreditLimitReachedException":
                return new org.alnovel.model.banking.UpperCreditLimitReachedException();
            case "org.alnovel.model.banking.vouchers.BuyingMaxAmountReachedForPeriodException":
                return new org.alnovel.model.banking.vouchers.BuyingMaxAmountReachedForPeriodException();
            case "org.alnovel.model.banking.vouchers.BuyingMaxOpenAmountException":
                return new org.alnovel.model.banking.vouchers.BuyingMaxOpenAmountException();
            case "org.alnovel.model.banking.vouchers.BuyingNotAllowedForUserException":
                return new org.alnovel.model.banking.vouchers.BuyingNotAllowedForUserException();
            case "org.alnovel.model.banking.vouchers.MaxTotalOpenAmountException":
                return new org.alnovel.model.banking.vouchers.MaxTotalOpenAmountException();
            case "org.alnovel.model.banking.vouchers.RedeemingNotAllowedForUserException":
                return new org.alnovel.model.banking.vouchers.RedeemingNotAllowedForUserException();
            case "org.alnovel.model.banking.vouchers.RedeemingNotAllowedForVoucherException":
                return new org.alnovel.model.banking.vouchers.RedeemingNotAllowedForVoucherException();
            case "org.alnovel.model.banking.vouchers.RedeemingNotAllowedTodayException":
                return new org.alnovel.model.banking.vouchers.RedeemingNotAllowedTodayException();
            case "org.alnovel.model.banking.vouchers.RedeemingNotAllowedYetException":
                return new org.alnovel.model.banking.vouchers.RedeemingNotAllowedYetException();
            case "org.alnovel.model.banking.vouchers.RedeemingUserBlockedException":
                return new org.alnovel.model.banking.vouchers.RedeemingUserBlockedException();
            case "org.alnovel.model.marketplace.CannotBuyException":
                return new org.alnovel.model.marketplace.CannotBuyException();
            case "org.alnovel.model.marketplace.OutOfStockException":
                return new org.alnovel.model.marketplace.OutOfStockException();
            case "org.alnovel.model.messaging.sms.SmsSendingException":
                return new org.alnovel.model.messaging.sms.SmsSendingException();
            case "org.alnovel.model.system.licensing.InstanceServerOfflineException":
                return new org.alnovel.model.system.licensing.InstanceServerOfflineException();
            case "org.alnovel.model.system.licensing.LicenseAuthenticationException":
                return new org.alnovel.model.system.licensing.LicenseAuthenticationException();
            case "org.alnovel.model.system.licensing.LicenseServerOfflineException":
                return new org.alnovel.model.system.licensing.LicenseServerOfflineException();
            case "org.alnovel.model.system.scripts.CustomScriptException":
                return new org.alnovel.model.system.scripts.CustomScriptException();
            case "org.alnovel.model.utils.ResponseException":
                return new org.alnovel.model.utils.ResponseException();
            // plain objects, whose fields setField sets
            case "org.alnovel.model.access.BasicInitializationData":
                return new org.alnovel.model.access.BasicInitializationData();
            case "org.alnovel.model.access.BasicInitializationWithContentData":
                return new org.alnovel.model.access.BasicInitializationWithContentData();
            case "org.alnovel.model.access.GuestInitializationData":
                return new org.alnovel.model.access.GuestInitializationData();
            case "org.alnovel.model.access.InitializationData":
                return new org.alnovel.model.access.InitializationData();
            case "org.alnovel.model.access.LoginData":
                return new org.alnovel.model.access.LoginData();
            case "org.alnovel.model.access.UserInitializationData":
                return new org.alnovel.model.access.UserInitializationData();
            case "org.alnovel.model.access.clients.AccessClientDataParams":
                return new org.alnovel.model.access.clients.AccessClientDataParams();
            case "org.alnovel.model.access.clients.AccessClientTypeData":
                return new org.alnovel.model.access.clients.AccessClientTypeData();
            case "org.alnovel.model.access.clients.AccessClientsListData":
                return new org.alnovel.model.access.clients.AccessClientsListData();
            case "org.alnovel.model.access.clients.AccessClientsSearchData":
                return new org.alnovel.model.access.clients.AccessClientsSearchData();
            case "org.alnovel.model.access.login.UserAuthVO":
                return new org.alnovel.model.access.login.UserAuthVO();
            case "org.alnovel.model.access.passwords.ChangeForgottenPasswordData":
                return new org.alnovel.model.access.passwords.ChangeForgottenPasswordData();
            case "org.alnovel.model.access.passwords.ChangePasswordData":
                return new org.alnovel.model.access.passwords.ChangePasswordData();
            case "org.alnovel.model.access.passwords.SecurityQuestionVO":
                return new org.alnovel.model.access.passwords.SecurityQuestionVO();
            case "org.alnovel.model.access.passwords.SetSecurityQuestionData":
                return new org.alnovel.model.access.passwords.SetSecurityQuestionData();
            case "org.alnovel.model.access.passwords.UserPasswordsData":
                return new org.alnovel.model.access.passwords.UserPasswordsData();
            case "org.alnovel.model.access.principaltypes.PrincipalVO":
                return new org.alnovel.model.access.principaltypes.PrincipalVO();
            case "org.alnovel.model.access.tokens.ExternalNFCTagAuthenticateData":
                return new org.alnovel.model.access.tokens.ExternalNFCTagAuthenticateData();
            case "org.alnovel.model.access.tokens.InitializeNFCTagData":
                return new org.alnovel.model.access.tokens.InitializeNFCTagData();
            case "org.alnovel.model.access.tokens.InitializeNFCTagResult":
                return new org.alnovel.model.access.tokens.InitializeNFCTagResult();
            case "org.alnovel.model.access.tokens.PersonalizeNFCTagData":
                return new org.alnovel.model.access.tokens.PersonalizeNFCTagData();
            case "org.alnovel.model.access.tokens.TokenBarcodeParams":
                return new org.alnovel.model.access.tokens.TokenBarcodeParams();
            case "org.alnovel.model.access.tokens.TokenDataParams":
                return new org.alnovel.model.access.tokens.TokenDataParams();
            case "org.alnovel.model.access.tokens.TokenSearchData":
                return new org.alnovel.model.access.tokens.TokenSearchData();
            case "org.alnovel.model.access.tokens.TokensListData":
                return new org.alnovel.model.access.tokens.TokensListData();
            case "org.alnovel.model.access.userchannels.UserChannelData":
                return new org.alnovel.model.access.userchannels.UserChannelData();
            case "org.alnovel.model.access.userchannels.UserChannelsData":
                return new org.alnovel.model.access.userchannels.UserChannelsData();
            case "org.alnovel.model.messaging.alerts.SystemAlertSearchData":
                return new org.alnovel.model.messaging.alerts.SystemAlertSearchData();
            case "org.alnovel.model.messaging.errorlogs.ErrorLogSearchData":
                return new org.alnovel.model.messaging.errorlogs.ErrorLogSearchData();
            case "org.alnovel.model.messaging.mailinglists.MailingListSearchData":
                return new org.alnovel.model.messaging.mailinglists.MailingListSearchData();
            case "org.alnovel.model.messaging.mailinglists.SendMailingListData":
                return new org.alnovel.model.messaging.mailinglists.SendMailingListData();
            case "org.alnovel.model.messaging.messages.MessageData":
                return new org.alnovel.model.messaging.messages.MessageData();
            case "org.alnovel.model.messaging.messages.MessageSearchData":
                return new org.alnovel.model.messaging.messages.MessageSearchData();
            case "org.alnovel.model.messaging.messages.NewMessagePushNotificationData":
                return new org.alnovel.model.messaging.messages.NewMessagePushNotificationData();
            case "org.alnovel.model.messaging.messages.SendInviteMessageData":
                return new org.alnovel.model.messaging.messages.SendInviteMessageData();
            case "org.alnovel.model.messaging.messages.SendMessageData":
                return new org.alnovel.model.messaging.messages.SendMessageData();
            case "org.alnovel.model.messaging.notifications.NewNotificationPushNotificationData":
                return new org.alnovel.model.messaging.notifications.NewNotificationPushNotificationData();
            case "org.alnovel.model.messaging.notifications.NotificationsStatusVO":
                return new org.alnovel.model.messaging.notifications.NotificationsStatusVO();
            case "org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData":
                return new org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData();
            case "org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsData":
                return new org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsData();
            case "org.alnovel.model.utils.AuthorizationData":
                return new org.alnovel.model.utils.AuthorizationData();
            default:
                return null;
        }
    }

    private Constructors() {
    }
}
