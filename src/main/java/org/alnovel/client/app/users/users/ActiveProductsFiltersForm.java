/*
 * Shows a note listing products whose availability depends on channel or principal type, followed
 * by two dropdowns to pick a channel and a principal type. The static hasFilters tells callers
 * whether such a form is worth showing; once built, any change to either dropdown runs the
 * supplied callback, which reads the selections through the getters.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.Label;

import java.util.Set;
import java.util.TreeSet;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ActiveUserProductsData;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

public class ActiveProductsFiltersForm extends FieldsPanel {

	private SingleSelectionField<ChannelVO> channel;
	private SingleSelectionField<PrincipalTypeVO> principalType;

	/**
	 * True if either list of channel-specific or principal-type-specific products has entries;
	 * null lists count as empty.
	 */
	public static boolean hasFilters(ActiveUserProductsData data) {
		return CollectionHelper.isNotEmpty(data.getChannelSpecificProducts()) || CollectionHelper.isNotEmpty(data.getPrincipalTypeSpecificProducts());
	}

	public ActiveProductsFiltersForm(ActiveUserProductsData data, Runnable onChange) {
		// A TreeSet merges the two lists, dropping products listed in both and ordering them by
		// ProductVO's natural ordering, so the joined names are stable and unique.
		Set<ProductVO> filteredProducts = new TreeSet<ProductVO>();
		filteredProducts.addAll(CollectionHelper.orEmpty(data.getChannelSpecificProducts()));
		filteredProducts.addAll(CollectionHelper.orEmpty(data.getPrincipalTypeSpecificProducts()));
		String filteredNames = StringHelper.join(filteredProducts, ", ");
		Label message = new Label(message(UsersKeys.Products.FILTERED_PRODUCTS, filteredNames));
		message.setStylePrimaryName("bottomSpace");
		addFull(message);
		// One handler is shared by both dropdowns, so the callback cannot tell which one changed
		// and should re-read both values.
		ChangeHandler handler = event -> onChange.run();
		channel = new SingleSelectionField<ChannelVO>(message(UsersKeys.Products.CHANNEL), true);
		// The empty option is labelled "All"; choosing it is how a filter is cleared.
		channel.setEmptyLabel(message(GeneralKeys.Ui.ALL));
		channel.setOptions(data.getChannels());
		channel.addChangeHandler(handler);
		add(channel);
		principalType = new SingleSelectionField<PrincipalTypeVO>(message(UsersKeys.Products.PRINCIPAL_TYPE), true);
		principalType.setEmptyLabel(message(GeneralKeys.Ui.ALL));
		principalType.setOptions(data.getPrincipalTypes());
		principalType.addChangeHandler(handler);
		add(principalType);
	}

	public ChannelVO getChannel() {
		return channel.getValue();
	}
	
	public PrincipalTypeVO getPrincipalType() {
		return principalType.getValue();
	}

}
