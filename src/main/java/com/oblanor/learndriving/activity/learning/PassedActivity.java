/*
 * Shows a confirmation prompt for a passed subject, with the subject name taken from the
 * "subjectName" intent extra. Both buttons only close the screen, and neither sets a result.
 */
package com.oblanor.learndriving.activity.learning;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;

public class PassedActivity extends BaseActivity implements View.OnClickListener
{
	private Intent mIntent;
	private Button btnCancel;
	private Button btnSure;
	private TextView tvPayPrompt;
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.layout_passed );
		
		mIntent = getIntent();
		init();
	}
	private void init(){
		// The empty default lets the prompt still be formatted when there is no intent.
		String subjectName = "";
		tvPayPrompt = (TextView) findViewById( R.id.tv_pay_prompt );
		if( mIntent != null )
			subjectName = mIntent.getExtras().getString( "subjectName" );
		// subjectName fills the format argument of passed_confirm_prompt.
		tvPayPrompt.setText( getString( R.string.passed_confirm_prompt, subjectName));
		
		btnCancel = (Button) findViewById( R.id.btn_cancel );
		btnSure = (Button) findViewById( R.id.btn_sure );
		
		btnCancel.setOnClickListener( this );
		btnSure.setOnClickListener( this );
	}

	@Override
	public void onClick( View v )
	{
		// Both cancel and sure end in finish(), and other ids are ignored.
		switch( v.getId() )
		{
			case R.id.btn_cancel:
				finish();
				break;
			case R.id.btn_sure:
				finish();
				break;
			default:
		}
	}
	
	@Override
	public void onDestroy ()
	{
		super.onDestroy();
	}
}
