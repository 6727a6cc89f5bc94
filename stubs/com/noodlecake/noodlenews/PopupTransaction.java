/*
 * Holds a popup's fields as set; nothing is checked, so unset texts stay null and numbers zero.
 */
package com.noodlecake.noodlenews;

/**
 * Stand-in for the news SDK's popup record: it keeps what its setters get.
 */
public class PopupTransaction {
	int popupId;
	int id;
	boolean acked;
	String title;
	String description;
	String positiveButtonText;
	String negativeButtonText;
	String parameter2;
	String parameter3;
	String type;

	public PopupTransaction(int popupId) {
		this.popupId = popupId;
	}

	public void setAcked(boolean acked) {
		this.acked = acked;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPositiveButtonText(String text) {
		positiveButtonText = text;
	}

	public void setNegativeButtonText(String text) {
		negativeButtonText = text;
	}

	public void setParameter2(String parameter2) {
		this.parameter2 = parameter2;
	}

	public void setParameter3(String parameter3) {
		this.parameter3 = parameter3;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPopupId(int popupId) {
		this.popupId = popupId;
	}

	public void setType(String type) {
		this.type = type;
	}
}
