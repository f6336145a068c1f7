package com.oblanor.learndriving.util.compartor;

import java.util.Comparator;

/**
 * Compares dotted version strings part by part as numbers: "1.10.0" is newer than "1.9.2", and a
 * missing part counts as 0 ("1.2" equals "1.2.0"). Returns 1 when the first is newer, -1 when it is
 * older, 0 when they are the same. Non-digits in a part are ignored ("v1.2" is "1.2").
 */
public class VersionStringComparator implements Comparator<String> {

	@Override
	public int compare(String first, String second) {
		String[] a = split(first);
		String[] b = split(second);
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			long x = i < a.length ? number(a[i]) : 0;
			long y = i < b.length ? number(b[i]) : 0;
			if (x != y) {
				return x > y ? 1 : -1;
			}
		}
		return 0;
	}

	private static String[] split(String version) {
		return version == null ? new String[0] : version.trim().split("\\.");
	}

	private static long number(String part) {
		String digits = part.replaceAll("[^0-9]", "");
		if (digits.length() == 0) {
			return 0;
		}
		try {
			return Long.parseLong(digits);
		} catch (NumberFormatException e) {
			return Long.MAX_VALUE;
		}
	}
}
