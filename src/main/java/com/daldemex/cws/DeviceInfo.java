/*
 * Provides static helpers: MD5 hex digests, encryption through XxteaCipher followed by Base64,
 * second-based timestamp formatting and date parsing, bitmap-to-text conversions, and user-icon
 * display. Timestamps passed in are in seconds and are multiplied by 1000 before a Date is built.
 * setUserIcon falls back to the icon path stored by PrefsStore, looks in the image loader's disk
 * cache first, and downloads only when no cached file can be read.
 */
package com.daldemex.cws;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.daldemex.cws.usersettings.PersonalInfoActivity;
import com.daldemex.utils.ScreenShotUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DeviceInfo {

	static final String LOG_TAG = "Utils";
	public static final int THUMBNAIL_SIZE = 500;

	/**
	 * Integer division drops the milliseconds, so 1999 ms gives 1 second.
	 */
	public static long currentTimeSeconds() {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Returns the lowercase hex MD5 of the message's UTF-8 bytes, or null if MD5 or UTF-8 is
	 * unavailable; a null message throws.
	 */
	public static String md5(String message) {
		byte[] sig = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			sig = digest.digest(message.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		// Each byte becomes exactly two hex characters, so the result is always 32 characters
		// long.
		StringBuilder sb = new StringBuilder(2 * sig.length);
		for (byte b : sig) {
			// Masking with 255 reads the byte as 0 to 255, and values below 16 need a leading
			// zero, e.g. 0x0A gives 0a rather than a.
			if ((255 & b) < 0x10) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(255 & b));
		}

		return sb.toString();
	}

	/**
	 * Encrypts the UTF-8 bytes of data under the UTF-8 bytes of key, then returns the Base64 text,
	 * which with DEFAULT flags breaks lines every 76 characters and ends in a newline.
	 */
	public static String encrypt(String key, String data) {

		byte[] encrypt = null;
		try {
			encrypt = XxteaCipher.encrypt(data.getBytes("UTF-8"),
					key.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		byte[] bs = Base64.encode(encrypt, Base64.DEFAULT);

		String msg = null;
		try {
			msg = new String(bs, "UTF-8");
			System.out.println(msg);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return msg;

	}

	/**
	 * Takes seconds and formats them as yyyy-MM-dd HH:mm:ss in the default time zone, then keeps
	 * characters 10 to 15, which are the separating space plus HH:mm; on any failure it returns an
	 * empty string.
	 */
	public static String formatTime(long timestamp) {
		long milliTimestamp = timestamp * 1000;
		Date date = new Date(milliTimestamp);
		String timeStr = "";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String strs = formatter.format(date);
			timeStr = strs.substring(10, 16);
			Log.i(LOG_TAG, timestamp + " ms convert to " + timeStr
					+ " ,strs:" + strs);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return timeStr;
	}
	
	/**
	 * Uses the same seconds-to-Date step as formatTime but returns the whole text in the caller's
	 * pattern; an invalid pattern is caught and yields an empty string.
	 */
	public static String formatTimestamp(long timestamp, String pattern) {
		long milliTimestamp = timestamp * 1000;
		Date date = new Date(milliTimestamp);
		String timeStr = "";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(
					pattern);
			String strs = formatter.format(date);
			timeStr = strs;
			Log.i(LOG_TAG, timestamp + " ms convert to " + timeStr
					+ " ,strs:" + strs);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return timeStr;
	}
	
	  /**
	   * Builds a PNG file name in the app cache directory from the current second, so two calls
	   * within the same second return the same path; no file is created.
	   */
	  public static String buildCacheImagePath(Context context) {
		  SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss",
			      Locale.US);
		  return context.getCacheDir() + "/" + formatter.format(new Date()) + ".png";
	    }


	/**
	 * Compresses to JPEG at quality 100 and Base64-encodes the bytes; a null bitmap gives an empty
	 * string, and a failure during encoding gives null.
	 */
	public static String bitmapToBase64(Bitmap bitmap) {

		String result = null;
		ByteArrayOutputStream baos = null;
		if (bitmap == null) {
			return "";
		}
		try {
			baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

			byte[] byteArray = baos.toByteArray();

			result = Base64.encodeToString(byteArray, Base64.DEFAULT);

		} catch (Exception e) {
			return result;
		} finally {
			try {
				baos.flush();
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;

	}

	/**
	 * Uses the same JPEG step as bitmapToBase64 but returns the raw bytes as a string; a null
	 * bitmap gives an empty string and any failure gives null.
	 */
	public static String bitmapToString(Bitmap bitmap) {

		String result = null;
		ByteArrayOutputStream baos = null;

		if (bitmap == null) {
			return "";
		}

		try {
			baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] byteArray = baos.toByteArray();
			// ISO-8859-1 maps each byte to one char, so the JPEG bytes are kept as they are.
			result = new String(byteArray, "ISO-8859-1");

		} catch (Exception e) {
			return null;
		} finally {
			try {
				baos.flush();
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;

	}

	/**
	 * Reverses bitmapToBase64: Base64.decode throws IllegalArgumentException on malformed input,
	 * and BitmapFactory returns null when the bytes are not an image.
	 */
	public static Bitmap base64ToBitmap(String base64) {
		byte[] bitmapArray = Base64.decode(base64, Base64.DEFAULT);

		Bitmap bmp = BitmapFactory.decodeByteArray(bitmapArray, 0,
				bitmapArray.length);

		return bmp;

	}

	/**
	 * A blank iconPath falls back to the path saved in PrefsStore, and when that is blank too the
	 * default drawable is shown and nothing is loaded.
	 */
	public static void setUserIcon(Context context, ImageView iconView, String iconPath) {
		
		Log.i(LOG_TAG, "set user icon for v:" + iconView + " ,at path:"
				+ iconPath);

		if (iconPath == null || ("").equals(iconPath.trim())) {

			iconPath = PrefsStore.getIconPath(context);
			// An empty string ends with another string only if that string is empty, so this is
			// true exactly when the stored path trims to empty.
			if (("").endsWith(iconPath.trim())) {
				Log.w(LOG_TAG,
						"has not set user icon yet, use default instead !");
				iconView.setImageResource(R.drawable.mainpage_user_photo);
				
				return;
			}
		}

		ImageLoader imageLoader = ImageLoader.getInstance();

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		// Look for a locally cached copy of the icon first.
		File file = imageLoader.getDiskCache().get(iconPath);
		Log.i(LOG_TAG, "update the user icon " + file);	
		// A cached file is decoded and cropped locally; if reading or cropping throws, the image
		// loader fetches the icon instead.
		if (file != null) {
			try {
				Bitmap bmp = BitmapFactory
						.decodeStream(new FileInputStream(file));
				bmp = ScreenShotUtils.cropToRoundedSquare(bmp);
				iconView.setImageBitmap(bmp);
			} catch (Exception e) {
				Log.w(LOG_TAG,"read user local icon failed, so download it !");
				imageLoader.displayImage(iconPath, iconView,
						options, new UserIconListenerOne(iconView));
			}
		} else {
			// With no cached copy, the loader downloads the icon, caches it in memory and on disk
			// per options, and hands the result to UserIconListenerTwo.
			imageLoader.displayImage(iconPath, iconView,
					options, new UserIconListenerTwo(iconView));
		}

	}

	/**
	 * The new-task flag lets this start an activity from a context that is not an Activity.
	 */
	public static void openPersonalPage(Context context) {

		Log.v(LOG_TAG, "switch to personal page ...");
		Intent intent = new Intent();

		intent.setClass(context, PersonalInfoActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Picks the pattern by length: exactly 10 characters is read as yyyy-MM-dd and anything else
	 * as yyyy-MM-dd HH:mm:ss. An unparsable string returns null, and a null string throws.
	 */
	public static Date parseDate(String str) {
		SimpleDateFormat df = null;
		Date date = null;
		if (str.length() == 10) {
			df = new SimpleDateFormat("yyyy-MM-dd");
		} else {
			df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}

		try {
			date = df.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Null gives an empty string; otherwise only the date part, as yyyy-MM-dd.
	 */
	public static String formatDate(Date date) {
		if (date == null) {
			return "";
		}
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(date);
	}

}
