/*
 * Manages extension points, which are stored settings that attach a custom script and its
 * parameters to events of one nature, on top of the generic CRUD base. It also builds accessors
 * that run those scripts when an event fires. A static table pairs each entity subclass with its
 * DTO, and a fresh instance of each subclass supplies its nature, so newEntity can create the
 * right subclass. newAccessor reads matching enabled extension points through a cache set up in
 * initialize, and every save or removal schedules that cache to be cleared. On a cache miss,
 * doFindExtensionPoints builds a query for the event's nature, narrowed by the group, record type,
 * transfer type or voucher configuration taken from the filter. The accessor binds each script to
 * the event and its extension point, then runs one script function on every script when fireSaved
 * or fireValidated is called.
 */
package org.alnovel.impl.system;

import com.querydsl.core.types.dsl.BooleanExpression;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.apache.commons.collections15.BidiMap;
import org.apache.commons.collections15.bidimap.DualHashBidiMap;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.system.AdExtensionPoint;
import org.alnovel.entities.system.AuthorizationExtensionPoint;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.ExtensionPoint;
import org.alnovel.entities.system.ExtensionPointWithGroup;
import org.alnovel.entities.system.ExtensionPointWithTransferType;
import org.alnovel.entities.system.ImportExtensionPoint;
import org.alnovel.entities.system.PhoneExtensionPoint;
import org.alnovel.entities.system.QAdExtensionPoint;
import org.alnovel.entities.system.QAuthorizationExtensionPoint;
import org.alnovel.entities.system.QExtensionPoint;
import org.alnovel.entities.system.QExtensionPointWithGroup;
import org.alnovel.entities.system.QExtensionPointWithTransferType;
import org.alnovel.entities.system.QPhoneExtensionPoint;
import org.alnovel.entities.system.QRecordExtensionPoint;
import org.alnovel.entities.system.QTransactionExtensionPoint;
import org.alnovel.entities.system.QTransferExtensionPoint;
import org.alnovel.entities.system.QUserAddressExtensionPoint;
import org.alnovel.entities.system.QUserExtensionPoint;
import org.alnovel.entities.system.QVoucherExtensionPoint;
import org.alnovel.entities.system.RecordExtensionPoint;
import org.alnovel.entities.system.TransactionExtensionPoint;
import org.alnovel.entities.system.TransferExtensionPoint;
import org.alnovel.entities.system.UserAddressExtensionPoint;
import org.alnovel.entities.system.UserExtensionPoint;
import org.alnovel.entities.system.VoucherExtensionPoint;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.banking.TransferTypeServiceLocal;
import org.alnovel.impl.banking.VoucherConfigurationServiceLocal;
import org.alnovel.impl.users.RecordTypeServiceLocal;
import org.alnovel.impl.utils.cache.AccessorCacheValue;
import org.alnovel.impl.utils.cache.Cache;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.extensionpoints.AdExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.AdExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.AuthorizationExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.AuthorizationExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.ExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.ExtensionPointData;
import org.alnovel.model.system.extensionpoints.ExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.ExtensionPointVO;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithGroupData;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithTransferTypeData;
import org.alnovel.model.system.extensionpoints.ImportExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.PhoneExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.PhoneExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.RecordExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.RecordExtensionPointData;
import org.alnovel.model.system.extensionpoints.RecordExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.TransactionExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.TransferExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.TransferExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.UserAddressExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.UserAddressExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.UserExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.UserExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.VoucherExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.VoucherExtensionPointData;
import org.alnovel.model.system.extensionpoints.VoucherExtensionPointEvent;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ExtensionPointScriptFunction;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation class for {@link ExtensionPointServiceLocal}
 */
@Service
public class ExtensionPointServiceImpl extends CRUDServiceImpl<ExtensionPoint, QExtensionPoint, ExtensionPointDTO, ExtensionPointData, ExtensionPointNature> implements ExtensionPointServiceLocal {

    /**
     * Bidirectional pairing of entity subclass and DTO subclass, handed to the CRUD base through
     * subClassMappings. The static block expects exactly one entry per nature.
     */
    private static final BidiMap<Class<? extends ExtensionPoint>, Class<? extends ExtensionPointDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<Class<? extends ExtensionPoint>, Class<? extends ExtensionPointDTO>>();
    /**
     * Nature to entity subclass, filled in the static block from the keys of SUBCLASS_MAPPINGS and
     * read by newEntity.
     */
    private static final Map<ExtensionPointNature, Class<? extends ExtensionPoint>> CLASS_BY_NATURE = new HashMap<ExtensionPointNature, Class<? extends ExtensionPoint>>();

    static {
        SUBCLASS_MAPPINGS.put(UserExtensionPoint.class, UserExtensionPointDTO.class);
        SUBCLASS_MAPPINGS.put(RecordExtensionPoint.class, RecordExtensionPointDTO.class);
        SUBCLASS_MAPPINGS.put(AdExtensionPoint.class, AdExtensionPointDTO.class);
        SUBCLASS_MAPPINGS.put(UserAddressExtensionPoint.class, UserAddressExtensionPointDTO.class);
        SUBCLASS_MAPPINGS.put(PhoneExtensionPoint.class, PhoneExtensionPointDTO.class);
        SUBCLASS_MAPPINGS.put(TransferExtensionPoint.class, TransferExtensionPointDTO.class);
        SUBCLASS_MAPPINGS.put(TransactionExtensionPoint.class, TransactionExtensionPointDTO.class);
        SUBCLASS_MAPPINGS.put(AuthorizationExtensionPoint.class, AuthorizationExtensionPointDTO.class);
        SUBCLASS_MAPPINGS.put(VoucherExtensionPoint.class, VoucherExtensionPointDTO.class);
        SUBCLASS_MAPPINGS.put(ImportExtensionPoint.class, ImportExtensionPointDTO.class);
        // The count of pairs must equal the count of natures, so adding a nature without adding a
        // put here makes class initialization fail at once rather than later at lookup.
        if (SUBCLASS_MAPPINGS.size() != ExtensionPointNature.values().length) {
            // Check that we miss no extension point type
            throw new IllegalStateException("Some extension point mapping is missing");
        }
        // Each subclass needs an accessible no-argument constructor: a throwaway instance reports
        // its nature, and any failure aborts class initialization with an IllegalStateException.
        for (Class<? extends ExtensionPoint> type : SUBCLASS_MAPPINGS.keySet()) {
            ExtensionPointNature nature;
            try {
                nature = type.newInstance().getNature();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            CLASS_BY_NATURE.put(nature, type);
        }
    }

    /**
     * Lists the selectable scripts for getData and creates the per-script accessors used by
     * ExtensionPointAccessorImpl.
     */
    @Autowired
    private CustomScriptServiceLocal customScriptService;
    @Autowired
    private TransferTypeServiceLocal transferTypeService;
    @Autowired
    private CacheHandler cacheHandler;
    /**
     * Holds the lists of extension points found per event and filter; it stays null until
     * initialize runs, so lookups depend on that call having happened.
     */
    private Cache<ExtensionPointCacheKey, AccessorCacheValue> cache;
    @Autowired
    private RecordTypeServiceLocal recordTypeService;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private VoucherConfigurationServiceLocal voucherConfigurationService;

    public ExtensionPointServiceImpl() {
        super(ExtensionPoint.class, QExtensionPoint.extensionPoint, ExtensionPointDTO.class);
    }

    /**
     * Runs after injection because cacheHandler must already be set to obtain the cache.
     */
    @PostConstruct
    public void initialize() {
        cache = cacheHandler.getCache(CacheType.EXTENSION_POINTS);
    }

    @Override
    public List<ExtensionPointVO> list() throws FrameworkException {
        // Projects every extension point into a VO, ordered by name ascending.
        return from().orderBy($.name.asc()).list(ExtensionPointVO.class, $);
    }

    @Override
    public ExtensionPointAccessor newAccessor(final ExtensionPointEvent event, final ExtensionPointFilter filter) throws FrameworkException {
        // The list may come from the cache, so it reflects the last save or removal only after the
        // scheduled clear has taken effect.
        List<ExtensionPoint> extensionPoints = findExtensionPoints(event, filter);
        if (CollectionHelper.isEmpty(extensionPoints)) {
            // When nothing matches, the shared no-op accessor is returned, so callers can set
            // attributes and fire events without checking for an empty result.
            return NoOpExtensionPointAccessor.INSTANCE;
        }
        return new ExtensionPointAccessorImpl(extensionPoints, event);
    }

    @Override
    public ExtensionPoint newEntity(final ExtensionPointNature nature) {
        ExtensionPoint extensionPoint;
        try {
            // A nature with no mapping, including null, makes get return null; the resulting
            // NullPointerException is caught and rethrown as IllegalStateException.
            extensionPoint = CLASS_BY_NATURE.get(nature).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // New extension points start enabled, so they take part in lookups as soon as they are
        // saved.
        extensionPoint.setEnabled(true);
        return extensionPoint;
    }

    /**
     * Builds the data for editing an entity, choosing extra choice lists by kind. Group-based
     * kinds are tested first, with record points refined inside that branch; transfer-type kinds
     * and voucher points follow, and any other kind throws.
     */
    @Override
    protected ExtensionPointData getData(final ExtensionPoint entity) {
        ExtensionPointData data;
        if (entity instanceof ExtensionPointWithGroup) {
            // Get the basic groups
            ExtensionPointWithGroupData withGroup;

            // Check if is a record extension point
            if (entity instanceof RecordExtensionPoint) {
                // Record points also need the list of record types to pick from.
                RecordExtensionPointData record = new RecordExtensionPointData();
                record.setRecordTypes(recordTypeService.list());
                withGroup = record;
            } else {
                withGroup = new ExtensionPointWithGroupData();
            }
            // User, phone and address points may target any accessible basic group, including
            // admin groups; other group-based points are offered only user groups.
            boolean allowAdminGroups = (entity instanceof UserExtensionPoint || entity instanceof PhoneExtensionPoint || entity instanceof UserAddressExtensionPoint);
            Set<BasicGroup> groups;
            if (allowAdminGroups) {
                groups = groupsHandler.getAccessibleBasicGroups();
            } else {
                groups = groupsHandler.getAccessibleBasicUserGroups();
            }
            withGroup.setGroups(groupsHandler.sortHierarchy(groups));
            data = withGroup;
        } else if (entity instanceof ExtensionPointWithTransferType) {
            ExtensionPointWithTransferTypeData withTT = new ExtensionPointWithTransferTypeData();
            // Unlimited paging, so the whole list of transfer types is offered rather than just
            // the first page.
            TransferTypeQuery query = new TransferTypeQuery();
            query.setUnlimited();
            List<TransferTypeVO> transferTypes = transferTypeService.search(query).getPageItems();
            // Orders by the source account type name, then by the transfer type name. For example,
            // types A/Pay, B/Fee and A/Fee come out as A/Fee, A/Pay, B/Fee.
            Collections.sort(transferTypes, (tt1, tt2) -> {
                AccountTypeVO at1 = tt1.getFrom();
                AccountTypeVO at2 = tt2.getFrom();
                int comp = at1.getName().compareTo(at2.getName());
                if (comp == 0) {
                    comp = tt1.getName().compareTo(tt2.getName());
                }
                return comp;
            });
            withTT.setTransferTypes(transferTypes);
            data = withTT;
        } else if (entity instanceof VoucherExtensionPoint) {
            VoucherExtensionPointData voucher = new VoucherExtensionPointData();
            // Every voucher configuration is offered, converted into VOs.
            voucher.setVoucherConfigurations(conversionHandler.convertList(VoucherConfigurationVO.class, voucherConfigurationService.listAll()));
            data = voucher;
        } else {
            throw new IllegalStateException("Invalid extension point: " + entity);
        }
        // Every kind then gets its DTO, its nature and all scripts of type EXTENSION_POINT as
        // possible choices.
        data.setDto(toDTO(entity));
        data.setNature(entity.getNature());
        List<CustomScript> scripts = customScriptService.listByType(ScriptType.EXTENSION_POINT);
        data.setScripts(conversionHandler.convertList(CustomScriptVO.class, scripts));
        return data;
    }

    @Override
    protected void onAfterRemove(final ExtensionPoint entity) {
        // The whole extension point cache is cleared, because any cached list for any event and
        // filter may include the removed point.
        cacheHandler.scheduleClear(CacheType.EXTENSION_POINTS);
    }

    @Override
    protected void onAfterSave(final ExtensionPoint entity, final ExtensionPoint currentCopy, final Object dataFromOnBeforeSave) {
        // Clearing after every save keeps cached lookups from missing new points or returning
        // edited or disabled ones.
        cacheHandler.scheduleClear(CacheType.EXTENSION_POINTS);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network());
    }

    /**
     * The script is required and must refer to a custom script whose type is EXTENSION_POINT; a
     * script of any other type fails validation.
     */
    @Override
    protected Validator resolveValidator(final ExtensionPointDTO dto) {
        Validator validator = new Validator();
        validator.property(ExtensionPointDTO.SCRIPT, SystemKeys.ExtensionPoints.SCRIPT).required().entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {
            @Override
            protected boolean isValid(final Object object, final Object property, final CustomScript customScript) {
                if (customScript.getType() == ScriptType.EXTENSION_POINT) {
                    return true;
                }
                return false;
            }
        });
        return validator;
    }

    @Override
    protected BidiMap<Class<? extends ExtensionPoint>, Class<? extends ExtensionPointDTO>> subClassMappings() {
        return SUBCLASS_MAPPINGS;
    }

    /**
     * The switch picks the query alias for the event's nature and casts the event to that nature's
     * event type, so the event's class must match its nature. Group-based natures set wg,
     * transfer-type natures set wtt, and the voucher case sets ep directly; the shared conditions
     * below rely on exactly one of these.
     */
    private List<ExtensionPoint> doFindExtensionPoints(final ExtensionPointEvent event, final ExtensionPointFilter filter) {
        final ExtensionPointNature nature = event.nature();
        QExtensionPointWithGroup wg = null;
        QExtensionPointWithTransferType wtt = null;
        QExtensionPoint ep = null;
        DBQuery<?> query = null;
        boolean skipGroupFilter = false;
        switch (nature) {
            case USER:
                QUserExtensionPoint u = QUserExtensionPoint.userExtensionPoint;
                query = from(u).where(u.events.contains((UserExtensionPointEvent) event));
                wg = u._super;
                break;
            case USER_ADDRESS:
                QUserAddressExtensionPoint addr = QUserAddressExtensionPoint.userAddressExtensionPoint;
                query = from(addr).where(addr.events.contains((UserAddressExtensionPointEvent) event));
                wg = addr._super;
                break;
            case PHONE:
                QPhoneExtensionPoint ph = QPhoneExtensionPoint.phoneExtensionPoint;
                query = from(ph).where(ph.events.contains((PhoneExtensionPointEvent) event));
                wg = ph._super;
                break;
            case RECORD:
                QRecordExtensionPoint ur = QRecordExtensionPoint.recordExtensionPoint;
                // The filter must carry a record type id; points match only when their record
                // types include this record type.
                RecordType recordType = rawEntityManagerHandler.find(RecordType.class, filter.ensureRecordTypeId());
                // For a system record type the group condition below is skipped, so matching
                // depends only on event and record type.
                if (recordType instanceof SystemRecordType) {
                    // System records are not filtered by group
                    skipGroupFilter = true;
                }
                query = from(ur).where(ur.events.contains((RecordExtensionPointEvent) event), ur.recordTypes.contains(recordType));
                wg = ur._super;
                break;
            case AD:
                QAdExtensionPoint ad = QAdExtensionPoint.adExtensionPoint;
                query = from(ad).where(ad.events.contains((AdExtensionPointEvent) event));
                wg = ad._super;
                break;
            case TRANSACTION:
                QTransactionExtensionPoint tx = QTransactionExtensionPoint.transactionExtensionPoint;
                query = from(tx).where(tx.events.contains((TransactionExtensionPointEvent) event));
                wtt = tx._super;
                break;
            case TRANSFER:
                QTransferExtensionPoint tr = QTransferExtensionPoint.transferExtensionPoint;
                query = from(tr).where(tr.events.contains((TransferExtensionPointEvent) event));
                wtt = tr._super;
                break;
            case AUTHORIZATION:
                QAuthorizationExtensionPoint auth = QAuthorizationExtensionPoint.authorizationExtensionPoint;
                query = from(auth).where(auth.events.contains((AuthorizationExtensionPointEvent) event));
                wtt = auth._super;
                break;
            case VOUCHER:
                QVoucherExtensionPoint v = QVoucherExtensionPoint.voucherExtensionPoint;
                // Voucher points are narrowed by the voucher configuration from the filter and
                // have no group or transfer type condition.
                VoucherConfiguration voucherConfiguration = rawEntityManagerHandler.find(VoucherConfiguration.class, filter.ensureVoucherConfigurationId());
                query = from(v).where(v.events.contains((VoucherExtensionPointEvent) event), v.voucherConfigurations.contains(voucherConfiguration));
                ep = v._super;
                break;
        }

        // Any nature without a case above leaves query null and ends here.
        if (query == null) {
            throw new IllegalStateException("Unhandled nature: " + nature);
        }

        // Handle where clauses for group or transfer type
        if (wg != null) {
            // The point must list the filter's group. For a user group G in group set S, the
            // condition becomes "groups contain G or groups contain S", so points assigned to
            // either match.
            if (!skipGroupFilter) {
                // Add the condition for accepting from a specific group
                Group group = rawEntityManagerHandler.find(Group.class, filter.ensureGroupId());
                BooleanExpression condition = wg.groups.contains(group);
                if (group instanceof UserGroup) {
                    // For user groups, also match extension points assigned to the group set
                    GroupSet groupSet = ((UserGroup) group).getGroupSet();
                    if (groupSet != null) {
                        condition = condition.or(wg.groups.contains(groupSet));
                    }
                }
                query.where(condition);
            }
            // The base alias is taken from the group alias so the enabled condition and the result
            // projection use the same path.
            ep = wg._super;
        } else if (wtt != null) {
            // Transfer-type natures match only points whose transfer types include the type given
            // by the filter.
            TransferType transferType = rawEntityManagerHandler.find(TransferType.class, filter.ensureTransferTypeId());
            query.where(wtt.transferTypes.contains(transferType));
            ep = wtt._super;
        } else if (ep == null) {
            throw new IllegalStateException("Extension point alias not set");
        }

        // Only include enabled entries
        query.where(ep.enabled.isTrue());
        // No ordering is added, and the accessor runs scripts in the order this list returns.
        return query.list(ep);
    }

    /**
     * The cache key is built from both event and filter, so each combination is cached separately.
     * On a miss, the query runs and its result is wrapped; unwrap, given the application context,
     * turns the cached value back into the list.
     */
    private List<ExtensionPoint> findExtensionPoints(final ExtensionPointEvent event, final ExtensionPointFilter filter) {
        final ExtensionPointCacheKey key = new ExtensionPointCacheKey(event, filter);
        final AccessorCacheValue cacheValue = cache.get(key, () -> {
            List<ExtensionPoint> extensionPoints = doFindExtensionPoints(event, filter);
            return AccessorCacheValue.create(extensionPoints);
        });
        return (List<ExtensionPoint>) cacheValue.unwrap(getApplicationContext());
    }

    /**
     * Holds one script accessor per matching extension point and forwards attributes and script
     * runs to all of them.
     */
    private class ExtensionPointAccessorImpl implements ExtensionPointAccessor {
        public static final String ATTR_EVENT = "event";
        public static final String ATTR_EXTENSION_POINT = "extensionPoint";
        public static final String ATTR_CONTEXT = "context";
        /**
         * A LinkedHashMap keeps the order of the query result, so scripts are bound and run in
         * that order.
         */
        private Map<ExtensionPoint, CustomScriptAccessor> accessors = new LinkedHashMap<ExtensionPoint, CustomScriptAccessor>();

        public ExtensionPointAccessorImpl(final List<ExtensionPoint> extensionPoints, final ExtensionPointEvent event) {
            for (ExtensionPoint extensionPoint : extensionPoints) {
                // Each script gets its own new context map, so values one script stores in its
                // context are not seen by the others.
                CustomScriptAccessor accessor = customScriptService.newAccessor(extensionPoint.getScript(), extensionPoint.getScriptParameters()).bind(ATTR_EXTENSION_POINT, extensionPoint).bind(ATTR_EVENT, event)
                        .bind(ATTR_CONTEXT, new HashMap<String, Object>());
                accessors.put(extensionPoint, accessor);
            }
        }

        @Override
        public ExtensionPointAccessor attribute(final String key, final Object value) {
            for (CustomScriptAccessor accessor : accessors.values()) {
                accessor.bind(key, value);
            }
            return this;
        }

        @Override
        public void fireSaved() {
            run(ExtensionPointScriptFunction.SAVED);
        }

        @Override
        public void fireValidated() {
            run(ExtensionPointScriptFunction.VALIDATED);
        }

        /**
         * Scripts run one after another in map order; an exception from one script stops the later
         * ones from running.
         */
        private void run(final ExtensionPointScriptFunction function) {
            for (CustomScriptAccessor accessor : accessors.values()) {
                accessor.run(function);
            }
        }
    }

    /**
     * Returned when no extension point matches: attributes are ignored, firing does nothing, and a
     * single shared instance serves every caller.
     */
    private static class NoOpExtensionPointAccessor implements ExtensionPointAccessor {

        private static NoOpExtensionPointAccessor INSTANCE = new NoOpExtensionPointAccessor();

        @Override
        public ExtensionPointAccessor attribute(final String key, final Object value) {
            return this;
        }

        @Override
        public void fireSaved() {
        }

        @Override
        public void fireValidated() {
        }
    }
}
