/*
 * Shows two choices seeded from Settings, with focus on the first: the language, listed by its own
 * native name, and automatic region, shown as strings 131 and 132.
 */
package bridano;

import javax.microedition.lcdui.Command;

// The options that Settings holds: save (254) stores them, cancel (253) leaves them.
final class OptionsScreen extends BaseScreen
{
    private final ChoiceItem languageChoice, autoRegionChoice;

    OptionsScreen(AppContext context)
    {
        super(context);
        setTitle(Strings.get(110));
        addCommand(254, 6, Command.OK);
        addCommand(253, 4, Command.CANCEL);

        languageChoice = new ChoiceItem(this, Strings.get(129));
        languageChoice.append("English", Styles.get(0));
        languageChoice.append("Русский", Styles.get(0));
        languageChoice.select(Settings.language.equals("ru") ? "Русский" : "English");

        autoRegionChoice = new ChoiceItem(this, Strings.get(130));
        autoRegionChoice.append(Strings.get(131), Styles.get(0));
        autoRegionChoice.append(Strings.get(132), Styles.get(0));
        autoRegionChoice.select(Strings.get(Settings.autoRegion ? 131 : 132));

        addItem(languageChoice);
        addItem(autoRegionChoice);
        focusItem(0);
    }

    public void handleCommand(int command)
    {
        if (command == 254)
        {
            // Any entry but the English one maps to "ru".
            Settings.language = languageChoice.getSelectedString().equals("English") ? "en" : "ru";
            // Compared with string 131 before the new language loads, since the choice holds the
            // text of the language it was built in.
            Settings.autoRegion = autoRegionChoice.getSelectedString().equals(Strings.get(131));
            Settings.save();
            Strings.loadLanguage(Settings.language);
        }

        // Both end by finishing this screen, which resumes the one beneath.
        if (command == 254 || command == 253)
            finish();
    }
}
