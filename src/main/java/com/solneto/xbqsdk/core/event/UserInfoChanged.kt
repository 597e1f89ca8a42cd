package com.solneto.xbqsdk.core.event

/**
 * 登录、退出或注销后发出
 */
class UserInfoChanged
