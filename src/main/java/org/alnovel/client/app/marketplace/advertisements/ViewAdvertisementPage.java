/*
 * Shows one ad, found by the required "id" parameter, and wires each action of
 * ViewAdvertisementForm to an RPC call: questions, messages, cart, authorize, reject, hide and
 * back-to-draft. initializeComponents fetches AdViewData asynchronously, and initialize() rebuilds
 * the whole page from it. reload() clears the page and repeats that fetch, and several actions
 * call it on success. An edit link goes into the heading when the ad is editable, or when it is a
 * published ad of the logged-in owner under authorization; following that link sets
 * navigatedToEdit, so the next activation reloads the data. Below the form come a questions header
 * and table.
 */
package org.alnovel.client.app.marketplace.advertisements;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;

import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.Permission;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.advertisements.AdQuestionVO;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdViewData;
import org.alnovel.model.marketplace.advertisements.AdWebShopDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.messaging.messages.SendMessageDTO;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.marketplace.AdQuestionRpcService;
import org.alnovel.rpc.marketplace.AdRpcService;
import org.alnovel.rpc.messaging.MessageRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Submodule;

/**
 * View advertisement page
 */
public class ViewAdvertisementPage extends Page {
	private MessageRpcService messageService = MessageRpcService.get();
	private AdQuestionRpcService questionService = AdQuestionRpcService.get();
	private AdRpcService adService = AdRpcService.get();
	/**
	 * This flag is set by navigateToEdit and cleared in onActivate. Returning from the edit page
	 * therefore triggers exactly one reload.
	 */
	private boolean navigatedToEdit;
	/**
	 * This holds the latest data from the server. It is assigned before initialize() runs, and
	 * updateQuestions later reads the ad id from it.
	 */
	private AdViewData data;
	private FlowPanel questionsSection;
	private AdQuestionsViewResults questionsResults;
	private ViewAdvertisementForm form;
	/**
	 * The heading link is kept so that a rebuild can remove the previous link from the heading
	 * before adding a new one.
	 */
	private HyperlinkPanel edit;

	@Override
	public void onActivate() {
		if (navigatedToEdit) {
			navigatedToEdit = false;
			reload();
		}
	}

	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(MarketplaceSubmodule.ADVERTISEMENTS, MarketplaceSubmodule.WEBSHOP_DELIVERY_METHODS, UsersSubmodule.ADDRESSES, MessagingSubmodule.MESSAGES);
	}

	@Override
	public IsForm resolveCurrentForm() {
		// Until the view data arrives, no form exists, so there is no current form to report.
		if (form == null) {
			return null;
		}
		return (IsForm) ObjectHelper.defaultValue(form.getSendMessageForm(), form.getAskQuestionForm());
	}

	@Override
	protected void initializeComponents() {
		Long adId = parameters.getRequiredLong("id");
		// The page is built only in the success callback, so it stays empty until the server
		// answers.
		adService.getViewData(new BasicAdVO(adId), new RpcCallback<AdViewData>() {

			@Override
			public void onSuccess(AdViewData result) {
				data = result;
				ViewAdvertisementPage.this.initialize();
			}
		});
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(MarketplaceKeys.Advertisements.VIEW_ADVERTISEMENT));
		// The breadcrumb takes this generic heading. initialize() later changes the heading to the
		// ad's name but leaves the breadcrumb unchanged.
		setBreadCrumbDetails(getHeading());
	}

	private void initialize() {
		// Clearing first keeps a reload from stacking a second form and questions table on the
		// page.
		clear();

		if (edit != null) { // Used to revisit this page
			removeHeadingWidget(edit);
		}

		final BasicAdDTO ad = data.getDto();
		setHeading(ad.getName());

		form = new ViewAdvertisementForm(data);
		// This handler refers to questionsResults, which is created further down in this method.
		// That is fine because the handler only runs on a later user action.
		form.setViewQuestionsHandler(() -> {
			if (questionsResults.isVisible()) {
				UIHelper.ensureVisible(questionsResults);
			} else {
				Notification.information(message(MarketplaceKeys.Advertisements.QUESTION_NO_QUESTIONS));
			}
		});
		form.setAskQuestionHandler(new Consumer<AdQuestionVO>() {
			@Override
			public void accept(AdQuestionVO question) {
				// After a question is asked, only the question list is refreshed, not the whole
				// page.
				questionService.ask(question.getAd(), question.getQuestion(), new RpcCallback<Long>() {
					@Override
					public void onSuccess(Long result) {
						Notification.information(message(MarketplaceKeys.Advertisements.QUESTION_ASKED));
						form.hideAskQuestionPopup();
						updateQuestions();
					}
				});
			}
		});
		form.setSendMessageHandler(new Consumer<SendMessageDTO>() {
			@Override
			public void accept(SendMessageDTO dto) {
				messageService.send(dto, new RpcCallback<Void>() {
					@Override
					public void onSuccess(Void result) {
						Notification.information(message(MarketplaceKeys.Advertisements.MESSAGE_SENT));
						form.hideSendMessagePopup();
					}
				});
			}
		});
		// Buy-now passes just the ad id; the returned Integer is not used, only the notification
		// is shown.
		form.setAddToCartHandler(() -> AdWebShopHelper.buyNow(ad.getId(), new RpcCallback<Integer>() {
			@Override
			public void onSuccess(Integer result) {
				Notification.information(message(MarketplaceKeys.Advertisements.ADDED_PRODUCT));
			}
		}));
		form.setAuthorizeAdHandler(new Consumer<BasicAdDTO>() {
			@Override
			public void accept(BasicAdDTO basicAd) {
				// Authorizing changes the status on the DTO to ACTIVE, saves the whole DTO, and
				// then reloads the page to show the new state.
				basicAd.setStatus(AdStatus.ACTIVE);
				adService.save(basicAd, new RpcCallback<Long>() {
					@Override
					public void onSuccess(Long result) {
						Notification.information(message(MarketplaceKeys.Advertisements.AUTHORIZED));
						reload();
					}
				});
			}
		});
		form.setRejectAdHandler(new Consumer<BasicAdDTO>() {
			@Override
			public void accept(BasicAdDTO basicAd) {
				// Rejecting saves the DTO as DRAFT, closing the notes popup before the save. It
				// then leaves the page with Navigation.back() instead of reloading.
				basicAd.setStatus(AdStatus.DRAFT);
				form.hideAuthNotesPopup();
				adService.save(basicAd, new RpcCallback<Long>() {
					@Override
					public void onSuccess(Long result) {
						Notification.information(message(MarketplaceKeys.Advertisements.REJECTED)).incrementStickiness();
						Navigation.back();
					}
				});

			}
		});
		form.setHideAdHandler(new Consumer<BasicAdDTO>() {
			@Override
			public void accept(BasicAdDTO basicAd) {
				// The call toggles the current state. For example, an ACTIVE ad sends
				// setHidden(true) and shows AD_HIDDEN, while a HIDDEN ad sends false and shows
				// AD_UNHIDDEN.
				final boolean isHidden = basicAd.getStatus() == AdStatus.HIDDEN;
				adService.setHidden(new BasicAdVO(basicAd.getId()), !isHidden, new RpcCallback<Void>() {
					@Override
					public void onSuccess(Void result) {
						if (isHidden) {
							Notification.information(message(MarketplaceKeys.Advertisements.AD_UNHIDDEN)).incrementStickiness();
						} else {
							Notification.information(message(MarketplaceKeys.Advertisements.AD_HIDDEN)).incrementStickiness();
						}
						reload();
					}
				});
			}
		});
		form.setAsDraftHandler(new Consumer<BasicAdDTO>() {
			@Override
			public void accept(BasicAdDTO basicAd) {
				basicAd.setStatus(AdStatus.DRAFT);
				form.hideAuthNotesPopup();
				// The authorization notes go to the server with the draft request. On success the
				// owner stays and reloads, and anyone else is sent back.
				adService.setAsDraft(new BasicAdVO(basicAd.getId()), basicAd.getAuthorizationNotes(), new RpcCallback<Void>() {
					@Override
					public void onSuccess(Void result) {
						Notification.information(message(MarketplaceKeys.Advertisements.BACK_TO_DRAFT)).incrementStickiness();
						if (basicAd.getOwner().equals(LoggedUser.getUser())) {
							reload();
						} else {
							Navigation.back();
						}
					}
				});

			}
		});

		add(form);
		// The link for editing a published ad requires four things: the ad needs authorization,
		// its status is HIDDEN, ACTIVE, EXPIRED or SCHEDULED, the logged-in user owns it, and that
		// user holds MY_ADS_MANAGE. For example, an owner's ACTIVE ad that needs authorization
		// gets the link, but clicking it first asks for confirmation.
		boolean editPublishedAdWithAuth = data.isAdRequiresAuthorization() && ObjectHelper.isOneOf(data.getDto().getStatus(), AdStatus.HIDDEN, AdStatus.ACTIVE, AdStatus.EXPIRED, AdStatus.SCHEDULED) && data.getDto().getOwner().getId().equals(LoggedUser.getUserId()) && LoggedUser.hasPermission(Permission.MY_ADS_MANAGE);
		if (data.isEditable() || editPublishedAdWithAuth) {
			if (edit != null) {
				removeHeadingWidget(edit);
			}
			edit = new HyperlinkPanel();
			edit.add(ImageHelper.image(Icon.EDIT));
			edit.add(new Label(message(GeneralKeys.Ui.EDIT)));
			edit.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					// For a published ad, the user must confirm, and the ad is set back to draft
					// with null notes before the edit page opens. Editing starts only after that
					// call succeeds.
					if (editPublishedAdWithAuth) {
						Notification.confirm(message(MarketplaceKeys.Advertisements.EDITING_PUBLISHED_AD), new NotificationCallback() {
							@Override
							public void onSuccess(Void result) {
								adService.setAsDraft(new BasicAdVO(data.getDto().getId()), null, new RpcCallback<Void>() {
									@Override
									public void onSuccess(Void result) {
										navigateToEdit(ad);
									}
								});
							}
						});
					} else {
						navigateToEdit(ad);
					}
				}
			});
			addHeadingWidget(edit);
			restoreHeadingWidgets();
		}

		questionsSection = new FlowPanel();
		questionsSection.setStyleName("tableSectionHeader");
		questionsSection.addStyleName("clearFloats");
		// The dependent style name is the enum constant in lower case, here "no_border".
		questionsSection.addStyleDependentName(TableFlowPanel.SectionStyle.NO_BORDER.name().toLowerCase());

		InlineLabel widget = new InlineLabel(message(MarketplaceKeys.Advertisements.QUESTIONS));
		widget.setStylePrimaryName("tableSectionText");
		questionsSection.add(widget);
		add(questionsSection);

		// The editable flag from the view data is passed on to the questions table.
		questionsResults = new AdQuestionsViewResults(data.isEditable());
		questionsResults.addStyleName("clearFloats");
		questionsResults.setRemoveListener(new Consumer<AdQuestionVO>() {
			@Override
			public void accept(AdQuestionVO record) {
				questionService.remove(record.getId(), new RpcCallback<Void>() {
					@Override
					public void onSuccess(Void result) {
						updateQuestions();
					}
				});
			}
		});

		// The questions header and table show only when there is at least one question and a user
		// is logged in. The table is still rendered, just kept hidden.
		boolean showQuestions = CollectionHelper.isNotEmpty(data.getQuestions()) && LoggedUser.isLoggedIn();
		questionsSection.setVisible(showQuestions);

		questionsResults.render(data.getQuestions());
		questionsResults.setVisible(showQuestions);
		add(questionsResults);
	}

	private void navigateToEdit(final BasicAdDTO ad) {
		navigatedToEdit = true;
		// The edit destination follows the DTO's runtime type: AdWebShopDTO opens
		// WEB_SHOP_DETAILS, and any other DTO opens AD_DETAILS.
		Navigation.push(ad instanceof AdWebShopDTO ? AdvertisementsPageAnchor.WEB_SHOP_DETAILS : AdvertisementsPageAnchor.AD_DETAILS, "id", ad.getId());
	}

	private void reload() {
		// Clearing and re-fetching rebuilds everything through initialize(), including the edit
		// link in the heading.
		clear();
		initializeComponents();
	}

	private void updateQuestions() {
		questionService.list(new BasicAdVO(data.getDto().getId()), new RpcCallback<List<AdQuestionVO>>() {
			@Override
			public void onSuccess(List<AdQuestionVO> result) {
				// Unlike the first render, visibility here depends only on whether the refreshed
				// list is non-empty.
				boolean showQuestions = CollectionHelper.isNotEmpty(result);
				questionsResults.render(result);
				questionsSection.setVisible(showQuestions);
				questionsResults.setVisible(showQuestions);
			}
		});
	}
}
