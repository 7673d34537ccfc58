/*
 * Turns an index into a code string and its picture using two parallel arrays, so codes[i] and
 * imageResIds[i] must always describe the same code. An index outside the arrays leaves code null
 * and imageRes at -1.
 */
package com.daldemex.cws.verification;

import android.content.Context;

import com.daldemex.cws.R;

/**
 * 生成验证码
 *
 */
public class VerifyCode {
	/**
	 * Stays -1 unless the constructor gets an index in range.
	 */
	private int imageRes = -1;
	private String code;
	private Context context;
	/**
	 * Each entry pairs with the drawable at the same position in imageResIds; both arrays hold 28
	 * entries.
	 */
	private String[] codes = { "9z86", "ty6s", "9ykm", "wsbx", "jpxx", "e44j", "nb4a", "7z3c", "7bhc", "n3p6", "a7pr",
			"mf4f", "7m7o", "ynhn", "99te", "4k4f", "eks9", "98k9", "4efo", "j3rz", "y6ms", "k2yk", "9r6m", "6p84",

			"k2yk", "9r6m", "6p84", "rty2", };
	private int[] imageResIds = { R.drawable.c_9z86, R.drawable.c_ty6s, R.drawable.c_9ykm, R.drawable.c_wsbx,
			R.drawable.c_jpxx, R.drawable.c_e44j, R.drawable.c_nb4a, R.drawable.c_7z3c, R.drawable.c_7bhc,
			R.drawable.c_n3p6, R.drawable.c_a7pr, R.drawable.c_mf4f, R.drawable.c_7m7o, R.drawable.c_ynhn,
			R.drawable.c_99te, R.drawable.c_4k4f, R.drawable.c_eks9, R.drawable.c_98k9, R.drawable.c_4efo,
			R.drawable.c_j3rz, R.drawable.c_y6ms, R.drawable.c_k2yk, R.drawable.c_9r6m, R.drawable.c_6p84,

			R.drawable.c_k2yk, R.drawable.c_9r6m, R.drawable.c_6p84, R.drawable.c_rty2, };

	public int getImageRes() {
		return imageRes;
	}

	public void setImageRes(int imageRes) {
		this.imageRes = imageRes;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * 根据index值选取验证码
	 * 
	 * @param index
	 */
	public VerifyCode(int index) {
		// The bound checks codes.length only, so imageResIds must be at least as long as codes.
		if (index >= 0 && index < codes.length) {
			code = codes[index];
			imageRes = imageResIds[index];
		}
	}

}
