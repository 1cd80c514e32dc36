// Stand-in for Kongzue DialogV3 (com.kongzue.dialog), which no registry serves: the global
// dialog settings. Only one look exists here, so the style is kept and not otherwise used.
package com.kongzue.dialog.util;

public class DialogSettings {
    public enum STYLE { STYLE_KONGZUE }

    public static STYLE style = STYLE.STYLE_KONGZUE;

    public static void init() {
    }
}
