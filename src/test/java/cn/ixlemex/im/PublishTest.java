/*
 * Publishes a post through home's "+" button and checks the stored post row, including that each
 * uploaded picture can be fetched back from the server. A second test submits with empty fields
 * and checks that only a toast appears and no row is added.
 */
package cn.ixlemex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.EditText;

import cn.ixlemex.im.ui.HomeActivity;
import cn.ixlemex.im.ui.add.PostActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;

/** C3: publish a post from home's "+" with text and two pictures. */
public class PublishTest extends AppTestBase {

    private PostActivity openPublish() {
        HomeActivity home = home("13900139000");
        withText(home, "+").performClick();
        return follow(PostActivity.class);
    }

    @Test
    public void supplyPostWithTwoPicturesIsOnTheServer() throws Exception {
        // Permissions and gallery pictures are set up before the publish screen opens, so that the
        // picker finds both pictures.
        grantAll();
        gallery(picture("p1.jpg", Color.RED), picture("p2.jpg", Color.BLUE));
        PostActivity post = openPublish();
        ((EditText) post.findViewById(R.id.post_title_et)).setText("阳台柜定制");
        ((EditText) post.findViewById(R.id.post_content_et)).setText("阳台柜定制，两张实拍图");
        click(post, R.id.post_add_pic);
        // Picks the first two gallery items, in the order they were added.
        pick(post, 0, 1);
        click(post, R.id.post_submit);

        waitUntil(() -> server.store().find("posts", "content", "阳台柜定制，两张实拍图") != null);
        JSONObject row = server.store().find("posts", "content", "阳台柜定制，两张实拍图");
        // Type 1 is the value the test name calls a supply post.
        assertEquals(1, row.getIntValue("type"));
        JSONArray pics = row.getJSONArray("pic");
        assertEquals(2, pics.size());
        for (Object path : pics) {
            // Each stored pic is a path that is appended to the server's base URL. A non-empty
            // body proves the file was uploaded, not just named.
            try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
                assertTrue(in.readAllBytes().length > 0);
            }
        }
        waitUntil(post::isFinishing);
    }

    @Test
    public void emptyTextIsRefusedAndNothingSent() {
        PostActivity post = openPublish();
        // Counted before submit so the check does not depend on how many posts the store starts
        // with.
        int posts = server.store().table("posts").size();
        click(post, R.id.post_submit);
        assertEquals("请输入内容", latestToast());
        assertEquals(posts, server.store().table("posts").size());
    }
}
