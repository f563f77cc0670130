/*
 * Orders Friends by nickname using a Chinese-locale Collator, not by raw char codes.
 */
package com.fenvivo.utils;

import com.fenvivo.beans.Friend;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class UserComparator implements Comparator<Friend> {
	private final Collator collator = Collator.getInstance(Locale.CHINA);

	@Override
	public int compare(Friend lhs, Friend rhs) {
		return collator.compare(lhs.getNikename(), rhs.getNikename());
	}
}
