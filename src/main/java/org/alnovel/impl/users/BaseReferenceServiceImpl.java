/*
 * Searches and summarizes references between users. createSearchQuery builds the filtered,
 * date-ordered query, and count, search and getStatistics all reuse it. getStatistics tallies
 * per-level counts over all time and over the last 30 days, then turns the all-time tallies into a
 * weighted percentage. Subclasses supply the entity, query root and VO classes. The root must
 * expose from, to, date and level under the names held by ReferenceDTO, because they are read
 * reflectively.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.dsl.EnumPath;

import ext.java.util.QDate;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.alnovel.entities.users.QReference;
import org.alnovel.entities.users.QTransactionFeedback;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.Reference;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityData;
import org.alnovel.model.ValidationException;
import org.alnovel.model.users.references.ReferenceDTO;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.ReferenceQuery;
import org.alnovel.model.users.references.ReferenceStatisticsVO;
import org.alnovel.model.users.references.ReferenceType;
import org.alnovel.model.users.references.ReferenceVO;
import org.alnovel.model.users.references.TransactionFeedbackQuery;
import org.alnovel.model.users.references.TransactionFeedbackStatus;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.FieldHelper;
import org.alnovel.server.utils.MethodHelper;
import org.alnovel.utils.Page;

public abstract class BaseReferenceServiceImpl<E extends Reference, A extends EntityPath<E>, DTO extends ReferenceDTO, VO extends ReferenceVO, Q extends ReferenceQuery, D extends EntityData<DTO>, DP>
        extends CRUDServiceImpl<E, A, DTO, D, DP> {

    protected final Class<VO> voClass;

    public BaseReferenceServiceImpl(Class<E> entityClass, A $, Class<DTO> dtoClass, Class<VO> voClass) {
        super(entityClass, $, dtoClass);
        this.voClass = voClass;
    }

    public List<ReferenceLevel> getReferenceLevels() {
        // Every ReferenceLevel except NA, in the enum's declared order.
        EnumSet<ReferenceLevel> set = EnumSet.complementOf(EnumSet.of(ReferenceLevel.NA));
        return new ArrayList<ReferenceLevel>(set);
    }

    public int getReferencesCount(Q params) {
        return createSearchQuery(params).count();
    }

    public ReferenceStatisticsVO getStatistics(Q params) {
        ReferenceStatisticsVO refVO = new ReferenceStatisticsVO();
        Map<ReferenceLevel, Integer> allTime = new HashMap<ReferenceLevel, Integer>();
        Map<ReferenceLevel, Integer> lastPeriod = new HashMap<ReferenceLevel, Integer>();
        Integer value;
        refVO.setAllTimeTotal(new Integer(0));
        refVO.setLastPeriodTotal(new Integer(0));
        refVO.setAllTimePositive(new Integer(0));
        refVO.setLastPeriodPositive(new Integer(0));
        ConfigurationAccessor configuration = getConfiguration();
        // The 30-day window begins at the start of today in the configured time zone. A reference
        // counts as in the period only if its date is strictly after that point.
        Date limit = DateHelper.shiftToBegin(new Date(), configuration.getTimeZone());
        limit = DateHelper.subtract(limit, TimeField.DAYS, 30);

        // All tallies are built from the entries returned by search, which pages with the same
        // params.
        Page<VO> refs = search(params);
        for (VO vo : refs) {
            value = allTime.get(vo.getLevel());
            value = value == null ? new Integer(1) : new Integer(value.intValue() + 1);
            allTime.put(vo.getLevel(), value);
            refVO.setAllTimeTotal(new Integer(refVO.getAllTimeTotal() + 1));

            boolean inPeriod = toDate(vo.getDate()).after(limit);

            // Positive levels add to the positive counts for all time and, when recent, for the
            // period. Every recent reference adds to the period total.
            if (vo.getLevel().isPositive()) {

                refVO.setAllTimePositive(new Integer(refVO.getAllTimePositive() + 1));

                if (inPeriod) {
                    lastPeriod.put(vo.getLevel(), value);
                    refVO.setLastPeriodPositive(new Integer(refVO.getLastPeriodPositive() + 1));
                    refVO.setLastPeriodTotal(new Integer(refVO.getLastPeriodTotal() + 1));
                }
            } else if (inPeriod) {
                lastPeriod.put(vo.getLevel(), value);
                refVO.setLastPeriodTotal(new Integer(refVO.getLastPeriodTotal() + 1));
            }
        }

        refVO.setAllTime(allTime);
        refVO.setLastPeriod(lastPeriod);
        refVO.setPercentage(getStatisticsPercentage(refVO.getAllTime(), refVO.getAllTimeTotal()));

        return refVO;
    }

    public Page<VO> search(Q params) {
        return createSearchQuery(params).page(voClass, params, $);
    }

    /**
     * Requires an owner on the params and throws ValidationException without one. The result is
     * ordered newest first.
     */
    protected DBQuery<?> createSearchQuery(Q params) {

        DBQuery<?> query = from();

        // For transaction feedback queries, the active flag leaves out canceled feedback.
        if (params instanceof TransactionFeedbackQuery) {
            QTransactionFeedback transfeedback = QTransactionFeedback.transactionFeedback;
            TransactionFeedbackQuery tfQuery = (TransactionFeedbackQuery) params;
            if (tfQuery.isActive()) {
                query.where(transfeedback.status.ne(TransactionFeedbackStatus.CANCELED));
            }
        }

        // These paths are looked up by name on the query root, as methods for from and to and as
        // fields for date and level.
        QUser from = (QUser) MethodHelper.invoke($, ReferenceDTO.FROM.getName());
        QUser to = (QUser) MethodHelper.invoke($, ReferenceDTO.TO.getName());
        QDate date = (QDate) FieldHelper.get($, ReferenceDTO.DATE.getName());
        EnumPath<ReferenceLevel> level = (EnumPath<ReferenceLevel>) FieldHelper.get($, ReferenceDTO.LEVEL.getName());

        User owner = conversionHandler.convert(User.class, params.getOwner());
        if (owner == null) {
            throw new ValidationException();
        }
        // GIVEN matches references the owner sent, and any other type matches ones they received.
        // With no type set, either side matches.
        if (params.getReferenceType() != null) {
            query.where((params.getReferenceType() == ReferenceType.GIVEN ? from : to).eq(owner));
        } else {
            query.where(from.eq(owner).or(to.eq(owner)));
        }

        DatePeriodDTO period = params.getPeriod();
        // last30Days replaces any explicit period with one starting exactly 30 days before now,
        // not at the start of a day.
        if (params.isLast30Days()) {
            period = DateHelper.periodBeginningAt(toDateTime(DateHelper.subtract(DateHelper.now(), TimeField.DAYS, 30)));
        }
        if (period != null) {
            query.where(date.period(conversionHandler.convert(DatePeriod.class, period)));
        }
        if (params.getReferenceLevel() != null) {
            query.where(level.eq(params.getReferenceLevel()));
        }
        query.orderBy(date.desc());

        return query;
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Registers the sender's network through the root's _super path, which must be a
        // QReference.
        QReference r = (QReference) FieldHelper.get($, "_super");
        networkPathRegistry.register(r.from().network());
    }

    @Override
    protected Validator resolveValidator(ReferenceDTO dto) {
        return null;
    }

    /**
     * Gets the percentage for Statistics
     * 
     * @param references and total
     */
    private Integer getStatisticsPercentage(Map<ReferenceLevel, Integer> references, Integer total) {
        // 5 points for the highest level, etc
        Integer totalPoints = total * 5;
        Integer points = 0;
        Integer result;
        ReferenceLevel level;
        // Levels outside the five weighted cases, such as NA, add no points but still count in the
        // total.
        Iterator it = references.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<ReferenceLevel, Integer> pair = (Map.Entry) it.next();
            level = pair.getKey();
            switch (level) {
                case VERY_GOOD:
                    points += 5 * pair.getValue();
                    break;
                case GOOD:
                    points += 4 * pair.getValue();
                    break;
                case NEUTRAL:
                    points += 3 * pair.getValue();
                    break;
                case BAD:
                    points += 2 * pair.getValue();
                    break;
                case VERY_BAD:
                    points += 1 * pair.getValue();
                    break;
            }
        }
        // Uses integer division, so the result is rounded down. For example, 2 VERY_GOOD and 1 BAD
        // give a total of 3, 15 possible points and 12 points, so 1200 / 15 = 80. With no
        // references the result is 0.
        result = totalPoints == 0 ? 0 : points * 100 / totalPoints;
        return result;
    }

}
