/*
 * Lists an ad's questions in one column, each row showing the question and, once answered, the
 * answer indented beneath it. A second column holds a remove icon whose visibility depends on the
 * editable flag, the logged user's role and whether the question is still unanswered. Clicks on
 * that icon reach the listeners given to setRemoveListener.
 */
package org.alnovel.client.app.marketplace.advertisements;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.function.Consumer;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.ListThumbResults;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.marketplace.advertisements.AdQuestionVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.StringHelper;

public class AdQuestionsViewResults extends ListThumbResults<AdQuestionVO> {

    private RemoveIconColumn<AdQuestionVO> removeColumn;

    public AdQuestionsViewResults(final boolean editable) {
        addStyleDependentName("minimal");
        setSuppressHoverStyle(true);
        // A single untitled column builds the whole question-and-answer block for each row.
        addColumn(new WidgetColumn<AdQuestionVO>("") {
            {
                setHorizontalAlignment(ALIGN_LEFT);
            }

            @Override
            public Widget resolveWidget(AdQuestionVO row, int index, boolean last) {
                TableFlowPanel panel = new TableFlowPanel(1);
                panel.setWidth("100%");

                Widget question = createQuestionWidget(row.getQuestion(), row.getOwner(), row.getQuestionDate(), Icon.QUESTION, false);
                panel.add(question);

                // The answer is attributed to the ad's owner and shifted right with the leftSpace
                // style.
                if (row.getAnswer() != null) {
                    Widget answer = createQuestionWidget(row.getAnswer(), row.getAd().getOwner(), row.getAnswerDate(), Icon.ANSWER, true);
                    panel.add(answer);
                }

                return panel;
            }
        });

        removeColumn = new RemoveIconColumn<AdQuestionVO>() {
            @Override
            public boolean isWidgetVisible(AdQuestionVO question, int index, boolean last) {
                // Without a logged user the icon stays hidden. An admin sees it whenever editable
                // is true; a broker only for unanswered questions. Any other user sees it only as
                // the ad's owner or the question's author, and only while the answer is blank. For
                // example, the question's author on an editable list whose answer has text sees no
                // icon.
                boolean canManage = false;
                boolean emptyAnswer = StringHelper.isBlank(question.getAnswer());

                if (LoggedUser.getUser() != null) {
                    if (LoggedUser.isAdmin()) {
                        canManage = editable;
                    } else if (LoggedUser.isBroker()) {
                        canManage = editable && emptyAnswer;
                    } else {
                        if (LoggedUser.getUser().equals(question.getAd().getOwner()) ||  LoggedUser.getBasicUser().equals(question.getOwner())) {
                            canManage = editable && emptyAnswer;
                        }
                    }
                }

                return canManage;
            }
        };

        addColumn(removeColumn);
    }

    /**
     * The listener receives the question in the row whose remove icon was clicked.
     */
    public void setRemoveListener(Consumer<AdQuestionVO> listener) {
        removeColumn.addRecordSelectedListener(listener);
    }

    private Widget createQuestionWidget(String title, UserVO owner, DateTime date, Icon icon, boolean addLeftSpace) {
        ClientFormatter formatter = ClientFormatter.getInstance();
        // The byline joins the owner's string form and the formatted date.
        String data = owner + " - " + formatter.format(date);
        HorizontalPanel panel = new HorizontalPanel();
        panel.setWidth("100%");
        // The text is cut to at most 600 characters.
        Label titleLabel = new Label(StringHelper.truncate(title, 600));
        Label dataLabel = new Label(data);
        dataLabel.addStyleName("time no-wrap");
        FlowPanel container = new FlowPanel();
        container.add(titleLabel);
        container.add(dataLabel);

        Image image = ImageHelper.image(icon);
        if (addLeftSpace) {
            titleLabel.addStyleName("leftSpace");
            dataLabel.addStyleName("leftSpace");
            image.addStyleName("leftSpace");
        }
        panel.add(image);
        panel.add(container);
        // The icon cell is fixed at 20px, so the text container takes the rest of the full-width
        // row.
        panel.setCellWidth(image, "20px");
        return panel;
    }
}
