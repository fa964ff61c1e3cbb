package bralevan;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Die Witzesammlung findet in der Datei bralevan.txt statt. <br/>
 * Die Bralevan werden durch Trennzeichen wie "|" oder "*" voneinander abgegrenzt.
 * Zum Einlesen dient RandomAccessFile.
 */

public class BralevanSammlung implements Bralevan {

	/**
	 * String for line feed, depends on operating system. See System.getProperty("line.separator")
	 */
	private String lf;

	/**
	 * Length of lf. See laengeLF = lf.length(). 
	 * Dieser Wert ist abhaengig vom line.separator des Betriebsystems:
	 * unter Windows 2 Zeichen (CR LF), unter UNIX 1 Zeichen (LF).
	 */
	private int laengeLF;
	
	private RandomAccessFile in = null;

	/**
	 * Trennzeichen, ASCII Wert, z.B. '*'.
	 */
	private int separator;

	/**
	 * Constructor; oeffnet die Witzesammlung zum Lesen und Schreiben und
	 * setzt den Standard-Separator.
	 * 
	 * @param file
	 *            Name der Witzesammlung
	 * @throws FileNotFoundException wenn die Datei nicht existiert
	 */
	public BralevanSammlung(String file) throws FileNotFoundException {
		// The file is only opened when it exists, so a missing file fails here instead of "rw"
		// creating an empty collection.
		File fp = new File(file);
		if (fp.exists()) {
			// Mode "rw" lets the same handle read, append, shift bytes and truncate the file.
			this.in = new RandomAccessFile(file, "rw");
			// The line separator decides how many bytes after each separator are skipped, so a
			// file written on another system is read with the wrong offsets.
			this.lf = System.getProperty("line.separator");
			this.laengeLF = lf.length();
			this.separator = STANDARD_SEPARATOR;
		} else {
			String path = null;
			try {
				// The working directory is only added to the error message; if it cannot be
				// determined, the message says null.
				path = new File(".").getCanonicalPath();
			} catch (IOException e) {
			}
			throw new FileNotFoundException("File " + file
					+ " could not be found at " + path);
		}
	}

	public BralevanSammlung() throws FileNotFoundException {
		this("bralevan.txt");
	}

	/**
	 * Liefert den aktuell benutzten Separator.
	 * 
	 * @return Separator als Integer
	 */
	public int getSeparator() {
		return separator;
	}

	/**
	 * Setzen des Separatorzeichens.
	 * 
	 * @param separator
	 *            Der Separatorwert zum einlesen der Datei als Integer.
	 * 
	 */
	public void setSeparator(int separator) {
		this.separator = separator;
	}

	/**
	 * Liefert den String fuer LineFeed, abhaengig vom verwendeten
	 * Betriebsystem.
	 * 
	 * @return String z.B. mit Wert f. "\r\n" System.getProperty("line.separator")
	 */
	public String getLf() {
		return lf;
	}

	/**
	 * Liefert den ersten Witz.
	 * 
	 * @return erster Witz
	 */
	public String readFirstJoke() {
		return readJokeAtPosition(0);
	}

	/**
	 * Liefert den letzen Witz in der Witzesammlung Speichert Separator nich mit im
	 * Witz. <br/>
	 * Es koennte sein, das am Ende ein Separator steht, kommt aber nicht vor
	 * 
	 * @return letzter Witz bzw. leerer String im Fehlerfall
	 */
	public String readLastJoke() {
		// On an I/O error the search starts at byte 0, which yields the first joke.
		long pos = 0;
		try {
			pos = in.length() - 1;
		} catch (IOException e) {
			e.printStackTrace();
		}
		pos = gotoStartOfJoke(pos);
		return readJokeAtPosition(pos);
	}

	/**
	 * Liefert einen zufaelligen Witz.
	 * 
	 * @return zufaelliger Witz bzw. leerer String im Fehlerfall
	 */
	public String readRandomJoke() {
		// Bralevan sind ab 1 nummeriert
		int number = (int) (count() * Math.random()) + 1;
		long pos = goToJoke(number);
		return readJokeAtPosition(pos);
	}

	/**
	 * Liefert den Witz ab der gegebenen Position bis zum naechsten Separator.
	 * 
	 * @param pos Bytenummer, an der gelesen werden muss
	 * @return aktueller Witz als String
	 */
	private String readJokeAtPosition(long pos) {
		int key;
		StringBuilder out = new StringBuilder();
		try {
			in.seek(pos);
			// Each byte becomes one char, so only single-byte characters survive. Reading stops at
			// the next separator or at end of file; a position at or past the end gives an empty
			// string.
			while ((key = in.read()) != separator && key != -1)
				out.append((char) key);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toString();
	}

	/**
	 * Bestimmt Position des Beginns des Witzes vor dieser Stelle.
	 * 
	 * @param pos Bytenummer des Bytezeigers vor dieser Stelle
	 * @return Ergebnis an gefundener Stelle
	 */
	private long gotoStartOfJoke(long pos) {
		try {
			// After this read the pointer is at pos + 1, so the first test looks at the byte after
			// pos. Each later test reads the byte at the decremented pos.
			in.seek(pos);
			in.read();
			while (pos != 0 && in.read() != separator) {
				pos--;
				in.seek(pos);
			}
			// This skips the separator and the line break after it. With a separator at byte 100
			// and a two-byte separator this gives 103. Position 0 means no separator was found, so
			// the first joke is meant.
			if ( pos != 0 ) pos += 1 + laengeLF;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return pos;
	}

	/**
	 * Bestimmt Position des Beginns der Zeile vor dieser Stelle.
	 * 
	 * @param pos Bytenummer des Bytezeigers vor dieser Stelle
	 * @return Ergenis an gefundener Stelle
	 */
	private long gotoStartOfRow(long pos) {
		try {
			in.seek(pos);
			in.read();
			// Only a carriage return stops the scan, so the search runs back to byte 0 when the
			// file has none.
			while (pos != 0 && in.read() != '\r') {
				pos--;
				in.seek(pos);
			}
			if ( pos != 0 ) pos += laengeLF;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return pos;
	}

	/**
	 * Abschliessender Aufräumen.<br />
	 * Um keine Exception werfen zu muessen, faengt die Methode 
	 * mögliche auftretende Exception ab und zeigt sie an.
	 */
	public void close() {
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Liefert Bytenummer des aktuellen Witzes bzw. Anfang des Bytestroms dieses
	 * Witzes.<br/>
	 * 
	 * @param number
	 *            : Nummer des gewuenschten Witzes (Der erste Witz hat Nummer 1)
	 * @return Bytenummer, an der dieser Witz beginnt, 0 wenn erster
	 */
	public long goToJoke(int number) {
		long pos = 0;
		try {
			in.seek(pos);
			int key;
			// The read comes before the number test, so one byte is always consumed; pos ends just
			// after the (number-1)-th separator.
			while ((key = in.read()) != -1 && number > 1) {
				if (key == separator)
					number--;
				pos++;
			}
			// The result skips the line break after the separator; for number 1 it is 0. Past the
			// last joke, the start of the last joke is returned instead.
			if (key != -1)
				pos += (pos != 0) ? laengeLF : 0;
			else
				pos = gotoStartOfJoke(pos - 2);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return pos;
	}

	/**
	 * Liefert die Anzahl der Bralevan.
	 * 
	 * @return Anzahl (falsch wenn keine Bralevan enthalten im File)
	 */
	public int count() {
		int number = 0;
		int lastKey = -1;
		try {
			in.seek(0);
			int key;
			// Every byte of the file is scanned on each call, and many methods call this
			// repeatedly.
			while ((key = in.read()) != -1) {
				if (key == separator)
					number++;
				lastKey = key;
			}
			// A trailing separator would otherwise count an empty joke. An empty file also ends up
			// as 1, because lastKey stays -1.
			if (lastKey != separator)
				number++;
			return number;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return number;
	}

	/**
	 * Liefert Witz an der entsprechen Stelle.
	 * 
	 * @param number Nummer des Witzes
	 * @return Witztext
	 */
	public String readJoke(int number) {
		long pos = goToJoke(number);
		return readJokeAtPosition(pos);
	}

	/**
	 * Haengt den gegebenen String an die Witzsammlung an. <br/>
	 * Fehlt das Separatorzeichen am Anfang, so wird es mit LF vorangestellt.
	 * 
	 * @param text Bralevan als String
	 */
	public void appendNewJoke(String text) {
		int len = text.length();
		// nothing happens if text.length() < 2
		if (len > 1) {
			// A separator plus line break is put in front, so goToJoke's skip of laengeLF lands on
			// the text.
			if (text.charAt(0) != separator) 
				text = (char) separator + lf + text;
			long fileLength = 0;
			try {
				fileLength = in.length();
				// The length is taken from the text before the prefix is added.
				in.setLength(fileLength + len);
				in.seek(fileLength);
				in.writeBytes(text);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Entfernt den letzen Witz. Inklusive Separator am Ende.
	 */
	public void deleteLastJoke() {
		long pos = 0;
		try {
			pos = in.length() - 1; // zumindest ein Zeichen soll existieren!
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		pos = gotoStartOfJoke(pos);
		try {
			// This cuts the line break and the separator that come before the last joke; a single
			// joke (position 0) leaves an empty file.
			in.setLength((pos == 0) ? 0 : pos - laengeLF - 1);	// remove doppelte separators und lf
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entfernt den gewünschten Witz.
	 * 
	 * @param number der zu entfernende Witz
	 */
	public void deleteJoke(int number) {
		// nicht vorhandene Witz wird geloescht: wir tuen einfach nichts
		if ( number < 1 || number > count() ) return;
		long pos1 = 0;
		long pos2 = 0;
		pos1 = goToJoke(number);
		// For the last joke, number + 1 is past the end, and goToJoke falls back to the last
		// joke's start, so both positions are equal.
		pos2 = goToJoke(number + 1);
		if (pos1 == pos2) {
			// Letzter Witz soll geloescht werden.
			deleteLastJoke();
		} else {
			// Everything from pos2 on moves to pos1; the returned end position becomes the new
			// file length.
			long newSize = copyBytesLeft(pos1, pos2);	// liefert die neue Dateigroesse
			try {
				in.setLength(newSize);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fuegt vor dem entsprechenden Witz einen entsprechenden neuen Witz ein.
	 * Liegt die Stelle hinter dem letzten Witz, so wird der Witz angehaengt.
	 * 
	 * @param text	Witztext als String
	 * @param number Stelle an dem der Witz vorher stehen soll
	 */
	public void insertJoke(String text, int number) {
		int len = text.length();
		if (len > 1) {
			// A number past the last joke appends; number 0 or below goes to goToJoke, which then
			// targets the first joke.
			if (number > count()) {
				appendNewJoke(text); 
			} else {
				long pos = 0;
				pos = goToJoke(number);
				insertText(text, pos);
			}
		}
	}

	private void insertText(String text, long pos) {
		// Text muss noch Separator und LF am Ende bekommen
		text += (char) separator + lf;
		int len = text.length();
		try {
			long fileLength = in.length();
	
			// Dateigroesse um len anwachsen lassen
			in.setLength(fileLength + len);
	
			// bytes nach len rechts kopieren ab pos
			copyBytesRigth(pos, fileLength, len);
	
			// Text an pos einfuegen
			in.seek(pos);
			in.writeBytes(text);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Kopiert Nutzdaten ab Position pos um delta Bytes nach rechts.
	 * 
	 * @param pos Startposition der zu kopierenden Daten
	 * @param filesize Ende der zu kopierenden Daten 
	 * @param delta Verschiebungseinheit
	 */
	private void copyBytesRigth(long pos, long filesize, int delta) {
		byte[] buffer = new byte[delta];
		int len = 0;
		// Chunks are copied from the end toward pos, so no source byte is overwritten before it is
		// read. With pos 10, filesize 30, delta 8, the chunks start at 22, 14 and then 10 (4
		// bytes).
		while (pos < filesize) {
			try {
				if (pos <= filesize - delta)
					len = delta;
				else
					len = (int) (filesize - pos);
				in.seek(filesize - len);
				len = in.read(buffer, 0, len);
				in.seek(filesize + delta - len);
				in.write(buffer, 0, len);
				filesize -= len;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Kopiere Daten ab pos2 nach pos1.
	 * 
	 * @param pos1 Startposition der Daten im Ziel
	 * @param pos2 Startposition der zu kopierenden Daten
	 * @return Finale Position
	 */
	private long copyBytesLeft(long pos1, long pos2) {
		return copyBytesLeft(pos1, pos2, 256);
	}

	/**
	 * Kopiere Daten ab pos2 nach pos1.
	 * 
	 * @param pos1 Startposition der Daten im Ziel
	 * @param pos2 Startposition der zu kopierenden Daten
	 * @param bSize Anzahl der auf einmal kopierten Bytes
	 * @return Resultierende Bytelaenge
	 */
	private long copyBytesLeft(long pos1, long pos2, int bSize) {
		byte[] buffer = new byte[bSize];
		int len = 0;
		try {
			// A forward copy is allowed because the target lies left of the source; len is added
			// before each read, so the first pass moves nothing.
			do {
				pos1 += len;
				pos2 += len;
				in.seek(pos2);
				len = in.read(buffer);
				if (len == -1) break;
				in.seek(pos1);
				in.write(buffer, 0, len);
			} while (len != -1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return pos1;
	}

}
