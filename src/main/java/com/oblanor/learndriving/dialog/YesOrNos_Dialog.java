/*
 * Shows a two-button confirm dialog built from the yess_or_no_dialog layout that fills in only the
 * body text. The constructor stores the listeners and the body. onCreate then wires the buttons
 * and calls init to write the body. The no button falls back to a plain dismiss when no listener
 * for it is supplied.
 */
package com.oblanor.learndriving.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.oblanor.learndriving.R;

public class YesOrNos_Dialog extends Dialog {
    private Context context;
    private Button btn_yes, btn_no;
    private TextView tv_line1, tv_body;
    private View.OnClickListener onClickListener, QuXiaoonClickListener;
    private String body;

    /**
     * Keeps the body string and both listeners for onCreate, which runs later when the dialog is
     * shown.
     */
    public YesOrNos_Dialog(Context context, int theme, View.OnClickListener onClickListener, View.OnClickListener QuXiaoonClickListener, String title, String body) {
        super(context, theme);
        this.context = context;
        this.onClickListener = onClickListener;
        this.QuXiaoonClickListener = QuXiaoonClickListener;
        this.body = body;

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yess_or_no_dialog); // 需要传递的dialog布局样式
        btn_yes = (Button) findViewById(R.id.btn_exit_yes);
        btn_no = (Button) findViewById(R.id.btn_exit_no);
        // The yes listener is set as passed, so any closing on yes has to happen inside the
        // caller's listener.
        btn_yes.setOnClickListener(onClickListener);
        if (QuXiaoonClickListener != null) {
            btn_no.setOnClickListener(QuXiaoonClickListener);
        } else {
            btn_no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        tv_body = (TextView) this.findViewById(R.id.tv_body);
        init();
    }

    /**
     * Has no effect before onCreate, since tv_body is null until then.
     */
    public void setBody(String body) {
        if (tv_body != null) {
            tv_body.setText(body);
        }
    }

    public void init() {
        tv_body.setText(body);
    }
}
