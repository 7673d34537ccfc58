/*
 * Shows and edits the signed-in user's profile. On creation and on each resume it requests the
 * profile, and the reply fills the text rows and the personalInfo field. Tapping a row opens a
 * dialog or another activity. Dialog callbacks send a one-field save through saveField, and the
 * save reply updates personalInfo and the matching row. An avatar change runs camera or gallery,
 * then a crop, then a JPEG write to the icon file and an upload; the upload reply stores the
 * returned path and redraws the avatar from that local file.
 */
package com.daldemex.cws.usersettings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.cws.AppLog;
import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.PrefsStore;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.IovBaseRequest;
import com.daldemex.cws.dataparse.datatype.PersonalInfoRequestResult;
import com.daldemex.cws.dataparse.datatype.SavePersonalInfoRequest;
import com.daldemex.cws.dataparse.datatype.SavePersonalInfoRequestResult;
import com.daldemex.cws.dataparse.datatype.UserIconModifyRequest;
import com.daldemex.cws.dataparse.datatype.UserIconModifyRequestResult;
import com.daldemex.cws.registerlogin.ResetPwdActivity;
import com.daldemex.cws.views.CityWheelDialog;
import com.daldemex.cws.views.DataWheelDialog;
import com.daldemex.cws.views.EditDialog;
import com.daldemex.cws.views.SexDialog;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.daldemex.utils.ScreenShotUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as the listener for every dialog it opens and as the RequestCallback for every request it
 * starts, so all results come back to the methods below on this one instance.
 */
public class PersonalInfoActivity extends Activity implements View.OnClickListener, CityWheelDialog.LocationSelectionListener,
		DataWheelDialog.DateSelectionListener, EditDialog.SubmitListener, SexDialog.OnSexSelectListener, RequestCallback {

	private static final String TAG = "PersonalInfoActivity";
	/**
	 * Starting point of the birthday wheel, 2000-01-01 by default. parseBirthday overwrites all
	 * three only when the birthday row holds three dash-separated parts, and the values persist
	 * between openings.
	 */
	private int birthYear = 2000;
	private int birthMonth = 1;
	private int birthDay = 1;

	private RelativeLayout avatarLayout;
	private ImageView avatarImage;

	private RelativeLayout nicknameLayout;
	private RelativeLayout realNameLayout;
	private RelativeLayout sexLayout;
	private RelativeLayout cityLayout;
	private RelativeLayout addressLayout;
	private RelativeLayout resetPasswordLayout;
	private RelativeLayout mobileLayout;
	private RelativeLayout birthdayLayout;
	
	private TextView nicknameText;
	private TextView realNameText;
	private TextView sexText;
	private TextView cityText;
	private TextView mobileText;
	private TextView birthdayText;

	/**
	 * Reset to the current time when the birthday row is tapped, and set by formatDate's parse.
	 */
	private Date selectedDate;

	private DataWheelDialog birthdayDialog;

	/**
	 * Null until the first profile reply or first save reply arrives; dialogs use it to preselect
	 * values, and onSubmit sends nothing while it is null.
	 */
	private PersonalInfoRequestResult.PersonalInfo personalInfo;
	
	/**
	 * Its token is sent with the profile load and the icon upload.
	 */
	private LoginInfo loginInfo;


	/**
	 * Request codes onActivityResult switches on; the three values must stay distinct for the
	 * branches to be told apart.
	 */
	private static final int REQUEST_CAPTURE = 0;
	private static final int REQUEST_PICK = 1;
	private static final int REQUEST_CROP = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_info);
		initTitleBar();
		initViews();
		// Must be set before loadPersonalInfo, which reads the token from it.
		loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		loadPersonalInfo();
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		avatarLayout = (RelativeLayout) this.findViewById(R.id.usersetting_personal_img_re);
		avatarLayout.setOnClickListener(this);

		this.nicknameText = (TextView) this.findViewById(R.id.usersetting_userinfo_nickname_txt);
		this.realNameText = (TextView) this.findViewById(R.id.usersetting_userinfo_name_txt);
		this.sexText = (TextView) this.findViewById(R.id.usersetting_userinfo_sex_txt);
		this.cityText = (TextView) this.findViewById(R.id.usersetting_userinfo_city_txt);
		this.mobileText = (TextView) this.findViewById(R.id.usersetting_userinfo_mobile_txt);
		this.birthdayText = (TextView) this.findViewById(R.id.usersetting_userinfo_birthday_txt);
		
		// Placeholder texts stay until a profile reply replaces them; the birthday placeholder
		// does not split into three parts, so the wheel keeps its default date.
		nicknameText.setText("请完善");
		realNameText.setText("请完善");
		sexText.setText("请选择");
		cityText.setText("请选择");
		mobileText.setText("");
		birthdayText.setText("请选择");

		nicknameLayout = (RelativeLayout) this.findViewById(R.id.usersetting_userinfo_nickname_re);
		realNameLayout = (RelativeLayout) this.findViewById(R.id.usersetting_userinfo_name_re);
		sexLayout = (RelativeLayout) this.findViewById(R.id.usersetting_userinfo_sex_re);
		cityLayout = (RelativeLayout) this.findViewById(R.id.usersetting_userinfo_city_re);
		addressLayout = (RelativeLayout) this.findViewById(R.id.usersetting_userinfo_addr_re);
		resetPasswordLayout = (RelativeLayout) this.findViewById(R.id.usersetting_userinfo_resetpsw_re);
		// The mobile row is looked up but gets no click listener below, so the number is
		// display-only.
		mobileLayout = (RelativeLayout) this.findViewById(R.id.usersetting_userinfo_mobile_re);
		birthdayLayout = (RelativeLayout) this.findViewById(R.id.usersetting_userinfo_birthday_re);

		nicknameLayout.setOnClickListener(this);
		realNameLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		resetPasswordLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);

		this.avatarImage = (ImageView) this.findViewById(R.id.usersetting_userinfo_userimg);
		avatarImage.setImageDrawable(this.getResources().getDrawable(R.drawable.mainpage_user_photo));
		avatarImage.setBackgroundResource(R.drawable.ring_bg);
		avatarImage.setPadding(3, 3, 3, 3);

		// Called after the default drawable is set, so whatever DeviceInfo applies takes
		// precedence over it.
		DeviceInfo.setUserIcon(this, avatarImage, null);
	}

	@SuppressLint("SimpleDateFormat")
	private String formatDate(String dateText) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			this.selectedDate = dateFormat.parse(dateText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateFormat.format(this.selectedDate);
	}

	private void loadPersonalInfo() {
		// The empty PersonalInfoRequestResult handed to ServerRequest is the type the reply
		// arrives as, which is what routes it to the profile branch of onReplyValidData.
		IovBaseRequest request = new IovBaseRequest(loginInfo.getToken().access_token, "90133968", "user", "info", DeviceInfo.currentTimeSeconds());
		PersonalInfoRequestResult result = new PersonalInfoRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), serverRequest);
	}

	private void uploadUserIcon(String imgPath) {
		// Uses the same "infoSave" action as field saves but with field "avatar", an empty value
		// and the local file path; the reply comes back as UserIconModifyRequestResult.
		UserIconModifyRequest request = new UserIconModifyRequest(loginInfo.getToken().access_token, "90133968", "user", "infoSave",
				DeviceInfo.currentTimeSeconds(), "avatar", "", imgPath);
		UserIconModifyRequestResult result = new UserIconModifyRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), serverRequest);
	}

	/**
	 * The tag set on the dialog is handed back in onSubmit to tell which field was edited; the
	 * current value is prefilled only once a profile has loaded, and any other type shows nothing.
	 */
	private void showEditDialog(int type) {
		EditDialog editDialog = new EditDialog(this, R.style.dialog);
		switch (type) {
		case Variate.NICKNAME:
			editDialog.setTag(Variate.NICKNAME);
			editDialog.setTitleText("请输入您的昵称");
			editDialog.setSubmitListener(this);
			if (this.personalInfo != null) {
				editDialog.setEditText(personalInfo.nickname);
			}
			editDialog.show();
			break;

		case Variate.REAL_NAME:
			editDialog.setTag(Variate.REAL_NAME);
			editDialog.setTitleText("请输入您的姓名");
			editDialog.setSubmitListener(this);
			if (this.personalInfo != null) {
				editDialog.setEditText(personalInfo.realname);
			}
			editDialog.show();
			break;

		default:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	private void showAvatarOptions() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogLayout = inflater.inflate(R.layout.personal_option_popupwindow, null);
		// A full-screen focusable popup; the empty BitmapDrawable background together with
		// setOutsideTouchable lets a touch outside the content dismiss it.
		PopupWindow dialog = new PopupWindow(dialogLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				true);

		dialog.setBackgroundDrawable(new BitmapDrawable());
		dialog.setOutsideTouchable(true);
		dialog.setAnimationStyle(R.style.dline_option_window_Animation);

		Button galleryButton = (Button) dialogLayout.findViewById(R.id.personal_option_add_pic);
		// The gallery, cancel and camera listeners each receive the activity and the popup.
		galleryButton.setOnClickListener(new PersonalInfoGalleryListener(this, dialog));

		Button cancelButton = (Button) dialogLayout.findViewById(R.id.personal_option_cancle);
		cancelButton.setOnClickListener(new PopupDismissListener(this, dialog));

		Button cameraButton = (Button) dialogLayout.findViewById(R.id.personal_option_add_cam);
		cameraButton.setOnClickListener(new PersonalInfoCameraListener(this, dialog));

		dialog.showAtLocation(galleryButton, Gravity.CENTER, 0, 0);
	}

	
	/**
	 * Sends one name/value pair; the reply carries the name back, which onReplyValidData uses to
	 * pick the row to update. It reads a fresh LoginInfo rather than the cached field and passes
	 * the activity itself as context.
	 */
	private void saveField(String fieldName,String fieldValue) {
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		SavePersonalInfoRequest request = new SavePersonalInfoRequest(loginInfo.getToken().access_token, "90133968", "user", "infoSave", DeviceInfo.currentTimeSeconds(),
				fieldName, fieldValue);
		SavePersonalInfoRequestResult result = new SavePersonalInfoRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(this, serverRequest);
	}
	
	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.w(TAG, "onActivityResult ...");
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are dropped for every request code.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

        if (requestCode == REQUEST_CAPTURE) {

			Log.d(TAG, "crop user icon above kitkat, data=" + data);
			Uri originalUri = null;
			// When the camera returns an intent its URI is cropped; otherwise the photo is taken
			// to be at the icon file path and that file is cropped.
			if (data != null) {
				originalUri = data.getData();
				System.out.println("Data");
			} else { // 没有相机没有返回相机拍照的照片
				System.out.println("File");
				String filePath = IconFileHelper.getIconFilePath(PersonalInfoActivity.this);
				originalUri = Uri.fromFile(new File(filePath));
			}
			IconFileHelper.startCrop(PersonalInfoActivity.this, originalUri);

		} else if (requestCode == REQUEST_PICK) {

			Uri originalUri = data.getData();

			Log.d(TAG, "crop user icon above kitkat, uri=" + originalUri);
			// The picked URI is resolved to a file path and passed on as a file URI.
			String iconPath = IconFileHelper.getPathFromUri(PersonalInfoActivity.this, originalUri);
			File file = new File(iconPath);

			IconFileHelper.startCrop(PersonalInfoActivity.this, Uri.fromFile(file));

		} else if (requestCode == REQUEST_CROP) {

			// 通过getParcelableExtra(extra) 来获得返回的图片
			Bitmap bmp = data.getParcelableExtra("data");
			// The cropped bitmap overwrites the icon file as a quality-100 JPEG; the upload starts
			// only when compress reports success.
			File iconFile = new File(IconFileHelper.getIconFilePath(PersonalInfoActivity.this));
			try (FileOutputStream os = new FileOutputStream(iconFile)) {
				boolean saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
				if (saved) {
					Log.i(TAG, "new user icon save success , so try to upload !");
					// Flushed and closed before uploading so the file is complete when it is read;
					// the resource block's own close then has nothing left to do.
					os.flush();
					os.close();
					uploadUserIcon(IconFileHelper.getIconFilePath(PersonalInfoActivity.this));
				}
			} catch (Exception e) {
				Log.w(TAG, "new user icon save failed, " + e.toString());
				e.printStackTrace();
			}
		}
	}

	private void initTitleBar() {

		// The back button closes the page through PersonalInfoCloseListener, and the right-hand
		// image button is hidden.
		ImageButton titleBack = (ImageButton) findViewById(R.id.title_back);
		titleBack.setImageResource(R.drawable.back);

		titleBack.setOnClickListener(new PersonalInfoCloseListener(this));

		ImageButton titleRight = (ImageButton) findViewById(R.id.title_right);
		titleRight.setVisibility(View.GONE);

		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText("个人资料");

		TextView rightButton = (TextView) findViewById(R.id.title_right_txt);

	}

	@Override
	protected void onResume() {
		// Reloads on every resume, so the rows refresh when returning from the address or password
		// page; the analytics resume pairs with the call in onPause.
		loadPersonalInfo();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.usersetting_personal_img_re:
			showAvatarOptions();
			break;
		case R.id.usersetting_userinfo_nickname_re:
			showEditDialog(Variate.NICKNAME);
			break;
		case R.id.usersetting_userinfo_name_re:
			showEditDialog(Variate.REAL_NAME);
			break;
		case R.id.usersetting_userinfo_sex_re:
			if (personalInfo != null) {
				showSexDialog(personalInfo.sex);
			} else {
                // With no profile loaded the sex dialog gets 3, a code none of the 0/1/2 labels in
                // onReplyValidData use.
                showSexDialog(3);
			}
			break;
		case R.id.usersetting_userinfo_birthday_re:
			selectedDate = new Date(System.currentTimeMillis());
			// The wheel opens at the date shown in the row, e.g. "1990-05-17" gives 1990, 5, 17; a
			// placeholder leaves the last parsed or default values.
			this.parseBirthday(birthdayText.getText().toString());
			birthdayDialog = new DataWheelDialog(this, R.style.dialog);
			birthdayDialog.setDate(birthYear, birthMonth, birthDay);
			birthdayDialog.setAnchorView(v);
			birthdayDialog.setListener(this);
			birthdayDialog.show();
			break;
		case R.id.usersetting_userinfo_city_re:
			showCityDialog();
			break;
		case R.id.usersetting_userinfo_addr_re:
			openAddressPage();
			break;
		case R.id.usersetting_userinfo_resetpsw_re:
			openResetPassword();
			break;
		default:
			break;
		}
	}

	/**
	 * Only a text with exactly three dash parts is used; parseInt drops leading zeros, so "05"
	 * becomes 5.
	 */
	private void parseBirthday(String birthday) {
		if (birthday.split("-").length == 3) {
			String[] parts = birthday.split("-");
			this.birthYear = Integer.parseInt(parts[0]);
			this.birthMonth = Integer.parseInt(parts[1]);
			this.birthDay = Integer.parseInt(parts[2]);
		}
	}

	private void openAddressPage() {
		Intent intent = new Intent();
		intent.setClass(PersonalInfoActivity.this, MyAddrActivity.class);
		startActivity(intent);
	}

	private void openResetPassword() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// ResetPwdActivity receives its title through the "title" extra.
		bundle.putString("title", "修改密码");
		intent.putExtras(bundle);
		intent.setClass(PersonalInfoActivity.this, ResetPwdActivity.class);
		startActivity(intent);
	}

	private void showCityDialog() {
		CityWheelDialog dialog = new CityWheelDialog(this, R.style.dialog);
		// A preselection is set only when a profile has loaded, and always before initViews.
		if (this.personalInfo != null) {
			dialog.setSelection(personalInfo.province_id, personalInfo.city_id);
		}
		dialog.initViews();
		dialog.setSelectionListener(this);
		dialog.show();
	}

	@Override
	public void onCitySelected(int provinceId, int cityId) {
		// Only the city id is sent; the save reply supplies the province and city names and ids
		// that update the row.
		this.saveField("city", String.valueOf(cityId));
	}

	@Override
	public void onLocationSelected(String location) {
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onReplyValidData(RequestResult serverResult) {

		// Replies are told apart only by their result type, so every request started here must use
		// a distinct result class for its reply to reach the right branch. A profile reply without
		// data keeps the profile shown.
		if (serverResult instanceof PersonalInfoRequestResult && ((PersonalInfoRequestResult) serverResult).data != null) {
			this.personalInfo = ((PersonalInfoRequestResult) serverResult).data;
			// A null or empty nickname shows the placeholder, yet the raw value is still written
			// to PrefsStore.
			if (this.personalInfo.nickname != null && this.personalInfo.nickname.length() > 0) {
				this.nicknameText.setText(personalInfo.nickname);
			} else {
				this.nicknameText.setText("请完善");
			}
			
			PrefsStore.setNickName(this, this.personalInfo.nickname);
			this.realNameText.setText(personalInfo.realname);
			// Sex codes 1, 2 and 0 each have a label; any other code leaves the row text as it
			// was.
			if (this.personalInfo.sex == 1) {
				this.sexText.setText("男");
			} else if (this.personalInfo.sex == 2) {
				this.sexText.setText("女");
			} else if (this.personalInfo.sex == 0) {
				this.sexText.setText("未知性别");
			}
			// Here personalInfo.city is the city alone, and the row joins province and city with
			// three spaces.
			this.cityText.setText(this.personalInfo.province + "   " + this.personalInfo.city);
			this.mobileText.setText(this.personalInfo.mobile);
			this.birthdayText.setText(this.personalInfo.birthday);
			
		} else if (serverResult instanceof SavePersonalInfoRequestResult) {
			
			SavePersonalInfoRequestResult result = (SavePersonalInfoRequestResult) serverResult;
			// Sex and city can be saved before the profile has loaded; their replies then fill an
			// empty one.
			if (personalInfo == null) {
				personalInfo = new PersonalInfoRequestResult().new PersonalInfo();
			}
			// A field name with no branch here, such as "birthday", updates nothing; the birthday
			// row is set directly in onDateChosen.
			if (result.variate_name != null && result.variate_name.equals("nickname")) {
				personalInfo.nickname = result.variate_value;
				if (this.personalInfo.nickname != null && this.personalInfo.nickname.length() > 0) {
					this.nicknameText.setText(personalInfo.nickname);
				} else {
					this.nicknameText.setText("请完善");
				}
				PrefsStore.setNickName(this,this.personalInfo.nickname);
				
			} else if (result.variate_name != null && result.variate_name.equals("realname")) {
				personalInfo.realname = result.variate_value;
				this.realNameText.setText(personalInfo.realname);
				
			} else if (result.variate_name != null && result.variate_name.equals("sex")) {
				// The sex value comes back as text and is parsed to the int code before choosing
				// the label.
				this.personalInfo.sex = Integer.parseInt(result.variate_value);
				if (this.personalInfo.sex == 1) {
					this.sexText.setText("男");
				} else if (this.personalInfo.sex == 2) {
					this.sexText.setText("女");
				} else if (this.personalInfo.sex == 0) {
					this.sexText.setText("未知性别");
				}
				
			} else if (result.variate_name != null && result.variate_name.equals("city")) {
				// After a city save, personalInfo.city holds the joined province and city text,
				// unlike after a profile load.
				personalInfo.city = result.province_name + "  " + result.city_name;
				this.cityText.setText(personalInfo.city);
				personalInfo.province_id = result.province_id;
				personalInfo.city_id = result.city_id;
			}

		} else if (serverResult instanceof UserIconModifyRequestResult) {
		
			UserIconModifyRequestResult result = (UserIconModifyRequestResult) serverResult;
			Log.i(TAG, "upload new user icon success, path= " + result.variate_value);
			
			// The server path is kept in PrefsStore, while the avatar is redrawn from the local
			// icon file written in onActivityResult rather than fetched.
			PrefsStore.setIconPath(this, result.variate_value);

			Bitmap bitmap = null;
			File file = new File(IconFileHelper.getIconFilePath(PersonalInfoActivity.this));
			if (file != null) {
				try {
					bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
					// The decoded photo is cut to a rounded square before display.
					bitmap = ScreenShotUtils.cropToRoundedSquare(bitmap);
					avatarImage.setImageBitmap(bitmap);
				} catch (Exception e) {
					Log.w(TAG, "read user icon failed !");
					e.printStackTrace();
				}
			}
		}
	}

	private void showSexDialog(int sex) {
		SexDialog dialog = new SexDialog(this, R.style.dialog);
		dialog.showSelection(sex);
		dialog.setSelectListener(this);
		dialog.show();
	}

	@Override
	public void onSexSelected(View v, int sex) {
		saveField("sex", String.valueOf(sex));
	}

	@Override
	public void onDateSelected(int year, int month, int day) {

	}

	@Override
	public void onDateChosen(String date, View anchor) {
        saveField("birthday", date);
		birthdayText.setText(date);
	}

	@Override
	public void onSubmit(String text, int tag) {
		switch (tag) {
		case Variate.NICKNAME:
			if (this.personalInfo != null && !text.equals(personalInfo.nickname)) {
				saveField("nickname", text);
			}
			break;

		case Variate.REAL_NAME:
			if (this.personalInfo != null && !text.equals(personalInfo.realname)) {
				saveField("realname", text);
			}

			break;
		}

		AppLog.log("cheer", text + "type:" + tag);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Only a RequestFailResult has its server message shown; other failed results are ignored.
	 */
	@Override
	public void onReplyFailedResult(RequestResult serverResult) {
		if (serverResult instanceof RequestFailResult) {
			Toast.makeText(this, ((RequestFailResult) serverResult).error_msg, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onRequestFailed(ServerReply.RequestFailed failedResult) {
		Toast.makeText(this, "连接服务器失败", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Tags that tell the two edit dialogs apart in showEditDialog and onSubmit; the two values
	 * must differ.
	 */
	private static final class Variate {

		public static final int NICKNAME = 1;
		public static final int REAL_NAME = 2;
	}
}
