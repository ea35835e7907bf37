/*
 * Represents one question on an advertisement together with its optional answer, each text paired
 * with a DateTime, on top of the state inherited from Entity. The four properties are plain
 * Jackson-bound values, and no logic ties a text to its date. equals and hashCode build on the
 * superclass versions, so two questions with the same text still differ if the inherited state
 * differs; toString nests the superclass text inside its own block.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * A question asked for an advertisement
 */
@ApiModel(description = "A question asked for an advertisement")
public class AdQuestion extends Entity implements RestModel {

    public static final String QUESTION = "question";
    public static final String QUESTION_DATE = "questionDate";
    public static final String ANSWER = "answer";
    public static final String ANSWER_DATE = "answerDate";

    private String question = null;
    private DateTime questionDate = null;
    /**
     * answer and answerDate stay null until set, and no code here requires one to be set together
     * with the other.
     */
    private String answer = null;
    private DateTime answerDate = null;

    /**
     * The question text
     **/
    @ApiModelProperty(value = "The question text")
    @JsonProperty(QUESTION)
    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * The question date
     **/
    @ApiModelProperty(value = "The question date")
    @JsonProperty(QUESTION_DATE)
    public DateTime getQuestionDate() {
        return questionDate;
    }

    public void setQuestionDate(DateTime questionDate) {
        this.questionDate = questionDate;
    }

    /**
     * The answer text, if answered
     **/
    @ApiModelProperty(value = "The answer text, if answered")
    @JsonProperty(ANSWER)
    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * The answer date, if answered
     **/
    @ApiModelProperty(value = "The answer date, if answered")
    @JsonProperty(ANSWER_DATE)
    public DateTime getAnswerDate() {
        return answerDate;
    }

    public void setAnswerDate(DateTime answerDate) {
        this.answerDate = answerDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AdQuestion)) {
            return false;
        }
        // The inherited state is compared before any question or answer field.
        if (!super.equals(o)) {
            return false;
        }
        AdQuestion adQuestion = (AdQuestion) o;
        // DateTime fields compare with their own equals; through Objects.equals a null date
        // matches only another null date.
        return Objects.equals(this.question, adQuestion.question) &&
                Objects.equals(this.questionDate, adQuestion.questionDate) &&
                Objects.equals(this.answer, adQuestion.answer) &&
                Objects.equals(this.answerDate, adQuestion.answerDate);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals plus the superclass hash, so equal questions hash
        // alike.
        return Objects.hash(super.hashCode(), question, questionDate, answer, answerDate);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AdQuestion {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    question: ").append(toIndentedString(question)).append("\n");
        // Dates print through DateTime's own toString, indented if that text spans several lines.
        sb.append("    questionDate: ").append(toIndentedString(questionDate)).append("\n");
        sb.append("    answer: ").append(toIndentedString(answer)).append("\n");
        sb.append("    answerDate: ").append(toIndentedString(answerDate)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Example: "Is it new?\nYes" becomes "Is it new?\n    Yes".
        return o.toString().replace("\n", "\n    ");
    }
}
