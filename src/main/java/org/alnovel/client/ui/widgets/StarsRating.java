/*
 * Shows a rating as a row of five star images, each wrapped in its own FlowPanel, built from a
 * percentage or from a ReferenceLevel. Both constructors pass a percentage to initWidget, which
 * either adds five empty stars for zero or asks calculateStars to split the row into filled, half
 * and empty stars. The filled count also picks the colour through getStar and the per-colour
 * helpers. The tooltip shows either the percentage or the translated level name.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.utils.MessageKey;

/**
 * A widget to show star ratings.
 */
public class StarsRating extends HorizontalPanel {

	/**
	 * Possible colors of stars
	 */
	private static enum StarColor {
		/**
		 * Ordinal order matters: calculateStars indexes values() by the number of filled stars, so
		 * NONE must stay at 0 and DARK_GREEN at 5.
		 */
		NONE, RED, ORANGE, YELLOW, GREEN, DARK_GREEN;
	}

	/**
	 * Possible types of stars
	 */
	private static enum StarType {
		FILLED, HALF, EMPTY
	}

	public StarsRating(final int percentage) {
		setStyleName("starsRating");
		initWidget(percentage);
		setTitle(percentage + " %");
	}

	public StarsRating(final ReferenceLevel level) {
		setStyleName("starsRating");
		MessageKey message;
		// Each level maps to a fixed percentage in steps of 20, so these ratings never produce a
		// half star; any unlisted level falls through to the NA branch and shows no stars.
		switch (level) {
			case VERY_GOOD:
				initWidget(100);
				message = UsersKeys.References.LEVEL_VERY_GOOD;
				break;
			case GOOD:
				initWidget(80);
				message = UsersKeys.References.LEVEL_GOOD;
				break;
			case NEUTRAL:
				initWidget(60);
				message = UsersKeys.References.LEVEL_NEUTRAL;
				break;
			case BAD:
				initWidget(40);
				message = UsersKeys.References.LEVEL_BAD;
				break;
			case VERY_BAD:
				initWidget(20);
				message = UsersKeys.References.LEVEL_VERY_BAD;
				break;
			default:
			case NA:
				initWidget(0);
				message = UsersKeys.References.LEVEL_NA;
				break;
		}
		setTitle(Translation.message(message));
	}

	private void addStars(final int starsToFill, final Icon icon) {
		for (int i = 0; i < starsToFill; i++) {
			final FlowPanel starContainer = new FlowPanel();
			starContainer.add(ImageHelper.image(icon));
			add(starContainer);
		}
	}

	/**
	 * Expects 0 to 100, because filledStars indexes StarColor and must stay within 0 to 5. For 70:
	 * 3 filled, 70/10 = 7 is odd so 1 half, 5 - 1 - 3 = 1 empty, colour YELLOW; 100 gives 5
	 * DARK_GREEN filled stars.
	 */
	private void calculateStars(final int percentage) {
		final int filledStars = percentage / 20;
		final int halfStars = percentage / 10 % 2 == 0 ? 0 : 1;
		final int emptyStars = 5 - halfStars - filledStars;
		final StarColor color = StarColor.values()[filledStars];

		addStars(filledStars, getStar(StarType.FILLED, color));
		addStars(halfStars, getStar(StarType.HALF, color));
		addStars(emptyStars, getStar(StarType.EMPTY, StarColor.NONE));
	}

	private Icon getDarkGreen(final StarType type) {
		return type == StarType.FILLED ? Icon.STAR_FILLED_DARK_GREEN : Icon.STAR_HALF_DARK_GREEN;
	}

	private Icon getGreen(final StarType type) {
		return type == StarType.FILLED ? Icon.STAR_FILLED_GREEN : Icon.STAR_HALF_GREEN;
	}

	private Icon getOrange(final StarType type) {
		return type == StarType.FILLED ? Icon.STAR_FILLED_ORANGE : Icon.STAR_HALF_ORANGE;
	}

	private Icon getRed(final StarType type) {
		return type == StarType.FILLED ? Icon.STAR_FILLED_RED : Icon.STAR_HALF_RED;
	}

	/**
	 * NONE, and any colour not listed, yields STAR_EMPTY whatever the type; the colour helpers
	 * return the half icon for any type other than FILLED.
	 */
	private Icon getStar(final StarType type, final StarColor color) {
		switch (color) {
			case RED:
				return getRed(type);
			case ORANGE:
				return getOrange(type);
			case YELLOW:
				return getYellow(type);
			case GREEN:
				return getGreen(type);
			case DARK_GREEN:
				return getDarkGreen(type);
			default:
				return Icon.STAR_EMPTY;
		}
	}

	private Icon getYellow(final StarType type) {
		return type == StarType.FILLED ? Icon.STAR_FILLED_YELLOW : Icon.STAR_HALF_YELLOW;
	}

	private void initWidget(final int percentage) {
		if (percentage == 0) {
			addStars(5, Icon.STAR_EMPTY);
		} else {
			calculateStars(percentage);
		}
	}

}
