// Stand-in for kongzue dialog v2's DialogSettings: the style settings App sets.
package com.kongzue.dialog.v2;

public class DialogSettings {
    /**
     * Not read by these stub dialogs, which keep the platform's look.
     */
    public static int type;
    public static boolean use_blur;
}
