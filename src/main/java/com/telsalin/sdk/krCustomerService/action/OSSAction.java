/*
 * Uploads a list of picked images or videos, given as URI strings, to object storage and reports
 * the stored object names as a JSON array. uploadFile asks the server for temporary credentials,
 * and on a success reply getKey fills a KeyBean and passes it to initOSS. On a background thread,
 * initOSS copies each item into the cache directory and starts one asynchronous put per file.
 * Upload callbacks post to the inherited handler and record each key's outcome in map. Once every
 * counted file has succeeded, the key list reaches OnOssUriResult; the static URI helpers turn
 * content and document URIs into paths for the media type check.
 */
package com.telsalin.sdk.krCustomerService.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.telsalin.sdk.StringFog;
import com.telsalin.sdk.app.SPApp;
import com.telsalin.sdk.common.Utils;
import com.telsalin.sdk.krCustomerService.MediaFileUtil;
import com.telsalin.sdk.krCustomerService.activity.CustomerServiceActivity;
import com.telsalin.sdk.krCustomerService.adapter.AddPhotoAdapter;
import com.telsalin.sdk.krCustomerService.bean.IssuesTypeBean;
import com.telsalin.sdk.krCustomerService.bean.KeyBean;
import com.telsalin.sdk.krCustomerService.net.Http;
import com.telsalin.sdk.krCustomerService.net.HttpBody;
import com.telsalin.sdk.model.UserInfoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OSSAction extends BaseActionKR {

    public static OSSAction instance;
    /**
     * Set only by init(), and read by getKey, initOSS and the file helpers, so init must run
     * before uploadFile.
     */
    private Activity mActivity;
    private String mSign;
    private String mSessionID;
    private List<IssuesTypeBean.DataBean> mItems;
    private CharSequence mItem;
    private CharSequence[] mCharSequences;
    private TextView mTextView;
    private List<String> mList = new ArrayList<>();
    private List<String> mList1 = new ArrayList<>();
    private ImageView mImageView;
    private EditText mEditText;
    private Button mButton;
    private boolean mIsAddPhoto;
    private ProgressBar mProgressBar;
    private ProgressDialog mLoadingDialog;
    private RecyclerView mRecyclerView;
    private boolean isAndroidQ;
    /**
     * Built afresh by each initOSS run on its worker thread, using the credentials fetched for
     * that run.
     */
    private OSS mOss;
    /**
     * Non-cancelable progress dialog; dismissOSSLoading sets it to null after dismissing, which is
     * why initOSS recreates it when null.
     */
    private ProgressDialog mOssDialog;
    private RelativeLayout mRelativeLayout;
    private CustomerServiceActivity.FragmentCallBack mFragmentCallBack;
    private int mPosition;
    private String mType;
    private int index;
    private Uri mCameraUri;
    private String mCameraImagePath;
    private ArrayList<Uri> mLinkedList;
    private String mArrayPath;
    private AddPhotoAdapter mAdapter;
    /**
     * Holds the cache copy of the item being prepared on the worker thread; it is reset to null
     * before each item so a failed copy can be detected.
     */
    private File mFile;
    /**
     * Upload state per object key (the cache file name): null while pending, true after a
     * successful put, false after a failed one. Written through the handler, and cleared on the
     * worker thread at the start of each run.
     */
    private volatile Map<String, Boolean> map = new HashMap<>();
    private boolean mIsSelected;
    /**
     * Number of non-empty entries in the current upload list; checkAllUpload waits until map has
     * at least this many keys.
     */
    private int mCount;


    /**
     * Posts the credential request with the user's server code, package name, uid, role level and
     * role id plus fixed fields, with setShowLoading(true). The reply is read field by field
     * through Utils.getKeyFormJsonString. Only when its status field equals the expected value do
     * the credentials go on to initOSS.
     */
    private void getKey(List images) {

        Map<String, String> data = new HashMap<>();

        data.put(StringFog.decrypt(""), StringFog.decrypt(""));
        data.put(StringFog.decrypt(""), UserInfoEntity.getServerCode());
        data.put(StringFog.decrypt(""), mActivity.getPackageName());
        data.put(StringFog.decrypt(""), StringFog.decrypt(""));
        data.put(StringFog.decrypt(""), UserInfoEntity.getUid());
        data.put(StringFog.decrypt(""), UserInfoEntity.getRoleLevel());
        data.put(StringFog.decrypt(""), UserInfoEntity.getRoleId());
        data.put(StringFog.decrypt(""), StringFog.decrypt(""));


        HashMap<String, Object> header = new HashMap<>();
        HttpBody httpBody = new HttpBody.Builder().setUrl(StringFog.decrypt("")).setBodyMap(data).setDataMap(header).setShowLoading(true).build();
        post(httpBody, new Http.HttpCallback() {
            @Override
            public void onSuccess(int code, String response, String... timeStamp) {
                String info = Utils.getKeyFormJsonString(response, StringFog.decrypt(""));
                if (info.equals(StringFog.decrypt(""))) {
                    KeyBean keyBean = new KeyBean();
                    String securityToken = Utils.getKeyFormJsonString(response, StringFog.decrypt(""));
                    String code1 = Utils.getKeyFormJsonString(response, StringFog.decrypt(""));
                    String accessKeyId = Utils.getKeyFormJsonString(response, StringFog.decrypt(""));
                    String accessKeySecret = Utils.getKeyFormJsonString(response, StringFog.decrypt(""));
                    String expiration = Utils.getKeyFormJsonString(response, StringFog.decrypt(""));
                    keyBean.setSecurityToken(securityToken);
                    keyBean.setCode(code1);
                    keyBean.setAccessKeyId(accessKeyId);
                    keyBean.setAccessKeySecret(accessKeySecret);
                    keyBean.setExpiration(expiration);
                    initOSS(keyBean, images);
                } else {
                    // Any other status ends the flow with a short toast of the reply's message
                    // field; no listener is told and no upload starts.
                    Toast.makeText(SPApp.getApplicationInstance().getApplicationContext(), Utils.getKeyFormJsonString(response, StringFog.decrypt("")), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(int code, String errorInfo) {
                // Request failures go to the two-result listener, if one is set, and no upload
                // starts.
                if (getOnTwoResultListener() != null) {
                    getOnTwoResultListener().OnResultError(errorInfo);
                }
            }
        });

    }


    /**
     * Shows the upload dialog, counts the non-empty entries into mCount, then prepares files and
     * submits requests on a new thread, so decoding and copying run off the caller's thread.
     * Example: for ["a", "", "b"] mCount becomes 2 and at most two puts are started.
     */
    private void initOSS(KeyBean keyBean, List<String> images) {
        // dismissOSSLoading leaves mOssDialog null, so a second upload needs a new dialog here.
        if (mOssDialog == null) initOSSDialog(mActivity);
        mOssDialog.show();
        mCount = 0;
        for (String string : images) {
            if (!TextUtils.isEmpty(string)) mCount++;
        }

        new Thread(new Runnable() {

            @Override
            public void run() {
                // Uses the temporary key id, secret and security token from the KeyBean as given;
                // the expiration value is not checked.
                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(keyBean.getAccessKeyId(),
                        keyBean.getAccessKeySecret(), keyBean.getSecurityToken());
                ClientConfiguration conf = new ClientConfiguration();
                conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                conf.setSocketTimeout(15 * 1000); // Socket超时15秒
                conf.setMaxErrorRetry(2); // 失败后最大重试次数
                conf.setMaxConcurrentRequest(5); // 最大并发请求数
                mOss = new OSSClient(mActivity, StringFog.decrypt(""), credentialProvider, conf);
                // Drops the state of any previous run before this run's keys are added.
                map.clear();
                for (String string : images) {
                    if (TextUtils.isEmpty(string)) {
                        continue;
                    }
                    Uri uri = Uri.parse(string);
                    Bitmap bitmapFromUri = getBitmapFromUri(mActivity, uri);
                    boolean imageFileType = MediaFileUtil.isImageFileType(OSSAction.getPath(mActivity, uri));
                    boolean videoFileType = MediaFileUtil.isVideoFileType(OSSAction.getPath(mActivity, uri));
                    mFile = null;
                    // Images are re-encoded as JPEG into the cache and videos are copied byte for
                    // byte; anything else leaves mFile null.
                    if (imageFileType) {
                        mFile = persistImage(bitmapFromUri);
                    } else if (videoFileType) {
                        mFile = getVideoGalleryFile(mActivity, uri);
                    }
                    // A null file stops the loop, so items after it are not prepared or uploaded,
                    // and map then holds fewer keys than mCount.
                    if (mFile == null) {
                        dismissOSSLoading();
                        return;
                    }
                    String name = mFile.getName();
                    // The pending marker is posted to the same handler before the put starts, so
                    // it is queued ahead of that put's result callback and cannot overwrite its
                    // true or false.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            map.put(name, null);
                        }
                    });
                    // The object key is the cache file name, built from the uid and the current
                    // time in milliseconds.
                    PutObjectRequest put = new PutObjectRequest(StringFog.decrypt(""), name,
                            mFile.getAbsolutePath());

                    mOss.asyncPutObject(put,
                            new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            String uploadFilePath = request.getUploadFilePath();
                                            String[] split = uploadFilePath.split(File.separator);
                                            // The key is the last path segment of the local upload
                                            // path, which equals name because the file sits
                                            // directly in the cache directory.
                                            String key = split[split.length - 1];
                                            map.put(key, true);
                                            // The cache copy is deleted once its upload finishes,
                                            // here on success and below on failure.
                                            new File(uploadFilePath).delete();
                                            // Runs after every completion, but only the one that
                                            // finds all mCount keys settled and all true delivers
                                            // the list. For three files, the first two completions
                                            // see a missing or null entry and stop here.
                                            if (checkAllUpload(map) && checkAllSuccess(map)) {
                                                dismissOSSLoading();
                                                List<String> filePath = getFilePath(map);
                                                Gson gson = new Gson();
                                                // Keys come out in HashMap order, not the order of
                                                // the input list.
                                                mArrayPath = gson.toJson(filePath);
                                                if (getOnResultListener() != null) {
                                                    getOnResultListener().OnOssUriResult(mArrayPath);
                                                }
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(final PutObjectRequest request, ClientException clientException, final ServiceException serviceException) {
                                    if (clientException != null) {
                                        clientException.printStackTrace();
                                    }
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 请求异常
                                            Log.e(StringFog.decrypt(""), StringFog.decrypt(""));
                                            if (serviceException != null) {
                                                // 服务异常
                                                Log.e(StringFog.decrypt(""), serviceException.getErrorCode());
                                                Log.e(StringFog.decrypt(""), serviceException.getRequestId());
                                                Log.e(StringFog.decrypt(""), serviceException.getHostId());
                                                Log.e(StringFog.decrypt(""), serviceException.getRawMessage());
                                            }

                                            String uploadFilePath = request.getUploadFilePath();
                                            String[] split = uploadFilePath.split(File.separator);
                                            String key = split[split.length - 1];
                                            // Marking the key false means checkAllSuccess cannot
                                            // pass for this run, so no result list is sent.
                                            map.put(key, false);
                                            new File(uploadFilePath).delete();
                                            // The dialog is dismissed on the first failure even
                                            // while other puts are still running.
                                            dismissOSSLoading();
                                            // The alert appears only when this is the single
                                            // failure so far, so several failing files produce one
                                            // dialog. Example: a second failure counts 2 and shows
                                            // nothing.
                                            if (Collections.frequency(map.values(), false) == 1) {
                                                new AlertDialog
                                                        .Builder(mActivity)
                                                        .setMessage(StringFog.decrypt("") + (serviceException != null ? serviceException.getRawMessage() : ""))
                                                        .setNegativeButton(StringFog.decrypt(""), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                            }
                                                        }).show();
                                            }
                                        }
                                    });
                                }
                            });
                }
            }
        }).start();
    }

    /**
     * Creates the upload dialog up front; this class's mActivity stays unset until init is called.
     */
    public OSSAction(Activity activity) {
        super(activity);
        initOSSDialog(activity);
    }


    /**
     * Returns this so calls can chain, as in init(activity).uploadFile(list).
     */
    public OSSAction init(Activity activity) {
        this.mActivity = activity;
        return this;
    }

    /**
     * Logs the URI and returns the document ID up to its first separator match;
     * DocumentsContract.getDocumentId throws for a URI that is not a document URI.
     */
    private String uriType(Uri uri) {
        Log.e(StringFog.decrypt(""), uri.toString());
        String path = getPath(mActivity, uri);
        boolean videoFileType = MediaFileUtil.isVideoFileType(path);
        return DocumentsContract.getDocumentId(uri).split(StringFog.decrypt(""))[0];
    }

    /**
     * Resolves a URI to a file system path, or returns null when no branch applies. Document URIs
     * are routed by authority. External storage IDs map onto the external storage directory.
     * Download IDs must be all digits and are looked up by numeric ID. Media IDs split into a
     * type, which picks the images, video or audio table, and an ID passed as the selection
     * argument. Other URIs are handled by scheme.
     */
    public static String getPath(final Context context, final Uri uri) {
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        // DocumentProvider
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringFog.decrypt(""));
                final String type = split[0];
                // Only the matching type resolves; any other type falls through to the final null.
                if (StringFog.decrypt("").equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + StringFog.decrypt("") + split[1];
                }
            }
            else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // Empty or non-numeric IDs return null before Long.valueOf could throw on them.
                if (TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id)) {
                    return null;
                }

                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse(StringFog.decrypt("")), Long.valueOf(id));

                return getDataColumn(context, contentUri, null, null);
            }
            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringFog.decrypt(""));

                final String type = split[0];

                Uri contentUri = null;
                if (StringFog.decrypt("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringFog.decrypt("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringFog.decrypt("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                final String selection = StringFog.decrypt("");
                final String[] selectionArgs = new String[]{
                        split[1]
                };

                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        else if (StringFog.decrypt("").equalsIgnoreCase(uri.getScheme())) {

            // URIs with this authority return their last path segment directly, with no query.
            if (isGooglePhotosUri(uri))
                return uri.getLastPathSegment();

            return getDataColumn(context, uri, null, null);
        }
        else if (StringFog.decrypt("").equalsIgnoreCase(uri.getScheme())) {
            // For this scheme the URI path already is the file path.
            return uri.getPath();
        }
        return null;
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return StringFog.decrypt("").equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return StringFog.decrypt("").equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return StringFog.decrypt("").equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return StringFog.decrypt("").equals(uri.getAuthority());
    }

    /**
     * Queries a single column and returns its string from the first row, or null when the resolver
     * returns no cursor or no rows. The finally block closes the cursor on every path, including
     * the early return.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = StringFog.decrypt("");
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to a new cache file named from the uid and the
     * current time. A null bitmap returns null; a write error is only logged, and the File is
     * still returned.
     */
    private File persistImage(Bitmap bitmap) {
        if (bitmap == null) return null;
        File filesDir = mActivity.getCacheDir();
        File imageFile = new File(filesDir, UserInfoEntity.getUid() + StringFog.decrypt("") + System.currentTimeMillis() + StringFog.decrypt(""));
        OutputStream os;
        try {
            os = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), StringFog.decrypt(""), e);
        }
        return imageFile;
    }

    /**
     * Copies the content behind the URI into a new cache file in 1024-byte chunks and returns it.
     * Any IOException is printed and null is returned, which initOSS treats as the end of the run.
     */
    private File getVideoGalleryFile(Context context, Uri videoURI) {
        String destinationFilename = context.getCacheDir().getAbsolutePath();
        File parentFile = new File(destinationFilename);
        // Creates the cache directory if it is missing, before the output stream is opened in it.
        if (!parentFile.exists()) {
            parentFile.mkdir();
        }
        String filename = UserInfoEntity.getUid() + StringFog.decrypt("") + System.currentTimeMillis() + StringFog.decrypt("");
        File imageFile = new File(parentFile, filename);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(videoURI, StringFog.decrypt(""));
            //读取视频文件，并保存到私有目录之中去。
            FileInputStream fileInputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
            byte[] buf = new byte[1024];
            int len;
            while (-1 != (len = fileInputStream.read(buf))) {
                fileOutputStream.write(buf, 0, len);
            }
            fileInputStream.close();
            parcelFileDescriptor.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            return imageFile;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }


    /**
     * Returns true only when map has at least mCount keys and none is empty or still null.
     * Example: with mCount 3, {a: true, b: null} fails the size check, while {a: true, b: true, c:
     * false} passes.
     */
    private synchronized boolean checkAllUpload(Map map) {
        if (map.isEmpty() || map.size() < mCount) return false;
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) ((Map.Entry) iterator.next()).getKey();
            if (TextUtils.isEmpty(key) || (map.get(key) == null)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Returns false as soon as any non-empty key maps to false. It is called only after
     * checkAllUpload has passed, so every value it unboxes is set.
     */
    private synchronized boolean checkAllSuccess(Map map) {
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) ((Map.Entry) iterator.next()).getKey();
            if (!TextUtils.isEmpty(key)) {
                if (!((boolean) map.get(key))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Copies every key of map into a new list, in the map's iteration order.
     */
    private List<String> getFilePath(Map<String, Boolean> map) {
        if (map == null && map.size() <= 0) {
            return null;
        }
        List<String> uris = new ArrayList<>();
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            uris.add("" + key);
        }
        return uris;
    }

    /**
     * Starts the credential request and returns at once; the result arrives later through
     * OnOssUriResult or one of the error paths.
     */
    public OSSAction uploadFile(List filePaths) {
        getKey(filePaths);
        return this;
    }

    /**
     * Decodes the whole file behind the URI at full size. BitmapFactory returns null when the data
     * is not a decodable image, and an IOException while opening also yields null.
     */
    private Bitmap getBitmapFromUri(Activity activity, Uri imageUri) {
        ParcelFileDescriptor fileDescriptor = null;
        try {
            fileDescriptor = activity.getContentResolver().openFileDescriptor(imageUri, StringFog.decrypt(""));
            Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor());
            fileDescriptor.close();
            return image;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Replaces mOssDialog with a new non-cancelable dialog, so the user cannot dismiss it by
     * cancelling while an upload runs.
     */
    public void initOSSDialog(Activity activity) {
        this.mOssDialog = new ProgressDialog(activity);
        mOssDialog.setCancelable(false);
    }

    /**
     * Shows the dialog through the handler, skipping it when there is no dialog, it is already
     * showing, or the activity is missing or finishing.
     */
    public void showOSSLoading() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mOssDialog != null && !mOssDialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
                    mOssDialog.show();
                }
            }
        });
    }

    /**
     * Runs through the handler and nulls mOssDialog after dismissing it, so the next initOSS
     * creates a new one; a dialog that is not showing is left as it is.
     */
    public void dismissOSSLoading() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mOssDialog != null && mOssDialog.isShowing()) {
                    mOssDialog.dismiss();
                    mOssDialog = null;
                }
            }
        });
    }

}
