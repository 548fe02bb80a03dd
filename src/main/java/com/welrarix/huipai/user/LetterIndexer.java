package com.welrarix.huipai.user;

import android.widget.SectionIndexer;

/**
 * Section index over a list that is sorted by letter: section i is letters[i] and holds counts[i]
 * rows, so it starts at the sum of the counts before it. Used by the courier list
 * (ExpressActivity, CityAdapter) and ExpressListAdapter.
 */
public class LetterIndexer implements SectionIndexer {
	private final String[] sections;
	private final int[] counts;
	private final int[] positions;
	private final int total;

	public LetterIndexer(String[] sections, int[] counts) {
		if (sections == null || counts == null || sections.length != counts.length) {
			throw new IllegalArgumentException("sections and counts must have the same length");
		}
		this.sections = sections;
		this.counts = counts;
		this.positions = new int[counts.length];
		int position = 0;
		for (int i = 0; i < counts.length; i++) {
			positions[i] = position;
			position += counts[i];
		}
		this.total = position;
	}

	@Override
	public Object[] getSections() {
		return sections;
	}

	/**
	 * First row of the section, or -1 when the section index is out of range (callers take -1 as
	 * "no next section").
	 */
	@Override
	public int getPositionForSection(int section) {
		if (section < 0 || section >= sections.length) {
			return -1;
		}
		return positions[section];
	}

	/**
	 * The section holding the row (sections without rows are skipped), or -1 when the row is out
	 * of range.
	 */
	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= total) {
			return -1;
		}
		for (int i = positions.length - 1; i >= 0; i--) {
			if (counts[i] > 0 && positions[i] <= position) {
				return i;
			}
		}
		return -1;
	}
}
