// Stand-in for Getui's GTNotificationMessage: only named as a callback parameter type; no notification push is delivered here.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
