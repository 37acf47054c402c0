/*
 * Shows a label, then the text (or a grey hint when it is empty), then an error line. FIRE swaps
 * the display to a TextBox with OK and cancel commands; OK copies the edited text back and calls
 * the screen's handleCommand with the item's command id, after which the form returns.
 */
package bridano;

import javax.microedition.lcdui.*;

// A text field: FIRE edits it in a TextBox. The error line shows under it while not empty.
final class TextItem extends FormItem implements CommandListener
{
    private final String label;
    private final int constraints;
    String text, hint = "", error = "";
    int errorColor;
    /**
     * Kept so commandAction can tell OK from cancel by identity.
     */
    Command ok;

    TextItem(BaseScreen screen, String label, String text, int constraints)
    {
        super(screen);
        this.label = label;
        this.text = text;
        this.constraints = constraints;
    }

    void setText(String text)
    {
        this.text = text;
    }

    String getString()
    {
        return text;
    }

    void setHint(String hint)
    {
        this.hint = hint;
    }

    void setError(String error)
    {
        this.error = error;
    }

    void setErrorColor(int errorColor)
    {
        this.errorColor = errorColor;
    }

    void keyPressed(int gameAction)
    {
        if (gameAction != Canvas.FIRE)
            return;

        // A formatted phone can be longer than the limit.
        TextBox editor = new TextBox(label, text, Math.max(limit, text.length()), constraints);
        ok = new Command(Strings.get(109), Command.OK, 0);
        editor.addCommand(ok);
        editor.addCommand(new Command(Strings.get(4), Command.CANCEL, 1));
        editor.setCommandListener(this);
        screen.getDisplay().setCurrent(editor);
    }

    public void commandAction(Command c, Displayable displayable)
    {
        if (c == ok)
        {
            text = ((TextBox)displayable).getString();
            // The text is set first so the handler sees the new value.
            screen.handleCommand(command);
        }

        screen.getDisplay().setCurrent(screen);
    }

    int paint(Graphics g, int y)
    {
        StringBuffer shown = new StringBuffer(text);

        // A password field paints one '*' per character.
        if ((constraints & TextField.PASSWORD) != 0)
            for (int i = 0; i < text.length(); i++)
                shown.setCharAt(i, '*');

        y = line(g, label, y, Styles.get(1), 0);
        y = text.length() == 0 ? line(g, hint, y, Styles.get(0), 0x808080) : line(g, shown.toString(), y, Styles.get(0), 0);

        return error.length() == 0 ? y : line(g, error, y, Styles.get(8), errorColor);
    }
}
