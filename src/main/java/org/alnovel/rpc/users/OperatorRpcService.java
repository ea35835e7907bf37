/*
 * Client-side proxy for the operator service, extending CRUDRpcService with OperatorDataParams as
 * its third type. It adds search-data and profile-view lookups by user locator, operator
 * registration returning a UserRegistrationResult, and a paged search of OperatorWithFieldsVO. get
 * creates one instance named "operatorService" on first use and returns that same object to every
 * later caller.
 */
package org.alnovel.rpc.users;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.operators.OperatorDTO;
import org.alnovel.model.users.operators.OperatorData;
import org.alnovel.model.users.operators.OperatorDataParams;
import org.alnovel.model.users.operators.OperatorQuery;
import org.alnovel.model.users.operators.OperatorRegistrationDTO;
import org.alnovel.model.users.operators.OperatorWithFieldsVO;
import org.alnovel.model.users.operators.OperatorsSearchData;
import org.alnovel.model.users.operators.ViewOperatorProfileData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the operator service from the browser client
 */
public class OperatorRpcService extends CRUDRpcService<OperatorDTO, OperatorData, OperatorDataParams> {

    private static OperatorRpcService instance;

    /**
     * Returns the shared instance
     */
    public static OperatorRpcService get() {
        if (instance == null) {
            instance = new OperatorRpcService("operatorService");
        }
        return instance;
    }

    /**
     * Protected so a subclass can bind the proxy to a different service name; get always passes
     * "operatorService".
     */
    protected OperatorRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the search data
     */
    public AlnovelRequest getSearchData(final UserLocatorVO locator, final RpcCallback<? super OperatorsSearchData> callback) {
        return invoke("getSearchData", OperatorsSearchData.class, null, callback, locator);
    }

    /**
     * Returns the view profile data
     */
    public AlnovelRequest getViewProfileData(final UserLocatorVO locator, final RpcCallback<? super ViewOperatorProfileData> callback) {
        return invoke("getViewProfileData", ViewOperatorProfileData.class, null, callback, locator);
    }

    /**
     * Registers the operator for the given dto
     */
    public AlnovelRequest register(final OperatorRegistrationDTO dto, final RpcCallback<? super UserRegistrationResult> callback) {
        // Sends the registration DTO as the only argument and expects one UserRegistrationResult,
        // hence the null element class.
        return invoke("register", UserRegistrationResult.class, null, callback, dto);
    }

    /**
     * Searches the operator for the given params
     */
    public AlnovelRequest search(final OperatorQuery params, final RpcCallback<? super Page<OperatorWithFieldsVO>> callback) {
        // The page holds OperatorWithFieldsVO entries, passed as the element class because
        // Page.class is raw; the parameter is named params but is an OperatorQuery.
        return invoke("search", Page.class, OperatorWithFieldsVO.class, callback, params);
    }
}
