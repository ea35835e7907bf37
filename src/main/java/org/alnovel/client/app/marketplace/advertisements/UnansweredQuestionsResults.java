/*
 * Columns for the unanswered-questions list, each row built from one AdQuestionVO and its linked
 * ad. A row shows the ad's thumbnail and name, who asked and when, the question text shortened to
 * 110 characters, and view and remove icons. The owning page plugs behavior into those two icons
 * through the listener setters.
 */
package org.alnovel.client.app.marketplace.advertisements;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.function.Consumer;

import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.widgets.IconColumn;
import org.alnovel.client.ui.widgets.InformationColumn;
import org.alnovel.client.ui.widgets.LabelColumn;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.ListThumbResults;
import org.alnovel.client.ui.widgets.ListThumbnailColumn;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.ui.widgets.ThumbnailHolder;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdQuestionVO;
import org.alnovel.utils.StringHelper;

public class UnansweredQuestionsResults extends ListThumbResults<AdQuestionVO> {

    /**
     * Limit shared by the ad-name title and the question text.
     */
    private static int MAX_TEXT_LENGTH = 110;

    private RemoveIconColumn<AdQuestionVO> removeColumn;

    private IconColumn<AdQuestionVO> viewColumn;

    public UnansweredQuestionsResults() {
        super(false, true);

        // Shown in place of rows when a search returns no questions.
        setNoResultsText(Translation.message(MarketplaceKeys.Advertisements.EMPTY_QUESTIONS_RESULTS));

        ListThumbnailColumn<AdQuestionVO> thumbnailColumn = new ListThumbnailColumn<AdQuestionVO>() {
            @Override
            protected ThumbnailHolder resolveThumbnail(AdQuestionVO question, int index, boolean last) {
                return new ThumbnailHolder(question.getAd().getImage());
            }
        };
        addColumn(thumbnailColumn);

        addColumn(new InformationColumn<AdQuestionVO>(message(GeneralKeys.Ui.DESCRIPTION)) {
            @Override
            protected Widget resolveDescription(AdQuestionVO question, String style) {
                // The description slot holds the date the question was asked, not ad text. It
                // always uses the "time" style and ignores the style the column supplies.
                Label label = new Label(ClientFormatter.getInstance().format(question.getQuestionDate()));
                label.setStyleName("time");
                return label;
            }

            @Override
            protected Widget resolveSubTitle(AdQuestionVO question, String style) {
                FlowPanel ownerPanel = new FlowPanel();
                InlineLabel ownerLabel = new InlineLabel(message(MarketplaceKeys.Advertisements.QUESTION_BY) + ":");
                ownerPanel.add(ownerLabel);
                ownerPanel.add(new Space());
                ownerPanel.add(new ProfileLink(question.getOwner()));
                ownerPanel.setStyleName(style);
                return ownerPanel;
            }

            @Override
            protected Widget resolveTitle(final AdQuestionVO question, String style) {
                // Titles the row with the ad's name rather than the question.
                Label title = new Label(StringHelper.truncate(question.getAd().getName(), MAX_TEXT_LENGTH));
                title.setStyleName(style);
                return title;
            }
        });

        // The cast picks the LabelResolver constructor for the lambda. A 200-character question is
        // cut to 110 characters here.
        LabelColumn<AdQuestionVO> questionColumn = new LabelColumn<AdQuestionVO>((LabelResolver<AdQuestionVO>) question -> StringHelper.truncate(question.getQuestion(), MAX_TEXT_LENGTH));

        questionColumn.setWidth("60%");
        addColumn(questionColumn);

        // The view icon carries a tooltip-style text for viewing the ad. Its click has no effect
        // until setViewListener registers a handler.
        viewColumn = new IconColumn<AdQuestionVO>(Icon.PREVIEW, null, message(MarketplaceKeys.Advertisements.VIEW_ADVERTISEMENT));
        viewColumn.setWidth("4%");
        addColumn(viewColumn);

        removeColumn = new RemoveIconColumn<AdQuestionVO>();
        removeColumn.setWidth("4%");
        addColumn(removeColumn);
    }

    /**
     * No null check is needed because the constructor always creates both icon columns. Each call
     * adds another listener rather than replacing one.
     */
    public void setRemoveListener(Consumer<AdQuestionVO> removeListener) {
        removeColumn.addRecordSelectedListener(removeListener);
    }

    public void setViewListener(Consumer<AdQuestionVO> viewListener) {
        viewColumn.addRecordSelectedListener(viewListener);
    }

}
