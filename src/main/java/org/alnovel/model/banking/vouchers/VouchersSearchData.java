/*
 * Bundles the data for a vouchers search: a mask string, a VoucherQuery, and lists of operators,
 * voucher types and user groups. Each value sits behind a static property descriptor, and each
 * getter or setter passes that descriptor to the get or set inherited from Bean.
 */
package org.alnovel.model.banking.vouchers;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.operators.OperatorVO;

/**
 * Data for vouchers search.
 */
public class VouchersSearchData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The mask is held as a plain String, and nothing in this class checks its format.
     */
    public static final BasicProperty<String, VouchersSearchData> MASK = new BasicProperty<String, VouchersSearchData>("mask", String.class, VouchersSearchData.class);
    /**
     * Operators, types and user groups use ListProperty, so they are kept as ordered lists, unlike
     * the sets that VoucherTypeDTO uses for groups and users.
     */
    public static final ListProperty<OperatorVO, VouchersSearchData> OPERATORS = new ListProperty<OperatorVO, VouchersSearchData>("operators", OperatorVO.class, VouchersSearchData.class);
    /**
     * The query is a single VoucherQuery value stored whole, so callers replace it through
     * setQuery rather than through fields of this class.
     */
    public static final BasicProperty<VoucherQuery, VouchersSearchData> QUERY = new BasicProperty<VoucherQuery, VouchersSearchData>("query", VoucherQuery.class, VouchersSearchData.class);
    public static final ListProperty<VoucherTypeVO, VouchersSearchData> TYPES = new ListProperty<VoucherTypeVO, VouchersSearchData>("types", VoucherTypeVO.class, VouchersSearchData.class);
    public static final ListProperty<BasicGroupVO, VouchersSearchData> USER_GROUPS = new ListProperty<BasicGroupVO, VouchersSearchData>("userGroups", BasicGroupVO.class, VouchersSearchData.class);

    public String getMask() {
        return get(MASK);
    }

    public void setMask(final String mask) {
        set(MASK, mask);
    }

    public List<OperatorVO> getOperators() {
        return get(OPERATORS);
    }

    public void setOperators(final List<OperatorVO> operators) {
        set(OPERATORS, operators);
    }

    public VoucherQuery getQuery() {
        return get(QUERY);
    }

    public void setQuery(final VoucherQuery query) {
        set(QUERY, query);
    }

    public List<VoucherTypeVO> getTypes() {
        return get(TYPES);
    }

    public void setTypes(final List<VoucherTypeVO> types) {
        set(TYPES, types);
    }

    public List<BasicGroupVO> getUserGroups() {
        return get(USER_GROUPS);
    }

    public void setUserGroups(final List<BasicGroupVO> userGroups) {
        set(USER_GROUPS, userGroups);
    }
}
