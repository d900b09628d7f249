/*
 * Turns the app into a console: a Robolectric test starts the backend, fills the gallery, opens
 * the launcher screen, then runs one command per input line and settles for 800 ms after each. The
 * class keeps its own stack of open screens with their controllers. open pushes a screen and
 * pauses the one below it. settle starts each activity the app asked for, and pops finished
 * screens, handing their results down and resuming the one uncovered. After settling it prints any
 * new toast, the front screen's visible views and a showing dialog.
 */
package cn.ixlemex.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.ixlemex.im.ui.StartUpActivity;
import cn.ixlemex.im.wxapi.WXEntryActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app from its launcher activity on the backend stand-in and drives it with commands read
 * line by line from the file named by -Dapp.input (a plain file or a FIFO). See README, "Run".
 */
public class AppConsole extends AppTestBase {
    /**
     * Matches placeholders such as {sms:123}; the digits go to server.smsCode and the placeholder
     * is replaced by the code the backend issued for that number.
     */
    private static final Pattern SMS = Pattern.compile("\\{sms:(\\d+)}");
    /**
     * Open screens with the front one first: push and peek work on the head, and iteration runs
     * from front to back.
     */
    private final Deque<Activity> screens = new ArrayDeque<>();
    /**
     * Each open screen's controller, kept so its lifecycle can be paused, resumed or closed; the
     * entry is removed when the screen closes.
     */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /**
     * The front screen that commands act on, set by open and by settle.
     */
    private Activity screen;
    /**
     * Text of the toast printed last, so a toast still showing is not printed again after every
     * settle.
     */
    private String lastToast;

    @Override
    public void startServer() throws InterruptedException {
        // Any RuntimeException from the base setup is taken as a port clash; if it came from
        // BackendServer.start, server stays null and {sms:N} placeholders are left as written.
        try {
            super.startServer();
            // the seed as it is, with the update offer the tests remove
            server.reset();
        } catch (RuntimeException e) {
            System.out.println("[console] the backend's port is taken: using the backend already running there");
        }
    }

    @Test
    public void run() throws Exception {
        grantAll();
        // Three solid-colour pictures, so the album picker has something to list.
        gallery(picture("gallery-1.jpg", Color.RED), picture("gallery-2.jpg", Color.GREEN), picture("gallery-3.jpg", Color.BLUE));
        open(new Intent(RuntimeEnvironment.getApplication(), StartUpActivity.class));
        // Startup gets 2 s to run and open the screens it starts before the first state is
        // printed.
        settle(2000);
        // With a FIFO, readLine blocks until a writer sends a line, and the loop ends only at end
        // of input.
        try (BufferedReader in = new BufferedReader(new FileReader(System.getProperty("app.input")))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                Matcher m = SMS.matcher(line);
                while (server != null && m.find()) line = line.replace(m.group(), String.valueOf(server.smsCode(m.group(1))));
                System.out.println("> " + line);
                try {
                    // The line splits into at most three parts, so the last keeps its spaces:
                    // "type name Jo Lee" gives ["type", "name", "Jo Lee"].
                    execute(line.split(" ", 3));
                } catch (RuntimeException | AssertionError e) {
                    // A failing command is printed and the next line still runs.
                    System.out.println("! " + e);
                }
                settle(800);
            }
        }
    }

    private void execute(String[] cmd) throws InterruptedException {
        switch (cmd[0]) {
            case "click": press(view(cmd[1])); break;
            case "tap": {
                // Tap text may contain spaces, so the two split parts are joined back.
                String text = cmd.length > 2 ? cmd[1] + " " + cmd[2] : cmd[1];
                // The dialog is searched only when it shows this text; otherwise the whole screen
                // is.
                tap(dialogView() != null && withText(dialogView(), text) != null ? dialogView() : screen.getWindow().getDecorView(), text);
                break;
            }
            case "refresh": ((SmartRefreshLayout) view(cmd[1])).autoRefresh(); break;
            case "more": ((SmartRefreshLayout) view(cmd[1])).autoLoadMore(); break;
            case "end": {
                RecyclerView list = (RecyclerView) view(cmd[1]);
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                break;
            }
            // "type ID" with no text clears the field.
            case "type": input(view(cmd[1])).setText(cmd.length > 2 ? cmd[2] : ""); break;
            case "enter": {
                EditText field = input(view(cmd[1]));
                int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
                // The field's own IME action is sent, with an unspecified action sent as DONE.
                field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
                break;
            }
            // Fills the first text field of the dialog, or of the screen, with the rest of the
            // line.
            case "write": input(dialogView() != null ? dialogView() : screen.getWindow().getDecorView()).setText(cmd.length > 2 ? cmd[1] + " " + cmd[2] : cmd[1]); break;
            case "page": ((ViewPager) view(cmd[1])).setCurrentItem(Integer.parseInt(cmd[2])); break;
            // N counts the number wheels in tree order, from 0.
            case "wheel": wheels(dialogView() != null ? dialogView() : screen.getWindow().getDecorView()).get(Integer.parseInt(cmd[1])).setValue(Integer.parseInt(cmd[2])); break;
            case "item": {
                String[] rest = cmd[2].split(" ");
                View row = ((ViewGroup) view(cmd[1])).getChildAt(Integer.parseInt(rest[0]));
                // In "item list 2 btn", cmd[2] is "2 btn": row 2 among the list's current child
                // views (not adapter positions), then the view with id btn inside it.
                press(rest.length > 1 ? row.findViewById(id(rest[1])) : row);
                break;
            }
            case "menu": {
                // swipe row N open and press its first menu button
                View row = ((ViewGroup) view(cmd[1])).getChildAt(Integer.parseInt(cmd[2]));
                ((ViewGroup) row.findViewById(id("swipe_right"))).getChildAt(0).performClick();
                break;
            }
            case "banner": {
                // The ViewPager2's first child is its inner RecyclerView. A looping banner repeats
                // pages, so getRealPosition maps each shown child back to its page number, and the
                // last match is clicked.
                RecyclerView pages = (RecyclerView) ((Banner<?, ?>) view(cmd[1])).getViewPager2().getChildAt(0);
                View shown = null;
                for (int i = 0; i < pages.getChildCount(); i++) {
                    int position = pages.getChildAdapterPosition(pages.getChildAt(i));
                    if (((BannerAdapter<?, ?>) pages.getAdapter()).getRealPosition(position) == Integer.parseInt(cmd[2])) shown = pages.getChildAt(i);
                }
                if (shown == null) throw new IllegalArgumentException("page " + cmd[2] + " is not shown");
                shown.performClick();
                break;
            }
            case "back": if (dialogView() != null) ShadowDialog.getLatestDialog().onBackPressed(); else screen.onBackPressed(); break;
            case "wechat": {
                // WeChat approves the log-in and hands the app its code, as WeChat (absent here) would
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.errCode = BaseResp.ErrCode.ERR_OK;
                auth.code = cmd[1];
                // WXEntryActivity is built and given the response directly through onResp.
                launch(WXEntryActivity.class).onResp(auth);
                break;
            }
            // Waits S seconds of app time without printing; "show" does nothing itself because the
            // settle after every command prints.
            case "wait": settle(Long.parseLong(cmd[1]) * 1000, false); break;
            case "show": break;
            default: System.out.println("! commands: click ID | tap TEXT | type ID TEXT | write TEXT | enter ID | page ID N | wheel N VALUE | item LIST N [ID] | refresh ID | more ID | end LIST | menu LIST N | banner ID N | back | wechat CODE | wait S | show");
        }
    }

    /**
     * getIdentifier gives 0 when no id has this name.
     */
    private int id(String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    /** A finger's press: a disabled view takes none. */
    private static void press(View view) {
        if (view.isEnabled()) view.performClick();
    }

    /** The view with this id name, in the dialog shown first; else the one this text names. */
    private View view(String name) {
        // Lookup order: the showing dialog by id, the screen by id, then the screen by visible
        // text.
        View view = dialogView() != null ? dialogView().findViewById(id(name)) : null;
        if (view == null) view = screen.findViewById(id(name));
        if (view == null) view = withText(screen.getWindow().getDecorView(), name);
        if (view == null) throw new IllegalArgumentException("no view " + name + " on this screen");
        return view;
    }

    /** The number wheels of a picker under root, in order. */
    private static List<NumberPicker> wheels(View root) {
        List<NumberPicker> found = new ArrayList<>();
        if (root instanceof NumberPicker) found.add((NumberPicker) root);
        else for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) found.addAll(wheels(((ViewGroup) root).getChildAt(i)));
        return found;
    }

    private static EditText input(View view) {
        EditText field = field(view);
        if (field == null) throw new IllegalArgumentException("not a text input");
        return field;
    }

    /** Lets the app work for a while, opens each screen it starts, then prints what is shown. */
    private void settle(long millis) throws InterruptedException {
        settle(millis, true);
    }

    private void settle(long millis, boolean show) throws InterruptedException {
        // Each round moves the app clock 50 ms and then sleeps 50 ms of wall time, so background
        // threads keep pace with it.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents naming a component open as new screens; implicit ones are only printed.
            if (next != null && next.getComponent() != null) {
                open(next);
            } else if (next != null) {
                System.out.println("started: " + next);
            }
            // A closed screen gives way to the open one below it, with its result if it was asked for one.
            for (Activity closed : screens.stream().filter(Activity::isFinishing).toArray(Activity[]::new)) {
                // The screen just behind the closed one in the stack, or null if it was the last.
                Activity below = screens.stream().dropWhile(a -> a != closed).skip(1).findFirst().orElse(null);
                try {
                    // receiveResult throws for a screen not started for a result; that case is
                    // swallowed below.
                    if (below != null) shadowOf(below).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
                } catch (RuntimeException notAskedForResult) {
                    // started without a request code
                }
                screens.remove(closed);
                // it is paused, stopped and destroyed, as on a device
                controllers.remove(closed).close();
                // the screen below comes to the front again
                if (below != null && screens.peek() == below) controllers.get(below).resume();
            }
            // When every screen has closed, screen keeps the last one, printed as "(closed)".
            if (!screens.isEmpty()) screen = screens.peek();
            Thread.sleep(50);
        }
        if (!show) return;
        String toast = latestToast();
        // Printed only when the text changed, so one toast shown twice in a row appears once.
        if (toast != null && !toast.equals(lastToast)) System.out.println("toast: " + toast);
        lastToast = toast;
        System.out.println("screen: " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (closed)" : ""));
        // Printing starts at the content view, leaving out the window decor.
        print(screen.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        if (dialogView() != null) {
            System.out.println("dialog:");
            print(dialogView(), "  ");
        }
    }

    /** Opens a screen over the current one, which goes to the background. */
    private void open(Intent intent) {
        // A finishing top screen is not paused, since settle closes it.
        if (!screens.isEmpty() && !screens.peek().isFinishing()) controllers.get(screens.peek()).pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(classOf(intent), intent).setup();
        controllers.put(controller.get(), controller);
        screens.push(screen = controller.get());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // A missing class surfaces as IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void print(View view, String indent) {
        // An invisible view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // ids made in code (no package byte) have no name
        String name = view.getId() > 0 && (view.getId() & 0xff000000) != 0 ? screen.getResources().getResourceEntryName(view.getId()) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        // Pickers show their value and lists their item count instead of text.
        if (view instanceof NumberPicker) text = String.valueOf(((NumberPicker) view).getValue());
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            text = ((RecyclerView) view).getAdapter().getItemCount() + " items";
        }
        // A view is printed only when named or showing text, but its children are walked either
        // way.
        if (name != null || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (name != null ? " #" + name : "") + (text.isEmpty() ? "" : " \"" + text + "\"")
                    + (view.isEnabled() ? "" : " (disabled)"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Pages sit side by side at left = index × width: with width 1080 and item 2
                // selected, only the child at left 2160 is printed.
                View child = ((ViewGroup) view).getChildAt(i);
                // of a pager's pages, only the one selected (a smooth scroll to it does not run here)
                if (!(view instanceof ViewPager) || child.getLeft() == ((ViewPager) view).getCurrentItem() * view.getWidth()) print(child, indent + "  ");
            }
        }
    }
}
