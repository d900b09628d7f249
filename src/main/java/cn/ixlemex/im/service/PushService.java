package cn.ixlemex.im.service;

import cn.jpush.android.service.JCommonService;

/**
 * JPush 服务
 */
public class PushService extends JCommonService {
}
