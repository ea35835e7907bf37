/*
 * Serves the marketplace ad REST operations by turning path and body values into service calls and
 * service results back into REST models. Each method parses its ad or user string into a value
 * object with ModelHelper.voFromString, calls AdService, and, for reads, converts the result
 * through MarketplaceApiHelper before returning it with field selection through the inherited ok
 * or pageResponse. Actions that change state return 204 No Content. getAdId and hide are shared by
 * several operations, and searchUserAds forwards to searchAds after adjusting its parameters.
 */
package org.alnovel.server.rest.api;

import java.io.InputStream;
import java.util.List;

import org.alnovel.model.marketplace.advertisements.AdDataParams;
import org.alnovel.model.marketplace.advertisements.AdDetailsData;
import org.alnovel.model.marketplace.advertisements.AdSearchData;
import org.alnovel.model.marketplace.advertisements.AdViewData;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.advertisements.UserAdsSearchData;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.helpers.MarketplaceApiHelper;
import org.alnovel.server.rest.model.AdDataForEdit;
import org.alnovel.server.rest.model.AdDataForNew;
import org.alnovel.server.rest.model.AdDataForSearch;
import org.alnovel.server.rest.model.AdEdit;
import org.alnovel.server.rest.model.AdKind;
import org.alnovel.server.rest.model.AdNew;
import org.alnovel.server.rest.model.AdQueryFilters;
import org.alnovel.server.rest.model.AdResult;
import org.alnovel.server.rest.model.AdView;
import org.alnovel.server.rest.model.UserAdsDataForSearch;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.services.marketplace.AdService;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class MarketplaceApiImpl extends BaseApiImpl {

    @Autowired
    private AdService adService;

    @Autowired
    private MarketplaceApiHelper marketplaceApiHelper;

    public ResponseEntity<Void> approveAd(final String ad) {
        BasicAdVO adVO = ModelHelper.voFromString(BasicAdVO.class, ad);
        adService.approve(adVO);
        return ResponseEntity.noContent().build();
    }

    /**
     * The ad kind comes from the request body. The owner is set afterwards from the user path
     * argument, so the owner always follows the path rather than the body.
     */
    public ResponseEntity<String> createAd(final String user, final AdNew ad) {
        BasicAdDTO dto = marketplaceApiHelper.toBasicAdDTO(ad, ad.getKind());
        dto.setOwner(ModelHelper.voFromString(UserVO.class, user));
        // The saved result is turned into its external id once, and that same id is used both in
        // the Location URI under "marketplace" and as the response body.
        String id = ApiHelper.toId(adService.save(dto));
        return created(apiHelper.uriFromApi("marketplace", id), id);
    }

    public ResponseEntity<Void> deleteAd(final String ad) {
        // getAdId may load the ad first when the path value carries no numeric id.
        adService.remove(getAdId(ad));
        return ResponseEntity.noContent().build();
    }

    /**
     * Both the format and the ad are parsed from strings, and the exported FileInfo is streamed
     * back through the inherited writeFile.
     */
    public ResponseEntity<InputStream> exportAd(final String ad, final String format) {
        ExportFormatVO formatVO = ModelHelper.voFromString(ExportFormatVO.class, format);
        BasicAdVO adVO = ModelHelper.voFromString(BasicAdVO.class, ad);
        FileInfo file = adService.exportAd(formatVO, adVO);
        return writeFile(file);
    }

    public ResponseEntity<AdDataForEdit> getAdDataForEdit(final String ad, final List<String> fields) {
        AdDetailsData data = adService.getData(getAdId(ad));
        AdDataForEdit result = marketplaceApiHelper.toAdDataForEdit(data);
        return ok(result, fields);
    }

    public ResponseEntity<AdDataForNew> getAdDataForNew(final MarketplaceApi.GetAdDataForNewParams requestParams) {
        AdDataParams params = new AdDataParams();
        params.setUser(ModelHelper.voFromString(UserLocatorVO.class, requestParams.user));
        // A missing kind defaults to AdKind.SIMPLE before it is mapped to the service ad type.
        params.setType(marketplaceApiHelper.toAdType(ObjectHelper.defaultValue(requestParams.kind, AdKind.SIMPLE)));
        params.setBasedOnId(apiHelper.fromId(requestParams.basedOnId));
        AdDetailsData data = adService.getDataForNew(params);
        AdDataForNew result = marketplaceApiHelper.toAdDataForNew(data);
        return ok(result, requestParams.fields);
    }

    public ResponseEntity<AdDataForSearch> getAdDataForSearch(final List<String> fields, final AdKind kind, final Boolean brokered) {
        // A null brokered flag counts as false, because only Boolean.TRUE equals TRUE.
        AdSearchData data = adService.getAdSearchData(marketplaceApiHelper.toAdType(kind), Boolean.TRUE.equals(brokered));
        AdDataForSearch result = marketplaceApiHelper.toAdDataForSearch(data);
        return ok(result, fields);
    }

    public ResponseEntity<UserAdsDataForSearch> getUserAdsDataForSearch(final String user, final List<String> fields, final AdKind kind) {
        // Unlike getAdDataForNew, the kind is passed to toAdType as given, with no default applied
        // here.
        UserAdsSearchData data = adService.getUserAdsSearchData(ModelHelper.voFromString(UserLocatorVO.class, user), marketplaceApiHelper.toAdType(kind));
        UserAdsDataForSearch result = marketplaceApiHelper.toUserAdsDataForSearch(data);
        return ok(result, fields);
    }

    /**
     * Hiding and unhiding share the hide helper and differ only in the flag passed to setHidden.
     */
    public ResponseEntity<Void> hideAd(final String ad) {
        hide(ad, true);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<Void> rejectAd(final String ad, final String comments) {
        BasicAdVO adVO = ModelHelper.voFromString(BasicAdVO.class, ad);
        adService.reject(adVO, comments);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<List<AdResult>> searchAds(final MarketplaceApi.SearchAdsParams params) {
        // The search parameters are converted into AdQueryFilters and then into the service query.
        // The returned page is mapped element by element through toAdResult.
        AdQueryFilters filters = ClassHelper.convert(params, AdQueryFilters.class);
        BasicAdQuery query = marketplaceApiHelper.toBasicAdQuery(filters);
        Page<BasicAdVO> result = adService.search(query);
        return pageResponse(result, marketplaceApiHelper::toAdResult, params.fields);
    }

    public ResponseEntity<List<AdResult>> searchUserAds(final MarketplaceApi.SearchUserAdsParams userParams) {
        // After conversion, user is assigned explicitly and returnEditable is forced to true. A
        // user-ad search therefore always runs as a searchAds call that asks for editable results.
        MarketplaceApi.SearchAdsParams params = ClassHelper.convert(userParams, MarketplaceApi.SearchAdsParams.class);
        params.user = userParams.user;
        params.returnEditable = true;
        return searchAds(params);
    }

    public ResponseEntity<Void> setAdAsDraft(final String ad, final String comments) {
        adService.setAsDraft(ModelHelper.voFromString(BasicAdVO.class, ad), comments);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<Void> submitAdForAuthorization(final String ad) {
        BasicAdVO adVO = ModelHelper.voFromString(BasicAdVO.class, ad);
        adService.submitForAuthorization(adVO);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<Void> unhideAd(final String ad) {
        hide(ad, false);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<Void> updateAd(final String ad, final AdEdit adEdit) {
        // The stored ad is loaded first because its type, not anything in the body, decides the
        // kind used to convert the edit. An update therefore cannot change an ad's kind.
        BasicAdVO existing = adService.loadVO(ModelHelper.voFromString(BasicAdVO.class, ad));
        BasicAdDTO dto = marketplaceApiHelper.toBasicAdDTO(adEdit, marketplaceApiHelper.toAdKind(existing.getType()));
        // The id comes from the ad loaded by the path, so the body cannot redirect the save to a different ad.
        dto.setId(existing.getId());
        adService.save(dto);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<AdView> viewAd(final String ad, final List<String> fields) {
        AdViewData data = adService.getViewData(ModelHelper.voFromString(BasicAdVO.class, ad));
        AdView adView = marketplaceApiHelper.toAdView(data);
        return ok(adView, fields);
    }

    private Long getAdId(final String ad) {
        BasicAdVO adVO = ModelHelper.voFromString(BasicAdVO.class, ad);
        // When the parsed value object already carries an id, that id is used with no lookup.
        // Otherwise the ad is loaded through the service to obtain its id.
        return adVO.getId() == null ? adService.loadVO(adVO).getId() : adVO.getId();
    }

    private void hide(final String ad, final boolean hide) {
        BasicAdVO adVO = ModelHelper.voFromString(BasicAdVO.class, ad);
        adService.setHidden(adVO, hide);
    }
}
