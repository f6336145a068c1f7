/*
 * A single static converter that keeps no state between calls; the key keeps non-Chinese
 * characters in their original order, lower-cased.
 */
package com.oblanor.learndriving.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 排序工具：把中文名转成拼音，作为按字母排序的键。
 */
public class SortUtil {

	/**
	 * 汉字转成小写无声调拼音，其它字符原样保留，例如 "北京队" → "beijingdui"。
	 */
	public static String getPingYin(String inputString) {
		// Null gives an empty key, which sorts before any non-empty key.
		if (inputString == null) {
			return "";
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder output = new StringBuilder();
		try {
			// Leading and trailing whitespace is trimmed before conversion.
			for (char c : inputString.trim().toCharArray()) {
				String[] pinyin = null;
				// Only characters from U+4E00 to U+9FA5 are looked up; all others are lower-cased
				// as they are.
				if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
					pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
				}
				if (pinyin != null && pinyin.length > 0) {
					// For a character with several readings only the first is used, so such a
					// character sorts under that reading.
					output.append(pinyin[0]);
				} else {
					output.append(Character.toLowerCase(c));
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// If the format is refused, the key built so far is returned, cut short.
			e.printStackTrace();
		}
		return output.toString();
	}
}
