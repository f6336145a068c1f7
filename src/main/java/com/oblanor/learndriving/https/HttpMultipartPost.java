/*
 * Uploads text parameters and image files as one multipart POST on a background thread while a
 * dialog shows the progress as a percentage. onPreExecute shows the dialog. doInBackground builds
 * the body with CustomMultipartEntity, whose listener feeds publishProgress. onPostExecute shows a
 * toast on failure, or deletes the local images and calls the UploadImgCallBack on success. The
 * cancel button and onProgressUpdate can both shut down the shared HttpClient, and isQuXiao tells
 * onPostExecute to skip the result after the user cancels.
 */
package com.oblanor.learndriving.https;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.oblanor.learndriving.model.ImageItem;
import com.oblanor.learndriving.util.Util;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * 上传图片，显示上传进度
 *
 *
 */
public class HttpMultipartPost extends AsyncTask<String, Integer, String> {
    private Context context;
    private String url;
	private List<ImageItem> list;
    private long totalSize;

    private ProgressDialog pd;
    private Map<String, String> map;

    /**
     * Set only by the dialog's cancel button; when it is true, onPostExecute skips the toast, the
     * file deletion and the callback.
     */
    private boolean isQuXiao = false;
    /**
     * Created in doInBackground and shut down by the finally block, by the cancel button or by
     * onProgressUpdate.
     */
    private HttpClient httpClient;
    private UploadImgCallBack uploadImgCallBack;

	public HttpMultipartPost(Context context, List<ImageItem> list, String url,UploadImgCallBack uploadImgCallBack, Map<String, String> map) {
		this.context = context;
		this.list = list;
		this.url = url;
		this.uploadImgCallBack = uploadImgCallBack;
		this.map = map;
	}

    @Override
    protected void onPreExecute() {
    	pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("图片上传中");
        pd.setButton("取消" ,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Shutting down the connection manager makes the running execute call fail, and
				// that failure is caught in doInBackground.
				httpClient.getConnectionManager().shutdown();
				isQuXiao = true;
				pd.dismiss();
			}
		});
        // Back presses and outside taps cannot close the dialog, so the cancel button is the only
        // way for the user to leave it.
        pd.setCancelable(false);
        pd.show();
    }

    @Override
    protected String doInBackground(String... params) {
    	String serverResponse = null; 
		httpClient = new DefaultHttpClient();
		HttpContext httpContext = new BasicHttpContext();
			HttpPost httpPost = new HttpPost(url);
			try {
				CustomMultipartEntity multipartContent = new CustomMultipartEntity(
                        new CustomMultipartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                                // Example: 300 of 1200 bytes written gives 25. totalSize stays 0
                                // until the body has been measured.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });

				for (String key : map.keySet()) {
					// 纯文本参数
					StringBody contentPart = new StringBody(map.get(key),
							Charset.forName("UTF-8"));
					multipartContent.addPart(key, contentPart);
				}
				for (int i = 0; i < list.size(); i++) {
					// The files are named image1, image2 and so on, in list order, after all the
					// text parameters.
					multipartContent.addPart("image" + (i + 1), new FileBody(
							new File(list.get(i).getResultPath())));
					 System.out.println(list.get(i).getResultPath());
				}

				// The size is measured before the Hash part is added, so the ratio uses the size
				// of the text and image parts only.
				totalSize = multipartContent.getContentLength();
				// 参数校验Hash
				StringBody contentPart = new StringBody(Util.makeHashCode(map),
						Charset.forName("UTF-8"));
				multipartContent.addPart("Hash", contentPart);
				// 发送参数请求
				httpPost.setEntity(multipartContent);
				// 接收参数
				HttpResponse response = httpClient.execute(httpPost, httpContext); 
				// Any exception leaves serverResponse null, which onPostExecute reports as a
				// failure.
				serverResponse = EntityUtils.toString(response.getEntity());
			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		return serverResponse;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
    	// If a reported value is lower than the one already shown, the connection is shut down and
    	// the dialog closed; otherwise the bar moves forward.
    	if(pd.getProgress() > progress[0]){
    		httpClient.getConnectionManager().shutdown();
    		pd.dismiss();
    	}else {
    		pd.setProgress(progress[0]);
		}
    }

    @Override
    protected void onPostExecute(String result) {
    	if(!isQuXiao){
    	String jsonStr ;
		// A null or empty response becomes the failure text, and any response containing "失败" is
		// shown as a toast.
		if("".equals(result) || result  == null){
			jsonStr = "上传失败";
		}else {
			jsonStr = result;
		}
		if ("".equals(jsonStr)||jsonStr.indexOf("失败")>=0) {
			Toast.makeText(context, jsonStr, Toast.LENGTH_SHORT).show();
		} else {
			// On success the local image files are deleted, so the paths in the list no longer
			// point to files after the callback.
			for (int i = 0; i < list.size(); i++) {
				File file = new File(list.get(i).getResultPath());
				if(file.exists()){
					file.delete();
				}
			}
			System.out.println(result);
			uploadImgCallBack.callBack("succ");
			
		}
		isQuXiao = false;}
    		// The dialog is dismissed in every case, including after a cancel.
    		pd.dismiss();
    }
    
    @Override
    protected void onCancelled() {
    	System.out.println("cancle");
    }
}
