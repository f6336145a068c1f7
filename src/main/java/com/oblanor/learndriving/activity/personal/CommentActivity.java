/*
 * Lets the user rate a coach from one to five stars with a written comment and posts the rating to
 * the server. Star taps set starLevel and redraw the five star images. The confirm button checks
 * the comment and calls gradeCoach, which sends the coach ID, the user ID and the session ID along
 * with the score and text. A success reply closes the screen, and an error reply shows a toast.
 * The title-bar back button and the hardware back key share one lazily built confirmation dialog,
 * whose listener finishes the activity.
 */
package com.oblanor.learndriving.activity.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.dialog.YesOrNos_Dialog;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.Util;

import java.util.Map;

import org.json.JSONObject;

public class CommentActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout titleBarLayout;
    private TextView tvTitlebarTitle;
    private RelativeLayout btnBack;
    private TextView tv_rate;
    private Intent mIntent;
    private ImageView imgStar1,imgStar2,imgStar3,imgStar4,imgStar5;
    private EditText edtComment;
    private YesOrNos_Dialog yesOrNo_Dialog;
    /**
     * Defaults to 5, so submitting without tapping any star sends a score of 5.
     */
    private int starLevel=5;
    private Button btnSure;
    private DHClickListener clickListener;
    private TextView tvPayPrompt;
    private LearnDrivingPreferences mLearnDrivingPreferences;
    private LearnDrivingPreferences.UserPreference mUserPreference;
    /**
     * Overwritten in init from the launching Intent's "coachID" extra. getExtras() returns null
     * when the Intent has no extras, so the caller must supply them.
     */
    private String mCoachID="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_comment);
        mIntent = getIntent();
        init();

    }

    private void init() {
        titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
        tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
        tvTitlebarTitle.setVisibility(View.VISIBLE);
        tvTitlebarTitle.setText("点评教练");
        btnBack = (RelativeLayout) titleBarLayout.findViewById(R.id.title_back);
        // Gives pressed feedback: a black overlay at alpha 25 of 255 on ACTION_DOWN, cleared on
        // ACTION_UP. Returning false leaves the event unconsumed, so the click still reaches
        // onClick.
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
        tv_rate = (TextView) findViewById(R.id.tv_rate);
        imgStar1= (ImageView) findViewById(R.id.img_star1);
        imgStar2= (ImageView) findViewById(R.id.img_star2);
        imgStar3= (ImageView) findViewById(R.id.img_star3);
        imgStar4= (ImageView) findViewById(R.id.img_star4);
        imgStar5= (ImageView) findViewById(R.id.img_star5);
        imgStar1.setOnClickListener(this);
        imgStar2.setOnClickListener(this);
        imgStar3.setOnClickListener(this);
        imgStar4.setOnClickListener(this);
        imgStar5.setOnClickListener(this);
        btnSure= (Button) findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
        edtComment= (EditText) findViewById(R.id.edt_comment);
        mLearnDrivingPreferences =new LearnDrivingPreferences(getApplicationContext());
        mUserPreference = mLearnDrivingPreferences.getUserPreference();
        mCoachID= mIntent.getExtras().getString("coachID");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                 // The trimmed text must be non-empty and at least 5 characters long, or no
                 // request is sent. For example, "  good " trims to "good", which has length 4, so
                 // the too-short toast is shown.
                 if(edtComment.getText().toString().trim().equals("")) {
                     Toast.makeText(getApplicationContext(),"评论内容不能为空",Toast.LENGTH_SHORT).show();
                     return;
                 }else if(edtComment.getText().toString().trim().length()<5){
                     Toast.makeText(getApplicationContext(),"评论内容过短",Toast.LENGTH_SHORT).show();
                                   return;
                 }

                // starLevel+"" turns the int into the score string, so 3 is sent as "3".
                gradeCoach(mCoachID,starLevel+"",mUserPreference.getID(),edtComment.getText().toString().trim());
                break;
            // Each star case lights every star up to and including the tapped one and turns the
            // rest off. Tapping the third star gives on, on, on, off, off and starLevel 3.
            case R.id.img_star1:
                imgStar1.setImageResource(R.drawable.star_on);
                imgStar2.setImageResource(R.drawable.star_off);
                imgStar3.setImageResource(R.drawable.star_off);
                imgStar4.setImageResource(R.drawable.star_off);
                imgStar5.setImageResource(R.drawable.star_off);
                starLevel=1;
                break;
            case R.id.img_star2:
                imgStar1.setImageResource(R.drawable.star_on);
                imgStar2.setImageResource(R.drawable.star_on);
                imgStar3.setImageResource(R.drawable.star_off);
                imgStar4.setImageResource(R.drawable.star_off);
                imgStar5.setImageResource(R.drawable.star_off);
                starLevel=2;
                break;
            case R.id.img_star3:
                imgStar1.setImageResource(R.drawable.star_on);
                imgStar2.setImageResource(R.drawable.star_on);
                imgStar3.setImageResource(R.drawable.star_on);
                imgStar4.setImageResource(R.drawable.star_off);
                imgStar5.setImageResource(R.drawable.star_off);
                starLevel=3;
                break;
            case R.id.img_star4:
                imgStar1.setImageResource(R.drawable.star_on);
                imgStar2.setImageResource(R.drawable.star_on);
                imgStar3.setImageResource(R.drawable.star_on);
                imgStar4.setImageResource(R.drawable.star_on);
                imgStar5.setImageResource(R.drawable.star_off);
                starLevel=4;
                break;
            case R.id.img_star5:
                imgStar1.setImageResource(R.drawable.star_on);
                imgStar2.setImageResource(R.drawable.star_on);
                imgStar3.setImageResource(R.drawable.star_on);
                imgStar4.setImageResource(R.drawable.star_on);
                imgStar5.setImageResource(R.drawable.star_on);
                starLevel=5;
                break;
            case R.id.title_back:
                // The dialog is built only on first use and then reused. Whichever of this path or
                // onKeyDown builds it first fixes its message, because the other path finds it
                // non-null.
                if (yesOrNo_Dialog == null) {
                    clickListener = new DHClickListener();
                    yesOrNo_Dialog = new YesOrNos_Dialog(CommentActivity.this, R.style.MyDialog_backEnable2, clickListener,
                            null, "提示", Util.ToDBC("返回操作您填写的意见将不会保存，您确定此操作吗？"));
                }
                yesOrNo_Dialog.show();
                break;

        }
        // Runs after every case, so the label always shows the current level, e.g. "4星". The
        // validation returns above exit before reaching it.
        tv_rate.setText(starLevel+"星");
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }
    /**
     * Passed to the confirmation dialog as its click listener. Any click routed to it closes the
     * activity without saving anything.
     */
    class DHClickListener implements View.OnClickListener {
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            finish();

        }
    }

    /**
     * Builds the form fields under "sp."-prefixed keys, adds the stored session ID as "sid" and
     * posts them to Config.GRADE_COACH. The callback runs later with either the response body or a
     * failure string.
     */
    public void gradeCoach(String coachID,String score,String userID,String comment) {


        Map<String, String> maps = new MyHashMap();
        maps.put("sp.CoachID",coachID);
        maps.put("sp.Score",score);
        maps.put("sp.UsersID",userID);
        maps.put("sp.Input",comment);
        maps.put("sid",mUserPreference.getSessionID());

        MyVolley volley = new MyVolley();

        volley.sendRequest(Config.GRADE_COACH, maps, "post", CommentActivity.this, new MyVolley.MyVolleyCallBack() {
            @Override
            public void successCallBack(String result,int newOrCache) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // An "error" of 0 means success. getInt("data") throws if that field is
                    // missing or not an int, which sends control to the catch block and its toast
                    // instead of finish().
                    if (jsonObject.getInt("error") == 0) {


                        jsonObject.getInt("data");
                        finish();

                    } else {
                        // Fallback text used when "errorMsg" is absent or empty. The server's
                        // duplicate-rating message is swapped for a friendlier toast, and any
                        // other message is shown as sent.
                        String error = "数据加载失败";
                        if (!"".equals(jsonObject.optString("errorMsg", ""))) {
                            error = jsonObject.getString("errorMsg");
                        }
                        if(error.equals("重复评分")) {
                            Toast.makeText(getApplicationContext(),"您已经评价过了",Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // Any parse or field error in the reply ends here and shows a generic
                    // request-failed toast.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"请求发送失败，请检查获取是否通畅",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failCallBack(String result) {
                // On transport failure, the string the library hands back is shown unchanged.
                Toast.makeText(getApplicationContext(),result,Toast.LENGTH_SHORT).show();
            }
        }, true);


    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first ACTION_DOWN of the back key, with repeat count 0, is intercepted.
        // Returning true consumes it, so the activity stays open until the dialog confirms. Every
        // other key goes to the default handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getRepeatCount() == 0)) {
            if (yesOrNo_Dialog == null) {
                clickListener = new DHClickListener();
                yesOrNo_Dialog = new YesOrNos_Dialog(CommentActivity.this, R.style.MyDialog_backEnable2, clickListener,
                        null, "提示", Util.ToDBC("返回操作您填写的评价将不会保存，您确定此操作吗？"));
            }
            yesOrNo_Dialog.show();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
