/*
 * Declares a link type that inherits HyperlinkPanel unchanged and adds nothing.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.client.ui.panels.HyperlinkPanel;

public class SendMessageLink extends HyperlinkPanel {
}
