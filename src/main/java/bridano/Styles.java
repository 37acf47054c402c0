/*
 * Turns one number into a Font: Styles.get(9) is system face, bold, small.
 */
package bridano;

import javax.microedition.lcdui.Font;

final class Styles
{
    // The flags are lcdui Font constants: face (0, 32, 64) | style (0, 1, 2, 4) | size (0, 8, 16).
    static Font get(int flags)
    {
        return Font.getFont(flags & 96, flags & 7, flags & 24);
    }
}
