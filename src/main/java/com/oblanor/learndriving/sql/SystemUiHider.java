package com.oblanor.learndriving.sql;

/**
 * Hides and shows the system UI of a full-screen screen. Fullscreen only declares a field of this
 * type and never uses it.
 */
public class SystemUiHider {
}
