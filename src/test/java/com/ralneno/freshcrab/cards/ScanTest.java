/*
 * Robolectric tests of the scan flow from MainActivity. A tap on the scan icon, or the home page's
 * goGoodOriginVC bridge call, asks for the camera permission and starts ScanActivity for a result.
 * The scanned text then comes back and MainActivity opens DetailActivity with it as the url. The
 * helper scanned plays the scanner's side of that exchange, builds the detail page and finishes
 * its load and title, so each test only checks what the page shows. Every test starts from
 * TestBackend.reset and a freshly set-up MainActivity.
 */
package com.ralneno.freshcrab.cards;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.TestBackend;
import com.ralneno.freshcrab.activity.DetailActivity;
import com.ralneno.freshcrab.activity.MainActivity;
import com.ralneno.freshcrab.activity.ScanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.ralneno.freshcrab.TestBackend.click;
import static com.ralneno.freshcrab.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * Rebuilt before every test, so the started-activity and permission queues read through
     * shadowOf(main) hold only this test's entries.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestBackend.reset();
        // setup() runs create, start and resume, so findViewById finds the laid-out views straight
        // away.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void settle() throws Exception {
        // As an @After method this runs after every test, failed ones included.
        TestBackend.settle();
    }

    /** The scanner started, answering as zxing does; returns the page MainActivity opens. */
    private DetailActivity scanned(String contents, boolean tracing) {
        // Pops the oldest activity started for a result; the scan must already have been triggered
        // by a click or bridge call, otherwise this is null and the next line throws.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);
        assertEquals("将二维码放入框内，即可自动扫描", scan.intent.getStringExtra(Intents.Scan.PROMPT_MESSAGE));
        // Answers as zxing does, with RESULT_OK and the text under Intents.Scan.RESULT;
        // MainActivity's result handling is what starts the page read on the next line.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, contents));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(contents, page.getStringExtra("url"));
        // The defaults are the opposite of the expected values, so a missing extra fails just like
        // a wrong one.
        assertFalse(page.getBooleanExtra("isGoodsDetail", true));
        assertTrue(page.getBooleanExtra("isThirdNet", false));
        // Defaulting to !tracing means the extra must be present and equal to tracing, for both
        // values of tracing.
        assertEquals(tracing, page.getBooleanExtra("isGetSource", !tracing));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, page).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.web_detail);
        assertEquals(contents, shadowOf(web).getLastLoadedUrl());
        // Finishing the page and then delivering the title mimics a real WebView load; the
        // callers' title and no-source assertions depend on these callbacks having run.
        shadowOf(web).getWebViewClient().onPageFinished(web, contents);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "蟹的来历");
        return detail;
    }

    @Test
    public void theScanIconAsksForTheCameraAndOpensWhatWasScanned() throws Exception {
        click(main.findViewById(R.id.img_scan));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请给予相机权限", ShadowToast.getTextOfLatestToast());
        // Robolectric records the permission dialog as an activity started for a result, so it is
        // consumed first and the null check sees only a scanner start.
        shadowOf(main).getNextStartedActivityForResult(); // the permission request itself
        // A denied camera shows the toast and starts no scanner.
        assertEquals(null, shadowOf(main).getNextStartedActivityForResult());

        // granted later in the settings: the scanner opens straight away
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(main.findViewById(R.id.img_scan));
        DetailActivity page = scanned("http://other.example/crab/1", false);
        // Outside tracing mode the title is the one the page reported through onReceivedTitle.
        assertEquals("蟹的来历", text(page.getWindow().getDecorView(), R.id.txt_title));
        assertEquals(View.GONE, page.findViewById(R.id.callback_nosource).getVisibility());
    }

    @Test
    public void tracingShowsTheNoSourceViewForPagesOutsideTheShop() throws Exception {
        WebView home = (WebView) main.findViewById(R.id.web_main);
        // Calls the JavaScript bridge method as the home page would, entering the same
        // permission-then-scan path in tracing mode.
        TestBackend.callBridge(home, "goGoodOriginVC", "{}");
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(main).getNextStartedActivityForResult(); // the permission request itself
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The permission is both granted on the application and reported as granted, so the result
        // handler goes on to open the scanner.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        DetailActivity page = scanned("http://other.example/crab/1", true);
        // In tracing mode the fixed title stays in place of the page title, and the no-source view
        // shows for a host outside the shop.
        assertEquals("查询结果", text(page.getWindow().getDecorView(), R.id.txt_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.callback_nosource).getVisibility());

        TestBackend.callBridge(home, "goGoodOriginVC", "{}");
        // A second trace of an origin page on the shop's host keeps the no-source view hidden.
        page = scanned("http://shop.freshshop.example/origin/201", true);
        assertEquals(View.GONE, page.findViewById(R.id.callback_nosource).getVisibility());
    }
}
