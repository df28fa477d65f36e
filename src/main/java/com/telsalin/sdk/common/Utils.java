/*
 * Stateless static helpers grouped together. They cover Gson conversion, installed-package lookup,
 * streaming an OkHttp response body to a file, reading one JSON field, URL-decoding, app version
 * and Android ID lookup, opening a URL in a browser, simple file read, write and delete under a
 * directory plus file name, and building a date-based string. No method depends on another's
 * state, and most catch exceptions and return null, an empty string or false rather than throwing.
 */
package com.telsalin.sdk.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.telsalin.sdk.StringFog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 公用的util
 */

public class Utils {


    /**
     * Round-trips through JSON, so fields become map entries. Gson's untyped mapping turns numbers
     * into Double, so an int field of 3 comes back as 3.0, and nested objects become maps.
     */
    public static Map bean2Map(Object obj){
        String json = new Gson().toJson(obj);
        return new Gson().fromJson(json,Map.class);
    }

    /**
     * 判断指定包名的应用是否已安装
     */
    public static boolean checkPackage(Context context, String packageName) {
        // A null or empty name returns false without asking the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flag 0 asks only for existence; NameNotFoundException, including for a package this
            // app cannot see, becomes false.
            context.getPackageManager()
                    .getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String objectToJson(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * Copies the body in 2048-byte chunks, replacing any existing file. On an IOException the
     * partial file is deleted and null is returned, so callers must check for null.
     */
    public static File writeResponseBodyToDisk(ResponseBody body, String destFileDir, String destFileName) {
        File destFile = new File(destFileDir, destFileName);

        if (destFile.exists()) {
            destFile.delete();
        }

        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            byte[] buffer = new byte[2048];
            body.contentLength();
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(destFile);

            while(true) {
                int read = inputStream.read(buffer);
                // A return of -1 marks the end of the stream.
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            destFile.delete();
            destFile = null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return destFile;
    }


    /**
     * Appending "" turns any value into text, so for {"n":5} and key n the result is "5", and a
     * nested object comes back as its JSON text. A missing key makes get throw, which is caught
     * and gives null.
     */
    public static String getKeyFormJsonString(String jsonStr,String key){
        if(TextUtils.isEmpty(jsonStr)||TextUtils.isEmpty(key))
            return null;
        String numValues = null;
        try {
            numValues = new JSONObject(jsonStr)
                    .get(key) + "";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return numValues;
    }

    /**
     * Encodes and decodes with the fogged charset. If the round trip leaves the string unchanged,
     * it is URL-decoded; otherwise the input is returned as is. Malformed escapes such as a
     * trailing "%" throw inside the try and yield null.
     */
    public static String unicodeToString(String jsStr){
        String charset = StringFog.decrypt("");
        String retStr = jsStr;
        if (jsStr == null){
            return null;
        }
        try {
            String string = new String(retStr.getBytes(charset),charset);
            if (retStr.equals(string)){
                return URLDecoder.decode(retStr,charset);
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return retStr;
    }

    /**
     * The version code is an int, returned as decimal text, or "0" when the package lookup fails.
     */
    public static String getAppVersion(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return String.valueOf(versionCode);
    }

    /**
     * Returns an empty string if the secure-settings lookup throws.
     */
    public static String getAndroidID(Context context) {
        String androidID = "";
        try {
            androidID = Settings.Secure.getString(context.getContentResolver(),StringFog.decrypt(""));
        }catch (Exception e){
            e.printStackTrace();
        }
        return androidID;
    }

    /**
     * If no activity can handle the parsed URI, the exception is logged and nothing opens.
     */
    public static void gotoBrowser(Activity activity, String url) {
        Intent intent = new Intent();
        intent.setAction(StringFog.decrypt(""));
        intent.addCategory(StringFog.decrypt(""));
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取文件
     * @param path 文件存放路径
     * @param filename 文件名称
     * @return 文件中的字符串
     */
    public static String readFile(String path,String filename) {
        String sep = File.separator;
        String res = "";
        File file = new File(path+sep+filename);
        try {
            FileInputStream fin = new FileInputStream(file);
            // Sizes the buffer from available() and fills it with one read; any exception leaves
            // the result as an empty string.
            int length = fin.available();
            byte [] buffer = new byte[length];
            fin.read(buffer);
            fin.close();
            res = new String(buffer, StringFog.decrypt(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Returns null rather than an empty map when the path is not a directory, cannot be listed or
     * holds no entries. Subdirectories are skipped, and a file that fails to read maps to an empty
     * string.
     */
    public static HashMap readFiles(String path) {
        File file=new File(path);
        File[] files=file.listFiles();
        HashMap hashMap = new HashMap();
        if(files == null || files.length == 0)
            return null;
        for(File f : files){
            if(!f.isDirectory()){
                String res="";
                try {
                    FileInputStream fin = new FileInputStream(f);
                    int length = fin.available();
                    byte [] buffer = new byte[length];
                    fin.read(buffer);
                    fin.close();
                    res = new String(buffer, StringFog.decrypt(""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hashMap.put(f.getName(),res);
            }
        }
        return hashMap;

    }

    /**
     * 判断文件是否存在
     * @param path 文件路径
     * @param file 文件名称
     */
    public static boolean fileIsExists(String path,String file){
        String sep = File.separator;
        File f=new File(path+sep+file);
        if(f.exists())
        {
            return true;
        }
        return false;
    }

    /**
     * 删除文件
     * @param path 文件路径
     * @param file 文件名称
     */
    public static void deleteFile(String path,String file){
        // The result of delete is ignored, so a missing file raises no error.
        String sep = File.separator;
        File f = new File(path+sep+file);
        f.delete();
    }

    /**
     * 保存字符串到指定文件中
     * @throws IOException
     */
    public static void saveStringToFile(String path,String file,String content) throws IOException {
        // mkdirs also creates any missing parent directories.
        File dir = new File(path);
        if(!dir.exists()){
            dir.mkdirs();
        }
        String sep = File.separator;
        File save = new File(path+sep+file);
        if(!save.exists()){
            save.createNewFile();
        }
        // Opening the stream truncates an existing file, so the content replaces it rather than
        // being appended.
        FileOutputStream s = new FileOutputStream(save);
        // getBytes with no argument uses the platform default charset, UTF-8 on Android.
        s.write(content.getBytes());
        s.close();
    }

    /**
     * Formats the current time with two fogged patterns. The second must yield digits only, or
     * parseInt throws NumberFormatException. When its value is at least 30, one suffix is appended
     * to the first pattern's text; otherwise the other suffix is.
     */
    public static String DataFormat(){
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringFog.decrypt(""));
        SimpleDateFormat df = new SimpleDateFormat(StringFog.decrypt(""));
        Log.d(StringFog.decrypt(""), StringFog.decrypt("")+ Integer.parseInt(df.format(date)));
        String updatemonth = Integer.parseInt(df.format(date))>=30? StringFog.decrypt(""):StringFog.decrypt("");
        Log.d(StringFog.decrypt(""),StringFog.decrypt("")+ dateFormat.format(date)+updatemonth);
        return dateFormat.format(date)+updatemonth;
    }

}
