/*
 * Declares a class with no fields or methods.
 */
package org.alnovel.client.app.users.brokering;

public class ManageBrokeringsFilterForm {
}
