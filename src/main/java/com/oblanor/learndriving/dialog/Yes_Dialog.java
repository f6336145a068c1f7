/*
 * Shows a one-button notice from the yes_dialog layout. The title and body are stored at
 * construction and written into their views once onCreate runs. The button uses the caller's
 * listener, or dismisses when that is null. Outside-touch cancelling is not changed here.
 */
package com.oblanor.learndriving.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oblanor.learndriving.R;

public class Yes_Dialog extends Dialog {
    private Context context;
    private TextView btn_yes, tv_title, tv_body;
    private View.OnClickListener QuXiaoonClickListener;
    private String title, body;

    public Yes_Dialog(Context context, int theme, View.OnClickListener QuXiaoonClickListener, String title, String body) {
        super(context, theme);
        this.context = context;
        this.QuXiaoonClickListener = QuXiaoonClickListener;
        this.title = title;
        this.body = body;

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yes_dialog); // 需要传递的dialog布局样式
        btn_yes = (TextView) findViewById(R.id.btn_exit_yes);

        // With a custom listener the dialog no longer closes by itself, so the listener must
        // dismiss it.
        if (QuXiaoonClickListener != null) {
            btn_yes.setOnClickListener(QuXiaoonClickListener);
        } else {
            btn_yes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_body = (TextView) this.findViewById(R.id.tv_body);
        init();
    }

    /**
     * Safe to call at any time, but it only takes effect after onCreate has found tv_body, and it
     * does not replace the stored body.
     */
    public void setBody(String body) {
        if (tv_body != null) {
            tv_body.setText(body);
        }
    }

    /**
     * Must follow onCreate, because it writes straight into the views found there.
     */
    public void init() {
        tv_title.setText(title);
        tv_body.setText(body);
    }
}
