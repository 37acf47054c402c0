/*
 * Drives the real program in MicroEmulator's headless runner. start launches or restarts the
 * MIDlet, current waits for pending display events before reading the screen on show, and type,
 * provider and signIn work the account form through its keys and editor as a user would. Record
 * stores survive a restart but not a fresh start.
 */
package bridano;

import static org.junit.Assert.*;

import java.util.concurrent.*;
import javax.microedition.lcdui.*;
import org.junit.*;
import org.microemu.MIDletBridge;
import org.microemu.app.*;

// What the account form does, run in MicroEmulator.
public class AccountFormTest
{
    @Before
    public void nothingSaved()
    {
        // Static fields outlive each test, so they go back to the program's defaults here.
        Settings.userName = Settings.password = Settings.phone = Settings.provider = Settings.pendingAction = "";
        Settings.language = "en";
        Settings.autoRegion = true;
    }

    // Starts the program on a new memory RMS, or restarts it on the same one.
    static AccountForm start(boolean restart) throws Exception
    {
        if (restart)
            ((Common)MIDletBridge.getMicroEmulator()).initMIDlet(true);
        else
            Headless.main(new String[] { "--appclassloader", "system", "bridano.AppContext" });

        return (AccountForm)current();
    }

    // The screen on show once the display's events have run.
    static Displayable current() throws Exception
    {
        CountDownLatch done = new CountDownLatch(1);
        Display display = Display.getDisplay(AppContext.instance);
        // callSerially runs after the events already queued, so the count reaching zero marks that
        // they have been handled.
        display.callSerially(done::countDown);
        done.await(5, TimeUnit.SECONDS);
        return display.getCurrent();
    }

    static TextItem item(AccountForm form, int index)
    {
        return (TextItem)form.items.elementAt(index);
    }

    // FIRE on the field, the text in its editor, then OK.
    static void type(AccountForm form, int index, String text) throws Exception
    {
        form.focusItem(index);
        // -5 is FIRE here; the item opens its editor, which current then returns.
        form.keyPressed(-5);
        TextBox editor = (TextBox)current();
        editor.setString(text);
        item(form, index).commandAction(item(form, index).ok, editor);
    }

    // RIGHT on the provider choice until it shows the provider.
    static void provider(AccountForm form, String provider)
    {
        form.focusItem(1);
        while (!form.provider.equals(provider))
            form.keyPressed(-4);
    }

    static void signIn(String phone) throws Exception
    {
        AccountForm form = start(false);
        provider(form, "Sign In");
        type(form, 2, "alice");
        type(form, 3, "secret1");
        type(form, 4, phone);
        // Fields 2, 3 and 4 get the user name, password and phone; command 252 then submits the
        // form.
        form.handleCommand(252);
    }

    static void assertEnded()
    {
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof AppContext);
    }

    @Test
    public void startsOnTheAccountForm() throws Exception
    {
        AccountForm form = start(false);
        assertEquals("Account", form.getTitle());
        assertEquals("name@bridano.com", item(form, 2).hint);
    }

    @Test
    public void firstTimeSetupSavesTheAccount() throws Exception
    {
        Session session = Session.current;
        Settings.pendingAction = "call";
        signIn("+49 30 12345");
        assertEquals("", Settings.pendingAction);
        assertTrue(session.closed && Session.current != session);

        // Cleared in memory so that the restart must read the name back from RMS.
        Settings.userName = "";
        AccountForm form = start(true);
        assertEquals("alice", item(form, 2).text);
        assertEquals("+493012345", Settings.phone);
        assertEquals("en", Settings.language);
    }

    @Test
    public void editingSavesOrCancels() throws Exception
    {
        Settings.userName = "alice";
        Settings.password = "secret1";
        Settings.phone = "+493012345";
        // 253 runs first, then 254; each ends the program, and reloading shows that cancel kept
        // the old name and save stored the new one.
        for (int command = 253; command <= 254; command++)
        {
            type(start(false), 2, "bob");
            ((AccountForm)current()).handleCommand(command);
            assertEnded();
            Settings.load();
            assertEquals(command == 253 ? "alice" : "bob", Settings.userName);
        }
    }

    @Test
    public void eachCheckShowsItsMessageOnItsField() throws Exception
    {
        // provider, user name, password, confirm, phone, message, field
        String[] cases =
        {
            "Jabber,,,,,117,2", "Sign In,,,,,118,2", "Jabber,alice,,,,119,2",
            "Sign In,alice@other.com,,,,120,2", "Google Talk,a@b@c,,,,121,2", "Gizmo Project,a@b@c,,,,260,2",
            "Google Talk,bob,,,,122,3", "Jabber,a@jabber.org,abc,,,123,3",
            "Register new account,alice@bridano.com,secret1,secret2,,124,4",
            "Register new account,alice,secret1,secret1,,125,5", "Gizmo Project,bob,secret1,,12345,126,4",
        };
        AccountForm form = start(false);

        for (int i = 0; i < cases.length; i++)
        {
            String[] c = cases[i].split(",");
            provider(form, c[0]);
            for (int field = 2; field < form.items.size(); field++)
                type(form, field, c[field == 5 || form.items.size() == 5 && field == 4 ? 4 : field - 1]);
            form.handleCommand(252);

            int field = Integer.parseInt(c[6]);
            assertEquals(cases[i], Strings.get(Integer.parseInt(c[5])), item(form, field).error);
            // A failed check also moves the focus to its field.
            assertEquals(field, form.selectedIndex());
        }
        assertEquals("", Settings.userName);
    }

    @Test
    public void providerChangeRebuildsTheForm() throws Exception
    {
        AccountForm form = start(false);
        type(form, 2, "alice");
        type(form, 5, "+79161234567");
        provider(form, "Jabber");
        // The five-item form keeps the typed name and moves the phone from field 5 to field 4,
        // with focus left on the choice.
        assertEquals(5, form.items.size());
        assertEquals("alice", item(form, 2).text);
        assertEquals("name@server", item(form, 2).hint);
        assertEquals("+79161234567", item(form, 4).text);
        assertEquals(1, form.selectedIndex());
    }

    @Test
    public void phoneShowsItsCountry() throws Exception
    {
        Settings.phone = "+79161234567";
        AccountForm form = start(false);
        TextItem phone = item(form, 5);
        // The stored phone is shown formatted, with its country as a note in black; an unknown
        // code turns the note red.
        assertEquals("+7 916 123-45-67", phone.text);
        assertEquals("Country (+7) Russia", phone.error);
        assertEquals(0, phone.errorColor);

        type(form, 5, "+999 123");
        assertEquals("Unknown country code", phone.error);
        assertEquals(0xff0000, phone.errorColor);
    }

    @Test
    public void russianPhoneSwitchesTheInterfaceToRussian() throws Exception
    {
        signIn("+79161234567");
        // autoRegion is true by default, and a +7 number brings the interface up in Russian after
        // a restart.
        assertEquals("Учётная запись", start(true).getTitle());
    }

    @Test
    public void optionsAreSaved() throws Exception
    {
        AccountForm form = start(false);
        form.keyPressed(Canvas.KEY_NUM2);
        OptionsScreen options = (OptionsScreen)current();
        // RIGHT on the language choice gives the Russian entry, DOWN moves the focus to the second
        // choice, and RIGHT there picks its second option, which saves autoRegion as false.
        options.keyPressed(-4);
        options.keyPressed(-2);
        options.keyPressed(-4);
        options.handleCommand(254);
        assertSame(form, current());

        Settings.load();
        assertEquals("ru", Settings.language);
        assertFalse(Settings.autoRegion);
    }

    @Test
    public void aboutComesBackToTheFormAsTyped() throws Exception
    {
        AccountForm form = start(false);
        type(form, 2, "alice");
        form.keyPressed(Canvas.KEY_NUM5);
        ((SplashScreen)current()).keyPressed(-5);
        assertSame(form, current());
        assertEquals("alice", item(form, 2).text);
    }

    @Test
    public void exitAndBackEndTheProgram() throws Exception
    {
        start(false).keyPressed(Canvas.KEY_NUM9);
        assertEnded();
        start(false).handleCommand(255);
        assertEnded();
    }

    @Test
    public void sessionCloseAndPendingAction() throws Exception
    {
        AccountForm form = start(false);
        Session session = Session.current;
        form.keyPressed(Canvas.KEY_NUM2);
        // 244 closes the session while the form stays current.
        form.handleCommand(244);
        assertTrue(session.closed);
        assertSame(form, current());

        // A form resumed where the screen at depth 3 was opened by 253 finishes.
        OptionsScreen opened = null;
        // show copies Navigator.command into openedBy, so the three screens record 251, 252 and
        // 253.
        for (Navigator.command = 251; Navigator.command <= 253; Navigator.command++)
            (opened = new OptionsScreen(AppContext.instance)).show(form);
        new AccountForm(AppContext.instance, "", true).show(opened);
        ((AccountForm)current()).onResume();
        assertSame(opened, current());
    }
}
