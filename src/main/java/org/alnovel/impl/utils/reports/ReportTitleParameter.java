package org.alnovel.impl.utils.reports;

import org.alnovel.utils.MessageKey;

/**
 * Mutable holder pairing a value with a literal label and a message key; nothing here checks which
 * of the two label sources is set.
 */
public class ReportTitleParameter {

	private String label;
	private MessageKey messageKey;
	private Object value;
	public String getLabel() {
		return label;
	}
	public MessageKey getMessageKey() {
		return messageKey;
	}
	public Object getValue() {
		return value;
	}
	public void setLabel(final String label) {
		this.label = label;
	}
	public void setMessageKey(final MessageKey messageKey) {
		this.messageKey = messageKey;
	}
	public void setValue(final Object value) {
		this.value = value;
	}

}
