package org.alnovel.services.banking;

import java.util.List;

import org.alnovel.model.FrameworkException;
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
import org.alnovel.model.banking.vouchers.VoucherBarcodeParams;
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
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service for voucher operations
 */
public interface VoucherService extends Service {

    /**
     * Returns a barcode for the voucher for the given params
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream barcode(VoucherBarcodeParams params) throws FrameworkException;

    /**
     * Buys the voucher for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    VoucherPackWithIdsVO buy(BuyVouchersDTO params) throws FrameworkException;

    /**
     * Cancels the voucher for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void cancel(CancelVouchersDTO params) throws FrameworkException;

    /**
     * Changes the expiration date
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void changeExpirationDate(ChangeVoucherExpirationDateDTO params) throws FrameworkException;

    /**
     * Exports the voucher to CSV
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream exportToCSV(VoucherQuery query, boolean markAsPrinted) throws FrameworkException;

    /**
     * Generates the voucher for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    VoucherPackWithIdsVO generate(GenerateVouchersDTO params) throws FrameworkException;

    /**
     * Returns the buy data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    BuyVoucherData getBuyData(BuyVoucherDataParams params) throws FrameworkException;

    /**
     * Returns the data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    VoucherData getData(Long id) throws FrameworkException;

    /**
     * Returns the generate data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    GenerateVouchersData getGenerateData(VoucherTypeVO voucherTypeVO) throws FrameworkException;

    /**
     * Returns the redeem data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    RedeemVoucherData getRedeemData(RedeemVoucherDataParams params) throws FrameworkException;

    /**
     * Returns the redeem initial data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    InitialRedeemVoucherData getRedeemInitialData(UserLocatorVO userVO) throws FrameworkException;

    /**
     * Returns the search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    VouchersSearchData getSearchData(VoucherSearchContext context, UserLocatorVO locator) throws FrameworkException;

    /**
     * Lists the types for buy
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<VoucherTypeDetailedVO> listTypesForBuy(UserLocatorVO forUserVO) throws FrameworkException;

    /**
     * Lists the types for generate
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<VoucherTypeDetailedVO> listTypesForGenerate() throws FrameworkException;

    /**
     * Loads the voucher by token
     */
    @Transaction(TransactionLevel.READ_ONLY)
    VoucherVO loadByToken(String token) throws FrameworkException;

    /**
     * Prints the voucher with the given id
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream print(Long id) throws FrameworkException;

    /**
     * Prints all the given voucher entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream printAll(VoucherQuery query, boolean markAsPrinted) throws FrameworkException;

    /**
     * Redeems the voucher for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    RedeemVoucherResult redeem(RedeemVoucherDTO params) throws FrameworkException;

    /**
     * Searches the voucher for the given params
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<VoucherVO> search(VoucherQuery params) throws FrameworkException;

    /**
     * Searches the voucher with summary
     */
    @Transaction(TransactionLevel.READ_ONLY)
    VouchersResultsWithSummaryVO searchWithSummary(VoucherQuery params) throws FrameworkException;
}
