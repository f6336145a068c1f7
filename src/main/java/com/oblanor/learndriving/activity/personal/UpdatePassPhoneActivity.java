/*
 * Shows the first step of a password change. The user enters the current password, which is
 * compared with the value stored under "pass" in the SharedPreferences from
 * SharedPreferencesFactory. On a match it starts UpdatePassVerifyActivity for a result. Whatever
 * result comes back, onActivityResult finishes this screen, so it closes as soon as the next step
 * returns.
 */
package com.oblanor.learndriving.activity.personal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.factory.SharedPreferencesFactory;

/**
 * 修改密码：验证原密码
 */
public class UpdatePassPhoneActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout titleBarLayout;
    private RelativeLayout btnBack;
    private TextView tvTitlebarTitle;
    private EditText edt_phone;
    private Button btnNext;
    private boolean one=true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_update_pass_phone);
        
        init();
    }

    private void init() {
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        
        titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
        tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
        tvTitlebarTitle.setVisibility(View.VISIBLE);
        
        // A caller can override the title with a "title" extra; without one the default title is
        // used.
        if(getIntent().getStringExtra("title")!=null)
            tvTitlebarTitle.setText(getIntent().getStringExtra("title"));
        else
            tvTitlebarTitle.setText("找回密码");
        
        btnBack=  (RelativeLayout) titleBarLayout.findViewById(R.id.title_back);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                if(checkParm()){
                    SharedPreferences preference = SharedPreferencesFactory.getSharedPreferences(this);
                    // A missing key yields "". checkParm has already rejected blank input, so a
                    // trimmed non-empty entry can never match an empty stored value.
                    String phone=preference.getString("pass", "");
                    if(phone.equals(edt_phone.getText().toString().trim())){
                        startIntentWithMobile(UpdatePassVerifyActivity.class);
                        Intent intent2=new Intent();
                        // Code 33 is stored now and delivered to this activity's caller only when
                        // this screen finishes, which happens in onActivityResult.
                        setResult(33, intent2);
                    }else
                        Toast.makeText(this, "输入密码错误，请重新输入！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onRestart() {
        one=true;
        super.onRestart();
    }

    private void startIntent(Class<?> cla) {
        Intent intent = new Intent(this, cla);
        startActivityForResult(intent, 101);
        finish();
    }
    private void startIntentWithMobile(Class<?> cla) {
        Intent intent = new Intent(this, cla);
        // Unlike startIntent, this keeps the screen open, so it is still there to receive the
        // verify step's result under request code 101.
        startActivityForResult(intent, 101);
    }
    private boolean checkParm() {
        if(edt_phone.getText().toString().trim().equals("")){
            Toast.makeText(getApplicationContext(), "密码不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }else
            return true;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes for any request or result code, including a cancelled verify step, so the user
        // never returns to this screen.
        finish();
    }
}
