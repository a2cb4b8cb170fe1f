/*
 * Static bridge between the Cocos2d-x JavaScript layer and Android, built around the game activity
 * that init stores. It handles file deletion and MD5 hashing, root checks, finding and launching
 * other apps, toasts, the settings and storage-permission prompts, and the system share sheet.
 * Results go back to script through doCallback, which evaluates a JS call on the GL thread, while
 * UI work is posted to the UI thread. A remote image share runs from systemShare to shareRemote,
 * which downloads off the main thread, then to saveBitmap, which writes a JPEG under externalDir,
 * and finally to shareSysByData, which opens the chooser.
 */
package com.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

import com.tencent.bugly.crashreport.CrashReport;

public class Helper {

    /**
     * Set only by init. toast is the one method here that checks it for null before using it, so
     * init must run first.
     */
    private static Cocos2dxActivity mContext;
    private static String TAG = "Helper";
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together, though only write access is checked before
     * asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static String mPermissions;
    public static String nReqPermissionOverCallId = "";

    /**
     * Build.TAGS contains "test-keys" on builds signed with test keys rather than release keys; a
     * null tag string counts as no.
     */
    private static boolean hasTestKeys() {
        String buildTags = Build.TAGS;
        return buildTags != null && buildTags.contains("test-keys");
    }

    /**
     * Reports true as soon as any listed su or Superuser path exists; only existence is checked,
     * not whether the file runs.
     */
    private static boolean hasSuBinaryFile() {
        String[] paths = {
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su"
        };

        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs which su and treats any line of output as proof that su is on the PATH. A missing which
     * binary or any other error yields false, and the child process is destroyed in every case.
     */
    private static boolean hasSuViaWhich() {
        Process process = null;

        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            String result = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            return result != null;
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Deletes depth-first: files inside are removed and subdirectories recurse before the
     * directory itself, so the result reflects only the final delete of dir and child failures are
     * ignored. A null or missing dir returns true, and a plain file is deleted directly.
     */
    public static boolean deleteDirWithFile(File dir) {
        if (dir == null || !dir.exists())
            return true;
        if (!dir.isDirectory())
            return dir.delete();
        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                deleteDirWithFile(file);
            }
        }
        return dir.delete();
    }

    /**
     * A missing path returns true because getFile maps a nonexistent file to null.
     */
    public static boolean deleteFile(String path) {
        File file = getFile(path);
        if (file == null) {
            return true;
        }
        if (file.isFile())
            return file.delete();
        return deleteDirWithFile(file);
    }

    /**
     * Builds a JS call from the callback name and the raw result text: callback "onDone" with
     * result "1" gives onDone(1), and an empty result gives onDone(). The result is inserted
     * unquoted, so string values must carry their own quotes. A null or empty callback sends
     * nothing.
     */
    public static void doCallback(final String callback, final String result) {
        if (callback == null || callback.isEmpty())
            return;
        final String script = callback + "(" + result + ")";
        // Evaluation is posted to the GL thread, where the JS engine runs, so this can be called
        // from any thread.
        Helper.mContext.runOnGLThread(new Runnable() {

            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);

            }
        });
    }

    /**
     * Folder under the primary external storage root. It ends in a slash so a file name can be
     * appended directly, as saveBitmap does.
     */
    public static String externalDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/.hcrgdj/";
    }

    public static String getAppVersion() {
        return Cocos2dxHelper.getVersion();
    }

    public static File getFile(String filePath) {
        File file = new File(filePath);
        return file.exists() ? file : null;
    }

    public static void init(Cocos2dxActivity activity) {
        mContext = activity;
        DeviceInfo.init(activity);
    }

    public static void initBugly(String appId, boolean isDebug) {
        CrashReport.initCrashReport(mContext, appId, isDebug);
    }

    /**
     * Collects every installed package name and checks membership; an empty name returns false
     * before any lookup.
     */
    public static boolean isAppInstalled(String packageName) {
        if (packageName.isEmpty()) {
            return false;
        }
        PackageManager packageManager = mContext.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                packageNames.add(packageInfos.get(i).packageName);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * Checks run cheapest first and stop at the first hit, so the which process starts only when
     * the build tags and file paths show nothing.
     */
    public static boolean isRoot() {
        return hasTestKeys() || hasSuBinaryFile() || hasSuViaWhich();
    }

    /**
     * Reads the file in 10 MB chunks and returns the digest as 32 lowercase hex characters. A
     * missing file or a read or algorithm error yields an empty string.
     */
    public static String md5(String filePath) {
        String result = "";
        File file = new File(filePath);
        MessageDigest messageDigest;
        RandomAccessFile randomAccessFile = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            if (!file.exists()) {
                return result;
            }
            randomAccessFile = new RandomAccessFile(file, "r");
            final int BUFF_SIZE = 1024 * 1024 * 10;
            byte[] buff = new byte[BUFF_SIZE];
            int len;
            while ((len = randomAccessFile.read(buff)) != -1) {
                messageDigest.update(buff, 0, len);
            }
            // Signum 1 keeps the value positive. toString(16) drops leading zeros, so a digest
            // starting with byte 0x0f gives 31 characters before the padding loop.
            BigInteger bigInt = new BigInteger(1, messageDigest.digest());
            result = bigInt.toString(16);
            //前补0,保证生成的MD5值是32位
            while (result.length() < 32) {
                result = "0" + result;
            }
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Names the JPEG after the current time in milliseconds inside externalDir, creates the folder
     * if needed, and writes at quality 80. Returns a file Uri, or null on any I/O error.
     */
    private static Uri saveBitmap(Bitmap b) {
        Uri result = null;
        long dateTaken = System.currentTimeMillis();
        try {
            String jpegName = externalDir() + dateTaken + ".jpg";
            File file = new File(jpegName);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fout = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.JPEG, 80, fout);
            fout.flush();
            fout.close();
            result = Uri.fromFile(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Downloads the image in doInBackground, then saves and shares it on the UI thread. If the
     * download or decoding fails, the bitmap is null and nothing is shared.
     */
    private static void shareRemote(String url, final String title) {
        new AsyncTask() {

            protected Bitmap downloadBitmap(String... params) {
                Bitmap bmp = null;
                try {
                    // Uses the captured url argument; the strings passed to execute are not read.
                    URL aURL = new URL(url);
                    URLConnection conn = aURL.openConnection();
                    InputStream is = conn.getInputStream();
                    bmp = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bmp;
            }

            protected void saveAndShare(Bitmap bmp) {
                if (bmp == null)
                    return;
                Uri uri = saveBitmap(bmp);
                if (uri != null) {
                    shareSysByData(uri, "", "", title);
                }
                super.onPostExecute(bmp);
                // Recycled after saving, since the JPEG on disk is what the chooser shares.
                bmp.recycle();
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return downloadBitmap((String[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                saveAndShare((Bitmap) result);
            }

        }.execute(new String[]{""});
    }

    /**
     * With a null fileUri, only the subject and text are shared as text/plain; otherwise the file
     * is attached as an image stream.
     */
    private static void shareSysByData(final Uri fileUri, final String subject, final String description, final String activityTitle) {
        final Activity activity = Cocos2dxHelper.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri shareWithUri = fileUri;
                String type = "image/*";
                Intent intent = new Intent(Intent.ACTION_SEND);//分享图文
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (fileUri == null) {
                    type = "text/plain";
                } else {
                    String path = fileUri.getPath();
                    File file = new File(path);
                    // Before Android N, a file Uri is passed as is. From N on, handing file Uris
                    // to other apps throws, so a content Uri comes from a FileProvider. Its
                    // authority must be the package name plus ".fileprovider", and its paths must
                    // cover externalDir.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        shareWithUri = Uri.fromFile(file);
                    } else {
                        shareWithUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, shareWithUri);
                }
                intent.setAction(Intent.ACTION_SEND);
                // The read and write grants let the receiving app open the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(shareWithUri, type);
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);    //设置邮件主题
                intent.putExtra(Intent.EXTRA_TEXT, description);
                intent.putExtra("Kdescription", description);
                activity.startActivity(Intent.createChooser(intent, activityTitle));
            }
        });
    }

    /**
     * Opens this app's system details page, where the user can change permissions. It returns an
     * empty string at once without waiting for that screen.
     */
    public static String showAppSetting() {
        Activity activity = Cocos2dxHelper.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getApplicationContext().getPackageName(), null);
                intent.setData(uri);
                mContext.startActivity(intent);
            }
        });
        return "";
    }

    /**
     * Launches the package's entry activity if the package manager finds one; otherwise toasts the
     * package name.
     */
    public static void startApp(String packageName) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
                if (null != intent) {
                    mContext.startActivity(intent);
                } else {
                    toast("not found" + packageName);
                }
            }
        });
    }

    /**
     * Expects JSON with shareType, title, description, url and actTitle. A missing key or bad JSON
     * is logged and nothing is shared. Type 2 shares the image at url with actTitle as the chooser
     * title and ignores title and description. Any other type shares title and description as
     * text.
     */
    public static void systemShare(String info) {
        try {
            JSONObject shareInfo = new JSONObject(info);
            int shareType = shareInfo.getInt("shareType");
            String title = shareInfo.getString("title");
            String description = shareInfo.getString("description");
            String url = shareInfo.getString("url");
            String activityTitle = shareInfo.getString("actTitle");
            if (shareType == 2) {
                shareRemote(url, activityTitle);
            } else {
                shareSysByData(null, title, description, activityTitle);
            }
        } catch (Throwable t) {
            Log.e(TAG, "share=2=>" + t.getMessage());
        }
    }

    public static void toast(final String message) {
        if (mContext == null) {
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The runtime prompt applies only from Android M; earlier versions grant permissions at
     * install. The answer reaches the activity with request code 1.
     */
    public static void verifyStoragePermissions() {
        // Check if we have write permission
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permission = mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (permission != PackageManager.PERMISSION_GRANTED) {
                    mContext.requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
