/*
 * An empty marker class; its type alone serves as an event.
 */
package com.solneto.xbqsdk.core.event

class UserInfoChanged
