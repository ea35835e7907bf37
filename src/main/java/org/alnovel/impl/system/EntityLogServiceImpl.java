/*
 * Records and queries change history for entities. createPropertyLogs compares each described
 * property of an old and a new entity version and turns every difference into an EntityPropertyLog
 * holding formatted old and new values. log wraps such a list in one EntityLog, stamps it with the
 * current session's user, channel, network and remote address, and persists it. search pages
 * property logs for one entity and log type, keeping only the custom fields, and for users the
 * basic fields, that the viewer may see, plus logs of owned types whose owner id is that entity.
 */
package org.alnovel.impl.system;

import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.dsl.BooleanExpression;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.Transformer;
import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.EntityLog;
import org.alnovel.entities.system.EntityPropertyLog;
import org.alnovel.entities.system.QEntityLog;
import org.alnovel.entities.system.QEntityPropertyLog;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.SystemRecord;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecord;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.PropertyLogDescriptor;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.marketplace.AdCustomFieldServiceLocal;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.users.RecordFieldHandler;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.entitylogs.EntityLogEvent;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.system.entitylogs.EntityPropertyLogQuery;
import org.alnovel.model.system.entitylogs.EntityPropertyLogVO;
import org.alnovel.model.system.fields.ICustomField;
import org.alnovel.model.users.recordfields.RecordFieldAction;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class EntityLogServiceImpl extends BaseServiceImpl implements
        EntityLogServiceLocal {

    /**
     * Query paths: el is reached through epl, so every query built from epl can filter and sort on
     * the parent log's columns.
     */
    private static final QEntityPropertyLog epl = QEntityPropertyLog.entityPropertyLog;
    private static final QEntityLog el = epl.entityLog();

    @Autowired
    private ProfileFieldHandler profileFieldHandler;
    @Autowired
    private AdCustomFieldServiceLocal adCustomFieldService;
    @Autowired
    private RecordFieldHandler recordFieldHandler;

    @Override
    public <E extends BaseEntity> List<EntityPropertyLog> createPropertyLogs(final E oldEntity, final E newEntity,
            final EntityLogDescriptor descriptor) {
        FormatterImpl formatter = getFormatter();
        List<EntityPropertyLog> result = new ArrayList<EntityPropertyLog>();
        // Counts only the logged changes, in descriptor order, so the values run 0, 1, 2 among
        // changed properties. search sorts by this within a log.
        int order = 0;
        for (PropertyLogDescriptor property : descriptor.getProperties()) {
            PropertyAccess access = property.getAccess();
            // Properties that can't be read from the old entity are skipped
            Object oldValue = null;
            // On a creation oldEntity is null, so oldValue stays null and every property with a
            // non-null new value is logged.
            if (oldEntity != null) {
                try {
                    oldValue = access.get(oldEntity);
                } catch (EntityNotFoundException e) {
                    // The new value is not read either, so the property is left out of the result
                    // entirely.
                    continue;
                } catch (PermissionDeniedException e) {
                    continue;
                }
            }
            // On a deletion every non-null old value is logged as changed to null.
            Object newValue = newEntity == null ? null : access.get(newEntity);
            if (!ObjectHelper.equalsOrBothNull(oldValue, newValue)) {
                String oldStr = format(formatter, access, oldValue);
                String newStr = format(formatter, access, newValue);
                // The displayed name is the descriptor label, with the property name as the
                // default, passed through the formatter.
                String name = formatter.format((Object) ObjectHelper.defaultValue(
                        property.getLabel(), access.getPropertyName()));
                EntityPropertyLog propertyLog = new EntityPropertyLog();
                Object identifier = access.getIdentifier();
                Long customFieldId = null;
                if (identifier instanceof ICustomField) {
                    ICustomField customField = (ICustomField) identifier;
                    customFieldId = customField.getId();
                }
                // A custom field property is stored by its id with no property name. The search
                // filters rely on a null customFieldId meaning a regular property.
                if (customFieldId == null) {
                    propertyLog.setPropertyName(access.getPropertyName());
                } else {
                    propertyLog.setCustomFieldId(customFieldId);
                }
                propertyLog.setName(name);
                propertyLog.setOrder(order++);
                propertyLog.setValues(oldStr, newStr);
                result.add(propertyLog);
            }
        }
        return result;
    }

    @Override
    public <E extends BaseEntity> EntityLogEvent getEntityLogEvent(final E oldEntity, final E newEntity) throws IllegalArgumentException {
        // A change needs at least one version, so both being null is rejected before classifying.
        if(ObjectHelper.areAllNulls(oldEntity, newEntity)) {
            throw new IllegalArgumentException(
                    "Can't calculate the property logs: at least oldEntity or newEntity must be not null");
        }
        EntityLogEvent event;
        if (oldEntity != null && newEntity != null) {
            event = EntityLogEvent.UPDATE;
        } else if (oldEntity != null) {
            // it was removed
            event = EntityLogEvent.DELETE;
        } else {
            // it was inserted
            event = EntityLogEvent.CREATE;
        }
        return event;
    }

    @Override
    public EntityPropertyLogVO load(Long id) {
        final EntityPropertyLog propertyLog = find(EntityPropertyLog.class, id);
        return conversionHandler.convert(EntityPropertyLogVO.class, propertyLog);
    }

    @Override
    public void log(final String entityName, final long entityId, final Long ownerEntityId, final EntityLogType type,
            final EntityLogEvent event, final List<EntityPropertyLog> propertyLogs) {
        // createEntityLog links each property log back to the new EntityLog and sets the list on
        // it, so both sides of the relation are filled before persist.
        final EntityLog log = createEntityLog(propertyLogs);
        final SessionData sessionData = getSessionData();
        log.setBy(getSessionData().getLoggedBasicUser());
        log.setChannel(getSessionData().getChannelName());
        log.setDate(new Date());
        log.setEntityId(entityId);
        log.setEvent(event);
        log.setName(entityName);
        log.setNetwork(sessionData.getNetwork());
        log.setOwnerEntityId(ownerEntityId);
        log.setRemoteAddress(sessionData.getRemoteAddress());
        log.setType(type);
        persist(log);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Page<EntityPropertyLogVO> search(EntityPropertyLogQuery params) {
        // Both an entity id and a log type are required. A zero id counts as missing.
        if (params.getEntityId() == 0L || params.getType() == null) {
            throw new ValidationException();
        }

        long entityId = params.getEntityId();
        EntityLogType type = params.getType();
        DBQuery<?> query = from(epl);
        if (QueryHelper.useParameter(params.getPeriod())) {
            query.where(el.date.period(conversionHandler.convert(DatePeriod.class, params.getPeriod())));
        }
        if (QueryHelper.useParameter(params.getKeywords())) {
            query.where(epl.name.containsIgnoreCase(params.getKeywords()).or(el.name.containsIgnoreCase(params.getKeywords())));
        }
        // Starts from the type's owned types. For users the set comes back from
        // applyUserLogFilters, which may drop the address or phone types.
        Set<EntityLogType> ownedTypes = type.ownedTypes();
        if (type == EntityLogType.USER) {
            User user = find(User.class, entityId);
            ownedTypes = applyUserLogFilters(query, user);
        } else if (type == EntityLogType.ADS) {
            BasicAd ad = find(BasicAd.class, entityId);
            applyAdLogFilters(query, ad);
        } else if (type == EntityLogType.RECORD) {
            Record record = find(Record.class, entityId);
            applyRecordLogFilters(query, record);
        }
        // Create the main where condition
        BooleanExpression typesExpr = el.entityId.eq(entityId).and(el.type.eq(type));
        if (CollectionHelper.isNotEmpty(ownedTypes)) {
            typesExpr = typesExpr.or(el.ownerEntityId.eq(entityId).and(el.type.in(ownedTypes)));
        }
        query.where(typesExpr);

        // Newest log first, then each log's properties in their recorded order, with the name as a
        // tie-breaker.
        query.orderBy(el.date.desc(), epl.order.asc(), epl.name.asc());
        return query.page(EntityPropertyLogVO.class, params, epl);
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(QEntityLog.entityLog.network());
    }

    private void applyAdLogFilters(DBQuery<?> query, BasicAd ad) {
        List<AdCustomField> visibleFields;
        // Rows without a custom field are always kept. Custom field rows are kept only for fields
        // visible for the ad's owner. An empty list keeps regular rows only and avoids an IN over
        // an empty collection.
        visibleFields = adCustomFieldService.listVisible(ad.getOwner(), true);
        if (CollectionHelper.isEmpty(visibleFields)) {
            query.where(epl.customFieldId.isNull());
        } else {
            query.where(epl.customFieldId.isNull().or(epl.customFieldId.in(SimpleEntity.getUniqueIds(visibleFields))));
        }
    }

    private void applyRecordLogFilters(DBQuery<?> query, Record record) {
        // Records that are neither user nor system records keep this empty list, so only rows
        // without a custom field match.
        List<RecordCustomField> visibleFields = Collections.emptyList();
        if (record instanceof UserRecord) {
            UserRecord userRecord = (UserRecord) record;
            UserRecordType type = (UserRecordType) userRecord.getType();
            visibleFields = recordFieldHandler.getFieldsByAction(type, userRecord.getUser(),
                    RecordFieldAction.VIEW, getSessionData().isBroker());
        } else if (record instanceof SystemRecord) {
            SystemRecordType type = (SystemRecordType) record.getType();
            visibleFields = recordFieldHandler.getSystemFieldsByAction(type, RecordFieldAction.VIEW);
        }
        if (visibleFields.isEmpty()) {
            query.where(epl.customFieldId.isNull());
        } else {
            query.where(epl.customFieldId.isNull().or(epl.customFieldId.in(SimpleEntity.getUniqueIds(visibleFields))));
        }
    }

    private Set<EntityLogType> applyUserLogFilters(DBQuery<?> query, User user) {
        Set<EntityLogType> types = EntityLogType.USER.ownedTypes();
        Collection<Long> allowedCustomFieldIds = new ArrayList<Long>();
        List<ProfileField> viewableFields = profileFieldHandler.getFieldsByAction(user, ProfileFieldAction.VIEW);
        // Every basic field starts as forbidden and is released when it is viewable. Viewable
        // fields that are not basic are custom fields whose ids are collected as allowed.
        Set<BasicProfileField> forbiddenBasicFields = new HashSet<BasicProfileField>(Arrays.asList(BasicProfileField.values()));
        for (ProfileField pf : viewableFields) {
            if (pf instanceof BasicProfileField) {
                forbiddenBasicFields.remove(pf);
            } else {
                allowedCustomFieldIds.add(((BaseEntity) pf).getId());
            }
        }
        // A hidden ADDRESS or PHONE field removes the matching owned log type instead of filtering
        // by property name, so both leave the forbidden set either way. ACCOUNT_NUMBER and IMAGE
        // are never filtered. EMAIL, FULL_NAME and LOGIN_NAME stay forbidden when not viewable.
        // Any other constant throws.
        for (BasicProfileField bpf : BasicProfileField.values()) {
            switch (bpf) {
                case ADDRESS:
                case PHONE:
                    if (forbiddenBasicFields.contains(bpf)) {
                        types.remove(bpf == BasicProfileField.ADDRESS ? EntityLogType.ADDRESS : EntityLogType.PHONE);
                    }
                    forbiddenBasicFields.remove(bpf);
                    break;
                case ACCOUNT_NUMBER:
                case IMAGE:
                    forbiddenBasicFields.remove(bpf);
                    break;
                case EMAIL:
                case FULL_NAME:
                case LOGIN_NAME:
                    break;
                default:
                    throw new IllegalArgumentException("Unknown basic profile field: " + bpf);
            }
        }
        query.where(epl.customFieldId.isNull().or(epl.customFieldId.in(allowedCustomFieldIds)));
        if (CollectionHelper.isNotEmpty(forbiddenBasicFields)) {
            // The name exclusion touches only USER-type rows that have a property name. Owned-type
            // rows and custom field rows pass through. For example, a hidden EMAIL hides USER rows
            // whose property name is the EMAIL property's name.
            query.where(el.type.ne(EntityLogType.USER).or(epl.propertyName.isNull()).or(epl.propertyName.notIn(CollectionUtils.collect(forbiddenBasicFields, new Transformer<BasicProfileField, String>() {
                @Override
                public String transform(BasicProfileField input) {
                    return input.property().getName();
                }
            }))));
        }
        return types;
    }

    private EntityLog createEntityLog(List<EntityPropertyLog> propertyLogs) {
        EntityLog entityLog = new EntityLog();
        for (EntityPropertyLog pLog : propertyLogs) {
            pLog.setEntityLog(entityLog);
        }
        entityLog.setPropertyLogs(propertyLogs);
        return entityLog;
    }

    private String format(FormatterImpl formatter, PropertyAccess access, Object value) {
        final Object id = access.getIdentifier();
        // Custom field identifiers are formatted by customFieldValueHandler, and all other values
        // by the formatter.
        if (id instanceof CustomField<?, ?, ?>) {
            final CustomField<?, ?, ?> field = (CustomField<?, ?, ?>) id;
            return customFieldValueHandler.format(formatter, field, value);
        }
        return formatter.format(value);
    }
}
