/*
 * Prints what each read method returns for the default quaneza.txt collection, then appends,
 * deletes and inserts sayings in it before closing the file.
 */
package mitevan;

import java.io.FileNotFoundException;

import quaneza.SpruchSammlung;

/**
 * Manual run against quaneza.txt; the append, delete and insert calls at the end change that file
 * permanently.
 */
public class SpruchTest {

	public static void main(String[] args) {
		SpruchSammlung s = null;
		try {
			s = new SpruchSammlung();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// A failed constructor only prints its stack trace, so this check skips every call that
		// would otherwise run on null.
		if (s != null) {
			System.out.println(s.readRandomSaying());
			System.out.println(s.readFirstSaying());
			System.out.println(s.readLastSaying());
			System.out.println(s.readFirstLine());
			System.out.println(s.readLastLine());
			System.out.println(s.readRandomLine());
			System.out.println(s.readSayingAtLine(78));
			s.appendNewSaying("Morgenstund hat Gold im Mund.");
			System.out.println(s.readSayingAtLine(100));
			s.deleteLastSaying();
			System.out.println(s.readSayingAtLine(100));
			s.deleteSayingAtLine(70);
			s.insertSayingAtLine(
					"Heute kennt man von allem den Preis, von nichts den Wert.",
					70);
			s.close();
		}
	}

}
