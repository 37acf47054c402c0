/*
 * Starts the program on the host's first start call by loading settings, then that language's
 * texts, then showing the account form. Later start calls, after a pause, resume the top screen
 * instead.
 */
package bridano;

import java.util.Vector;
import javax.microedition.midlet.MIDlet;

// The MIDlet: the class the host creates, and so the program's start.
public class AppContext extends MIDlet
{
    static AppContext instance;

    final Vector screens = new Vector();

    protected void startApp()
    {
        if (instance == this)
        {
            ((BaseScreen)screens.lastElement()).onResume();
            return;
        }

        instance = this;
        Settings.load();
        Strings.loadLanguage(Settings.language);
        new AccountForm(this, "", true).show(null);
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
    }
}
