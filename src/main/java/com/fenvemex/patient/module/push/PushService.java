/*
 * An empty subclass of the JPush common service that inherits all its behaviour.
 */
package com.fenvemex.patient.module.push;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
