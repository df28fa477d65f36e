/*
 * Stores the current player's server, role and account identifiers as process-wide static strings,
 * each starting empty. Static getters and setters give any caller the same values without an
 * instance. toString is the only instance member and prints that shared state, so every instance
 * prints identical text.
 */
package com.telsalin.sdk.model;

import com.telsalin.sdk.StringFog;

public class UserInfoEntity {

    /**
     * Prints eleven fields but not sServerCode, so a code set through setServerCode never appears
     * here. Values are read at call time, so the output changes as soon as any setter runs.
     */
    @Override
    public String toString() {
        return StringFog.decrypt("")+sServerID + '\'' +
                StringFog.decrypt("")+sServerName + '\'' +
                StringFog.decrypt("")+sRoleName + '\'' +
                StringFog.decrypt("")+sRoleId + '\'' +
                StringFog.decrypt("")+sRoleLevel + '\'' +
                StringFog.decrypt("")+sRoleCoin + '\'' +
                StringFog.decrypt("")+sGameCode + '\'' +
                StringFog.decrypt("")+sSiteCode + '\'' +
                StringFog.decrypt("")+sC + '\'' +
                StringFog.decrypt("")+sT + '\'' +
                StringFog.decrypt("")+sUid + '\'' +
                '}';
    }

    public static String getGameCode() {
        return sGameCode;
    }

    public static void setGameCode(String sGameCode) {
        UserInfoEntity.sGameCode = sGameCode;
    }

    public static String getSiteCode() {
        return sSiteCode;
    }

    public static void setSiteCode(String sSiteCode) {
        UserInfoEntity.sSiteCode = sSiteCode;
    }

    public static String getC() {
        return sC;
    }

    public static void setC(String sC) {
        UserInfoEntity.sC = sC;
    }

    public static String getT() {
        return sT;
    }

    public static void setT(String sT) {
        UserInfoEntity.sT = sT;
    }

    /**
     * Initialised to empty strings rather than null, so getters return an empty string before
     * anything is set; a setter given null still stores null.
     */
    public static String sGameCode = "";
    public static String sSiteCode = "";
    public static String sC = "";
    public static String sT = "";
    public static String sUid = "";

    public static String getServerCode() {
        return sServerCode;
    }

    public static void setServerCode(String sServerCode) {
        UserInfoEntity.sServerCode = sServerCode;
    }

    /**
     * Held apart from sServerID; the two are set and read independently, and nothing here keeps
     * them in step.
     */
    public static String sServerCode = "";

    public static String getServerID() {
        return sServerID;
    }

    public static void setServerID(String sServerID) {
        UserInfoEntity.sServerID = sServerID;
    }

    public static String getServerName() {
        return sServerName;
    }

    public static void setServerName(String sServerName) {
        UserInfoEntity.sServerName = sServerName;
    }

    public static String getRoleName() {
        return sRoleName;
    }

    public static void setRoleName(String sRoleName) {
        UserInfoEntity.sRoleName = sRoleName;
    }

    public static String getRoleId() {
        return sRoleId;
    }

    public static void setRoleId(String sRoleId) {
        UserInfoEntity.sRoleId = sRoleId;
    }

    public static String getRoleLevel() {
        return sRoleLevel;
    }

    public static void setRoleLevel(String sRoleLevel) {
        UserInfoEntity.sRoleLevel = sRoleLevel;
    }

    public static String getRoleCoin() {
        return sRoleCoin;
    }

    public static void setRoleCoin(String sRoleCoin) {
        UserInfoEntity.sRoleCoin = sRoleCoin;
    }

    /**
     * Role values stay strings even when numeric, such as level or coin, so callers must convert
     * them before doing arithmetic.
     */
    public static String sServerID = "";
    public static String sServerName = "";
    public static String sRoleName = "";
    public static String sRoleId = "";
    public static String sRoleLevel ="";
    public static String sRoleCoin = "";

    public static String getUid() {
        return sUid;
    }

    public static void setUid(String sUid) {
        UserInfoEntity.sUid = sUid;
    }

}
