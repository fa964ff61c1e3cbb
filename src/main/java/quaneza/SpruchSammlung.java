package quaneza;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Sayings are stored one after another in a single text file, each ended by a separator character
 * on its own line end; all access goes through one RandomAccessFile opened read-write.
 */
public class SpruchSammlung implements Quaneza {

	/**
	 * Static, so every instance shares one separator; each constructor call resets it to the
	 * asterisk.
	 */
	public static int SEPARATOR;

	private String lf;
	private int laengeLF;

	private RandomAccessFile in = null;

	public SpruchSammlung(String file) throws FileNotFoundException {
		File fp = new File(file);
		if (fp.exists()) {
			in = new RandomAccessFile(file, "rw");
			// The platform line separator is used both for writing and for skipping past a line
			// end when reading, so files written with another line ending are offset by the length
			// difference.
			lf = System.getProperty("line.separator");
			laengeLF = lf.length();
			SEPARATOR = SEPARATOR_ASTERISK;
		} else {
			String path = null;
			try {
				// Only used to make the exception message show the working directory; a failure
				// just leaves it null.
				path = new File(".").getCanonicalPath();
			} catch (IOException e) {
				// ok, then path=null
			}
			throw new FileNotFoundException("File " + file
					+ " could not be found at " + path);
		}
	}

	public SpruchSammlung() throws FileNotFoundException {
		this("quaneza.txt");
	}

	/**
	 * Liest den ersten Spruch
	 * 
	 * @return Erster Spruch
	 */
	public String readFirstSaying() {
		return readSaying(0);
	}

	/**
	 * Liest den letzten Spruch
	 * 
	 * @return letzter Spruch
	 */
	public String readLastSaying() {
		long pos = 0;
		try {
			// An empty file gives -1 here, and the following seek fails with an IOException that
			// is only printed.
			pos = in.length() - 1;
		} catch (IOException e) {
			e.printStackTrace();
		}
		pos = gotoStartOfSaying(pos);
		return readSaying(pos);
	}

	/**
	 * Liest einen zufälligen Spruch
	 * 
	 * @return Zufälliger Spruch
	 */
	public String readRandomSaying() {
		long pos = 0;
		try {
			// A position in [0, length), so longer sayings are picked more often than short ones.
			pos = (long) (in.length() * Math.random());
		} catch (IOException e) {
			e.printStackTrace();
		}
		pos = gotoStartOfSaying(pos);
		return readSaying(pos);
	}

	/**
	 * Liest einen Spruch ausgehend von der aktuellen Position in einem File
	 * Zeichen für Zeichen bis ein Separator gelesen ist.
	 * 
	 * @param pos
	 *            Position im File
	 * @return Der gelesene Text
	 */
	private String readSaying(long pos) {

		int key;
		StringBuilder out = new StringBuilder();

		try {
			in.seek(pos);
			// Bytes are cast straight to char, so multi-byte characters such as umlauts in UTF-8
			// come out as separate Latin-1 characters.
			while ((key = in.read()) != SEPARATOR && key != -1) {
				out.append((char) key);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The trim drops the line break that follows the previous separator and the one before the
		// next.
		return out.toString().trim();
	}

	/**
	 * Geht von der übergebenen Position im File rückwärts zum Anfang des
	 * Spruches zurück.
	 * 
	 * @param pos
	 *            Position im File
	 * @return Neue Position
	 */
	private long gotoStartOfSaying(long pos) {
		try {
			// Starting one byte before pos means a separator exactly at pos is not taken as the
			// start.
			if (pos != 0)
				in.seek(--pos);
			// After each step back, read() looks at the byte at the new pos, so the loop ends with
			// pos on the separator itself.
			while ((pos != 0) && (in.read() != SEPARATOR)) {
				pos--;
				in.seek(pos);
			}
			// Skips the separator plus line-separator length minus one; for "*\r\n" with length 2
			// this lands on the LF, which readSaying trims off.
			if (pos != 0)
				pos += laengeLF;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return pos;
	}

	/**
	 * Lesen der ersten Zeile
	 * 
	 * @return Einlesen der ersten Zeile im File
	 */
	public String readFirstLine() {
		String s = "";
		try {
			in.seek(0);
			s = in.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Lesen der letzten Zeile
	 * 
	 * @return Einlesen der letzten Zeile im File
	 */
	public String readLastLine() {
		long pos = 0;
		String s = "";
		try {
			pos = in.length() - 1;
		} catch (IOException e) {
			e.printStackTrace();
		}
		pos = gotoStartOfLine(pos);
		try {
			in.seek(pos);
			s = in.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Wählt eine zufällige Position im File, geht von dieser Position zum
	 * Anfang der aktuellen Zeile zurück und liest diese Zeile.
	 * 
	 * @return Von einer zufälligen Position einlesen
	 */
	public String readRandomLine() {
		long pos = 0;
		String s = "";
		try {
			pos = (long) (in.length() * Math.random());
		} catch (IOException e) {
			e.printStackTrace();
		}
		pos = gotoStartOfLine(pos);
		try {
			in.seek(pos);
			s = in.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Geht von einer Position im File zum Anfang der Zeile zurück
	 * 
	 * @param pos
	 *            Aktuelle Position
	 * @return Neue Position im File
	 */
	private long gotoStartOfLine(long pos) {
		try {
			in.seek(pos);
			// 13 is carriage return, so lines are only found in files with CR or CRLF line ends.
			while ((pos != 0) && (in.read() != 13)) {
				pos--;
				in.seek(pos);
			}
			if (pos != 0)
				pos += laengeLF;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return pos;
	}

	/**
	 * Gibt Ressourcen frei und schließt das File
	 */
	public void close() {
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Positioniert den Pointer im File auf die erste Stelle in der übergebenen
	 * Zeile (Zählung beginnt mit 1).
	 * 
	 * @param number
	 *            Gewünschte Zeilennummer
	 * @return Neue Position im File
	 */
	private long goToLine(int number) {
		int key;
		long pos = 0;
		try {
			in.seek(pos);
			// Counts CR bytes until number-1 have been passed; for number 0 or 1 the loop never
			// runs and pos stays 0.
			while ((key = in.read()) != -1 && number > 1) {
				if (key == 13) {
					number--;
				}
				pos++;
			}
			if (key != -1) {
				pos += laengeLF;
			} else {
				// Running off the end steps back onto the last byte, so a line number past the end
				// yields the last line.
				pos -= 1;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return pos;
	}

	public String readSayingAtLine(int number) {
		long pos = goToLine(number);
		pos = gotoStartOfLine(pos);
		return readSaying(pos);
	}

	public void appendNewSaying(String text) {
		long fileLength;
		int len = text.length();

		// Texts of length 0 or 1 are silently ignored.
		if (len > 1) {
			// Ergänze den Separator am Anfang der neuen Zeile
			if (text.charAt(0) != SEPARATOR_ASTERISK) {
				// Prefixes a separator line so the new saying is split from the last one, which
				// ends without a separator.
				text = "*" + lf + text;
			}
			fileLength = 0;
			try {
				fileLength = in.length();
				// The length grows by the original text length only; writeBytes then extends the
				// file further by the added prefix.
				in.setLength(fileLength + len); // Länge vergrößern
				in.seek(fileLength); // Schreibposition
				in.writeBytes(text); // String schreiben
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void deleteLastSaying() {
		long pos = 0;
		try {
			pos = in.length() - 1;
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		pos = gotoStartOfLine(pos);
		try {
			// Cuts off the last line plus the preceding line separator and separator character, so
			// the previous saying again ends without a separator; a single line leaves an empty
			// file.
			in.setLength((pos == 0) ? 0 : pos - laengeLF - 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return;
	}

	@Override
	public void deleteSayingAtLine(int number) {
		long pos1 = 0;
		long pos2 = 0;
		long newSize;
		pos1 = goToLine(number);
		pos1 = gotoStartOfLine(pos1);
		pos2 = goToLine(number + 1);
		pos2 = gotoStartOfLine(pos2);
		// Equal start positions mean both line numbers resolved to the last line, which has no
		// following line to shift left.
		if (pos1 == pos2) {
			deleteLastSaying();
		} else {
			newSize = copyBytesLeft(pos1, pos2);
			try {
				in.setLength(newSize);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return;
	}

	@Override
	public void insertSayingAtLine(String text, int number) {
		long fileLength;
		long pos1 = 0;
		int len = text.length();

		if (len > 1) {
			pos1 = goToLine(number);
			pos1 = gotoStartOfLine(pos1);
			// Ergänze den Separator am Ende der neuen Zeile
			text = text + '*' + lf;
			len = text.length();
			fileLength = 0;
			try {
				fileLength = in.length();
				in.setLength(fileLength + len); // Länge vergrößern
				// Shifts the tail right by len before writing, so the new text overwrites only the
				// gap.
				copyBytesRigth(pos1, fileLength, len);
				in.seek(pos1); // Schreibposition
				in.writeBytes(text); // String schreiben
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies from the end backwards in chunks of delta bytes so that overlapping source and target
	 * ranges are never overwritten before being read.
	 */
	private void copyBytesRigth(long pos, long filesize, int delta) {
		int len = 0;
		byte[] buffer = new byte[delta];
		while (pos < filesize) {
			try {
				// The last chunk nearest pos can be shorter than delta.
				if (pos <= filesize - delta) {
					len = delta;
				} else {
					len = (int) (filesize - pos);
				}
				in.seek(filesize - len);
				len = in.read(buffer, 0, len);
				in.seek(filesize + delta - len);
				in.write(buffer, 0, len);
				filesize = filesize - len;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return;
	}

	/**
	 * Kopiert die Bytes ab pos2 bis zum Dateiende nach pos1.
	 * 
	 * @param pos1
	 *            Zielposition
	 * @param pos2
	 *            Quellposition
	 * @return Position hinter dem letzten kopierten Byte
	 */
	private long copyBytesLeft(long pos1, long pos2) {
		return copyBytesLeft(pos1, pos2, 256);
	}

	/**
	 * Copies forward in bSize chunks; safe for overlap because the target pos1 lies before the
	 * source pos2.
	 */
	private long copyBytesLeft(long pos1, long pos2, int bSize) {
		byte[] buffer = new byte[bSize];
		int len = 0;
		try {
			do {
				pos1 = pos1 + len;
				pos2 = pos2 + len;
				in.seek(pos2);
				len = in.read(buffer);
				if (len == -1)
					return pos1;
				in.seek(pos1);
				in.write(buffer, 0, len);
			} while (len != -1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return pos1;
	}

}
