/*
 * JPA entity for a menu entry of the item kind, stored in the menu entry hierarchy under
 * discriminator value ITEM and reporting MenuEntryNature.ITEM as its nature. It holds a type that
 * starts as CONTENT, a title, a URL, large inline content and an optional link to a
 * CustomOperation. Its accessors read and write these fields without any checks.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

import org.alnovel.entities.system.CustomOperation;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryNature;
import org.alnovel.model.contentmanagement.contentitems.MenuItemType;

@Entity
@DiscriminatorValue(value = "ITEM")
public class MenuItem extends MenuEntry {

    /**
     * Stored as the constant's name, so renaming a MenuItemType constant leaves existing rows
     * unreadable; a new item is CONTENT until setType changes it.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "item_type")
    private MenuItemType type = MenuItemType.CONTENT;

    @Basic
    @Column(name = "title")
    private String title;

    @Basic
    @Column(name = "url")
    private String url;

    @Basic
    @Lob
    @Column(name = "content")
    private String content;

    /**
     * Foreign key custom_operation_id is nullable by default, and several menu items may point at
     * the same CustomOperation.
     */
    @ManyToOne
    @JoinColumn(name = "custom_operation_id")
    private CustomOperation customOperation;

    static final long serialVersionUID = 7065068995315772600L;

    public String getContent() {
        return this.content;
    }

    public CustomOperation getCustomOperation() {
        return this.customOperation;
    }

    /**
     * Fixed for this subclass and matches the ITEM discriminator, so code holding a plain
     * MenuEntry can branch on its kind.
     */
    @Override
    public MenuEntryNature getNature() {
        return MenuEntryNature.ITEM;
    }

    public String getTitle() {
        return this.title;
    }

    public MenuItemType getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setCustomOperation(final CustomOperation customOperation) {
        this.customOperation = customOperation;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setType(final MenuItemType type) {
        this.type = type;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

}
