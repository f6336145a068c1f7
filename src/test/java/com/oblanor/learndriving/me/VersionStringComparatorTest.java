package com.oblanor.learndriving.me;

import static org.junit.Assert.assertEquals;

import com.oblanor.learndriving.util.compartor.VersionStringComparator;

import org.junit.Test;

/** The splash's version rule: only a result of 1 or more (server newer) offers the update. */
public class VersionStringComparatorTest {

	private final VersionStringComparator comparator = new VersionStringComparator();

	@Test
	public void comparesDottedPartsAsNumbersMissingOnesAsZero() {
		assertEquals(1, comparator.compare("1.10.0", "1.9.2"));
		assertEquals(-1, comparator.compare("1.0.0", "1.0.1"));
		assertEquals(1, comparator.compare("2", "1.9.9"));
		// a missing part counts as 0
		assertEquals(0, comparator.compare("1.0.0", "1.0.0"));
		assertEquals(0, comparator.compare("1.2", "1.2.0"));
		assertEquals(-1, comparator.compare("1.2", "1.2.1"));
	}
}
