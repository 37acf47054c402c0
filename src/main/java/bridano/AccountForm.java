package bridano;

import javax.microedition.lcdui.*;

final class AccountForm extends BaseScreen
{
    private OptionsScreen optionsScreen = null;
    private SplashScreen splashScreen = null;
    private TextItem userNameField, passwordField, confirmPasswordField, phoneField;
    private LabelItem titleLabel;
    private ChoiceItem providerChoice;
    private String title, userName, password, phone;
    String provider;

    /**
     * The command set depends on whether an account is being edited: editing with a stored user
     * name offers only 253 and 254, while any other case offers 252 and 255 plus the key shortcuts
     * 2, 5 and 9 for commands 247, 246 and 249.
     */
    public AccountForm(AppContext context, String title, boolean isEditing)
    {
        super(context);

        setTitle(Strings.get(112));

        if (isEditing && Settings.userName.length() != 0)
        {
            addCommand(253, 4, Command.CANCEL);
            addCommand(254, 6, Command.SCREEN);
        }
        else
        {
            addCommand(252, 109, Command.BACK);
            addCommand(255, 43, Command.SCREEN);

            actions.addAction(247, 110, false, KEY_NUM2);
            actions.addAction(246, 9, false, KEY_NUM5);
            actions.addAction(249, 45, false, KEY_NUM9);
        }

        this.title = title;
        userName = Settings.userName;
        password = Settings.password;
        // The stored phone is kept in cleaned form (see the save path in handleCommand) and is
        // formatted here only for display.
        phone = TextUtils.formatPhone(Settings.phone);
        // An empty stored provider falls back to the registration entry, so buildForm and the
        // validation code always see one of the five choice strings.
        provider = Settings.provider.length() == 0 ? "Register new account" : Settings.provider;

        titleLabel = new LabelItem(this, "", getDisplay(), Font.STYLE_BOLD);
        titleLabel.setColor(0xff0000);

        providerChoice = new ChoiceItem(this, Strings.get(113));
        providerChoice.append("Gizmo Project",           Styles.get(32));
        providerChoice.append("Google Talk",             Styles.get(32));
        providerChoice.append("Jabber",                  Styles.get(32));
        providerChoice.append("Sign In",                 Styles.get(32));
        providerChoice.append("Register new account",    Styles.get(32));
        // The second argument matches command 245, which handleCommand answers by rereading the
        // fields and rebuilding the form.
        providerChoice.setLimits(12, 245);

        providerChoice.select(Settings.provider.length() == 0 ? "Register new account" : Settings.provider);

        userNameField        = new TextItem(this, Strings.get(39), "", TextField.URL);
        passwordField        = new TextItem(this, Strings.get(114), "", TextField.PASSWORD);

        confirmPasswordField = new TextItem(this, Strings.get(115), "", TextField.PASSWORD);
        phoneField           = new TextItem(this, Strings.get(116), "", TextField.PHONENUMBER);

        // As with the provider choice, 251 matches the handleCommand branch that shows the country
        // of the entered number.
        phoneField.setLimits(12, 251);

        buildForm();
    }

    /**
     * Adds items in a fixed order: title 0, provider 1, user name 2, password 3, then the confirm
     * field at 4 only for registration, and phone at 4 or 5. handleCommand's focusItem indices
     * rely on this order, so reordering these calls means updating them.
     */
    private void buildForm()
    {
        titleLabel.setText(title);
        addItem(titleLabel);

        providerChoice.select(provider);
        addItem(providerChoice);

        userNameField.setText(userName);
        // The hint tracks the provider, so a provider change only shows a new hint after a rebuild
        // through command 245.
        if (provider.equals("Google Talk"))  userNameField.setHint(Strings.get(127));                  else
        if (provider.equals("Gizmo Project")) userNameField.setHint(Strings.get(39));                   else
        if (provider.equals("Jabber"))        userNameField.setHint(Strings.get(106));                  else
        if (provider.equals("Sign In") ||
            provider.equals("Register new account"))
            userNameField.setHint(Strings.get(128));

        passwordField.setText(password);
        confirmPasswordField.setText(password);

        phoneField.setText(phone);
        // Runs the 251 branch so a prefilled number shows its country line at once; it runs before
        // the phone item is added but only touches the item's error text.
        if (phone.length() > 0)
            handleCommand(251);

        addItem(userNameField);
        addItem(passwordField);

        // Only registration asks for the password twice; the confirm field still holds the
        // password so switching provider back keeps it equal.
        if (provider.equals("Register new account"))
            addItem(confirmPasswordField);

        addItem(phoneField);
    }

    /**
     * Copies the widgets into the fields that buildForm reads, so a rebuild keeps what the user
     * typed instead of the stored settings.
     */
    private void readFields()
    {
        title = titleLabel.getText();
        provider = providerChoice.getSelectedString();

        userName = userNameField.getString();

        password = passwordField.getString();
        confirmPasswordField.getString();

        phone = phoneField.getString();
    }

    private boolean validateAccount()
    {
        String userName = "";
        String userDomain = "";

        int atpos = userNameField.getString().indexOf("@");

        if (atpos != -1)
        {
            userName = userNameField.getString().substring(0, atpos);
            userDomain = userNameField.getString().substring(atpos + 1);
        }
        else
            userName = userNameField.getString();

        // Sign In and Register new account accept only an empty domain or bridano.com. Any other
        // domain fails before the defaults are applied.
        if (userDomain.length() > 0 && !userDomain.equals("bridano.com") &&
           (providerChoice.getSelectedString().equals("Sign In") ||
            providerChoice.getSelectedString().equals("Register new account")))
            return false;

        if (userDomain.length() == 0 && providerChoice.getSelectedString().equals("Google Talk"))
            userDomain = "gmail.com";
        else
        if (userDomain.length() == 0 && (providerChoice.getSelectedString().equals("Sign In") || providerChoice.getSelectedString().equals("Register new account")))
            userDomain = "bridano.com";
        else
        if (userDomain.length() == 0 && providerChoice.getSelectedString().equals("Gizmo Project"))
            userDomain = "chat.gizmoproject.com";

        return TextUtils.isValidAddress(userName + "@" + userDomain);
    }

    /**
     * Each command value has its own branch; unknown values go to the base class at the end.
     */
    public final void handleCommand(int command)
    {
        if (command == 255)
        {
            goBack(true, 0);
            return;
        }
        else
        if (command == 242)
        {
            closeScreen();
            return;
        }

        if (command == 247)
        {
            optionsScreen = new OptionsScreen(getContext());
            optionsScreen.show(this);
            return;
        }
        else
        if (command == 246)
        {
            System.gc();
            // The splash screen is given 242, the value the branch above handles by closing this
            // screen.
            splashScreen = new SplashScreen(getContext(), this, 242);
            splashScreen.show(this);
            return;
        }
        else
        if (command == 252 || command == 254)
        {
            userNameField.setError("");
            passwordField.setError("");
            confirmPasswordField.setError("");

            // An empty user name under Jabber gets its own message; every other provider falls
            // through to the general empty-name message below.
            if (providerChoice.getSelectedString().equals("Jabber") && userNameField.getString().length() == 0)
            {
                userNameField.setError(Strings.get(117));
                userNameField.setErrorColor(0xff0000);
                focusItem(2);

                return;
            }

            if (userNameField.getString().length() == 0)
            {
                userNameField.setError(Strings.get(118));
                userNameField.setErrorColor(0xff0000);
                focusItem(2);

                return;
            }

            if (providerChoice.getSelectedString().equals("Jabber"))
            {
                if (!validateAccount())
                {
                    userNameField.setError(Strings.get(119));
                    userNameField.setErrorColor(0xff0000);
                    focusItem(2);

                    return;
                }
            }

            // Both account types built on bridano.com share one check, so any other domain typed
            // after "@" ends here.
            if ((providerChoice.getSelectedString().equals("Sign In") ||
                 providerChoice.getSelectedString().equals("Register new account")) &&
                !validateAccount())
            {
                userNameField.setError(Strings.get(120));
                userNameField.setErrorColor(0xff0000);
                focusItem(2);

                return;
            }

            if (providerChoice.getSelectedString().equals("Google Talk"))
            {
                if (!validateAccount())
                {
                    userNameField.setError(Strings.get(121));
                    userNameField.setErrorColor(0xff0000);
                    focusItem(2);

                    return;
                }
            }
            else if (providerChoice.getSelectedString().equals("Gizmo Project"))
            {
                if (!validateAccount())
                {
                    userNameField.setError(Strings.get(260));
                    userNameField.setErrorColor(0xff0000);
                    focusItem(2);

                    return;
                }
            }

            if (passwordField.getString().length() == 0)
            {
                passwordField.setError(Strings.get(122));
                passwordField.setErrorColor(0xff0000);
                focusItem(3);

                return;
            }

            if (!TextUtils.isValidPassword(passwordField.getString()))
            {
                passwordField.setError(Strings.get(123));
                passwordField.setErrorColor(0xff0000);
                focusItem(3);

                return;
            }

            // The starting value is always replaced: phone sits at index 5 when the confirm field
            // is shown, else at 4.
            int phoneIndex = 3;

            if (providerChoice.getSelectedString().equals("Register new account"))
            {
                if (!passwordField.getString().equals(confirmPasswordField.getString()))
                {
                    confirmPasswordField.setError(Strings.get(124));
                    confirmPasswordField.setErrorColor(0xff0000);
                    focusItem(4);

                    return;
                }

                phoneIndex = 5;
            }
            else
                phoneIndex = 4;

            // A phone number is required for every provider, and it must resolve to a country code
            // after cleaning.
            if (phoneField.getString().length() == 0)
            {
                phoneField.setError(Strings.get(125));
                phoneField.setErrorColor(0xff0000);
                focusItem(phoneIndex);

                return;
            }

            String countryCode = PhoneUtils.countryCode(TextUtils.cleanPhone(phoneField.getString()));

            if (countryCode.length() == 0)
            {
                phoneField.setError(Strings.get(126));
                phoneField.setErrorColor(0xff0000);
                focusItem(phoneIndex);

                return;
            }

            // The title is emptied before readFields, so the title field saved with the form
            // becomes empty.
            titleLabel.setText("");
            readFields();

            Settings.userName = userName;
            Settings.password = password;
            Settings.provider = provider;
            // The number is stored cleaned; the constructor formats it again when the form is
            // reopened.
            Settings.phone = TextUtils.cleanPhone(phone);

            // Russian phone numbers switch the interface to Russian
            if (Settings.autoRegion && PhoneUtils.countryCode(Settings.phone).equals("+7"))
            {
                // The language change is stored in Settings before saving, so it is persisted with
                // the account on either path below.
                Settings.language = "ru";
                Strings.loadLanguage("ru");
            }

            // For 252 the values reach storage through saveAccount(), which also empties
            // pendingAction and clears the session. The screen is not finished in this branch,
            // unlike 254.
            if (command == 252)
            {
                saveAccount();

                return;
            }

            // Command 254 (editing) persists and closes the form without touching pendingAction or
            // the session.
            Settings.save();
            finish();
            return;
        }
        else
        if (command == 253)
        {
            finish();
            return;
        }
        else
        if (command == 249)
        {
            Shutdown.run();
            return;
        }
        else
        if (command == 251)
        {
            // An empty number shows no line at all; an unresolved number shows the red error that
            // saving would also give.
            if (phoneField.getString().length() == 0)
                return;

            String phoneNumber = TextUtils.cleanPhone(phoneField.getString());
            String countryCode = PhoneUtils.countryCode(phoneNumber);

            if (countryCode.length() > 0)
            {
                String countryName = PhoneUtils.countryName(countryCode);

                phoneField.setError(Strings.get(27) + " (" + countryCode + ") " + countryName);
                // Color 0 shows the country line in black, marking it as information rather than
                // an error.
                phoneField.setErrorColor(0);
            }
            else
            {
                phoneField.setError(Strings.get(126));
                phoneField.setErrorColor(0xff0000);
            }

            return;
        }
        else
        if (command == 245)
        {
            // Fields are read before reset so the rebuild reflects the current provider and text;
            // the focused index is saved first and restored only if the new item list still has
            // it.
            readFields();

            int selectedIndex = selectedIndex();

            reset();
            buildForm();

            if (selectedIndex >= 0 && selectedIndex < items.size())
                focusItem(selectedIndex);

            return;
        }
        else
        if (command == 244)
        {
            // The current session is closed before the screen goes away.
            clearSession();
            closeScreen();

            return;
        }

        super.handleCommand(command);
    }

    public final void onResume()
    {
        super.onResume();
    }

    /**
     * Finishes this form when Navigator.peekScreen(3) returns 253, the same value used for the
     * cancel command.
     */
    public final void checkPendingAction()
    {
        if (Navigator.peekScreen(3) == 253)
            finish();
    }

    private static void clearSession()
    {
        Session.current.close();
    }

    private static void saveAccount()
    {
        // Emptying pendingAction before Settings.save stores both the new account and the cleared
        // action in one save; Session.clear then drops the old session.
        Settings.pendingAction = "";
        Settings.save();

        Session.clear();
    }
}
