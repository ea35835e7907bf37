/*
 * Data for choosing the users a new bulk action will run over. It holds the nature, a custom
 * operation and the UserSearchData for the user search. It repeats the nature and custom operation
 * of BulkActionDataParams and adds the search data. All three are BasicProperty values passed
 * through the inherited get and set.
 */
package org.alnovel.model.users.bulkactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.users.UserSearchData;

/**
 * Data for selecting the users of a new bulk action.
 */
public class BulkActionSearchUsersData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BulkActionNature, BulkActionSearchUsersData> NATURE = new BasicProperty<BulkActionNature, BulkActionSearchUsersData>("nature",
            BulkActionNature.class, BulkActionSearchUsersData.class);
    /**
     * Pairs with BulkActionNature.CUSTOM_OPERATION, the one nature outside builtIn().
     */
    public static final BasicProperty<CustomOperationVO, BulkActionSearchUsersData> CUSTOM_OPERATION =
            new BasicProperty<CustomOperationVO, BulkActionSearchUsersData>("customOperation", CustomOperationVO.class, BulkActionSearchUsersData.class);
    public static final BasicProperty<UserSearchData, BulkActionSearchUsersData> SEARCH_DATA = new BasicProperty<UserSearchData, BulkActionSearchUsersData>("searchData",
            UserSearchData.class, BulkActionSearchUsersData.class);

    public CustomOperationVO getCustomOperation() {
        return get(CUSTOM_OPERATION);
    }

    public BulkActionNature getNature() {
        return get(NATURE);
    }

    public UserSearchData getSearchData() {
        return get(SEARCH_DATA);
    }

    public void setCustomOperation(final CustomOperationVO customOperation) {
        set(CUSTOM_OPERATION, customOperation);
    }

    public void setNature(final BulkActionNature nature) {
        set(NATURE, nature);
    }

    public void setSearchData(final UserSearchData searchData) {
        set(SEARCH_DATA, searchData);
    }
}
