/**
 * The program's wording in its two languages; index picks one, and initStrings() fills every
 * field for it.
 */
public final class Texts {
    public static int index;
    public static String titleText;
    public static String[] menuItems;
    public static String softKeyCenter;
    public static String softKeyRight;
    public static String defaultMessage;
    public static String connectFailedMessage;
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
    /** The button that turns a speech bubble's page. */
    public static String nextLabel;

    private static String t(final String first, final String second) {
        return index == 0 ? first : second;
    }

    public static void initStrings() {
        titleText = t("Language", "Sprache");
        menuItems = new String[] { "English", "Deutsch" };
        softKeyCenter = t("Select", "Wählen");
        softKeyRight = t("Exit", "Ende");
        defaultMessage = t("Please wait...", "Bitte warten...");
        connectFailedMessage = t("Could not connect to the server.", "Keine Verbindung zum Server.");
        connectionLostMessage = t("The connection was lost.", "Die Verbindung ist abgebrochen.");
        okLabel = t("OK", "OK");
        deleteLabel = t("Delete", "Löschen");
        noTime = t("Unlimited", "Unbegrenzt");
        months = t("months", "Monate");
        weeks = t("weeks", "Wochen");
        days = t("days", "Tage");
        hours = t("hours", "Stunden");
        minutes = t("minutes", "Minuten");
        recordLabels = new String[] { t("gold", "Gold"), t(": sold for", ": verkauft für"), t("bought for", "gekauft für"),
                t("paid", "bezahlt"), t("received", "erhalten"), t(": won", ": gewonnen"), t("lost", "verloren") };
        digitSeparator = t(",", ".");
        firstChannelTexts = new String[] { t("All", "Alle"), t("Messages to everyone near you.", "Nachrichten an alle in deiner Nähe.") };
        secondChannelTexts = new String[] { t("Party", "Gruppe"), t("Messages to your party.", "Nachrichten an deine Gruppe.") };
        thirdChannelTexts = new String[] { t("System", "System"), t("News from the game are shown here.", "Hier erscheinen Nachrichten des Spiels."),
                t("Start typing to write a message.", "Tippe los, um eine Nachricht zu schreiben."),
                t("Change the channel with left and right.", "Wechsle den Kanal mit links und rechts.") };
        fourthChannelTexts = new String[] { t("Guild", "Gilde"), t("Messages to your guild.", "Nachrichten an deine Gilde.") };
        privateChatNotice = t("Private conversation.", "Privates Gespräch.");
        nextLabel = t("Next", "Weiter");
    }
}
