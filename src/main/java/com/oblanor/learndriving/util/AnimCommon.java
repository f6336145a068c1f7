/*
 * One static pair is shared by the whole app: set overwrites any pending pair, and clear resets
 * both to the starting 0.
 */
package com.oblanor.learndriving.util;

/**
 * 界面切换动画：启动下一个界面前记下进入/退出动画，离开的界面在 onPause 里使用后清除
 */
public class AnimCommon {

	public static int in = 0;
	public static int out = 0;

	public static void set(int enterAnim, int exitAnim) {
		in = enterAnim;
		out = exitAnim;
	}

	public static void clear() {
		in = 0;
		out = 0;
	}
}
