package com.daldemex.cws.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

/**
 * Response of the insur_info call; data holds the single policy record, and the status and type
 * codes keep the server's integer values.
 */
public class Insur_infoResult extends RequestResult {
	public InsurData data;
	public class InsurData{
		/** 电动车id */
		public int bike_id;
		/** 电动车编码 */
		public String bike_no;
		/** 电动车厂商 */
		public String bike_brand;
		/**电动车型 */
		public String bike_serie;
		/** 电动车类别 */
		public String bike_type_name;
		/**电动车架号 */
		public String bike_vim;
		/** 绑定的OBD盒子编号 */
		public String obd_no;
		/** 险种编号 1:交强险  2:车损险  3：绝对免赔率 */
		public int insur_type;
		/** 险种名称（中文） */
		public String insur_name;
		/** 生效时间 */
		public int start_time;
		/** 过期时间 */
		public int end_time;
		
		/** ‘验’，表示已验证 */
		public int check_time;
		/** 倒计时提醒，启用 */
		public String warning;
		/** 投保人姓名 */
		public String insurant_name;
		/** 证件号码 */
		public String idcard;
		/** 手机号 */
		public String telephone;
		/** 状态 0：已过期 1：未生效 2：生效|服务中|已验证 3：服务中|未验证 */
		public int status;
		/** 购买时间 */
		public int buy_time;
		/** 支付订单号 */
		public String pay_order;
		/** 支付方式 1：支付宝  2：微信 */
		public int pay_type;
		/** 支付方式名称（中文） */
		public String pay_name;
		
	}
}
