/*
 * Shows the profile of a coach, identified by the "coachID" extra of the launching intent, and
 * lets the user open that coach's comment list or the rating screen. onCreate reads the ID and
 * calls init, which looks up the views, wires the back area and two buttons to onClick, and
 * requests the full coach record with the stored user and session IDs. A successful reply is
 * parsed into mCoachEntity, and updateCoachFullInfo copies it field by field into the text views;
 * failures show a toast.
 */
package com.oblanor.learndriving.activity.coach;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.activity.personal.CommentActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.entity.CoachEntity;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.AnalyzeJson;

import java.util.Map;

import org.json.JSONObject;

/**
 * 已学完的教练详情页
 */
public class LearnOverCoachDetailActivity extends BaseActivity implements View.OnClickListener {

    private LearnDrivingPreferences mLearnDrivingPreferences;
    private LearnDrivingPreferences.UserPreference mUserPreference;

    /**
     * Starts as an empty entity so the field is non-null before the first reply; a reply replaces
     * it with a newly parsed entity.
     */
    private CoachEntity mCoachEntity = new CoachEntity();

    private RelativeLayout titleBarLayout;
    private TextView tvTitlebarTitle;
    private RelativeLayout btnBack;
    private Button btnReferComments;
    private Button btnMark;

    private TextView tvName, tvAge, tvDriveAge, tvTeachAge, tvStudentCount, tvPassRate, tvPlace, tvCar, tvPrice;

    private ImageView imgHead;


    /**
     * Set from the coach's level string in updateCoachFullInfo; stays 0 until a reply has been
     * parsed.
     */
    private int mLevel = 0;
    private String mCoachID = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_learn_over_coach_detail);
        // The launching intent must carry a "coachID" string extra, as the startIntent helpers in
        // this package put it; the request and both buttons all use this value.
        mCoachID = getIntent().getExtras().getString("coachID");
        init();
    }

    private void init() {
        titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
        tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
        tvTitlebarTitle.setVisibility(View.VISIBLE);
        tvTitlebarTitle.setText("王教练");
        btnBack = (RelativeLayout) titleBarLayout.findViewById(R.id.title_back);
        // Gives press feedback by tinting the back area black at alpha 25 of 255 on press and
        // clearing it on release. Returning false leaves the event unconsumed, so the click
        // listener set below still fires and finishes the activity.
        btnBack.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundColor(Color.argb(25, 0, 0, 0));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.argb(0, 0, 0, 0));
                }
                return false;
            }
        });
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        btnReferComments = (Button) findViewById(R.id.btn_query_comments);
        btnReferComments.setOnClickListener(this);
        btnMark = (Button) findViewById(R.id.btn_mark);
        btnMark.setOnClickListener(this);


        tvName = (TextView) findViewById(R.id.tv_name);
        tvAge = (TextView) findViewById(R.id.tv_age);
        tvDriveAge = (TextView) findViewById(R.id.tv_drive_age);
        tvTeachAge = (TextView) findViewById(R.id.tv_teach_age);
        tvStudentCount = (TextView) findViewById(R.id.tv_student_count);
        tvPassRate = (TextView) findViewById(R.id.tv_pass_rate);
        tvPlace = (TextView) findViewById(R.id.tv_place);
        tvCar = (TextView) findViewById(R.id.tv_car);
        tvPrice = (TextView) findViewById(R.id.tv_price);


        imgHead = (ImageView) findViewById(R.id.img_head);

        mLearnDrivingPreferences = new LearnDrivingPreferences(getApplicationContext());
        mUserPreference = mLearnDrivingPreferences.getUserPreference();
        // The request is sent last in init, so the text views that updateCoachFullInfo fills are
        // already looked up when a reply can arrive.
        getCoachFullInfo(mCoachID, mUserPreference.getID());
    }

    @Override
    public void onClick(View view) {
        // The three IDs handled here are the three views registered with this listener in init;
        // both buttons pass mCoachID on, and the back area finishes the activity.
        switch (view.getId()) {
            case R.id.btn_query_comments:
                startIntent(CoachCommentListActivity.class, mCoachID);
                break;
            case R.id.btn_mark:
                startIntent(CommentActivity.class, mCoachID);
                break;
            case R.id.title_back:
                this.finish();
                break;
        }
    }

    /**
     * 打开指定页面并传入教练ID
     */
    private void startIntent(Class<?> cls, String coachID) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("coachID", coachID);
        startActivity(intent);
    }

    /**
     * Here the coach ID and the user's own ID go as separate parameters, along with the session
     * ID. Error handling follows the comment request: code 0 parses the data object, a non-zero
     * code shows errorMsg or the default text, and any exception shows the generic failure text.
     */
    public void getCoachFullInfo(String coachID, String userID) {
        Map<String, String> map = new MyHashMap();
        map.put("coachID", coachID);
        map.put("userID", userID);
        map.put("sid", mUserPreference.getSessionID()
        );
        new MyVolley().sendRequest(Config.GET_COACH_FULL_INFO, map, "get", this, new MyVolley.MyVolleyCallBack() {
            @Override
            public void successCallBack(String result, int what) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("error") == 0) {

                        JSONObject jsonArray = jsonObject.getJSONObject("data");
                        mCoachEntity = AnalyzeJson.getCoachSimpleInfo(jsonArray);
                        updateCoachFullInfo(mCoachEntity);
                    } else {
                        String errorMsg = "数据加载失败";
                        if (!"".equals(jsonObject.optString("errorMsg", ""))) {
                            errorMsg = jsonObject.getString("errorMsg");
                        }
                        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "请求发送失败，请检查获取是否通畅", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failCallBack(String result) {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            }
        }, true);
    }

    private void updateCoachFullInfo(CoachEntity coachEntity) {
        // Integer.parseInt throws NumberFormatException on a missing or non-numeric level. Because
        // this runs inside the success callback's try, that shows the generic failure toast and
        // leaves the text views below unfilled.
        mLevel = Integer.parseInt(coachEntity.getLevel());
        tvName.setText(coachEntity.getName());
        tvAge.setText(coachEntity.getAge());
        tvDriveAge.setText(coachEntity.getDriveAge());
        tvTeachAge.setText(coachEntity.getTeachAge());
        tvStudentCount.setText(coachEntity.getStuCount());
        tvPassRate.setText(coachEntity.getPassRate());
        tvPlace.setText(coachEntity.getAddress());
        tvCar.setText(coachEntity.getCar());
        tvPrice.setText(coachEntity.getPrice());
    }


}
