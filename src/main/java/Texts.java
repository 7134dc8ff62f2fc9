/**
 * The program's wording in its two languages; index picks one, and initStrings() fills every
 * field for it.
 */
public final class Texts {
    /**
     * 0 picks English, any other value German; initStrings must run again after it changes.
     */
    public static int index;
    public static String titleText;
    public static String[] menuItems;
    public static String softKeyCenter;
    public static String softKeyRight;
    public static String defaultMessage;
    public static String connectFailedMessage;
    public static String notEnoughSelected;
    public static String connectionLostMessage;
    public static String okLabel;
    public static String deleteLabel;
    /** An item's time when it has none, and the units of Item.formatDuration. */
    public static String noTime;
    public static String months;
    public static String weeks;
    public static String days;
    public static String hours;
    public static String minutes;
    /** The game menu's bag item, the empty bag's text, and the time line of an item's text. */
    public static String bagLabel;
    public static String emptyBagMessage;
    public static String expiresLabel;
    public static String lastsLabel;
    /** RecordParser's words: [0] the unit after the amount, [1]..[6] one per record type. */
    public static String[] recordLabels;
    /** What GameUtil.groupDigits puts between groups of three digits. */
    public static String digitSeparator;
    /** The fixed chat channels: [0] the title, then the lines each one starts with. */
    public static String[] firstChannelTexts;
    public static String[] secondChannelTexts;
    public static String[] thirdChannelTexts;
    public static String[] fourthChannelTexts;
    /** The first line of a private conversation. */
    public static String privateChatNotice;
    /** The chat menu's private message item and its question for the name. */
    public static String privateLabel;
    public static String privateNamePrompt;
    /** The button that turns a speech bubble's page. */
    public static String nextLabel;
    /** A monster's rank shown over it, by its power (1 to 3; 0 has none). */
    public static String[] rankNames;
    /** The soft keys and dialog buttons of the title screens. */
    public static String backLabel;
    public static String continueLabel;
    public static String exitLabel;
    public static String menuLabel;
    public static String yesLabel;
    public static String noLabel;
    public static String cancelLabel;
    public static String selectLabel;
    public static String sendLabel;
    public static String leftKeyLabel;
    public static String rightKeyLabel;
    /** The server menu's popup menu: log in by a code, and the options. */
    public static String codeLabel;
    public static String optionsLabel;
    /** The login screen: its fields, buttons, checks, questions and the tips shown while it waits. */
    public static String usernameLabel;
    public static String passwordLabel;
    public static String confirmLabel;
    public static String confirmPrefix;
    public static String usernameShortLabel;
    public static String passwordShortLabel;
    public static String confirmShortLabel;
    public static String registerLabel;
    public static String rememberOnLabel;
    public static String rememberOffLabel;
    public static String resetLabel;
    public static String optionOnLabel;
    public static String optionOffLabel;
    public static String optionSavedMessage;
    public static String waitText;
    public static String loginWaitText;
    public static String registerWaitText;
    public static String emptyNameMessage;
    public static String invalidNameMessage;
    public static String shortNameMessage;
    public static String emptyPasswordMessage;
    public static String emptyConfirmMessage;
    public static String passwordMismatchMessage;
    /** The register question: [0] before the user name, [1] after it. */
    public static String[] registerConfirmParts;
    public static String inputPrompt;
    public static String sendQuestion;
    public static String declinedTemplate;
    public static String soundQuestion;
    public static String exitQuestion;
    public static String[] tips;
    /** The server menu's rows and its warning before a stored account is replaced. */
    public static String activationLabel;
    public static String connectLabel;
    public static String playLabel;
    public static String languageLabel;
    public static String updateLabel;
    public static String warningTitle;
    /** The character slots: [0] the name, [1] the level; and the wait after picking one. */
    public static String[] slotLabels;
    public static String selectingText;
    /** The character creation screen: its rows, the styles and the looks of each style. */
    public static String[] creationItems;
    public static String[] classNames;
    public static String[][] appearanceNames;
    public static String nameCaption;
    public static String confirmText;
    public static String backText;

    /** The template followed by the value. */
    public static String concat(final String template, final String value) {
        // Plain appending, no placeholder: a null value shows as "null".
        return template + value;
    }
    /** The phone forms of the auto menu: the sell-price list, the history, and their empty line. */
    public static String sellListTitle;
    public static String historyTitle;
    public static String emptyListText;
    /** The game menu's auto item, and the auto task menu: its run-time form item. */
    public static String autoLabel;
    public static String runTimeLabel;
    /** The world map's zoom key, its task hint; the chat menu's write and edit items; the game menu's items. */
    public static String centerKeyLabel;
    public static String mapHint;
    public static String extraItemLabel;
    public static String lastItemLabel;
    public static String mapLabel;
    public static String chatLabel;

    /**
     * Any index but 0 takes the second, German text.
     */
    private static String t(final String first, final String second) {
        return index == 0 ? first : second;
    }

    /**
     * Strings already copied elsewhere, such as button labels, keep the language they had.
     */
    public static void initStrings() {
        backLabel = t("Back", "Zurück");
        continueLabel = t("Continue", "Weiter");
        exitLabel = t("Exit", "Ende");
        menuLabel = t("Menu", "Menü");
        yesLabel = t("Yes", "Ja");
        noLabel = t("No", "Nein");
        cancelLabel = t("Cancel", "Abbrechen");
        selectLabel = t("Select", "Wählen");
        sendLabel = t("Send", "Senden");
        // These carry the same words as menuLabel and exitLabel.
        leftKeyLabel = t("Menu", "Menü");
        rightKeyLabel = t("Exit", "Ende");
        codeLabel = t("Log in with a code", "Mit Code einloggen");
        optionsLabel = t("Options", "Optionen");
        usernameLabel = t("User name", "Benutzername");
        passwordLabel = t("Password", "Passwort");
        confirmLabel = t("Repeat password", "Passwort wiederholen");
        confirmPrefix = t("Repeat", "Erneut");
        usernameShortLabel = t("Name", "Name");
        passwordShortLabel = t("Pass", "PW");
        confirmShortLabel = t("Rep.", "Wdh.");
        registerLabel = t("Register", "Registrieren");
        rememberOnLabel = t("Remember: on", "Merken: an");
        rememberOffLabel = t("Remember: off", "Merken: aus");
        resetLabel = t("Delete saved data", "Gespeichertes löschen");
        optionOnLabel = t("Option: on", "Option: an");
        optionOffLabel = t("Option: off", "Option: aus");
        optionSavedMessage = t("The setting is saved. Please start the game again.", "Die Einstellung ist gespeichert. Bitte starte das Spiel neu.");
        waitText = t("Connecting...", "Verbinde...");
        loginWaitText = t("Logging in...", "Anmeldung läuft...");
        registerWaitText = t("Creating the account...", "Das Konto wird angelegt...");
        emptyNameMessage = t("Please enter a user name.", "Bitte gib einen Benutzernamen ein.");
        invalidNameMessage = t("The user name may hold only letters and digits.", "Der Benutzername darf nur Buchstaben und Ziffern enthalten.");
        shortNameMessage = t("The user name needs at least 5 characters.", "Der Benutzername braucht mindestens 5 Zeichen.");
        emptyPasswordMessage = t("Please enter a password.", "Bitte gib ein Passwort ein.");
        emptyConfirmMessage = t("Please repeat the password.", "Bitte wiederhole das Passwort.");
        passwordMismatchMessage = t("The two passwords differ.", "Die beiden Passwörter sind verschieden.");
        // Two parts around the user name: "Create the account " + name + "?" or "Das Konto " +
        // name + " anlegen?"; the spaces sit inside the parts.
        registerConfirmParts = new String[] { t("Create the account ", "Das Konto "), t("?", " anlegen?") };
        inputPrompt = t("Please enter your code:", "Bitte gib deinen Code ein:");
        sendQuestion = t("Send this code?", "Diesen Code senden?");
        declinedTemplate = t("Not sent: ", "Nicht gesendet: ");
        soundQuestion = t("Play with sound?", "Mit Ton spielen?");
        exitQuestion = t("Do you want to leave the game?", "Möchtest du das Spiel verlassen?");
        // Three tips, in the same order in both languages.
        tips = new String[] { t("Tip: the menu key opens the game menu.", "Tipp: Die Menütaste öffnet das Spielmenü."),
                t("Tip: write to your party in the party channel.", "Tipp: Schreib deiner Gruppe im Gruppenkanal."),
                t("Tip: keep your password to yourself.", "Tipp: Behalte dein Passwort für dich.") };
        activationLabel = t("Continue", "Fortsetzen");
        connectLabel = t("Quick start", "Schnellstart");
        playLabel = t("Log in", "Einloggen");
        // The same word in both languages; the server name follows it.
        languageLabel = t("Server: ", "Server: ");
        updateLabel = t("Update list", "Liste aktualisieren");
        warningTitle = t("This replaces the account kept on this phone.", "Das ersetzt das auf diesem Telefon gespeicherte Konto.");
        slotLabels = new String[] { t("Name", "Name"), t("Level", "Stufe") };
        selectingText = t("Entering the game...", "Das Spiel wird betreten...");
        creationItems = new String[] { t("Name", "Name"), t("Style", "Stil"), t("Look", "Aussehen") };
        classNames = new String[] { t("Style 1", "Stil 1"), t("Style 2", "Stil 2") };
        // appearanceNames[style][look]: one row per entry of classNames, four looks each.
        appearanceNames = new String[][] {
                { t("Look 1", "Aussehen 1"), t("Look 2", "Aussehen 2"), t("Look 3", "Aussehen 3"), t("Look 4", "Aussehen 4") },
                { t("Look 1", "Aussehen 1"), t("Look 2", "Aussehen 2"), t("Look 3", "Aussehen 3"), t("Look 4", "Aussehen 4") } };
        nameCaption = t("Name", "Name");
        confirmText = t("Create", "Erstellen");
        backText = t("Back", "Zurück");
        titleText = t("Language", "Sprache");
        // Each language is named in itself and left untranslated, so the list reads the same
        // whatever index is.
        menuItems = new String[] { "English", "Deutsch" };
        softKeyCenter = t("Select", "Wählen");
        softKeyRight = t("Exit", "Ende");
        defaultMessage = t("Please wait...", "Bitte warten...");
        connectFailedMessage = t("Could not connect to the server.", "Keine Verbindung zum Server.");
        notEnoughSelected = t("Not enough selected.", "Nicht genug ausgewählt.");
        connectionLostMessage = t("The connection was lost.", "Die Verbindung ist abgebrochen.");
        okLabel = t("OK", "OK");
        deleteLabel = t("Delete", "Löschen");
        noTime = t("Unlimited", "Unbegrenzt");
        bagLabel = t("Bag", "Tasche");
        emptyBagMessage = t("The bag is empty.", "Die Tasche ist leer.");
        expiresLabel = t("Time until: ", "Zeit bis: ");
        lastsLabel = t("Lasts: ", "Dauer: ");
        months = t("months", "Monate");
        weeks = t("weeks", "Wochen");
        days = t("days", "Tage");
        hours = t("hours", "Stunden");
        minutes = t("minutes", "Minuten");
        // [1] and [5] start with ": ", the others with a word.
        recordLabels = new String[] { t("gold", "Gold"), t(": sold for", ": verkauft für"), t("bought for", "gekauft für"),
                t("paid", "bezahlt"), t("received", "erhalten"), t(": won", ": gewonnen"), t("lost", "verloren") };
        // 1234567 reads 1,234,567 in English and 1.234.567 in German.
        digitSeparator = t(",", ".");
        firstChannelTexts = new String[] { t("All", "Alle"), t("Messages to everyone near you.", "Nachrichten an alle in deiner Nähe.") };
        secondChannelTexts = new String[] { t("Party", "Gruppe"), t("Messages to your party.", "Nachrichten an deine Gruppe.") };
        // The system channel has three lines under its title, the others one each.
        thirdChannelTexts = new String[] { t("System", "System"), t("News from the game are shown here.", "Hier erscheinen Nachrichten des Spiels."),
                t("Start typing to write a message.", "Tippe los, um eine Nachricht zu schreiben."),
                t("Change the channel with left and right.", "Wechsle den Kanal mit links und rechts.") };
        fourthChannelTexts = new String[] { t("Guild", "Gilde"), t("Messages to your guild.", "Nachrichten an deine Gilde.") };
        privateChatNotice = t("Private conversation.", "Privates Gespräch.");
        privateLabel = t("Private", "Privat");
        privateNamePrompt = t("Write to which character? Enter its name.", "An welche Figur schreiben? Gib ihren Namen ein.");
        nextLabel = t("Next", "Weiter");
        // Index 0 is empty, so power 0 shows no rank; indexes 1 to 3 are the ranks by power.
        rankNames = new String[] { "", t("Elite", "Elite"), t("Leader", "Anführer"), t("Boss", "Boss") };
        sellListTitle = t("Sell prices", "Verkaufspreise");
        historyTitle = t("History", "Verlauf");
        emptyListText = t("The list is empty.", "Die Liste ist leer.");
        autoLabel = t("Auto", "Auto");
        runTimeLabel = t("Run time", "Laufzeit");
        centerKeyLabel = t("Zoom", "Zoom");
        mapHint = t("Your task leads here.", "Deine Aufgabe führt hierher.");
        extraItemLabel = t("Write", "Schreiben");
        lastItemLabel = t("Edit", "Bearbeiten");
        mapLabel = t("Map", "Karte");
        chatLabel = t("Chat", "Chat");
    }
}
