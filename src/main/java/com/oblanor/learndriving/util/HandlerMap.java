/*
 * Keeps one shared registry of Android Handlers and sends messages to every handler whose key
 * contains a given tag. addHandler stores each handler under a number plus its tag, and
 * removeHandler takes one entry back out. The sendMessageByTag variants send either an empty
 * DATA_CHANGE message or a message with a caller-chosen code and a params Bundle. Some variants
 * skip the caller's own handler by comparing hash codes. Every operation works on the one map held
 * by the lazily created instance.
 */
package com.oblanor.learndriving.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HandlerMap {
	/**
	 * The single instance; it is created on the first call to getHandlerMap and reused after that.
	 */
	private static HandlerMap HandlerMap;
	public static final int RACE_CHANGE_COLLECT=8888;       //赛事收藏数量变更
	public static final int DATA_CHANGE = 9999; // 数据发生改变
	/**
	 * Maps a generated key (number plus tag) to a handler; the same handler may be stored under
	 * several keys.
	 */
	private Map<String, Handler> map = null;

	private HandlerMap() {
		map = new HashMap<String, Handler>();
	}

	public static HandlerMap getHandlerMap() {
		if (HandlerMap == null) {
			HandlerMap = new HandlerMap();
		}
		return HandlerMap;
	}

	/**
	 * 给key中包含tag的handler发送DATA_CHANGE信息
	 * 
	 * @param tag
	 */
	public void sendMessageByTag(String tag) {
		Iterator<String> it = map.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			// Tags match as substrings, so tag "race" selects "2race" and also "0racetrack".
			if (key.indexOf(tag) >= 0) {
				((Handler) map.get(key)).sendEmptyMessage(DATA_CHANGE);
			}
		}
	}
	
	public void sendMessageByTag(String tag, Handler myHandler) {
		Iterator<String> it = map.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			// Skips the sender's own handler, so a screen that changed the data is not told about
			// its own change.
			if (key.indexOf(tag) >= 0&&((Handler) map.get(key)).hashCode() != myHandler.hashCode()) {
				((Handler) map.get(key)).sendEmptyMessage(DATA_CHANGE);
			}
		}
	}

	/**
	 * 根据标签给所有handler发送消息
	 * 
	 * @param tag
	 *            handler的标签
	 */
	public void sendMessageByTag(String tag, Map<Object, Object> params,
			int code) {
		Iterator<String> it = map.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			if (key.indexOf(tag) >= 0) {
				Message msg = new Message();
				Bundle data = new Bundle();
				// Receivers read the map with getData().getSerializable("params"), and msg.what
				// carries the code.
				data.putSerializable("params", (Serializable) params);
				msg.what = code;
				msg.setData(data);
				// Entries stored with a null handler are logged and skipped here.
				if (map.get(key) == null) {
					Log.i("handler", "handler为空"+key);
					continue;
				}
				((Handler) map.get(key)).sendMessage(msg);
			}
		}
	}
	public void sendMessageByTag(String tag, Handler myHandler, Map<Object, Object> params,
			int code) {
		Iterator<String> it = map.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			if (key.indexOf(tag) >= 0&&((Handler) map.get(key)).hashCode() != myHandler.hashCode()) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putSerializable("params", (Serializable) params);
				msg.what = code;
				msg.setData(data);
				((Handler) map.get(key)).sendMessage(msg);
			}
		}
	}

	/**
	 * 给所有handler发送DATA_CHANGE信息
	 */
	public void sendMessage() {
		// Sends to every handler with no tag filter.
		Iterator<String> it = map.keySet().iterator();
		while (it.hasNext()) {
			((Handler) map.get(it.next())).sendEmptyMessage(DATA_CHANGE);
		}
	}

	// 添加handler到map中
	public void addHandler(Handler handler, String tag) {
		System.out.println((handler == null) + "handler----------->"
				+ map.size() + tag);
		// Keys are a number followed by the tag, starting at the current entry count and moving
		// past numbers already in use. For example, with 2 entries and tag "race" the key is
		// "2race" unless that key is taken.
		int index = map.size();
		while (map.containsKey(index + tag)) {
			index++;
		}
		map.put(index + tag, handler);
	}

	// 移除转入参数的handler
	public void removeHandler(Handler handler) {
		if(handler!=null){
			Iterator<String> it = map.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				// Only the first key whose handler hash code matches is removed, even if the same
				// handler was added more than once.
				if (map.get(key).hashCode() == handler.hashCode()) {
					map.remove(key);
					// Leaving the loop right after remove keeps the key iterator from being used
					// again on a changed map.
					break;
				}
			}
		}
		System.out.println("handler" + map.size());
	}

	/**
	 * Returns the live map, so changes made through it affect every later send.
	 */
	public Map<String, Handler> getMap() {
		return map;
	}

	/**
	 * Replaces the registry for all callers, and all existing registrations are dropped.
	 */
	public void setMap(Map<String, Handler> map) {
		this.map = map;
	}

}
