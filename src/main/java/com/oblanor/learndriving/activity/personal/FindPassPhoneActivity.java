/*
 * Runs the first step of password recovery: the user enters a phone number, which is checked
 * locally and then against the server. If the number is registered, FindPassVerifyActivity opens
 * with the number in its "mobile" extra. The title comes from an optional "title" extra, and the
 * field is prefilled from the stored user name. The one flag lets at most one success reply open
 * the next screen at a time. It is reset when the number is not found or when the activity
 * restarts. Any result coming back from the next screen closes this one.
 */
package com.oblanor.learndriving.activity.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.Util;

import java.util.Map;

import org.json.JSONObject;

public class FindPassPhoneActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout titleBarLayout;
    private TextView tvTitlebarTitle;
    private EditText edt_phone;
    private Button btnNext;
    private LearnDrivingPreferences mLearnDrivingPreferences;
    private LearnDrivingPreferences.LoginedPreference mLoginedPreference;
    private LearnDrivingPreferences.UserPreference mUserPreference;
    private LearnDrivingPreferences.SignUpStepPreference mSignUpStepPreference;
    private RelativeLayout btnBack;
    /**
     * Guards against opening the verify screen more than once. It is cleared when a success reply
     * is handled and set again in onRestart or on a "not found" reply.
     */
    private boolean one = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_find_pass_phone);
        init();
    }

    private void init() {
        mLearnDrivingPreferences = new LearnDrivingPreferences(getApplicationContext());
        mUserPreference = mLearnDrivingPreferences.getUserPreference();
        mLoginedPreference = mLearnDrivingPreferences.getLoginedPreference();
        mSignUpStepPreference = mLearnDrivingPreferences.getSignUpStepPreference();
        edt_phone = (EditText) findViewById(R.id.edt_phone);

        titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
        tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
        tvTitlebarTitle.setVisibility(View.VISIBLE);
        // A caller-supplied "title" extra replaces the default title.
        if(getIntent().getStringExtra("title")!=null) {
            tvTitlebarTitle.setText(getIntent().getStringExtra("title"));
        }else {
            tvTitlebarTitle.setText("找回密码");
        }
        // Prefills the stored user name unless it is null or a single space. setSelection puts the
        // cursor after the last character.
        if(mUserPreference.getName()!=null&&!mUserPreference.getName().equals(" ")) {
            edt_phone.setText(""+mUserPreference.getName());
            edt_phone.setSelection(edt_phone.getText().length());
        }
        btnBack = (RelativeLayout) titleBarLayout.findViewById(R.id.title_back);
        btnBack.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                    v.setBackgroundColor(Color.argb(25, 0, 0, 0));
                }else if(event.getAction()==MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.argb(0, 0, 0, 0));
                }
                return false;
            }
        });
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                    v.setBackgroundColor(Color.argb(25, 0, 0, 0));
                }else if(event.getAction()==MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.argb(0, 0, 0, 0));
                }
                return false;
            }
        });
        btnBack.setOnClickListener(this);
        btnNext= (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
    }

    private void startIntent(Class<?> cls) {
        Intent intent = new Intent(FindPassPhoneActivity.this, cls);
        startActivityForResult(intent, 101);
        finish();
    }
    @Override
    public void onClick(View view) {
        switch(view.getId()) {

            case R.id.btn_next:
                // The server is queried only after checkParm accepts the number.
                if(checkParm()) {

                checkPhoneExist(edt_phone.getText().toString().trim());
                }
                break;
            case R.id.title_back:
                finish();
                break;

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-arms the guard so that, after returning from another screen, a new lookup can open
        // the verify screen again.
        one= true;
    }

    /**
     * Sends a GET to Config.USER_EXIST with the number as "sp.UserName". userName is final so the
     * callback can pass it on to the next screen.
     */
    public void checkPhoneExist(final String userName) {


        Map<String, String> maps = new MyHashMap();
        maps.put("sp.UserName",userName);


        MyVolley volley = new MyVolley();

        volley.sendRequest(Config.USER_EXIST, maps, "get", FindPassPhoneActivity.this, new MyVolley.MyVolleyCallBack() {
            @Override
            public void successCallBack(String result,int newOrCache) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A success reply that arrives while one is false falls through to the
                    // errorMsg branch. That branch shows nothing unless the reply carries a
                    // non-empty "errorMsg".
                    if (jsonObject.getInt("error") == 0&&one) {
                        one = false;

                        int code = jsonObject.getInt("data");
                        // A data value of 1 means the number is registered and 0 means it is
                        // unknown. Any other value does nothing and leaves one false.
                        if(code==1) {
                        startIntentWithMobile(FindPassVerifyActivity.class,userName);
                        }else if(code==0) {
                            Toast.makeText(getApplicationContext(),"该号码不存在！",Toast.LENGTH_SHORT).show();
                            one = true;
                        }

                    } else if (!"".equals(jsonObject.optString("errorMsg", ""))) {
                        Toast.makeText(getApplicationContext(),jsonObject.getString("errorMsg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Malformed JSON or a missing "error" or "data" field lands here and shows a
                    // generic failure toast.
                    Toast.makeText(getApplicationContext(),"请求发送失败，请检查获取是否通畅",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failCallBack(String result) {
                Toast.makeText(getApplicationContext(),result,Toast.LENGTH_SHORT).show();
            }
        },false);


    }
    /**
     * Uses request code 101 and does not finish, so this activity stays underneath and closes
     * itself in onActivityResult.
     */
    private void startIntentWithMobile(Class<?> cls, String mobile) {

        Intent intent = new Intent(FindPassPhoneActivity.this, cls);
        intent.putExtra("mobile", mobile);
        startActivityForResult(intent, 101);
    }

    /**
     * Returns true only when the trimmed text is non-empty and Util.isMobileNO accepts it.
     * Otherwise it shows a toast for the first rule that fails and returns false.
     */
    private boolean checkParm() {
        boolean isBoolean = false;

        // 手机号
        if (edt_phone.getText().toString().trim().equals("")) {
            Toast.makeText(getApplicationContext(), "电话号码不能为空！",Toast.LENGTH_SHORT).show();
        } else if(edt_phone.getText().toString().trim().equals("")) {
            Toast.makeText(getApplicationContext(), "密码不能为空！",Toast.LENGTH_SHORT).show();
        } else if(!Util.isMobileNO(edt_phone.getText().toString().trim())){
            Toast.makeText(getApplicationContext(), "电话格式不对，请重新输入",Toast.LENGTH_SHORT).show();
        }else
        {
            isBoolean = true;
        }
        return isBoolean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        finish();
    }


}
