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
    }
}
