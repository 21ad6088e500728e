// Stand-in for Getui's GTCmdMessage: only named as a callback parameter type; no command result is delivered here.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
