/*
 * Home page content: a section content that also stores a title, kept in the title column of the
 * shared static contents table alongside the other static content kinds.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;

/**
 * A static content that is a home page
 */
@Entity
public abstract class BaseHomeContent extends BaseSectionContent {

    private static final long serialVersionUID = -7383092054950379805L;

    @Basic
    @Column(name = "title")
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }
}
