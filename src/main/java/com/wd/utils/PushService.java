package com.wd.utils;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义 JCommonService，供 JPush 使用
 */

public class PushService extends JCommonService {
}
