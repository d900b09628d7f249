/*
 * Keeps the IM login token and auto-login flag in one shared instance with Lombok-generated
 * accessors.
 */
package cn.ixlemex.im.ui.conversation;

import lombok.Data;

/**
 * IM 登录信息，全局一份
 */
@Data
public class ImUserInfo {
    private static final ImUserInfo INSTANCE = new ImUserInfo();

    private String token;
    private boolean autoLogin;

    public static ImUserInfo getInstance() {
        return INSTANCE;
    }
}
