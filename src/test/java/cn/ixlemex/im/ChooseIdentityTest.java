/*
 * Checks the identity picker against the fake server's identities table. Picking the second row
 * and confirming saves that identity's id both in the server's user record and in the User cached
 * under user, then finishes and opens home. Confirming with no pick only shows a toast.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ixlemex.im.entity.User;
import cn.ixlemex.im.ui.ChooseIdentityActivity;
import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.utils.MmkvUtils;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/** A4: choose an identity from the server's list. */
public class ChooseIdentityTest extends AppTestBase {

    @Test
    public void pickSecondIdentityAndConfirm() {
        signedIn("13800138000");
        ChooseIdentityActivity choose = launch(ChooseIdentityActivity.class);
        RecyclerView list = choose.findViewById(R.id.ci_rv);
        JSONObject second = server.store().table("identities").getJSONObject(1);
        // Waits until the adapter holds every server row and at least two rows are laid out, since
        // getChildAt(1) needs the second row on screen.
        waitUntil(() -> list.getAdapter().getItemCount() == server.store().table("identities").size() && list.getChildCount() > 1);

        TextView secondRow = list.getChildAt(1).findViewById(R.id.ci_item_txt);
        assertEquals(second.getString("name"), secondRow.getText().toString());
        list.getChildAt(1).findViewById(R.id.ci_item_ll).performClick();
        click(choose, R.id.ci_next_ll);
        waitUntil(choose::isFinishing);
        waitForStarted(HomeActivity.class);

        assertEquals(second.getIntValue("id"), server.store().userByPhone("13800138000").getIntValue("identityStatus"));
        // Both the server record and the local cache must agree, so the pick is stored on both
        // sides.
        assertEquals(second.getIntValue("id"), MmkvUtils.INSTANCE.decodeObj("user", User.class).getIdentityStatus());
    }

    @Test
    public void confirmWithoutPickIsRefused() {
        signedIn("13800138000");
        ChooseIdentityActivity choose = launch(ChooseIdentityActivity.class);
        RecyclerView list = choose.findViewById(R.id.ci_rv);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        click(choose, R.id.ci_next_ll);
        assertEquals("请选择身份", latestToast());
        assertFalse(choose.isFinishing());
        // The server record still reads 0, so the refused confirm sent no change.
        assertEquals(0, server.store().userByPhone("13800138000").getIntValue("identityStatus"));
    }
}
