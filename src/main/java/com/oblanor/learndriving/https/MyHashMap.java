/*
 * A HashMap from String to String that adds no fields or methods.
 */
package com.oblanor.learndriving.https;

import java.util.HashMap;

public class MyHashMap extends HashMap<String, String>{
}
