/*
 * Runs the update component end to end under Robolectric against a LocalServer that each test
 * starts in setUp and stops in tearDown, serving version 101.0.0 with the notes "Fixes" and the
 * PACKAGE bytes. check blocks until UpdateChecker answers. The UpdateInfo it returns reaches
 * MzUpdateComponentService through Intent extras: action 1 downloads and action 2 installs, while
 * a push leads to action 3. Results come back through a Result binder that the tests wait on. The
 * tests idle the main looper by hand, because status broadcasts and dialogs run there.
 */
package com.meizu.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.update.display.UpdateDialogActivityWrapper;
import com.meizu.update.iresponse.IMzUpdateResponse;
import com.meizu.update.iresponse.MzUpdateResponse;
import com.meizu.update.push.PushReceiver;
import com.meizu.update.service.MzUpdateComponentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.LocalServer;

/**
 * The update component from its callers: an update check against the loopback server, the
 * download to a package file, the install through PackageInstaller and its failure dialog, and a
 * push message through the update service to the found-update dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateFlowTest {
    /**
     * Served as the app package. The tests only compare the downloaded file with these bytes, so
     * nothing here parses them.
     */
    private static final byte[] PACKAGE = "not really an apk".getBytes();

    private LocalServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = LocalServer.start(0).newestAppVersion("101.0.0", "Fixes").appPackage(PACKAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Holds one install result from the service. code stays -1 and extras null until
     * onInstallResult runs, and the latch of count 1 lets a test wait for that first call.
     */
    private static final class Result extends IMzUpdateResponse.Stub {
        final CountDownLatch done = new CountDownLatch(1);
        int code = -1;
        Bundle extras;

        @Override
        public void onInstallResult(int code, Bundle extras) {
            this.code = code;
            this.extras = extras;
            done.countDown();
        }
    }

    /**
     * The one-element array carries the info out of the lambda, which can only capture effectively
     * final locals. The callback's code is ignored, and a timeout after 10 seconds fails the
     * assertion instead of returning null.
     */
    private UpdateInfo check() throws InterruptedException {
        CountDownLatch answered = new CountDownLatch(1);
        UpdateInfo[] found = new UpdateInfo[1];
        UpdateChecker.checkUpdate(app, (code, info) -> {
            found[0] = info;
            answered.countDown();
        }, 0, true);
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        return found[0];
    }

    @Test
    public void foundUpdateIsDownloadedThenInstalled() throws Exception {
        UpdateInfo info = check();
        assertTrue(info.mExistsUpdate);
        assertEquals("101.0.0", info.mVersionName);
        assertNotNull(info.mUpdateUrl);

        Result downloaded = new Result();
        // Action 1 asks for the download. On code 0 the response's extras carry apk_path.
        Intent download = new Intent(app, MzUpdateComponentService.class)
                .putExtra("action", 1).putExtra("update_info", info)
                .putExtra("response", new MzUpdateResponse(downloaded));
        // The arguments are flags 0 and start id 1. The result may arrive later, so the test waits
        // on the latch instead of reading it at once.
        Robolectric.buildService(MzUpdateComponentService.class, download).create().startCommand(0, 1);
        assertTrue(downloaded.done.await(10, TimeUnit.SECONDS));
        assertEquals(0, downloaded.code);
        String path = downloaded.extras.getString("apk_path");
        // The file at apk_path must hold exactly the bytes the server served.
        assertArrayEquals(PACKAGE, Files.readAllBytes(new File(path).toPath()));

        Result installed = new Result();
        Intent install = MzUpdateComponentService.createInstallIntent(app, info, path, new MzUpdateResponse(installed), false);
        // A fresh service instance takes the install with start id 2.
        Robolectric.buildService(MzUpdateComponentService.class, install).create().startCommand(0, 2);
        // Robolectric's installer answers the commit at once with no status extra, which the
        // receiver reads as a failure: the response gets 2 and the install-failed dialog comes up.
        // The status broadcast is delivered on the main looper, so it is run while waiting.
        for (int i = 0; i < 200 && installed.done.getCount() > 0; i++) {
            // The loop runs at most 200 rounds of idling plus 50 ms of waiting, about 10 seconds
            // in all.
            shadowOf(Looper.getMainLooper()).idle();
            installed.done.await(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, installed.done.getCount());
        assertEquals(2, installed.code);
        // The install must have opened exactly one PackageInstaller session.
        assertEquals(1, app.getPackageManager().getPackageInstaller().getAllSessions().size());
        Intent shown = null;
        // The dialog activity is polled up to 100 times at 20 ms each. If none starts, shown stays
        // null and the next line throws.
        for (int i = 0; i < 100 && shown == null; i++) {
            Thread.sleep(20);
            shown = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(new ComponentName(app, UpdateDialogActivityWrapper.class), shown.getComponent());
    }

    /** The push reaches the receiver, Android starts the service it asks for, the dialog comes up. */
    private AlertDialog pushedUpdate() throws InterruptedException {
        // The content is a JSON object keyed by this app's package name, here
        // {"<package>":{"version":"101.0.0"}}.
        Intent push = new Intent(MzPushMessageReceiver.ACTION_MESSAGE)
                .putExtra("content", "{\"" + app.getPackageName() + "\":{\"version\":\"101.0.0\"}}");
        new PushReceiver().onReceive(app, push);
        // onReceive only asks for the service. The started intent is read from the shadow and must
        // name the update service with action 3.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, MzUpdateComponentService.class), started.getComponent());
        assertEquals(3, started.getIntExtra("action", 0));
        // The newest dialog before the start is kept, so that the loop below can tell when a new
        // one appears: up to 200 rounds of 50 ms, idling the main looper that shows it.
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildService(MzUpdateComponentService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void pushShowsTheDownloadedUpdateToInstallOrPutOff() throws Exception {
        // Putting the update off must close the dialog once the looper runs the click. The second
        // push below still brings up a new one.
        AlertDialog later = pushedUpdate();
        later.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(later.isShowing());

        AlertDialog dialog = pushedUpdate();
        assertEquals("New version 101.0.0 found", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The push carried only the version, yet the message equals the notes the server was given
        // in setUp.
        assertEquals("Fixes", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Choosing install must start the service with action 2 and an apk_path that already holds
        // the served bytes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedService();
        assertEquals(2, install.getIntExtra("action", 0));
        assertArrayEquals(PACKAGE, Files.readAllBytes(new File(install.getStringExtra("apk_path")).toPath()));
        // Robolectric's installer answers at once with no status: the install-failed dialog ends it.
        Robolectric.buildService(MzUpdateComponentService.class, install).create().startCommand(0, 2);
        Intent shown = null;
        // The same bounded polling waits for the install-failed dialog activity, up to 200 rounds
        // of 50 ms.
        for (int i = 0; i < 200 && shown == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(new ComponentName(app, UpdateDialogActivityWrapper.class), shown.getComponent());
    }
}
