/*
 * Sends GET or POST requests through a Volley queue and keeps a copy of successful JSON replies in
 * shared preferences, keyed by an MD5 of the path and parameters. Each sendRequest overload first
 * delivers any cached reply through MyVolleyCallBack with type CACHE. It then reports the offline
 * state when an activity is known and there is no network; otherwise it queues a StringRequest
 * whose reply is delivered with type NEW. All requests of one instance share the doFailCallBack
 * flag, so a later network error is not reported once a cached or offline result has been given.
 */
package com.oblanor.learndriving.https;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.oblanor.learndriving.factory.SharedPreferencesFactory;
import com.oblanor.learndriving.factory.VolleyFactory;
import com.oblanor.learndriving.util.NetUtil;
import com.oblanor.learndriving.util.Util;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyVolley {

	private Context context;
	private RequestQueue queue;
	private Activity activity;
	/**
	 * Holds every request queued by this instance so that cancelAll can reach them; entries are
	 * never removed.
	 */
	private List<StringRequest> list = new ArrayList<StringRequest>();
	/**
	 * Timeout in milliseconds, used only by the Activity overload; the Context overload uses a
	 * fixed 28 seconds.
	 */
	private int defaultOutTime = 20 * 1000;
	public static final String GET = "get";
	public static final String POST = "post";
	public static final String FAIL_OFF_LINE = "当前处于离线状态";
	public static final String FAIL_MSG = "数据加载失败";
	
	/**
	 * Second argument of successCallBack: CACHE for a stored reply, NEW for a fresh server reply.
	 */
	public static int CACHE = 1;
	public static int NEW = 2;
	/**
	 * Set to false after a cached or offline result has been delivered, and set back to true by
	 * any response or error.
	 */
	private boolean doFailCallBack = true;
	private boolean isQuCache = true;
	
	Response.Listener mListener = new Response.Listener<String>() {
		@Override
		public void onResponse(String result) {
			try {
				if (result.indexOf("{") >= 0 && new JSONObject(result).getInt("error") == 0) {
					System.out.println("json" + result);
				}
				System.out.println("json" + result);
				if (MyVolley.this.activity.isFinishing()) {
					Log.i("info", "界面已销毁");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	public MyVolley() {
	}
	
	/**
	 * This constructor creates its own queue, but both sendRequest overloads add their requests to
	 * the queue from VolleyFactory instead.
	 */
	public MyVolley(Context context) {
		queue = Volley.newRequestQueue(context);
	}
	
	public void setOutTime(int outTime){
		this.defaultOutTime = outTime;
	}
	

	/**
	 * Activity overload: each callback is skipped when the activity is finishing, and a server
	 * reply is stored only when it contains "{" and parses with error 0.
	 */
	public void sendRequest(final String path, final Map<String, String> params,
			String method, Activity activity, final MyVolleyCallBack myVolleyCallBack, boolean isQuCache) {
	try {
		String url = path;
		if(GET.equals(method)){//get方法设置http地址的拼装 post方法则通过重写getParams()方法设置参数
			StringBuffer sb = new StringBuffer(path);
	    	for (String key : params.keySet()) {
	    		if(url.equals(sb.toString())){
	    			sb.append("?" + key + "=" + (TextUtils.isEmpty(params.get(key)) ? "" : URLEncoder.encode(params.get(key), "UTF-8") ));
	    		}else {
					sb.append("&" + key + "=" +  (TextUtils.isEmpty(params.get(key)) ? "" : URLEncoder.encode(params.get(key), "UTF-8")) );
				}
			}
	    	url = sb.toString();
	    	System.out.println(url);
		}
    	this.activity = activity;
    	this.isQuCache = isQuCache;
    	if(this.isQuCache){
    		//通过加密url和参数来确定每个页面的缓存内容（缓存页面链接和内容的参数保持一致）
        	String json = SharedPreferencesFactory.getSharedPreferences(this.activity).getString(makeFileName(path, params), "");
	    	if(!"".equals(json)){
	    		if(!this.activity.isFinishing()){
	    		System.out.println("cache:" + json);
	    		// The cached reply is delivered at once and the network request still follows, so
	    		// the callback can run twice, first with CACHE and then with NEW.
	    		myVolleyCallBack.successCallBack(json, CACHE);
	    		doFailCallBack = false;
	    		}else {
	    			Log.i("info", "界面已销毁");
				}
	    	}
    	}
    	 // Offline state is checked only when an activity was passed; with a null activity the
    	 // request is queued anyway.
    	 if(activity != null && !NetUtil.isNetworkConnected(activity)){//如果处于离线状态
    		 if(!this.activity.isFinishing()){
    			 myVolleyCallBack.failCallBack(FAIL_OFF_LINE);
    			 doFailCallBack = false;
    		 }else {
    			 Log.i("info", "界面已销毁");
			 }
    	}else {
    	StringRequest stringRequest = new StringRequest(GET.equals(method) ? Request.Method.GET : Request.Method.POST,
				url, new Response.Listener<String>() {
					@Override
					public void onResponse(final String result) {
						// Any reply turns error reporting back on for the next request.
						doFailCallBack = true;
						try {
							// Replies without "{" skip caching but are still passed on with NEW. A
							// reply with "{" that is not valid JSON throws, which ends the handler
							// without any callback.
							if(result.indexOf("{") >= 0){
							JSONObject jsonObject = new JSONObject(result);
							if (0 == jsonObject.getInt("error")) {
								String name = makeFileName(path, params);
								SharedPreferencesFactory.getSharedPreferences(MyVolley.this.activity).edit().putString(name, result).commit();
							}
							}
							if(!MyVolley.this.activity.isFinishing()){
								myVolleyCallBack.successCallBack(result, NEW);
							}else {
			    	    			 Log.i("info", "界面已销毁");
			    	    		 }
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d("zhufan", "Response.ErrorListener");
						// Suppressed when a cached or offline result was already delivered, so the
						// screen keeps that result rather than showing a failure message.
						if(doFailCallBack){
						if (!MyVolley.this.activity.isFinishing()) {
							System.out.println("error:" + error.toString());
							myVolleyCallBack.failCallBack(FAIL_MSG);
						}else{
							Log.i("info", "界面已销毁");
						}
						}
						doFailCallBack = true;
					}
				}){
					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						// For POST the same map becomes the form body; for GET the parameters
						// travel only in the query string built above.
						return params;
					}
				};
				// Volley's own HTTP cache is turned off; the only cache is the shared-preferences
				// copy.
				stringRequest.setShouldCache(false);
				list.add(stringRequest);
				//设置请求超时时间与错误次数
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(defaultOutTime, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
				VolleyFactory.getRequestQueue(this.activity).add(
						stringRequest);
    	}
    	
	}catch (Exception e) {
		e.printStackTrace();
	}
	}
	
	/**
	 * Context overload: adds a "Hash" entry to the caller's map before anything else, so the hash
	 * is part of the query string, the POST body and the cache key, and the caller's map is
	 * changed.
	 */
	public void sendRequest(final String path, final Map<String, String> params,
			String method, final Context context, final MyVolleyCallBack myVolleyCallBack, boolean isQuCache) {
		try {
			String url = path;
			params.put("Hash", Util.makeHashCode(params));
			if(GET.equals(method)){
				StringBuffer sb = new StringBuffer(path);
		    	for (String key : params.keySet()) {
		    		if(url.equals(sb.toString())){
		    			sb.append("?" + key + "=" + (TextUtils.isEmpty(params.get(key)) ? "" : URLEncoder.encode(params.get(key), "UTF-8")));
		    		}else {
		    			sb.append("&" + key + "=" + (TextUtils.isEmpty(params.get(key)) ? "" : URLEncoder.encode(params.get(key), "UTF-8")));
					}
				}
		    	url = sb.toString();
		    	System.out.println(url);
		    	
			}
	    	this.context = context;
	    	this.isQuCache = isQuCache;
	    	if(this.isQuCache){
	        	String json = SharedPreferencesFactory.getSharedPreferences(context).getString(makeFileName(path, params), "");
		    	if(!"".equals(json)){
		    		myVolleyCallBack.successCallBack(json, CACHE);
		    		doFailCallBack = false;
		    	}
	    	}
	    	 // This reads the activity field, which only the Activity overload assigns, so on a
	    	 // fresh instance the offline check is skipped and the request is always queued.
	    	 if(activity != null &&  !NetUtil.isNetworkConnected(context)){
	    		 if(!activity.isFinishing()){
	    			 myVolleyCallBack.failCallBack(FAIL_OFF_LINE);
	    			 doFailCallBack = false;
	    		 }else {
		    			 Log.i("info", "界面已销毁");
				 }
	    	}else {
	    	StringRequest stringRequest = new StringRequest(GET.equals(method) ? Request.Method.GET : Request.Method.POST,
					url, new Response.Listener<String>() {
						@Override
						public void onResponse(final String result) {
							doFailCallBack = true;
							try {
								// Only the caching step is inside the try, so the callback runs
								// even when the reply is not JSON or has a nonzero error.
								JSONObject jsonObject = new JSONObject(result);
								if (0 == jsonObject.getInt("error")) {
									String name = makeFileName(path, params);
									SharedPreferencesFactory.getSharedPreferences(MyVolley.this.context).edit().putString(name, result).commit();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							System.out.println(result);
							myVolleyCallBack.successCallBack(result, NEW);
							
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
								if(doFailCallBack){
								// Passes Volley's own error message, which can be null, rather
								// than FAIL_MSG.
								myVolleyCallBack.failCallBack(error.getMessage());
								}
								doFailCallBack = true;
						}
					}){
						@Override
						protected Map<String, String> getParams()
								throws AuthFailureError {
							return params;
						}
					};
					list.add(stringRequest);
					// Each attempt gets 28 seconds, with up to two retries.
					stringRequest.setRetryPolicy(new DefaultRetryPolicy(28 * 1000,2,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));//设置请求超时时间
					VolleyFactory.getRequestQueue(context).add(
							stringRequest);
	    	}
	    	
		}catch (Exception e) {
			e.printStackTrace();
		}
		}
	
	public void cancelAll() {
		for (int i = 0; i < list.size(); i++) {
			list.get(i).cancel();
		}
	}
	
	/**
	 * Appends "&key=value" for each entry to the path, in the map's iteration order, and hashes
	 * the result with Util.MD5; a different order or any changed value gives a different key.
	 */
	private String makeFileName(String url, Map<String, String> params){
		for (String key : params.keySet()) {
			url = url + "&" + key + "=" + params.get(key);
		}
		return Util.MD5(url);
	}


	public interface MyVolleyCallBack {
		void successCallBack(String result, int type);
		void failCallBack(String result);

	}
}
