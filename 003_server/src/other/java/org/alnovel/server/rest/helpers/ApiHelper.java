/*
 * Converts between the internal model (value objects, DTOs and their enums) and the REST model
 * types, and trims REST response graphs down to a requested set of fields. Field selection runs in
 * two steps: normalizeFields builds a FieldPath tree from the requested names, then doApplyFields
 * walks RestModel beans, maps and iterables and clears each property the tree does not select,
 * using an identity map to skip objects it has already seen. Custom field conversion flows through
 * newEntity, newCustomField and newCustomFieldDetailed, and toCustomFieldValue fills only the
 * value slot that matches the field type. Linked entities, files and images are handed to the
 * injected per-area helpers. Search filters are written as "field:value" strings, with "|" between
 * range ends or multiple values, and splitFieldParts reads them back. The authentication and URL
 * methods read the current servlet request through ServletHelper.
 */
package org.alnovel.server.rest.helpers;

import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.model.Availability;
import org.alnovel.model.Bean;
import org.alnovel.model.EntityModel;
import org.alnovel.model.EntityVO;
import org.alnovel.model.IEntity;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.model.INamedEntity;
import org.alnovel.model.Property;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.TranslatableVersionedVO;
import org.alnovel.model.VersionedVO;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldNature;
import org.alnovel.model.system.fields.CustomFieldPossibleValueVO;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.system.fields.DynamicFieldValueVO;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.system.fields.LinkedAdVO;
import org.alnovel.model.system.fields.LinkedEntityType;
import org.alnovel.model.system.fields.LinkedEntityVO;
import org.alnovel.model.system.fields.LinkedRecordVO;
import org.alnovel.model.system.fields.LinkedTransactionVO;
import org.alnovel.model.system.fields.LinkedTransferVO;
import org.alnovel.model.system.fields.LinkedUserVO;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.users.AddressFieldValueForSearchDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicProfileFieldValueForSearchDTO;
import org.alnovel.model.utils.AdminMainMenu;
import org.alnovel.model.utils.AuthorizationData;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.CurrencyAmountRangeDTO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.model.utils.FileMimeType;
import org.alnovel.model.utils.ICurrencyAmount;
import org.alnovel.model.utils.IntegerRangeDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.NotificationLevel;
import org.alnovel.model.utils.PeriodPreselectorOptionData;
import org.alnovel.model.utils.ProfileManagementSection;
import org.alnovel.model.utils.RawFileVO;
import org.alnovel.model.utils.RequestInfo;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.model.utils.UserMainMenu;
import org.alnovel.server.rest.model.AdminMenuEnum;
import org.alnovel.server.rest.model.AvailabilityEnum;
import org.alnovel.server.rest.model.BaseCustomFieldValue;
import org.alnovel.server.rest.model.CustomField;
import org.alnovel.server.rest.model.CustomFieldBinaryValues;
import org.alnovel.server.rest.model.CustomFieldControlEnum;
import org.alnovel.server.rest.model.CustomFieldDetailed;
import org.alnovel.server.rest.model.CustomFieldDynamicValue;
import org.alnovel.server.rest.model.CustomFieldKind;
import org.alnovel.server.rest.model.CustomFieldPossibleValue;
import org.alnovel.server.rest.model.CustomFieldSizeEnum;
import org.alnovel.server.rest.model.CustomFieldTypeEnum;
import org.alnovel.server.rest.model.CustomFieldValue;
import org.alnovel.server.rest.model.DatePeriod;
import org.alnovel.server.rest.model.DecimalRange;
import org.alnovel.server.rest.model.Entity;
import org.alnovel.server.rest.model.EntityReference;
import org.alnovel.server.rest.model.ExportFormat;
import org.alnovel.server.rest.model.FileMimeTypeEnum;
import org.alnovel.server.rest.model.GeographicalCoordinate;
import org.alnovel.server.rest.model.HttpRequestData;
import org.alnovel.server.rest.model.ImageSizeEnum;
import org.alnovel.server.rest.model.IntegerRange;
import org.alnovel.server.rest.model.InternalNamedEntity;
import org.alnovel.server.rest.model.LinkedEntityTypeEnum;
import org.alnovel.server.rest.model.NamedEntity;
import org.alnovel.server.rest.model.NotificationLevelEnum;
import org.alnovel.server.rest.model.PreselectedPeriod;
import org.alnovel.server.rest.model.QueryFilters;
import org.alnovel.server.rest.model.RestModel;
import org.alnovel.server.rest.model.SendMediumEnum;
import org.alnovel.server.rest.model.TimeFieldEnum;
import org.alnovel.server.rest.model.TimeInterval;
import org.alnovel.server.rest.model.UserMenuEnum;
import org.alnovel.server.rest.model.UserProfileSectionEnum;
import org.alnovel.server.rest.model.VersionedEntity;
import org.alnovel.server.rest.model.VersionedEntityReference;
import org.alnovel.server.rest.model.WeekDayEnum;
import org.alnovel.server.utils.AuthenticationMode;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.server.utils.RequestHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServerImageHelper;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.InvocationData;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MapParameterStorage;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.ParameterStorage;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.WeekDay;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ApiHelper {
    /**
     * One node of the field-selection tree. The root has no name, and each child is keyed by one
     * property name. The flag and the children together decide which properties of the matching
     * object are kept or cleared.
     */
    public static class FieldPath {
        /**
         * Strips a single leading "-" or "!" and reports whether one was there. For example
         * "-email" gives ("email", true), "email" gives ("email", false), and "!!x" gives ("!x",
         * true), because only the first character is checked.
         */
        private static Pair<String, Boolean> normalizeName(String name) {
            boolean blacklist = name.startsWith("-") || name.startsWith("!");
            if (blacklist) {
                name = name.substring(1);
            }
            return Pair.create(name, blacklist);
        }

        /**
         * Null only for the root node, which toString prints as "ROOT".
         */
        private String name;

        /**
         * Set when the node itself was created from a prefixed name, and also set on a parent as
         * soon as any prefixed child is added to it. When set, shouldClear treats the node's
         * children as names to remove rather than names to keep.
         */
        private boolean blacklist;
        /**
         * Created lazily on the first nested call. It is a LinkedHashMap, so children keep the
         * order in which they were first requested, which toString reflects. Keys are the first
         * path segment with any prefix already removed.
         */
        private Map<String, FieldPath> nested;

        /**
         * Used for the root node, which keeps a null name.
         */
        public FieldPath() {
        }

        private FieldPath(String name, boolean blacklist) {
            this.name = name;
            this.blacklist = blacklist;
        }

        /**
         * A lookup only: it never creates a child, so asking for an unknown name leaves the tree
         * unchanged and returns null.
         */
        public FieldPath get(final String name) {
            return nested == null ? null : nested.get(name);
        }

        /**
         * A node with children means the selection goes deeper than this property. doApplyFields
         * then recurses into the value instead of keeping or dropping it whole.
         */
        public boolean hasNestings() {
            return nested != null && !nested.isEmpty();
        }

        /**
         * Adds the child for the first dotted segment, or reuses an existing one, and then adds
         * the remaining segments below it. It returns the first-level child, not the deepest node.
         * For example "-user.email" normalizes to ("user.email", true) and creates child "user"
         * with its flag set, which also sets this node's flag. The loop below then adds "email"
         * under "user". A reused child keeps the flag it was created with.
         */
        public FieldPath nested(final String name) {
            if (nested == null) {
                nested = new LinkedHashMap<>();
            }
            final Pair<String, Boolean> pair = normalizeName(name);
            // substringBefore returns the whole string when there is no dot, so a plain name like
            // "id" becomes its own key.
            final String key = StringUtils.substringBefore(pair.getFirst(), ".");
            FieldPath result = nested.get(key);
            if (result == null) {
                result = new FieldPath(key, pair.getSecond());
                // Puts the parent into blacklist mode for all of its children, not only for this
                // one.
                if (result.blacklist) {
                    blacklist = true;
                }
                nested.put(key, result);
            }
            // The split uses the original, still-prefixed name. Only the parts after the first are
            // used, so the prefix on the first part has no effect here. Each later part may carry
            // its own prefix: "user.-email" makes "email" a blacklisted child of "user" and puts
            // "user" in blacklist mode.
            if (name.contains(".")) {
                FieldPath fieldPath = result;
                final List<String> parts = StringHelper.splitTrimming(name, ".");
                // Each nested call returns the child for that segment, so fieldPath moves one
                // level deeper per part. "a.b.c" yields a → b → c.
                for (final String part : parts.subList(1, parts.size())) {
                    fieldPath = fieldPath.nested(part);
                }
            }
            return result;
        }

        /**
         * Decides whether the property with this name is removed from an object matched by this
         * node. A child with further nestings is never cleared here, so doApplyFields can descend
         * into it. In whitelist mode, names absent from the tree are cleared: with children {id,
         * name}, "email" is cleared and "id" is kept. In blacklist mode, only listed names are
         * cleared: with child {-email}, "email" is cleared and "id" is kept.
         */
        public boolean shouldClear(final String name) {
            final FieldPath path = get(name);
            if (path != null && path.hasNestings()) {
                return false;
            }
            if (blacklist) {
                return path != null;
            }
            return path == null;
        }

        /**
         * Renders the tree for diagnostics. Each node shows its name, prefixed with "-" when its
         * flag is set, and lists its children in braces, for example "ROOT{id,user{name}}".
         */
        @Override
        public String toString() {
            String name = (String) ObjectHelper.defaultValue(this.name, "ROOT");
            if (blacklist) {
                name = "-" + name;
            }
            if (nested == null || nested.isEmpty()) {
                return name;
            }
            return name + "{" + CollectionHelper.join(nested.values(), ",") + "}";
        }
    }

    /**
     * Null-safe counterpart of fromId. A null id stays null instead of becoming the text "null".
     */
    public static String toId(final Long id) {
        return id == null ? null : id.toString();
    }

    /**
     * This is the entry-point of API fields applying.
     * Properties not selected by the given fields are cleared from the object graph.
     * @param fields Field name to apply.
     *               Blacklist items starts with an '!' or '-' character.
     *               Nested fields (with a property path) are supported.
     * @param object The root object of the graph to clear.
     */
    public void applyFields(final Collection<String> fields, final Object object) {
        // Null or empty fields mean no selection was made, so the whole graph is left untouched.
        if (object == null || CollectionHelper.isEmpty(fields)) {
            return;
        }
        final FieldPath path = normalizeFields(fields);
        // An IdentityHashMap is used so that each distinct instance is processed once, even when
        // two instances are equal. It also stops recursion on cycles. 30 is only an initial
        // capacity.
        doApplyFields(path, object, new IdentityHashMap<>(30));
    }

    /**
     * Any parse failure returns null instead of throwing. This covers a null input, non-numeric
     * text and values outside the long range. "12" gives 12 and "abc" gives null.
     */
    public Long fromId(final String id) {
        try {
            return Long.parseLong(id);
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * Keeps the list length and order. Entries that fail to parse become null elements rather than
     * being dropped.
     */
    public List<Long> fromIds(final List<String> ids) {
        return ids == null ? null : ids.stream().map(this::fromId).collect(Collectors.toList());
    }

    public BigDecimal getAmount(CurrencyAmountDTO currencyAmount) {
        return currencyAmount == null ? null : currencyAmount.getAmount();
    }

    /**
     * Resolved again from the request on every call, so the is* checks below each repeat this
     * lookup.
     */
    public AuthenticationMode getAuthenticationMode() {
        final HttpServletRequest request = ServletHelper.getRequest();
        return ServletHelper.resolveAuthenticationMode(request);
    }

    public CurrencyVO getCurrency(CurrencyAmountDTO currencyAmount) {
        return currencyAmount == null ? null : currencyAmount.getCurrency();
    }

    /**
     * Built from the same request object that getAuthenticationMode uses.
     */
    public InvocationData getInvocationData() {
        final HttpServletRequest req = ServletHelper.getRequest();
        return ServletHelper.resolveInvocationData(req);
    }

    public RequestData getRequestData() {
        return ServletHelper.getRequestData();
    }

    public boolean isAccessClient() {
        return getAuthenticationMode() == AuthenticationMode.ACCESS_CLIENT;
    }

    public boolean isBasicAuth() {
        return getAuthenticationMode() == AuthenticationMode.BASIC;
    }

    public boolean isGuest() {
        return getAuthenticationMode() == AuthenticationMode.GUEST;
    }

    public boolean isSession() {
        return getAuthenticationMode() == AuthenticationMode.SESSION;
    }

    /**
     * The comparison ignores case, so "system" also matches. A null owner gives false.
     */
    public boolean isSystem(final String owner) {
        return "SYSTEM".equalsIgnoreCase(owner);
    }

    /**
     * Always unqualifies the internal name through newEntity's flag. The linked entity type is
     * filled only for LINKED_ENTITY fields, so other field types leave it unset. The nature is
     * mapped through toCustomFieldKind, whose names differ in places.
     */
    public <C extends CustomField> C newCustomField(final Class<C> type, final CustomFieldVO vo) {
        final C field = newEntity(type, vo, true);
        field.setType(toCustomFieldTypeEnum(vo.getType()));
        if (vo.getType() == CustomFieldType.LINKED_ENTITY) {
            field.setLinkedEntityType(toLinkedEntityTypeEnum(vo.getLinkedEntityType()));
        }
        field.setControl(toCustomFieldControlEnum(vo.getControl()));
        field.setDecimalDigits(vo.getDecimalDigits());
        field.setKind(toCustomFieldKind(vo.getNature()));
        return field;
    }

    /**
     * Groups each value's stored files and images under the field's internal name, as returned by
     * getInternalName. Values with no files or images add no key, so the maps can be empty but are
     * never null. When two values share an internal name, the later one replaces the earlier
     * entry.
     */
    public <FV extends ICustomFieldValue<RawFileVO, ImageVO>, BV extends CustomFieldBinaryValues> BV newCustomFieldBinaryValues(final Class<BV> type, final Collection<FV> customValues) {
        final BV values = ClassHelper.instantiate(type);
        values.setFileValues(new HashMap<>());
        values.setImageValues(new HashMap<>());
        for (final FV fieldValue : CollectionHelper.orEmpty(customValues)) {
            if (CollectionHelper.isNotEmpty(fieldValue.getFileValues())) {
                values.getFileValues().put(fieldValue.getField().getInternalName(), fieldValue.getFileValues().stream().map(filesApiHelper::toStoredFile).collect(Collectors.toList()));
            }
            if (CollectionHelper.isNotEmpty(fieldValue.getImageValues())) {
                values.getImageValues().put(fieldValue.getField().getInternalName(), fieldValue.getImageValues().stream().map(imagesApiHelper::toImage).collect(Collectors.toList()));
            }
        }
        return values;
    }

    /**
     * Starts from newCustomField and then, for every type-specific collection, either fills it or
     * sets it to null. Only the collections that apply to the field's type therefore stay on the
     * result. The lists are filled through the model's own getters.
     */
    public <CF extends CustomFieldDetailed> CF newCustomFieldDetailed(final Class<CF> type, final CustomFieldDetailedVO vo) {
        final CF field = newCustomField(type, vo);
        final CustomFieldType fieldType = vo.getType();
        field.setInformationText(vo.getInformationText());
        field.setPattern(vo.getPattern());
        field.setRequired(vo.isRequired());
        field.setDefaultValue(getDefaultValue(vo));
        field.setSize(toCustomFieldSizeEnum(vo.getSize()));
        field.setAllSelectedLabel(vo.getAllSelectedLabel());
        field.setMaxFiles(vo.getMaxFiles());
        // Categories and possible values apply only to enumerated types. For every other type both
        // are nulled rather than left empty.
        if (fieldType.isEnumerated()) {
            CollectionHelper.orEmpty(vo.getPossibleValueCategories()).stream().map(this::toReference).forEach(field.getPossibleValueCategories()::add);
        } else {
            field.setPossibleValueCategories(null);
        }
        final boolean hasValuesList = vo.isHasValuesList();
        field.setHasValuesList(hasValuesList);
        final LinkedEntityType linkedEntityType = vo.getLinkedEntityType();
        // True only for a linked-entity field with a values list. Each of the five blocks below
        // then also checks the linked type, so at most one entity list is filled and the other
        // four are nulled.
        final boolean isEntityWithValues = fieldType == CustomFieldType.LINKED_ENTITY && hasValuesList;
        if (fieldType.isEnumerated()) {
            CollectionHelper.orEmpty(vo.getPossibleValues()).stream().map(this::toCustomFieldPossibleValue).forEach(field.getPossibleValues()::add);
        } else {
            field.setPossibleValues(null);
        }
        if (fieldType == CustomFieldType.DYNAMIC_SELECTION) {
            CollectionHelper.orEmpty(vo.getDynamicValues()).stream().map(this::toCustomFieldDynamicValue).forEach(field.getDynamicValues()::add);
        } else {
            field.setDynamicValues(null);
        }
        // A value list for a plain string-like type applies only when hasValuesList is set.
        // Otherwise the list is nulled even if the value object carries one.
        if (fieldType.isSingleString() && hasValuesList) {
            field.setStringValues(vo.getStringValues());
        } else {
            field.setStringValues(null);
        }
        if (fieldType == CustomFieldType.INTEGER && hasValuesList) {
            field.setIntegerValues(vo.getIntegerValues());
        } else {
            field.setIntegerValues(null);
        }
        if (fieldType == CustomFieldType.DECIMAL && hasValuesList) {
            field.setDecimalValues(vo.getDecimalValues());
        } else {
            field.setDecimalValues(null);
        }
        if (fieldType == CustomFieldType.DATE && hasValuesList) {
            field.setDateValues(vo.getDateValues());
        } else {
            field.setDateValues(null);
        }
        if (linkedEntityType == LinkedEntityType.ADVERTISEMENT && isEntityWithValues) {
            vo.getAdValues().stream().map(marketplaceApiHelper::toAd).forEach(field.getAdValues()::add);
        } else {
            field.setAdValues(null);
        }
        if (linkedEntityType == LinkedEntityType.TRANSACTION && isEntityWithValues) {
            vo.getTransactionValues().stream().map(transactionsApiHelper::toTransaction).forEach(field.getTransactionValues()::add);
        } else {
            field.setTransactionValues(null);
        }
        if (linkedEntityType == LinkedEntityType.TRANSFER && isEntityWithValues) {
            vo.getTransferValues().stream().map(transfersApiHelper::toTransfer).forEach(field.getTransferValues()::add);
        } else {
            field.setTransferValues(null);
        }
        if (linkedEntityType == LinkedEntityType.RECORD && isEntityWithValues) {
            vo.getRecordValues().stream().map(recordsApiHelper::toRecord).forEach(field.getRecordValues()::add);
        } else {
            field.setRecordValues(null);
        }
        if (linkedEntityType == LinkedEntityType.USER && isEntityWithValues) {
            vo.getUserValues().stream().map(usersApiHelper::toUser).forEach(field.getUserValues()::add);
        } else {
            field.setUserValues(null);
        }
        // FILE fields collect the MIME types of every allowed category, plus the extra types
        // written one per line in otherMimeTypes. IMAGE fields list the content types of all
        // ServerImageHelper image types. Non-binary fields get no MIME list at all.
        if (fieldType.isBinary()) {
            if (fieldType == CustomFieldType.FILE) {
                vo.getAllowedMimeTypes().stream().map(mt -> mt.getMimeTypes()).forEach(field.getMimeTypes()::addAll);
                field.getMimeTypes().addAll(StringHelper.splitTrimming(vo.getOtherMimeTypes(), "\n"));
            } else if (fieldType == CustomFieldType.IMAGE) {
                for (final ServerImageHelper.ImageType imageType : ServerImageHelper.ImageType.values()) {
                    field.getMimeTypes().addAll(Arrays.asList(imageType.getContentTypes()));
                }
            }
        } else {
            field.setMimeTypes(null);
        }
        return field;
    }

    /**
     * Copies identity data without unqualifying the internal name.
     */
    public <S extends IEntity, D extends RestModel> D newEntity(Class<D> type, S source) {
        return newEntity(type, source, false);
    }

    /**
     * Instantiates the target type and copies only what both sides support: the id for any Entity,
     * the name when both are named, and the internal name when both are internally named. The id
     * becomes a string, and a null id stays null instead of becoming "null". With the flag set,
     * the internal name goes through ModelHelper.unqualifyInternalName.
     */
    public <S extends IEntity, D extends RestModel> D newEntity(Class<D> type, S source, boolean unqualifyInternalName) {
        if (source == null) {
            return null;
        }
        final D result = ClassHelper.instantiate(type);
        if (result instanceof Entity) {
            ((Entity) result).setId(Objects.toString(source.getId(), null));
        }
        if (result instanceof NamedEntity && source instanceof INamedEntity) {
            ((NamedEntity) result).setName(((INamedEntity) source).getName());
        }
        if (result instanceof InternalNamedEntity && source instanceof IInternalNamedEntity) {
            String internalName = ((IInternalNamedEntity) source).getInternalName();
            if (unqualifyInternalName) {
                internalName = ModelHelper.unqualifyInternalName(internalName);
            }
            ((InternalNamedEntity) result).setInternalName(internalName);
        }
        return result;
    }

    /**
     * Page and page size are passed through as given, including null. A null skipTotalCount is
     * stored as false.
     */
    public <Q extends QueryParameters> Q newQuery(Class<Q> type, Integer page, Integer pageSize, Boolean skipTotalCount) {
        final Q query = ClassHelper.instantiate(type);
        query.setCurrentPage(page);
        query.setPageSize(pageSize);
        query.setSkipTotalCount(Boolean.TRUE.equals(skipTotalCount));
        return query;
    }

    /**
     * The filters' boxed skipTotalCount is made null-safe here before delegating.
     */
    public <Q extends QueryParameters> Q newQuery(Class<Q> type, QueryFilters filters) {
        return newQuery(type, filters.getPage(), filters.getPageSize(), Boolean.TRUE.equals(filters.getSkipTotalCount()));
    }

    /**
     * The reverse of newQuery: it copies paging and skip-count settings from the internal query
     * onto a fresh REST filter object.
     */
    public <F extends QueryFilters> F newQueryFilters(Class<F> type, final QueryParameters query) {
        final F filters = ClassHelper.instantiate(type);
        filters.setPage(query.getCurrentPage());
        filters.setPageSize(query.getPageSize());
        filters.setSkipTotalCount(query.isSkipTotalCount());
        return filters;
    }

    /**
     * Splits at the first colon only, so "url:a:b" gives ("url", "a:b"). "color:red" gives
     * ("color", "red"). Both "color:" and "color" give null, since a missing colon leaves the
     * value blank. This is the reverse of the "field:value" form that toFilter writes.
     */
    public Pair<String, String> splitFieldParts(final String text) {
        final String field = StringUtils.substringBefore(text, ":");
        final String value = StringUtils.substringAfter(text, ":");
        if (StringHelper.isBlank(field) || StringHelper.isBlank(value)) {
            return null;
        } else {
            return Pair.create(field, value);
        }
    }

    /**
     * One-to-one mapping. A null input, or any constant not listed, falls through to null.
     */
    public AdminMenuEnum toAdminMenuEnum(final AdminMainMenu menu) {
        if (menu != null) {
            switch (menu) {
                case SYSTEM_BANKING:
                    return AdminMenuEnum.SYSTEM_BANKING;
                case CONTENT_MANAGEMENT:
                    return AdminMenuEnum.CONTENT_MANAGEMENT;
                case SYSTEM_MANAGEMENT:
                    return AdminMenuEnum.SYSTEM_MANAGEMENT;
                case USER_MANAGEMENT:
                    return AdminMenuEnum.USER_MANAGEMENT;
                case REPORTS:
                    return AdminMenuEnum.REPORTS;
            }
        }
        return null;
    }

    /**
     * Disabled takes priority, so (false, true) gives DISABLED. Only an enabled setting uses the
     * required flag.
     */
    public AvailabilityEnum toAvailability(boolean enabled, boolean required) {
        if (!enabled) {
            return AvailabilityEnum.DISABLED;
        }
        return required ? AvailabilityEnum.REQUIRED : AvailabilityEnum.OPTIONAL;
    }

    /**
     * Null in gives null out. Each listed constant maps to the REST constant of the same name.
     */
    public AvailabilityEnum toAvailabilityEnum(final Availability availability) {
        if (availability != null) {
            switch (availability) {
                case DISABLED:
                    return AvailabilityEnum.DISABLED;
                case OPTIONAL:
                    return AvailabilityEnum.OPTIONAL;
                case REQUIRED:
                    return AvailabilityEnum.REQUIRED;
            }
        }
        return null;
    }

    /**
     * A BigDecimal is returned as the same instance. Other numbers pass through doubleValue, so
     * the result is the exact binary value of that double: an Integer 5 gives 5, and a Long beyond
     * 2^53 is rounded.
     */
    public BigDecimal toBigDecimal(final Number number) {
        if (number == null) {
            return null;
        }
        if (number instanceof BigDecimal) {
            return (BigDecimal) number;
        }
        return new BigDecimal(number.doubleValue());
    }

    /**
     * Both parts are required; if either is missing the result is null rather than a partial
     * amount. The currency string is resolved by ModelHelper.voFromString.
     */
    public CurrencyAmountDTO toCurrencyAmountDTO(String currency, BigDecimal amount) {
        if (currency != null && amount != null) {
            CurrencyAmountDTO currencyAmount = new CurrencyAmountDTO();
            currencyAmount.setCurrency(ModelHelper.voFromString(CurrencyVO.class, currency));
            currencyAmount.setAmount(amount);
            return currencyAmount;
        }
        return null;
    }

    /**
     * A blank currency, or a range with neither end set, gives null. One open end is allowed, so
     * (c, 10, null) means "at least 10".
     */
    public CurrencyAmountRangeDTO toCurrencyAmountRangeDTO(String currency, BigDecimal min, BigDecimal max) {
        if (StringHelper.isBlank(currency) || (min == null && max == null)) {
            return null;
        }
        final CurrencyAmountRangeDTO dto = new CurrencyAmountRangeDTO();
        dto.setCurrency(ModelHelper.voFromString(CurrencyVO.class, currency));
        dto.setMin(min);
        dto.setMax(max);
        return dto;
    }

    /**
     * The first element is the minimum and the second, if present, the maximum. Any further
     * elements are ignored. A single-element list leaves max unset.
     */
    public CurrencyAmountRangeDTO toCurrencyAmountRangeDTO(String currency, final List<BigDecimal> range) {
        if (StringHelper.isBlank(currency) || CollectionHelper.isEmpty(range)) {
            return null;
        }
        final CurrencyAmountRangeDTO dto = new CurrencyAmountRangeDTO();
        dto.setCurrency(ModelHelper.voFromString(CurrencyVO.class, currency));
        dto.setMin(range.get(0));
        if (range.size() > 1) {
            dto.setMax(range.get(1));
        }
        return dto;
    }

    /**
     * Null-safe entry point. newCustomField itself reads vo without a null check.
     */
    public CustomField toCustomField(final CustomFieldVO vo) {
        if (vo == null) {
            return null;
        }
        return newCustomField(CustomField.class, vo);
    }

    public <FV extends ICustomFieldValue<RawFileVO, ImageVO>> CustomFieldBinaryValues toCustomFieldBinaryValues(final Collection<FV> customValues) {
        return newCustomFieldBinaryValues(CustomFieldBinaryValues.class, customValues);
    }

    /**
     * One-to-one mapping to the REST control enum, with null, or any constant not listed, giving
     * null.
     */
    public CustomFieldControlEnum toCustomFieldControlEnum(final CustomFieldControl control) {
        if (control != null) {
            switch (control) {
                case CHECKBOX:
                    return CustomFieldControlEnum.CHECKBOX;
                case ENTITY_SELECTION:
                    return CustomFieldControlEnum.ENTITY_SELECTION;
                case MULTI_SELECTION:
                    return CustomFieldControlEnum.MULTI_SELECTION;
                case RADIO:
                    return CustomFieldControlEnum.RADIO;
                case RICH_EDITOR:
                    return CustomFieldControlEnum.RICH_EDITOR;
                case SINGLE_SELECTION:
                    return CustomFieldControlEnum.SINGLE_SELECTION;
                case TEXT:
                    return CustomFieldControlEnum.TEXT;
                case TEXTAREA:
                    return CustomFieldControlEnum.TEXTAREA;
                case UPLOAD:
                    return CustomFieldControlEnum.UPLOAD;
            }
        }
        return null;
    }

    /**
     * Null-safe entry point that builds the plain CustomFieldDetailed subtype.
     */
    public CustomFieldDetailed toCustomFieldDetailed(final CustomFieldDetailedVO vo) {
        if (vo == null) {
            return null;
        }
        return newCustomFieldDetailed(CustomFieldDetailed.class, vo);
    }

    /**
     * Copies value, label and default flag as they are.
     */
    public CustomFieldDynamicValue toCustomFieldDynamicValue(final DynamicFieldValueVO vo) {
        if (vo == null) {
            return null;
        }
        final CustomFieldDynamicValue value = new CustomFieldDynamicValue();
        value.setValue(vo.getValue());
        value.setLabel(vo.getLabel());
        value.setDefaultValue(vo.isDefaultValue());
        return value;
    }

    /**
     * The names differ in two places: AD becomes MARKETPLACE and TRANSFER becomes TRANSACTION.
     * toCustomFieldNature below maps them back.
     */
    public CustomFieldKind toCustomFieldKind(final CustomFieldNature nature) {
        if (nature != null) {
            switch (nature) {
                case AD:
                    return CustomFieldKind.MARKETPLACE;
                case CONTACT:
                    return CustomFieldKind.CONTACT;
                case CONTACT_INFO:
                    return CustomFieldKind.CONTACT_INFO;
                case CUSTOM_OPERATION:
                    return CustomFieldKind.CUSTOM_OPERATION;
                case CUSTOM_WIZARD:
                    return CustomFieldKind.CUSTOM_WIZARD;
                case DOCUMENT:
                    return CustomFieldKind.DOCUMENT;
                case RECORD:
                    return CustomFieldKind.RECORD;
                case TRANSFER:
                    return CustomFieldKind.TRANSACTION;
                case USER:
                    return CustomFieldKind.USER;
            }
        }
        return null;
    }

    /**
     * The reverse of toCustomFieldKind, including MARKETPLACE to AD and TRANSACTION to TRANSFER.
     */
    public CustomFieldNature toCustomFieldNature(final CustomFieldKind kind) {
        if (kind != null) {
            switch (kind) {
                case MARKETPLACE:
                    return CustomFieldNature.AD;
                case CONTACT:
                    return CustomFieldNature.CONTACT;
                case CONTACT_INFO:
                    return CustomFieldNature.CONTACT_INFO;
                case CUSTOM_OPERATION:
                    return CustomFieldNature.CUSTOM_OPERATION;
                case CUSTOM_WIZARD:
                    return CustomFieldNature.CUSTOM_WIZARD;
                case DOCUMENT:
                    return CustomFieldNature.DOCUMENT;
                case RECORD:
                    return CustomFieldNature.RECORD;
                case TRANSACTION:
                    return CustomFieldNature.TRANSFER;
                case USER:
                    return CustomFieldNature.USER;
            }
        }
        return null;
    }

    /**
     * newEntity copies the qualified internal name first; the line after the value overwrites it
     * with the unqualified form. The category is turned into an EntityReference.
     */
    public CustomFieldPossibleValue toCustomFieldPossibleValue(final CustomFieldPossibleValueVO vo) {
        if (vo == null) {
            return null;
        }
        final CustomFieldPossibleValue value = newEntity(CustomFieldPossibleValue.class, vo);
        value.setValue(vo.getValue());
        value.setInternalName(ModelHelper.unqualifyInternalName(vo.getInternalName()));
        value.setCategory(toReference(vo.getCategory()));
        return value;
    }

    /**
     * One-to-one mapping of field sizes. Null, or any constant not listed, gives null.
     */
    public CustomFieldSizeEnum toCustomFieldSizeEnum(final CustomFieldSize size) {
        if (size != null) {
            switch (size) {
                case FULL:
                    return CustomFieldSizeEnum.FULL;
                case LARGE:
                    return CustomFieldSizeEnum.LARGE;
                case MEDIUM:
                    return CustomFieldSizeEnum.MEDIUM;
                case SMALL:
                    return CustomFieldSizeEnum.SMALL;
                case TINY:
                    return CustomFieldSizeEnum.TINY;
            }
        }
        return null;
    }

    /**
     * One-to-one mapping covering the field types handled elsewhere in this class. Null gives
     * null.
     */
    public CustomFieldTypeEnum toCustomFieldTypeEnum(final CustomFieldType type) {
        if (type != null) {
            switch (type) {
                case BOOLEAN:
                    return CustomFieldTypeEnum.BOOLEAN;
                case DATE:
                    return CustomFieldTypeEnum.DATE;
                case DECIMAL:
                    return CustomFieldTypeEnum.DECIMAL;
                case DYNAMIC_SELECTION:
                    return CustomFieldTypeEnum.DYNAMIC_SELECTION;
                case INTEGER:
                    return CustomFieldTypeEnum.INTEGER;
                case LINKED_ENTITY:
                    return CustomFieldTypeEnum.LINKED_ENTITY;
                case MULTI_SELECTION:
                    return CustomFieldTypeEnum.MULTI_SELECTION;
                case RICH_TEXT:
                    return CustomFieldTypeEnum.RICH_TEXT;
                case SINGLE_SELECTION:
                    return CustomFieldTypeEnum.SINGLE_SELECTION;
                case STRING:
                    return CustomFieldTypeEnum.STRING;
                case TEXT:
                    return CustomFieldTypeEnum.TEXT;
                case URL:
                    return CustomFieldTypeEnum.URL;
                case FILE:
                    return CustomFieldTypeEnum.FILE;
                case IMAGE:
                    return CustomFieldTypeEnum.IMAGE;
            }
        }
        return null;
    }

    /**
     * Creates the value through newEntity and attaches the field definition only for the
     * CustomFieldValue subtype. It then fills the slot matching the field type and finally nulls
     * the lists that do not belong to that type. The field's type, and for linked values its
     * linked entity type, decide which getter of the source is read.
     */
    @SuppressWarnings("unchecked")
    public <C extends BaseCustomFieldValue> C toCustomFieldValue(Class<C> type, final ICustomFieldValue<RawFileVO, ImageVO> value) {
        if (value == null) {
            return null;
        }
        final C fieldValue = newEntity(type, value);
        final CustomFieldVO field = value.getField();
        if (fieldValue instanceof CustomFieldValue) {
            ((CustomFieldValue) fieldValue).setField(toCustomField(field));
        }
        switch (field.getType()) {
            case BOOLEAN:
                fieldValue.setBooleanValue(value.getBooleanValue());
                break;
            case DATE:
                fieldValue.setDateValue(value.getDateValue());
                break;
            case DECIMAL:
                fieldValue.setDecimalValue(value.getDecimalValue());
                break;
            // With no text value, the label falls back to the stored string, so a stored "A1" with
            // no text gets the label "A1". A blank stored string leaves the dynamic value unset.
            case DYNAMIC_SELECTION:
                if (StringHelper.isNotBlank(value.getStringValue())) {
                    final CustomFieldDynamicValue dynaVal = new CustomFieldDynamicValue();
                    dynaVal.setValue(value.getStringValue());
                    dynaVal.setLabel((String) ObjectHelper.defaultValue(value.getTextValue(), value.getStringValue()));
                    fieldValue.setDynamicValue(dynaVal);
                }
                break;
            case INTEGER:
                fieldValue.setIntegerValue(value.getIntegerValue());
                break;
            case LINKED_ENTITY:
                final LinkedEntityVO linked = value.getLinkedEntityValue();
                if (linked != null) {
                    // Each cast depends on the source's linked value being the subclass that
                    // matches the field's linked entity type. The unwrapped entity is converted by
                    // the helper for that area.
                    switch (field.getLinkedEntityType()) {
                        case ADVERTISEMENT:
                            final LinkedAdVO linkedAd = (LinkedAdVO) linked;
                            fieldValue.setAdValue(marketplaceApiHelper.toAd(linkedAd.getAd()));
                            break;
                        case RECORD:
                            final LinkedRecordVO linkedRecord = (LinkedRecordVO) linked;
                            fieldValue.setRecordValue(recordsApiHelper.toRecord(linkedRecord.getRecord()));
                            break;
                        case TRANSACTION:
                            final LinkedTransactionVO linkedTransaction = (LinkedTransactionVO) linked;
                            fieldValue.setTransactionValue(transactionsApiHelper.toTransaction(linkedTransaction.getTransaction()));
                            break;
                        case TRANSFER:
                            final LinkedTransferVO linkedTransfer = (LinkedTransferVO) linked;
                            fieldValue.setTransferValue(transfersApiHelper.toTransfer(linkedTransfer.getTransfer()));
                            break;
                        case USER:
                            final LinkedUserVO linkedUser = (LinkedUserVO) linked;
                            fieldValue.setUserValue(usersApiHelper.toUser(linkedUser.getUser()));
                            break;
                    }
                }
                break;
            case MULTI_SELECTION:
            case SINGLE_SELECTION:
                // Both selection kinds share one list. CustomFieldHelper supplies the chosen
                // possible values, and a null result is treated as none.
                CollectionHelper.orEmpty(CustomFieldHelper.getEnumeratedValues(value)).stream().map(this::toCustomFieldPossibleValue).forEach(fieldValue.getEnumeratedValues()::add);
                break;
            case RICH_TEXT:
                fieldValue.setStringValue(value.getRichTextValue());
                break;
            case STRING:
            case URL:
                fieldValue.setStringValue(value.getStringValue());
                break;
            case TEXT:
                fieldValue.setStringValue(value.getTextValue());
                break;
            case FILE:
                CollectionHelper.orEmpty(value.getFileValues()).stream().map(filesApiHelper::toStoredFile).forEach(fieldValue.getFileValues()::add);
                break;
            case IMAGE:
                CollectionHelper.orEmpty(value.getImageValues()).stream().map(imagesApiHelper::toImage).forEach(fieldValue.getImageValues()::add);
                break;
        }
        // The enumerated, file and image lists are filled through their getters above. Nulling the
        // ones that do not fit the type leaves at most one list-valued slot on the result.
        if (!field.getType().isEnumerated()) {
            fieldValue.setEnumeratedValues(null);
        }
        if (field.getType() != CustomFieldType.FILE) {
            fieldValue.setFileValues(null);
        }
        if (field.getType() != CustomFieldType.IMAGE) {
            fieldValue.setImageValues(null);
        }
        return fieldValue;
    }

    public CustomFieldValue toCustomFieldValue(final ICustomFieldValue<RawFileVO, ImageVO> value) {
        return toCustomFieldValue(CustomFieldValue.class, value);
    }

    /**
     * Splits a string into its field and value parts, and then converts into a {@link CustomFieldValueDTO}.
     * @return The {@link CustomFieldValueDTO} or null if either the field or its value are empty.
     */
    public CustomFieldValueDTO toCustomFieldValueDTO(final String text) {
        final Pair<String, String> pair = splitFieldParts(text);
        if (pair == null) {
            return null;
        }
        final CustomFieldValueDTO customField = new CustomFieldValueDTO();
        // The identifier is resolved by ModelHelper.voFromString. The value text is kept unparsed
        // as a reference value.
        customField.setField(ModelHelper.voFromString(CustomFieldVO.class, pair.getFirst()));
        customField.setReferenceValue(pair.getSecond());
        return customField;
    }

    /**
     * Splits a string into its field and value parts, and then converts into a {@link CustomFieldValueForSearchDTO}.
     * @return The {@link CustomFieldValueForSearchDTO} or null if either the field or its value are empty.
     */
    public CustomFieldValueForSearchDTO toCustomFieldValueForSearch(final String text) {
        final Pair<String, String> pair = splitFieldParts(text);
        if (pair == null) {
            return null;
        }
        final CustomFieldValueForSearchDTO customField = new CustomFieldValueForSearchDTO();
        customField.setField(ModelHelper.voFromString(CustomFieldVO.class, pair.getFirst()));
        // The value part is stored as plain text; no type-specific parsing happens at this point.
        customField.setStringValue(pair.getSecond());
        return customField;
    }

    /**
     * Splits a list of strings into their field and value parts, and then converts into a list of {@link CustomFieldValueDTO}.
     * @return The list of {@link CustomFieldValueDTO}. If the input list is null or empty, returns null.
     */
    public List<CustomFieldValueDTO> toCustomFieldValuesDTO(List<String> values) {
        if (CollectionHelper.isEmpty(values)) {
            return null;
        }
        // Entries that do not split into field and value are dropped. A non-empty input can
        // therefore still produce an empty list.
        return values.stream().map(this::toCustomFieldValueDTO).filter(Objects::nonNull).collect(Collectors.toList());
    }

    /**
     * Receives a map with the custom field values in which the key is the field name and the value is the custom value
     * and then converts into a list of {@link CustomFieldValueDTO}.
     * @return The list of {@link CustomFieldValueDTO}.
     */
    public List<CustomFieldValueDTO> toCustomFieldValuesDTO(final Map<String, String> customValues) {
        // Unlike the list overload, nothing is filtered: blank values are included as they are,
        // and an empty map gives an empty list, not null. Result order follows the map's own
        // iteration order.
        final List<CustomFieldValueDTO> result = new ArrayList<>(customValues.size());
        customValues.forEach((field, value) -> {
            final CustomFieldValueDTO dto = new CustomFieldValueDTO();
            dto.setField(ModelHelper.voFromString(CustomFieldVO.class, field));
            dto.setReferenceValue(value);
            result.add(dto);
        });
        return result;
    }

    /**
     * Splits a collection of strings into their field and value parts, and then converts into a set of {@link CustomFieldValueForSearchDTO}.
     * @return The set of {@link CustomFieldValueForSearchDTO}. If the input collection is null or empty, returns null.
     */
    public Set<CustomFieldValueForSearchDTO> toCustomFieldValuesForSearch(final Collection<String> values) {
        if (CollectionHelper.isEmpty(values)) {
            return null;
        }
        // Entries without both parts are dropped before collecting into a set.
        return values.stream().map(this::toCustomFieldValueForSearch).filter(Objects::nonNull).collect(Collectors.toSet());
    }

    /**
     * Converts only values that have a reference form according to CustomFieldHelper.toReference;
     * values without one are skipped. The list is created on the first kept value, so a null
     * input, or one with nothing to keep, returns null rather than an empty list. The processor
     * runs after conversion and before the value is added, so a caller can set subtype-specific
     * data.
     */
    public <V extends BaseCustomFieldValue> List<V> toCustomFieldValuesList(final Class<V> valueType, final List<? extends ICustomFieldValue<RawFileVO, ImageVO>> fieldValues, BiConsumer<V, ICustomFieldValue<RawFileVO, ImageVO>> processor) {
        List<V> result = null;
        if (fieldValues != null) {
            for (final ICustomFieldValue<RawFileVO, ImageVO> fieldValue : fieldValues) {
                final String value = CustomFieldHelper.toReference(fieldValue);
                if (value != null) {
                    if (result == null) {
                        result = new ArrayList<>();
                    }
                    final V customValue = toCustomFieldValue(valueType, fieldValue);
                    if (processor != null) {
                        processor.accept(customValue, fieldValue);
                    }
                    result.add(customValue);
                }
            }
        }
        return result;
    }

    public List<CustomFieldValue> toCustomFieldValuesList(final List<? extends ICustomFieldValue<RawFileVO, ImageVO>> fieldValues) {
        return toCustomFieldValuesList(CustomFieldValue.class, fieldValues, null);
    }

    /**
     * Unlike the list form, every value gets an entry, and a missing reference becomes "". Keys
     * are the field's unqualified internal name, or its id when it has none, so a later value for
     * the same key replaces an earlier one. An empty input list still returns null, because the
     * map is only created inside the loop.
     */
    public Map<String, String> toCustomFieldValuesMap(final List<? extends ICustomFieldValue<RawFileVO, ImageVO>> fieldValues) {
        Map<String, String> result = null;
        if (fieldValues != null) {
            for (final ICustomFieldValue<RawFileVO, ImageVO> fieldValue : fieldValues) {
                final String value = (String) ObjectHelper.defaultValue(CustomFieldHelper.toReference(fieldValue), "");
                if (result == null) {
                    result = new HashMap<>();
                }
                result.put(ModelHelper.unqualifiedInternalNameOrId(fieldValue.getField()), value);
            }
        }
        return result;
    }

    /**
     * Resolves the field by identifier and tags it with the nature matching the requested kind.
     * Either argument null gives null.
     */
    public CustomFieldVO toCustomFieldVO(final String identifier, final CustomFieldKind kind) {
        if (identifier == null || kind == null) {
            return null;
        }
        final CustomFieldVO vo = ModelHelper.voFromString(CustomFieldVO.class, identifier);
        vo.setNature(toCustomFieldNature(kind));
        return vo;
    }

    public DatePeriod toDatePeriod(DatePeriodDTO input) {
        if (input == null) {
            return null;
        }
        return toDatePeriod(input.getBegin(), input.getEnd());
    }

    /**
     * Only a period with neither end is discarded. A single open end is kept, so (d, null) means
     * "from d onward".
     */
    public DatePeriod toDatePeriod(DateTime begin, DateTime end) {
        if (begin == null && end == null) {
            return null;
        }
        final DatePeriod result = new DatePeriod();
        result.setBegin(begin);
        result.setEnd(end);
        return result;
    }

    public DatePeriodDTO toDatePeriodDTO(final DatePeriod period) {
        if (period == null) {
            return null;
        }
        return ModelHelper.datePeriod(period.getBegin(), period.getEnd());
    }

    /**
     * The first date is the begin and the second, if present, the end; any later dates are
     * ignored.
     */
    public DatePeriodDTO toDatePeriodDTO(final List<DateTime> list) {
        if (CollectionHelper.isEmpty(list)) {
            return null;
        }
        final DatePeriodDTO dto = new DatePeriodDTO();
        dto.setBegin(list.get(0));
        if (list.size() > 1) {
            dto.setEnd(list.get(1));
        }
        return dto;
    }

    /**
     * Parses dates separated by CustomFieldHelper.VALUE_SEPARATOR. When the input starts with the
     * separator, the begin is open: a null is inserted first, so the single parsed date lands in
     * the end position. Without a leading separator, the first date is always the begin.
     */
    public DatePeriodDTO toDatePeriodDTO(final String input) {
        if (StringHelper.isBlank(input)) {
            return null;
        }
        final List<DateTime> dates = StringHelper.splitTrimming(input, CustomFieldHelper.VALUE_SEPARATOR).stream().map(DateTime::parse).collect(Collectors.toList());
        if (input.startsWith(CustomFieldHelper.VALUE_SEPARATOR)) {
            dates.add(0, null);
        }
        return toDatePeriodDTO(dates);
    }

    /**
     * A range with neither bound is reported as null rather than as an empty range.
     */
    public DecimalRange toDecimalRange(DecimalRangeDTO range) {
        if (range == null || (range.getMin() == null && range.getMax() == null)) {
            return null;
        }
        final DecimalRange result = new DecimalRange();
        result.setMin(range.getMin());
        result.setMax(range.getMax());
        return result;
    }

    public DecimalRangeDTO toDecimalRangeDTO(final DecimalRange range) {
        if (range == null) {
            return null;
        }
        final DecimalRangeDTO dto = new DecimalRangeDTO();
        dto.setMin(range.getMin());
        dto.setMax(range.getMax());
        return dto;
    }

    public DecimalRangeDTO toDecimalRangeDTO(final List<BigDecimal> range) {
        if (CollectionHelper.isEmpty(range)) {
            return null;
        }
        final DecimalRangeDTO dto = new DecimalRangeDTO();
        dto.setMin(range.get(0));
        if (range.size() > 1) {
            dto.setMax(range.get(1));
        }
        return dto;
    }

    /**
     * Always returns exactly two positions, min then max, so one bound can be null: min 1 with no
     * max gives [1, null].
     */
    public List<BigDecimal> toDecimalRangeList(final DecimalRangeDTO range) {
        if (range == null || (range.getMin() == null && range.getMax() == null)) {
            return null;
        }
        final List<BigDecimal> result = new ArrayList<>();
        result.add(range.getMin());
        result.add(range.getMax());
        return result;
    }

    public Double toDouble(final ICurrencyAmount amount) {
        return amount == null ? null : toDouble(amount.getAmount());
    }

    /**
     * A Double is returned as the same instance. Other numbers are widened with doubleValue.
     */
    public Double toDouble(final Number number) {
        if (number == null) {
            return null;
        }
        if (number instanceof Double) {
            return (Double) number;
        }
        return number.doubleValue();
    }

    public ExportFormat toExportFormat(final ExportFormatVO vo) {
        if (vo == null) {
            return null;
        }
        // Id, name and internal name come from newEntity; the remaining format attributes are
        // copied directly.
        final ExportFormat format = newEntity(ExportFormat.class, vo);
        format.setContentType(vo.getContentType());
        format.setBinary(vo.isBinary());
        format.setEncoding(vo.getEncoding());
        return format;
    }

    /**
     * One-to-one mapping of MIME categories. Null, or any constant not listed, gives null.
     */
    public FileMimeTypeEnum toFileMimeTypeEnum(final FileMimeType mimeType) {
        if (mimeType != null) {
            switch (mimeType) {
                case AUDIO:
                    return FileMimeTypeEnum.AUDIO;
                case HTML:
                    return FileMimeTypeEnum.HTML;
                case IMAGE:
                    return FileMimeTypeEnum.IMAGE;
                case MS_EXCEL:
                    return FileMimeTypeEnum.MS_EXCEL;
                case MS_POWERPOINT:
                    return FileMimeTypeEnum.MS_POWERPOINT;
                case MS_WORD:
                    return FileMimeTypeEnum.MS_WORD;
                case OD_PRESENTATION:
                    return FileMimeTypeEnum.OD_PRESENTATION;
                case OD_SPREADSHEET:
                    return FileMimeTypeEnum.OD_SPREADSHEET;
                case OD_TEXT:
                    return FileMimeTypeEnum.OD_TEXT;
                case OTHERS:
                    return FileMimeTypeEnum.OTHERS;
                case PDF:
                    return FileMimeTypeEnum.PDF;
                case RTF:
                    return FileMimeTypeEnum.RTF;
                case TEXT:
                    return FileMimeTypeEnum.TEXT;
                case VIDEO:
                    return FileMimeTypeEnum.VIDEO;
            }
        }
        return null;
    }

    /**
     * Renders one search criterion as "fieldName:value", the form that splitFieldParts reads back.
     * The field name and type depend on the DTO subclass. A basic profile field uses its alias and
     * is searched as STRING, except IMAGE, which is searched as BOOLEAN. An address field uses the
     * address alias, a dot and the part's internal name, and is a STRING. A custom field uses its
     * internal name and its own type. Any other subclass throws IllegalStateException. For
     * example, an INTEGER custom field "size" with range 2..5 gives "size:2|5".
     */
    public String toFilter(BaseValueForSearchDTO dto) {
        if (dto == null) {
            return null;
        }
        final String fieldName;
        final CustomFieldType type;
        if (dto instanceof BasicProfileFieldValueForSearchDTO) {
            final BasicProfileFieldValueForSearchDTO basic = (BasicProfileFieldValueForSearchDTO) dto;
            final BasicProfileField field = basic.getField();
            fieldName = field.getAlias();
            type = field == BasicProfileField.IMAGE ? CustomFieldType.BOOLEAN : CustomFieldType.STRING;
        } else if (dto instanceof AddressFieldValueForSearchDTO) {
            final AddressFieldValueForSearchDTO address = (AddressFieldValueForSearchDTO) dto;
            fieldName = BasicProfileField.ADDRESS.getAlias() + "." + address.getAddressField().internalName();
            type = CustomFieldType.STRING;
        } else if (dto instanceof CustomFieldValueForSearchDTO) {
            final CustomFieldValueForSearchDTO custom = (CustomFieldValueForSearchDTO) dto;
            final CustomFieldVO field = custom.getField();
            fieldName = field.getInternalName();
            type = field.getType();
        } else {
            throw new IllegalStateException("Unhandled BaseValueForSearchDTO subclass: " + dto.getClass().getName());
        }
        String value = null;
        switch (type) {
            case BOOLEAN:
                value = StringHelper.trim(dto.getBooleanValue());
                break;
            case DATE:
                value = rangeToValue(dto.getDatePeriod());
                break;
            case DECIMAL:
                value = rangeToValue(dto.getDecimalRange());
                break;
            // A free-text value wins. Otherwise, for custom fields, the chosen dynamic values are
            // joined with "|". Other DTO kinds get an empty value.
            case DYNAMIC_SELECTION:
                if (StringHelper.isNotBlank(dto.getStringValue())) {
                    value = dto.getStringValue();
                } else if (dto instanceof CustomFieldValueForSearchDTO) {
                    final Set<DynamicFieldValueVO> dynamicValues = ((CustomFieldValueForSearchDTO) dto).getDynamicValues();
                    value = (String) CollectionHelper.orEmpty(dynamicValues).stream().map(dv -> dv.getValue()).collect(Collectors.joining("|"));
                } else {
                    value = "";
                }
                break;
            case INTEGER:
                value = rangeToValue(dto.getIntegerRange());
                break;
            case LINKED_ENTITY:
                // Only custom field DTOs can reach the LINKED_ENTITY and selection cases, because
                // the basic profile and address branches above set BOOLEAN or STRING. That is what
                // keeps these casts valid.
                value = entitiesToValue(((CustomFieldValueForSearchDTO) dto).getLinkedEntityValues());
                break;
            case MULTI_SELECTION:
            case SINGLE_SELECTION:
                value = entitiesToValue(((CustomFieldValueForSearchDTO) dto).getEnumeratedValues());
                break;
            case RICH_TEXT:
            case STRING:
            case TEXT:
            case URL:
                value = StringHelper.trim(dto.getStringValue());
                break;
            // File and image fields carry no searchable value, so they produce "name:" with an
            // empty value.
            case FILE:
            case IMAGE:
                value = "";
                break;
        }
        // A null value here means no case produced one, so the method throws instead of emitting
        // "name:null".
        if (value == null) {
            throw new IllegalStateException("Unhandled field type: " + type);
        }
        return fieldName + ":" + value;
    }

    /**
     * Turns the period into a filter list: empty when unbounded, one date when begin equals end,
     * and otherwise [begin, end] with either end possibly null.
     */
    public List<DateTime> toFilter(DatePeriodDTO period) {
        final DateTime begin = period == null ? null : period.getBegin();
        final DateTime end = period == null ? null : period.getEnd();
        return toFilter(begin, end);
    }

    public List<BigDecimal> toFilter(DecimalRangeDTO range) {
        final BigDecimal min = range == null ? null : range.getMin();
        final BigDecimal max = range == null ? null : range.getMax();
        return toFilter(min, max);
    }

    public List<Integer> toFilter(IntegerRangeDTO range) {
        final Integer min = range == null ? null : range.getMin();
        final Integer max = range == null ? null : range.getMax();
        return toFilter(min, max);
    }

    /**
     * A null collection gives an empty list. Only null DTOs produce null filters, and those are
     * dropped.
     */
    public List<String> toFilters(final Collection<? extends BaseValueForSearchDTO> dtos) {
        return CollectionHelper.orEmpty(dtos).stream().map(this::toFilter).filter(Objects::nonNull).collect(Collectors.toList());
    }

    public Float toFloat(final Number number) {
        return number == null ? null : number.floatValue();
    }

    /**
     * Maps the four REST image sizes to the internal ones; null gives null.
     */
    public ImageSize toImageSize(final ImageSizeEnum size) {
        if (size != null) {
            switch (size) {
                case TINY:
                    return ImageSize.TINY;
                case SMALL:
                    return ImageSize.SMALL;
                case MEDIUM:
                    return ImageSize.MEDIUM;
                case LARGE:
                    return ImageSize.LARGE;
            }
        }
        return null;
    }

    /**
     * A range with neither bound is reported as null.
     */
    public IntegerRange toIntegerRange(IntegerRangeDTO range) {
        if (range == null || (range.getMin() == null && range.getMax() == null)) {
            return null;
        }
        final IntegerRange result = new IntegerRange();
        result.setMin(range.getMin());
        result.setMax(range.getMax());
        return result;
    }

    /**
     * Same positional rule as the other list overloads: the first element is min, the second is
     * max, and the rest are ignored.
     */
    public IntegerRangeDTO toIntegerRangeDTO(final List<Integer> range) {
        if (CollectionHelper.isEmpty(range)) {
            return null;
        }
        final IntegerRangeDTO dto = new IntegerRangeDTO();
        dto.setMin(range.get(0));
        if (range.size() > 1) {
            dto.setMax(range.get(1));
        }
        return dto;
    }

    /**
     * Both coordinates must be present; a point with only one of them gives null.
     */
    public LatLongDTO toLatLongDTO(final GeographicalCoordinate dto) {
        if (dto == null || dto.getLatitude() == null || dto.getLongitude() == null) {
            return null;
        }
        return ModelHelper.latLong(dto.getLatitude(), dto.getLongitude());
    }

    /**
     * One-to-one mapping of linked entity types; null gives null.
     */
    public LinkedEntityTypeEnum toLinkedEntityTypeEnum(final LinkedEntityType type) {
        if (type != null) {
            switch (type) {
                case ADVERTISEMENT:
                    return LinkedEntityTypeEnum.ADVERTISEMENT;
                case RECORD:
                    return LinkedEntityTypeEnum.RECORD;
                case TRANSACTION:
                    return LinkedEntityTypeEnum.TRANSACTION;
                case TRANSFER:
                    return LinkedEntityTypeEnum.TRANSFER;
                case USER:
                    return LinkedEntityTypeEnum.USER;
            }
        }
        return null;
    }

    /**
     * One-to-one mapping of notification levels; null gives null.
     */
    public NotificationLevelEnum toNotificationLevelEnum(final NotificationLevel level) {
        if (level != null) {
            switch (level) {
                case INFORMATION:
                    return NotificationLevelEnum.INFORMATION;
                case WARNING:
                    return NotificationLevelEnum.WARNING;
                case ERROR:
                    return NotificationLevelEnum.ERROR;
            }
        }
        return null;
    }

    /**
     * The begin and end are copied only when the option has a period; otherwise they stay unset
     * while the name and default flag are still filled.
     */
    public PreselectedPeriod toPreselectedPeriod(final PeriodPreselectorOptionData data) {
        if (data == null) {
            return null;
        }
        final PreselectedPeriod period = new PreselectedPeriod();
        period.setDefaultOption(data.isDefaultOption());
        period.setName(data.getName());
        if (data.getPeriod() != null) {
            period.setBegin(data.getPeriod().getBegin());
            period.setEnd(data.getPeriod().getEnd());
        }
        return period;
    }

    public EntityReference toReference(EntityModel model) {
        return newEntity(EntityReference.class, model);
    }

    /**
     * Lets the caller choose whether the reference carries the unqualified internal name.
     */
    public EntityReference toReference(EntityModel model, boolean unqualifyInternalName) {
        return newEntity(EntityReference.class, model, unqualifyInternalName);
    }

    /**
     * Rebuilds request details from the REST payload. Header names are matched case-insensitively
     * and parameter names case-sensitively. Authorization and cookies are then derived from the
     * stored headers. A null body, or an empty one, becomes an empty stream; otherwise the body is
     * encoded as UTF-8 bytes.
     */
    public RequestInfo toRequestInfo(final HttpRequestData request) {
        if (request == null) {
            return null;
        }
        final RequestInfo info = new RequestInfo();
        info.setMethod(request.getMethod());
        info.setHeaders(toParameterStorage(true, request.getHeaders()));
        info.setParameters(toParameterStorage(false, request.getParameters()));
        final AuthorizationData authorization = RequestHelper.getAuthorization(info.getHeader("Authorization"));
        info.setAuthorization(authorization);
        final String cookie = StringHelper.trimToNull(info.getHeader("Cookie"));
        if (cookie != null) {
            // Each ";"-separated part is split on "=". For example "a=1; b" stores cookie a as "1"
            // and cookie b with a null value, because a part without "=" yields a single element.
            StringHelper.splitTrimming(cookie, ";").stream().map(part -> StringHelper.splitTrimming(part, "=")).forEach(parts -> {
                info.getCookies().setString(parts.get(0), parts.size() < 2 ? null : parts.get(1));
            });
        }
        final String body = request.getBody();
        info.setBody(new SerializableInputStream(body == null || body.isEmpty() ? new byte[0] : body.getBytes(StandardCharsets.UTF_8)));
        return info;
    }

    /**
     * Maps the two REST send mediums to the internal ones; null gives null.
     */
    public SendMedium toSendMedium(final SendMediumEnum medium) {
        if (medium != null) {
            switch (medium) {
                case EMAIL:
                    return SendMedium.EMAIL;
                case SMS:
                    return SendMedium.SMS;
            }
        }
        return null;
    }

    /**
     * The reverse of toSendMedium.
     */
    public SendMediumEnum toSendMediumEnum(final SendMedium medium) {
        if (medium != null) {
            switch (medium) {
                case EMAIL:
                    return SendMediumEnum.EMAIL;
                case SMS:
                    return SendMediumEnum.SMS;
            }
        }
        return null;
    }

    /**
     * One-to-one mapping of time units from REST to internal form.
     */
    public TimeField toTimeField(final TimeFieldEnum field) {
        if (field != null) {
            switch (field) {
                case MILLIS:
                    return TimeField.MILLIS;
                case SECONDS:
                    return TimeField.SECONDS;
                case MINUTES:
                    return TimeField.MINUTES;
                case HOURS:
                    return TimeField.HOURS;
                case DAYS:
                    return TimeField.DAYS;
                case WEEKS:
                    return TimeField.WEEKS;
                case MONTHS:
                    return TimeField.MONTHS;
                case YEARS:
                    return TimeField.YEARS;
            }
        }
        return null;
    }

    /**
     * The reverse of toTimeField.
     */
    public TimeFieldEnum toTimeFieldEnum(final TimeField field) {
        if (field != null) {
            switch (field) {
                case MILLIS:
                    return TimeFieldEnum.MILLIS;
                case SECONDS:
                    return TimeFieldEnum.SECONDS;
                case MINUTES:
                    return TimeFieldEnum.MINUTES;
                case HOURS:
                    return TimeFieldEnum.HOURS;
                case DAYS:
                    return TimeFieldEnum.DAYS;
                case WEEKS:
                    return TimeFieldEnum.WEEKS;
                case MONTHS:
                    return TimeFieldEnum.MONTHS;
                case YEARS:
                    return TimeFieldEnum.YEARS;
            }
        }
        return null;
    }

    /**
     * Both the amount and the unit are required; a partial interval gives null.
     */
    public TimeInterval toTimeInterval(final TimeIntervalDTO interval) {
        if (interval == null || interval.getAmount() == null || interval.getField() == null) {
            return null;
        }
        final TimeInterval result = new TimeInterval();
        result.setAmount(interval.getAmount());
        result.setField(toTimeFieldEnum(interval.getField()));
        return result;
    }

    /**
     * A missing unit gives null, and a missing amount defaults to 1, so (null, DAYS) means one
     * day.
     */
    public TimeIntervalDTO toTimeIntervalDTO(Integer amount, TimeFieldEnum field) {
        if (StringHelper.isBlank(field)) {
            return null;
        }
        return ModelHelper.timeInterval((Integer) ObjectHelper.defaultValue(amount, 1), toTimeField(field));
    }

    /**
     * Delegates to the overload above, so a missing amount here also defaults to 1.
     */
    public TimeIntervalDTO toTimeIntervalDTO(final TimeInterval interval) {
        if (interval == null) {
            return null;
        }
        return toTimeIntervalDTO(interval.getAmount(), interval.getField());
    }

    /**
     * Parses either a bare "true" or "false", which sets only the force flag in either letter
     * case, or "id|version|translationId|translationVersion". Each part is parsed on its own, and
     * a missing or bad part leaves that field null. "12|3" gives id 12 and version 3, with the
     * translation fields and force null. Any other text, including null, yields a value object
     * with every field null, never a null result.
     */
    public TranslatableVersionedVO toTranslatableVersionedVO(final String string) {
        Long id = null;
        Integer version = null;
        Long dataTranslationId = null;
        Integer dataTranslationVersion = null;
        Boolean force = null;
        if ("true".equalsIgnoreCase(string)) {
            force = true;
        } else if ("false".equalsIgnoreCase(string)) {
            force = false;
        } else if (StringHelper.isNotBlank(string) && string.contains("|")) {
            final List<String> parts = StringHelper.splitTrimming(string, "|");
            try {
                id = fromId(parts.get(0));
            } catch (final Exception e) {
            }
            try {
                version = Integer.parseInt(parts.get(1));
            } catch (final Exception e) {
            }
            try {
                dataTranslationId = fromId(parts.get(2));
            } catch (final Exception e) {
            }
            try {
                dataTranslationVersion = Integer.parseInt(parts.get(3));
            } catch (final Exception e) {
            }
        }
        final TranslatableVersionedVO vo = new TranslatableVersionedVO();
        vo.setId(id);
        vo.setVersion(version);
        vo.setForce(force);
        vo.setDataTranslationId(dataTranslationId);
        vo.setDataTranslationVersion(dataTranslationVersion);
        return vo;
    }

    /**
     * Builds through newCustomFieldDetailed, whose newCustomField step already unqualifies the
     * internal name.
     */
    public CustomFieldDetailed toUnqualifiedCustomFieldDetailed(final CustomFieldDetailedVO vo) {
        if (vo == null) {
            return null;
        }
        return newCustomFieldDetailed(CustomFieldDetailed.class, vo);
    }

    /**
     * One-to-one mapping of user main menus; null gives null.
     */
    public UserMenuEnum toUserMenuEnum(final UserMainMenu menu) {
        if (menu != null) {
            switch (menu) {
                case BANKING:
                    return UserMenuEnum.BANKING;
                case COMMUNITY:
                    return UserMenuEnum.COMMUNITY;
                case MARKETPLACE:
                    return UserMenuEnum.MARKETPLACE;
                case PERSONAL:
                    return UserMenuEnum.PERSONAL;
            }
        }
        return null;
    }

    /**
     * The names differ: ACCOUNTS becomes BANKING, ADVERTISEMENTS becomes MARKETPLACE, and
     * USER_MANAGEMENT becomes MANAGEMENT.
     */
    public UserProfileSectionEnum toUserProfileSectionEnum(final ProfileManagementSection profileSection) {
        if (profileSection != null) {
            switch (profileSection) {
                case ACCOUNTS:
                    return UserProfileSectionEnum.BANKING;
                case ADVERTISEMENTS:
                    return UserProfileSectionEnum.MARKETPLACE;
                case INFORMATION:
                    return UserProfileSectionEnum.INFORMATION;
                case USER_MANAGEMENT:
                    return UserProfileSectionEnum.MANAGEMENT;
            }
        }
        return null;
    }

    public VersionedEntity toVersioned(EntityVO vo, Integer version) {
        return toVersioned(EntityVO.getId(vo), version);
    }

    /**
     * The id is converted with toId, so a null id gives a versioned entity with a null id rather
     * than no object.
     */
    public VersionedEntity toVersioned(Long id, Integer version) {
        final VersionedEntity versioned = new VersionedEntity();
        versioned.setId(toId(id));
        versioned.setVersion(version);
        return versioned;
    }

    /**
     * Carries the configuration's identity from newEntity plus the caller-supplied version.
     */
    public VersionedEntityReference toVersionedReference(ConfigurationVO vo, Integer version) {
        if (vo == null) {
            return null;
        }
        final VersionedEntityReference reference = newEntity(VersionedEntityReference.class, vo);
        reference.setVersion(version);
        return reference;
    }

    /**
     * The same scheme as toTranslatableVersionedVO, limited to "id|version". For example "7|2"
     * gives id 7 and version 2, and "true" gives force only.
     */
    public VersionedVO toVersionedVO(final String string) {
        Long id = null;
        Integer version = null;
        Boolean force = null;
        if ("true".equalsIgnoreCase(string)) {
            force = true;
        } else if ("false".equalsIgnoreCase(string)) {
            force = false;
        } else if (StringHelper.isNotBlank(string) && string.contains("|")) {
            final List<String> parts = StringHelper.splitTrimming(string, "|");
            try {
                id = fromId(parts.get(0));
            } catch (final Exception e) {
            }
            try {
                version = Integer.parseInt(parts.get(1));
            } catch (final Exception e) {
            }
        }
        final VersionedVO vo = new VersionedVO();
        vo.setId(id);
        vo.setVersion(version);
        vo.setForce(force);
        return vo;
    }

    /**
     * Maps full day names to the three-letter REST constants, for example SUNDAY to SUN.
     */
    public WeekDayEnum toWeekDayEnum(final WeekDay day) {
        if (day != null) {
            switch (day) {
                case SUNDAY:
                    return WeekDayEnum.SUN;
                case MONDAY:
                    return WeekDayEnum.MON;
                case TUESDAY:
                    return WeekDayEnum.TUE;
                case WEDNESDAY:
                    return WeekDayEnum.WED;
                case THURSDAY:
                    return WeekDayEnum.THU;
                case FRIDAY:
                    return WeekDayEnum.FRI;
                case SATURDAY:
                    return WeekDayEnum.SAT;
            }
        }
        return null;
    }

    /**
     * Turns a malformed URI into an unchecked IllegalStateException.
     */
    public URI uriFromApi(final List<?> paths) {
        try {
            return new URI(urlFromApi(paths));
        } catch (final URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public URI uriFromApi(final Object... paths) {
        try {
            return new URI(urlFromApi(paths));
        } catch (final URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each segment is converted with toString and then encoded on its own, so a "/" inside a
     * segment is escaped instead of adding a path level. The result is joined to the API base URL
     * with exactly one slash: ("users", 5) gives "<api>/users/5". With no segments, the result is
     * the base URL plus a trailing slash.
     */
    public String urlFromApi(final List<?> paths) {
        final String parts = paths.stream().map(p -> StringHelper.encodeURIComponent(p.toString())).collect(Collectors.joining("/"));
        return StringUtils.appendIfMissing(getRequestData().getApiUrl(), "/") + parts;
    }

    /**
     * Wraps the varargs into a list. A caller passing one List argument is routed to the List
     * overload at compile time instead.
     */
    public String urlFromApi(final Object... paths) {
        return urlFromApi(Arrays.asList(paths));
    }

    /**
     * Returns the first non-empty value among the given properties of the bean.
     */
    private String anyPropertyToString(Bean bean, Property<?, ?>... properties) {
        if (bean == null || CollectionHelper.isEmpty(properties)) {
            return null;
        }
        // Properties are tried in the order given, and an empty or whitespace-only value moves on
        // to the next one. A property that throws when read is skipped as well, which lets one
        // list of property names serve several bean types.
        for (Property<?, ?> property : properties) {
            try {
                final String value = StringHelper.trimToNull(bean.get(property));
                if (value == null) {
                    continue;
                } else {
                    return value;
                }
            } catch (final Exception e) {
                // Ignore exception and proceed to the next candidate
            }
        }
        return null;
    }

    /**
     * Walks the graph from raw, clearing properties that path does not select and recursing where
     * the path has nestings. A Map is wrapped so it is handled as one object:
     * IteratorUtils.getIterator would otherwise iterate its values. Iterables and arrays are
     * walked element by element, and a single bean is wrapped as a one-element iterator. Because
     * the visited check runs per element, only the objects themselves are recorded, not the
     * collections holding them.
     */
    private void doApplyFields(final FieldPath path, final Object raw, final IdentityHashMap<Object, Object> visitedObjects) {
        if (!isFieldsProcessable(raw) || visitedObjects.containsKey(raw)) {
            return;
        }
        final Iterator<?> iterator = raw instanceof Map ? IteratorUtils.singletonIterator(raw) : IteratorUtils.getIterator(raw);
        for (final Object object : CollectionHelper.iterable(iterator)) {
            // put returns the previous mapping, which is non-null exactly when this instance was
            // seen before, so this both records and tests the visit.
            final boolean visited = visitedObjects.put(object, object) != null;
            if (visited) {
                continue;
            }

            final Stream<String> propertyNames;
            final Function<String, Object> getter;
            final Consumer<String> clearer;
            // For REST beans, only properties with a setter are considered, since clearing means
            // setting them to null. Read-only properties are always kept. For maps, the entry is
            // removed instead.
            if (object instanceof RestModel) {
                final BeanWrapper bean = new BeanWrapperImpl(object);
                propertyNames = CollectionHelper.asStream(bean.getPropertyDescriptors()).map(pd -> pd.getWriteMethod() == null ? null : pd.getName()).filter(Objects::nonNull);
                getter = bean::getPropertyValue;
                clearer = p -> bean.setPropertyValue(p, null);
            } else if (object instanceof Map) {
                final Map<Object, Object> map = (Map<Object, Object>) object;
                // Copy the keys, so entries can be removed while iterating them
                propertyNames = new HashSet<>(map.keySet()).stream().map(Objects::toString);
                getter = map::get;
                clearer = map::remove;
            } else {
                // Elements that are neither beans nor maps, such as strings in a list, are left
                // untouched.
                continue;
            }
            // A selected property that has no further nestings is kept whole. One with nestings is
            // descended into with its child node. For example, fields "user.name" keep "user" at
            // the top level, and the recursive call then clears every property of the user except
            // "name".
            propertyNames.forEach(name -> {
                if (path.shouldClear(name)) {
                    clearer.accept(name);
                } else {
                    final FieldPath nestedPath = path.get(name);
                    if (nestedPath != null && nestedPath.hasNestings()) {
                        final Object value = getter.apply(name);
                        if (isFieldsProcessable(value)) {
                            doApplyFields(nestedPath, value, visitedObjects);
                        }
                    }
                }
            });
        }
    }

    /**
     * Joins each entity's unqualified internal name, or its id when there is none, with "|". No
     * entities gives an empty string.
     */
    private String entitiesToValue(final Collection<? extends IEntity> entities) {
        return CollectionHelper.orEmpty(entities).stream().map(ModelHelper::unqualifiedInternalNameOrId).collect(Collectors.joining("|"));
    }

    @SuppressWarnings("unchecked")
    private String getDefaultValue(final CustomFieldDetailedVO vo) {
        final Object defaultValue = CustomFieldHelper.getDefaultValue(vo);
        if (defaultValue == null) {
            return null;
        }
        switch (vo.getType()) {
            case BOOLEAN:
            case DATE:
            case DECIMAL:
            case INTEGER:
            case RICH_TEXT:
            case STRING:
            case TEXT:
            case URL:
                return defaultValue.toString();
            case DYNAMIC_SELECTION:
                return ((DynamicFieldValueVO) defaultValue).getValue();
            case LINKED_ENTITY:
            case MULTI_SELECTION:
            case SINGLE_SELECTION:
                final Iterator<IEntity> iterator = (Iterator<IEntity>) IteratorUtils.getIterator(defaultValue);
                return (String) CollectionHelper.asStream(iterator).map(ModelHelper::unqualifiedInternalNameOrId).collect(Collectors.joining("|"));
            case FILE:
            case IMAGE:
                return null;
        }
        return null;
    }

    private boolean isFieldsProcessable(final Object value) {
        // Only these three kinds can hold nested properties; everything else is treated as a leaf
        // value.
        return value instanceof RestModel || value instanceof Iterable || value instanceof Map;
    }

    /**
     * Normalizes the given field names into a tree structure
     */
    private FieldPath normalizeFields(final Collection<String> fields) {
        final FieldPath root = new FieldPath();
        // Every name is merged into the same root, so "user.name" and "user.email" share one
        // "user" node with two children.
        for (final String name : fields) {
            root.nested(name);
        }
        return root;
    }

    private String rangeToValue(Bean bean) {
        // The begin, min and min properties are tried in turn, so one method serves date periods
        // and both range types. The trimmed min and max are then combined.
        final String min = StringHelper.trim(anyPropertyToString(bean, DatePeriodDTO.BEGIN, DecimalRangeDTO.MIN, IntegerRangeDTO.MIN));
        final String max = StringHelper.trim(anyPropertyToString(bean, DatePeriodDTO.END, DecimalRangeDTO.MAX, IntegerRangeDTO.MAX));
        if (min.isEmpty() && max.isEmpty()) {
            return "";
        }
        // A point range collapses to one value: min 3 with max 3 gives "3", and min 2 with max 5
        // gives "2|5".
        if (min.equals(max)) {
            return min;
        } else {
            return min + "|" + max;
        }
    }

    /**
     * Shared by the list-returning toFilter overloads: an empty list when both bounds are missing,
     * one element when they are equal, and otherwise both positions with either possibly null.
     */
    private <T> List<T> toFilter(T min, T max) {
        if (min == null && max == null) {
            return Collections.emptyList();
        }
        if (min != null && min.equals(max)) {
            return Collections.singletonList(min);
        }
        return Arrays.asList(min, max);
    }

    /**
     * A null map gives null rather than an empty storage. Each entry is copied into a fresh
     * storage, whose case rule comes from the flag.
     */
    private ParameterStorage toParameterStorage(final boolean caseInsensitive, final Map<String, String> map) {
        if (map == null) {
            return null;
        }
        final ParameterStorage storage = new MapParameterStorage(caseInsensitive);
        for (final Map.Entry<String, String> entry : map.entrySet()) {
            storage.setString(entry.getKey(), entry.getValue());
        }
        return storage;
    }

    /**
     * The per-area helpers below convert linked entities, stored files and images inside custom
     * field definitions and values. They are injected fields, so those conversions work only on
     * the instance managed by Spring.
     */
    @Autowired
    private MarketplaceApiHelper marketplaceApiHelper;
    @Autowired
    private TransactionsApiHelper transactionsApiHelper;
    @Autowired
    private TransfersApiHelper transfersApiHelper;
    @Autowired
    private RecordsApiHelper recordsApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private ImagesApiHelper imagesApiHelper;
    @Autowired
    private FilesApiHelper filesApiHelper;
}
