/*
 * Lists the navigation styles that Navigation.execute maps to its go, replace, push and backOrGo
 * calls.
 */
package org.alnovel.client.ui;

public enum NavigationMethod {
    GO, GO_PRESERVING_LEFT_MENU, REPLACE, PUSH, BACK_OR_GO;
}
