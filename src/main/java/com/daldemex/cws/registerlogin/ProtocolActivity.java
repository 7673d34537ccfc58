/*
 * Shows the service agreement. The HTML asset protocole.html is read into one string and rendered
 * into a TextView with Html.fromHtml. The top bar title comes from the "title" extra, falling back
 * to a string resource, and the back button uses ProtocolBackListener. When the "from" extra
 * equals IOVRegisterActivity (case ignored), the bottom view is removed from the layout.
 */
package com.daldemex.cws.registerlogin;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daldemex.cws.R;
import com.daldemex.cws.usersettings.GeneralBottomView;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ProtocolActivity extends Activity {
	private String title;
	private String from;
	private TextView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.protocol);
		// Extras have to be read first, because initTopBar and the "from" check both depend on
		// title and from.
		readIntentExtras();
		initTopBar();
		if ( this.from != null && from.equalsIgnoreCase("IOVRegisterActivity") ) {
			hideBottomView(false);		
		} 
		initContent();
	}

	private void readIntentExtras() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			this.title = bundle.getString("title");
			this.from = bundle.getString("from");
		}
	}

	private void initContent() {
		contentView = (TextView) this.findViewById(R.id.protocal_txt);
		contentView.setText(Html.fromHtml(readAssetText("protocole.html")));

		if ( this.title != null) {
			if( !title.equalsIgnoreCase(" dd") && title.equalsIgnoreCase("dd ")) {
			}
		}
	}
	
	private void hideBottomView( boolean bottomFlag) {
		if (bottomFlag == false) {
			GeneralBottomView bottomView = 
					(GeneralBottomView) this
							.findViewById(R.id.protocol_bottom);
			bottomView.setVisibility(View.INVISIBLE);
			// GONE is the value that remains, so the bottom view also gives up its layout space.
			bottomView.setVisibility(View.GONE);
		}
	}

	private void initTopBar() {
		ImageButton backImgBtn = (ImageButton) this.findViewById(R.id.imgbtn_back_icon);
		backImgBtn.setImageResource(R.drawable.back);
		backImgBtn.setOnClickListener(new ProtocolBackListener(this));
		ImageButton forwardImg = (ImageButton) this.findViewById(R.id.imgbtn_forward_icon);
		TextView viewTitle = (TextView) this.findViewById(R.id.textview_topview_title);
		forwardImg.setVisibility(View.GONE);
		if ( this.title != null ) {
			viewTitle.setText(this.title);
		} else {
		    viewTitle.setText(R.string.usersetting_usercenter_myaddr);
		}
	
	}
	
	/**
	 * Lines are joined without their line breaks, so lines "a" and "b" become "ab". On any
	 * IOException it returns whatever was read so far, which may be "". Only the asset stream is
	 * closed in finally, and the readers wrap that same stream.
	 */
	private String readAssetText(String name) {
		String inputLine = null;
		String resultString = "";
		AssetManager assets = getAssets();
		InputStream istr = null;
		try {
			istr = assets.open(name);

			InputStreamReader instreamReader = new InputStreamReader(istr,
					"UTF-8");
			BufferedReader reader = new BufferedReader(instreamReader);
			while ((inputLine = reader.readLine()) != null) {

				resultString += inputLine;

			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (istr != null) {
				try {
					istr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return resultString;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
