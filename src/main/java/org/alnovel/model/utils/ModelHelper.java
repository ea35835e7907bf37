package org.alnovel.model.utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.google.common.annotations.GwtIncompatible;

import org.alnovel.model.Bean;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityVO;
import org.alnovel.model.IEntity;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.model.Property;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.contentmanagement.themes.ThemeImageVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.advertisements.AdCategoryImageVO;
import org.alnovel.model.marketplace.advertisements.AdImageVO;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.system.fields.CustomFieldValueImageVO;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.SystemCustomImageVO;
import org.alnovel.model.system.images.TempImageVO;
import org.alnovel.model.system.imports.ImportedImageVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeImageVO;
import org.alnovel.model.users.contactinfos.ContactInfoImageVO;
import org.alnovel.model.users.operators.OperatorWithFieldsVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.UserCustomImageVO;
import org.alnovel.model.users.users.UserImageVO;
import org.alnovel.model.users.users.RegistrationStatus;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.UserValidationResult;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.MessageProducer;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * Helper methods for model objects.
 * <p>
 * Entities are referred to by strings in the same way everywhere: a numeric string is an id, and
 * any other string is a key, such as an internal name, a number or a token. A key which is only
 * digits is written with a single quote before it, so it is not taken as an id. A user is referred
 * to by a principal, such as a username or e-mail, by its id, or by <code>self</code> for the
 * logged user; an account owner is a user or <code>system</code>.
 */
public class ModelHelper {

    /**
     * The string which refers to the logged user
     */
    public static final String SELF = "self";

    /**
     * The string which refers to the system as account owner
     */
    public static final String SYSTEM = "system";

    private static final char KEY_PREFIX = '\'';

    /**
     * The properties which hold the key of a VO, in the order they are looked for
     */
    private static final String[] KEY_PROPERTIES = { "internalName", "ticketNumber", "transactionNumber", "number", "token", "productNumber" };

    /**
     * Returns the account owner referred to by the string: the system, or a user. Blank gives null.
     */
    @GwtIncompatible
    public static InternalAccountOwner accountOwner(final String string) {
        final String text = StringHelper.trimToNull(string);
        if (text == null) {
            return null;
        } else if (SYSTEM.equalsIgnoreCase(text)) {
            return SystemAccountOwner.instance();
        }
        return voFromString(UserLocatorVO.class, text);
    }

    public static AmountSummaryVO amountSummary(final BigDecimal sum, final BigDecimal average, final int count, final CurrencyVO currency) {
        final AmountSummaryVO summary = new AmountSummaryVO();
        summary.setSum(sum);
        summary.setAverage(average);
        summary.setCount(count);
        summary.setCurrency(currency);
        return summary;
    }

    /**
     * Clears the ids and versions of the DTOs, so they are saved as new ones
     */
    public static void clearIds(final Collection<? extends EntityDTO> dtos) {
        if (dtos != null) {
            for (final EntityDTO dto : dtos) {
                removeId(dto);
            }
        }
    }

    /**
     * Copies to a bean the values of the properties which another bean has with the same names
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void copyProperties(final Bean from, final Bean to) {
        for (final Property property : to.properties()) {
            final Property source = from.property(property.getName());
            if (source != null) {
                to.set(property, from.get(source));
            }
        }
    }

    /**
     * Returns a period with the given begin and end, either of which may be null for an open period
     */
    public static DatePeriodDTO datePeriod(final DateTime begin, final DateTime end) {
        final DatePeriodDTO period = new DatePeriodDTO();
        period.setBegin(begin);
        period.setEnd(end);
        return period;
    }

    /**
     * Returns the amount in the currency, or null when there is no amount
     */
    public static CurrencyAmountDTO currencyAmount(final CurrencyVO currency, final BigDecimal amount) {
        if (amount == null) {
            return null;
        }
        final CurrencyAmountDTO result = new CurrencyAmountDTO();
        result.setCurrency(currency);
        result.setAmount(amount);
        return result;
    }

    public static DecimalRangeDTO decimalRange(final BigDecimal min, final BigDecimal max) {
        final DecimalRangeDTO range = new DecimalRangeDTO();
        range.setMin(min);
        range.setMax(max);
        return range;
    }

    public static DimensionsDTO dimensions(final Integer width, final Integer height) {
        final DimensionsDTO dimensions = new DimensionsDTO();
        dimensions.setWidth(width);
        dimensions.setHeight(height);
        return dimensions;
    }

    /**
     * Whether both locations are null, or both have the same latitude and longitude, regardless
     * of the scale
     */
    public static boolean equals(final LatLongDTO location1, final LatLongDTO location2) {
        if (location1 == null || location2 == null) {
            return location1 == location2;
        }
        return sameValue(location1.getLatitude(), location2.getLatitude()) && sameValue(location1.getLongitude(), location2.getLongitude());
    }

    /**
     * Writes a key with a single quote before it when it is only digits, so it is not taken as
     * an id
     */
    public static String escapeIdentifierIfNeeded(final String key) {
        return isId(key) ? KEY_PREFIX + key : key;
    }

    /**
     * Returns the internal name or id by which a category can be found again
     */
    public static String getActualInternalNameOrId(final AdCategoryDetailedVO category) {
        return internalNameOrId(category);
    }

    /**
     * Returns the MIME types of the given groups, together with the other explicit MIME types
     */
    public static Set<String> getAllowedMimeTypes(final Collection<FileMimeType> mimeTypes, final Collection<String> otherMimeTypes) {
        final Set<String> result = new LinkedHashSet<String>();
        if (mimeTypes != null) {
            for (final FileMimeType mimeType : mimeTypes) {
                result.addAll(mimeType.getMimeTypes());
            }
        }
        if (otherMimeTypes != null) {
            for (final String other : otherMimeTypes) {
                final String trimmed = StringHelper.trimToNull(other);
                if (trimmed != null) {
                    result.add(trimmed);
                }
            }
        }
        return result;
    }

    /**
     * Returns the message shown when the e-mail of a user registration was validated
     */
    public static String getEmailValidationMesssage(final UserValidationResult result, final MessageProducer messageProducer) {
        final MessageKey key = result != null && result.isActive() ? UsersKeys.Users.EMAIL_VALIDATED_USER_ACTIVATED : UsersKeys.Users.EMAIL_VALIDATED;
        return messageProducer.message(key);
    }

    /**
     * Returns the message shown to a user who has just registered, according to the status of the
     * new user
     */
    public static String getPublicRegistrationMesssage(final UserRegistrationResult result, final MessageProducer messageProducer) {
        final MessageKey key = RegistrationStatus.resolverForPublicRegistration().resolveKey(result == null ? null : result.getStatus());
        return key == null ? null : messageProducer.message(key);
    }

    /**
     * Returns the value of the first property which is not empty
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Object getFirstNonEmpty(final Bean bean, final List<Property<?, ?>> properties) {
        if (bean != null && properties != null) {
            for (final Property property : properties) {
                final Object value = bean.get(property);
                if (ObjectHelper.isNotEmpty(value)) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Returns a text for users for each group of file types, and each other MIME type as is
     */
    public static List<String> getFriendlyMimeTypes(final Collection<FileMimeType> mimeTypes, final Collection<String> otherMimeTypes,
            final MessageProducer messageProducer) {
        final List<String> result = new ArrayList<String>();
        if (mimeTypes != null) {
            for (final FileMimeType mimeType : mimeTypes) {
                final MessageKey key = friendlyKey(mimeType);
                if (key != null) {
                    result.add(messageProducer.message(key));
                }
            }
        }
        if (otherMimeTypes != null) {
            for (final String other : otherMimeTypes) {
                final String trimmed = StringHelper.trimToNull(other);
                if (trimmed != null) {
                    result.add(trimmed);
                }
            }
        }
        return result;
    }

    /**
     * Returns a text for users for the given MIME types: those in a group of file types give the
     * group name, once, and the others are shown as they are
     */
    public static List<String> getFriendlyMimeTypes(final Collection<String> mimeTypes, final MessageProducer messageProducer) {
        final Set<FileMimeType> groups = new LinkedHashSet<FileMimeType>();
        final List<String> others = new ArrayList<String>();
        if (mimeTypes != null) {
            for (final String mimeType : mimeTypes) {
                final FileMimeType group = groupOf(mimeType);
                if (group == null) {
                    others.add(mimeType);
                } else {
                    groups.add(group);
                }
            }
        }
        return getFriendlyMimeTypes(groups, others, messageProducer);
    }

    /**
     * Returns the path from the topmost ancestor of a bean down to the bean, following the property
     * which holds the parent. Null gives an empty list.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static <T> List<T> getHierarchyPath(final T bean, final Property<?, ?> parentProperty) {
        final List<T> path = new ArrayList<T>();
        Object current = bean;
        while (current instanceof Bean && !path.contains(current)) {
            path.add(0, (T) current);
            current = ((Bean) current).get((Property) parentProperty);
        }
        return path;
    }

    /**
     * Returns the number of ancestors of a bean, following the property which holds the parent. A
     * bean without parent is at level 0.
     */
    public static int getLevel(final Object bean, final Property<?, ?> parentProperty) {
        return Math.max(0, getHierarchyPath(bean, parentProperty).size() - 1);
    }

    public static IntegerRangeDTO integerRange(final Integer min, final Integer max) {
        final IntegerRangeDTO range = new IntegerRangeDTO();
        range.setMin(min);
        range.setMax(max);
        return range;
    }

    /**
     * Returns the internal name of the object, when it has one, or its id, as string
     */
    public static String internalNameOrId(final Object object) {
        if (object instanceof IInternalNamedEntity) {
            final String internalName = StringHelper.trimToNull(((IInternalNamedEntity) object).getInternalName());
            if (internalName != null) {
                return internalName;
            }
        }
        return idString(object);
    }

    /**
     * Whether the distance has a valid location and a distance
     */
    public static boolean isValid(final DistanceDTO distance) {
        return distance != null && distance.getDistance() != null && isValid(distance.getLocation());
    }

    public static boolean isValid(final FileSizeDTO fileSize) {
        return fileSize != null && fileSize.getSize() != null && fileSize.getUnit() != null;
    }

    public static boolean isValid(final LatLongDTO latLong) {
        return latLong != null && latLong.getLatitude() != null && latLong.getLongitude() != null;
    }

    public static boolean isValid(final TimeIntervalDTO timeInterval) {
        return timeInterval != null && timeInterval.getAmount() != null && timeInterval.getField() != null;
    }

    /**
     * Whether the locator has an id, a username or a principal
     */
    public static boolean isValid(final UserLocatorVO locator) {
        return locator != null && (locator.getId() != null || StringHelper.isNotBlank(locator.getUsername()) || StringHelper.isNotBlank(locator.getPrincipal()));
    }

    public static LatLongDTO latLong(final BigDecimal latitude, final BigDecimal longitude) {
        final LatLongDTO latLong = new LatLongDTO();
        latLong.setLatitude(latitude);
        latLong.setLongitude(longitude);
        return latLong;
    }

    public static LatLongDTO latLong(final double latitude, final double longitude) {
        return latLong(new BigDecimal(String.valueOf(latitude)), new BigDecimal(String.valueOf(longitude)));
    }

    /**
     * Returns the key given as text, without the single quote which may precede it
     */
    public static String locatorText(final String key) {
        final String text = StringHelper.trimToNull(key);
        return text != null && text.charAt(0) == KEY_PREFIX ? text.substring(1) : text;
    }

    /**
     * Returns the property of operators which shows a basic profile field, or null
     */
    public static Property<?, ? super OperatorWithFieldsVO> operatorWithFieldsProperty(final BasicProfileField field) {
        if (field == null) {
            return null;
        }
        switch (field) {
            case FULL_NAME:
                return OperatorWithFieldsVO.NAME;
            case LOGIN_NAME:
                return OperatorWithFieldsVO.USERNAME;
            case EMAIL:
                return OperatorWithFieldsVO.EMAIL;
            case PHONE:
                return OperatorWithFieldsVO.PHONE;
            default:
                return null;
        }
    }

    /**
     * Clears the id and version of the DTO, so it is saved as a new one, and returns it
     */
    private static <DTO extends EntityDTO> DTO removeId(final DTO dto) {
        if (dto != null) {
            dto.setId(null);
            dto.setVersion(null);
        }
        return dto;
    }

    /**
     * Returns the nature of an image, from its class
     */
    public static ImageNature resolveImageNature(final ImageVO image) {
        if (image instanceof AdImageVO) {
            return ImageNature.AD;
        } else if (image instanceof AdCategoryImageVO) {
            return ImageNature.AD_CATEGORY;
        } else if (image instanceof ConfigurationImageVO) {
            return ImageNature.CONFIGURATION;
        } else if (image instanceof ContactInfoImageVO) {
            return ImageNature.CONTACT_INFO;
        } else if (image instanceof CustomFieldValueImageVO) {
            return ImageNature.CUSTOM_FIELD_VALUE;
        } else if (image instanceof ImportedImageVO) {
            return ImageNature.IMPORTED;
        } else if (image instanceof SystemCustomImageVO) {
            return ImageNature.SYSTEM_CUSTOM;
        } else if (image instanceof TempImageVO) {
            return ImageNature.TEMP;
        } else if (image instanceof ThemeImageVO) {
            return ImageNature.THEME;
        } else if (image instanceof UserImageVO) {
            return ImageNature.USER;
        } else if (image instanceof UserCustomImageVO) {
            return ImageNature.USER_CUSTOM;
        } else if (image instanceof VoucherTypeImageVO) {
            return ImageNature.VOUCHER_TYPE;
        }
        return null;
    }

    /**
     * Returns a locator of the logged user
     */
    public static UserLocatorVO self() {
        final UserLocatorVO locator = new UserLocatorVO();
        locator.setPrincipal(SELF);
        return locator;
    }

    /**
     * Returns the key of the VO, such as its internal name, number or principal, or null
     */
    public static String stringFromVO(final EntityVO vo) {
        if (vo instanceof UserLocatorVO) {
            final UserLocatorVO locator = (UserLocatorVO) vo;
            return StringHelper.trimToNull(StringHelper.defaultValue(locator.getPrincipal(), locator.getUsername()));
        }
        final Property<?, ?> property = keyProperty(vo);
        return property == null ? null : StringHelper.trimToNull(vo.get(property));
    }

    /**
     * Returns the key of the VO, escaped when needed, or its id, as string
     */
    public static String stringOrIdFromVO(final EntityVO vo) {
        final String string = stringFromVO(vo);
        return string == null ? idString(vo) : escapeIdentifierIfNeeded(string);
    }

    public static TimeIntervalDTO timeInterval(final Integer amount, final TimeField field) {
        final TimeIntervalDTO interval = new TimeIntervalDTO();
        interval.setAmount(amount);
        interval.setField(field);
        return interval;
    }

    /**
     * Returns the internal name of the object without the names of its owners, when it has one,
     * or its id, as string
     */
    public static String unqualifiedInternalNameOrId(final Object object) {
        if (object instanceof IInternalNamedEntity) {
            final String internalName = StringHelper.trimToNull(((IInternalNamedEntity) object).getInternalName());
            if (internalName != null) {
                return unqualifyInternalName(internalName);
            }
        }
        return idString(object);
    }

    /**
     * Returns the internal name of the object without the names of its owners
     */
    public static String unqualifyInternalName(final Object object) {
        return object instanceof IInternalNamedEntity ? unqualifyInternalName(((IInternalNamedEntity) object).getInternalName()) : null;
    }

    /**
     * Removes the names of the owners from a qualified internal name, such as
     * <code>owner.name</code>, keeping the last part
     */
    public static String unqualifyInternalName(final String internalName) {
        if (internalName == null) {
            return null;
        }
        final int dot = internalName.lastIndexOf('.');
        return dot < 0 ? internalName : internalName.substring(dot + 1);
    }

    /**
     * Returns the property of users which shows a basic profile field, or null
     */
    public static Property<?, ? super UserWithFieldsVO> userWithFieldsProperty(final BasicProfileField field) {
        if (field == null) {
            return null;
        }
        switch (field) {
            case FULL_NAME:
                return UserWithFieldsVO.NAME;
            case LOGIN_NAME:
                return UserWithFieldsVO.USERNAME;
            case EMAIL:
                return UserWithFieldsVO.EMAIL;
            case PHONE:
                return UserWithFieldsVO.PHONE;
            case ADDRESS:
                return UserWithFieldsVO.ADDRESS;
            case IMAGE:
                return UserWithFieldsVO.IMAGE;
            case ACCOUNT_NUMBER:
                return UserWithFieldsVO.ACCOUNT_NUMBER;
            default:
                return null;
        }
    }

    /**
     * Returns a VO of the given type referring to the entity given by a string: an id, or a key.
     * Users are referred to by a principal or id, and a type which a user locator is assignable
     * to gets a user locator, and an ad type a web shop ad, given as <code>productNumber[@user]</code>. Blank gives null.
     */
    @GwtIncompatible
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static <VO extends EntityVO> VO voFromString(final Class<VO> type, final String string) {
        final String text = StringHelper.trimToNull(string);
        if (text == null) {
            return null;
        }
        if (type.isAssignableFrom(UserLocatorVO.class)) {
            final UserLocatorVO locator = new UserLocatorVO();
            if (isId(text)) {
                locator.setId(Long.valueOf(text));
            } else {
                locator.setPrincipal(locatorText(text));
            }
            return (VO) locator;
        }
        if (type.isAssignableFrom(AdWebShopVO.class) && !isId(text)) {
            // A web shop ad by its product number: of the logged user, or of the user after the last '@'
            final AdWebShopVO ad = new AdWebShopVO();
            final int at = text.lastIndexOf('@');
            ad.setProductNumber(locatorText(at < 0 ? text : text.substring(0, at)));
            if (at >= 0) {
                ad.setOwner(voFromString(UserLocatorVO.class, text.substring(at + 1)));
            }
            return (VO) ad;
        }
        final VO vo;
        try {
            vo = type.getDeclaredConstructor().newInstance();
        } catch (final Exception e) {
            throw new IllegalArgumentException("Cannot instantiate " + type.getName(), e);
        }
        if (isId(text)) {
            vo.setId(Long.valueOf(text));
        } else {
            final Property property = keyProperty(vo);
            if (property == null) {
                throw new IllegalArgumentException("Invalid identifier for " + type.getSimpleName() + ": " + text);
            }
            vo.set(property, locatorText(text));
        }
        return vo;
    }

    /**
     * Returns a set of VOs of the given type for the strings, as {@link #voFromString(Class, String)}
     */
    @GwtIncompatible
    public static <VO extends EntityVO> Set<VO> vosFromString(final Class<VO> type, final Collection<String> strings) {
        final Set<VO> result = new LinkedHashSet<VO>();
        if (strings != null) {
            for (final String string : strings) {
                final VO vo = voFromString(type, string);
                if (vo != null) {
                    result.add(vo);
                }
            }
        }
        return result;
    }

    private static MessageKey friendlyKey(final FileMimeType mimeType) {
        switch (mimeType) {
            case TEXT:
                return GeneralKeys.Ui.FILE_MIME_TYPE_TEXT;
            case HTML:
                return GeneralKeys.Ui.FILE_MIME_TYPE_HTML;
            case PDF:
                return GeneralKeys.Ui.FILE_MIME_TYPE_PDF;
            case RTF:
                return GeneralKeys.Ui.FILE_MIME_TYPE_RTF;
            case MS_WORD:
                return GeneralKeys.Ui.FILE_MIME_TYPE_MS_WORD;
            case MS_EXCEL:
                return GeneralKeys.Ui.FILE_MIME_TYPE_MS_EXCEL;
            case MS_POWERPOINT:
                return GeneralKeys.Ui.FILE_MIME_TYPE_MS_POWERPOINT;
            case OD_TEXT:
                return GeneralKeys.Ui.FILE_MIME_TYPE_OD_TEXT;
            case OD_SPREADSHEET:
                return GeneralKeys.Ui.FILE_MIME_TYPE_OD_SPREADSHEET;
            case OD_PRESENTATION:
                return GeneralKeys.Ui.FILE_MIME_TYPE_OD_PRESENTATION;
            case IMAGE:
                return GeneralKeys.Ui.FILE_MIME_TYPE_IMAGE;
            case AUDIO:
                return GeneralKeys.Ui.FILE_MIME_TYPE_AUDIO;
            case VIDEO:
                return GeneralKeys.Ui.FILE_MIME_TYPE_VIDEO;
            default:
                return null;
        }
    }

    /**
     * Returns the group of file types of a MIME type, or null
     */
    private static FileMimeType groupOf(final String mimeType) {
        if (mimeType == null) {
            return null;
        }
        final String lower = mimeType.trim().toLowerCase();
        for (final FileMimeType group : FileMimeType.values()) {
            for (final String candidate : group.getMimeTypes()) {
                if (candidate.endsWith("/*") ? lower.startsWith(candidate.substring(0, candidate.length() - 1)) : candidate.equals(lower)) {
                    return group;
                }
            }
        }
        return null;
    }

    private static String idString(final Object object) {
        final Long id = object instanceof IEntity ? ((IEntity) object).getId() : null;
        return id == null ? null : id.toString();
    }

    /**
     * Whether the text is an id, that is, a number which fits a long (ids sent to clients are
     * masked, so they may be negative and have 19 digits)
     */
    private static boolean isId(final String text) {
        if (text == null || !text.matches("-?\\d{1,19}")) {
            return false;
        }
        try {
            Long.parseLong(text);
            return true;
        } catch (final NumberFormatException e) {
            return false;
        }
    }

    private static Property<?, ?> keyProperty(final Bean bean) {
        if (bean == null) {
            return null;
        }
        for (final String name : KEY_PROPERTIES) {
            final Property<?, ?> property = bean.property(name);
            if (property != null) {
                return property;
            }
        }
        return null;
    }

    private ModelHelper() {
    }

    private static boolean sameValue(final BigDecimal n1, final BigDecimal n2) {
        return n1 == null || n2 == null ? n1 == n2 : n1.compareTo(n2) == 0;
    }
}
