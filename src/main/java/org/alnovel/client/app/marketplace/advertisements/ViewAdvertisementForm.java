/*
 * Builds a read-only page for one marketplace advertisement from an AdViewData: images, name,
 * categories, price, owner, custom fields, web-shop stock and delivery data, description,
 * authorization notes, addresses and action buttons. The constructor lays everything out in one
 * pass, and what is shown depends on the permission flags in the data and on the logged user. User
 * actions either run Runnable/Consumer handlers that the caller injects through the setters, or
 * open modal popups built by createPopup. Each popup's form and popup fields stay set while it is
 * open and are cleared when it closes. The hide methods and form getters let the caller act on the
 * current popup.
 */
package org.alnovel.client.app.marketplace.advertisements;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.alnovel.client.Alnovel;
import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.system.operations.OperationsPageAnchor;
import org.alnovel.client.app.system.operations.RunCustomOperationPage;
import org.alnovel.client.app.users.addresses.GeoLocatedAddressVOMapInfoProvider;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.panels.ItemsPanel;
import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.DecoratedButton;
import org.alnovel.client.ui.widgets.DeliveryMethodPopup;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.GoogleMapHolder;
import org.alnovel.client.ui.widgets.GoogleMapsHelper;
import org.alnovel.client.ui.widgets.ImagePopup;
import org.alnovel.client.ui.widgets.ImageWithThumbnails;
import org.alnovel.client.ui.widgets.MapInfoProvider;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.ThumbnailHolder;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.Bean;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdImageVO;
import org.alnovel.model.marketplace.advertisements.AdQuestionVO;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdViewData;
import org.alnovel.model.marketplace.advertisements.AdWebShopDTO;
import org.alnovel.model.marketplace.advertisements.AdWebShopStockType;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.messaging.messages.MessageDestination;
import org.alnovel.model.messaging.messages.SendMessageDTO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.AddressListData;
import org.alnovel.model.users.addresses.GeoLocatedAddressVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * Displays an advertisement in a form
 */
public class ViewAdvertisementForm extends SimpleForm {

	/**
	 * Source of all displayed values and permission flags; kept so later clicks can read the ad,
	 * its images and its message categories.
	 */
	private AdViewData data;

	// Handlers
	private ItemsPanel actions;
	/**
	 * Caller-supplied action handlers; each must be set before its link or button is clicked,
	 * because the click lambdas call them directly.
	 */
	private Runnable addToCartHandler;
	private Runnable viewQuestionsHandler;

	private Consumer<SendMessageDTO> sendMessageHandler;
	private Consumer<AdQuestionVO> askQuestionHandler;
	/**
	 * Form and popup of the currently open send-message dialog; both are null again once the popup
	 * closes.
	 */
	private SendAdMessageForm sendMessageForm;
	private ContainerPopup sendMessagePopup;
	private AskQuestionForm askQuestionForm;
	private ContainerPopup askQuestionPopup;
	private ImagePopup imagePopup;
	private Consumer<BasicAdDTO> backToDraftHandler;
	private Consumer<BasicAdDTO> rejectAdHandler;
	private Consumer<BasicAdDTO> hideAdHandler;
	private Consumer<BasicAdDTO> authorizeAdHandler;
	/**
	 * Form and popup for the authorization-note dialog, used by reject and by set-as-draft when
	 * the user is not the owner.
	 */
	private AuthorizationNotePopupForm authNotesAdForm;
	private ContainerPopup authNotesPopup;
	/**
	 * Only created when notes are visible and non-blank; it is shown through its view widget, not
	 * as an editable field.
	 */
	private TextAreaField authNotes;

	/**
	 * Layout order matters: the floated image comes first so the following rows flow beside it,
	 * and the addresses and authorization buttons come last.
	 */
	public ViewAdvertisementForm(final AdViewData data) {
		this.data = data;

		final BasicAdDTO ad = data.getDto();
		// Decides whether the web-shop specific rows (stock, delivery, product number, cart
		// limits) are added further down.
		boolean isWebShop = ad instanceof AdWebShopDTO;

		// Show the image with thumbnails if there is at least one image
		if (CollectionHelper.isNotEmpty(data.getImages())) {
			ImageWithThumbnails imageWithThumbs = new ImageWithThumbnails(data.getImages());
			imageWithThumbs.addStyleDependentName("rightFloat");
			imageWithThumbs.getElement().getStyle().setFloat(Style.Float.RIGHT);

			imageWithThumbs.addClickHandler(event -> {
				// Relies on the widget structure of ImageWithThumbnails: the source is a
				// FocusPanel whose parent is a ThumbnailHolder, and the popup opens on that
				// holder's image.
				FocusPanel panel = (FocusPanel) event.getSource();
				if (panel != null) {
					ImagePopup popup = getImagePopup(data.getImages());
					final ThumbnailHolder holder = (ThumbnailHolder) panel.getParent();
					popup.selectImage(holder.getImage());
					popup.setVisible(true);
				}
			});
			add(imageWithThumbs);
		}
		addValue(MarketplaceKeys.Advertisements.NAME, ad.getName());

		// Show the categories
		if (CollectionHelper.isNotEmpty(ad.getCategories())) {
			// The label count comes from the ad's own category list, while the displayed paths
			// come from data.getCategories().
			MessageKey catKey = ad.getCategories().size() > 1 ? MarketplaceKeys.Advertisements.CATEGORIES : MarketplaceKeys.Advertisements.CATEGORY;
			List<String> cats = new ArrayList<String>();
			for (AdCategoryDetailedVO adCategoryVO : data.getCategories()) {
				// Each category is rendered as its hierarchy path joined by " > "; a path of two
				// entries A and B becomes "A > B".
				List<AdCategoryDetailedVO> hierCats = ModelHelper.getHierarchyPath(adCategoryVO, AdCategoryDetailedVO.PARENT);
				cats.add(StringHelper.join(hierCats, " > "));
			}
			addValue(catKey, cats);
		}

		// Show the status if an admin,broker or owner
		if (LoggedUser.isAdmin() || LoggedUser.isBroker() || ad.getOwner().getId().equals(LoggedUser.getUserId())) {
			addValue(MarketplaceKeys.Advertisements.STATUS, ad.getStatus());
		}

		// Show the price, taking into account the promotional price, if exists
		FlexTable priceTable = addValue(MarketplaceKeys.Advertisements.PRICE, ad.getPrice());
		// The promotional row is only added when a price row was returned and the promotional
		// period is active; the regular price cell is then struck through.
		if (priceTable != null && ad.isPromotionalPeriodActive()) {
			priceTable.getCellFormatter().addStyleName(0, 1, "strikethrough");
			// The regular price row is added before this amount is replaced with the promotional
			// one, so the promotional text reuses the same currency object.
			CurrencyAmountDTO promo = ad.getPrice();
			promo.setAmount(ad.getPromotionalPrice());
			FlexTable promoTable = addValue(MarketplaceKeys.Advertisements.PROMOTIONAL_PRICE, ClientFormatter.getInstance().format(promo));
			promoTable.getCellFormatter().addStyleName(0, 1, "emphasis");
		}

		ProfileLink profile = new ProfileLink(ad.getOwner());
		addWidget(MarketplaceKeys.Advertisements.OWNER, profile);
		// Publication begin and end dates are shown only when the data marks the ad as editable.
		if (data.isEditable()) {
			DateTime begin = ad.getPublicationPeriod().getBegin();
			addValue(MarketplaceKeys.Advertisements.BEGIN_DATE, ClientFormatter.getInstance().formatAsDate(begin));
			DateTime end = ad.getPublicationPeriod().getEnd();
			addValue(MarketplaceKeys.Advertisements.END_DATE, ClientFormatter.getInstance().formatAsDate(end));
		}

		// Show de custom values
		for (CustomFieldValueDTO customValue : ad.getCustomValues()) {
			// Custom values whose view panel holds no widget are skipped, so they produce no empty
			// labelled row.
			SimplePanel viewWidget = WebCustomFieldHelper.getViewWidget(customValue);
			// Skip fields without a view widget
			if (viewWidget.getWidget() != null) {
				addWidget(customValue.getField().getName(), viewWidget);
			}
		}

		if (isWebShop) {
			AdWebShopDTO webShop = (AdWebShopDTO) ad;

			// Show the stock only if the stock type is not AVAILABLE
			AdWebShopStockType stockType = webShop.getStockType();
			// With AVAILABLE stock no stock row appears; NOT_AVAILABLE is treated as zero stock,
			// and other types use the stored quantity.
			if (stockType != AdWebShopStockType.AVAILABLE) {
				BigDecimal stock = stockType == AdWebShopStockType.NOT_AVAILABLE ? BigDecimal.ZERO : webShop.getStockQuantity();
				// A positive quantity is shown formatted, for example 3 as "3" when decimals are
				// not allowed; zero or negative shows the out-of-stock message.
				if (BigDecimalHelper.isPositive(stock)) {
					addValue(MarketplaceKeys.Advertisements.STOCK_QUANTITY, formatStock(stock));
				} else {
					addValue(MarketplaceKeys.Advertisements.STOCK_QUANTITY, message(MarketplaceKeys.Advertisements.OUT_OF_STOCK));
				}
			}
			// Show the dilvery methods
			FlowPanel deliveryMethodsContainer = new FlowPanel();
			if (CollectionHelper.isNotEmpty(webShop.getDeliveryMethods())) {
				for (AdDeliveryMethodVO deliveryMethod : webShop.getDeliveryMethods()) {
					DeliveryMethodPopup link = createDeliveryMethodLink(deliveryMethod);
					deliveryMethodsContainer.add(link);
				}
			}
			addWidget(MarketplaceKeys.Advertisements.DELIVERY_METHODS, deliveryMethodsContainer);
			addValue(MarketplaceKeys.Advertisements.PRODUCT_NUMBER, webShop.getProductNumber());
			// Cart limits pass through formatStock, which returns null for a missing limit.
			addValue(MarketplaceKeys.Advertisements.MIN_ALLOWED_IN_CART, formatStock(webShop.getMinAllowedInCart()));
			addValue(MarketplaceKeys.Advertisements.MAX_ALLOWED_IN_CART, formatStock(webShop.getMaxAllowedInCart()));
		}
		// Create the actions panel
		if (LoggedUser.isLoggedIn()) {
			// Actions need a logged user; anonymous visitors get the login button after the
			// description instead.
			addActions();
		}

		// Show the description
		startSection(message(GeneralKeys.Ui.DESCRIPTION), TableFlowPanel.SectionStyle.NO_BORDER);
		HTML html = new HTML(ad.getDescription());
		html.setStyleName("topSpace");
		add(html);

		// Show the login button
		if (!LoggedUser.isLoggedIn()) {
			// Clicking sends the visitor to login and back to the current location hash, so the
			// same ad reopens after authentication.
			DecoratedButton button = new DecoratedButton(message(MarketplaceKeys.Advertisements.MORE_ACTIONS), message(MarketplaceKeys.Advertisements.LOGIN_REQUIRED));
			button.addStyleName("rightFloat topSpace-full");
			button.addClickHandler(event -> {
				UIHelper.goToLoginAndReturnTo(Window.Location.getHash(), false);
			});
			add(button);
		}

		// Authorization notes need both the permission flag and non-blank note text.
		if (data.isCanViewAuthorizationNotes() && StringHelper.isNotBlank(ad.getAuthorizationNotes())) {
			startSection(message(MarketplaceKeys.Advertisements.AUTHORIZATION_NOTES), TableFlowPanel.SectionStyle.NO_BORDER);
			authNotes = new TextAreaField();
			authNotes.setStyleName("topSpace");
			authNotes.setValue(ad.getAuthorizationNotes());
			authNotes.setSize(FieldSize.LARGE);
			add(authNotes.getViewWidget());
		}

		// Show the addresses
		addAddresses();

		// Show authorization and status actions
		addAuthorizationActions(ad);
	}

	/**
	 * Returns the open ask-question form, or null when no question popup is open.
	 */
	public AskQuestionForm getAskQuestionForm() {
		return askQuestionForm;
	}

	/**
	 * Returns the open send-message form, or null when no message popup is open.
	 */
	public SendAdMessageForm getSendMessageForm() {
		return sendMessageForm;
	}

	/**
	 * The popups stay open after submit, so the caller closes them through these methods; each is
	 * a no-op when the popup is already closed.
	 */
	public void hideAskQuestionPopup() {
		if (askQuestionPopup != null) {
			askQuestionPopup.setVisible(false);
		}
	}

	public void hideAuthNotesPopup() {
		if (authNotesPopup != null) {
			authNotesPopup.setVisible(false);
		}
	}

	public void hideSendMessagePopup() {
		if (sendMessagePopup != null) {
			sendMessagePopup.setVisible(false);
		}
	}

	public void setAddToCartHandler(Runnable addToCartHandler) {
		this.addToCartHandler = addToCartHandler;
	}

	/**
	 * Used both for a direct owner switch to draft and as the submit handler of the
	 * authorization-note popup for other users.
	 */
	public void setAsDraftHandler(Consumer<BasicAdDTO> handler) {
		this.backToDraftHandler = handler;
	}

	public void setAskQuestionHandler(Consumer<AdQuestionVO> askQuestionHandler) {
		this.askQuestionHandler = askQuestionHandler;
	}

	public void setAuthorizeAdHandler(Consumer<BasicAdDTO> authorizeAdHandler) {
		this.authorizeAdHandler = authorizeAdHandler;
	}

	public void setHideAdHandler(Consumer<BasicAdDTO> hideAdHandler) {
		this.hideAdHandler = hideAdHandler;
	}

	public void setRejectAdHandler(Consumer<BasicAdDTO> handler) {
		this.rejectAdHandler = handler;
	}

	/**
	 * Sets the handler to be called when user sends a message
	 */
	public void setSendMessageHandler(Consumer<SendMessageDTO> sendMessageHandler) {
		this.sendMessageHandler = sendMessageHandler;
	}

	public void setViewQuestionsHandler(Runnable viewQuestionsHandler) {
		this.viewQuestionsHandler = viewQuestionsHandler;
	}

	/**
	 * Builds the logged user's action links from the permission flags in the data; the section is
	 * added only if at least one link exists.
	 */
	private void addActions() {
		actions = new ItemsPanel(2);
		actions.setNoWrap(true);
		boolean addSection = false;
		if (data.isCanBuy()) {
			addSection = true;
			// The click runs the cart handler directly, so setAddToCartHandler must have been
			// called before this link is clicked.
			actions.addLink(Icon.AD_ADD_TO_CART, message(MarketplaceKeys.Advertisements.ACTIONS_ADD_TO_CART)).addClickHandler(event -> addToCartHandler.run());
		}
		if (data.isCanAskQuestion()) {
			addSection = true;
			actions.addLink(Icon.AD_ASK_QUESTION, message(MarketplaceKeys.Advertisements.ACTIONS_ASK_QUESTION)).addClickHandler(event -> askQuestion());
		}
		if (data.isQuestionsEnabled()) {
			addSection = true;
			actions.addLink(Icon.AD_VIEW_QUESTIONS, message(MarketplaceKeys.Advertisements.ACTIONS_VIEW_QUESTIONS)).addClickHandler(event -> viewQuestionsHandler.run());
		}
		if (data.isCanSendMessage()) {
			addSection = true;
			// Admins get the system-message label, other users the personal-message label; both
			// open the same popup.
			MessageKey key = LoggedUser.isAdmin() ? MarketplaceKeys.Advertisements.ACTIONS_SEND_SYSTEM_MESSAGE : MarketplaceKeys.Advertisements.ACTIONS_SEND_PERSONAL_MESSAGE;
			actions.addLink(Icon.AD_SEND_MESSAGE, message(key)).addClickHandler(event -> sendMessage());
		}
		// Custom operations
		List<CustomOperationVO> customOperations = data.getCustomOperations();
		// getCustomOperations must not return null, since isEmpty is called on it; each operation
		// adds one link that runs it for this ad.
		addSection = addSection || !customOperations.isEmpty();
		for (final CustomOperationVO vo : customOperations) {
			actions.addLink(Icon.NEXT, vo.getLabel()).addClickHandler(event -> runCustomOperation(vo));
		}

		if (addSection) {
			startSection(message(MarketplaceKeys.Advertisements.ACTIONS), TableFlowPanel.SectionStyle.NO_BORDER);
			add(actions);
			endSection();
		}
	}

	/**
	 * Adds the addresses section; returns early with no section when there is no address data or
	 * the list is empty.
	 */
	private void addAddresses() {
		AddressListData addressesData = data.getAddressListData();
		if (addressesData == null || CollectionHelper.isEmpty(addressesData.getAddresses())) {
			return;
		}

		List<GeoLocatedAddressVO> addresses = addressesData.getAddresses();

		Widget addressSection = startSection(message(MarketplaceKeys.Advertisements.CUSTOM_ADDRESSES_SECTION), TableFlowPanel.SectionStyle.REGULAR);
		addressSection.addStyleName("clearFloats");

		AddressConfigurationData addressConfiguration = data.getAddressConfiguration();

		// Only the first address can get a map, and only when the configuration enables maps;
		// later addresses show fields only.
		for (int i = 0; i < addresses.size(); i++) {
			GeoLocatedAddressVO address = addresses.get(i);
			if (i == 0 && addressConfiguration.isUseMap()) {
				// If there is at least an address, show the map of the first address
				GoogleMapHolder map = null;

				MapInfoProvider provider = new GeoLocatedAddressVOMapInfoProvider(address);
				if (address.isLocated()) {
					// The address is located: show it
					map = GoogleMapsHelper.instance().newMapHolder(provider, GoogleMapHolder.Format.MAP_LOCATED_READONLY);
					map.setMapLocationResolver(() -> {
						return address.getAddressLine1() != null ?
								address.getAddressLine1()
								: address.getStreet() + " " + address.getBuildingNumber();
					});
				} else {
					// The address is not located: show just the map
					map = GoogleMapsHelper.instance().newMapHolder(provider, GoogleMapHolder.Format.MAP_NOT_LOCATED);
				}
				this.add(map);
			}
			// Address names are shown as headings only when there are several addresses, to tell
			// them apart.
			if (addresses.size() > 1) {
				Label addressName = new Label(address.getName());
				addressName.setStyleName("emphasis topSpace-medium");
				add(addressName);
			}

			List<AddressFields> enabledAddressFields = addressConfiguration.getEnabledAddressFields();
			if (CollectionHelper.isNotEmpty(enabledAddressFields)) {
				// Copying into an EnumSet drops duplicates and iterates in enum declaration order;
				// the isNotEmpty guard is needed because EnumSet.copyOf rejects an empty list.
				Set<AddressFields> enabledFields = EnumSet.copyOf(enabledAddressFields);
				for (AddressFields field : enabledFields) {
					// The COUNTRY field is treated specially to show the country name and not just the ID
					if (field == AddressFields.COUNTRY) {
						// The country is stored as an identifier, so its display name is looked up
						// in the application's country map.
						String country = Alnovel.getCountries().get(address.getCountry());
						addValue(field.getMessageKey(), country);
					} else {
						// The label key is resolved against the original configured list, not the
						// deduplicated set.
						MessageKey key = AddressHelper.resolveKey(enabledAddressFields, field);
						addValue(message(key), AddressHelper.getValue(field, address));
					}
				}
			}
		}
	}

	/**
	 * Adds the authorization and status actions
	 */
	private void addAuthorizationActions(final BasicAdDTO ad) {
		// The section and ActionPanel are always added, even when the user is allowed none of the
		// buttons below.
		startSection("", TableFlowPanel.SectionStyle.NO_BORDER);

		ActionPanel actionPanel = new ActionPanel();
		this.add(actionPanel);

		// Reject and authorize apply only to a saved ad in PENDING status viewed by someone who
		// can manage pending ads; reject also requires that ads need authorization.
		if (data.isCanManagePendingAds() && ad.isPersistent() && ad.getStatus() == AdStatus.PENDING) {
			if (data.isAdRequiresAuthorization()) {
				ActionButton reject = new ActionButton(message(MarketplaceKeys.Advertisements.REJECT));
				reject.addClickHandler(event -> showAuthNotesPopup(true, rejectAdHandler));
				actionPanel.add(reject, ActionPanel.Position.RIGHT);
			}

			ActionButton authorize = new ActionButton(message(MarketplaceKeys.Advertisements.AUTHORIZE));
			authorize.addClickHandler(event -> authorizeAdHandler.accept(ad));
			actionPanel.add(authorize, ActionPanel.Position.RIGHT);
		}

		if (data.isCanSetAsDraft()) {
			ActionButton setAsDraftButton = new ActionButton(message(MarketplaceKeys.Advertisements.SET_AS_DRAFT));
			setAsDraftButton.addClickHandler(event -> {
				// An owner switching an ACTIVE ad back to draft must confirm first; an owner with
				// any other status goes straight to the handler; a non-owner must enter an
				// authorization note.
				if (LoggedUser.getUser().equals(ad.getOwner()) && ad.getStatus() == AdStatus.ACTIVE) {
					Notification.confirm(message(MarketplaceKeys.Advertisements.EDITING_PUBLISHED_AD), new NotificationCallback() {
						@Override
						public void onSuccess(Void result) {
							ViewAdvertisementForm.this.backToDraftHandler.accept(ad);
						}
					});
				} else if (LoggedUser.getUser().equals(ad.getOwner())) {
					backToDraftHandler.accept(ad);
				} else {
					showAuthNotesPopup(false, backToDraftHandler);
				}
			});
			actionPanel.add(setAsDraftButton, ActionPanel.Position.RIGHT);
		}

		if (data.isCanSetHidden()) {
			// The same button hides or unhides: its label is chosen from whether the status is
			// currently HIDDEN, and either way the hide handler gets the ad.
			boolean hidden = ad.getStatus() == AdStatus.HIDDEN;
			ActionButton hideButton = new ActionButton(message(hidden ? MarketplaceKeys.Advertisements.UNHIDE_AD : MarketplaceKeys.Advertisements.HIDE_AD));
			hideButton.addClickHandler(event -> hideAdHandler.accept(ad));
			actionPanel.add(hideButton, ActionPanel.Position.RIGHT);
		}
	}

	/**
	 * Ask a public question
	 */
	private void askQuestion() {
		// A fresh question bound only by the ad id is built on every click, so earlier input is
		// not carried over.
		AdQuestionVO question = new AdQuestionVO();
		question.setAd(new BasicAdVO(data.getDto().getId()));
		askQuestionForm = new AskQuestionForm(question);

		askQuestionPopup = createPopup(askQuestionForm, question, askQuestionHandler);
		askQuestionPopup.setHeading(message(MarketplaceKeys.Advertisements.QUESTION_HEADING));
		// Clearing both fields on close makes getAskQuestionForm return null and
		// hideAskQuestionPopup do nothing until the next question.
		askQuestionPopup.addCloseHandler(event -> {
			askQuestionForm = null;
			askQuestionPopup = null;
		});
	}

	private DeliveryMethodPopup createDeliveryMethodLink(final AdDeliveryMethodVO deliveryMethod) {
		return new DeliveryMethodPopup(deliveryMethod);
	}

	/**
	 * Creates and display a popup with the given form. When the popup is submitted, the given handler receives the bean
	 */
	private <T extends Bean> ContainerPopup createPopup(final FieldsPanel form, final T bean, final Consumer<T> submitHandler) {
		// The popup is modal, centred and shown immediately; the first form field gets focus once
		// it appears.
		ContainerPopup popup = new ContainerPopup();
		popup.setModal(true);
		popup.setGlassStyle(Popup.GlassStyle.NONE);
		popup.setAlignment(Popup.WidgetAlignment.CENTER);
		popup.add(form);
		popup.addPopupShownHandler(event -> form.focusFirstField());
		// Cancel only hides the popup; submit passes the bean to the handler and leaves the popup
		// open, so closing after submit is up to the handler's caller.
		popup.addAction(message(GeneralKeys.Ui.CANCEL), () -> {
			popup.setVisible(false);
		}, ActionPanel.Position.LEFT);
		popup.addAction(message(GeneralKeys.Ui.SUBMIT), () -> {
			submitHandler.accept(bean);
		}, ActionPanel.Position.RIGHT);
		popup.setVisible(true);
		return popup;
	}

	/**
	 * Format the display stock quantity
	 */
	private String formatStock(BigDecimal stock) {
		if (stock == null) {
			return null;
		}
		AdWebShopDTO webShop = (AdWebShopDTO) data.getDto();
		return ClientFormatter.getInstance().format(stock, webShop.isAllowDecimal() ? 2 : 0);
	}

	/**
	 * The image popup is created once and reused; later calls ignore the list argument and return
	 * the first instance.
	 */
	private ImagePopup getImagePopup(List<AdImageVO> images) {
		if (imagePopup == null) {
			imagePopup = new ImagePopup(images);
		}
		return imagePopup;
	}

	private void runCustomOperation(CustomOperationVO vo) {
		// Runs the operation for this ad, passing the ad id as the "adId" parameter.
		RunCustomOperationPage.run(vo, OperationsPageAnchor.RUN_AD, new Parameters("adId", data.getDto().getId()));
	}

	/**
	 * Prefills a user message addressed to the ad owner, with the ad name as subject, and offers
	 * the message categories from the data.
	 */
	private void sendMessage() {
		SendMessageDTO dto = new SendMessageDTO();
		dto.setDestination(MessageDestination.USER);
		BasicAdDTO ad = data.getDto();
		dto.setSubject(ad.getName());
		dto.setToUsers(new HashSet<>(Arrays.asList(ad.getOwner())));
		sendMessageForm = new SendAdMessageForm(dto, data.getMessageCategories());
		sendMessagePopup = createPopup(sendMessageForm, dto, sendMessageHandler);
		sendMessagePopup.setHeading(message(MarketplaceKeys.Advertisements.MESSAGE_HEADING));
		sendMessagePopup.addCloseHandler(event -> {
			sendMessageForm = null;
			sendMessagePopup = null;
		});
	}

	/**
	 * The note form edits the ad DTO held in the data, and that same DTO is given to the handler
	 * on submit; forReject only picks the heading.
	 */
	private void showAuthNotesPopup(final boolean forReject, final Consumer<BasicAdDTO> handler) {
		authNotesAdForm = new AuthorizationNotePopupForm(data.getDto());

		authNotesPopup = createPopup(authNotesAdForm, data.getDto(), handler);
		if (forReject) {
			authNotesPopup.setHeading(message(MarketplaceKeys.Advertisements.REJECT_AUTH_HEADING));
		} else {
			authNotesPopup.setHeading(message(MarketplaceKeys.Advertisements.SET_AS_DRAFT_HEADING));
		}
		authNotesPopup.addCloseHandler(event -> {
			authNotesAdForm = null;
			authNotesPopup = null;
		});
	}
}
