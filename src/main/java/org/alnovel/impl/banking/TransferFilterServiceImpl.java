/*
 * Stores and searches transfer filters, each tied to an account type. A search joins the filters
 * to their transfer types and narrows them by owner account type, its nature and the transfer
 * types' from and to account types. When neither from nor to is given, it falls back to the
 * transfer types touching any visible account type. Results are sorted by name and paged.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.BooleanBuilder;

import java.util.Collections;
import java.util.List;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.QTransferFilter;
import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transferfilters.TransferFilterDTO;
import org.alnovel.model.banking.transferfilters.TransferFilterData;
import org.alnovel.model.banking.transferfilters.TransferFilterQuery;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation class for {@link TransferFilter} service
 *
 */
@Service
public class TransferFilterServiceImpl extends CRUDServiceImpl<TransferFilter, QTransferFilter, TransferFilterDTO, TransferFilterData, AccountTypeVO> implements TransferFilterServiceLocal {

    @Autowired
    private TransferTypeServiceLocal transferTypeService;
    @Autowired
    private AccountTypeServiceLocal accountTypeService;

    public TransferFilterServiceImpl() {
        super(TransferFilter.class, QTransferFilter.transferFilter, TransferFilterDTO.class);
    }

    /**
     * Unlimited, so the first page holds every matching filter.
     */
    @Override
    public List<TransferFilterWithAccountTypeVO> list(AccountTypeVO fromAccountTypeVO, AccountTypeVO toAccountTypeVO) {
        final TransferFilterQuery query = new TransferFilterQuery();
        query.setUnlimited();
        query.setFromAccountType(fromAccountTypeVO);
        query.setToAccountType(toAccountTypeVO);
        return search(TransferFilterWithAccountTypeVO.class, query).getPageItems();
    }

    @Override
    public TransferFilter newEntity(AccountTypeVO accountTypeVO) {
        // Only sets the account type, converted from the VO; other fields stay unset.
        AccountType accountType = conversionHandler.convert(AccountType.class, accountTypeVO);
        TransferFilter transferFilter = new TransferFilter();
        transferFilter.setAccountType(accountType);
        return transferFilter;
    }

    /**
     * Each filter condition is added only when its parameter is present, so an empty query matches
     * every filter linked to a transfer type that passes the account-type rule.
     */
    @Override
    public <T> Page<T> search(Class<T> resultType, TransferFilterQuery params) {
        final DBQuery<?> query = from();
        final BooleanBuilder where = new BooleanBuilder();
        final QTransferType t = QTransferType.transferType;

        if (params.getOwnerAccountType() != null) {
            where.and($.accountType().id.eq(params.getOwnerAccountType().getId()));
        }
        if (params.getOwnerAccountTypeNature() != null) {
            where.and($.accountType().nature.eq(params.getOwnerAccountTypeNature()));
        }

        final AccountTypeVO fromAccountTypeVO = params.getFromAccountType();
        final AccountTypeVO toAccountTypeVO = params.getToAccountType();

        query.from(t);
        // Distinct is required because the join adds one row for each transfer type of the filter,
        // so a filter with three matching types would otherwise appear three times.
        query.distinct();
        where.and($.transferTypes.contains(t));

        // For example, with no from or to given, a filter is kept when one of its transfer types
        // starts or ends at a visible account type. With only a from type, its transfer types must
        // start there, and either end is allowed.
        if (!QueryHelper.useParameter(fromAccountTypeVO) && !QueryHelper.useParameter(toAccountTypeVO)) {
            // No account types given: limit to transfer types from or to visible account types
            List<AccountType> allVisible = accountTypeService.listAllVisible();
            where.and(t.from().in(allVisible).or(t.to().in(allVisible)));
        } else {
            // When both types are given, the conditions are ANDed, so one transfer type must go
            // from the first to the second.
            if (QueryHelper.useParameter(fromAccountTypeVO)) {
                final AccountType fromAccountType = conversionHandler.convert(AccountType.class, fromAccountTypeVO);
                where.and(t.from().eq(fromAccountType));
            }
            if (QueryHelper.useParameter(toAccountTypeVO)) {
                final AccountType toAccountType = conversionHandler.convert(AccountType.class, toAccountTypeVO);
                where.and(t.to().eq(toAccountType));
            }
        }

        query.where(where);

        // Sorting by name keeps page boundaries consistent between requests.
        query.orderBy($.name.asc());
        return query.page(resultType, params, $);
    }

    @Override
    public Page<TransferFilterVO> search(final TransferFilterQuery query) {
        return search(TransferFilterVO.class, query);
    }

    /**
     * Lists every transfer type that goes from or to the filter's account type, with no page
     * limit, for the edit data.
     */
    @Override
    protected TransferFilterData getData(final TransferFilter filter) throws FrameworkException {
        final TransferFilterData data = new TransferFilterData();
        data.setDto(toDTO(filter));
        final TransferTypeQuery ttQuery = new TransferTypeQuery();
        ttQuery.setUnlimited();
        // Builds a VO holding only the id, which is enough for the from-or-to account type filter.
        ttQuery.setFromOrToAccountTypes(Collections.singleton(new AccountTypeVO(filter.getAccountType().getId())));
        data.setTransferTypes(transferTypeService.search(ttQuery).getPageItems());
        return data;
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Links the filter to a network through the account type's currency.
        networkPathRegistry.register($.accountType().currency().network(), true);
    }

    @Override
    protected Validator resolveValidator(final TransferFilterDTO dto) {
        // The account type is required and the description may be at most 1000 characters.
        final Validator v = new Validator();
        v.property(TransferFilterDTO.ACCOUNT_TYPE, BankingKeys.TransferFilters.ACCOUNT_TYPE).required();
        v.property(TransferFilterDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).maxLength(1000);
        return v;
    }
}
