package cn.ixlemex.im;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;
import backend.Store;

import cn.ixlemex.im.entity.User;
import cn.ixlemex.im.entity.UserInfo;
import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.me.AddressSelectionActivity;
import cn.ixlemex.im.utils.MmkvUtils;
import cn.ixlemex.im.utils.ToolUtils;

import com.alibaba.fastjson.JSONObject;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app from MyApplication (created by Robolectric from the manifest) against the backend
 * stand-in, and follows the screens the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;

    @Before
    public void startServer() throws InterruptedException {
        // the port of baseUrl in res/raw/config, which the app calls
        server = BackendServer.start(URI.create(ToolUtils.configs.get("baseUrl")).getPort());
        // A request the last test left going would meet the new seed without its token, and its
        // 1003 would log this test's user out.
        server.awaitQuiet(300);
        server.reset();
        // The update offer pops up 1.5 s after home opens, over whatever a test has open then;
        // UpdateTest and AppConsole bring it back.
        server.store().table("appVersions").removeIf(v -> !"2.0.1".equals(((JSONObject) v).getString("versionCode")));
    }

    @Before
    public void pointARouterAtThisApplication() throws Exception {
        // ARouter inits once per class loader and keeps the first test's Application; each test
        // has its own.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /**
     * ButterKnife lets one click through and re-enables clicks from a handler it made on the main
     * looper of the first test in this JVM; later tests have their own, so the next frame's
     * re-enabling is done here after each click.
     */
    @Before
    public void enableClicks() {
        afterClick();
    }

    private static void afterClick() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void nameTheMainProcess() {
        // A device names the main process after the package when the manifest gives none;
        // Robolectric leaves it null.
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
    }

    /** The user allows every permission the app asks for. */
    protected static void grantAll() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** Writes a small JPEG into the device's pictures folder. */
    protected static File picture(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), name);
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The device's gallery (MediaStore) lists these pictures; the host has no gallery of its own. */
    protected static void gallery(File... pictures) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE});
                for (File picture : uri.getPath().contains("images") ? pictures : new File[0]) {
                    cursor.addRow(new Object[]{picture.getPath(), "image/jpeg", picture.length()});
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /** In the album picker the caller opened, ticks these cells, confirms, and hands the result back. */
    protected static void pick(Activity caller, int... cells) {
        Intent request = waitForStarted(MatisseActivity.class);
        MatisseActivity picker = launch(MatisseActivity.class, request);
        ViewGroup grid = (ViewGroup) withText(picker, "相册");
        waitUntil(() -> grid.getChildCount() > 0);
        for (int cell : cells) grid.getChildAt(cell).performClick();
        tap(picker.getWindow().getDecorView(), "确定");
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Stores a signed-in user as log-in does, with a token the backend stand-in has issued. */
    protected User signedIn(String phone) {
        Store store = server.store();
        User user = new User(phone, Store.TOKEN_HEAD + store.issueToken(store.userByPhone(phone)), Store.TOKEN_HEAD, 0);
        MmkvUtils.INSTANCE.encodeJson("user", user);
        return user;
    }

    /** Signs in and opens home, where every log-in ends. */
    protected HomeActivity home(String phone) {
        signedIn(phone);
        HomeActivity home = launch(HomeActivity.class);
        // home caches the profile first; screens opened from it read that copy
        waitUntil(() -> {
            UserInfo profile = MmkvUtils.INSTANCE.decodeObj("user_info", UserInfo.class);
            return profile != null && phone.equals(profile.getPhone());
        });
        return home;
    }

    /** The content of the dialog shown last, or null when none is showing. */
    protected static View dialogView() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /**
     * The shown view under root whose text (or content description) is this; of several, the last
     * (home's tab titles come after its pages).
     */
    protected static View withText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof ViewGroup) {
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        return text.equals(root.getContentDescription()) ? root : null;
    }

    /** The first text field under root, or null. */
    protected static EditText field(View root) {
        if (root instanceof EditText) return (EditText) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = field(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the clickable view that shows this text under root, as a finger would. */
    protected static void tap(View root, String text) {
        View found = withText(root, text);
        if (found == null) throw new AssertionError("no \"" + text + "\" shown");
        while (!found.isClickable() && found.getParent() instanceof View) found = (View) found.getParent();
        if (found.isEnabled()) found.performClick();
        afterClick();
    }

    protected static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** Lets the main looper and background work run until the condition holds (20 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // the app's clock runs as it waits: animations and delayed posts go on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the app to start an activity of this class and returns its intent. */
    protected static Intent waitForStarted(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Waits for the app to start this screen, then opens it as the user would see it. */
    /** Opens the city picker the app asked for and picks this city of 江苏省; returns the picker. */
    protected static AddressSelectionActivity pickCity(Intent request, String city) {
        AddressSelectionActivity pick = launch(AddressSelectionActivity.class, request);
        RecyclerView list = pick.findViewById(R.id.as_rv);
        waitUntil(() -> withText(list, "江苏省") != null);
        tap(list, "江苏省");
        waitUntil(() -> withText(list, city) != null);
        tap(list, city);
        return pick;
    }

    protected static <T extends Activity> T follow(Class<T> cls) {
        return launch(cls, waitForStarted(cls));
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        afterClick();
    }

    /** The text of the latest toast, whether made with setText or with a custom view. */
    protected static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        return text != null && !text.isEmpty() ? text : textIn(toast.getView());
    }

    private static String textIn(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }
}
