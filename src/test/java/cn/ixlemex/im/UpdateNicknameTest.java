/*
 * Walks from the me tab through account management to the nickname editor. It checks that the
 * editor opens with the current name, that an empty name is refused with a toast, and that a new
 * name is written to the server's user row and to the cached user_info. It then hands the editor's
 * result back to account management and waits for the me tab's nickname to change.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixlemex.im.entity.UserInfo;
import cn.ixlemex.im.ui.AccountManagementActivity;
import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.me.UpdateNicknameActivity;
import cn.ixlemex.im.utils.MmkvUtils;

import org.junit.Test;

/** F2: change the nickname from account management. */
public class UpdateNicknameTest extends AppTestBase {

    @Test
    public void emptyIsRefusedAndTheNewNameReachesServerCacheAndMeTab() {
        HomeActivity home = home("13900139000");
        TextView nickname = home.findViewById(R.id.my_nickname);
        withText(home, "我的").performClick();
        waitUntil(() -> "王建国".equals(nickname.getText().toString()));
        click(home, R.id.my_manage);
        AccountManagementActivity account = follow(AccountManagementActivity.class);
        click(account, R.id.am_bsl_nickname);
        // The intent the account screen started is kept, so the editor is launched from it and the
        // result can later be matched to this same request.
        Intent request = waitForStarted(UpdateNicknameActivity.class);
        UpdateNicknameActivity update = launch(UpdateNicknameActivity.class, request);
        EditText name = update.findViewById(R.id.update_nickname_name);
        assertEquals("王建国", name.getText().toString());

        // The close control empties the prefilled field, so the submit that follows sends no name
        // and must stop at the toast.
        click(update, R.id.update_nickname_close);
        click(update, R.id.update_nickname_btn);
        assertEquals("请输入昵称", latestToast());

        name.setText("Zhang");
        click(update, R.id.update_nickname_btn);
        waitUntil(update::isFinishing);
        assertEquals("Zhang", server.store().userByPhone("13900139000").getString("nickname"));
        assertEquals("Zhang", MmkvUtils.INSTANCE.decodeObj("user_info", UserInfo.class).getNickname());
        // The editor's result code and intent are delivered to the account screen by hand, through
        // Robolectric's shadow; the me tab's nickname is awaited only after this.
        shadowOf(account).receiveResult(request, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        waitUntil(() -> "Zhang".equals(nickname.getText().toString()));
    }
}
