/*
 * Callbacks telling a tab bar which tabs a page adds or removes.
 */
package org.alnovel.client.ui;

public interface PageTabListener {

    void onTabAdded(PageTab tab);

    void onTabRemoved(PageTab tab);
}
