/*
 * Maps each content management submodule to the page instantiators that can build its pages, then
 * hands the submodule, page token and callback to the inherited instantiate call. The
 * instantiators are loaded in two code-split fragments through GWT.runAsync. One fragment is keyed
 * on ContentItemsPageInstantiator and covers documents, translations, themes, content items,
 * mobile pages and static contents. The other is keyed on DocumentsPageInstantiator and covers
 * document categories, document fields and image categories. The content items menu item content
 * page alone is built synchronously.
 */
package org.alnovel.client.app.contentmanagement;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.app.AbstractPageFactory;
import org.alnovel.client.app.AbstractRunAsyncCallback;
import org.alnovel.client.app.contentmanagement.contentitems.ContentItemsPageAnchor;
import org.alnovel.client.app.contentmanagement.contentitems.ContentItemsPageInstantiator;
import org.alnovel.client.app.contentmanagement.contentitems.MenuItemContentPage;
import org.alnovel.client.app.contentmanagement.documentcategories.DocumentCategoriesPageInstantiator;
import org.alnovel.client.app.contentmanagement.documentfields.DocumentFieldsPageInstantiator;
import org.alnovel.client.app.contentmanagement.documents.DocumentsPageInstantiator;
import org.alnovel.client.app.contentmanagement.imagecategories.ImageCategoriesPageInstantiator;
import org.alnovel.client.app.contentmanagement.mobilepages.MobilePagesPageInstantiator;
import org.alnovel.client.app.contentmanagement.staticcontents.StaticContentsPageInstantiator;
import org.alnovel.client.app.contentmanagement.themes.ThemesPageInstantiator;
import org.alnovel.client.app.contentmanagement.translations.TranslationsPageInstantiator;
import org.alnovel.client.ui.PageLoadedCallback;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

public class ContentManagementPageFactory extends AbstractPageFactory<ContentManagementSubmodule> {
    public ContentManagementPageFactory() {
        super(ContentManagementSubmodule.class);
    }

    @Override
    protected void build(final ContentManagementSubmodule submodule, final String pageToken, final PageLoadedCallback callback) {
        // A submodule not listed in either group matches no case, so the callback is never called
        // for it.
        switch (submodule) {
            case DOCUMENTS:
            case TRANSLATIONS:
            case THEMES:
            case CONTENT_ITEMS:
            case MOBILE_PAGES:
            case STATIC_CONTENTS:
                // The menu item content page is built directly, without waiting for a fragment,
                // but only when the submodule is CONTENT_ITEMS and the token equals the anchor
                // name exactly, e.g. pageToken "MENU_ITEM_CONTENT".
                if (submodule == ContentManagementSubmodule.CONTENT_ITEMS && ContentItemsPageAnchor.MENU_ITEM_CONTENT.name().equals(pageToken)) {
                    callback.onPageLoaded(ContentItemsPageAnchor.MENU_ITEM_CONTENT, new MenuItemContentPage());
                } else {
                    // The class literal names the split point; the instantiators reached only from
                    // onSuccess are downloaded with this fragment.
                    GWT.runAsync(ContentItemsPageInstantiator.class, new AbstractRunAsyncCallback() {
                        @Override
                        public void onSuccess() {
                            // Every instantiator of the group is passed, and the inherited
                            // instantiate picks the page from the submodule and token.
                            instantiate(submodule, pageToken, callback, DocumentsPageInstantiator.instance(), ContentItemsPageInstantiator.instance(), ThemesPageInstantiator.instance(), TranslationsPageInstantiator.instance(), MobilePagesPageInstantiator.instance(), StaticContentsPageInstantiator.instance());
                        }
                    });
                }

                break;
            case DOCUMENT_CATEGORIES:
            case DOCUMENT_FIELDS:
            case IMAGE_CATEGORIES:
                // Second split point, which loads only the three instantiators referenced in its
                // onSuccess.
                GWT.runAsync(DocumentsPageInstantiator.class, new AbstractRunAsyncCallback() {
                    @Override
                    public void onSuccess() {
                        instantiate(submodule, pageToken, callback, DocumentFieldsPageInstantiator.instance(), DocumentCategoriesPageInstantiator.instance(), ImageCategoriesPageInstantiator.instance());
                    }
                });

                break;
        }
    }
}
