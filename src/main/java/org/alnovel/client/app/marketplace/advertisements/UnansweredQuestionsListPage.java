/*
 * List page of unanswered questions on the logged-in seller's ads. The page anchor chooses whether
 * it covers classified ads or web-shop items. It drives UnansweredQuestionsResults: selecting a
 * row opens a modal answer popup, the remove icon deletes the question, and the view icon
 * navigates to the ad. The answer, remove and search calls all go through AdQuestionRpcService and
 * then refresh the list.
 */
package org.alnovel.client.app.marketplace.advertisements;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.advertisements.AdQuestionQuery;
import org.alnovel.model.marketplace.advertisements.AdQuestionVO;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.rpc.marketplace.AdQuestionRpcService;
import org.alnovel.utils.Submodule;

public class UnansweredQuestionsListPage extends ListPage<AdQuestionVO> {

    private AdQuestionRpcService adQuestionService = AdQuestionRpcService.get();

    private UnansweredQuestionsResults unansweredQuestionsViewResults;

    @Override
    public Submodule requiredTranslation() {
        return MarketplaceSubmodule.ADVERTISEMENTS;
    }

    @Override
    protected void initializeComponents() {
        unansweredQuestionsViewResults = new UnansweredQuestionsResults();
        initResults(unansweredQuestionsViewResults);

        // Selecting a row opens the answer popup; the returned Popup is not kept.
        unansweredQuestionsViewResults.setRecordSelectedListener(question -> createAnswerPopup(question));

        // Removal passes the page's updateCallback, which handles the refresh after deletion.
        unansweredQuestionsViewResults.setRemoveListener(question -> adQuestionService.remove(question.getId(), updateCallback));

        // Opens the ad the question belongs to, not the question itself.
        unansweredQuestionsViewResults.setViewListener(question -> Navigation.push(AdvertisementsPageAnchor.VIEW, "id", question.getAd().getId()));
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MarketplaceKeys.Advertisements.HEADING_UNANSWERED_QUESTIONS));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<AdQuestionVO>> callback) {
        AdQuestionQuery params = new AdQuestionQuery();
        params.setUnlimited();
        // Restricts the search to questions on ads sold by the current user, paged with the page's
        // own current page and size.
        params.setSeller(LoggedUser.getUser());
        params.setCurrentPage(getCurrentPage());
        params.setPageSize(getPageSize());

        // Only the unanswered-ads anchor searches classified ads. Any other anchor that reaches
        // this page searches web-shop questions.
        if (getPageAnchor() == AdvertisementsPageAnchor.UNANSWERED_ADS_QUESTIONS) {
            params.setType(AdType.ADVERTISEMENT);
        } else {
            params.setType(AdType.WEB_SHOP);
        }
        adQuestionService.search(params, asPageCallback(callback));

    }

    private void answerQuestion(final AdQuestionVO question, AnswerQuestionForm form, final ContainerPopup popup) {
        // On success the popup closes, the unsaved-changes check is skipped for the next
        // navigation, and the list reloads. On failure the popup stays open and the default
        // failure action runs.
        adQuestionService.answer(question.getId(), form.getAnswer(), RpcCallback.callback(result -> {
            popup.setVisible(false);
            Navigation.skipFormModificationCheck();
            update();
        }, caught -> RpcCallback.defaultFailureAction(caught)));
    }

    private Popup createAnswerPopup(final AdQuestionVO question) {
        final AnswerQuestionForm form = new AnswerQuestionForm(question);
        final ContainerPopup popup = new ContainerPopup();
        // Equal minimum and maximum fix the popup at 400 pixels wide.
        popup.setMaxWidth(400);
        popup.setMinWidth(400);
        popup.setModal(true);
        popup.setGlassStyle(Popup.GlassStyle.LIGHT);
        popup.setAlignment(Popup.WidgetAlignment.CENTER);
        popup.add(form);
        popup.setHeading(question.getAd().getName());
        // Focus moves to the answer field only once the popup is actually displayed.
        popup.addPopupShownHandler(event -> form.focusFirstField());
        popup.addAction(message(GeneralKeys.Ui.CANCEL), () -> popup.setVisible(false), ActionPanel.Position.LEFT);
        popup.addAction(message(GeneralKeys.Ui.SUBMIT), () -> answerQuestion(question, form, popup), ActionPanel.Position.RIGHT);
        popup.setVisible(true);
        return popup;
    }
}
