/*
 * First registration step: the user types a phone number, checkParm validates it, and
 * checkPhoneExist asks Config.USER_EXIST whether that number is already a user name. A reply with
 * data 0 opens RegisterActivityVerify for a result, carrying the number and the incoming "type"
 * extra. The flag one decides whether a successful reply may navigate. It is cleared before the
 * next screen starts and is set again when the number exists or when the activity restarts. Any
 * result returned from the launched screen finishes this one too. The terms link opens
 * NewsActivity on the agreement page.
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
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.Util;

import java.util.Map;

import org.json.JSONObject;

/**
 * 注册页面，输入手机号码
 */
public class RegisterActivityPhone extends BaseActivity implements View.OnClickListener {
    private EditText edtPhone;
    private Button btnNext;
    private TextView tv_sign_url;  //注册使用条款
    private RelativeLayout titleBarLayout, btnBack;
    private TextView tvTitlebarTitle;

    /**
     * While true, a successful "not registered" reply may open the verify screen. It is cleared
     * just before navigating and set again when the number already exists or in onRestart.
     */
    private boolean one = true;

    private String type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_phone);
        init();
    }

    /**
     * @Description:初始化控件
     */
    private void init() {
        // Replaces the default "1" with the caller's "type" extra, which is null when absent; the
        // value is only forwarded to the next screen.
        type = getIntent().getStringExtra("type");

        titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
        tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
        tvTitlebarTitle.setVisibility(View.VISIBLE);
        tvTitlebarTitle.setText("注册账号");


        btnBack = (RelativeLayout) titleBarLayout.findViewById(R.id.title_back);
        btnBack.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN)
                {
                    // Pressed tint on the back item: alpha 25 on down and 0 on up. Returning false
                    // lets the click still reach onClick.
                    v.setBackgroundColor(Color.argb(25, 0, 0,0));
                }else if(event.getAction()==MotionEvent.ACTION_UP)
                {
                    v.setBackgroundColor(Color.argb(00, 0, 0,0));
                }
                return false;
            }
        });
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        tv_sign_url = (TextView) findViewById(R.id.tv_sign_url);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        tv_sign_url.setOnClickListener(this);
        edtPhone = (EditText) findViewById(R.id.edt_phone);
        // Hint text is drawn in black at alpha 102 of 255, about 40% opacity.
        edtPhone.setHintTextColor(Color.argb(102, 0, 0, 0));
    }

    /**
     * @Description: 跳转界面，携带参数
     */
    private void startIntentWithMobile(Class<?> pClass, String mobile) {
        Intent intent = new Intent(this, pClass);
        intent.putExtra("mobile", mobile);
        intent.putExtra("type", type);
        // Started for a result, so onActivityResult below runs when the verify screen returns; the
        // request code 101 is not checked there.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this stopped activity turns navigation back on, so a new tap on next can
        // proceed.
        one = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                if (checkParm()) {
                    // The trimmed text that checkParm accepted is the value sent to the server and
                    // later forwarded.
                    checkPhoneExist(edtPhone.getText().toString().trim());
                }
                break;
            case R.id.tv_sign_url:
                Intent intent = new Intent(this, NewsActivity.class);
                // The agreement page URL is built from Config.INFO_BASE_URL, and the link's own
                // label becomes the page title.
                intent.putExtra("url", Config.INFO_BASE_URL + "weburl/agreement.html");
                intent.putExtra("title", tv_sign_url.getText().toString());
                startActivity(intent);
                break;
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * @param userName
     * @Description: 检查号码是否存在
     */
    public void checkPhoneExist(final String userName) {
        Map<String, String> params = new MyHashMap();
        // The phone number is sent as the user name, the only parameter of the existence check.
        params.put("sp.UserName", userName);

        new MyVolley().sendRequest(Config.USER_EXIST, params, "get", this, new MyVolley.MyVolleyCallBack() {

            @Override
            public void successCallBack(String result, int iscache) {
                try {
                    // When one is false, even an error-0 reply skips navigation and takes the
                    // failure branch below, which shows a toast.
                    JSONObject json = new JSONObject(result);
                    // 说明请求发送成功
                    if (json.getInt("error") == 0 && one) {
                        one = false;
                        // A data value other than 1 or 0 matches neither branch, so one stays
                        // false and no message appears.
                        int code = json.getInt("data"); //1已存在，0不存在
                        if (code == 1) {
                            Toast.makeText(getApplicationContext(), "该号码已存在！", Toast.LENGTH_SHORT).show();
                            // Restores the flag so the user can correct the number and tap next
                            // again.
                            one = true;
                        } else if (code == 0) {
                            // Passes on the number that was validated and checked, not the field's
                            // current text, which may have been edited while the request was pending.
                            startIntentWithMobile(RegisterActivityVerify.class, userName);
                        }
                    } else {
                        // 请求失败 获取失败原因
                        String err = "";
                        // A missing or empty errorMsg falls back to the generic text.
                        if ("".equals(json.optString("errorMsg", ""))) {
                            err = "数据加载失败";
                        } else {
                            err = json.getString("errorMsg");
                        }
                        Toast.makeText(getApplicationContext(), err, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Malformed JSON, or a missing "error" or "data" integer, lands here.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "请求发送失败，请检查获取是否通畅", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failCallBack(String result) {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            }

        }, false);
    }

    /**
     * @Description: 本地检查占位，始终返回 false
     */
    private boolean checkPhoneExist() {
        return false;
    }

    /**
     * @Description: 检查
     */
    private boolean checkParm() {
        if (edtPhone.getText().toString().trim().equals("")) {
            Toast.makeText(getApplicationContext(), "电话号码不能为空！", Toast.LENGTH_SHORT).show();
        } else if (!Util.isMobileNO(edtPhone.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), "电话格式不对，请重新输入", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the launched screen, whatever its request or result code, also closes
        // this one.
        finish();
    }
}
