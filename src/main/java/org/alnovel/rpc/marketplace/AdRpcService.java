/*
 * Shared client proxy for the "adService" remote service for advertisements. Beyond the inherited
 * calls it fetches search, view and user-ads data, loads a VO, searches pages of ads, and sets an
 * ad as draft or hidden. Every method hands invoke the operation name, the result class, an
 * optional element class, the callback and the arguments, and returns invoke's AlnovelRequest.
 */
package org.alnovel.rpc.marketplace;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.marketplace.advertisements.AdDataParams;
import org.alnovel.model.marketplace.advertisements.AdDetailsData;
import org.alnovel.model.marketplace.advertisements.AdSearchData;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdViewData;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.advertisements.UserAdsSearchData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the ad service from the browser client
 */
public class AdRpcService extends CRUDRpcService<BasicAdDTO, AdDetailsData, AdDataParams> {

    private static AdRpcService instance;

    /**
     * Returns the shared instance
     */
    public static AdRpcService get() {
        // The first call creates the one instance with the service name, and later calls return it
        // unchanged.
        if (instance == null) {
            instance = new AdRpcService("adService");
        }
        return instance;
    }

    protected AdRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the ad search data
     */
    public AlnovelRequest getAdSearchData(final AdType type, final boolean includeBrokeredUsers, final RpcCallback<? super AdSearchData> callback) {
        // The ad type and the boolean flag are sent in that order, after the callback.
        return invoke("getAdSearchData", AdSearchData.class, null, callback, type, includeBrokeredUsers);
    }

    /**
     * Returns the user ads search data
     */
    public AlnovelRequest getUserAdsSearchData(final UserLocatorVO userLocatorVO, final AdType type, final RpcCallback<? super UserAdsSearchData> callback) {
        // Sends the user locator, then the ad type; no element class is needed for a single
        // UserAdsSearchData.
        return invoke("getUserAdsSearchData", UserAdsSearchData.class, null, callback, userLocatorVO, type);
    }

    /**
     * Returns the view data
     */
    public AlnovelRequest getViewData(final BasicAdVO adVO, final RpcCallback<? super AdViewData> callback) {
        return invoke("getViewData", AdViewData.class, null, callback, adVO);
    }

    /**
     * Loads the VO
     */
    public AlnovelRequest loadVO(final BasicAdVO adVO, final RpcCallback<? super BasicAdVO> callback) {
        // The result is typed as BasicAdVO, the same class as the argument.
        return invoke("loadVO", BasicAdVO.class, null, callback, adVO);
    }

    /**
     * Searches the ad for the given params
     */
    public AlnovelRequest search(final BasicAdQuery params, final RpcCallback<? super Page<BasicAdVO>> callback) {
        // BasicAdVO.class is the element class for the Page result, since the type argument of
        // Page is erased.
        return invoke("search", Page.class, BasicAdVO.class, callback, params);
    }

    /**
     * Sets the ad as draft
     */
    public AlnovelRequest setAsDraft(final BasicAdVO adVO, final String comment, final RpcCallback<? super Void> callback) {
        // Sends the ad together with a comment string and expects no result.
        return invoke("setAsDraft", Void.class, null, callback, adVO, comment);
    }

    /**
     * Sets the hidden
     */
    public AlnovelRequest setHidden(final BasicAdVO adVO, final boolean hidden, final RpcCallback<? super Void> callback) {
        // Sends the ad and the boolean hidden flag; the callback gets no value.
        return invoke("setHidden", Void.class, null, callback, adVO, hidden);
    }
}
