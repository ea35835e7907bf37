/*
 * Converts user references between the REST model and the internal model, in both directions.
 * Request parameters become internal queries with optional levels, direction and period. Internal
 * data becomes views, search data and statistics. Users are converted through UsersApiHelper, and
 * ids, periods and entities through ApiHelper. The enum mappers translate level, direction and
 * type case by case and return null for null input. The inner builder collects owner, direction
 * and periods and produces statistics parameters from either of two request parameter types.
 */
package org.alnovel.server.rest.helpers;

import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.model.users.references.GeneralReferenceDTO;
import org.alnovel.model.users.references.GeneralReferenceData;
import org.alnovel.model.users.references.GeneralReferenceEntryVO;
import org.alnovel.model.users.references.GeneralReferenceQuery;
import org.alnovel.model.users.references.GeneralReferenceSearchData;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.ReferencePeriodStatisticsVO;
import org.alnovel.model.users.references.ReferenceQuery;
import org.alnovel.model.users.references.ReferenceStatisticsParams;
import org.alnovel.model.users.references.ReferenceStatisticsVO;
import org.alnovel.model.users.references.ReferenceType;
import org.alnovel.model.users.references.ReferenceVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.api.PaymentFeedbacksApi;
import org.alnovel.server.rest.api.ReferencesApi;
import org.alnovel.server.rest.model.BaseReferenceQueryFilters;
import org.alnovel.server.rest.model.Reference;
import org.alnovel.server.rest.model.ReferenceDataForSet;
import org.alnovel.server.rest.model.ReferenceDirectionEnum;
import org.alnovel.server.rest.model.ReferenceLevelEnum;
import org.alnovel.server.rest.model.ReferencePeriodStatistics;
import org.alnovel.server.rest.model.ReferenceSet;
import org.alnovel.server.rest.model.ReferenceStatistics;
import org.alnovel.server.rest.model.ReferenceView;
import org.alnovel.server.rest.model.UserReferenceDataForSearch;
import org.alnovel.server.rest.model.UserReferenceQueryFilters;
import org.alnovel.server.rest.model.UserReferenceResult;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ReferencesApiHelper {

    /**
     * This is an inner (non-static) class, so each instance is bound to the enclosing helper and
     * uses its apiHelper to parse periods; obtain it through statisticParamsBuilder. Fields stay
     * null until their setters run, and build copies whatever they hold at that moment.
     */
    public class ReferencesStatisticParamsBuilder {
        private UserLocatorVO user;
        private ReferenceType direction;
        private List<DatePeriodDTO> periods;

        /**
         * Puts the three collected values into a fresh params object; a builder used twice shares
         * its fields between both results.
         */
        public ReferenceStatisticsParams build() {
            ReferenceStatisticsParams result = new ReferenceStatisticsParams();
            result.setOwner(user);
            result.setReferenceType(direction);
            result.setPeriods(periods);
            return result;
        }

        /**
         * Both buildFrom overloads set direction, periods and user from the request and then
         * build, so each call overwrites all three fields of this builder.
         */
        public ReferenceStatisticsParams buildFrom(PaymentFeedbacksApi.GetPaymentFeedbackStatisticsParams params) {
            setDirection(params.direction);
            setPeriods(params.periods);
            return setUser(params.user).build();
        }

        public ReferenceStatisticsParams buildFrom(ReferencesApi.GetUserReferenceStatisticsParams params) {
            setDirection(params.direction);
            setPeriods(params.periods);
            return setUser(params.user).build();
        }

        public ReferencesStatisticParamsBuilder setDirection(ReferenceDirectionEnum direction) {
            this.direction = toReferenceType(direction);
            return this;
        }

        /**
         * A null list gives an empty period list rather than null; each string is parsed by
         * apiHelper.toDatePeriodDTO in order.
         */
        public ReferencesStatisticParamsBuilder setPeriods(List<String> periods) {
            this.periods = CollectionHelper.orEmpty(periods).stream()
                    .map(apiHelper::toDatePeriodDTO).collect(Collectors.toList());
            return this;
        }

        /**
         * The owner locator is built from the raw request string by voFromString.
         */
        public ReferencesStatisticParamsBuilder setUser(String user) {
            this.user = ModelHelper.voFromString(UserLocatorVO.class, user);
            return this;
        }
    }

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;

    /**
     * Starts from apiHelper's generic filters for the query, then copies period, levels, direction
     * and related user. Levels are appended to the list the filters already hold, each mapped
     * through toReferenceLevelEnum, where NA becomes null. A null level list adds nothing.
     */
    public <T extends BaseReferenceQueryFilters> T newBaseReferenceQueryFilters(Class<T> clazz, ReferenceQuery query) {
        T result = apiHelper.newQueryFilters(clazz, query);
        result.setPeriod(apiHelper.toFilter(query.getPeriod()));
        CollectionHelper.orEmpty(query.getLevels()).stream().map(this::toReferenceLevelEnum).forEach(result.getLevels()::add);
        result.setDirection(toReferenceDirectionEnum(query.getReferenceType()));
        result.setRelatedUser(ModelHelper.internalNameOrId(query.getUser()));
        return result;
    }

    /**
     * Shared factory for toReference and toUserReferenceResult: it instantiates the requested
     * subclass through ClassHelper and fills the common fields. A level of NA or null ends up as a
     * null level.
     */
    public <R extends Reference> R newReference(Class<R> type, Long id, DateTime date, ReferenceLevel level, String comments) {
        R result = ClassHelper.instantiate(type);
        result.setId(ApiHelper.toId(id));
        result.setDate(date);
        result.setLevel(toReferenceLevelEnum(level));
        result.setComments(comments);
        return result;
    }

    public ReferencesStatisticParamsBuilder statisticParamsBuilder() {
        return new ReferencesStatisticParamsBuilder();
    }

    /**
     * Only level, comments and version are taken from the REST set; users and date are not part of
     * this conversion.
     */
    public GeneralReferenceDTO toGeneralReferenceDTO(ReferenceSet referenceSet) {
        GeneralReferenceDTO dto = new GeneralReferenceDTO();
        dto.setLevel(toReferenceLevel(referenceSet.getLevel()));
        dto.setComments(referenceSet.getComments());
        dto.setVersion(referenceSet.getVersion());
        return dto;
    }

    /**
     * Paging comes from apiHelper.newQuery. Owner is the user whose references are listed, and
     * user is the related counterpart. Levels are collected into a set, so duplicate request
     * levels collapse, and a null list gives an empty set. A null direction leaves the reference
     * type null.
     */
    public GeneralReferenceQuery toGeneralReferenceQuery(ReferencesApi.SearchUserReferencesParams params) {
        GeneralReferenceQuery query = apiHelper.newQuery(GeneralReferenceQuery.class, params.page, params.pageSize, params.skipTotalCount);
        query.setOwner(ModelHelper.voFromString(UserLocatorVO.class, params.user));
        query.setUser(ModelHelper.voFromString(UserLocatorVO.class, params.relatedUser));
        query.setLevels(CollectionHelper.orEmpty(params.levels).stream().map(this::toReferenceLevel).collect(Collectors.toSet()));
        query.setReferenceType(toReferenceType(params.direction));
        query.setPeriod(apiHelper.toDatePeriodDTO(params.period));
        return query;
    }

    /**
     * Null in, null out, so a search without a current reference reports none.
     */
    public Reference toReference(ReferenceVO vo) {
        if (vo == null) {
            return null;
        }
        return newReference(Reference.class, vo.getId(), vo.getDate(), vo.getLevel(), vo.getComments());
    }

    /**
     * The data's DTO is cast to GeneralReferenceDTO; any other DTO type throws ClassCastException.
     */
    public ReferenceDataForSet toReferenceDataForSet(GeneralReferenceData data) {
        ReferenceDataForSet result = new ReferenceDataForSet();
        GeneralReferenceDTO dto = (GeneralReferenceDTO) data.getDto();
        result.setFrom(usersApiHelper.toUser(dto.getFrom()));
        result.setTo(usersApiHelper.toUser(dto.getTo()));
        result.setReference(toReferenceSet(dto));
        result.setDate(dto.getDate());
        return result;
    }

    /**
     * Only GIVEN and RECEIVED are mapped; null, or any other constant, falls through to null.
     */
    public ReferenceDirectionEnum toReferenceDirectionEnum(ReferenceType type) {
        if (type != null) {
            switch (type) {
                case GIVEN:
                    return ReferenceDirectionEnum.GIVEN;
                case RECEIVED:
                    return ReferenceDirectionEnum.RECEIVED;
            }
        }
        return null;
    }

    /**
     * Maps the five REST levels one to one; the REST enum has no NA, so no input yields it.
     */
    public ReferenceLevel toReferenceLevel(ReferenceLevelEnum level) {
        if (level != null) {
            switch (level) {
                case VERY_BAD:
                    return ReferenceLevel.VERY_BAD;
                case BAD:
                    return ReferenceLevel.BAD;
                case NEUTRAL:
                    return ReferenceLevel.NEUTRAL;
                case GOOD:
                    return ReferenceLevel.GOOD;
                case VERY_GOOD:
                    return ReferenceLevel.VERY_GOOD;
            }
        }
        return null;
    }

    /**
     * NA has no REST counterpart and returns null, as null input does; callers either skip that
     * null or store it.
     */
    public ReferenceLevelEnum toReferenceLevelEnum(ReferenceLevel level) {
        if (level != null) {
            switch (level) {
                case VERY_BAD:
                    return ReferenceLevelEnum.VERY_BAD;
                case BAD:
                    return ReferenceLevelEnum.BAD;
                case NEUTRAL:
                    return ReferenceLevelEnum.NEUTRAL;
                case GOOD:
                    return ReferenceLevelEnum.GOOD;
                case VERY_GOOD:
                    return ReferenceLevelEnum.VERY_GOOD;
                case NA:
                    return null;
            }
        }
        return null;
    }

    /**
     * Score and totals are copied directly. The counts map is keyed by the REST level name, so an
     * entry GOOD→3 becomes "GOOD"→3, while NA entries are dropped because their level maps to
     * null. Unboxing the value to int throws NullPointerException on a null count.
     */
    public ReferencePeriodStatistics toReferencePeriodStatistics(ReferencePeriodStatisticsVO vo) {
        ReferencePeriodStatistics stats = new ReferencePeriodStatistics();
        stats.setPeriod(apiHelper.toDatePeriod(vo.getPeriod()));
        stats.setScore(vo.getScore());
        stats.setTotal(vo.getTotal());
        stats.setTotalPositive(vo.getTotalPositive());
        stats.setTotalNegative(vo.getTotalNegative());
        CollectionHelper.orEmpty(vo.getCounts()).entrySet().stream().forEach(e -> {
            ReferenceLevelEnum level = toReferenceLevelEnum(e.getKey());
            int count = e.getValue();
            if (level != null) {
                stats.getCounts().put(level.toString(), count);
            }
        });
        return stats;
    }

    /**
     * Each period in the VO becomes one period statistics entry in the same order; a null period
     * list yields none.
     */
    public ReferenceStatistics toReferenceStatistics(ReferenceStatisticsVO vo) {
        ReferenceStatistics stats = new ReferenceStatistics();
        stats.setUser(usersApiHelper.toUser(vo.getOwner()));
        CollectionHelper.orEmpty(vo.getPeriods()).stream().map(this::toReferencePeriodStatistics).forEach(stats.getPeriods()::add);
        return stats;
    }

    /**
     * Uses a fresh builder per call, so no state carries over between requests.
     */
    public ReferenceStatisticsParams toReferenceStatisticsParams(ReferencesApi.GetUserReferenceStatisticsParams params) {
        return statisticParamsBuilder().buildFrom(params);
    }

    public ReferenceType toReferenceType(ReferenceDirectionEnum direction) {
        if (direction != null) {
            switch (direction) {
                case GIVEN:
                    return ReferenceType.GIVEN;
                case RECEIVED:
                    return ReferenceType.RECEIVED;
            }
        }
        return null;
    }

    /**
     * newEntity fills the common entity fields from the DTO. Manage is copied from canEdit, so
     * both flags always agree.
     */
    public ReferenceView toReferenceView(GeneralReferenceData data) {
        GeneralReferenceDTO dto = (GeneralReferenceDTO) data.getDto();
        ReferenceView view = apiHelper.newEntity(ReferenceView.class, dto);
        view.setDate(dto.getDate());
        view.setLevel(toReferenceLevelEnum(dto.getLevel()));
        view.setFrom(usersApiHelper.toUser(dto.getFrom()));
        view.setTo(usersApiHelper.toUser(dto.getTo()));
        view.setComments(dto.getComments());
        view.setCanEdit(data.isEditable());
        view.setManage(view.getCanEdit());
        return view;
    }

    /**
     * The query stored in the search data is cast to GeneralReferenceQuery and turned into REST
     * filters through newBaseReferenceQueryFilters.
     */
    public UserReferenceDataForSearch toUserReferenceDataForSearch(GeneralReferenceSearchData data) {
        UserReferenceDataForSearch result = new UserReferenceDataForSearch();
        result.setUser(usersApiHelper.toUser(data.getOwner()));
        result.setManage(data.isEditable());
        result.setSet(data.isCanSetReference());
        result.setCurrent(toReference(data.getCurrent()));
        result.setQuery(toUserReferenceQueryFilters((GeneralReferenceQuery) data.getQuery()));
        return result;
    }

    /**
     * Reuses newReference for the shared fields, then adds the counterpart user and the direction.
     */
    public UserReferenceResult toUserReferenceResult(GeneralReferenceEntryVO vo) {
        UserReferenceResult result = newReference(UserReferenceResult.class, vo.getId(), vo.getDate(), vo.getLevel(), vo.getComments());
        result.setRelatedUser(usersApiHelper.toUser(vo.getRelatedUser()));
        result.setDirection(toReferenceDirectionEnum(vo.getReferenceType()));
        return result;
    }

    /**
     * This is the inverse of toGeneralReferenceDTO for level, comments and version; NA or null
     * levels become null here.
     */
    private ReferenceSet toReferenceSet(GeneralReferenceDTO dto) {
        ReferenceSet set = new ReferenceSet();
        set.setLevel(toReferenceLevelEnum(dto.getLevel()));
        set.setComments(dto.getComments());
        set.setVersion(dto.getVersion());
        return set;
    }

    private UserReferenceQueryFilters toUserReferenceQueryFilters(GeneralReferenceQuery query) {
        return newBaseReferenceQueryFilters(UserReferenceQueryFilters.class, query);
    }
}
