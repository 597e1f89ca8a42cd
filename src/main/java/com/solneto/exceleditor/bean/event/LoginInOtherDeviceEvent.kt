package com.solneto.exceleditor.bean.event

/**
 * 账号在其他设备登录
 */
class LoginInOtherDeviceEvent
