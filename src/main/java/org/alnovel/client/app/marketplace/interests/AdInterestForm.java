/*
 * Editing form for an ad interest: a required name, then a match-fields section with keywords, an
 * optional ad type, a category chosen from a hierarchy, a user and a price range. Each field is
 * bound to its AdInterestDTO property through bind. The AdInterestData passed in supplies the
 * category and currency options and decides whether the ad type field appears at all.
 */
package org.alnovel.client.app.marketplace.interests;

import java.util.Arrays;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.CurrencyAmountRangeField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.HierarchicalOptionResolver;
import org.alnovel.client.ui.widgets.SetMultiSelectionWrapperField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.Property;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.marketplace.interests.AdInterestDTO;
import org.alnovel.model.marketplace.interests.AdInterestData;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountRangeDTO;

@SuppressWarnings("serial")
public class AdInterestForm extends DTOForm<AdInterestDTO, AdInterestData> {
	private SetMultiSelectionWrapperField<String> keywords;
	private final TextField name;
	private SingleSelectionField<AdType> adType;
	private SingleSelectionField<AdCategoryVO> category;
	private CheckBoxWrapperField<UserVO> userSelectionFieldWrapper;
	private CheckBoxWrapperField<CurrencyAmountRangeDTO> priceRangeWrapper;

	{
		// An instance initializer runs after super(data) but before the rest of the constructor
		// body, so name can be final and is already bound when the constructor marks it required
		// and adds it.
		this.name = bind(AdInterestDTO.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
	}

	public AdInterestForm(AdInterestData data) {
		super(data);

		name.setRequired(true);
		add(name);
		startSection(message(MarketplaceKeys.Interests.MATCH_FIELDS));

		// Keywords are typed into the wrapped text field and collected as a set of strings bound
		// to KEYWORDS.
		keywords = bind(AdInterestDTO.KEYWORDS, new SetMultiSelectionWrapperField<String>(new TextField(message(MarketplaceKeys.Interests.KEYWORDS)), 5));
		keywords.setSize(FieldSize.LARGE);
		add(keywords);
		
		// Ad type appears only when the data asks for it, so adType stays null otherwise; its
		// empty choice is allowed and shown with the All label.
		if (data.isSelectAdType()) {
			adType = bind(AdInterestDTO.AD_TYPE, new SingleSelectionField<AdType>(message(MarketplaceKeys.Advertisements.TYPE)));
			adType.setAllowEmpty(true);
			adType.setEmptyLabel(message(GeneralKeys.Ui.ALL));
			adType.setOptions(Arrays.asList(AdType.values()));
			add(adType);
		}
		
		category = bind(AdInterestDTO.CATEGORY, new SingleSelectionField<AdCategoryVO>(message(MarketplaceKeys.Advertisements.CATEGORY)));
		category.setAllowEmpty(true);
		category.setEmptyLabel(message(GeneralKeys.Ui.ALL));
		// Categories are shown as a tree: the resolver reads each option's parent through
		// AdCategoryDetailedVO.PARENT and uses its name as the label.
		category.setOptionResolver(new HierarchicalOptionResolver<AdCategoryVO>() {
			@Override
			protected boolean isLeaf(AdCategoryVO value) {
				// Each option is cast to AdCategoryDetailedVO, so the categories from data must be
				// of that subtype or a ClassCastException follows; a category with zero children
				// counts as a leaf.
				if(((AdCategoryDetailedVO) value).getChildrenCount() == 0 )
					return true;
				return false;
			}
			@Override
			protected String resolveName(AdCategoryVO value) {
				return value.getName();
			}
			@Override
			protected Property<AdCategoryDetailedVO, AdCategoryDetailedVO> resolveParentProperty() {
				return AdCategoryDetailedVO.PARENT;
			}
		});
		category.setOptions(data.getCategories());
		add(category);
		
		UserSelectionField userSelectionField = new UserSelectionField(message(MarketplaceKeys.Interests.USER));
		// The user selector sits inside a checkbox wrapper, and the wrapper, not the selector, is
		// bound to USER.
		userSelectionFieldWrapper = bind(AdInterestDTO.USER, new CheckBoxWrapperField<UserVO>(userSelectionField));
		add(userSelectionFieldWrapper);
		
		CurrencyAmountRangeField priceRangeField = new CurrencyAmountRangeField(message(MarketplaceKeys.Interests.PRICE_RANGE));
		// The currencies offered in the price range come from the data passed to the constructor.
		priceRangeField.setCurrencies(data.getCurrencies());
		
		priceRangeWrapper = bind(AdInterestDTO.PRICE_RANGE, new CheckBoxWrapperField<CurrencyAmountRangeDTO>(priceRangeField));
		add(priceRangeWrapper);
		
		CurrencyAmountRangeDTO range = getModel().getPriceRange();
		// A missing range, or one with neither min nor max, starts with the wrapper disabled; for
		// example min 10 with max null keeps it enabled.
		if (range == null || (range.getMax() == null && range.getMin() == null)) {
			priceRangeWrapper.setEnabled(false);
		}
		
		// Closes the match-fields section opened after the name field; the two calls must stay
		// paired.
		endSection();
	}
}
