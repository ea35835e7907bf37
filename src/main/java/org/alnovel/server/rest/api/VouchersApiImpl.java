/*
 * Serves the voucher REST operations by converting request values into service inputs through
 * VouchersApiHelper, calling VoucherService, and converting the service result back into a REST
 * model. Most methods follow that same three-step path and hold no state beyond the two injected
 * collaborators; user strings become a UserLocatorVO either here through ModelHelper or inside the
 * helper. Most results go out through the inherited ok or pageResponse methods with the requested
 * field list. Two methods differ: the QR code method writes a PNG straight to the servlet
 * response, and redeeming answers with a created status and a location.
 */
package org.alnovel.server.rest.api;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.banking.vouchers.BuyVoucherData;
import org.alnovel.model.banking.vouchers.BuyVoucherDataParams;
import org.alnovel.model.banking.vouchers.BuyVouchersDTO;
import org.alnovel.model.banking.vouchers.InitialRedeemVoucherData;
import org.alnovel.model.banking.vouchers.RedeemVoucherDTO;
import org.alnovel.model.banking.vouchers.RedeemVoucherData;
import org.alnovel.model.banking.vouchers.RedeemVoucherDataParams;
import org.alnovel.model.banking.vouchers.RedeemVoucherResult;
import org.alnovel.model.banking.vouchers.VoucherBarcodeParams;
import org.alnovel.model.banking.vouchers.VoucherData;
import org.alnovel.model.banking.vouchers.VoucherPackWithIdsVO;
import org.alnovel.model.banking.vouchers.VoucherQuery;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.model.banking.vouchers.VouchersSearchData;
import org.alnovel.model.banking.vouchertypes.VoucherTypeDetailedVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.helpers.VouchersApiHelper;
import org.alnovel.server.rest.model.BuyVoucher;
import org.alnovel.server.rest.model.ImageSizeEnum;
import org.alnovel.server.rest.model.RedeemVoucher;
import org.alnovel.server.rest.model.UserVouchersDataForSearch;
import org.alnovel.server.rest.model.UserVouchersQueryFilters;
import org.alnovel.server.rest.model.VoucherDataForBuy;
import org.alnovel.server.rest.model.VoucherDataForRedeem;
import org.alnovel.server.rest.model.VoucherInitialDataForRedeem;
import org.alnovel.server.rest.model.VoucherRedeemResult;
import org.alnovel.server.rest.model.VoucherRelationEnum;
import org.alnovel.server.rest.model.VoucherResult;
import org.alnovel.server.rest.model.VoucherTypeDetailed;
import org.alnovel.server.rest.model.VoucherView;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.banking.VoucherService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class VouchersApiImpl extends BaseApiImpl {

    @Autowired
    private VoucherService voucherService;
    @Autowired
    private VouchersApiHelper vouchersApiHelper;

    /**
     * Buying goes through a single service call, and the reply carries only the ids of the bought
     * vouchers, each mapped through ApiHelper.toId in the order the pack lists them.
     */
    public ResponseEntity<List<String>> buyVouchers(String user, BuyVoucher params, String confirmationPassword) {
        BuyVouchersDTO dto = vouchersApiHelper.toBuyVouchersDTO(user, params, confirmationPassword);
        VoucherPackWithIdsVO pack = voucherService.buy(dto);
        List<String> ids = CollectionHelper.orEmpty(pack.getVoucherIds()).stream().map(ApiHelper::toId).collect(Collectors.toList());
        return ok(ids);
    }

    /**
     * The relation is used twice: to build the search context the service queries with, and again
     * when converting the returned search data.
     */
    public ResponseEntity<UserVouchersDataForSearch> getUserVouchersDataForSearch(String user,
                                                                                  List<String> fields,
                                                                                  VoucherRelationEnum relation) {
        UserLocatorVO locator = ModelHelper.voFromString(UserLocatorVO.class, user);
        VouchersSearchData data = voucherService.getSearchData(vouchersApiHelper.toVoucherSearchContext(relation), locator);
        UserVouchersDataForSearch result = vouchersApiHelper.toUserVouchersDataForSearch(relation, data);
        return ok(result, fields);
    }

    public ResponseEntity<VoucherDataForBuy> getVoucherDataForBuy(String user, String type, List<String> fields) {
        BuyVoucherDataParams params = vouchersApiHelper.toBuyVoucherDataParams(user, type);
        BuyVoucherData data = voucherService.getBuyData(params);
        VoucherDataForBuy result = vouchersApiHelper.toVoucherDataForBuy(data);
        return ok(result, fields);
    }

    /**
     * The redeem data is looked up by the token together with the user, both folded into one
     * params object by the helper.
     */
    public ResponseEntity<VoucherDataForRedeem> getVoucherDataForRedeem(String user, String token, List<String> fields) {
        RedeemVoucherDataParams params = vouchersApiHelper.toRedeemVoucherDataParams(user, token);
        RedeemVoucherData data = voucherService.getRedeemData(params);
        VoucherDataForRedeem result = vouchersApiHelper.toVoucherDataForRedeem(data);
        return ok(result, fields);
    }

    /**
     * Only the user locator is needed here, parsed directly from the user string rather than
     * through the helper.
     */
    public ResponseEntity<VoucherInitialDataForRedeem> getVoucherInitialDataForRedeem(String user, List<String> fields) {
        InitialRedeemVoucherData data = voucherService.getRedeemInitialData(ModelHelper.voFromString(UserLocatorVO.class, user));
        VoucherInitialDataForRedeem result = vouchersApiHelper.toVoucherInitialDataForRedeem(data);
        return ok(result, fields);
    }

    /**
     * No ResponseEntity is built here; the image bytes from the service go straight into the
     * servlet response as PNG.
     */
    public ResponseEntity<Void> getVoucherQrCode(String key, ImageSizeEnum size) throws IOException {
        HttpServletResponse response = ServletHelper.getResponse();
        VoucherBarcodeParams barcode = vouchersApiHelper.toVoucherBarcodeParams(key, size);
        SerializableInputStream image = voucherService.barcode(barcode);
        // The content type is set before the contents are written, since headers can no longer
        // change once body bytes reach the client.
        ServletHelper.setContentType(response, ContentType.PNG);
        ServletHelper.writeContents(response, image);
        // Flushing commits the response, so the status, headers and image are sent before the
        // method returns.
        response.flushBuffer();
        // The body has already been written to the response, so null is returned instead of an
        // entity.
        return null;
    }

    public ResponseEntity<List<VoucherTypeDetailed>> listVoucherTypesForBuy(String user, List<String> fields) {
        List<VoucherTypeDetailedVO> typesForBuy = voucherService.listTypesForBuy(ModelHelper.voFromString(UserLocatorVO.class, user));
        List<VoucherTypeDetailed> result = CollectionHelper.orEmpty(typesForBuy)
                .stream()
                .map(voucherType -> vouchersApiHelper.toVoucherTypeDetailed(voucherType))
                .collect(Collectors.toList());
        return ok(result);
    }

    /**
     * Redeeming answers with a created status whose location is the vouchers resource path for the
     * redeemed voucher's id taken from the converted result.
     */
    public ResponseEntity<VoucherRedeemResult> redeemVoucher(String user, String token, RedeemVoucher redeem) {
        RedeemVoucherDTO dto = vouchersApiHelper.toRedeemVoucherDTO(user,token, redeem);
        RedeemVoucherResult modelResult = voucherService.redeem(dto);
        VoucherRedeemResult result = vouchersApiHelper.toVoucherRedeemResult(modelResult);
        return ResponseEntity.created(apiHelper.uriFromApi("vouchers", result.getVoucherId())).body(result);
    }

    /**
     * The filter fields are copied from the params by ClassHelper.convert, while the user is
     * passed separately; the relation is applied per voucher when each page entry is converted.
     */
    public ResponseEntity<List<VoucherResult>> searchUserVouchers(VouchersApi.SearchUserVouchersParams params) {
        UserVouchersQueryFilters filters = ClassHelper.convert(params, UserVouchersQueryFilters.class);
        VoucherQuery query = vouchersApiHelper.toVoucherQuery(params.user, filters);
        Page<VoucherVO> vouchers = voucherService.search(query);
        return pageResponse(vouchers, v -> vouchersApiHelper.toVoucherResult(v, params.relation), params.fields);
    }

    public ResponseEntity<VoucherView> viewVoucher(String key, List<String> fields) {
        // The key is resolved to a numeric id before the lookup, and the voucher data is fetched
        // by that id alone, with no user involved.
        Long id = vouchersApiHelper.ensureId(key);
        VoucherData data = voucherService.getData(id);
        VoucherView view = vouchersApiHelper.toVoucherView(data);
        return ok(view, fields);
    }

}
