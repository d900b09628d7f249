/*
 * Submits the real-name form first with no name and then with a name and an ID number. It checks
 * that the empty form is refused locally and that the failed face check is reported in a toast.
 * The attempt is still stored, the user's realNameStatus does not become 2, and the screen stays
 * open.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.me.RealNameActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/** F11: real-name verification: the face check stand-in refuses and the failure is shown. */
public class RealNameTest extends AppTestBase {

    @Test
    public void emptyNameIsRefusedAndTheFaceCheckRefusal() {
        HomeActivity home = home("13800138000");
        withText(home, "我的").performClick();
        click(home, R.id.me_sel_real_name);
        RealNameActivity realName = follow(RealNameActivity.class);
        // The empty name is refused before any request, so realNameAuths stays empty.
        click(realName, R.id.real_submit);
        assertEquals("请输入您本人的真实姓名", latestToast());
        assertEquals(0, server.store().table("realNameAuths").size());

        ((EditText) realName.findViewById(R.id.real_name)).setText("李晓梅");
        ((EditText) realName.findViewById(R.id.real_num)).setText("11010519900307002X");
        click(realName, R.id.real_submit);
        // The face check answers asynchronously, so the wait is for the toast prefix, and the full
        // text is compared afterwards.
        waitUntil(() -> latestToast() != null && latestToast().startsWith("登录失败"));
        assertEquals("登录失败   code:LICENCE   msg:人脸核身授权失败   err:keyLicence为空", latestToast());
        // The attempt row is written before the face check fails, and it keeps the submitted name.
        JSONObject attempt = server.store().find("realNameAuths", "idCard", "11010519900307002X");
        assertEquals("李晓梅", attempt.getString("name"));
        assertFalse(server.store().userByPhone("13800138000").getIntValue("realNameStatus") == 2);
        assertFalse(realName.isFinishing());
    }
}
