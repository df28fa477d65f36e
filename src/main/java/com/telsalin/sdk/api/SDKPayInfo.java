/*
 * Holds the details of one purchase request that a game passes to the pay call, as public fields
 * with matching getters and setters. It implements Parcelable so an instance can ride in a Bundle
 * to another activity. writeToParcel and the Parcel constructor handle eight string fields in one
 * fixed order, and CREATOR rebuilds an instance through that constructor. toString joins most of
 * the fields into one line for logging.
 */
package com.telsalin.sdk.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsalin.sdk.StringFog;

public class SDKPayInfo implements Parcelable {
    public String itemCode;//商品代码
    public String param;//自定义参数
    public String  itemName;//商品名称
    public String passport;//游戏帐号或者角色ID
    public String serverCode;//服务器代码
    public String des;//商品描述
    public String roleId;//游戏的角色ID
    public String roleLevel;//角色等级
    public Object other;//自定义参数，谨慎使用



    /**
     * Reads the strings in exactly the order writeToParcel writes them, so adding or reordering a
     * field means changing both methods together; otherwise each value lands in the wrong field.
     * `other` is not read, so it stays null on the rebuilt copy.
     */
    protected SDKPayInfo(Parcel in) {
        itemCode = in.readString();
        param = in.readString();
        itemName = in.readString();
        passport = in.readString();
        serverCode = in.readString();
        des = in.readString();
        roleId = in.readString();
        roleLevel = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the eight String fields are written; an object set in `other` does not cross an
        // Intent or Bundle.
        dest.writeString(itemCode);
        dest.writeString(param);
        dest.writeString(itemName);
        dest.writeString(passport);
        dest.writeString(serverCode);
        dest.writeString(des);
        dest.writeString(roleId);
        dest.writeString(roleLevel);
    }


    @Override
    public String toString() {
        // Each field value is followed by a closing quote, and the text ends with '}'; roleLevel
        // is not included, and `other` is appended through its own toString, or as "null".
        return StringFog.decrypt("")+ itemCode + '\'' +
                StringFog.decrypt("") + param + '\'' +
                StringFog.decrypt("") + itemName + '\'' +
                StringFog.decrypt("") + passport + '\'' +
                StringFog.decrypt("") + serverCode + '\'' +
                StringFog.decrypt("") + des + '\'' +
                StringFog.decrypt("") + roleId + '\'' +
                StringFog.decrypt("") + other +
                '}';
    }

    /**
     * Used by Parcel and Bundle to read the object back; newArray returns an array of the given
     * size filled with nulls.
     */
    public static final Creator<SDKPayInfo> CREATOR = new Creator<SDKPayInfo>() {
        @Override
        public SDKPayInfo createFromParcel(Parcel in) {
            return new SDKPayInfo(in);
        }

        @Override
        public SDKPayInfo[] newArray(int size) {
            return new SDKPayInfo[size];
        }
    };

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    /**
     * Public no-argument constructor for callers that fill the fields through the setters before
     * calling pay.
     */
    public SDKPayInfo(){

    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }


    public Object getOther() {
        return other;
    }

    public void setOther(Object other) {
        this.other = other;
    }
}
