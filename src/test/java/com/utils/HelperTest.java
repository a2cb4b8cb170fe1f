/*
 * Tests the static Helper methods on top of the app that GameTest launches. The areas covered are
 * script callbacks, file tools under the external folder, root and package checks, starting other
 * apps or the settings, the system share, the storage permission request and crash-reporter start.
 * Each test calls Helper and then reads the outcome through Robolectric shadows: activities the
 * game started, the latest toast, the script log and the last permission request. Helper posts
 * much of its work to the main looper, so most checks follow an idle().
 */
package com.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

public class HelperTest extends GameTest {

    @Test
    public void callbackIsEvaluatedOnTheEngineThreadAndAnEmptyNameDoesNothing() throws Exception {
        // The callbacks come from a thread other than the main one. The script log stays empty
        // until the main looper idles, which shows that doCallback posts the evaluation rather
        // than running it at once.
        Thread script = new Thread(() -> {
            Helper.doCallback("onDone", "1");
            Helper.doCallback("", "2");
            Helper.doCallback(null, "3");
        });
        script.start();
        script.join();
        assertTrue(scripts().isEmpty());
        idle();
        // The single entry shows that empty and null names add nothing and that the evaluated text
        // is the name followed by the argument in parentheses.
        assertEquals(Collections.singletonList("onDone(1)"), scripts());
    }

    @Test
    public void fileToolsHashAndDelete() throws Exception {
        File dir = new File(Helper.externalDir());
        // The tool folder is a hidden directory directly under the external storage root.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.hcrgdj", dir.getPath());
        File file = new File(dir, "a/b/c.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        // This is the standard MD5 of "abc". A missing file gives an empty string, not null, and
        // deleting a missing path still reports true.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Helper.md5(file.getPath()));
        assertEquals("", Helper.md5(dir + "/missing"));
        assertNull(Helper.getFile(dir + "/missing"));
        assertTrue(Helper.deleteFile(dir + "/missing"));

        Files.write(new File(dir, "a/top.txt").toPath(), new byte[]{1});
        // The directory holds both a subdirectory and a file, so the delete has to recurse.
        assertTrue(Helper.deleteDirWithFile(new File(dir, "a")));
        assertFalse(new File(dir, "a").exists());
        assertTrue(Helper.deleteFile(dir.getPath()));
        assertFalse(dir.exists());
    }

    @Test
    public void deviceAndAppChecks() {
        // isRoot is decided here by the build tags alone: test-keys gives true and release-keys
        // gives false.
        ShadowBuild.setTags("test-keys");
        assertTrue(Helper.isRoot());
        ShadowBuild.setTags("release-keys");
        assertFalse(Helper.isRoot());

        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.game";
        shadowOf(game.getPackageManager()).installPackage(other);
        assertTrue(Helper.isAppInstalled("com.other.game"));
        assertFalse(Helper.isAppInstalled("com.missing.game"));
        // An empty package name counts as not installed.
        assertFalse(Helper.isAppInstalled(""));
        assertEquals("1.0.0", Helper.getAppVersion());
    }

    @Test
    public void launchingAnAppOrTheSettingsOrAToast() {
        Helper.startApp("com.missing.game");
        idle();
        // The toast joins "not found" and the package name with no space between them, and no
        // activity is started.
        assertEquals("not foundcom.missing.game", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());

        Helper.startApp("com.u8.sdk");
        idle();
        // The app's own package resolves to its launcher, the splash activity.
        assertEquals("com.u8.sdk.QuickSplashActivity", shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        // showAppSetting returns an empty string and opens the app-details screen for this package
        // through a package: URI.
        assertEquals("", Helper.showAppSetting());
        idle();
        Intent settings = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.u8.sdk"), settings.getData());
    }

    /**
     * Builds the JSON that systemShare reads. In these tests shareType 1 shares text and shareType
     * 2 shares the image found at url.
     */
    private static String share(int type, String url) throws Exception {
        return new JSONObject().put("shareType", type).put("title", "Title").put("description", "Come play")
                .put("url", url).put("actTitle", "Share with").toString();
    }

    @Test
    public void shareSendsTextOrADownloadedImageAndAMissingKeySharesNothing() throws Exception {
        // The first call has no actTitle key, and the null check on the following line shows it
        // starts nothing, so only the second call produces a chooser.
        Helper.systemShare(share(1, "").replace("\"actTitle\"", "\"title2\""));
        Helper.systemShare(share(1, ""));
        idle();
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertNull(shadowOf(game).getNextStartedActivity());
        // The chooser title comes from actTitle, the subject from title and the text from
        // description.
        assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE).toString());
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertEquals("Title", text.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Come play", text.getStringExtra(Intent.EXTRA_TEXT));

        // A real 4x4 PNG, so the image share has a decodable file to load.
        File image = File.createTempFile("share", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Helper.systemShare(share(2, image.toURI().toString()));
        Intent imageChooser = null;
        // The image share finishes off the main thread, so the test polls up to 100 times at 50 ms
        // each, about 5 seconds, and idles each time so the posted start can run.
        for (int i = 0; i < 100 && imageChooser == null; i++) {
            Thread.sleep(50);
            idle();
            imageChooser = shadowOf(game).getNextStartedActivity();
        }
        Uri saved = ((Intent) imageChooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The file name varies, so it is stripped. What remains shows a .jpg under the share path
        // of the app's file provider.
        assertEquals("content://com.u8.sdk.fileprovider/share/", saved.toString().replaceAll("[^/]+\\.jpg$", ""));
        // Reading one byte shows the provider serves real content behind the URI.
        assertTrue(game.getContentResolver().openInputStream(saved).read() >= 0);
    }

    @Test
    public void storagePermissionsAreAskedOnlyWhenNotGranted() {
        // While write is granted nothing is requested. Once it is denied, read and write are
        // requested together in that order.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Helper.verifyStoragePermissions();
        assertNull(shadowOf(game).getLastRequestedPermission());
        shadowOf(game.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Helper.verifyStoragePermissions();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(game).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void crashReportingStartsWithTheAppId() {
        // Offline, the reporter keeps its start record to itself.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Helper.initBugly("bugly-42", false);
        // The id passed in is reported back even with no active network.
        assertEquals("bugly-42", CrashReport.getAppID());
    }
}
