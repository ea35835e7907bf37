/*
 * Converts ad interests between the model types (VO, DTO, AdInterestData) and the REST models, in
 * both directions. The edit and new forms share newAdInterestManage, which copies the common
 * fields from the DTO. The two data-for screens share newAdInterestBasicData, which fills the
 * owner, the currencies and the categories. toAdInterestDTO goes the other way and rebuilds a DTO
 * from a submitted form. Several methods assume that data.getDto() holds an AdInterestDTO, and
 * cast it.
 */
package org.alnovel.server.rest.helpers;

import java.util.stream.Collectors;

import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.marketplace.interests.AdInterestDTO;
import org.alnovel.model.marketplace.interests.AdInterestData;
import org.alnovel.model.marketplace.interests.AdInterestVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountRangeDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.AdInterest;
import org.alnovel.server.rest.model.AdInterestBasicData;
import org.alnovel.server.rest.model.AdInterestDataForEdit;
import org.alnovel.server.rest.model.AdInterestDataForNew;
import org.alnovel.server.rest.model.AdInterestEdit;
import org.alnovel.server.rest.model.AdInterestManage;
import org.alnovel.server.rest.model.AdInterestNew;
import org.alnovel.server.rest.model.AdInterestView;
import org.alnovel.server.rest.model.UserAdInterestsListData;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AdInterestsApiHelper {
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private AccountsApiHelper accountsApiHelper;
    @Autowired
    private MarketplaceApiHelper marketplaceApiHelper;

    /**
     * A null VO gives null; otherwise the generic entity builder makes the REST entity.
     */
    public AdInterest toAdInterest(final AdInterestVO vo) {
        if (vo == null) {
            return null;
        }
        return apiHelper.newEntity(AdInterest.class, vo);
    }

    public AdInterestDataForEdit toAdInterestDataForEdit(final AdInterestData data) {
        if (data == null) {
            return null;
        }
        // Builds the shared part first: the owner, the currencies and the categories.
        final AdInterestDataForEdit result = newAdInterestBasicData(AdInterestDataForEdit.class, data);
        result.setCanEdit(data.isEditable());
        result.setCanRemove(data.isRemovable());
        // edit and remove mirror canEdit and canRemove, so both flag pairs always agree.
        result.setEdit(result.getCanEdit());
        result.setRemove(result.getCanRemove());
        // The cast throws ClassCastException if the data holds another kind of DTO, and a null DTO
        // gives a null ad interest.
        result.setAdInterest(toAdInterestEdit((AdInterestDTO) data.getDto()));
        return result;
    }

    public AdInterestDataForNew toAdInterestDataForNew(final AdInterestData data) {
        if (data == null) {
            return null;
        }
        // The new form gets only the shared data and the interest fields, with no permission
        // flags.
        final AdInterestDataForNew result = newAdInterestBasicData(AdInterestDataForNew.class, data);
        result.setAdInterest(toAdInterestNew((AdInterestDTO) data.getDto()));
        return result;
    }

    /**
     * Requires a non-null form. The kind, the category, the user and the currency arrive as
     * strings or ids and become model types here.
     */
    public AdInterestDTO toAdInterestDTO(final AdInterestManage manage) {
        final AdInterestDTO dto = new AdInterestDTO();
        dto.setName(manage.getName());
        dto.setAdType(marketplaceApiHelper.toAdType(manage.getKind()));
        // The category string is turned into an AdCategoryVO reference, which is cast back from
        // the generic result.
        dto.setCategory((AdCategoryVO) ModelHelper.voFromString(AdCategoryVO.class, manage.getCategory()));
        // Keywords become a set, so repeated words collapse: ["car","red","car"] gives {car, red}.
        // A null list gives an empty set.
        dto.setKeywords(CollectionHelper.orEmpty(manage.getKeywords()).stream().collect(Collectors.toSet()));
        dto.setPriceRange(apiHelper.toCurrencyAmountRangeDTO(manage.getCurrency(),
                manage.getMinPrice(), manage.getMaxPrice()));
        dto.setPriceRange(apiHelper.toCurrencyAmountRangeDTO(manage.getCurrency(),
                manage.getMinPrice(), manage.getMaxPrice()));
        dto.setUser((UserVO) ModelHelper.voFromString(UserVO.class, manage.getUser()));
        // Only the edit form carries a version, so a new interest's DTO keeps its default version.
        if (manage instanceof AdInterestEdit) {
            dto.setVersion(((AdInterestEdit) manage).getVersion());
        }
        return dto;
    }

    public AdInterestEdit toAdInterestEdit(final AdInterestDTO dto) {
        if (dto == null) {
            return null;
        }
        // The version is set on top of the shared fields, so edit and new forms differ only by it.
        final AdInterestEdit edit = newAdInterestManage(AdInterestEdit.class, dto);
        edit.setVersion(dto.getVersion());
        return edit;
    }

    public AdInterestNew toAdInterestNew(final AdInterestDTO dto) {
        if (dto == null) {
            return null;
        }
        return newAdInterestManage(AdInterestNew.class, dto);
    }

    /**
     * Requires non-null data whose DTO is an AdInterestDTO. A view offers both edit/remove flag
     * pairs, taken from the data.
     */
    public AdInterestView toAdInterestView(final AdInterestData data) {
        final AdInterestView view = new AdInterestView();
        view.setCanEdit(data.isEditable());
        view.setCanRemove(data.isRemovable());
        view.setEdit(view.getCanEdit());
        view.setRemove(view.getCanRemove());
        final AdInterestDTO dto = (AdInterestDTO) data.getDto();
        view.setId(ApiHelper.toId(dto.getId()));
        view.setName(dto.getName());
        view.setKind(marketplaceApiHelper.toAdKind(dto.getAdType()));
        final AdCategoryVO category = dto.getCategory();
        // The category is resolved against the categories in the data by id. If none matches, the
        // view has no category at all, not even a bare id.
        if (category != null) {
            CollectionHelper.orEmpty(data.getCategories()).stream().filter(c -> c.getId().equals(category.getId()))
                    .findFirst()
                    .ifPresent(c -> view.setCategory(marketplaceApiHelper.toAdCategoryWithParent(c)));
        }
        // Keywords are sorted before being added to the view's list: {red, car} shows as [car,
        // red].
        CollectionHelper.orEmpty(dto.getKeywords()).stream()
                .sorted()
                .forEach(view.getKeywords()::add);
        final CurrencyAmountRangeDTO price = dto.getPriceRange();
        // Without a price range, the currency and both price bounds stay unset.
        if (price != null) {
            view.setCurrency(accountsApiHelper.toCurrency(price.getCurrency()));
            view.setMinPrice(price.getMin());
            view.setMaxPrice(price.getMax());
        }
        // user is the DTO owner, and adUser is the user the interest applies to; the two may
        // differ.
        view.setUser(usersApiHelper.toUser(dto.getOwner()));
        view.setAdUser(usersApiHelper.toUser(dto.getUser()));
        return view;
    }

    public UserAdInterestsListData toUserAdInterestsListData(final org.alnovel.model.marketplace.interests.UserAdInterestsListData input) {
        final UserAdInterestsListData result = new UserAdInterestsListData();
        result.setUser(usersApiHelper.toUser(input.getUser()));
        // canCreate, canEdit and canManage all follow the single manage flag of the input.
        result.setCanCreate(input.isManage());
        result.setCanEdit(input.isManage());
        result.setCanManage(result.getCanEdit());
        // A null list of interests gives an empty result list, and each entry is converted by
        // toAdInterest.
        CollectionHelper.orEmpty(input.getAdInterests()).stream().map(this::toAdInterest)
                .forEach(result.getAdInterests()::add);
        return result;
    }

    /**
     * Creates the requested subtype through reflection. The type must be instantiable by
     * ClassHelper.
     */
    private <D extends AdInterestBasicData> D newAdInterestBasicData(final Class<D> type, final AdInterestData data) {
        final D result = ClassHelper.instantiate(type);
        result.setUser(usersApiHelper.toUser(((AdInterestDTO) data.getDto()).getOwner()));
        // Currencies are appended to the list already present on the new object, and a null
        // collection adds nothing.
        CollectionHelper.orEmpty(data.getCurrencies()).stream().map(accountsApiHelper::toCurrency)
                .forEach(result.getCurrencies()::add);
        result.setCategories(marketplaceApiHelper.toAdCategoryList(data.getCategories()));
        return result;
    }

    /**
     * The inverse of toAdInterestDTO for the shared fields. Model references become strings or
     * ids, and keywords become a sorted list, so the form order is stable.
     */
    private <A extends AdInterestManage> A newAdInterestManage(final Class<A> type, final AdInterestDTO dto) {
        final A ai = ClassHelper.instantiate(type);
        ai.setName(dto.getName());
        ai.setKind(marketplaceApiHelper.toAdKind(dto.getAdType()));
        ai.setCategory(ModelHelper.stringOrIdFromVO(dto.getCategory()));
        ai.setKeywords(CollectionHelper.orEmpty(dto.getKeywords()).stream().sorted().collect(Collectors.toList()));
        ai.setUser(ModelHelper.stringOrIdFromVO(dto.getUser()));
        final CurrencyAmountRangeDTO price = dto.getPriceRange();
        if (price != null) {
            ai.setCurrency(ModelHelper.stringOrIdFromVO(price.getCurrency()));
            ai.setMinPrice(price.getMin());
            ai.setMaxPrice(price.getMax());
        }
        return ai;
    }
}
