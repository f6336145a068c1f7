/*
 * Runs the personal center screen, which shows either the signed-in user's profile panel or a
 * login panel. Login goes through mTencent with loginListener, whose callbacks post messages to
 * handler so the resulting UI work runs on the main thread. Logout, once confirmed in a dialog,
 * removes the stored user JSON, clears MyApplication.user and calls HandlerMap.sendMessage().
 * handler is registered in HandlerMap under "user", and a 9999 message sets userInfoChange so the
 * next onResume reloads the profile. onResume also refreshes the daily sign-in button and the
 * unclaimed-score marker, and the back key exits only on a second press within a second.
 */
package com.oblanor.learndriving.activity.personal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.angel.devil.image.CacheCallback;
import com.angel.devil.view.AsyncImageView;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.activity.MyApplication;
import com.oblanor.learndriving.cache.ImageCache;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.factory.SharedPreferencesFactory;
import com.oblanor.learndriving.util.HandlerMap;
import com.oblanor.learndriving.util.notification.NotificationService;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class PersonalActivity extends BaseActivity {

    public static final int REQUESTCODE_PERSONAL_MEMBERINTEGRAL = 0x0001;
    /**
     * Static, so one instance and one UserInfo are shared by every instance of this activity;
     * mTencent is created on the first login click and mInfo is replaced on each completed login.
     */
    public static Tencent mTencent;
    public static UserInfo mInfo;
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Map<Integer, Integer> map = null;
    private RelativeLayout layout_login, layout_jf, layout_gz, layout_hy, layout_exit;
    private View view_hasUnGetScore;
    private TextView tv_userName;
    private Button btn_qian, btn_login;
    private AsyncImageView img_head;
    private ScrollView scrollView;
    private SimpleDateFormat simpleDateFormat;
    private Dialog dialog;
    private ImageView img_userHead_over, iv_title_setup_right;
    private CacheCallback cacheCallback;
    /**
     * Set by handler on a 9999 message; onResume reloads the profile while it is true.
     */
    private boolean userInfoChange = false;
    /**
     * On an error it posts 2223, which re-enables the login button and shows a failure toast. On
     * success it disables the button, builds mInfo from the current token, keeps the openid and
     * requests the user profile, whose result is posted as 2222.
     */
    IUiListener loginListener = new BaseUiListener() {
        // Carries the openid from the login response into the nested profile callback; it stays
        // empty if the response has no "openid".
        String openId = "";

        @Override
        public void onError(UiError e) {
            super.onError(e);
            Message msg = new Message();
            msg.what = 2223;
            handler.sendMessage(msg);
        }

        @Override
        protected void doComplete(JSONObject values) {
            // Disabled so login cannot be started again while the profile request runs; only the
            // 2223 path re-enables it.
            btn_login.setEnabled(false);
            mInfo = new UserInfo(PersonalActivity.this, mTencent.getQQToken());
            handler.sendEmptyMessage(2221);
            try {
                openId = values.getString("openid");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            mInfo.getUserInfo(new BaseUiListener() {

                @Override
                protected void doComplete(JSONObject values) {
                    super.doComplete(values);

                    /**
                     * 获取QQ用户信息 *
                     */
                    try {
                        // The profile JSON goes in obj and the openId in the data Bundle, and the
                        // 2222 branch of handler unpacks both for makeUserInfo.
                        Message msg = new Message();
                        Bundle b = new Bundle();
                        b.putString("openId", openId);
                        msg.obj = values;
                        msg.what = 2222;
                        msg.setData(b);
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(UiError e) {
                    super.onError(e);
                    disMissPopupWindow();
                    /*登录失败*/
                    Message msg = new Message();
                    msg.what = 2223;
                    handler.sendMessage(msg);
                }
            });
        }
    };
    /**
     * Created without a Looper argument while the activity is constructed, so it binds to the main
     * thread's looper and runs the posted login results there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2221) {
                // 无操作
            } else if (msg.what == 2223) {
                btn_login.setEnabled(true);
                Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 2222) {
                makeUserInfo(msg.obj, msg.getData().getString("openId"));
            } else if (msg.what == 9999) {
                userInfoChange = true;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so HandlerMap can reach this screen under "user"; logout later calls
        // HandlerMap.sendMessage().
        HandlerMap.getHandlerMap().addHandler(handler, "user");
        setContentView(R.layout.layout_personal);
        // Must exist before initUserInfo, which hands it to img_head.
        cacheCallback = new ImageCache();
        findviews();
        setListener();
        // Shows the profile panel at once if MyApplication.user is already set; otherwise the
        // layout's default panels stay.
        initUserInfo();
    }


    public void findviews() {

        view_hasUnGetScore = findViewById(R.id.view_personal_hasUnGetScore);
        tv_title = (TextView) findViewById(R.id.tv_title_usercenter);
        scrollView = (ScrollView) findViewById(R.id.sv_personal_info);
        layout_login = (RelativeLayout) findViewById(R.id.layout_personal_login);
        img_head = (AsyncImageView) findViewById(R.id.img_usercenter_head);
        img_userHead_over = (ImageView) findViewById(R.id.img_personal_userHead_over);
        iv_title_setup_right = (ImageView) findViewById(R.id.iv_title_setup_right);
        tv_userName = (TextView) findViewById(R.id.tv_usercenter_name);
        btn_qian = (Button) findViewById(R.id.btn_usercenter_qian);
        btn_login = (Button) findViewById(R.id.btn_personal_login);
        layout_gz = (RelativeLayout) findViewById(R.id.layout_usercenter_gz);
        layout_jf = (RelativeLayout) findViewById(R.id.layout_usercenter_jf);
        layout_hy = (RelativeLayout) findViewById(R.id.layout_usercenter_hy);
        layout_exit = (RelativeLayout) findViewById(R.id.layout_usercenter_exit);
    }

    @SuppressWarnings("deprecation")
    public void setListener() {
        img_head.setOnClickListener(new MyClickListener());
        iv_title_setup_right.setOnClickListener(new MyClickListener());
        tv_userName.setOnClickListener(new MyClickListener());
        btn_qian.setOnClickListener(new MyClickListener());
        btn_login.setOnClickListener(new MyClickListener());
        layout_gz.setOnClickListener(new MyClickListener());
        layout_jf.setOnClickListener(new MyClickListener());
        layout_hy.setOnClickListener(new MyClickListener());
        layout_exit.setOnClickListener(new MyClickListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Created once per instance before checkUserSign, which formats today's date with it.
            if (simpleDateFormat == null) {
                simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            }
            checkUserSign();
            if (userInfoChange) {
                initUserInfo();
            }
            // A hidden profile panel means no user is shown, for example after logout, so the
            // title switches to login and initUserInfo retries in case a user has been set since.
            if (scrollView.getVisibility() == View.GONE) {
                tv_title.setText("登录");
                initUserInfo();
            } else {
                checkUserUnGetScore();
                tv_title.setText("个人中心");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == img_head.getId() || v.getId() == tv_userName.getId()
                    || v.getId() == btn_qian.getId() || v.getId() == layout_gz.getId()
                    || v.getId() == layout_jf.getId() || v.getId() == layout_hy.getId()) {
                // 无操作
            } else if (v.getId() == layout_exit.getId()) {
                // Built on the first exit click and reused afterwards.
                if (dialog == null) {
                    dialog = new AlertDialog.Builder(PersonalActivity.this).setTitle("警告")
                            .setMessage("确认退出吗？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // commit writes the removal synchronously before the screen
                                    // switches to the login panel.
                                    SharedPreferencesFactory.getSharedPreferences(PersonalActivity.this).edit().remove("userInfoJson").commit();
                                    scrollView.setVisibility(View.GONE);
                                    layout_login.setVisibility(View.VISIBLE);
                                    btn_qian.setEnabled(true);
                                    btn_qian.setText("每日签到");
                                    tv_userName.setText("");
                                    // The ID is read before user is cleared on the next line; in
                                    // the reverse order this would throw NullPointerException.
                                    MyApplication.userId = MyApplication.user.getUsersID();
                                    MyApplication.user = null;
                                    HandlerMap.getHandlerMap().sendMessage();
                                    if (mTencent != null)
                                        mTencent.logout(PersonalActivity.this);
                                    tv_title.setText("登录");
                                }
                            }).setNegativeButton("否", null).create();
                }
                dialog.show();
            } else if (v.getId() != iv_title_setup_right.getId() && v.getId() == btn_login.getId()) {
                if (mTencent == null) {
                    /*获得Tencent实例*/
                    mTencent = Tencent.createInstance(Config.QQAPPID, PersonalActivity.this);
                }
                mTencent.login(PersonalActivity.this, "all", loginListener);
            }
        }
    }

    public void checkUserSign() {
        if (MyApplication.user != null) {
            // Today's date in yyyy/MM/dd form is compared with the per-user "lastSignTime" value,
            // and a match means the user already signed today. A missing value yields "", which
            // never matches, so the button stays enabled.
            if (simpleDateFormat.format(new Date()).equals(
                    SharedPreferencesFactory.getSharedPreferences(PersonalActivity.this).getString(
                            "lastSignTime" + MyApplication.user.getUsersID(), ""))) {
                btn_qian.setEnabled(false);
                btn_qian.setText("已签到");
            } else {
                btn_qian.setEnabled(true);
                btn_qian.setText("签到");
            }
        }
    }

    public void initUserInfo() {
        try {
            if (MyApplication.user != null) {
                tv_userName.setText(MyApplication.user.getNickName());
                img_head.setDefaultImageResource(R.drawable.default_head);
                img_head.setCacheCallback(cacheCallback);
                img_head.setPath(MyApplication.user.getPhotoName());
                // Levels 3 to 8 get a badge; any other level clears the badge image.
                if (map.get(MyApplication.user.getUsersLevelID()) != null) {
                    int img_resource = (Integer) map.get(MyApplication.user.getUsersLevelID());
                    img_userHead_over.setImageResource(img_resource);
                } else {
                    img_userHead_over.setImageBitmap(null);
                }
                scrollView.setVisibility(View.VISIBLE);
                layout_login.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void makeUserInfo(Object obj, String openId) {
        try {

            JSONObject object = (JSONObject) obj;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 triggers a re-check, and when extras exist without the
        // isGetUnGetScore flag, the default true still re-checks.
        if (1 == resultCode) {
            if (data != null && data.getExtras() != null) {
                if (data.getExtras().getBoolean("isGetUnGetScore", true)) {
                    checkUserUnGetScore();
                }
            }
        }
    }

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long MEXITTIME = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /*判断是否为返回键的首次按下事件*/
        boolean isOnkeyBack = event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0;
        if (isOnkeyBack) {
            // For example, a second press 800 ms after the hint exits, while one 1500 ms after
            // shows the hint again and resets the time.
            if ((System.currentTimeMillis() - MEXITTIME) > 1000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                MEXITTIME = System.currentTimeMillis();
            } else {
                // The notification service is stopped before MyApplication.exitSystem runs.
                Intent intent = new Intent(this, NotificationService.class);
                stopService(intent);
                MyApplication.exitSystem();
            }
            // Returning true consumes the back press, so the default back handling never finishes
            // the activity here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void checkUserUnGetScore() {
        if (MyApplication.user != null) {
            // The marker shows when the user has the unclaimed-score flag or a positive unclaimed
            // score; with no user it is hidden.
            if (MyApplication.user.isHaveUnGetScoew() || MyApplication.user.getUnGetScore() > 0) {
                view_hasUnGetScore.setVisibility(View.VISIBLE);
            } else {
                view_hasUnGetScore.setVisibility(View.GONE);
            }
        } else {
            view_hasUnGetScore.setVisibility(View.GONE);
        }
    }

    static {
        map = new HashMap();
        map.put(3, R.drawable.general);
        map.put(4, R.drawable.silver);
        map.put(5, R.drawable.gold);
        map.put(6, R.drawable.platinum);
        map.put(7, R.drawable.diamond);
        map.put(8, R.drawable.king);
    }
}
