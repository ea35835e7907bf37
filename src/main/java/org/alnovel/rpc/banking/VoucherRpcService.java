/*
 * Wraps the remote voucher service for the browser client. It covers buying, generating,
 * redeeming, cancelling and searching vouchers, changing their expiration date, and fetching the
 * data each of those screens needs. Every method forwards its arguments in order to invoke,
 * together with the remote method name, the result class and the callback. Page and List results
 * also get an element class, while single-object results pass null. One instance is shared through
 * get.
 */
package org.alnovel.rpc.banking;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.vouchers.BuyVoucherData;
import org.alnovel.model.banking.vouchers.BuyVoucherDataParams;
import org.alnovel.model.banking.vouchers.BuyVouchersDTO;
import org.alnovel.model.banking.vouchers.CancelVouchersDTO;
import org.alnovel.model.banking.vouchers.ChangeVoucherExpirationDateDTO;
import org.alnovel.model.banking.vouchers.GenerateVouchersDTO;
import org.alnovel.model.banking.vouchers.GenerateVouchersData;
import org.alnovel.model.banking.vouchers.InitialRedeemVoucherData;
import org.alnovel.model.banking.vouchers.RedeemVoucherDTO;
import org.alnovel.model.banking.vouchers.RedeemVoucherData;
import org.alnovel.model.banking.vouchers.RedeemVoucherDataParams;
import org.alnovel.model.banking.vouchers.RedeemVoucherResult;
import org.alnovel.model.banking.vouchers.VoucherData;
import org.alnovel.model.banking.vouchers.VoucherPackWithIdsVO;
import org.alnovel.model.banking.vouchers.VoucherQuery;
import org.alnovel.model.banking.vouchers.VoucherSearchContext;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.model.banking.vouchers.VouchersResultsWithSummaryVO;
import org.alnovel.model.banking.vouchers.VouchersSearchData;
import org.alnovel.model.banking.vouchertypes.VoucherTypeDetailedVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.RpcService;
import org.alnovel.utils.Page;

/**
 * Calls the voucher service from the browser client
 */
public class VoucherRpcService extends RpcService {

    /**
     * Holds the shared instance once get has created it.
     */
    private static VoucherRpcService instance;

    /**
     * Returns the shared instance
     */
    public static VoucherRpcService get() {
        // Creates the instance lazily with the "voucherService" name.
        if (instance == null) {
            instance = new VoucherRpcService("voucherService");
        }
        return instance;
    }

    /**
     * Protected, so subclasses can pass another service name to RpcService.
     */
    protected VoucherRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Buys the voucher for the given params
     */
    public AlnovelRequest buy(final BuyVouchersDTO params, final RpcCallback<? super VoucherPackWithIdsVO> callback) {
        // Yields a VoucherPackWithIdsVO, the same result type as generate, so one callback type
        // can handle both.
        return invoke("buy", VoucherPackWithIdsVO.class, null, callback, params);
    }

    /**
     * Cancels the voucher for the given params
     */
    public AlnovelRequest cancel(final CancelVouchersDTO params, final RpcCallback<? super Void> callback) {
        // Void result: the callback only learns that the call finished.
        return invoke("cancel", Void.class, null, callback, params);
    }

    /**
     * Changes the expiration date
     */
    public AlnovelRequest changeExpirationDate(final ChangeVoucherExpirationDateDTO params, final RpcCallback<? super Void> callback) {
        // Also a Void result, sent with a single DTO argument.
        return invoke("changeExpirationDate", Void.class, null, callback, params);
    }

    /**
     * Generates the voucher for the given params
     */
    public AlnovelRequest generate(final GenerateVouchersDTO params, final RpcCallback<? super VoucherPackWithIdsVO> callback) {
        // Takes a GenerateVouchersDTO where buy takes a BuyVouchersDTO, yet both yield
        // VoucherPackWithIdsVO.
        return invoke("generate", VoucherPackWithIdsVO.class, null, callback, params);
    }

    /**
     * Returns the buy data
     */
    public AlnovelRequest getBuyData(final BuyVoucherDataParams params, final RpcCallback<? super BuyVoucherData> callback) {
        return invoke("getBuyData", BuyVoucherData.class, null, callback, params);
    }

    /**
     * Returns the data
     */
    public AlnovelRequest getData(final Long id, final RpcCallback<? super VoucherData> callback) {
        // Fetches by a boxed Long id, which is passed to invoke unchanged.
        return invoke("getData", VoucherData.class, null, callback, id);
    }

    /**
     * Returns the generate data
     */
    public AlnovelRequest getGenerateData(final VoucherTypeVO voucherTypeVO, final RpcCallback<? super GenerateVouchersData> callback) {
        // Sends the voucher type as the only argument, which shapes the GenerateVouchersData
        // returned.
        return invoke("getGenerateData", GenerateVouchersData.class, null, callback, voucherTypeVO);
    }

    /**
     * Returns the redeem data
     */
    public AlnovelRequest getRedeemData(final RedeemVoucherDataParams params, final RpcCallback<? super RedeemVoucherData> callback) {
        return invoke("getRedeemData", RedeemVoucherData.class, null, callback, params);
    }

    /**
     * Returns the redeem initial data
     */
    public AlnovelRequest getRedeemInitialData(final UserLocatorVO userVO, final RpcCallback<? super InitialRedeemVoucherData> callback) {
        // Takes a UserLocatorVO, while getRedeemData takes a RedeemVoucherDataParams.
        return invoke("getRedeemInitialData", InitialRedeemVoucherData.class, null, callback, userVO);
    }

    /**
     * Returns the search data
     */
    public AlnovelRequest getSearchData(final VoucherSearchContext context, final UserLocatorVO locator, final RpcCallback<? super VouchersSearchData> callback) {
        // Sends the search context first and the user locator second as positional arguments.
        return invoke("getSearchData", VouchersSearchData.class, null, callback, context, locator);
    }

    /**
     * Lists the types for buy
     */
    public AlnovelRequest listTypesForBuy(final UserLocatorVO forUserVO, final RpcCallback<? super List<VoucherTypeDetailedVO>> callback) {
        // The List's element class is VoucherTypeDetailedVO, the same as in listTypesForGenerate,
        // but this call is scoped to the given user.
        return invoke("listTypesForBuy", List.class, VoucherTypeDetailedVO.class, callback, forUserVO);
    }

    /**
     * Lists the types for generate
     */
    public AlnovelRequest listTypesForGenerate(final RpcCallback<? super List<VoucherTypeDetailedVO>> callback) {
        // Sends no arguments besides the callback.
        return invoke("listTypesForGenerate", List.class, VoucherTypeDetailedVO.class, callback);
    }

    /**
     * Redeems the voucher for the given params
     */
    public AlnovelRequest redeem(final RedeemVoucherDTO params, final RpcCallback<? super RedeemVoucherResult> callback) {
        // Unlike cancel, this returns a RedeemVoucherResult object instead of Void.
        return invoke("redeem", RedeemVoucherResult.class, null, callback, params);
    }

    /**
     * Searches the voucher for the given params
     */
    public AlnovelRequest search(final VoucherQuery params, final RpcCallback<? super Page<VoucherVO>> callback) {
        // The raw Page.class needs VoucherVO.class as its element type.
        return invoke("search", Page.class, VoucherVO.class, callback, params);
    }

    /**
     * Searches the voucher with summary
     */
    public AlnovelRequest searchWithSummary(final VoucherQuery params, final RpcCallback<? super VouchersResultsWithSummaryVO> callback) {
        // Sends the same VoucherQuery as search but expects one VouchersResultsWithSummaryVO
        // object, so the element class is null instead of VoucherVO.class.
        return invoke("searchWithSummary", VouchersResultsWithSummaryVO.class, null, callback, params);
    }
}
