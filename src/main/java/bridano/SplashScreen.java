/*
 * Shows a titled, empty screen and hands the given command to the given screen once: on the first
 * key or after three seconds, whichever comes first.
 */
package bridano;

import java.util.Timer;
import java.util.TimerTask;

// The about screen, blank where a logo would be: any key, or three seconds, hands the command
// back to the screen.
final class SplashScreen extends BaseScreen
{
    private final BaseScreen screen;
    private final int command;
    private Timer timer = new Timer();

    SplashScreen(AppContext context, BaseScreen screen, int command)
    {
        super(context);
        this.screen = screen;
        this.command = command;
        setTitle(Strings.get(9));

        timer.schedule(new TimerTask()
        {
            public void run()
            {
                back();
            }
        }, 3000);
    }

    protected void keyPressed(int keyCode)
    {
        back();
    }

    private synchronized void back()
    {
        // The timer thread and a key can both arrive; being synchronized and checking for null
        // lets only the first one hand the command back.
        if (timer == null)
            return;

        timer.cancel();
        timer = null;
        screen.handleCommand(command);
    }
}
