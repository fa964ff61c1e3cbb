package bralevan;

public interface Bralevan {

	/**
	 * Standard-Separator.
	 */
	static final int SEPARATOR_ASTERISK = '*';

	static final int SEPARATOR_TILDE = '~';

	static final int SEPARATOR_AT = '@';

	static final int SEPARATOR_PIPE = '|';

	/**
	 * An implementation uses it until setSeparator is called.
	 */
	static final int STANDARD_SEPARATOR = SEPARATOR_ASTERISK;

	/**
	 * Ermitteln des ersten Witzes. Speichert Separator nich mit im Witz.
	 * 
	 * @return Der erste Witz (wenn nicht existent, leerer String)
	 */
	String readFirstJoke();

	/**
	 * Ermitteln letzten Witzes. Speichert Separator nich mit im Witz. 
	 * Es koennte sein, dass am Ende ein Separator steht, kommt aber nicht vor.
	 * 
	 * @return Der letzte Witz
	 */
	String readLastJoke();

	/**
	 * Ermittelt zufaellig einen Witz aus der existierenden Witzesammlung.
	 * 
	 * @return Zufaelliger Witz (wenn nicht existent, leerer String)
	 */
	String readRandomJoke();

	/**
	 * Ermitteln eines Witzes zu einer gegebenen Position.
	 * 
	 * @param number Nummer des Zielwitzes (erster Witz hat Nummer 1)
	 * @return Witz (wenn nicht existent, leerer String)
	 */
	String readJoke(int number);

	/**
	 * Füge einen neuen Witz am Ende hinzu.
	 * Wenn kein Separator am Anfang, so wird er ergaenzt.
	 * 
	 * @param text Neuer Witz
	 */
	void appendNewJoke(String text);

	/**
	 * Enfernt den letzen Witz.
	 */
	void deleteLastJoke();

	/**
	 * Liefert Position des Starts des Bytestroms eines gefundenen Witzes.
	 * 
	 * @param number Nummer des Zielwitzes (erster Witz hat Nummer 1)
	 * @return Position als long Wert, 0 wenn erster
	 */
	long goToJoke(int number);

	/**
	 * Ermitteln der Anzahl der Bralevan
	 * 
	 * @return Anzahl
	 */
	int count();

	/**
	 * Entfernen eines Witzes zu einer gegebenen Position.
	 * 
	 * @param number Nummer des Zielwitzes (erster Witz hat Nummer 1)
	 */
	void deleteJoke(int number);

	/**
	 * Einfuegen eines Witzes an gegebenen Position.
	 * 
	 * @param text Der einzufuegende Text
	 * @param number Nummer des Zielwitzes, wird vor diesem Witz eingefuegt (erster Witz hat Nummer 1)
	 */
	void insertJoke(String text, int number);
}
