/*
 * Collects free-text feedback, strips disallowed characters as the user types, and posts the text
 * with the stored user ID to Config.GIVESUGGEST. findviews must run first: it loads the user
 * preference and wires the title-bar back button and the submit button to MyOnclickListener.
 * Submitting checks that the trimmed text is non-blank and that Util.getLength gives at least 10,
 * then calls giveSuggest. A server reply with error 0 shows a thank-you toast and closes the
 * screen; any other reply shows a toast. Leaving through the title-bar back button or the hardware
 * back key opens a confirmation dialog, and its DHClickListener finishes the activity.
 */
package com.oblanor.learndriving.activity.personal;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.dialog.YesOrNos_Dialog;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.Util;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONObject;

/**
 * 意见反馈
 */

public class SuggestionActivity extends Activity {
    private Button btn_sure;
    private EditText edt_comment;
    private RelativeLayout titleBarLayout;
    private RelativeLayout btnBack;
    private TextView tvTitlebarTitle;
    /**
     * Filled once in findviews; giveSuggest reads the user ID from it, so no request can be sent
     * before findviews has run.
     */
    private LearnDrivingPreferences.UserPreference mUserPreference;
    private LearnDrivingPreferences mLearnDrivingPreferences;
       
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        findviews();
    }

    public void findviews(){
        //初始化偏好设置
        mLearnDrivingPreferences = new LearnDrivingPreferences(getApplicationContext());
        mUserPreference = mLearnDrivingPreferences.getUserPreference();
        
        titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
        tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
        tvTitlebarTitle.setVisibility(View.VISIBLE);
        tvTitlebarTitle.setText("意见反馈");
        btnBack= (RelativeLayout) titleBarLayout.findViewById(R.id.title_back);
        // Only tints the button while it is pressed. Returning false leaves the event unconsumed,
        // so the click listener set below still fires on release.
        btnBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // An alpha of 25 out of 255 gives roughly a 10% black overlay while the finger
                    // is down.
                    v.setBackgroundColor(Color.argb(25, 0, 0, 0));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.argb(0, 0, 0, 0));
                }
                return false;
            }
        });
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new MyOnclickListener());
        
        btn_sure=(Button) findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new MyOnclickListener());
            
        edt_comment=(EditText) findViewById(R.id.edt_comment);
        // mTextWatcher is a field initializer, so it already exists when onCreate reaches this
        // line.
        edt_comment.addTextChangedListener(mTextWatcher);
    }

    /**
     *提交意见
     */
    public void giveSuggest(){
        Map<String, String> params;
        params = new MyHashMap();
        params.put("sp.UserID", mUserPreference.getID());
        // Sends the same trimmed text that passed the blank and length checks in
        // MyOnclickListener.
        params.put("sp.SuggestContent", edt_comment.getText().toString().trim());
        new MyVolley().sendRequest(Config.GIVESUGGEST, params, "post", this, new MyVolley.MyVolleyCallBack() {
            @Override
            public void successCallBack(String result, int flag) {
                try {
                    JSONObject jo = new JSONObject(result);
                    // getInt throws when the "error" key is missing or not a number, which sends
                    // the reply to the catch block below instead of either toast branch.
                    if (jo.getInt("error") == 0) {
                        Toast.makeText(getApplicationContext(), "感谢您提供的宝贵意见", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        String errorMsg = "数据异常";
                        // optString with a "" default means a missing or empty errorMsg keeps the
                        // generic message, and only a non-empty server message replaces it.
                        if(!"".equals(jo.optString("errorMsg",""))){
                            errorMsg=jo.getString("errorMsg");
                        }
                        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Reached for unparsable JSON or a missing "error" field; the screen stays
                    // open so the user can retry.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "请求发送失败，请检查获取是否通畅", Toast.LENGTH_SHORT).show();
                }finally{
                }
               
            }
            @Override
            public void failCallBack(String result) {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            }
        },false);
    }
  //禁止输入表情和特殊字符
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Re-reads and filters the whole field rather than only the changed range, so pasted
            // text is cleaned as well.
            String editable = edt_comment.getText().toString();
            String str = stringFilter(editable.toString());
            if(!editable.equals(str)){
                // setText fires this watcher again, but the second pass filters an already clean
                // string, finds it equal, and stops the recursion.
                edt_comment.setText(str);
                // The old cursor position may now be past the shortened text, so the cursor is
                // moved to the end. For example, removing an emoji typed mid-sentence also moves
                // the cursor to the end.
                edt_comment.setSelection(str.length()); //设置光标在最后
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };  
    public static String stringFilter(String str) throws PatternSyntaxException {     
        String regEx="[^a-zA-Z0-9\u4E00-\u9FA5\\s123~!@#$%^&*()_+<>?:,./;'，。、‘：“《》？~！@#￥%……（）]";   
        Pattern p = Pattern.compile(regEx);     
        Matcher m = p.matcher(str);     
        return m.replaceAll("");     
    }  
    class MyOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_sure:
                    // 验证输入内容不能为空
                    if (edt_comment.getText().toString()!=null
                            && !edt_comment.getText().toString().trim().equals("")) {
                        // The minimum of 10 is measured by Util.getLength on the trimmed text, not
                        // by String.length.
                        if(Util.getLength(edt_comment.getText().toString().trim())>=10){
                            giveSuggest();
                        }else
                            Toast.makeText(SuggestionActivity.this, "填写内容过短", Toast.LENGTH_SHORT)
                                    .show();
                    }else
                        Toast.makeText(SuggestionActivity.this, "填写内容不能为空", Toast.LENGTH_SHORT)
                                .show();
                    break;
                case R.id.title_back:
                    // On this path the dialog is built on the first tap and reused on later taps.
                    if (yesOrNo_Dialog == null) {
                        clickListener = new DHClickListener();
                        yesOrNo_Dialog = new YesOrNos_Dialog(SuggestionActivity.this,R.style.MyDialog_backEnable2, clickListener,null, "提示", Util.ToDBC("返回操作您填写的意见将不会保存，您确定此操作吗？"));
                    }
                    yesOrNo_Dialog.show();
                    break;
                default:
                    break;
            }
        }
    }

    class DHClickListener implements View.OnClickListener {
        private int position;
        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Closes the enclosing activity, which discards whatever text was typed.
            SuggestionActivity.this.finish();
        }
    }

    /**
     * Shared by the title-bar path and onKeyDown; onKeyDown replaces both fields with new
     * instances each time it runs.
     */
    private DHClickListener clickListener;
    private YesOrNos_Dialog yesOrNo_Dialog;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 reacts only to the first down event of a press, so holding the key
        // does not open more dialogs. Returning true consumes the key, which stops the default
        // back behaviour from finishing the activity before the user confirms.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            clickListener = new DHClickListener();
            yesOrNo_Dialog = new YesOrNos_Dialog(SuggestionActivity.this, R.style.MyDialog_backEnable2, clickListener,
                    null, "提示", Util.ToDBC("返回操作您填写的意见将不会保存，您确定此操作吗？"));
            yesOrNo_Dialog.show();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
