package quaneza;

/**
 * Operations on a file of sayings; line numbers count from 1 and the separator constants are the
 * byte values of the characters in their names.
 */
public interface Quaneza {

	public final static int SEPARATOR_ASTERISK = 42; //  *
	public final static int SEPARATOR_TILDE    = 126; // ~ (\u007E)
	public final static int SEPARATOR_AT       = 64;  //  @
	public final static int SEPARATOR_PIPE     = 124; //  |
	
	/**
	 * SpruchSammlung uses SEPARATOR_ASTERISK directly, not this constant.
	 */
	public final static int STANDARD_SEPARATOR = SEPARATOR_ASTERISK;

	/**
	 * Liest den ersten Spruch
	 * 
	 * @return Erster Spruch
	 */
	public String readFirstSaying();

	/**
	 * Liest den letzten Spruch
	 * 
	 * @return letzter Spruch
	 */
	public String readLastSaying();

	/**
	 * Liest einen zufälligen Spruch
	 * 
	 * @return Zufälliger Spruch
	 */
	public String readRandomSaying();

	/**
	 * Lesen der ersten Zeile
	 * 
	 * @return Einlesen der ersten Zeile im File
	 */
	public String readFirstLine();

	/**
	 * Lesen der letzten Zeile
	 * 
	 * @return Einlesen der letzten Zeile im File
	 */
	public String readLastLine();

	/**
	 * Wählt eine zufällige Position im File und liest die Zeile, in der
	 * diese Position liegt.
	 * 
	 * @return Von einer zufälligen Position einlesen
	 */
	public String readRandomLine();

	/**
	 * Liest den Spruch, der in der übergebenen Zeile steht.
	 * 
	 * @return Spruch in der n. Zeile
	 */
	public String readSayingAtLine(int number);

	
	/**
	 * Hängt einen neuen Text am Ende der Datei an.
	 * Führt also einen Append aus.
	 * @param text Anzuhängender neuer Text im File
	 */
	public void appendNewSaying(String text);

	
	/**
	 * Löscht den letzten Spruch und kürzt das File um diesen Spruch
	 */
	public void deleteLastSaying();
	

	/**
	 * Löscht den Spruch in der übergebenen Zeile
	 * und verkürzt den Text um diesen Spruch
	 */
	public void deleteSayingAtLine(int number);

	
	/**
	 * Fügt einen String als Spruch an der Stelle der übergebenen Zeile
	 * in das File ein.
	 */
	public void insertSayingAtLine(String text, int number);
	
}
