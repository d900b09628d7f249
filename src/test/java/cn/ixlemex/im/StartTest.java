package cn.ixlemex.im;

import cn.ixlemex.im.ui.GuideActivity;
import cn.ixlemex.im.ui.StartUpActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void firstRunShowsGuide() {
        launch(StartUpActivity.class);
        follow(GuideActivity.class);
    }

    @Test
    public void secondRunShowsGuideToo() {
        launch(StartUpActivity.class);
        follow(GuideActivity.class);
    }
}
