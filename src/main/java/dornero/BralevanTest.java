/*
 * Runs one fixed sequence on bralevan.txt with '|' as separator. It prints a random, the first,
 * the last and the eighth joke, then appends and deletes jokes, printing count() before and after
 * each deletion, and finally inserts and deletes again before closing the file.
 */
package dornero;

import java.io.FileNotFoundException;

import bralevan.BralevanSammlung;

/**
 * Einfacher Test der Klasse BralevanSammlung.
 */

public class BralevanTest {
	
	
	public static void main(String[] args) {
		
		
		BralevanSammlung s = null;

		try {
			// The collection is the real bralevan.txt; this program changes it on disk.
			s = new BralevanSammlung();
			s.setSeparator('|');
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		// A missing file only prints the exception and leaves s null, so this return stops the run
		// before any call on it.
		if (s == null) return;

		System.out.println("Random Joke:\n" + s.readRandomJoke());
		
		System.out.println("First Joke:\n" + s.readFirstJoke());
		System.out.println("Last Joke:\n" + s.readLastJoke());
		System.out.println("Joke 8:\n" + s.readJoke(8));

		System.out.println("Append Joke: ");
		s.appendNewJoke("Morgenstund hat" + s.getLf() + " Gold im Mund.");
		System.out.println(s.readLastJoke());
		System.out.println("Anzahl " + s.count() + " vor dem Loeschen letzter Witz");
		s.deleteLastJoke();
		System.out.println("Anzahl " + s.count() + " nach dem Loeschen letzter Witz");

		s.appendNewJoke("Morgenstund hat Gold im Mund.");
		System.out.println("Anzahl " + s.count() + " vor dem Loeschen Witz 70");
		// deleteJoke returns without any change when 70 is greater than count().
		s.deleteJoke(70);
		System.out.println("Anzahl " + s.count() + " nach dem Loeschen Witz 70");
		System.out.println("Anzahl " + s.count() + " vor dem Loeschen Witz 19");
		s.deleteJoke(19);
		System.out.println("Anzahl " + s.count() + " nach dem Loeschen Witz 19");
		s.insertJoke("Heute kennt man von allem den Preis, von nichts den Wert.",70);
		s.deleteJoke(19);
		s.insertJoke("Heute kennt man von allem den Preis, von nichts den Wert.",18);
		s.deleteJoke(18);

		s.close();
	}

}
