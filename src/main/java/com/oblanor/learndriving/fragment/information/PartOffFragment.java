/*
 * Shows the offline payment screen, whose one button asks the server for a payment method and
 * shows the reply in a toast. onCreateView inflates the layout once and reuses it, and each call
 * rebinds the preferences and the button listener through findviews. A click calls payMethod with
 * the stored user id, and payMethod sends a GET request with the session id and reports the
 * result, the server's error text or a generic failure message.
 */
package com.oblanor.learndriving.fragment.information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseFragment;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;

import java.util.Map;

import org.json.JSONObject;

/* 线下
 * */
public class PartOffFragment extends BaseFragment {

    /**
     * Kept across onCreateView calls, so the same view tree is returned whenever the fragment's
     * view is recreated.
     */
    private View mView;
    private Button btnOfflineSeePayments;
    private LearnDrivingPreferences mLearnDrivingPreferences;
    private LearnDrivingPreferences.UserPreference mUserPreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_offline_pays, container, false);
        } else {
            // A view can have only one parent, so the cached view is detached from its old
            // container before it is returned again.
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        }
        findviews();
        return mView;
    }

    public void findviews() {
        // The preferences are read again on each onCreateView, so payMethod uses the session and
        // user id stored at that moment.
        mLearnDrivingPreferences = new LearnDrivingPreferences(getActivity());
        mUserPreference = mLearnDrivingPreferences.getUserPreference();
        btnOfflineSeePayments = (Button) mView.findViewById(R.id.btn_offline_see_payments);
        btnOfflineSeePayments.setOnClickListener(new MyOnClick());
    }

    //获取支付方式
    public void payMethod(String orderID, String userID) {
        // Keys carry the "sp." prefix except sid, which is the session id from the user
        // preferences.
        Map<String, String> params = new MyHashMap();
        params.put("sp.OrderID", orderID);
        params.put("sp.UserID", userID);
        params.put("sid", mUserPreference.getSessionID());
        // Uses a new MyVolley for each call and passes true as the last argument, the same flag
        // getPostList passes as isLoadCache.
        MyVolley myVolley = new MyVolley();
        myVolley.sendRequest(Config.PAY_METHOD, params, "get", getActivity(), new MyVolley.MyVolleyCallBack() {

            @Override
            public void successCallBack(String json, int cacheOrNew) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt("error") == 0) {
                        // data must be an integer. Any other value throws, and the catch block
                        // shows the generic failure toast instead.
                        int jsonData = jsonObject.getInt("data");
                        Toast.makeText(getActivity(), "查看支付方式返回：" + jsonData, Toast.LENGTH_SHORT).show();

                    } else {
                        String toastMsg;
                        // A missing or empty errorMsg falls back to the generic message, so the
                        // toast is never blank.
                        if ("".equals(jsonObject.optString("errorMsg", ""))) {
                            toastMsg = "数据加载失败";
                        } else {
                            toastMsg = jsonObject.getString("errorMsg");
                        }
                        Toast.makeText(getActivity(), toastMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "请求发送失败，请检查获取是否通畅", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failCallBack(String result) {
                // The failure text from MyVolley is shown as it is, unlike getPostList, which
                // shows a fixed message.
                Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
            }
        }, true);
    }

    class MyOnClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_offline_see_payments:
                    // The order id is the literal "1", not a value read from the screen or from
                    // the preferences.
                    payMethod("1", mUserPreference.getID());
                    break;
                default:
                    break;
            }
        }

    }
}
