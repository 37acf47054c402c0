/*
 * Cycles through parallel lists of option strings and fonts, and paints the label and then the
 * selected option in its own font. Every change calls the screen's handleCommand with the item's
 * command id.
 */
package bridano;

import javax.microedition.lcdui.*;
import java.util.Vector;

// A choice of options: LEFT picks the one before, RIGHT and FIRE the one after.
final class ChoiceItem extends FormItem
{
    private final String label;
    private final Vector strings = new Vector(), fonts = new Vector();
    private int index = 0;

    ChoiceItem(BaseScreen screen, String label)
    {
        super(screen);
        this.label = label;
    }

    void append(String string, Font font)
    {
        strings.addElement(string);
        fonts.addElement(font);
    }

    void select(String string)
    {
        // A string not in the list leaves the selection as it was.
        int found = strings.indexOf(string);

        if (found >= 0)
            index = found;
    }

    String getSelectedString()
    {
        return (String)strings.elementAt(index);
    }

    void keyPressed(int gameAction)
    {
        // Adding size-1 modulo size steps back with wrap: with three options, LEFT from 0 gives 2
        // and RIGHT from 2 gives 0.
        index = (index + (gameAction == Canvas.LEFT ? strings.size() - 1 : 1)) % strings.size();
        screen.handleCommand(command);
    }

    int paint(Graphics g, int y)
    {
        y = line(g, label, y, Styles.get(1), 0);

        return line(g, "< " + getSelectedString() + " >", y, (Font)fonts.elementAt(index), 0);
    }
}
