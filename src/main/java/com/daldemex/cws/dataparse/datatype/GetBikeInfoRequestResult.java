/*
 * Result holding one vehicle's details in a BikeInfo. BikeInfo implements Android's Parcelable, so
 * it can be written into a Parcel and rebuilt from one. writeToParcel and CREATOR must handle the
 * same thirteen values in the same order and types.
 */
package com.daldemex.cws.dataparse.datatype;

import android.os.Parcel;
import android.os.Parcelable;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class GetBikeInfoRequestResult extends RequestResult
{
    /**
     * 返回的车辆信息
     */
    public BikeInfo data;
    
    /**
     * A static nested class, so CREATOR can build instances with new BikeInfo() without an
     * enclosing result object.
     */
    public static class BikeInfo implements Parcelable {
        /**
         * 车辆别名
         */
        public String  mark;
        /**
         * 品牌id
         */
        public int bb_id;
        /**
         * 车牌号
         */
        public String bike_no;
        /**
         * 省份id
         */
        public int province;
        /**
         * 城市id
         */
        public int city;
        /**
         * 电话
         */
        public String telephone;
        /**
         * 车辆obd
         */
        public String obd_no;
        /**
         * imei号
         */
        public String obd_imei;
        /**
         * sim卡号
         */
        public String sim_tel;
        /**
         * sim密码
         */
        public String password;
        /**
         * 城市地区
         */
        public String city_name;
        /**
         * 品牌名
         */
        public String bb_name;
        
        /**
         * 是否有保险 0：没有，1：有
         */
        public int exist_insur;
        
        /**
         * Returning 0 declares that the object holds no special contents, such as file
         * descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }
        /**
         * Writes nine Strings and four ints in field order. Adding, removing or reordering a write
         * without the same change in createFromParcel makes later reads pick up the wrong values.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mark);
            dest.writeInt(bb_id);
            dest.writeString(bike_no);
            dest.writeInt(province);
            dest.writeInt(city);
            dest.writeString(telephone);
            dest.writeString(obd_no);
            dest.writeString(obd_imei);
            dest.writeString(sim_tel);
            dest.writeString(password);
            dest.writeString(city_name);
            dest.writeString(bb_name);
            dest.writeInt(exist_insur);
        }
        /**
         * Android looks for a public static field named CREATOR to rebuild a Parcelable, so this
         * field's name and modifiers must stay as they are.
         */
        public static final Parcelable.Creator<BikeInfo> CREATOR = new Parcelable.Creator<BikeInfo>(){
            @Override
            public BikeInfo createFromParcel(Parcel in) {
                // Reads must mirror writeToParcel exactly. For example, the second value is read
                // with readInt into bb_id because writeToParcel wrote bb_id with writeInt second.
                BikeInfo bikeInfo = new BikeInfo();
                bikeInfo.mark = in.readString();
                bikeInfo.bb_id = in.readInt();
                bikeInfo.bike_no = in.readString();
                bikeInfo.province = in.readInt();
                bikeInfo.city = in.readInt();
                bikeInfo.telephone = in.readString();
                bikeInfo.obd_no = in.readString();
                bikeInfo.obd_imei = in.readString();
                bikeInfo.sim_tel = in.readString();
                bikeInfo.password = in.readString();
                bikeInfo.city_name = in.readString();
                bikeInfo.bb_name = in.readString();
                bikeInfo.exist_insur = in.readInt();
                return bikeInfo;
            }

            // Returns an array of the given size whose slots are all null, as Android expects.
            @Override
            public BikeInfo[] newArray(int size) {
                return new BikeInfo[size];
            }
        };
    }

}
