/*
 * Converts between the internal model (VOs and DTOs) and the REST model, parses request parameter
 * strings into search and value DTOs and renders search DTOs back into filter strings. It also
 * builds absolute URLs from the current request's base URL and trims response objects down to a
 * requested list of fields. For trimming, normalizeFields turns dotted field names into a
 * FieldPath tree, and doApplyFields walks REST beans, maps and iterables, clearing properties as
 * shouldClear decides. It tracks visited objects by identity. Custom field conversion hands linked
 * ads, transactions, transfers, records, users, files and images to the injected per-area helpers.
 * Authentication, invocation and request data are resolved from the current servlet request
 * through ServletHelper on every call.
 */
package org.alnovel.server.rest.helpers;

import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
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

import org.apache.commons.collections15.IteratorUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.model.Bean;
import org.alnovel.model.EntityModel;
import org.alnovel.model.EntityVO;
import org.alnovel.model.IEntity;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.model.INamedEntity;
import org.alnovel.model.Property;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.VersionedVO;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueVO;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.CustomFieldValueFileVO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.system.fields.CustomFieldValueImageVO;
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
import org.alnovel.model.users.users.AddressFieldValueForSearchDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicProfileFieldValueForSearchDTO;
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
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.server.rest.model.AvailabilityEnum;
import org.alnovel.server.rest.model.BaseCustomFieldValue;
import org.alnovel.server.rest.model.CustomField;
import org.alnovel.server.rest.model.CustomFieldControlEnum;
import org.alnovel.server.rest.model.CustomFieldDetailed;
import org.alnovel.server.rest.model.CustomFieldDynamicValue;
import org.alnovel.server.rest.model.CustomFieldPossibleValue;
import org.alnovel.server.rest.model.CustomFieldSizeEnum;
import org.alnovel.server.rest.model.CustomFieldTypeEnum;
import org.alnovel.server.rest.model.CustomFieldValue;
import org.alnovel.server.rest.model.DatePeriod;
import org.alnovel.server.rest.model.DecimalRange;
import org.alnovel.server.rest.model.Entity;
import org.alnovel.server.rest.model.EntityReference;
import org.alnovel.server.rest.model.FileMimeTypeEnum;
import org.alnovel.server.rest.model.GeographicalCoordinate;
import org.alnovel.server.rest.model.ImageSizeEnum;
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
import org.alnovel.server.rest.model.VersionedEntity;
import org.alnovel.server.rest.model.VersionedEntityReference;
import org.alnovel.server.rest.model.WeekDayEnum;
import org.alnovel.server.utils.AuthenticationMode;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.InvocationData;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.WeekDay;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ApiHelper {

    /**
     * Tree node for the field filter: name holds one path segment, nested maps child segments to
     * their nodes in insertion order, and blacklist switches this node from keep-only-listed mode
     * to remove-listed mode.
     */
    public static class FieldPath {
        private String name;
        /**
         * Set on a node created from a name marked with - or !, and also on a parent as soon as it
         * gains a marked child, which flips how shouldClear treats that parent's listed names.
         */
        private boolean blacklist;
        /**
         * Created lazily by nested, so a leaf keeps it null and get and hasNestings must allow for
         * that.
         */
        private Map<String, FieldPath> nested;

        /**
         * Strips exactly one leading marker, so "-id" gives ("id", true), "!id" gives ("id", true)
         * and "!!id" gives ("!id", true).
         */
        private static Pair<String, Boolean> normalizeName(final String name) {
            final boolean blacklist = name.startsWith("-") || name.startsWith("!");
            return Pair.create(blacklist ? name.substring(1) : name, blacklist);
        }

        /**
         * Root node: no name and no blacklist until a marked child is added.
         */
        public FieldPath() {
        }

        private FieldPath(final String name, final boolean blacklist) {
            this.name = name;
            this.blacklist = blacklist;
        }

        /**
         * Returns null both for a leaf and for a segment that was never listed, which shouldClear
         * reads as not mentioned.
         */
        public FieldPath get(final String name) {
            return nested == null ? null : nested.get(name);
        }

        public boolean hasNestings() {
            return nested != null && !nested.isEmpty();
        }

        /**
         * Adds a dotted path below this node and returns the node of its first segment, creating
         * nodes as needed. For "-user.email" the key is "user", a blacklisted user node is created
         * and this node becomes a blacklist. The loop then adds a plain "email" child under user,
         * so only user.email is removed.
         */
        public FieldPath nested(final String name) {
            if (nested == null) {
                nested = new LinkedHashMap<>();
            }
            final Pair<String, Boolean> pair = normalizeName(name);
            // Only the first segment becomes the key here. Deeper segments are added by the loop
            // below, each through a recursive nested call that strips its own marker.
            final String key = StringUtils.substringBefore(pair.getFirst(), ".");
            // A repeated first segment reuses the existing node, so that node's blacklist flag
            // stays as set by the first name that created it.
            FieldPath result = nested.get(key);
            if (result == null) {
                result = new FieldPath(key, pair.getSecond());
                // Propagating the flag upward is what makes the parent clear only its listed
                // children rather than everything unlisted.
                if (result.blacklist) {
                    blacklist = true;
                }
                nested.put(key, result);
            }
            if (name.contains(".")) {
                FieldPath last = result;
                // Splits the original name, marker included, but the first part is skipped, so the
                // marker only affects the first segment.
                final List<String> parts = StringHelper.splitTrimming(name, ".");
                for (String part : parts.subList(1, parts.size())) {
                    last = last.nested(part);
                }
            }
            return result;
        }

        /**
         * Decides whether a property of the object at this node is removed. Names with nested
         * children are never cleared here, because doApplyFields recurses into them instead. A
         * whitelist root holding "name" clears "id" and keeps "name". A blacklist root holding
         * "id" clears "id" and keeps "name".
         */
        public boolean shouldClear(final String name) {
            final FieldPath path = get(name);
            if (path != null && path.hasNestings()) {
                return false;
            } else {
                // In blacklist mode only listed names are cleared. Otherwise every unlisted name
                // is cleared.
                return blacklist ? path != null : path == null;
            }
        }

        /**
         * Renders the tree for diagnostics: after adding "-id" to a root the result is
         * "-ROOT{-id}", because the root inherits the blacklist flag from its child.
         */
        @Override
        public String toString() {
            String name = ObjectHelper.defaultValue(this.name, "ROOT");
            if (blacklist) {
                name = "-" + name;
            }
            if (nested != null && !nested.isEmpty()) {
                return name + "{" + CollectionHelper.join(nested.values(), ",") + "}";
            } else {
                return name;
            }
        }
    }

    /**
     * These area helpers are used only by the custom field conversions, to render linked entities,
     * stored files and images in their full REST form.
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

    /**
     * Null-safe decimal rendering of an id, used for VersionedEntity ids.
     */
    public static String toId(final Long id) {
        return id == null ? null : id.toString();
    }

    /**
     * Filters the properties of the given object (and its nested objects) according to the given field paths, separated by dot.
     * Fields prefixed by - or ! are removed, otherwise only the given fields are kept
     */
    public void applyFields(final Collection<String> fields, final Object object) {
        // Nothing is touched for a null object or for a null or empty field list, so responses
        // stay complete unless fields are requested.
        if (object == null || CollectionHelper.isEmpty(fields)) {
            return;
        }
        // The tree is built once per call and the object graph is modified in place. The identity
        // map starts at capacity 30 and records every object already processed, so shared or
        // cyclic references are handled once.
        final FieldPath path = normalizeFields(fields);
        doApplyFields(path, object, new IdentityHashMap<Object, Object>(30));
    }

    /**
     * Any parse failure, including a null or non-numeric string, gives null instead of an
     * exception: "12" gives 12 and "abc" gives null.
     */
    public Long fromId(final String id) {
        try {
            return Long.parseLong(id);
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * Parses each id as {@link #fromId(String)} does; a null list gives null.
     */
    public List<Long> fromIds(final List<String> ids) {
        // Unparseable entries become null elements, so the result always has the same size and
        // order as the input.
        return ids == null ? null : ids.stream().map(this::fromId).collect(Collectors.toList());
    }

    /**
     * Null-safe accessor, so callers can pass an absent amount straight through.
     */
    public BigDecimal getAmount(final CurrencyAmountDTO currencyAmount) {
        return currencyAmount == null ? null : currencyAmount.getAmount();
    }

    /**
     * Resolved again from the current servlet request on each call. The is* checks below each
     * repeat this lookup.
     */
    public AuthenticationMode getAuthenticationMode() {
        final HttpServletRequest request = ServletHelper.getRequest();
        return ServletHelper.resolveAuthenticationMode(request);
    }

    /**
     * Null-safe accessor, the currency counterpart of getAmount.
     */
    public CurrencyVO getCurrency(final CurrencyAmountDTO currencyAmount) {
        return currencyAmount == null ? null : currencyAmount.getCurrency();
    }

    /**
     * Like getAuthenticationMode, this is derived from the current servlet request on each call.
     */
    public InvocationData getInvocationData() {
        final HttpServletRequest request = ServletHelper.getRequest();
        return ServletHelper.resolveInvocationData(request);
    }

    public RequestData getRequestData() {
        return ServletHelper.getRequestData();
    }

    /**
     * True only for the access-client mode. The other is* methods compare the same resolved mode
     * against their own constant.
     */
    public boolean isAccessClient() {
        if (getAuthenticationMode() == AuthenticationMode.ACCESS_CLIENT) {
            return true;
        }
        return false;
    }

    public boolean isBasicAuth() {
        if (getAuthenticationMode() == AuthenticationMode.BASIC) {
            return true;
        }
        return false;
    }

    public boolean isGuest() {
        if (getAuthenticationMode() == AuthenticationMode.GUEST) {
            return true;
        }
        return false;
    }

    public boolean isSession() {
        if (getAuthenticationMode() == AuthenticationMode.SESSION) {
            return true;
        }
        return false;
    }

    /**
     * Case-insensitive match, so "system" and "System" count too. A null owner gives false.
     */
    public boolean isSystem(final String owner) {
        return "SYSTEM".equalsIgnoreCase(owner);
    }

    /**
     * Internal names are unqualified because newEntity is called with true. The source must not be
     * null: newEntity would return null and setType would then fail, which is why toCustomField
     * checks for null first.
     */
    public <C extends CustomField> C newCustomField(final Class<C> type, final CustomFieldVO vo) {
        final C field = newEntity(type, vo, true);
        field.setType(toCustomFieldTypeEnum(vo.getType()));
        // Linked entity type is only meaningful for linked-entity fields, so other types leave it
        // unset.
        if (vo.getType() == CustomFieldType.LINKED_ENTITY) {
            field.setLinkedEntityType(toLinkedEntityTypeEnum(vo.getLinkedEntityType()));
        }
        field.setControl(toCustomFieldControlEnum(vo.getControl()));
        field.setDecimalDigits(vo.getDecimalDigits());
        return field;
    }

    /**
     * Builds the full field description on top of newCustomField. Each block below either fills a
     * type-specific list or sets it to null, so only the lists that apply to this field's type and
     * values-list setting remain non-null. The add calls rely on the fresh instance's getters
     * returning a list.
     */
    public <CF extends CustomFieldDetailed> CF newCustomFieldDetailed(final Class<CF> type, final CustomFieldDetailedVO vo) {
        final CF field = newCustomField(type, vo);
        final CustomFieldType fieldType = vo.getType();
        field.setInformationText(vo.getInformationText());
        field.setPattern(vo.getPattern());
        field.setDecimalDigits(vo.getDecimalDigits());
        field.setRequired(vo.isRequired());
        // getDefaultValue turns the typed default into its string form, for example pipe-joined
        // identifiers for selections.
        field.setDefaultValue(getDefaultValue(vo));
        field.setSize(toCustomFieldSizeEnum(vo.getSize()));
        field.setAllSelectedLabel(vo.getAllSelectedLabel());
        field.setMaxFiles(vo.getMaxFiles());

        // Categories and possible values exist only for enumerated types. Empty or null VO lists
        // leave the REST lists empty rather than null.
        if (fieldType.isEnumerated()) {
            CollectionHelper
                    .orEmpty(vo.getPossibleValueCategories()).stream()
                    .map(this::toReference)
                    .forEach(field.getPossibleValueCategories()::add);
        } else {
            field.setPossibleValueCategories(null);
        }

        final boolean hasValuesList = vo.isHasValuesList();
        field.setHasValuesList(hasValuesList);

        final LinkedEntityType linkedEntityType = vo.getLinkedEntityType();
        // Linked entity value lists are copied only when the field is a linked entity with a
        // restricted list of allowed values.
        final boolean isEntityWithValues = fieldType == CustomFieldType.LINKED_ENTITY && hasValuesList;

        if (fieldType.isEnumerated()) {
            CollectionHelper
                    .orEmpty(vo.getPossibleValues())
                    .stream()
                    .map(this::toCustomFieldPossibleValue)
                    .forEach(field.getPossibleValues()::add);
        } else {
            field.setPossibleValues(null);
        }

        if (fieldType == CustomFieldType.DYNAMIC_SELECTION) {
            CollectionHelper
                    .orEmpty(vo.getDynamicValues())
                    .stream()
                    .map(this::toCustomFieldDynamicValue)
                    .forEach(field.getDynamicValues()::add);
        } else {
            field.setDynamicValues(null);
        }

        // Any single-string type shares the string values list, while integer, decimal and date
        // each have their own.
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
        // Unlike the enumerated lists, these VO lists are read without orEmpty, so the VO must
        // supply a list whenever the branch applies. Each entity is rendered by its area helper.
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

        // File fields carry their allowed MIME categories. When OTHERS is among them, the
        // free-form list is split on newlines, so "text/csv\napplication/zip" gives two entries.
        if (fieldType == CustomFieldType.FILE) {
            vo.getAllowedMimeTypes().stream().map(this::toFileMimeTypeEnum).forEach(field.getAllowedMimeTypes()::add);
            if (field.getAllowedMimeTypes().contains(FileMimeTypeEnum.OTHERS)) {
                field.setOtherMimeTypes(Arrays.asList(vo.getOtherMimeTypes().split("\n")));
            } else {
                field.setOtherMimeTypes(null);
            }
        } else {
            field.setAllowedMimeTypes(null);
            field.setOtherMimeTypes(null);
        }
        return field;
    }

    /**
     * Copies identity and names without unqualifying the internal name. See the three-argument
     * form.
     */
    public <S extends IEntity, D extends RestModel> D newEntity(final Class<D> type, final S source) {
        return newEntity(type, source, false);
    }

    /**
     * Instantiates the REST type reflectively and copies the id as a string, where a null id stays
     * null. Name and internal name are copied only when both the target type and the source
     * support them. Returns null for a null source, so callers that keep filling the result must
     * check first.
     */
    public <S extends IEntity, D extends RestModel> D newEntity(final Class<D> type, final S source, final boolean unqualifyInternalName) {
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
            // Unqualifying goes through ModelHelper and is used for custom fields and their
            // references.
            if (unqualifyInternalName) {
                internalName = ModelHelper.unqualifyInternalName(internalName);
            }
            ((InternalNamedEntity) result).setInternalName(internalName);
        }
        return result;
    }

    /**
     * Paging values are passed through unchanged, nulls included.
     */
    public <Q extends QueryParameters> Q newQuery(final Class<Q> type, final Integer page, final Integer pageSize) {
        final Q query = ClassHelper.instantiate(type);
        query.setCurrentPage(page);
        query.setPageSize(pageSize);
        return query;
    }

    /**
     * Filters must not be null, since their page and page size are read directly.
     */
    public <Q extends QueryParameters> Q newQuery(final Class<Q> type, final QueryFilters filters) {
        return newQuery(type, filters.getPage(), filters.getPageSize());
    }

    /**
     * Reverse of newQuery: copies the query's current page and page size into a new filters
     * object.
     */
    public <F extends QueryFilters> F newQueryFilters(final Class<F> type, final QueryParameters query) {
        final F filters = ClassHelper.instantiate(type);
        filters.setPage(query.getCurrentPage());
        filters.setPageSize(query.getPageSize());
        return filters;
    }

    /**
     * Splits "field:value" at the first colon: "color:red:blue" gives ("color", "red:blue"). A
     * missing colon or a blank side, as in "color:" or ":red", gives null so callers can drop the
     * entry.
     */
    public Pair<String, String> splitFieldParts(final String str) {
        final String field = StringUtils.substringBefore(str, ":");
        final String value = StringUtils.substringAfter(str, ":");
        if (StringHelper.isBlank(field) || StringHelper.isBlank(value)) {
            return null;
        }
        return Pair.create(field, value);
    }

    /**
     * Disabled wins over required: (false, true) gives DISABLED, (true, true) REQUIRED and (true,
     * false) OPTIONAL.
     */
    public AvailabilityEnum toAvailability(final boolean enabled, final boolean required) {
        if (!enabled) {
            return AvailabilityEnum.DISABLED;
        } else {
            return required ? AvailabilityEnum.REQUIRED : AvailabilityEnum.OPTIONAL;
        }
    }

    /**
     * BigDecimals pass through as they are. Other numbers go through doubleValue and the exact
     * binary expansion, so the float 0.1 becomes 0.100000001490116119384765625, while the integer
     * 3 becomes 3.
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
     * Both parts are required. The currency string is resolved into a VO by
     * ModelHelper.voFromString.
     */
    public CurrencyAmountDTO toCurrencyAmountDTO(final String currency, final BigDecimal amount) {
        if (currency == null || amount == null) {
            return null;
        }
        return ModelHelper.currencyAmount(ModelHelper.voFromString(CurrencyVO.class, currency), amount);
    }

    /**
     * The first element is the minimum and an optional second is the maximum, with further
     * elements ignored: [10] gives min 10 and no max.
     */
    public CurrencyAmountRangeDTO toCurrencyAmountRangeDTO(final String currency, final List<BigDecimal> range) {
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
     * Null-safe entry point for the basic field description.
     */
    public CustomField toCustomField(final CustomFieldVO vo) {
        if (vo == null) {
            return null;
        }
        return newCustomField(CustomField.class, vo);
    }

    /**
     * Maps each internal control constant to the REST constant of the same name. A constant
     * without a case falls through to null. The other to*Enum and to* enum mappers below follow
     * the same pattern.
     */
    public CustomFieldControlEnum toCustomFieldControlEnum(final CustomFieldControl control) {
        if (control == null) {
            return null;
        }
        switch (control) {
            case TEXT:
                return CustomFieldControlEnum.TEXT;
            case TEXTAREA:
                return CustomFieldControlEnum.TEXTAREA;
            case RICH_EDITOR:
                return CustomFieldControlEnum.RICH_EDITOR;
            case SINGLE_SELECTION:
                return CustomFieldControlEnum.SINGLE_SELECTION;
            case MULTI_SELECTION:
                return CustomFieldControlEnum.MULTI_SELECTION;
            case ENTITY_SELECTION:
                return CustomFieldControlEnum.ENTITY_SELECTION;
            case RADIO:
                return CustomFieldControlEnum.RADIO;
            case CHECKBOX:
                return CustomFieldControlEnum.CHECKBOX;
            case UPLOAD:
                return CustomFieldControlEnum.UPLOAD;
        }
        return null;
    }

    public CustomFieldDetailed toCustomFieldDetailed(final CustomFieldDetailedVO vo) {
        if (vo == null) {
            return null;
        }
        return newCustomFieldDetailed(CustomFieldDetailed.class, vo);
    }

    /**
     * Copies value, label and default flag, with no lookups or transformations.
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
     * newEntity copies the qualified internal name, which is then replaced by its unqualified
     * form. The category becomes a reference, or null when there is none.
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

    public CustomFieldSizeEnum toCustomFieldSizeEnum(final CustomFieldSize size) {
        if (size == null) {
            return null;
        }
        switch (size) {
            case TINY:
                return CustomFieldSizeEnum.TINY;
            case SMALL:
                return CustomFieldSizeEnum.SMALL;
            case MEDIUM:
                return CustomFieldSizeEnum.MEDIUM;
            case LARGE:
                return CustomFieldSizeEnum.LARGE;
            case FULL:
                return CustomFieldSizeEnum.FULL;
        }
        return null;
    }

    public CustomFieldTypeEnum toCustomFieldTypeEnum(final CustomFieldType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case STRING:
                return CustomFieldTypeEnum.STRING;
            case TEXT:
                return CustomFieldTypeEnum.TEXT;
            case RICH_TEXT:
                return CustomFieldTypeEnum.RICH_TEXT;
            case SINGLE_SELECTION:
                return CustomFieldTypeEnum.SINGLE_SELECTION;
            case MULTI_SELECTION:
                return CustomFieldTypeEnum.MULTI_SELECTION;
            case DYNAMIC_SELECTION:
                return CustomFieldTypeEnum.DYNAMIC_SELECTION;
            case INTEGER:
                return CustomFieldTypeEnum.INTEGER;
            case DECIMAL:
                return CustomFieldTypeEnum.DECIMAL;
            case DATE:
                return CustomFieldTypeEnum.DATE;
            case BOOLEAN:
                return CustomFieldTypeEnum.BOOLEAN;
            case URL:
                return CustomFieldTypeEnum.URL;
            case LINKED_ENTITY:
                return CustomFieldTypeEnum.LINKED_ENTITY;
            case FILE:
                return CustomFieldTypeEnum.FILE;
            case IMAGE:
                return CustomFieldTypeEnum.IMAGE;
        }
        return null;
    }

    /**
     * Builds the REST value of one custom field. The VO's field must be set, since its type drives
     * the switch. Exactly one value slot is filled, according to the field type, and list
     * properties that do not apply are nulled at the end. Linked entities get both a reference and
     * a fully rendered entity from the matching area helper.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public <C extends BaseCustomFieldValue, F extends CustomFieldValueFileVO, I extends CustomFieldValueImageVO> C toCustomFieldValue(final Class<C> type, final ICustomFieldValue<F, I> value) {
        if (value == null) {
            return null;
        }
        final C fieldValue = newEntity(type, value);
        final CustomFieldVO field = value.getField();
        // Only the CustomFieldValue subtype carries the field description. Other
        // BaseCustomFieldValue types get just the value.
        if (fieldValue instanceof CustomFieldValue) {
            ((CustomFieldValue) fieldValue).setField(toCustomField(field));
        }
        switch (field.getType()) {
            case STRING:
            case URL:
                fieldValue.setStringValue(value.getStringValue());
                break;
            case TEXT:
                fieldValue.setStringValue(value.getTextValue());
                break;
            case RICH_TEXT:
                fieldValue.setStringValue(value.getRichTextValue());
                break;
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
                CollectionHelper.orEmpty(value.getEnumeratedValues()).stream()
                        .map(possible -> toCustomFieldPossibleValue((CustomFieldPossibleValueVO) possible)).forEach(fieldValue.getEnumeratedValues()::add);
                break;
            case DYNAMIC_SELECTION:
                // A blank stored value leaves the dynamic value unset. Otherwise the label falls
                // back to the value, so value "gold" with no text gives value and label both
                // "gold".
                if (StringHelper.isNotBlank(value.getStringValue())) {
                    final CustomFieldDynamicValue dynaVal = new CustomFieldDynamicValue();
                    dynaVal.setValue(value.getStringValue());
                    dynaVal.setLabel(ObjectHelper.defaultValue(value.getTextValue(), value.getStringValue()));
                    fieldValue.setDynamicValue(dynaVal);
                }
                break;
            case INTEGER:
                fieldValue.setIntegerValue(value.getIntegerValue());
                break;
            case DECIMAL:
                fieldValue.setDecimalValue(value.getDecimalValue());
                break;
            case DATE:
                fieldValue.setDateValue((DateTime) value.getDateValue());
                break;
            case BOOLEAN:
                fieldValue.setBooleanValue(value.getBooleanValue());
                break;
            case LINKED_ENTITY:
                final LinkedEntityVO linked = value.getLinkedEntityValue();
                fieldValue.setLinkedEntityValue(toReference(linked));
                // The casts expect the linked VO subclass to match the field's linked entity type,
                // for example LinkedUserVO for USER.
                if (linked != null) {
                    switch (field.getLinkedEntityType()) {
                        case USER:
                            LinkedUserVO linkedUser = (LinkedUserVO) linked;
                            fieldValue.setUserValue(usersApiHelper.toUser(linkedUser.getUser()));
                            break;
                        case TRANSACTION:
                            LinkedTransactionVO linkedTransaction = (LinkedTransactionVO) linked;
                            fieldValue.setTransactionValue(transactionsApiHelper.toTransaction(linkedTransaction.getTransaction()));
                            break;
                        case TRANSFER:
                            LinkedTransferVO linkedTransfer = (LinkedTransferVO) linked;
                            fieldValue.setTransferValue(transfersApiHelper.toTransfer(linkedTransfer.getTransfer()));
                            break;
                        case RECORD:
                            LinkedRecordVO linkedRecord = (LinkedRecordVO) linked;
                            fieldValue.setRecordValue(recordsApiHelper.toRecord(linkedRecord.getRecord()));
                            break;
                        case ADVERTISEMENT:
                            LinkedAdVO linkedAd = (LinkedAdVO) linked;
                            fieldValue.setAdValue(marketplaceApiHelper.toAd(linkedAd.getAd()));
                            break;
                    }
                }
                break;
            case FILE:
                CollectionHelper.orEmpty(value.getFileValues()).stream()
                        .map(filesApiHelper::toStoredFile).forEach(fieldValue.getFileValues()::add);
                break;
            case IMAGE:
                CollectionHelper.orEmpty(value.getImageValues()).stream()
                        .map(imagesApiHelper::toImage).forEach(fieldValue.getImageValues()::add);
                break;
        }

        // Runs after the switch so that lists created empty for other types end up null, and only
        // the list matching the type remains non-null.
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

    /**
     * Convenience form producing the CustomFieldValue type, which also carries the field
     * description.
     */
    @SuppressWarnings("rawtypes")
    public CustomFieldValue toCustomFieldValue(final ICustomFieldValue<? extends CustomFieldValueFileVO, ? extends CustomFieldValueImageVO> value) {
        return toCustomFieldValue(CustomFieldValue.class, value);
    }

    /**
     * Parses one "field:value" parameter. The field identifier is resolved by
     * ModelHelper.voFromString and the text after the first colon is kept as the reference value.
     * Malformed input gives null.
     */
    public CustomFieldValueDTO toCustomFieldValueDTO(final String str) {
        final Pair<String, String> pair = splitFieldParts(str);
        if (pair == null) {
            return null;
        }
        final CustomFieldValueDTO customField = new CustomFieldValueDTO();
        customField.setField(ModelHelper.voFromString(CustomFieldVO.class, pair.getFirst()));
        customField.setReferenceValue(pair.getSecond());
        return customField;
    }

    /**
     * Same parsing as toCustomFieldValueDTO, but the text is kept as a search string value.
     */
    public CustomFieldValueForSearchDTO toCustomFieldValueForSearch(final String str) {
        final Pair<String, String> pair = splitFieldParts(str);
        if (pair == null) {
            return null;
        }
        final CustomFieldValueForSearchDTO customField = new CustomFieldValueForSearchDTO();
        customField.setField(ModelHelper.voFromString(CustomFieldVO.class, pair.getFirst()));
        customField.setStringValue(pair.getSecond());
        return customField;
    }

    /**
     * An empty or null input gives null, not an empty list. Malformed entries are dropped, so
     * ["a:1", "bad"] yields one DTO.
     */
    public List<CustomFieldValueDTO> toCustomFieldValuesDTO(final List<String> values) {
        if (CollectionHelper.isEmpty(values)) {
            return null;
        }
        return values.stream().map(this::toCustomFieldValueDTO).filter(Objects::nonNull).collect(Collectors.toList());
    }

    /**
     * Every map entry becomes a DTO, with no blank check, in the map's iteration order. The map
     * itself must not be null.
     */
    public List<CustomFieldValueDTO> toCustomFieldValuesDTO(final Map<String, String> customValues) {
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
     * Collected into a set, so whether equal-looking entries collapse depends on the DTO's equals.
     * An empty input gives null.
     */
    public Set<CustomFieldValueForSearchDTO> toCustomFieldValuesForSearch(final Collection<String> values) {
        if (CollectionHelper.isEmpty(values)) {
            return null;
        }
        return values.stream().map(this::toCustomFieldValueForSearch).filter(Objects::nonNull).collect(Collectors.toSet());
    }

    /**
     * Converts only values whose CustomFieldHelper reference is non-null. The result list is
     * created lazily, so null or all-empty input yields null rather than an empty list. The
     * optional processor runs on each converted value, with its source, before it is added.
     */
    public <V extends BaseCustomFieldValue> List<V> toCustomFieldValuesList(final Class<V> valueType,
            final List<? extends ICustomFieldValue<CustomFieldValueFileVO, CustomFieldValueImageVO>> fieldValues, final BiConsumer<V, ICustomFieldValue<CustomFieldValueFileVO, CustomFieldValueImageVO>> processor) {
        List<V> result = null;
        if (fieldValues != null) {
            for (final ICustomFieldValue<CustomFieldValueFileVO, CustomFieldValueImageVO> fieldValue : fieldValues) {
                final String value = CustomFieldHelper.toReference(fieldValue);
                if (value != null) {
                    if (result == null) {
                        result = new ArrayList<>();
                    }
                    V customValue = toCustomFieldValue(valueType, fieldValue);
                    if (processor != null) {
                        processor.accept(customValue, fieldValue);
                    }
                    result.add(customValue);
                }
            }
        }
        return result;
    }

    public List<CustomFieldValue> toCustomFieldValuesList(final List<? extends ICustomFieldValue<CustomFieldValueFileVO, CustomFieldValueImageVO>> fieldValues) {
        return toCustomFieldValuesList(CustomFieldValue.class, fieldValues, null);
    }

    /**
     * Unlike the list form, every value is included, with a null reference stored as "". Keys are
     * the field's unqualified internal name or id, and a later value for the same key replaces an
     * earlier one. A null or empty input returns null.
     */
    public Map<String, String> toCustomFieldValuesMap(
            final List<? extends ICustomFieldValue<CustomFieldValueFileVO, CustomFieldValueImageVO>> fieldValues) {
        Map<String, String> result = null;
        if (fieldValues != null) {
            for (final ICustomFieldValue<CustomFieldValueFileVO, CustomFieldValueImageVO> fieldValue : fieldValues) {
                final String value = ObjectHelper.defaultValue(CustomFieldHelper.toReference(fieldValue), "");
                if (result == null) {
                    result = new HashMap<>();
                }
                result.put(ModelHelper.unqualifiedInternalNameOrId(fieldValue.getField()), value);
            }
        }
        return result;
    }

    /**
     * Plain copy of both ends, with either end allowed to be null.
     */
    public DatePeriod toDatePeriod(final DatePeriodDTO input) {
        if (input == null) {
            return null;
        }
        final DatePeriod result = new DatePeriod();
        result.setBegin(input.getBegin());
        result.setEnd(input.getEnd());
        return result;
    }

    public DatePeriodDTO toDatePeriodDTO(final DatePeriod period) {
        if (period == null) {
            return null;
        }
        return ModelHelper.datePeriod(period.getBegin(), period.getEnd());
    }

    /**
     * List form used for query parameters: [begin] sets only the beginning and [begin, end] sets
     * both.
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
     * A range with neither bound is treated as absent and yields null.
     */
    public DecimalRange toDecimalRange(final DecimalRangeDTO range) {
        if (range == null || (range.getMin() == null && range.getMax() == null)) {
            return null;
        }
        final DecimalRange result = new DecimalRange();
        result.setMin(range.getMin());
        result.setMax(range.getMax());
        return result;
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
     * Delegates to the Number overload, so a null amount inside the holder also yields null.
     */
    public Double toDouble(final ICurrencyAmount amount) {
        return amount == null ? null : toDouble(amount.getAmount());
    }

    /**
     * Doubles pass through, while other numbers use doubleValue, which may round large or precise
     * decimals.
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

    public FileMimeTypeEnum toFileMimeTypeEnum(final FileMimeType mimeType) {
        if (mimeType == null) {
            return null;
        }
        switch (mimeType) {
            case TEXT:
                return FileMimeTypeEnum.TEXT;
            case HTML:
                return FileMimeTypeEnum.HTML;
            case PDF:
                return FileMimeTypeEnum.PDF;
            case RTF:
                return FileMimeTypeEnum.RTF;
            case MS_WORD:
                return FileMimeTypeEnum.MS_WORD;
            case MS_EXCEL:
                return FileMimeTypeEnum.MS_EXCEL;
            case MS_POWERPOINT:
                return FileMimeTypeEnum.MS_POWERPOINT;
            case OD_TEXT:
                return FileMimeTypeEnum.OD_TEXT;
            case OD_SPREADSHEET:
                return FileMimeTypeEnum.OD_SPREADSHEET;
            case OD_PRESENTATION:
                return FileMimeTypeEnum.OD_PRESENTATION;
            case IMAGE:
                return FileMimeTypeEnum.IMAGE;
            case AUDIO:
                return FileMimeTypeEnum.AUDIO;
            case VIDEO:
                return FileMimeTypeEnum.VIDEO;
            case OTHERS:
                return FileMimeTypeEnum.OTHERS;
        }
        return null;
    }

    /**
     * Renders a search value as a "name:value" filter string, the form that splitFieldParts
     * parses. The name is a basic profile alias, the address alias joined to an address field's
     * internal name with a dot, or a custom field's internal name. Any other DTO subclass is
     * rejected.
     */
    public String toFilter(final BaseValueForSearchDTO dto) {
        if (dto == null) {
            return null;
        }
        final String fieldName;
        final CustomFieldType type;
        if (dto instanceof BasicProfileFieldValueForSearchDTO) {
            final BasicProfileFieldValueForSearchDTO basic = (BasicProfileFieldValueForSearchDTO) dto;
            final BasicProfileField field = basic.getField();
            fieldName = field.getAlias();
            // The IMAGE basic field is filtered as a yes/no value, and every other basic field as
            // text.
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
        // Get the parameter value
        String value = null;
        // Basic and address values only ever reach the STRING or BOOLEAN cases, so the casts to
        // CustomFieldValueForSearchDTO below are reached only by custom field DTOs.
        switch (type) {
            case STRING:
            case TEXT:
            case RICH_TEXT:
            case URL:
                value = StringHelper.trim(dto.getStringValue());
                break;
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
                // Selections are pipe-joined unqualified internal names or ids: values with names
                // "red" and "blue" give "red|blue".
                value = entitiesToValue(((CustomFieldValueForSearchDTO) dto).getEnumeratedValues());
                break;
            case DYNAMIC_SELECTION:
                // An explicit string takes precedence. Otherwise the selected dynamic values are
                // pipe-joined, and non-custom DTOs give "".
                if (StringHelper.isNotBlank(dto.getStringValue())) {
                    value = dto.getStringValue();
                } else {
                    if (dto instanceof CustomFieldValueForSearchDTO) {
                        final Set<DynamicFieldValueVO> dynamicValues = ((CustomFieldValueForSearchDTO) dto).getDynamicValues();
                        value = CollectionHelper
                                .orEmpty(dynamicValues)
                                .stream()
                                .map(dv -> dv.getValue())
                                .collect(Collectors.joining("|"));
                    } else {
                        value = "";
                    }
                }
                break;
            // Ranges use rangeToValue: a single value when both ends match, "min|max" otherwise.
            case INTEGER:
                value = rangeToValue(dto.getIntegerRange());
                break;
            case DECIMAL:
                value = rangeToValue(dto.getDecimalRange());
                break;
            case DATE:
                value = rangeToValue(dto.getDatePeriod());
                break;
            case BOOLEAN:
                value = StringHelper.trim(dto.getBooleanValue());
                break;
            case LINKED_ENTITY:
                value = entitiesToValue(((CustomFieldValueForSearchDTO) dto).getLinkedEntityValues());
                break;
            // File and image fields have no searchable value, so they render as "name:" with an
            // empty value.
            case FILE:
            case IMAGE:
                value = "";
                break;
        }
        // Any path that leaves value null ends in an exception, so an empty filter is expressed
        // only by the empty string.
        if (value == null) {
            throw new IllegalStateException("Unhandled field type: " + type);
        }
        return fieldName + ":" + value;
    }

    /**
     * Null-safe entry points that delegate to the generic toFilter, with a null period or range
     * treated as having no bounds.
     */
    public List<DateTime> toFilter(final DatePeriodDTO period) {
        final DateTime begin = period == null ? null : period.getBegin();
        final DateTime end = period == null ? null : period.getEnd();
        return toFilter(begin, end);
    }

    public List<BigDecimal> toFilter(final DecimalRangeDTO range) {
        final BigDecimal min = range == null ? null : range.getMin();
        final BigDecimal max = range == null ? null : range.getMax();
        return toFilter(min, max);
    }

    public List<Integer> toFilter(final IntegerRangeDTO range) {
        final Integer min = range == null ? null : range.getMin();
        final Integer max = range == null ? null : range.getMax();
        return toFilter(min, max);
    }

    /**
     * A null collection is treated as empty. Since toFilter returns null only for a null DTO, the
     * filter step drops just null entries.
     */
    public List<String> toFilters(final Collection<? extends BaseValueForSearchDTO> dtos) {
        return CollectionHelper
                .orEmpty(dtos)
                .stream()
                .map(this::toFilter)
                .filter(Objects::nonNull).collect(Collectors.toList());
    }

    /**
     * Null-safe narrowing to float, with the usual loss of precision.
     */
    public Float toFloat(final Number number) {
        return number == null ? null : number.floatValue();
    }

    /**
     * REST-to-internal direction, the reverse of the other enum mappers. An unmatched size gives
     * null.
     */
    public ImageSize toImageSize(final ImageSizeEnum size) {
        if (size == null) {
            return null;
        }
        switch (size) {
            case LARGE:
                return ImageSize.LARGE;
            case MEDIUM:
                return ImageSize.MEDIUM;
            case SMALL:
                return ImageSize.SMALL;
        }
        return null;
    }

    /**
     * Same list convention as toDecimalRangeDTO: the first element is the minimum and an optional
     * second is the maximum.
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
     * Both coordinates are required. A partial coordinate is treated as absent instead of
     * defaulting the missing one.
     */
    public LatLongDTO toLatLongDTO(final GeographicalCoordinate dto) {
        if (dto == null || dto.getLatitude() == null || dto.getLongitude() == null) {
            return null;
        }
        return ModelHelper.latLong(dto.getLatitude().doubleValue(), dto.getLongitude().doubleValue());
    }

    public LinkedEntityTypeEnum toLinkedEntityTypeEnum(final LinkedEntityType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case USER:
                return LinkedEntityTypeEnum.USER;
            case TRANSACTION:
                return LinkedEntityTypeEnum.TRANSACTION;
            case TRANSFER:
                return LinkedEntityTypeEnum.TRANSFER;
            case RECORD:
                return LinkedEntityTypeEnum.RECORD;
            case ADVERTISEMENT:
                return LinkedEntityTypeEnum.ADVERTISEMENT;
        }
        return null;
    }

    public NotificationLevelEnum toNotificationLevelEnum(final NotificationLevel level) {
        if (level == null) {
            return null;
        }
        switch (level) {
            case INFORMATION:
                return NotificationLevelEnum.INFORMATION;
            case WARNING:
                return NotificationLevelEnum.WARNING;
            case ERROR:
                return NotificationLevelEnum.ERROR;
        }
        return null;
    }

    /**
     * Begin and end are copied only when the option has a period. Otherwise they stay unset while
     * the name and default flag are still copied.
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

    /**
     * Shorthand for newEntity with the reference type, keeping qualified internal names.
     */
    public EntityReference toReference(final EntityModel model) {
        return newEntity(EntityReference.class, model);
    }

    public EntityReference toReference(final EntityModel model, final boolean unqualifyInternalName) {
        return newEntity(EntityReference.class, model, unqualifyInternalName);
    }

    /**
     * REST-to-internal direction. toSendMediumEnum below is its reverse.
     */
    public SendMedium toSendMedium(final SendMediumEnum medium) {
        if (medium == null) {
            return null;
        }
        switch (medium) {
            case EMAIL:
                return SendMedium.EMAIL;
            case SMS:
                return SendMedium.SMS;

        }
        return null;
    }

    public SendMediumEnum toSendMediumEnum(final SendMedium medium) {
        if (medium == null) {
            return null;
        }
        switch (medium) {
            case EMAIL:
                return SendMediumEnum.EMAIL;
            case SMS:
                return SendMediumEnum.SMS;

        }
        return null;
    }

    /**
     * REST-to-internal time unit. toTimeFieldEnum is the reverse, with both covering the same
     * eight units.
     */
    public TimeField toTimeField(final TimeFieldEnum field) {
        if (field == null) {
            return null;
        }
        switch (field) {
            case DAYS:
                return TimeField.DAYS;
            case HOURS:
                return TimeField.HOURS;
            case MILLIS:
                return TimeField.MILLIS;
            case MINUTES:
                return TimeField.MINUTES;
            case MONTHS:
                return TimeField.MONTHS;
            case SECONDS:
                return TimeField.SECONDS;
            case WEEKS:
                return TimeField.WEEKS;
            case YEARS:
                return TimeField.YEARS;
        }
        return null;
    }

    public TimeFieldEnum toTimeFieldEnum(final TimeField field) {
        if (field == null) {
            return null;
        }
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
        return null;
    }

    /**
     * Requires both an amount and a unit. Otherwise the interval is treated as absent.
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
     * Reverse conversion without the amount and unit checks, so a partially filled interval is
     * copied as it is.
     */
    public TimeIntervalDTO toTimeIntervalDTO(final TimeInterval interval) {
        if (interval == null) {
            return null;
        }
        final TimeIntervalDTO result = new TimeIntervalDTO();
        result.setAmount(interval.getAmount());
        result.setField(toTimeField(interval.getField()));
        return result;
    }

    /**
     * Delegates to newCustomFieldDetailed, which unqualifies the internal name through
     * newCustomField.
     */
    public CustomFieldDetailed toUnqualifiedCustomFieldDetailed(final CustomFieldDetailedVO vo) {
        if (vo == null) {
            return null;
        }
        return newCustomFieldDetailed(CustomFieldDetailed.class, vo);
    }

    /**
     * The id comes from EntityVO.getId and is then rendered by toId.
     */
    public VersionedEntity toVersioned(final EntityVO vo, final Integer version) {
        return toVersioned(EntityVO.getId(vo), version);
    }

    public VersionedEntity toVersioned(final Long id, final Integer version) {
        final VersionedEntity versioned = new VersionedEntity();
        versioned.setId(toId(id));
        versioned.setVersion(version);
        return versioned;
    }

    /**
     * Identity and names come from newEntity and the version is set separately.
     */
    public VersionedEntityReference toVersionedReference(final ConfigurationVO vo, final Integer version) {
        if (vo == null) {
            return null;
        }
        final VersionedEntityReference reference = newEntity(VersionedEntityReference.class, vo);
        reference.setVersion(version);
        return reference;
    }

    /**
     * Accepts three forms: "true" or "false" in any case sets only force, "15|3" sets id 15 and
     * version 3, and anything else leaves all three null. Parts that fail to parse are left null,
     * so "abc|x" gives a VO with no id or version.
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
                // Ignore
            }
            // Swallowing the failure covers both a non-numeric version and a missing second part.
            try {
                version = Integer.parseInt(parts.get(1));
            } catch (final Exception e) {
                // Ignore
            }
        }
        final VersionedVO vo = new VersionedVO();
        vo.setId(id);
        vo.setVersion(version);
        vo.setForce(force);
        return vo;
    }

    /**
     * Maps full day names onto the REST three-letter constants: SUNDAY becomes SUN.
     */
    public WeekDayEnum toWeekDayEnum(final WeekDay day) {
        if (day == null) {
            return null;
        }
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
        return null;
    }

    /**
     * Syntax errors in the built string are rethrown unchecked as IllegalStateException, as in
     * each uri* method below.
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

    public URI uriFromContent(final List<String> paths) {
        try {
            return new URI(urlFromContent(paths));
        } catch (final URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public URI uriFromContent(final Object... paths) {
        try {
            return new URI(urlFromContent(paths));
        } catch (final URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public URI uriFromRoot(final List<?> paths) {
        try {
            return new URI(urlFromRoot(paths));
        } catch (final URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public URI uriFromRoot(final Object... paths) {
        try {
            return new URI(urlFromRoot(paths));
        } catch (final URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Inserts "api" at the front of the caller's list, so a mutable list passed in is changed. A
     * list that rejects insertion is copied and the call is retried on the copy.
     */
    @SuppressWarnings("unchecked")
    public String urlFromApi(List<?> paths) {
        // The varargs overload passes an Arrays.asList view, which is fixed-size, so it always
        // takes the copy path.
        try {
            ((List<Object>) paths).add(0, "api");
        } catch (final UnsupportedOperationException e) {
            // Likely an immutable list
            paths = new ArrayList<>(paths);
            return urlFromApi(paths);
        }
        return urlFromRoot(paths);
    }

    public String urlFromApi(final Object... paths) {
        return urlFromApi(Arrays.asList(paths));
    }

    /**
     * Same prefix-and-retry handling as urlFromApi, using "content" as the first segment.
     */
    @SuppressWarnings("unchecked")
    public String urlFromContent(List<?> paths) {
        try {
            ((List<Object>) paths).add(0, "content");
        } catch (final UnsupportedOperationException e) {
            // Likely an immutable list
            paths = new ArrayList<>(paths);
            return urlFromContent(paths);
        }
        return urlFromRoot(paths);
    }

    public String urlFromContent(final Object... paths) {
        return urlFromContent(Arrays.asList(paths));
    }

    /**
     * Each segment is converted with toString and URI-encoded before joining, so a segment
     * containing a slash stays one segment. With base URL B and segments ("api", "users", 5) the
     * result is B/api/users/5, with exactly one slash added after B when it lacks one.
     */
    public String urlFromRoot(final List<?> paths) {
        final String parts = paths.stream().map(p -> StringHelper.encodeURIComponent(p.toString())).collect(Collectors.joining("/"));
        return StringUtils.appendIfMissing(getRequestData().getBaseUrl(), "/") + parts;
    }

    public String urlFromRoot(final Object... paths) {
        return urlFromRoot(Arrays.asList(paths));
    }

    /**
     * Returns the first of the given properties that reads as a non-blank trimmed string.
     * rangeToValue passes properties of date, decimal and integer DTOs together, so a failure on
     * any one property is ignored and the next is tried. A null bean or no properties give null.
     */
    private String anyPropertyToString(final Bean bean, final Property<?, ?>... properties) {
        if (bean == null || CollectionHelper.isEmpty(properties)) {
            return null;
        }
        for (Property<?, ?> property : properties) {
            try {
                final String value = StringHelper.trimToNull(bean.get(property));
                if (value != null) {
                    return value;
                }
            } catch (final Exception e) {
            }
        }
        return null;
    }

    /**
     * Walks one level of the object graph for the given path node. A map is wrapped as a single
     * element so the map itself is filtered, while a collection yields its elements and a single
     * bean yields itself. Each element is recorded by identity before processing, which stops
     * cycles and repeated work on shared objects.
     */
    private void doApplyFields(final FieldPath path, final Object raw, final IdentityHashMap<Object, Object> visitedObjects) {
        if (!isFieldsProcessable(raw) || visitedObjects.containsKey(raw)) {
            return;
        }
        // Process either a map or an iterable (collection or single)
        final Iterator<?> it;
        if (raw instanceof Map<?, ?>) {
            it = IteratorUtils.<Object> singletonIterator(raw);
        } else {
            it = IteratorUtils.getIterator(raw);
        }
        for (final Object object : CollectionHelper.iterable(it)) {
            // An identity map is used rather than equals, so two equal but distinct beans are each
            // filtered.
            boolean visited = visitedObjects.put(object, object) != null;
            if (visited) {
                continue;
            }
            final Stream<String> propertyNames;
            final Function<String, Object> getter;
            final Consumer<String> clearer;
            if (object instanceof RestModel) {
                // Only properties with a setter are considered, since clearing works by writing
                // null through the bean wrapper.
                final BeanWrapper bean = new BeanWrapperImpl(object);
                propertyNames = CollectionHelper.asStream(bean.getPropertyDescriptors())
                        .map(pd -> pd.getWriteMethod() == null ? null : pd.getName())
                        .filter(Objects::nonNull);
                getter = key -> bean.getPropertyValue(key);
                clearer = p -> bean.setPropertyValue(p, null);
            } else if (object instanceof Map<?, ?>) {
                @SuppressWarnings("unchecked")
                final Map<Object, Object> map = (Map<Object, Object>) object;
                // Keys are snapshotted into a new set because the clearer removes entries while
                // names are being iterated.
                propertyNames = new HashSet<>(map.keySet()).stream().map(Objects::toString);
                getter = key -> map.get(key);
                clearer = key -> map.remove(key);
            } else {
                // Elements that are neither REST beans nor maps, such as strings in a list, are
                // left untouched.
                continue;
            }
            propertyNames.forEach(name -> {
                if (path.shouldClear(name)) {
                    // Clear this field
                    clearer.accept(name);
                } else {
                    // See if a nested field should be processed
                    final FieldPath nestedPath = path.get(name);
                    // Recursion happens only when the path lists sub-fields of this property. A
                    // property merely named in a keep list is kept whole.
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
     * Pipe-joins unqualified internal names or ids. A null or empty collection gives "".
     */
    private String entitiesToValue(final Collection<? extends IEntity> entities) {
        return CollectionHelper.orEmpty(entities).stream().map(ModelHelper::unqualifiedInternalNameOrId).collect(Collectors.joining("|"));
    }

    /**
     * String form of a field's configured default, as sent in CustomFieldDetailed. File and image
     * fields, and fields without a default, give null.
     */
    private String getDefaultValue(final CustomFieldDetailedVO vo) {
        final Object defaultValue = CustomFieldHelper.getDefaultValue(vo);
        if (defaultValue == null) {
            return null;
        }
        switch (vo.getType()) {
            case STRING:
            case TEXT:
            case RICH_TEXT:
            case INTEGER:
            case DECIMAL:
            case DATE:
            case BOOLEAN:
            case URL:
                return defaultValue.toString();
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
            case LINKED_ENTITY:
                // The default may be a single entity or a collection, and both are turned into an
                // iterator and pipe-joined.
                return CollectionHelper.asStream(IteratorUtils.<IEntity> getIterator(defaultValue))
                        .map(e -> ModelHelper.unqualifiedInternalNameOrId(e))
                        .collect(Collectors.joining("|"));
            case DYNAMIC_SELECTION:
                return ((DynamicFieldValueVO) defaultValue).getValue();
            case FILE:
            case IMAGE:
                return null;
        }
        return null;
    }

    /**
     * Only these three shapes can hold filterable properties. Anything else ends the recursion.
     */
    private boolean isFieldsProcessable(final Object value) {
        return value instanceof RestModel || value instanceof Iterable || value instanceof Map<?, ?>;
    }

    /**
     * Each requested name is added under a fresh root, so ["user.name", "user.email"] produces one
     * user node with two children.
     */
    private FieldPath normalizeFields(final Collection<String> fields) {
        final FieldPath root = new FieldPath();
        for (String name : fields) {
            root.nested(name);
        }
        return root;
    }

    /**
     * Reads whichever begin/min and end/max properties the bean has. For 1 to 5 the result is
     * "1|5", for 3 to 3 it is "3", with both ends empty it is "", and with only a minimum of 1 and
     * an empty maximum it is "1|".
     */
    private String rangeToValue(final Bean bean) {
        final String min = StringHelper.trim(anyPropertyToString(bean, DatePeriodDTO.BEGIN, DecimalRangeDTO.MIN, IntegerRangeDTO.MIN));
        final String max = StringHelper.trim(anyPropertyToString(bean, DatePeriodDTO.END, DecimalRangeDTO.MAX, IntegerRangeDTO.MAX));
        if (min.isEmpty() && max.isEmpty()) {
            return "";
        } else if (min.equals(max)) {
            return min;
        } else {
            return min + "|" + max;
        }
    }

    /**
     * Turns a pair of bounds into the list form used by query parameters: (null, null) gives an
     * empty list, (5, 5) gives [5], and (5, null) gives [5, null], keeping the position of the
     * missing end.
     */
    private <T> List<T> toFilter(final T min, final T max) {
        if (min == null && max == null) {
            return Collections.emptyList();
        }
        if (min != null && min.equals(max)) {
            return Collections.singletonList(min);
        }
        // Arrays.asList returns a fixed-size list, so callers cannot add to the result.
        return Arrays.asList(min, max);
    }
}
