/*
 * Edits the user's contact phone number. onCreate builds the screen, and findviews fills the field
 * from the "phone" extra, loads the user preference and wires the title bar. Tapping next runs
 * checkParm, and only when the number passes does getUpdatePhone send the user's ID and number to
 * Config.UPDATE_PHONE through MyVolley. A reply whose "error" is 0 shows a success toast and
 * closes the screen; any other reply, a parse error or a transport failure shows a toast and keeps
 * the screen open. The back item closes without sending anything.
 */
package com.oblanor.learndriving.activity.personal;

import android.app.Activity;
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
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.Util;

import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: 修改联系方式
 *
 */
public class PhoneActivity extends Activity {

    private RelativeLayout layoutTitleLayout,btnBack;
    private TextView tvTitle;

    private LearnDrivingPreferences mLearnDrivingPreferences;
    private LearnDrivingPreferences.UserPreference mUserPreference;

    private String Mobile;
    private Button btn_next;
    private EditText edt_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_phone);
        findviews();
    }


    /**
     * @Description:初始化控件
     */
    public void findviews() {
        // The number to edit comes from the "phone" extra; when the caller omits it, Mobile is
        // null and the field starts without that text.
        Mobile = getIntent().getStringExtra("phone");

        mLearnDrivingPreferences = new LearnDrivingPreferences(getApplicationContext());
        // The preference object is loaded once here and kept for the click handler, which reads
        // its ID when the user submits.
        mUserPreference = mLearnDrivingPreferences.getUserPreference();

        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_phone.setText(Mobile);
        // Places the cursor after the prefilled text, for example at index 11 for an 11-character
        // number, so typing continues at the end.
        edt_phone.setSelection(edt_phone.getText().length());

        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new MyOnClickListener());

        layoutTitleLayout = (RelativeLayout) findViewById(R.id.title_bar);
        tvTitle = (TextView) layoutTitleLayout.findViewById(R.id.title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("修改联系方式");

        btnBack = (RelativeLayout) layoutTitleLayout.findViewById(R.id.title_back);
        btnBack.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Gives pressed feedback: ACTION_DOWN lays a black tint at alpha 25 of 255 (about
                // 10%), and ACTION_UP clears it to alpha 0. Returning false leaves the event
                // unconsumed, so the click listener set below still fires.
                if(event.getAction()==MotionEvent.ACTION_DOWN)
                {
                    v.setBackgroundColor(Color.argb(25, 0, 0,0));
                }else if(event.getAction()==MotionEvent.ACTION_UP)
                {
                    v.setBackgroundColor(Color.argb(00, 0, 0,0));
                }
                return false;
            }
        });
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new MyOnClickListener());
    }


    /**
     * @Description:实现数据请求
     * @param UserID 用户的ID
     */
    public void getUpdatePhone(String UserID) {
        Map<String, String> params = new MyHashMap();
        params.put("ur.UserID", UserID);
        params.put("ur.SignName","siga");
        params.put("ur.reqType", "1");
        // The number sent is the field's trimmed text, the same form checkParm validated.
        params.put("ur.Mobile", edt_phone.getText().toString().trim());

        new MyVolley().sendRequest(Config.UPDATE_PHONE, params, "get", this, new MyVolley.MyVolleyCallBack() {

            @Override
            public void successCallBack(String result, int iscache) {
                try {
                    // Parsing, or getInt on a reply without an integer "error", throws and sends
                    // control to the catch block's generic toast.
                    JSONObject json = new JSONObject(result);
                    // 说明请求发送成功
                    if (json.getInt("error") == 0) {
                        Toast.makeText(PhoneActivity.this, "修改成功",
                                Toast.LENGTH_SHORT).show();
                        // Only a zero "error" closes the screen; every other outcome keeps it open
                        // so the user can try again.
                        finish();
                    } else {
                        // 请求失败 获取失败原因
                        String err = "";
                        // optString with an empty default makes a missing errorMsg and an empty
                        // one both fall back to the generic text; otherwise the server's own
                        // message is shown.
                        if ("".equals(json.optString("errorMsg", ""))) {
                            err = "数据加载失败";
                        } else {
                            err = json.getString("errorMsg");
                        }
                        Toast.makeText(getApplicationContext(), err, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "请求发送失败，请检查获取是否通畅",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failCallBack(String result) {
                // Shows whatever message MyVolley passes for a failed request, and the screen
                // stays open.
                Toast.makeText(getApplicationContext(), result,
                        Toast.LENGTH_SHORT).show();
            }

        }, true);
    }

    /**
     * @ClassName: MyOnClickListener
     * @Description: 点击事件类
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.btn_next:
                    if (checkParm()){
                        // The request is sent only after checkParm accepts the number, using the
                        // ID from the preference loaded in findviews.
                        getUpdatePhone(mUserPreference.getID());
                    }
                    break;
            }
        }
    }

    /**
     * @Description: 检查手机号码
     */
    private boolean checkParm(){
        // Checks run in order. Trimmed text that is blank (for example "   " trims to "") gives
        // the empty message; otherwise Util.isMobileNO decides the format. True is returned only
        // when both pass, and each rejection shows its own toast.
        if (edt_phone.getText().toString().trim().equals("")) {
            Toast.makeText(getApplicationContext(),"电话号码不能为空！",Toast.LENGTH_SHORT).show();
        } else if(!Util.isMobileNO(edt_phone.getText().toString().trim())){
            Toast.makeText(getApplicationContext(),"电话格式不对，请重新输入",Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }
}
