/*
 * Shows three auto-share toggle rows, each backed by a boolean preference from Keys.source(this)
 * that counts as true when unset. onCreate finds the check icons and syncs each one to its stored
 * value. It then routes row clicks through onClick to toggleShareIcon with the matching key and
 * icon. The icon fields must be set before any click arrives, and the footer back item ends the
 * activity.
 */
package com.zenvomex.mooker.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvomex.mooker.BaseActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.Keys;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.TitleLayout;
import com.zenvomex.mooker.widget.style.ModelUtility;

public class SettingShareActivity extends BaseActivity implements View.OnClickListener,CommonFooterView.OnNavClickListener {

	/**
	 * Rows are the click targets, and onClick tells them apart by view id.
	 */
	private RelativeLayout sinaRow;
	private RelativeLayout tencentRow;
	private RelativeLayout qzoneRow;

	/**
	 * Kept as fields so onClick can change visibility after onCreate returns; a null icon makes
	 * both updateShareIcon and toggleShareIcon do nothing.
	 */
	private ImageView sinaIcon;
	private ImageView tencentIcon;
	private ImageView qzoneIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_share_activity);
		
		CommonFooterView cfv = (CommonFooterView) findViewById(R.id.common_footer);
		cfv.addFromLeft(R.drawable.btn_header_back);
		cfv.setOnNavClickListener(this);
		
		TitleLayout titleView = (TitleLayout)findViewById(R.id.title_layout);
		titleView.setTitleLabel(getResources().getString(R.string.app_settings));
		
		TextView sinaText = (TextView)findViewById(R.id.setting_share_label_sina);
		TextView tencentText = (TextView)findViewById(R.id.setting_share_label_tencent);
		TextView qzoneText = (TextView)findViewById(R.id.setting_share_label_qzone);

		sinaIcon = (ImageView) findViewById(R.id.setting_share_icon_sina);
		tencentIcon = (ImageView) findViewById(R.id.setting_share_icon_tencent);
		qzoneIcon = (ImageView) findViewById(R.id.setting_share_icon_qzone);

		// The icons must be found before this, and these keys must match the ones onClick passes,
		// or display and toggle would use different preferences.
		updateShareIcon("setting_auto_share_sina", sinaIcon);
		updateShareIcon("setting_auto_share_tencent", tencentIcon);
		updateShareIcon("setting_auto_share_qzone", qzoneIcon);

		sinaRow = (RelativeLayout) findViewById(R.id.setting_share_row_sina);
		tencentRow = (RelativeLayout) findViewById(R.id.setting_share_row_tencent);
		qzoneRow = (RelativeLayout) findViewById(R.id.setting_share_row_qzone);

		sinaRow.setOnClickListener(this);
		tencentRow.setOnClickListener(this);
		qzoneRow.setOnClickListener(this);
		
		Fonts.defaultFont(sinaText);
		Fonts.defaultFont(tencentText);
		Fonts.defaultFont(qzoneText);
		
		//布局使用配置文件配色
		ModelUtility.checkBg(findViewById(R.id.setting_entry_root_wrap));
		
		ModelUtility.checkBg(sinaRow, R.drawable.ic_row_single);
		ModelUtility.checkBg(tencentRow, R.drawable.ic_row_single);
		ModelUtility.checkBg(qzoneRow, R.drawable.ic_row_single);
		
		ModelUtility.checkWithLightColor((TextView)findViewById(R.id.setting_share_label_sina));
		ModelUtility.checkWithLightColor((TextView)findViewById(R.id.setting_share_label_tencent));
		ModelUtility.checkWithLightColor((TextView)findViewById(R.id.setting_share_label_qzone));
	}

	/**
	 * Shows the checked drawable when the stored value is true or absent, and hides the icon with
	 * GONE otherwise.
	 */
	private void updateShareIcon(String key, ImageView shareIcon) {
		if (shareIcon != null) {
			if (Keys.source(this).getBoolean(key, true)) {
				shareIcon.setVisibility(View.VISIBLE);
				shareIcon.setBackgroundResource(R.drawable.ic_check_on);
			} else {
				shareIcon.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_share_row_sina:
			toggleShareIcon("setting_auto_share_sina", sinaIcon);
			break;
		case R.id.setting_share_row_tencent:
			toggleShareIcon("setting_auto_share_tencent", tencentIcon);
			break;

		case R.id.setting_share_row_qzone:
			toggleShareIcon("setting_auto_share_qzone", qzoneIcon);
			break;
		}
	}

	/**
	 * Uses the same true default as updateShareIcon, so an unset key reads as checked: the first
	 * tap hides the icon and stores false. commit writes synchronously, so the new value is saved
	 * before the method returns.
	 */
	private void toggleShareIcon(String key, ImageView shareIcon) {
		if (shareIcon != null) {
			SharedPreferences preferences = Keys.source(this);
			boolean isChecked = preferences.getBoolean(key, true);
			if (isChecked) {
				shareIcon.setVisibility(View.GONE);
			} else {
				shareIcon.setVisibility(View.VISIBLE);
				shareIcon.setBackgroundResource(R.drawable.ic_check_on);
			}
			SharedPreferences.Editor e = preferences.edit();
			e.putBoolean(key, !isChecked);
			e.commit();
		}
	}
	/**
	 * Finishes only when the clicked view's id equals the drawable resource passed to addFromLeft
	 * in onCreate.
	 */
	@Override
	public void onItemClick(View v, int id, CommonFooterView cfv) {
		if(R.drawable.btn_header_back == v.getId()){
			
			finish();
		}
	}

}
