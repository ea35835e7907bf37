/*
 * Records one question about an advertisement in ad_questions, with its text and timestamp, the
 * asking user as owner, and an answer with its own timestamp. The network comes from the
 * advertisement, which in turn takes it from the ad's owner.
 */
package org.alnovel.entities.marketplace;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;

/**
 * A question asked about an advertisement, and its answer
 */
@Entity
@Table(name = "ad_questions")
public class AdQuestion extends BaseEntity {

    private static final long serialVersionUID = -4675735516824195825L;

    @ManyToOne
    @JoinColumn(name = "ad_id")
    private BasicAd ad;

    /**
     * The answer text and answerDate are set independently; nothing here keeps them in step, so
     * callers set both when answering.
     */
    @Basic
    @Lob
    @Column(name = "answer")
    private String answer;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "answer_date")
    private Date answerDate;

    @ManyToOne
    @JoinColumn(name = "owner_id")
    private User owner;

    /**
     * Like the answer, the question is a Lob column, so its length is not bound by an ordinary
     * column size.
     */
    @Basic
    @Lob
    @Column(name = "question")
    private String question;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "question_date")
    private Date questionDate;

    public BasicAd getAd() {
        return ad;
    }

    public String getAnswer() {
        return answer;
    }

    public Date getAnswerDate() {
        return answerDate;
    }

    public User getOwner() {
        return owner;
    }

    public String getQuestion() {
        return question;
    }

    public Date getQuestionDate() {
        return questionDate;
    }

    public void setAd(final BasicAd ad) {
        this.ad = ad;
    }

    public void setAnswer(final String answer) {
        this.answer = answer;
    }

    public void setAnswerDate(final Date answerDate) {
        this.answerDate = answerDate;
    }

    public void setOwner(final User owner) {
        this.owner = owner;
    }

    public void setQuestion(final String question) {
        this.question = question;
    }

    public void setQuestionDate(final Date questionDate) {
        this.questionDate = questionDate;
    }

    @Override
    public Network getNetwork() {
        // Goes through BasicAd.getNetwork, so it fails with a NullPointerException when the ad or
        // the ad's owner is missing.
        return getAd().getNetwork();
    }
}
