/*
 * Empty marker class; the event is identified by its type alone.
 */
package com.solneto.exceleditor.bean.event

class LoginInOtherDeviceEvent
